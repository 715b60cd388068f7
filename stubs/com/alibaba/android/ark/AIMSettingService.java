// Stands in for Alibaba AIM's AIMSettingService, kept as set (app key, data path and token callback are used).
package com.alibaba.android.ark;

import java.util.ArrayList;

public class AIMSettingService {
    String dataPath;
    String appKey;
    String appName;
    String appVersion;
    String deviceId;
    String deviceName;
    String deviceType;
    String osName;
    String osVersion;
    String deviceLocale;
    String timeZone;
    AIMAuthTokenCallback authTokenCallback;
    String longLinkServerAddress;
    ArrayList<AIMMediaHost> mediaHosts;
    String fileUploadServerAddress;
    AIMConnectionType connectionType;

    public void SetDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void SetAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void SetAppName(String appName) {
        this.appName = appName;
    }

    public void SetAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void SetDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void SetDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void SetDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void SetOSName(String osName) {
        this.osName = osName;
    }

    public void SetOSVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void SetDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    public void SetTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void SetAuthTokenCallback(AIMAuthTokenCallback authTokenCallback) {
        this.authTokenCallback = authTokenCallback;
    }

    public void SetLonglinkServerAddress(String address) {
        this.longLinkServerAddress = address;
    }

    public void SetMediaHost(ArrayList<AIMMediaHost> mediaHosts) {
        this.mediaHosts = mediaHosts;
    }

    public void SetFileUploadServerAddress(String address) {
        this.fileUploadServerAddress = address;
    }

    public void SetLongLinkConnectionType(AIMConnectionType connectionType) {
        this.connectionType = connectionType;
    }
}
