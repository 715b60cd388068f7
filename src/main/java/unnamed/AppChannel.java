package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;

/**
 * The app's distribution channel; its WeChat app id; its name as the user sees it.
 */
public class AppChannel {

    public static String getDisplayName() {
        return AMapAppGlobal.getApplication().getApplicationInfo().loadLabel(AMapAppGlobal.getApplication().getPackageManager()).toString();
    }

    public static String getChannel() {
        return System.getProperty("passenger.wechat.appid", "wx_bridarel_passenger");
    }

    /**
     * The app's id with DingTalk's share SDK.
     */
    public static String getAppId() {
        return System.getProperty("passenger.dingtalk.appid", "ding_bridarel_passenger");
    }
}
