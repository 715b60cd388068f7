// Stands in for Alibaba AIM's AIMMsgReSendMessage.
package com.alibaba.android.ark;

import java.util.HashMap;

public class AIMMsgReSendMessage {
    public String cid;
    public String localid;
    public HashMap<String, String> callbackCtx;

    public AIMMsgReSendMessage(String cid, String localid, HashMap<String, String> callbackCtx) {
        this.cid = cid;
        this.localid = localid;
        this.callbackCtx = callbackCtx;
    }
}
