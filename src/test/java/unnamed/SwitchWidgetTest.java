package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.views.SwitchView;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetTest {
    AjxContext context;

    /** Opens a script page and builds a {@code <switch>} node with the given attributes into its DOM, as the engine does. */
    SwitchView switchOn(String... attributes) throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        PageArguments args = new PageArguments();
        args.putString("url", "path://settings/src/Settings.page.js");
        Ajx3Page page = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, args, -1);
        context = new AjxContext(activity, page.getUrl(), page.getAjxView().getDomTree());
        AjxDomNode root = new AjxDomNode(1, "div");
        AjxDomNode node = new AjxDomNode(7, "switch");
        // The track size below derives from this height of 32 standard units.
        node.setHeight(32);
        // Attributes come as name/value pairs, so an odd count would index past the end.
        for (int i = 0; i < attributes.length; i += 2) {
            node.setAttribute(attributes[i], attributes[i + 1]);
        }
        root.addChild(node);
        page.getAjxView().getDomTree().setRootNode(root);
        SwitchView view = (SwitchView) Ajx.createView(context, node);
        page.getAjxView().addView(view);
        return view;
    }

    @Test
    public void aSwitchOfModelCIsStyledAndAClickTellsTheScript() throws Exception {
        SwitchView view = switchOn("model", "{\"type\":\"C\",\"onColor\":\"#ff0000\"}", "on", "true");
        assertTrue(view.isChecked());
        // onColor overrides the track-on colour. The other colours are model C's defaults.
        assertEquals(0xFFFF0000, view.trackOnColor);
        assertEquals(0xFF13161F, view.trackOffColor);
        assertEquals(0xFFCA9E70, view.thumbOnColor);
        float track = DimensionUtils.standardUnitToPixel(32);
        // Model C pads by a quarter of the track, and the track here is the full 32-unit height.
        assertEquals(track / 4, view.paddingLeft, 0.01);
        // The thumb radius is half of the track less marginC.
        assertEquals(0.5f * (track - SwitchProperty.marginC), view.thumbRadius, 0.01);

        view.performClick();
        assertFalse(view.isChecked());
        // Each event holds the name "switch", the node id as a long, and a parcel that starts with
        // 2, followed by the attribute name and its new value as strings.
        Object[] event = context.jsEvents.get(0);
        assertEquals("switch", event[0]);
        assertEquals(7L, event[1]);
        Parcel parcel = (Parcel) event[2];
        assertEquals(2, parcel.readInt());
        assertEquals("on", parcel.readString());
        assertEquals("false", parcel.readString());
        // The DOM attribute is updated as a boolean, not as the string sent to the script.
        assertEquals(false, context.getDomTree().findNode(view).getAttributeValue("on"));
    }

    @Test
    public void withoutAKnownModelTheSwitchIsOfModelA() throws Exception {
        // An unknown type, like no model at all, gives model A's colours.
        SwitchView view = switchOn("model", "{\"type\":\"Z\"}");
        assertEquals(0xFF4182FF, view.trackOnColor);
        assertEquals(0x19000000, view.trackOffColor);
        SwitchView plain = switchOn("on", "false");
        assertEquals(0xFF4182FF, plain.trackOnColor);
        assertFalse(plain.isChecked());
    }

    @Test
    public void aDisabledSwitchIgnoresClicks() throws Exception {
        SwitchView view = switchOn("disabled", "true", "on", "true");
        view.performClick();
        assertTrue(view.isChecked());
        // A disabled switch neither toggles nor sends an event.
        assertTrue(context.jsEvents.isEmpty());
    }

    @Test
    public void paddingAndSizesOfTheModelComeInStandardUnits() throws Exception {
        // Padding is listed top, right, bottom, left. A "px" thumb size still goes through
        // standardUnitToPixel.
        SwitchView view = switchOn("model", "{\"type\":\"B\",\"padding\":\"1,2,3,4\",\"thumbSize\":\"20px\",\"showShadow\":\"true\"}");
        assertEquals(DimensionUtils.standardUnitToPixelPrecise(1), view.paddingTop, 0.01);
        assertEquals(DimensionUtils.standardUnitToPixelPrecise(2), view.paddingRight, 0.01);
        assertEquals(DimensionUtils.standardUnitToPixelPrecise(3), view.paddingBottom, 0.01);
        assertEquals(DimensionUtils.standardUnitToPixelPrecise(4), view.paddingLeft, 0.01);
        assertEquals(DimensionUtils.standardUnitToPixel(20) / 2f, view.thumbRadius, 0.01);
        assertEquals(0xFFEC3845, view.trackStrokeOnColor);
        assertTrue(view.shadow);
    }

    @Test
    public void theTrackOfAPaddedSwitchIsItsHeightLessItsPadding() throws Exception {
        SwitchView view = switchOn();
        // The 4 and 2 set here are subtracted from the height below as the top and bottom padding.
        context.getDomTree().findNode(view).setStyleValue(1056964650, 0, new float[]{4, 0, 2, 0});
        // Setting the model again re-derives the sizes from the padded height.
        view.getProperty().updateAttribute("model", "{\"type\":\"C\"}");
        float track = DimensionUtils.standardUnitToPixel(32) - DimensionUtils.standardUnitToPixelPrecise(4)
                - DimensionUtils.standardUnitToPixelPrecise(2);
        assertEquals(track / 4, view.paddingLeft, 0.01);
    }
}
