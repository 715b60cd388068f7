import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvibex.activity.NewMapActivity;
import com.tencent.tinker.lib.util.TinkerLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PageStackManager;
import unnamed.AppConfig;
import unnamed.H5PageNavigator;
import unnamed.ModuleRegistry;
import unnamed.ToastHelper;
import unnamed.PageRegistry;
import unnamed.ServiceLocator;
import unnamed.WebViewHandler;
import unnamed.WebViewPool;

// The start (mvn -B -q test -Dtest=AppStart): the application and NewMapActivity under Robolectric, then the screen.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * A smoke run that prints state instead of asserting it. A service or object that is missing
     * at startup makes its line throw, so the run fails there.
     */
    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        // setup() runs create, start and resume, so everything below sees the activity as it is
        // once on screen.
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        System.out.println("activity: " + activity.getClass().getName());
        // Prints the content view tree, two spaces deeper per level.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        ModuleRegistry modules = ModuleRegistry.getInstance();
        System.out.println("modules: net=" + modules.getNetModule() + " storage=" + modules.getStorageModule()
                + " image=" + modules.getImageModule() + " (app key " + AppConfig.appKey + ")");
        System.out.println("network: " + unnamed.NetworkUtil.getNetworkName(application)
                + "; API host: " + com.autonavi.server.aos.serverkey.getHostAosLog());
        // SecurityGuard is judged only by whether a thread named SafeGuardThread is alive.
        System.out.println("toasts: " + (ToastHelper.instance != null ? "ready" : "not set up")
                + "; Tinker log printer: " + TinkerLog.getImpl().getClass().getName()
                + "; SecurityGuard: " + (Thread.getAllStackTraces().keySet().toString().contains("SafeGuardThread")
                ? "guarding" : "off (cloud switch COMMON.checkDebugEnabled)"));
        System.out.println("page tracking: enabled=" + unnamed.PageTracker.getInstance().enabled);
        unnamed.PerformanceMonitor monitor = unnamed.PerformanceMonitor.getInstance();
        System.out.println("performance monitor: caches " + (monitor.getMapDataCache() != null ? "ready" : "missing")
                + ", battery receiver " + (monitor.screenFilter != null ? "registered" : "not registered")
                + ", launch took " + (monitor.getLaunchEndTime() - monitor.getLaunchStartTime()) + " ms"
                + ", routes waiting for upload " + monitor.getCachedEntries().size());
        System.out.println("page container: " + activity.pageController.getClass().getSimpleName()
                + " with slide animations, pages open " + activity.pageController.getCallback().getAllTargets().size());
        System.out.println("pages: stack of " + PageStackManager.getPageStack().size() + " in the container; services: "
                + ServiceLocator.getService(H5PageNavigator.class).getClass().getSimpleName() + ", "
                + ServiceLocator.getService(WebViewHandler.class).getClass().getSimpleName() + ", "
                + ServiceLocator.getService(PageRegistry.class).getClass().getSimpleName() + ", "
                + ServiceLocator.getService(unnamed.SearchService.class).getClass().getSimpleName() + "; WebViews pooled: " + WebViewPool.getPool().size()
                + "; incoming intents: " + activity.intentDispatcher.getClass().getSimpleName());
        // "true" means MapBridge holds the same map instance as the page view.
        System.out.println("map: " + activity.pageView.getMap().getClass().getSimpleName() + " bound to MapBridge "
                + (unnamed.MapBridge.getInstance().getAMap() == activity.pageView.getMap())
                + "; plugins " + unnamed.PluginBase.plugins.keySet()
                + "; location started=" + (unnamed.LocationManager.instance != null && unnamed.LocationManager.instance.started)
                + " (privacy policy agreed=" + unnamed.PolicyStore.getInstance(application).isAgreed() + ")");
        System.out.println("driver navigation: " + activity.pageView.getNaviView().getClass().getSimpleName() + " in the navigation container="
                + (activity.pageView.getNaviView().getParent() == activity.findViewById(com.bridarel.passenger.R.id.navi_container))
                + ", the activity takes its custom views=" + (activity instanceof unnamed.NaviActivity));
        System.out.println("share, pay, face scan: DingTalk installed=" + unnamed.DingTalkShareHandler.isDingTalkInstalled()
                + "; permission answers handed on to " + activity.permissionRequester.getClass().getSimpleName());
        System.out.println("IM: set up for app key " + unnamed.IMManager.imConfig.appKey + ", token from "
                + com.autonavi.server.aos.serverkey.getHostAosLog() + ", login status " + unnamed.IMManager.getInstance().getStatus());
        StringBuilder handlers = new StringBuilder();
        // Lists the intent handlers in the activity's order.
        for (unnamed.IntentHandler handler : activity.intentHandlers) {
            handlers.append(' ').append(handler.getClass().getSimpleName());
        }
        com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo running = com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo.loaded;
        System.out.println("updates: intent handlers" + handlers + "; Ajx engine on " + running.bundles.keySet()
                + " from " + running.base);
        // get() blocks the test until the executor has run this empty task.
        unnamed.H5OutlineManager.executor.submit(() -> { }).get();   // the shipped offline packages are installed by then
        System.out.println("offline H5 (" + unnamed.H5OutlineManager.getBusinessName() + "): " + unnamed.H5SourceStore.getInstance().getAll()
                + ", routes " + unnamed.H5OutlineManager.getRouterPaths().values());
    }

    /**
     * Resource ids print by entry name. An id with no entry, such as a generated one, prints as
     * its number.
     */
    public static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " id=" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " id=" + view.getId();
            }
        }
        // Only TextViews and their subclasses print a text.
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
