package com.renvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridarel.passenger.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;
import com.tencent.cloud.huiyansdkface.permission_request.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import unnamed.Ajx3UpgradeManager;
import unnamed.AMapWrapper;
import unnamed.PageStackManager;
import unnamed.AppUpdateHandler;
import unnamed.AppContext;
import unnamed.H5OutlineManager;
import unnamed.DriveRouteOverlay;
import unnamed.AppShareManager;
import unnamed.IntentDispatcher;
import unnamed.IntentHandler;
import unnamed.MediaViewController;
import unnamed.JsPageHost;
import unnamed.LocationPlugin;
import unnamed.MapBridge;
import unnamed.NaviActivity;
import unnamed.NaviViewWrapper;
import unnamed.PageArguments;
import unnamed.PageNavigationUtils;
import unnamed.PerformanceMonitor;
import unnamed.PluginBase;
import unnamed.RouteDrawParams;
import unnamed.SlideAnimationFactory;
import unnamed.SdkLogger;
import unnamed.TimeLogger;
import unnamed.UpdateIntentHandler;
import unnamed.WebViewPool;
import unnamed.WeakRefHolder;

/**
 * Single host activity: pages live in the container layout, and the navi map view is added to
 * navi_container.
 */
public class NewMapActivity extends Activity implements JsPageHost, NaviActivity {
    public final PageIntentDispatcher intentDispatcher = new PageIntentDispatcher(this);
    public final List<IntentHandler> intentHandlers = new ArrayList<>();
    public MediaViewController pageController;
    public NaviViewWrapper pageView;
    public JsFunctionCallback callback;
    public View mapView;
    public final PermissionRequester permissionRequester = new PermissionRequester();
    public final SparseArray<View> naviCustomViews = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById or getContainer call below.
        setContentView(R.layout.activity_new_map);
        // Registered early so code run later in onCreate can reach this activity through
        // AppContext.
        AppContext.setActivity(this);
        PerformanceMonitor.getInstance().markLaunchEnd(System.currentTimeMillis());
        PerformanceMonitor.getInstance().resetPidList();
        PerformanceMonitor.getInstance().retryPendingNavigation();
        PageStackManager.attach(this, getContainer());
        pageController = new MediaViewController(this, getLayoutInflater(), getContainer(), new SlideAnimationFactory());
        TimeLogger.logElapsed();
        WebViewPool.prewarmWebViews();
        intentHandlers.add(new AppUpdateHandler(this));
        intentHandlers.add(new UpdateIntentHandler(this));
        Ajx3UpgradeManager.getInstance().init(getApplicationContext());
        Ajx3UpgradeManager.getInstance().start(false, false, new Ajx3UpgradeManager.StartCallback() {
            @Override
            public void onReady() {
                SdkLogger.log("native", "ajx_engine", "ready on " + Ajx3UpgradeManager.getInstance().bundleMap.keySet());
            }

            @Override
            public void onError() {
                SdkLogger.log("native", "ajx_engine", "not started");
            }
        });
        H5OutlineManager.updateCacheAsync();
        H5OutlineManager.scheduleReload();
        mapView = findViewById(R.id.mapview);
        // pageView must exist before the map is bound and its navi view is added. mapView must be
        // found before showMap or hideMap is called.
        pageView = new NaviViewWrapper(new AMap(this));
        MapBridge.getInstance().bindMap(new AMapWrapper(pageView));
        ((RelativeLayout) findViewById(R.id.navi_container)).addView(pageView.getNaviView());
        PluginBase.register(this, new LocationPlugin());
        // Runs last so the handlers and the page stack are ready when the launch intent is
        // handled.
        dispatchIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageController.resume();
    }

    @Override
    protected void onPause() {
        // On the way down the pages are told before the framework call; on the way up, after it.
        pageController.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        pageController.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        pageController.destroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntent(intent);
    }

    /**
     * The dispatcher gets the first try. If it declines, handlers are asked in insertion order,
     * and the first to return true stops the loop.
     */
    public void dispatchIntent(Intent intent) {
        if (intent.getAction() == null || Intent.ACTION_MAIN.equals(intent.getAction())) {   // a plain start
            return;
        }
        if (!intentDispatcher.dispatch(intent)) {
            for (IntentHandler handler : intentHandlers) {
                if (handler.handleIntent(intent)) {
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AbstractBasePage page = (AbstractBasePage) PageStackManager.getCurrentPage();
        if (page != null) {
            page.lifecycle.onActivityResult(requestCode, resultCode, data);
        }
        if (PermissionRequester.getGrantResults(permissionRequester) != null) { // a page's permission request is under way
            permissionRequester.onActivityResult(this, requestCode, resultCode, data);
        }
        // Every result goes to the share manager whatever the request code. Any code other than
        // RESULT_OK, including custom ones, is treated as a cancel.
        AppShareManager shares = AppShareManager.getInstance();
        if (resultCode == RESULT_OK) {
            shares.handleResult(shares.helper.callback, requestCode, this);
        } else {
            shares.handleCancel(shares.helper.callback, requestCode, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AbstractBasePage page = (AbstractBasePage) PageStackManager.getCurrentPage();
        // The current page sees the key first; the activity's default runs only with no page or
        // when the page returns false.
        return page != null && page.lifecycle.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With more than one page, back is handed to the controller callback with the top page
        // instead of finishing the activity.
        if (PageStackManager.getPageStack().size() > 1) {
            pageController.getCallback().load(new WeakRefHolder(PageStackManager.getPageStack().get(PageStackManager.getPageStack().size() - 1)), null);
        } else {
            super.onBackPressed();
        }
    }

    public RelativeLayout getContainer() {
        return (RelativeLayout) findViewById(R.id.container);
    }

    @Override
    public NaviViewWrapper getPageView() {
        return pageView;
    }

    /** slot: 0 bottom, 1 centre, 2 panel, 3 top */
    @Override
    public void setCustomView(int slot, View view) {
        // One view per slot: a new view replaces the old one, and null just clears the slot. Views
        // stack in the order they are set, not in slot order.
        View old = naviCustomViews.get(slot);
        if (old != null) {
            pageView.getNaviView().removeView(old);
        }
        naviCustomViews.put(slot, view);
        if (view != null) {
            pageView.getNaviView().addView(view);
        }
    }

    @Override
    public void showPanel(int slot, View panel) {
        setCustomView(slot, panel);
    }

    @Override
    public void switchTab(int tab) {
    }

    @Override
    public void onPageOpened() {
        // Opening a page clears slot 2, the panel slot.
        setCustomView(2, null);
    }

    @Override
    public void setCallback(JsFunctionCallback jsFunctionCallback) {
        callback = jsFunctionCallback;
    }

    /**
     * A null map falls back to the page's map. params.start must be set; params.end may be null
     * only when no line is requested.
     */
    public void drawRoute(final RouteDrawParams params, AMap map) {
        final AMap target = map != null ? map : pageView.getMap();
        if (params.needLine) {
            try {
                RouteSearch search = new RouteSearch(this);
                search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                    @Override
                    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                    }

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                        // Any code other than 1000, or an empty path list, draws nothing. Only the
                        // first path is drawn.
                        if (errorCode != 1000 || result.getPaths().isEmpty()) {
                            return;
                        }
                        DriveRouteOverlay overlay = new DriveRouteOverlay(target, result.getPaths().get(0), params.start, params.end);
                        overlay.addToMap();
                        setIcon(overlay.startMarker, params.startIcon);
                        setIcon(overlay.endMarker, params.endIcon);
                        // zoomToSpan takes left, top, right, bottom. newLatLngBoundsRect below
                        // takes left, right, top, bottom, hence the different argument order.
                        overlay.zoomToSpan(params.left, params.top, params.right, params.bottom);
                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                    }
                });
                search.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(
                        new LatLonPoint(params.start.latitude, params.start.longitude),
                        new LatLonPoint(params.end.latitude, params.end.longitude)), 0, null, null, ""));
            } catch (AMapException e) {
                // A failed search setup is only logged, and no markers are drawn in that case.
                e.printStackTrace();
            }
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(params.start);
        setIcon(target.addMarker(new MarkerOptions().position(params.start).zIndex(10)), params.startIcon);
        if (params.end != null) {
            setIcon(target.addMarker(new MarkerOptions().position(params.end).zIndex(10)), params.endIcon);
            bounds.include(params.end);
        }
        target.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), params.left, params.right, params.top, params.bottom));
    }

    public static void setIcon(Marker marker, android.graphics.Bitmap icon) {
        if (icon != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        }
    }

    /**
     * Starts fully transparent and fades to opaque over duration milliseconds.
     */
    public void showMap(int duration) {
        mapView.setAlpha(0f);
        mapView.setVisibility(View.VISIBLE);
        mapView.animate().alpha(1f).setDuration(duration);
    }

    public void hideMap() {
        mapView.setVisibility(View.GONE);
    }

    public void resumeMap() {
        // Resets alpha so a map hidden mid-fade comes back fully opaque.
        mapView.setAlpha(1f);
        mapView.setVisibility(View.VISIBLE);
    }

    public void showAnnotations() {
        // Only markers the map reports as on screen are changed; others keep their visibility.
        for (Marker marker : pageView.getMap().getMapScreenMarkers()) {
            marker.setVisible(true);
        }
    }

    public void hideAnnotations() {
        for (Marker marker : pageView.getMap().getMapScreenMarkers()) {
            marker.setVisible(false);
        }
    }

    public void markPageDestroyed(long time) {
        // Clears every marker and overlay on the shared map, not only this page's.
        pageView.getMap().clear();
    }

    public static class PageIntentDispatcher extends IntentDispatcher {

        public PageIntentDispatcher(Activity activity) {
            super(activity);
        }

        /**
         * Returns false for a null intent or a URL with no page path, so the activity's handlers
         * get a turn. The pageid argument is null when the query lacks it.
         */
        public boolean dispatch(Intent intent) {
            String url = intent == null ? null : intent.getDataString();
            String path = PageNavigationUtils.parsePathFromUrl(url);
            if (path == null) {
                return false;
            }
            cleanup();
            PageArguments args = new PageArguments();
            args.putString("url", path);
            args.putString("pageid", Uri.parse(url).getQueryParameter("pageid"));
            // With a page already open, the new one is pushed; otherwise it starts as the root
            // with request code -1.
            if (PageStackManager.getCurrentPage() != null) {
                startPage(Ajx3Page.class, args);
            } else {
                PageStackManager.start(null, Ajx3Page.class, args, -1);
            }
            return true;
        }
    }
}
