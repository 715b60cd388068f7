// Stands in for DingTalk's open SDK com.android.dingtalk.share.ddsharemodule.message.BaseReq: a request between the
// app and DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
