package unnamed;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ddshare.DDShareActivityUtil;

public abstract class ShareBase implements IDDAPIEventHandler {
    public JsFunctionCallback callback;

    public ShareBase() {
        // Each new instance replaces the static receiver, so only the latest one gets onResp.
        DDShareActivityUtil.receiver = this;
    }

    public abstract int getShareType();

    public abstract void onContentLoaded(String content);

    // -2 app missing or too old, -1 failed, else the other app's answer (0: shared)
    public void onShareResult(int code) {
        if (callback != null) {
            callback.callback(code);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // mErrCode is passed through unchanged.
        onShareResult(resp.mErrCode);
    }
}
