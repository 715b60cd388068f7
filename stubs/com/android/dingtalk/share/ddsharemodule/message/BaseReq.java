// Stands in for DingTalk's BaseReq.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
