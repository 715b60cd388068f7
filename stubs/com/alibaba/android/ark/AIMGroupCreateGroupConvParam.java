// Stands in for Alibaba AIM's AIMGroupCreateGroupConvParam.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;

public class AIMGroupCreateGroupConvParam {
    public ArrayList<AIMUserId> uids;
    public String title;
    public String icon;
    public String notice;
    public HashMap<String, String> ext;
    public HashMap<String, String> ctx;
    public String bizType;

    public AIMGroupCreateGroupConvParam(ArrayList<AIMUserId> uids, String title, String icon, String notice,
                                        HashMap<String, String> ext, HashMap<String, String> ctx, String bizType) {
        this.uids = uids;
        this.title = title;
        this.icon = icon;
        this.notice = notice;
        this.ext = ext;
        this.ctx = ctx;
        this.bizType = bizType;
    }
}
