// Stands in for DingTalk's open SDK com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage: a web page
// shared by its URL.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage implements DDMediaMessage.IMediaObject {
    public String mUrl;
}
