package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    /**
     * The global application, set when the test application starts.
     */
    private final Context context = AMapAppGlobal.getApplication();

    private void connect(int type) {
        // A connected, available network of the given type with subtype 0.
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void setActive(NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void wifiAndMobileNetworksGiveTheirLevelsAndNames() {
        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(1, NetworkUtil.getNetworkTypeLevel(context));
        // Levels rise with speed: WiFi 4, LTE 3, NR 5. The type level is 1 for WiFi and 0 with no
        // network.
        assertEquals(4, NetworkUtil.getNetworkLevel(context));
        assertEquals("WiFi", NetworkUtil.getNetworkName(context));
        assertTrue(NetworkUtil.isWifiConnected(context));
        assertTrue(NetworkUtil.isNetworkAvailable());

        connect(ConnectivityManager.TYPE_MOBILE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(3, NetworkUtil.getNetworkLevel(context));
        assertEquals(3, NetworkUtil.getNetworkLevelQuick(context));
        assertEquals("4G", NetworkUtil.getNetworkName(context));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(5, NetworkUtil.getNetworkLevel(context));
        assertFalse(NetworkUtil.isWifiConnected(context));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // With an empty operator name, the carrier name is taken from the operator code.
        shadowOf(tm).setNetworkOperatorName("");
        shadowOf(tm).setNetworkOperator("46001");
        assertEquals("中国联通", NetworkUtil.getCarrierName(context));
    }

    @Test
    public void aLostConnectionIsToldInAToast() {
        setActive(null);
        assertEquals(0, NetworkUtil.getNetworkTypeLevel(context));
        assertFalse(NetworkUtil.isNetworkAvailable());
        // A disconnected network counts as unavailable and is named "无网".
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("无网", NetworkUtil.getNetworkName(context));
        assertFalse(NetworkUtil.isNetworkAvailable());
        // true asks for a toast, which is posted, so the looper is idled before it is read.
        assertFalse(NetworkUtil.checkNetworkAvailable(context, true));
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(context.getString(R.string.network_error_message), text.getText().toString());
    }
}
