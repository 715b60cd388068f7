// Stands in for AutoNavi's DDShareActivityUtil: the body of the activity DingTalk answers to; hands answers to
// `receiver` and finishes the activity.
package com.autonavi.minimap.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DDShareActivityUtil {
    public static IDDAPIEventHandler receiver;

    public static void onCreate(Bundle savedInstanceState, Activity activity, IDDAPIEventHandler handler) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && extras.containsKey(BaseResp.KEY_ERR_CODE)) {
            BaseResp resp = new BaseResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
        } else {
            activity.finish();
        }
    }

    public static boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    public static void finish(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    public static void onReq(BaseReq req, Activity activity) {
        if (receiver != null) {
            receiver.onReq(req);
        }
        activity.finish();
    }

    public static void onResp(BaseResp resp, Activity activity) {
        if (receiver != null) {
            receiver.onResp(resp);
        }
        activity.finish();
    }
}
