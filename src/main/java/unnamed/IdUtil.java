package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMUserId;

/**
 * 用户身份id工具类
 */
public class IdUtil {

  public static AIMUserId userId;

  public static String uid;

  public static String appId;

  public static void setAppId(String appId) {
    IdUtil.appId = appId;
  }

  /**
   * Uses whatever appId holds now, so setAppId must run first or the id is built with a null
   * appId.
   */
  public static AIMUserId buildUserId(String userId) {
    return new AIMUserId(userId, appId);
  }

  public static void saveUid(String uid) {
    clearUser();
    IdUtil.uid = uid;
    IdUtil.userId = new AIMUserId(uid, appId);
    ImLogUtil.logVerbose("UserUtil", "save uid: " + uid);
  }

  public static String getUid() {
    // Never returns null; no saved uid gives an empty string.
    return uid == null ? "" : uid;
  }

  public static AIMUserId getUserId() {
    return userId;
  }

  public static String getAppId() {
    return appId;
  }

  public static boolean isCurrentUser(AIMUserId userId) {
    if (userId == null) {
      return false;
    }
    String uid = userId.uid;
    if (TextUtils.isEmpty(uid)) {
      return false;
    }
    return uid.equals(IdUtil.uid);
  }

  /**
   * Prefers first unless it is the current user. second is returned even if it is the current
   * user. Returns an empty string when neither has a uid.
   */
  public static String pickUid(AIMUserId first, AIMUserId second) {
    if (first != null) {
      if (!TextUtils.isEmpty(first.uid) && !first.uid.equals(IdUtil.uid)) {
        return first.uid;
      }
    }
    if (second != null) {
      if (!TextUtils.isEmpty(second.uid)) {
        return second.uid;
      }
    }
    return "";
  }

  public static void clearUser() {
    uid = null;
    userId = null;
    ImLogUtil.logVerbose("UserUtil", "reset uid.");
  }
}
