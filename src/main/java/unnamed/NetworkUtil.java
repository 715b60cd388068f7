/*
 * Static helpers that read ConnectivityManager and TelephonyManager to grade the device's
 * connection on small integer scales or as display labels, and to report whether it is usable. The
 * scales differ: getNetworkTypeLevel gives Wi-Fi 1 and mobile 2 to 4, while getNetworkLevel and
 * getNetworkLevelWithInfo give Wi-Fi 4 and pass mobile connections to getMobileNetworkLevel or
 * getMobileNetworkClass, which map the telephony network type to 1, 2, 3 or 5. No state is kept;
 * each call queries the system services afresh, and most failures are swallowed into 0, 99,
 * "unknown", false or null.
 */
package unnamed;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_NR;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.minimap.common.R;

import java.util.concurrent.atomic.AtomicReference;

public class NetworkUtil {
    /**
     * Returns 0 for a null context, a missing service or no active network. Otherwise the checks
     * run in order: Wi-Fi gives 1, a non-roaming mobile UMTS link gives 3, a GPRS, CDMA or EDGE
     * subtype gives 2, and anything else stays 4. For example, a roaming UMTS link skips the 3
     * case and, not being one of the three listed subtypes, ends at 4.
     */
    public static int getNetworkTypeLevel(Context context) {
        int networkType = 0;
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager t = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (cm == null || t == null) {
            return 0;
        }

        NetworkInfo networkInfo = null;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo == null) {
            return 0;
        } else {
            // Set before the try, so an exception while reading the type or subtype still yields
            // 4, since an active network is already known to exist.
            networkType = 4;
            try {
                int netType = networkInfo.getType();
                int netSubtype = networkInfo.getSubtype();

                if (netType == ConnectivityManager.TYPE_WIFI) {
                    networkType = 1;
                    return networkType;
                } else if (netType == ConnectivityManager.TYPE_MOBILE
                        && netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                        && !t.isNetworkRoaming()) {
                    networkType = 3;
                    return networkType;
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_GPRS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_CDMA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                    networkType = 2;
                    return networkType;
                } else {
                    networkType = 4;
                }
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
        }
        return networkType;
    }

