// Stands in for Alipay's DeviceTokenClient: a token made from the app key and ANDROID_ID, handed on with code 0.
package com.alipay.deviceid;

import android.content.Context;
import android.provider.Settings;

import com.autonavi.minimap.util.MD5Util;

public class DeviceTokenClient {
    private final Context context;

    private DeviceTokenClient(Context context) {
        this.context = context;
    }

    public static DeviceTokenClient getInstance(Context context) {
        return new DeviceTokenClient(context);
    }

    public void initToken(String appName, String appKey, InitResultListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onResult(MD5Util.getStringMD5(appKey + ":" + device), 0);
    }

    public interface InitResultListener {
        void onResult(String token, int code);
    }
}
