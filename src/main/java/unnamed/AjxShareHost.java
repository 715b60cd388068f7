/*
 * Declares the callbacks a sharing page host supplies: init, resume and destroy hooks, page
 * actions, URI and activity-result handling that return booleans, and a map-page init that also
 * takes an AMap and a RouteCallback.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.amap.api.maps.AMap;
import com.autonavi.minimap.ajx3.context.IAjxContext;

public interface AjxShareHost extends AjxBase {
    Class<?> getPageClass();

    Page getHost();

    String getPageName();

    boolean handleUri(Uri uri, Activity activity);

    boolean onActivityResult(Activity activity);

    void onPageAction(String action);

    void onPageDestroy();

    void onPageInit(String path, IAjxContext iAjxContext);

    void onPageResume();

    void onMapPageInit(String path, IAjxContext iAjxContext, AMap aMap, RouteCallback routeCallback);
}