    /**
     * Wi-Fi scores 4, mobile is graded by getMobileNetworkLevel, and any other connection type, or
     * any exception, leaves 0.
     */
    public static int getNetworkLevel(Context context) {
        int netType = 0;
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }

        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) {
                return 0;
            } else {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 4;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    netType = getMobileNetworkLevel(context, networkInfo);
                }
            }
        } catch (Exception e) {
            // can do nothing, ignore it
        }
        return netType;
    }

    /**
     * Grades by the TelephonyManager's current network type, not by the subtype in info: 1 for the
     * first group, 2 for the second, 3 for LTE and 5 for NR. The value 4 is never returned here;
     * getNetworkLevel uses it for Wi-Fi.
     */
    public static int getMobileNetworkLevel(Context context, NetworkInfo info) {
        if (context == null)
            return 0;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return 0;
        }

        try {
            switch (tm.getNetworkType()) {
                //2G

                case NETWORK_TYPE_IDEN: // 11
                case NETWORK_TYPE_EDGE: // 2
                case NETWORK_TYPE_GPRS: // 1
                case NETWORK_TYPE_CDMA: // 4
                case NETWORK_TYPE_1xRTT: // 7
                    return 1;
                //3g
                case NETWORK_TYPE_EVDO_0: // 5
                case NETWORK_TYPE_EVDO_A: // 6
                case NETWORK_TYPE_UMTS: // 3
                case NETWORK_TYPE_HSDPA: // 8
                case NETWORK_TYPE_HSUPA: // 9
                case NETWORK_TYPE_HSPA: // 10
                case NETWORK_TYPE_EVDO_B: // 12
                case NETWORK_TYPE_EHRPD: // 14
                case NETWORK_TYPE_HSPAP: // 15
                    return 2;
                //4G
                case NETWORK_TYPE_LTE: // 13
                    return 3;
                //5G
                case NETWORK_TYPE_NR: // 20
                    return 5;
            }
            // A type outside the switch gets a second chance: a connected info whose subtype name
            // equals one of three names, ignoring case, counts as 2. Everything else, including a
            // null info, ends at 0.
            if (info != null && info.isConnected()) {
                String subtypeName = info.getSubtypeName();
                if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName)
                        || "CDMA2000".equalsIgnoreCase(subtypeName))
                    return 2;
            }
        } catch (Exception e) {
            // can do nothing, ignore it
        }
        return 0;
    }

    /**
     * Same grading as getMobileNetworkLevel, but an unlisted type, a missing TelephonyManager or
     * an exception returns 99 instead of 0, and the subtype name is never consulted. For example,
     * an unlisted type code yields 99 here but 0 there.
     */
    public static int getMobileNetworkClass(Context context, NetworkInfo info) {
        if (context == null)
            return 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                switch (tm.getNetworkType()) {
                    //2g
                    case NETWORK_TYPE_IDEN: // 11
                    case NETWORK_TYPE_EDGE: // 2
                    case NETWORK_TYPE_GPRS: // 1
                    case NETWORK_TYPE_CDMA: // 4
                    case NETWORK_TYPE_1xRTT: // 7
                        return 1;
                    //3g
                    case NETWORK_TYPE_EVDO_0: // 5
                    case NETWORK_TYPE_EVDO_A: // 6
                    case NETWORK_TYPE_UMTS: // 3
                    case NETWORK_TYPE_HSDPA: // 8
                    case NETWORK_TYPE_HSUPA: // 9
                    case NETWORK_TYPE_HSPA: // 10
                    case NETWORK_TYPE_EVDO_B: // 12
                    case NETWORK_TYPE_EHRPD: // 14
                    case NETWORK_TYPE_HSPAP: // 15
                        return 2;
                    //4g
                    case NETWORK_TYPE_LTE: // 13
                        return 3;

                    //5g
                    case NETWORK_TYPE_NR: // 20
                        return 5;
                    default:
                        return 99;
                }
            }
        } catch (Exception e) {
            // can do nothing, ignore it
        }
        return 99;
    }

    /**
     * Maps the same type groups to "2G" through "5G". An unlisted type returns a fixed label
     * followed by the numeric type, and a null manager or an exception returns "unknown".
     */
    public static String getNetworkTypeName(TelephonyManager tm) {
        if (null != tm) {
            try {
                int nType = tm.getNetworkType();
                switch (nType) {

                    case NETWORK_TYPE_GPRS: // 1
                    case NETWORK_TYPE_EDGE: // 2
                    case NETWORK_TYPE_CDMA: // 4
                    case NETWORK_TYPE_1xRTT: // 7
                    case NETWORK_TYPE_IDEN: // 11
                        return "2G";
                    case NETWORK_TYPE_UMTS: // 3
                    case NETWORK_TYPE_EVDO_0: // 5
                    case NETWORK_TYPE_EVDO_A: // 6
                    case NETWORK_TYPE_HSDPA: //8
                    case NETWORK_TYPE_HSUPA: // 9
                    case NETWORK_TYPE_HSPA: // 10
                    case NETWORK_TYPE_HSPAP: // 15
                    case NETWORK_TYPE_EVDO_B: // 12
                    case NETWORK_TYPE_EHRPD: // 14
                        return "3G";
                    case NETWORK_TYPE_LTE: // 13
                        return "4G";
                    case NETWORK_TYPE_NR: // 20
                        return "5G";
                    default:
                        return "未知网络 " + tm.getNetworkType();
                }
            } catch (Exception e) {
                return "unknown";
            }
        }
        return "unknown";
    }

    /**
     * Shorthand for getNetworkLevelWithInfo that does not capture the NetworkInfo.
     */
    public static int getNetworkLevelQuick(final Context context) {
        return getNetworkLevelWithInfo(context, null);
    }

    /**
     * Matches getNetworkLevel for Wi-Fi (4) and for other types (0), but grades mobile with
     * getMobileNetworkClass, so an unrecognised mobile type gives 99 here rather than 0.
     */
    public static int getNetworkLevelWithInfo(final Context context, AtomicReference<NetworkInfo> outInfo) {
        if (context == null) {
            return 0;
        }
        int netType = 0;
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo networkInfo = null;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // An exception from the connectivity query returns 0 and leaves outInfo untouched.
            return 0;
        }
        if (networkInfo == null) {
            return 0;
        } else {
            // outInfo is filled as soon as an active network is found, before grading, so the
            // caller receives it even when the result is 0 for a non-Wi-Fi, non-mobile type.
            if (outInfo != null) {
                outInfo.set(networkInfo);
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 4;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = getMobileNetworkClass(context, networkInfo);
            }
        }
        return netType;
    }


    /**
     * Starts from the no-network label and replaces it only for a connected network: "WiFi" for
     * Wi-Fi, the text from getNetworkTypeName for mobile, and a fixed unknown-network label for
     * any other type.
     */
    public static String getNetworkName(Context context) {
        String netName = "无网";
        NetworkInfo networkInfo = getConnectedNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netName = "WiFi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                netName = getNetworkTypeName(tm);
            } else {
                netName = "未知网络";
            }
        }
        return netName;
    }

    /**
     * Returns the active network only when it is connected. No service, no network, a disconnected
     * network or any exception, including a null context reaching getSystemService, gives null.
     */
    public static NetworkInfo getConnectedNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return null;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return null;
            }
            return networkInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取运营商名称，如中国联通，中国电信，中国移动
     */
    public static String getCarrierName(Context context) {
        // Stays empty unless the SIM is ready, the operator code is non-empty and the code appears
        // in one of three fixed code sets; each set maps to one fixed name, and unmatched codes
        // also return empty.
        String result = "";

        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {

                String operator = tm.getNetworkOperator();
                if (!TextUtils.isEmpty(operator)) {
                    if ("46001".equals(operator)
                            || "46006".equals(operator)
                            || "46009".equals(operator)) {

                        result = "中国联通";

                    } else if ("46000".equals(operator)
                            || "46002".equals(operator)
                            || "46004".equals(operator)
                            || "46007".equals(operator)) {

                        result = "中国移动";

                    } else if ("46003".equals(operator)
                            || "46005".equals(operator)
                            || "46011".equals(operator)) {

                        result = "中国电信";

                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取当前网络是否连接，及根据配置类型判断网络连接
     *
     * @return 是否联网
     */
    public static boolean isNetworkAvailable() {
        // Takes the application-wide context from AMapAppGlobal, so it can be called without a
        // caller context.
        Context context = AMapAppGlobal.getApplication()
                .getApplicationContext();
        return isNetworkAvailableMode(context);
    }

    public static boolean isNetworkAvailableMode(Context context) {
        // Mode 1 accepts any connected network; every other mode value uses the stricter type
        // check, with no toast.
        int nNetType = MapConfig.getNetworkMode();

        if (nNetType == 1) {
            // 只要网络连接上了，就认为网络可用
            return isNetworkConnected(context);
        } else {
            return checkNetworkAvailable(context, false);
        }
    }

    /**
     * True only when the active network's state is CONNECTED and its type is mobile, Wi-Fi,
     * Bluetooth, Ethernet or WiMAX. With isToast set, a failed check shows the network error
     * message, except when there is no active network at all, since that case returns before the
     * toast step.
     */
    public static boolean checkNetworkAvailable(Context context, boolean isToast) {
        boolean nRet = false;
        if (context == null)
            return nRet;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager throws a NullPointerException here, which the catch
            // turns into false with no toast.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null) {
                return nRet;
            }

            boolean netConnected = info.getState() == NetworkInfo.State.CONNECTED;
            if (netConnected) {
                int netWorkType = info.getType();
                if (netWorkType == ConnectivityManager.TYPE_MOBILE
                        || netWorkType == ConnectivityManager.TYPE_WIFI
                        || (netWorkType == ConnectivityManager.TYPE_BLUETOOTH)
                        || (netWorkType == ConnectivityManager.TYPE_ETHERNET)
                        || (netWorkType == ConnectivityManager.TYPE_WIMAX)) {
                    nRet = true;
                }
            }

            if (!nRet && isToast) {
                ToastHelper.showWithDuration(context.getResources()
                        .getString(R.string.network_error_message), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nRet;
    }

    /**
     * 判断网络连接是否有效
     *
     * @param context
     * @return true有效 false无效
     */
    public static boolean isNetworkConnected(Context context) {
        // getConnectedNetworkInfo already returns null for a disconnected network, so this is true
        // exactly when a connected active network exists.
        NetworkInfo networkInfo = getConnectedNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络连接是否是wifi
     *
     * @param context
     * @return true wifi，false 非wifi或未连接
     */
    public static boolean isWifiConnected(Context context) {
        // True only for a connected active network of type Wi-Fi; every failure path in
        // getConnectedNetworkInfo gives false.
        NetworkInfo networkInfo = getConnectedNetworkInfo(context);
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 获取SIM卡运营商
     */
    public String getSimOperator(Context context) {
        // A null context, a missing service or a SIM that is not ready all give an empty string;
        // otherwise the raw SIM operator code is returned.
        if (context == null) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            return tm.getSimOperator();
        }
        return "";
    }
}
