// Stands in for DingTalk's BaseResp: the answer code (0 when shared), read from the DDShareActivity intent's extras.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class BaseResp {
    public static final String KEY_ERR_CODE = "_dd_errcode";
    public int mErrCode;

    public void fromBundle(Bundle bundle) {
        mErrCode = bundle.getInt(KEY_ERR_CODE);
    }
}
