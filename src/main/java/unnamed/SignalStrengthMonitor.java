package unnamed;

import android.content.Context;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.autonavi.amap.app.AMapAppGlobal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignalStrengthMonitor {
    private static SignalStrengthMonitor instance;
    private final List<SignalStrengthListener> listeners = new CopyOnWriteArrayList<>();
    private TelephonyManager telephony;
    private PhoneStateListener phoneListener;

    public interface SignalStrengthListener {
        void onSignalStrength(SignalStrengthInfo strengthInfo, int strength);

        void onSignalStrengthStatus(boolean supported, boolean enabled);
    }

    public static class SignalStrengthInfo {
        public final int level;
        public final int dbm;

        public SignalStrengthInfo(int level, int dbm) {
            this.level = level;
            this.dbm = dbm;
        }
    }

    public static synchronized SignalStrengthMonitor getInstance() {
        if (instance == null) {
            instance = new SignalStrengthMonitor();
        }
        return instance;
    }

    /**
     * The phone listener is installed once, on the first register. Later calls only add to the
     * list.
     */
    public synchronized void register(SignalStrengthListener listener) {
        listeners.add(listener);
        if (phoneListener == null) {
            telephony = (TelephonyManager) AMapAppGlobal.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                phoneListener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        // getCellSignalStrengths needs API level 29. dbm comes from the first
                        // cell, or is 0 when no cell is reported.
                        List<CellSignalStrength> cells = signalStrength.getCellSignalStrengths();
                        int dbm = cells.isEmpty() ? 0 : cells.get(0).getDbm();
                        SignalStrengthInfo info = new SignalStrengthInfo(signalStrength.getLevel(), dbm);
                        // The list is copy-on-write, so listeners may unregister from inside the
                        // callback.
                        for (SignalStrengthListener l : listeners) {
                            l.onSignalStrength(info, dbm);
                        }
                    }
                };
                telephony.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            }
        }
        // supported means the telephony service exists. enabled means the phone listener is
        // installed.
        listener.onSignalStrengthStatus(telephony != null, phoneListener != null);
    }

    public void unregister(SignalStrengthListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stops updates and drops all listeners. A later register installs a fresh phone listener.
     */
    public synchronized void release() {
        if (phoneListener != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        listeners.clear();
    }
}
