package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.bailongma.ajx3.Ajx3Page;
import com.renvibex.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageTrackingTest {
    static final String URL = "path://order/src/OrderList.page.js";

    /** The events logged so far of a type, as "data ext: ext" strings. */
    static List<String> events(String type) {
        // Matching log lines look like "native/click: <json> ext: <json>". Only the part after the
        // prefix is kept.
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkLogger.TAG)) {
            if (item.msg.startsWith("native/" + type + ": ")) {
                found.add(item.msg.substring(("native/" + type + ": ").length()));
            }
        }
        return found;
    }

    static JSONObject data(String event) throws Exception {
        // The data is the JSON before the first " ext: ". If that marker is missing, indexOf
        // returns -1 and substring throws.
        return new JSONObject(event.substring(0, event.indexOf(" ext: ")));
    }

    Ajx3Page page;
    AjxDomNode root;

    /** Starts the app and opens a script page whose DOM has a title text. */
    void openPage() {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        PageArguments args = new PageArguments();
        args.putString("url", URL);
        // This value comes back unchanged as path_search in the page view event.
        args.putObject("jsData", "{\"orderId\":\"42\"}");
        page = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, args, -1);
        root = new AjxDomNode(1, "div");
        AjxDomNode title = new AjxDomNode(2, "text");
        // The first text of the DOM is reported as path_name.
        title.setAttribute("text", "My orders");
        root.addChild(title);
        page.getAjxView().getDomTree().setRootNode(root);
    }

    @Test
    public void aClickOnATrackedViewLogsItsEvent() throws Exception {
        openPage();
        AjxDomNode pay = new AjxDomNode(9, "div");
        pay.setAttribute("track_id", "btn_pay");
        pay.setAttribute("track_ext", "from=list&coupon=1");
        root.addChild(pay);
        Button button = new Button(page.getContext());
        page.getAjxView().addView(button);
        // Only a view attached to a DOM node is tracked, and the click reports that node's
        // attributes.
        Ajx.attachView(pay, button);

        button.performClick();
        List<String> clicks = events("click");
        assertEquals(1, clicks.size());
        JSONObject click = data(clicks.get(0));
        assertEquals("btn_pay", click.getString("event_id"));
        // The source id is the tag name plus the node id: "div" plus 9 gives "div9".
        assertEquals("div9", click.getString("event_source_id"));
        assertEquals(URL, click.getString("path_url"));
        assertEquals("My orders", click.getString("path_name"));
        // Adding 6 skips the six characters of " ext: ". The track_ext query string is reported as
        // a JSON object with string values.
        JSONObject ext = new JSONObject(clicks.get(0).substring(clicks.get(0).indexOf(" ext: ") + 6));
        assertEquals("list", ext.getString("from"));
        assertEquals("1", ext.getString("coupon"));
    }

    @Test
    public void aClickWithoutTrackIdTakesTheFirstTextAndASwitchItsState() throws Exception {
        openPage();
        AjxDomNode row = new AjxDomNode(3, "div");
        AjxDomNode label = new AjxDomNode(4, "text");
        label.setAttribute("text", "Invoice");
        AjxDomNode hint = new AjxDomNode(5, "text");
        hint.setAttribute("text", "optional");
        row.addChild(label);
        row.addChild(hint);
        root.addChild(row);
        Button button = new Button(page.getContext());
        page.getAjxView().addView(button);
        Ajx.attachView(row, button);
        AjxDomNode switchNode = new AjxDomNode(6, "switch");
        switchNode.setHeight(30);
        root.addChild(switchNode);
        View switchView = Ajx.createView(new com.autonavi.minimap.ajx3.context.AjxContext(page.getContext(), URL,
                page.getAjxView().getDomTree()), switchNode);
        page.getAjxView().addView(switchView);

        button.performClick();
        switchView.performClick();
        List<String> clicks = events("click");
        // Without a track_id, the row's first text ("Invoice") is used, not the later "optional".
        assertEquals("Invoice", data(clicks.get(0)).getString("event_id"));
        // The switch state is logged as the string "true", not as a JSON boolean.
        assertTrue(clicks.get(1).contains("\"switchState\":\"true\""));
        assertEquals("switch", data(clicks.get(1)).getString("element"));
    }

    @Test
    public void openingAndClosingAPageLogsItsLoadAndView() throws Exception {
        openPage();
        // The load event is logged once on open. The page view is logged only on finish.
        assertEquals(1, events("lv").size());
        assertEquals(URL, data(events("lv").get(0)).getString("path_url"));
        page.finish();
        JSONObject pv = data(events("pv").get(0));
        assertEquals("My orders", pv.getString("path_name"));
        assertEquals("{\"orderId\":\"42\"}", pv.getString("path_search"));
    }

    @Test
    public void theFirstPageViewAfterTheScreenComesOnIsAnAppStart() throws Exception {
        openPage();
        // the monitor is one per process and outlives the application of an earlier test: register it with this one
        PerformanceMonitor.getInstance().screenFilter = null;
        PerformanceMonitor.getInstance().registerBatteryReceiver(page.getContext().getApplicationContext());
        page.getContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        page.finish();
        // A second page view after screen-on must not log another app start: one appstart and two
        // page views.
        PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1).finish();
        assertEquals(1, events("appstart").size());
        assertEquals(2, events("pv").size());
    }

    @Test
    public void anItemIsExposedEachTimeItScrollsIntoSight() throws Exception {
        openPage();
        AjxScrollerDomNode list = new AjxScrollerDomNode(20, "scroller");
        root.addChild(list);
        ScrollView scroll = new ScrollView(page.getContext());
        LinearLayout items = new LinearLayout(page.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items);
        // The viewport is 300 px and each item is 100 px. Together with the assertions below, this
        // means an item counts as in sight only when more than half of it shows.
        page.getAjxView().addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        Ajx.attachView(list, scroll);
        for (int i = 0; i < 6; i++) {
            AjxDomNode item = new AjxDomNode(30 + i, "div");
            item.setAttribute("exposure_id", "item" + i);
            list.addChild(item);
            list.getScrollerData().getChildren().add(item);
            View view = new View(page.getContext());
            items.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            Ajx.attachView(item, view);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // One pixel, because scrolling to the current position 0 would change nothing. The range
        // 1..301 shows items 0 to 2. Item 3 shows 1 px, so it is not exposed.
        scroll.scrollTo(0, 1);
        assertEquals(exposed(), listOf("item0", "item1", "item2"));
        // The range 150..450 shows item 3 whole, so it is exposed. Items 1 and 4 show 50 of 100 px
        // and count as out of sight. Item 2 stays in sight and is not logged again.
        scroll.scrollTo(0, 150);
        assertEquals(exposed(), listOf("item0", "item1", "item2", "item3"));
        // Items 0 and 1 had left sight, so they are logged again. Item 2 never left, so it is not.
        scroll.scrollTo(0, 0);
        assertEquals(exposed(), listOf("item0", "item1", "item2", "item3", "item0", "item1"));
    }

    @Test
    public void outsideAScrollingListTheScreenBoundsTheSight() throws Exception {
        openPage();
        LinearLayout column = new LinearLayout(page.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        page.getAjxView().addView(column);
        int screenHeight = page.getContext().getResources().getDisplayMetrics().heightPixels;
        // Each banner is 60 px tall. Banner 1 ends 40 px above the screen bottom. Banner 2 has
        // only 20 of its 60 px on screen, so it must not be exposed.
        int[] tops = {0, screenHeight - 100, screenHeight - 20};
        for (int i = 0; i < tops.length; i++) {
            AjxDomNode banner = new AjxDomNode(40 + i, "div");
            banner.setAttribute("exposure_id", "banner" + i);
            root.addChild(banner);
            View view = new View(page.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60);
            // The margin is the gap from the previous banner's bottom. For example, banner 2 gets
            // (h-20) - (h-100) - 60 = 20.
            lp.topMargin = i == 0 ? 0 : tops[i] - tops[i - 1] - 60;
            column.addView(view, lp);
            Ajx.attachView(banner, view);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing scrolls here, so the scan is triggered explicitly.
        PageTracker.getInstance().scanCurrentPage();
        assertEquals(listOf("banner0", "banner1"), exposed());
    }

    @Test
    public void aPathWithoutANameIsAnsweredEmpty() {
        openPage();
        List<Object> answers = new ArrayList<>();
        // A path with no known name is answered once with "".
        PageTracker.getInstance().getPathValue("Nowhere.page.js", values -> answers.add(values[0]));
        assertEquals(listOf(""), answers);
    }

    static List<String> listOf(String... ids) {
        return java.util.Arrays.asList(ids);
    }

    static List<String> exposed() throws Exception {
        List<String> ids = new ArrayList<>();
        for (String e : events("exposure")) {
            ids.add(data(e).getString("event_id"));
        }
        return ids;
    }
}
