// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): a message to send: its conversation, content, receivers and extension.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMMsgSendMessage {
    public String cid;
    public AIMMsgContent content;
    public ArrayList<AIMUserId> receivers;
    public HashMap<String, String> extension;
}
