package unnamed;

import android.content.Context;
import android.content.Intent;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

/**
 * Host operations exposed to ajx pages. Methods that take a JsFunctionCallback receive it from the
 * calling script.
 */
public interface AjxPlugin extends AjxBase {
    /**
     * 应用初始化
     *
     * @param activity activity
     */
    void onAppCreate(Context activity);

    /**
     * 打开一个新的ajx页面
     *
     * @param activity activity
     * @param json     ajx页面json路径
     * @param context  jsFunctionCallback
     */
    void openPage(Context activity, String json, JsFunctionCallback context);

    void openAjxPage(Context activity, String json, JsFunctionCallback context);

    void downloadPackage(Context activity, String json, JsFunctionCallback callback);

    /**
     * 打开外部url
     *
     * @param activity 首页activity
     * @param url      url路径
     * @param context  jsFunctionCallback
     */
    void openUrl(Context activity, String url, JsFunctionCallback context);

    String getVersion(Context context);

    /**
     * The parameters follow Activity.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The param and data strings are passed through unchanged; callback is the script-side
     * receiver.
     */
    void callNative(IAjxContext iAjxContext, String param, String data, JsFunctionCallback callback);

    void onAjxDestroy(IAjxContext iAjxContext);
}
