package unnamed;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ddshare.DDShareActivityUtil;

/**
 * A share to another app (getShareType names the channel). Its result goes to the page's function: -2 the app is
 * missing or too old, -1 the share failed, otherwise the other app's answer (0: shared). The share begun last takes
 * that answer, which DingTalk sends back through DDShareActivity.
 */
public abstract class ShareBase implements IDDAPIEventHandler {
    public JsFunctionCallback callback;

    public ShareBase() {
        DDShareActivityUtil.receiver = this;
    }

    public abstract int getShareType();

    public abstract void onContentLoaded(String content);

    public void onShareResult(int code) {
        if (callback != null) {
            callback.callback(code);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // a share asks the other app; it takes no requests from it
    }

    @Override
    public void onResp(BaseResp resp) {
        onShareResult(resp.mErrCode);
    }
}
