/*
 * Shares a web link to DingTalk through its share SDK and reports the outcome via onShareResult.
 * shareLink checks, in order, that the app is installed, that its API is supported and that the
 * URL is non-empty; any failure shows a toast and reports -2. Otherwise shareContent, which
 * onContentLoaded also reaches, sends a webpage message built from shareParams and reports -1 on
 * empty content or a failed send. The logging helpers do nothing unless debug is set.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.autonavi.minimap.common.R;
import com.autonavi.server.aos.serverkey;

public class DingTalkShareHandler extends ShareBase {
    public static boolean debug;
    public ShareEntity.ShareParams shareParams;

    public DingTalkShareHandler(ShareEntity.ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    @Override
    public int getShareType() {
        return 11;
    }

    public void shareLink() {
        if (!isDingTalkInstalled()) {
            ToastHelper.showShort(AppContext.getContext().getString(R.string.share_pls_install_dingding));
            onShareResult(-2);
        } else if (!isApiSupported()) {
            ToastHelper.showShort(AppContext.getContext().getString(R.string.share_check_dingding_version));
            onShareResult(-2);
        } else if (TextUtils.isEmpty(this.shareParams.url)) {
            ToastHelper.showLong("钉钉分享链接不能为空");
            onShareResult(-2);
        } else {
            // The URL is passed as content, which shareContent only tests for emptiness; the
            // message that is sent is built from shareParams.
            shareContent(this.shareParams.url);
        }
    }

    /**
     * Returns null when there is no current activity; otherwise each call makes a new API
     * instance, so every check and send below builds its own.
     */
    public static IDDShareApi createApi() {
        IDDShareApi api;
        Activity activity = AppContext.getActivity();
        if (activity == null) {
            api = null;
        } else {
            // The environment is queried, but the API is always created with the same flag.
            "test".equals(serverkey.getEnv());
            api = DDShareApiFactory.createDDShareApi(activity, AppChannel.getDingTalkAppId(), false);
        }
        return api;
    }

    /**
     * Returns false when no activity is available, so shareLink treats a missing activity the same
     * as DingTalk not being installed.
     */
    public static boolean isDingTalkInstalled() {
        IDDShareApi api = createApi();
        if (api != null) {
            return api.isDDAppInstalled();
        }
        return false;
    }

    public static boolean isApiSupported() {
        IDDShareApi api = createApi();
        if (api != null) {
            return api.isDDSupportAPI();
        }
        return false;
    }

    public static void logError(String message, Throwable throwable) {
        // Nothing is written; only the debug flag is read.
        boolean enabled = debug;
    }

    /**
     * String.format runs only when debug is set, and its exceptions, such as a mismatch between
     * format and arguments, are caught and printed.
     */
    public static void logErrorFormatted(String format, Throwable throwable, Object... args) {
        if (debug) {
            try {
                logError(String.format(format, args), throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logDebug(String format, Object... args) {
        if (debug) {
            logErrorFormatted(format, null, args);
        }
    }

    /**
     * Copies only content, url, title, thumbUrl and bitmap into a fresh ShareParams.
     */
    public static ShareEntity.ShareParams toShareParams(ShareRequestEntity.ShareRequest shareRequest) {
        ShareEntity.ShareParams shareParams = new ShareEntity.ShareParams();
        shareParams.content = shareRequest.content;
        shareParams.url = shareRequest.url;
        shareParams.title = shareRequest.title;
        shareParams.thumbUrl = shareRequest.thumbUrl;
        shareParams.bitmap = shareRequest.bitmap;
        return shareParams;
    }

    /**
     * Sets url and thumbUrl only when they are non-empty, and sets title and content as given.
     * Returns false when sendReq fails or when there is no current activity, because createApi
     * then returns null and nothing is sent.
     */
    public static boolean sendWebpage(String url, String title, String content, String thumbUrl, Bitmap bitmap) {
        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        if (!TextUtils.isEmpty(url)) {
            webpageMessage.mUrl = url;
        }
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;
        if (!TextUtils.isEmpty(thumbUrl)) {
            mediaMessage.mThumbUrl = thumbUrl;
        }
        if (bitmap != null) {
            mediaMessage.setThumbImage(bitmap);
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        IDDShareApi api = createApi();
        if (api != null) {
            return api.sendReq(req);
        }
        return false;
    }

    @Override
    public void onContentLoaded(String content) {
        // A null load result reports -1, the same code shareContent uses for empty content.
        if (content == null) {
            ToastHelper.showLong(AppContext.getContext().getString(R.string.email_share_get_content_failed));
            onShareResult(-1);
            return;
        }
        shareContent(content);
    }

    /**
     * content is only tested for emptiness; a successful send calls no onShareResult here.
     */
    public final void shareContent(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showLong(AppContext.getContext().getString(R.string.email_share_get_content_failed));
            onShareResult(-1);
        } else if (!sendWebpage(this.shareParams.url, this.shareParams.title, this.shareParams.content, this.shareParams.thumbUrl, this.shareParams.bitmap)) {
            ToastHelper.showLong(AppContext.getContext().getString(R.string.puberr));
            onShareResult(-1);
        }
    }
}
