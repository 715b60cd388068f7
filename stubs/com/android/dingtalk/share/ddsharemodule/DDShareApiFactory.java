// Stands in for DingTalk's DDShareApiFactory: installed means the package manager knows DingTalk's package;
// sent requests are kept in `sent`, and DingTalk answers later through the app's DDShareActivity.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class DDShareApiFactory {
    public static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";
    public static final int SUPPORTED_VERSION = 400;
    public static final List<BaseReq> sent = new ArrayList<>();

    /**
     * appId and checkSignature are ignored in this stub, while the DingTalk SDK uses the app id to
     * identify the app that shares.
     */
    public static IDDShareApi createDDShareApi(final Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            public boolean isDDAppInstalled() {
                return installedVersion() >= 0;
            }

            public boolean isDDSupportAPI() {
                return installedVersion() >= SUPPORTED_VERSION;
            }

            public boolean sendReq(BaseReq req) {
                if (!isDDSupportAPI()) {
                    return false;
                }
                sent.add(req);
                return true;
            }

            private int installedVersion() {
                try {
                    return context.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return -1;
                }
            }
        };
    }
}
