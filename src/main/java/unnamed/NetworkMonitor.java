package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {

    public enum NetworkState { NONE, WIFI, MOBILE }

    public interface NetworkListener {
        void onStateChanged(NetworkState networkState);
    }

    private static final List<NetworkListener> listeners = new ArrayList<>();
    private static BroadcastReceiver receiver;

    /**
     * No connected network gives NONE. Any connected type other than Wi-Fi, not only cellular, is
     * reported as MOBILE.
     */
    public static NetworkState getState(Context context) {
        NetworkInfo info = NetworkUtil.getConnectedNetworkInfo(context);
        if (info == null) {
            return NetworkState.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILE;
    }

    /**
     * A listener is added only once, however many times it registers.
     */
    public static synchronized void register(Context context, NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // The receiver is registered once, on the application context, for all listeners.
        // removeListener leaves it registered.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkState state = getState(c);
                    // Iterates over a copy so a listener can remove itself during the callback.
                    for (NetworkListener l : new ArrayList<>(listeners)) {
                        l.onStateChanged(state);
                    }
                }
            };
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }
}
