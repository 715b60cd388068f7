// Stands in for Alibaba AIM's AIMConvCreateSingleConvParam.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMConvCreateSingleConvParam {
    public String bizType;
    public ArrayList<AIMUserId> uids;
    public HashMap<String, String> ext;
}
