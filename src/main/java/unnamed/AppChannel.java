package unnamed;

/**
 * The app's distribution channel; its WeChat app id.
 */
public class AppChannel {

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
