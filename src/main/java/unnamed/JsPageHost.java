/*
 * Contract for a host that exposes the page container and view, accepts new intents, and takes a
 * JS callback.
 */
package unnamed;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

public interface JsPageHost {
    RelativeLayout getContainer();

    NaviViewWrapper getPageView();

    void onNewIntent(Intent intent);

    void setCallback(JsFunctionCallback jsFunctionCallback);
}
