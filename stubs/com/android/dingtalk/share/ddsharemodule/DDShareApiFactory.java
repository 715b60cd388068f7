// Stands in for DingTalk's open SDK com.android.dingtalk.share.ddsharemodule.DDShareApiFactory. DingTalk counts as
// installed only when the package manager knows its package (not on this host unless a test installs it), and takes
// shares from version code SUPPORTED_VERSION on. A request sent is kept in `sent`; DingTalk answers later through the
// app's DDShareActivity.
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
