package unnamed;

import android.content.Context;

import com.autonavi.server.aos.serverkey;

public class ImConfig {
    public Context context;
    public String appKey;
    public String deviceId;
    public String longLinkServerAddress;
    public String mediaHost;
    public String fileUploadServerAddress;

    public ImConfig(Context context) {
        this.context = context;
        appKey = AppConfig.appKey;
        deviceId = AppVersion.getDeviceId();
        longLinkServerAddress = mediaHost = fileUploadServerAddress = serverkey.getHostAosLog();
    }
}
