// Stands in for DingTalk's open SDK com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD: the request
// that sends a message to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendMessageToDD {

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }
}
