// Stands in for DingTalk's open SDK com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler: takes DingTalk's
// requests and its answers to the app's requests.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public interface IDDAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
