// Stands in for DingTalk's open SDK com.android.dingtalk.share.ddsharemodule.message.BaseResp: DingTalk's answer (its
// code, 0 when shared), carried in the extras of the intent that starts the app's DDShareActivity.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class BaseResp {
    public static final String KEY_ERR_CODE = "_dd_errcode";
    public int mErrCode;

    public void fromBundle(Bundle bundle) {
        mErrCode = bundle.getInt(KEY_ERR_CODE);
    }
}
