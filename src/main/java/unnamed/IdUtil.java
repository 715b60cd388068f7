package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.ark.AIMUserId;

/**
 * 用户身份id工具类
 */
public class IdUtil {

  public static AIMUserId userId;

  public static String uid;

  public static String appId;

  /** Where the logged-in uid is kept until logout, so that the next user must wait for it. */
  public static SharedPreferences prefs;

  public static void init(Context context) {
    prefs = context.getSharedPreferences("im_user", Context.MODE_PRIVATE);
    if (uid == null) {
      uid = prefs.getString("uid", null);
    }
  }

  public static void setAppId(String appId) {
    IdUtil.appId = appId;
  }

  public static AIMUserId buildUserId(String userId) {
    return new AIMUserId(userId, appId);
  }

  public static void saveUid(String uid) {
    clearUser();
    IdUtil.uid = uid;
    IdUtil.userId = new AIMUserId(uid, appId);
    if (prefs != null) {
      prefs.edit().putString("uid", uid).apply();
    }
    ImLogUtil.logVerbose("UserUtil", "save uid: " + uid);
  }

  public static String getUid() {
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
    if (prefs != null) {
      prefs.edit().remove("uid").apply();
    }
    ImLogUtil.logVerbose("UserUtil", "reset uid.");
  }
}
