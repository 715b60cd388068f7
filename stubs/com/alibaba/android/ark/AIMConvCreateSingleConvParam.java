// Stands in for Alibaba's AIM IM SDK (com.alibaba.android.ark): what a single conversation is created with: its two users, business type and extension.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMConvCreateSingleConvParam {
    public String bizType;
    public ArrayList<AIMUserId> uids;
    public HashMap<String, String> ext;
}
