/*
 * Collects UI analytics for Ajx3 pages and passes them to SdkLogger.log as JSON strings: page
 * loads (lv), page and search views (pv), clicks, app starts and element exposures. Lifecycle
 * callbacks registered in init drive the load, view and exposure-reset events, while clicks and
 * exposure scans are pushed in by callers that hold a View or page. Each report builds a string
 * map and resolves a display name for the page through getPathName, which caches names per URL in
 * pathNames. The map is then serialized by sendEvent or sendEventWithExt, and both attach
 * commonJson. Exposure tracking keeps one ExposureState per page key, holding a visible flag per
 * exposure id, so an element is reported again only after it has left view or its page's flags
 * were reset.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.app.BaseMapApplication;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {

    /**
     * The JVM initializes Holder, and with it the single shared instance, on the first call.
     */
    public static PageTracker getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        public static final PageTracker INSTANCE = new PageTracker();

        public static PageTracker getInstance() {
            return INSTANCE;
        }
    }

    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Checked at the start of most public report and scan methods. init overwrites it with the
     * cloud config value, and setEnabled can change it at any time.
     */
    public boolean enabled = true;

    /**
     * Maps a page URL to its display name. getPathName fills it lazily, and setCurrentPageValue
     * and replacePathValue overwrite it. Several lookups match keys by substring rather than
     * equality.
     */
    public ArrayMap<String, String> pathNames = new ArrayMap<>();

    /**
     * Whole-page scans key entries by page URL, and single-view scans key them by
     * NodeUtils.getPagePath. Entries keyed by URL are dropped when a page is created or destroyed.
     */
    public final Map<String, ExposureState> exposureStates = new ArrayMap<>();

    /**
     * Bottom edge of the fallback visible range in getVisibleRange. It is taken once at
     * construction from element 0 of TrackingViewUtils.getScreenSize().
     */
    public int screenHeight = TrackingViewUtils.getScreenSize()[0];

    /**
     * Extra JSON text attached to events. sendEvent passes it as-is, sendEventWithExt uses it as
     * the base ext object, and reportRawEvent merges it in last.
     */
    public String commonJson;

    public void init() {
        // The listener is registered before enabled is read from config. Each callback still runs
        // while disabled, but the report methods it calls return early.
        PageMonitor.addPageListener(new PageLifecycleListener() {
            @Override
            public void onPageCreated(Ajx3Page page) {
                // A newly created page starts with no exposure flags, even if an earlier page with
                // the same URL left a state behind.
                destroyPage(PageTracker.this, page);
            }

            @Override
            public void onPageShown(Ajx3Page page) {
                PageTracker.this.reportPageLoad(page);
                // Resetting the flags on show makes every element that is visible on the returning
                // page eligible to be reported again on the next scan.
                resetPageStates(PageTracker.this, page);
            }

            @Override
            public void onPageDestroyed(Ajx3Page page) {
                PageTracker.this.reportPageView(page);
                // The pv event is sent before the page's exposure state is removed.
                destroyPage(PageTracker.this, page);
            }
        });
        // 读取配置
        enabled = isEnabledByConfig();

    }

    /**
     * Read once in init; later config changes take effect only through setEnabled.
     */
    public final boolean isEnabledByConfig() {
        return CloudConfig.isAutotrackEnabled();
    }

    /**
     * Each constant's name is sent verbatim as the event type string, so renaming a constant
     * changes what is logged.
     */
    public enum EventType {
        pv, lv, click, appstart, append, exposure
    }



    public void reportSearchPv(String path, AjxView ajxView, Object jsData) {
        if (!enabled) {
            return;
        }
        // jsData of any other type, including null, becomes an empty path_search.
        String jsDataString = jsData instanceof String ? (String) jsData : jsData instanceof JSONObject ? ((JSONObject) jsData).toString() : "";
        Map<String, String> params = new ArrayMap<>();
        final AjxDomNode ajxDomNode = NodeUtils.getDomNode(ajxView);
        params.put("path_name", getPathName(ajxDomNode, path));
        params.put("path_search", jsDataString);
        params.put("path_url", path);
        sendEvent(EventType.pv.name(), params);
    }

    public void setCommonJson(String commonJson) {
        this.commonJson = commonJson;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Adds key/value pairs parsed from sourceParams into params and returns that same map. Empty
     * text or a null map returns params untouched.
     */
    public final Map<String, String> parseParams(String sourceParams, Map<String, String> params) {
        if (TextUtils.isEmpty(sourceParams) || null == params) {
            // 如果参数为NULL 或者参数Map为NULL的时候不处理将传入的字符串拆分成键值对添加到params中
            return params;
        }

        try {
            String[] paramsPair;
            // Example: "a=1&b=2&c&d=e=f" adds a→1 and b→2. "c" and "d=e=f" are skipped because
            // they do not split into exactly two parts.
            if (sourceParams.contains("&")) {
                String[] pairs = sourceParams.split("&");
                if (pairs.length > 0) {
                    for (String pair : pairs) {
                        paramsPair = pair.split("=");
                        if (paramsPair.length == 2) {
                            params.put(paramsPair[0], paramsPair[1]);
                        }
                    }
                }
            } else {
                // Without "&", only the first two parts are used, so "a=b=c" adds a→b. "abc" or
                // "a=" has no second part, so the index exception is caught and printed and params
                // is left unchanged.
                String[] pairs = sourceParams.split("=");
                params.put(pairs[0], pairs[1]);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return params;
    }

    public final void onPageDestroy(Ajx3Page page) {
        removePageState(page);
    }

    public final void removePageState(Ajx3Page page) {
        // Only state stored under the page URL is removed. State created by onViewExposure under a
        // different page path stays.
        String key = page.getUrl();
        ExposureState remove = exposureStates.remove(key);
        if (remove != null) {
            remove.clear();
        }
    }

    public static void destroyPage(PageTracker tracker, Ajx3Page page) {
        // Static bridges called by the anonymous listener in init.
        tracker.onPageDestroy(page);
    }

    public static void resetPageStates(PageTracker tracker, Ajx3Page page) {
        tracker.clearExposureStates(page);
    }

    /**
     * 重置页面曝光状态（切换页面时调用）
     */
    public final void clearExposureStates(Ajx3Page page) {
        // Sets every recorded flag to false but keeps the ids, so a later scan reports each
        // visible element once more. Does nothing when disabled, when page is null, or when the
        // page has no state yet.
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }
        ExposureState exposureState = exposureStates.get(page.getUrl());
        if (exposureState == null) {
            return;
        }
        Set<Map.Entry<String, Boolean>> exposureState2Set = exposureState.exposedMap.entrySet();
        if (!exposureState2Set.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : exposureState2Set) {
                exposureState.exposedMap.put(entry.getKey(), Boolean.FALSE);
            }
        }
    }

    /**
     * 扫描当前页面曝光
     */
    public void scanCurrentPage() {
        if (!enabled) {
            return;
        }
        Object object = PageStackManager.getCurrentPage();
        // Only an Ajx3Page is scanned; any other current-page object is ignored.
        if (object instanceof Ajx3Page)
            scanPageExposure((Ajx3Page) object);
    }

    /**
     * 扫描整个页面曝光
     *
     * @param page 当前页面
     */
    public final void scanPageExposure(Ajx3Page page) {
        if (page == null) return;
        // The state is keyed by the page URL, and its path name is refreshed on every scan through
        // getOrCreateState.
        AjxView ajxView =  page.getAjxView();
        AjxDomNode root = NodeUtils.getDomNode(ajxView);
        ExposureState state = getOrCreateState(page.getUrl(), root);
        checkExposureNode(root, state);
    }

    /**
     * 检查单个节点曝光
     */
    public void onViewExposure(View view) {
        if (null == view) {
            return;
        }
        if (!enabled) {
            return;
        }
        AjxDomNode root = NodeUtils.getDomNode(view);
        // Scans only from the container found above the view's node rather than the whole page,
        // and keys the state by the view's page path.
        root = TrackingViewUtils.findContainer(root);
        ExposureState state = getOrCreateState(NodeUtils.getPagePath(view), root);
        checkExposureNode(root, state);
    }


    /**
     * 递归检查节点曝光
     */
    public final void checkExposureNode(AjxDomNode node, ExposureState state) {
        // Depth-first walk that tests this node and then each child against the same state.
        if(node==null){
            return;
        }
        List<String> attributeKeys = node.getAttributeKeys();
         // Only nodes carrying exposure_id are tested. A null id value becomes "", so all such
         // nodes share one flag.
         if (attributeKeys.contains("exposure_id")) {
            Object o = node.getAttributeValue("exposure_id");
            String exposureId = o != null ? String.valueOf(o) : "";
            String exposureExt = null;
            if (attributeKeys.contains("exposure_ext")) {
                Object o2 = node.getAttributeValue("exposure_ext");
                exposureExt = o2 != null ? String.valueOf(o2) : "";
            }
            View enterView = node.getEnterView();
            // Nodes without an enter view are not tested, but their children are still walked.
            if(enterView != null){
                int[] visibleRange = getVisibleRange(node);
                int[] location = TrackingViewUtils.getLocationOnScreen(enterView);
                int y = location[1];
                // The view's top y counts as visible when it lies between range top minus a third
                // of its height and range bottom minus two thirds of it. Example: range {0, 1000}
                // and height 300 give l = -100 and b = 800, so y = -50 is visible and y = 850 is
                // not.
                float l = visibleRange[0] - 1.0f * enterView.getHeight() / 3;
                float b = visibleRange[1] - 2.0f * enterView.getHeight() / 3;
                boolean isVisible = y >= l && y <= b;
                Boolean previous = state.exposedMap.get(exposureId);

                // Reports only on a transition into view, from no flag or false to visible. A node
                // that stays visible is not reported again.
                if ((previous == null || !previous) && isVisible){
                    reportExposure(node, exposureId, exposureExt, location, state);
                }
                // 更新状态
                if (previous == null || previous != isVisible) {
                    state.exposedMap.put(exposureId, isVisible);
                }
            }
        }
        // Scroller nodes are walked through their scroller data rather than getChildren, which
        // reaches items inside scrolling lists.
        List<AjxDomNode> children = node instanceof AjxScrollerDomNode ? ((AjxScrollerDomNode) node).getScrollerData().getChildren() : node.getChildren();
        if (children != null) {
            for (AjxDomNode child : children) {
                checkExposureNode(child, state);
            }
        }
    }

    /**
     * 取所在滚动容器的可见区域上下边界，取不到时使用 0 到屏幕高度
     *
     * @param node ajx node
     */
    public final int[] getVisibleRange(AjxDomNode node) {
        // getGlobalVisibleRect gives screen coordinates, which are compared with the position from
        // TrackingViewUtils.getLocationOnScreen in checkExposureNode. Example: a container shown
        // from y 200 to 900 yields {200, 900}.
        AjxDomNode scrollNode = NodeUtils.findScrollNode(node);

        if (scrollNode != null) {
            View enterView = scrollNode.getEnterView();
            if (enterView != null) {
                Rect globleRect = new Rect();
                enterView.getGlobalVisibleRect(globleRect);
                return new int[]{globleRect.top, globleRect.bottom};
            }
        }

        return new int[]{0, screenHeight};
    }

    @NotNull
    public final ExposureState getOrCreateState(String path, AjxDomNode root) {
        // pathUrl is set only when the state is created. pathName is reassigned on every call, but
        // getPathName returns its cached value once the name is non-empty.
        ExposureState state = exposureStates.get(path);
        if (state == null) {
            state = new ExposureState();
            state.pathUrl = path;
            exposureStates.put(path, state);
        }
        state.pathName = getPathName(root, path);
        return state;
    }

    public final void reportExposure(AjxDomNode ajxDomNode, String exposureId, String exposureExt, int[] eventPoint, ExposureState state) {
        try {
            // exposure_ext is parsed first, so event_x and event_y overwrite any keys of the same
            // name. Any exception is printed and the event is dropped.
            Map<String, String> params = new ArrayMap<>();
            Map<String, String> ext = new ArrayMap<>();
            parseParams(exposureExt, ext);
            final String divId = TrackingViewUtils.getNodeId(ajxDomNode);
            final String div = "div" + divId;
            params.put("element", ajxDomNode.getTagName());
            params.put("path_name", state.pathName);
            params.put("event_source_id", div);
            params.put("path_url", state.pathUrl);
            params.put("event_id", exposureId);
            ext.put("event_x", "" + eventPoint[0]);
            ext.put("event_y", "" + eventPoint[1]);
            sendEventWithExt(EventType.exposure.name(), params, ext);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void reportClick(View view) {
        if (view == null) {
            return;
        }
        if (!enabled) {
            return;
        }

        int[] eventPoint = TrackingViewUtils.getLocationOnScreen(view);
        int eventX = eventPoint[0];
        int eventY = eventPoint[1];
        AjxDomNode clickPointNode = NodeUtils.getDomNode(view);
        // Ids and attributes come from the nearest node found by findClickableNode, falling back
        // to the clicked node itself. The path name is still resolved from the clicked node.
        AjxDomNode element = TrackingViewUtils.findClickableNode(clickPointNode);
        if (null == element) {
            element = clickPointNode;
        }

        String eventId;
        String ext = "";
        Object trackId = element.getAttributeValue("track_id");
        if (trackId != null) {
            eventId = String.valueOf(trackId);
        } else {
            eventId = "";
        }
        Object eventExt = element.getAttributeValue("track_ext");
        if (eventExt != null) {
            ext = String.valueOf(eventExt);
        }

        // Without a track_id, the node text up to the first comma becomes the id. For example, the
        // text "Save,Close" gives "Save".
        if (TextUtils.isEmpty(eventId)) {
            eventId = NodeUtils.getNodeText(element);
            String[] split = eventId.split(",");
            if (split.length > 0) {
                eventId = split[0];
            }
        }

        String divId = TrackingViewUtils.getNodeId(element);
        final String div = "div" + divId;
        String path = NodeUtils.getPagePath(view);
        String pathName = getPathName(clickPointNode, path);

        Map<String, String> params = new ArrayMap<>();
        Map<String, String> eventJson = new ArrayMap<>();
        // track_ext is parsed first, so event_x, event_y and switchState overwrite keys of the
        // same name.
        parseParams(ext, eventJson);
        try {
            params.put("element", NodeUtils.getElementName(element));
            params.put("path_name", pathName);
            params.put("event_source_id", div);
            params.put("path_url", path);
            params.put("event_id", eventId);
            eventJson.put("event_x", "" + eventX);
            eventJson.put("event_y", "" + eventY);
            eventJson.put("switchState", NodeUtils.getSwitchState(element));
            sendEventWithExt(EventType.click.name(), params, eventJson);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 上报应用激活事件
     *
     * @param firstUse 是否首次启动
     */
    public void reportAppStart(boolean firstUse) {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // firstUse sends an append event with hu=0 instead of appstart. Otherwise appstart carries
        // rss=1 and fst from AppStartState.
        if (firstUse) {
            params.put("hu", "0");
            sendEvent(EventType.append.name(), params);
        } else {
            params.put("rss", "1");
            params.put("fst", AppStartState.isFirstStart() ? "1" : "0");
            sendEvent(EventType.appstart.name(), params);
        }
    }

    /**
     * 上报应用事件
     *
     * @param eventType 事件类型
     * @param params    事件参数
     */
    public final void sendEvent(String eventType, Map<String, String> params) {
        try {
            // Values are copied into a flat JSON object. commonJson is passed separately as the
            // last argument, not merged. Exceptions are printed and the event is dropped.
            JSONObject eventJson = new JSONObject();
            for (String key : params.keySet()) {
                eventJson.put(key, params.get(key));
            }
            SdkLogger.log("native", eventType, eventJson.toString(), commonJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendEventWithExt(String eventType, Map<String, String> params, Map<String, String> eventExt) {
        try {
            JSONObject eventJson = new JSONObject();
            for (String key : params.keySet()) {
                eventJson.put(key, params.get(key));
            }

            // The ext object starts as a parse of commonJson, and event ext keys are put
            // afterwards, so an event key overrides a common key of the same name. Invalid
            // commonJson throws, and the catch drops the whole event.
            JSONObject eventExtJson = new JSONObject();
            if (!TextUtils.isEmpty(commonJson)) {
                eventExtJson = new JSONObject(commonJson);
            }
            for (String key : eventExt.keySet()) {
                eventExtJson.put(key, eventExt.get(key));
            }
            SdkLogger.log("native", eventType, eventJson.toString(), eventExtJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 上报页面（AjxPage）加载事件
     *
     * @param page 当前页面
     */
    public void reportPageLoad(Ajx3Page page) {
        if (!enabled || page == null) {
            return;
        }
        String path = page.getUrl();
        AjxView ajxView = page.getAjxView();
        AjxDomNode ajxDomNode = NodeUtils.getDomNode(ajxView);
        // Sends the same lv fields as reportListView, but takes the URL and view from the page.
        String pathName = getPathName(ajxDomNode, path);
        Map<String, String> params = new ArrayMap<>();
        params.put("path_name", pathName);
        params.put("path_url", path);
        params.put("pgt", "1");
        params.put("pgl", "2");
        sendEvent(EventType.lv.name(), params);
    }


    public void reportPageView(Ajx3Page page) {
        if (!enabled || page == null) {
            return;
        }
        String path = page.getUrl();
        // The startAPP flag is consumed here, so an appstart event goes out once each time the
        // flag is set, just before that page's pv. Its fst value is nested as a JSON string under
        // "ext".
        if (BaseMapApplication.startAPP) {
            BaseMapApplication.startAPP = false;
            Map<String, String> params = new ArrayMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fst", AppStartState.isFirstStart() ? "1" : "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("ext",jsonObject.toString());
            sendEvent(EventType.appstart.name(), params);
        }
        AjxView ajxView = page.getAjxView();
        AjxDomNode ajxDomNode = NodeUtils.getDomNode(ajxView);
        String pathName = getPathName(ajxDomNode, path);
        String pageSearchData = getPageSearchData(page);
        Map<String, String> params = new ArrayMap<>();
        params.put("path_name", pathName);
        params.put("path_search", pageSearchData);
        params.put("path_url", path);
        sendEvent(EventType.pv.name(), params);


    }

    public final String getPageSearchData(Ajx3Page page) {
        if (page == null) {
            return "";
        }
        PageArguments arguments = page.getArguments();
        if (arguments == null) {
            return "";
        }
        final Object jsData = arguments.getObject("jsData");
        String jsonData = "";
        if (jsData instanceof String) {
            jsonData = (String) jsData;
        } else if (jsData instanceof JSONObject) {
            jsonData = ((JSONObject) jsData).toString();
        }
        // 丢弃超长 json 数据
        if (jsonData.length() > 500) {
            jsonData = "";
        }
        return jsonData;
    }

    @Nullable
    public final String getPathName(AjxDomNode root, String path) {
        String pathName;
        // Resolution order is the cache, then the config item name, then text found under the
        // container of root. Whatever results is stored, even null or "". An empty or null cached
        // value counts as missing, so resolution runs again on the next call.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        pathName = pathNames.get(path);
        if (TextUtils.isEmpty(pathName)) {
            ConfigItem configItem = ConfigRepository.getConfig(AppContext.getContext(), path);
            if (configItem != null && !TextUtils.isEmpty(configItem.name)) {
                pathName = configItem.name;
            } else {
                AjxDomNode parentContainer = TrackingViewUtils.findContainer(root);
                if (parentContainer != null) {
                    root = parentContainer;
                }

                if (root != null) {
                    //找孩子树里面的文字
                    pathName = TrackingViewUtils.findText(root.getChildren(), 0, false);
                }
            }
            pathNames.put(path, pathName);
        }
        return pathName;
    }

    public void setCurrentPageValue(String pathValue) {
        // The stored name is non-empty, so later getPathName calls for this URL return it without
        // resolving again.
        Object page = PageStackManager.getCurrentPage();
        if (page instanceof Ajx3Page) {
            String key = ((Ajx3Page) page).getUrl();
            pathNames.put(key, pathValue);
        }
    }

    public void replacePathValue(@NotNull String path, @NotNull String pathValue) {
        // Only the first key that contains path as a substring, in map iteration order, is
        // replaced. Nothing is added when no key matches.
        Set<String> strings = pathNames.keySet();
        for (String string : strings) {
            if (string.contains(path)) {
                pathNames.put(string, pathValue);
                break;
            }
        }
    }

    public void reportAppend() {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("hu", "2");
        sendEvent(EventType.append.name(), params);
    }

    public void getCurrentPathValue(final JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        Object page = PageStackManager.getCurrentPage();
        if (page instanceof Ajx3Page) {
            // Passes null if the current page's URL was never cached.
            String pathValue = pathNames.get(((Ajx3Page) page).getUrl());
            callback.callback(pathValue);
        } else {
            callback.callback("");
        }
    }

    public void getPathValue(String path, final JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        // Matches the first cached URL that contains path and passes "" when none does. An empty
        // path falls back to the current page.
        if (!TextUtils.isEmpty(path)) {
            Set<String> strings = pathNames.keySet();
            for (String string : strings) {
                if (string.contains(path)) {
                    callback.callback(pathNames.get(string));
                    return;
                }
            }
            callback.callback("");
        } else {
            getCurrentPathValue(callback);
        }
    }

    public void reportListView(String path, AjxView view) {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // Sends the same lv fields as reportPageLoad, but takes the path and view from the caller.
        params.put("path_name", getPathName(NodeUtils.getDomNode(view), path));
        params.put("path_url", path);
        params.put("pgt", "1");
        params.put("pgl", "2");
        sendEvent(EventType.lv.name(), params);

    }


    public void reportRawEvent(String eventJson) {
        try {
            // The event's ext object is moved into a separate ext JSON object. A partial path_url
            // is expanded to the first cached URL containing it, and a missing one becomes the
            // current page URL. commonJson is merged after the event's ext, so common keys win
            // here. Malformed JSON, including a non-object ext, drops the event.
            JSONObject eventJsonObject = new JSONObject(eventJson);
            JSONObject eventExtJson = new JSONObject();
            if (eventJsonObject.has("ext")) {
                JSONObject jsonObject = eventJsonObject.getJSONObject("ext");
                mergeJson(eventExtJson, jsonObject.toString());
                eventJsonObject.remove("ext");
            }

            String eventType = eventJsonObject.optString("event_type", "");
            String path = eventJsonObject.optString("path_url", "");
            if (!TextUtils.isEmpty(path)) {
                Set<String> strings = pathNames.keySet();
                for (String string : strings) {
                    if (string.contains(path)) {
                        eventJsonObject.put("path_url", string);
                        break;
                    }
                }
            } else {
                Object page = PageStackManager.getCurrentPage();
                if (page instanceof Ajx3Page) {
                    eventJsonObject.put("path_url", ((Ajx3Page) page).getUrl());
                }
            }
            mergeJson(eventExtJson, commonJson);
            SdkLogger.log("native", eventType, eventJsonObject.toString(), eventExtJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public final void mergeJson(JSONObject destJson, String json) throws JSONException {
        // Copies the top-level keys of json into destJson, overwriting existing ones. Empty or
        // null json does nothing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject sourceJson = new JSONObject(json);
        final Iterator keys = sourceJson.keys();
        String key;
        while (keys.hasNext()) {
            key = (String) keys.next();
            destJson.put(key, sourceJson.get(key));
        }
    }
}
