package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bailongma.ajx3.views.AjxSMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassengerOrderMapTest {

    /**
     * Runs tasks posted with delays of up to 500 ms of looper time, not only those already due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void thePassengerSeesTheRoutePreviewThenTheDriverComingThenTheTrip() throws Exception {
        AjxSMapView view = RouteDrawingTest.mapPage("path://passenger/src/order.page.js", null);
        AMap map = MapBridge.getInstance().getAMap();

        // Status 10000 draws one preview polyline whose second point is the end position.
        PassengerOrderMap order = (PassengerOrderMap) view.showOrder("{\"orderId\":\"A100\",\"orderType\":1,\"orderStatus\":10000,"
                + "\"pickUpPos\":{\"lat\":31.2304,\"lon\":121.4737},\"endPos\":{\"lat\":31.1942,\"lon\":121.3200}}");
        idle();
        assertEquals(1, map.polylines.size());
        assertEquals(new LatLng(31.1942, 121.3200), map.polylines.get(0).getPoints().get(1));

        // At 35000 the preview route is removed. The car marker shows the tip view as its info
        // window.
        assertTrue(OrderStateManager.getInstance().notifyOrderStatus("A100", 35000));
        assertTrue(map.polylines.isEmpty());
        order.passengerManager.updateDriverPosition(new LatLng(31.2304, 121.4877));
        idle();
        Marker car = order.passengerManager.getCarMarker();
        assertSame(order.tipView, car.getInfoWindow());
        // Both positions are at latitude 31.2304 and 0.014° of longitude apart, which is about
        // 1.33 km, shown as "1.3公里".
        assertEquals("距您 1.3公里 约2分钟", order.tipText.getText().toString());

        OrderStateManager.getInstance().notifyOrderStatus("A100", 65000);
        order.updatePrice("fare", 42.5);
        order.passengerManager.updateDriverPosition(new LatLng(31.2000, 121.3500));
        idle();
        assertEquals(View.VISIBLE, order.tipLayout.getVisibility());
        // The straight line from the driver to the end is about 0.645 km north-south and 2.86 km
        // east-west, about 2.93 km in total, shown as "2.9".
        assertEquals("距离终点 2.9公里", order.distanceText.getText().toString());
        assertEquals("42.5", order.priceText.getText().toString());

        List<String> clicks = new ArrayList<>();
        // Callback id 1 receives info window clicks as a JSON string holding the order type and
        // current status.
        order.addCallback(1, values -> clicks.add((String) values[0]));
        map.clickInfoWindow(car);
        assertEquals("{\"type\":1,\"status\":65000}", clicks.get(0));

        OrderStateManager.getInstance().notifyOrderStatus("A100", 105000);
        // After 105000, the lower status 35000 is refused.
        assertFalse(OrderStateManager.getInstance().notifyOrderStatus("A100", 35000));
    }
}
