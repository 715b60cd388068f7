package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;

public class AppChannel {

    public static String getDisplayName() {
        return AMapAppGlobal.getApplication().getApplicationInfo().loadLabel(AMapAppGlobal.getApplication().getPackageManager()).toString();
    }

    public static String getWeChatAppId() {
        // Falls back to the built-in id when the system property is not set. The same applies to
        // the DingTalk id below.
        return System.getProperty("passenger.wechat.appid", "wx_bridarel_passenger");
    }

    public static String getDingTalkAppId() {
        return System.getProperty("passenger.dingtalk.appid", "ding_bridarel_passenger");
    }
}
