/*
 * Reads and writes remotely pushed feature settings kept in the APP_Cloud_Config preference file.
 * syncAjxCloudConfig, called on the INSTANCE singleton, sends each incoming key and data pair to
 * its own preference entry, and the "native" key replaces one JSON blob that most static readers
 * parse again on every call. Each reader starts from a hard-coded default and overwrites it only
 * when the expected section and field exist, so a blob that cannot be parsed, or lacks that
 * section, leaves the default in place. Some settings live in separate preference entries, and a
 * few of those are accepted only once per process through the applied flags. Storing the "native"
 * blob also pushes the dsm3 and autotrack switches to their consumers right away.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences.PrefFile;

public enum CloudConfig {
    /**
     * The single instance holds the once-per-process flags used by syncAjxCloudConfig, so every
     * sync must go through it for those flags to take effect.
     */
    INSTANCE;

    /**
     * Set by the first "naviDegradationConfig" sync; later syncs of that key in the same process
     * are dropped and leave the stored config unchanged.
     */
    public boolean naviBackApplied = false;
    /**
     * Same role as naviBackApplied, for "pulseTachometerConfig"; it starts false by the language
     * default.
     */
    public boolean tachometerApplied;

    /**
     * Static and volatile, unlike the two flags above. Once applyDsm3Switch has enabled dsm3 it
     * stays set, so later blobs that turn cdsm3 off do not undo it in this process.
     */
    public static volatile boolean dsm3Applied;

    CloudConfig() {

    }

    /**
     * Both fields keep their class defaults (0 and "") unless a SAFETYTTS section exists; inside
     * it, each missing field falls back to the same default on its own.
     */
    public static SafetyTtsConfig getSafetyTtsConfig() {
        SafetyTtsConfig ttsConfig = new SafetyTtsConfig();
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject safetyObj = rootObj.optJSONObject("SAFETYTTS");
            if (safetyObj != null) {
                ttsConfig.ttsSwitch = safetyObj.optInt("ttsSwitch", 0);
                ttsConfig.ttsContent = safetyObj.optString("ttsContent", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ttsConfig;
    }
    /**
     * True only when SCTX.sctxLongLinkEnable is exactly 1; any other number, a missing field or an
     * unreadable blob gives false.
     */
    public static boolean isSctxLongLinkEnabled() {
        boolean isEnable = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject safetyObj = rootObj.optJSONObject("SCTX");
            if (safetyObj != null) {
                isEnable = safetyObj.optInt("sctxLongLinkEnable", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     * Reads COMMON.isOpenSilentCheck and treats only the value 1 as on.
     */
    public static boolean isSilentCheckOpen() {
        boolean isOpen = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                isOpen = commonObj.optInt("isOpenSilentCheck", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Returns STATIONTTS.ttsContent, or "" when the section, the field or a parseable blob is
     * absent.
     */
    public static String getStationTtsContent() {
        String ttsContent = "";
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject stationObj = rootObj.optJSONObject("STATIONTTS");
            if (stationObj != null) {
                ttsContent = stationObj.optString("ttsContent", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ttsContent;
    }

    /**
     * The list text is returned only while webUrlWhite.sw is true. For example,
     * {"webUrlWhite":{"sw":false,"list":"a,b"}} still returns "", so callers cannot tell a
     * switched-off list from an empty one.
     */
    public static String getWebUrlWhiteList() {
        String webUrlWhiteList = "";
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject listObj = rootObj.optJSONObject("webUrlWhite");
            if (listObj != null) {
                if (listObj.optBoolean("sw", false)) {
                    webUrlWhiteList = listObj.optString("list", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return webUrlWhiteList;
    }

    /**
     * Reads the boolean that the "sctxConfig" sync stores, not the native blob, and is false until
     * that sync has run once.
     */
    public static boolean isAjxInitSctxEnabled(){
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getBoolean("ajx_cloud_initSctx", false);
    }

    /**
     * Backed by the "hijackSave" sync and on by default, so it only turns off after data other
     * than "1" is synced.
     */
    public static boolean isAjxAppSwitchOn() {
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getBoolean("ajx_cloud_appSwitch", true);
    }

    /**
     * The flag is inverted: autotrackDisable 0, or no such field, means enabled. Because the
     * default is true, an unreadable blob keeps tracking on; applyAutotrackSwitch passes this
     * result on.
     */
    public static boolean isAutotrackEnabled() {
        boolean enabled = true;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                enabled = commonObj.optInt("autotrackDisable", 0) == 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Reads COMMON.checkDebugEnabled; only 1 turns it on.
     */
    public static boolean isCheckDebugEnabled() {
        boolean isCheckDebugEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                isCheckDebugEnabled = commonObj.optInt("checkDebugEnabled", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isCheckDebugEnabled;
    }

    /**
     * Defaults to enabled in every fallback path: an empty stored config, or one that fails to
     * parse, both return true. It returns false only for parseable JSON whose sw is not 1, e.g.
     * {"sw":0} gives false and {"sw":1} gives true.
     */
    public static boolean isNaviBackEnabled() {
        String config = getNaviBackConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject rootObj = new JSONObject(config);
                return rootObj.optInt("sw", 0) == 1;
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * Reads COMMON.h5OffLineEnable; only 1 counts as on.
     */
    public static boolean isH5OfflineEnabled() {
        boolean isH5OfflineEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                isH5OfflineEnabled = commonObj.optInt("h5OffLineEnable", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isH5OfflineEnabled;
    }

    /**
     * Reads COMMON.androidNativeGuardServiceEnabled; only 1 counts as on.
     */
    public static boolean isNativeGuardServiceEnabled() {
        boolean guardServiceEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                guardServiceEnabled = commonObj.optInt("androidNativeGuardServiceEnabled", 0)
                        == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return guardServiceEnabled;
    }

    /**
     * Unlike its neighbours, this flag sits at the root of the blob rather than under COMMON, and
     * it is read as a JSON boolean, not as 0 or 1.
     */
    public static boolean isNativeLeoricEnabled() {
        boolean leoricEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            leoricEnabled = rootObj.optBoolean("androidNativeLeoricEnabled", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return leoricEnabled;
    }

    /**
     * Reads COMMON.androidNewSpEnable; only 1 counts as on.
     */
    public static boolean isNewSpEnabled() {
        boolean newSpEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                newSpEnabled = commonObj.optInt("androidNewSpEnable", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newSpEnabled;
    }

    /**
     * Backed by the "screenSave" sync and true until data other than "1" is synced.
     */
    public static boolean isScreenshotEnabled() {
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getBoolean("ajx_cloud_screenshot", true);
    }

    /**
     * Shows the dialog by default: a missing field counts as 1, and an unreadable blob keeps the
     * initial true, so only an explicit value other than 1 hides it.
     */
    public static boolean isPermissionDesDialogShow() {
        boolean permissionDesDialogShow = true;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                permissionDesDialogShow = commonObj.optInt("permissionDesDialogShow", 1) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return permissionDesDialogShow;
    }

    /**
     * Raw text stored by the first "naviDegradationConfig" sync of the process; isNaviBackEnabled
     * parses it.
     */
    public static String getNaviBackConfig() {
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getString("ajx_cloud_naviBackConfig", "");
    }

    /**
     * Opposite default to isNaviBackEnabled: an empty or unparseable config gives false, and the
     * parse error is swallowed without logging.
     */
    public static boolean isTachometerEnabled() {
        String config = getTachometerConfig();
        boolean tachometerEnabled = false;
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject rootObj = new JSONObject(config);
                tachometerEnabled = rootObj.optInt("sw", 0) == 1;
            } catch (JSONException e) {
            }
        }
        return tachometerEnabled;
    }

    /**
     * Raw text stored by the first "pulseTachometerConfig" sync of the process.
     */
    public static String getTachometerConfig() {
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getString("ajx_cloud_Tachometer_Config", "");
    }

    /**
     * Defaults to 10 both when COMMON is missing and when the field is missing inside it.
     */
    public static int getHighYawTipsDistance(){
        int highYawTipsDistance = 10;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                highYawTipsDistance = commonObj.optInt("highYawTipsDistance", 10);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return highYawTipsDistance;
    }

    /**
     * Cache lifetime in hours, defaulting to 24 at both fallback levels.
     */
    public static int getAdCodeCacheExpireHour() {
        int hour = 24;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                hour = commonObj.optInt("adCodeCacheExpireHour", 24);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hour;
    }

    /**
     * Reads PATCHSW.isLaunchValid; the default is 1 rather than 0, so an absent section counts as
     * valid.
     */
    public static int getLaunchValidFlag() {
        int validFlag = 1;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject patchswObj = rootObj.optJSONObject("PATCHSW");
            if (patchswObj != null) {
                validFlag = patchswObj.optInt("isLaunchValid", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return validFlag;
    }

    /**
     * Reads COMMON.uploadAlarm_v2, defaulting to 1.
     */
    public static int getUploadAlarmFlag() {
        int uploadAlarm = 1;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                uploadAlarm = commonObj.optInt("uploadAlarm_v2", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadAlarm;
    }

    /**
     * Passes null as the default, so callers must handle null when no "alcConfig" sync has been
     * stored, unlike the other string getters here.
     */
    public static String getAlcConfig() {
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getString("ajx_cloud_alcConfig", null);
    }

    /**
     * Returns the urls array re-serialised as JSON text, for example ["a","b"] becomes the string
     * ["a","b"], so callers must parse it again. The result is "" when the switch is false or
     * absent, or when urls is missing or not an array.
     */
    public static String getPayWhiteUrls() {
        String urls = "";
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("payWhiteConfig");
            if (commonObj != null) {
                if (commonObj.optBoolean("switch", false)) {
                    JSONArray jsonUrls = commonObj.optJSONArray("urls");
                    if (jsonUrls != null) {
                        urls =  jsonUrls.toString();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urls;
    }

    /**
     * Returns AMapNaviCustomCloud.cloudContent as a plain string, "" when it is absent.
     */
    public static String getAmapNaviCustomContent(){
        String content = "";
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject stationObj = rootObj.optJSONObject("AMapNaviCustomCloud");
            if (stationObj != null) {
                content = stationObj.optString("cloudContent", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Both flags are read as JSON booleans from ANDROID_DSMG3; applyDsm3Switch uses only
     * cdsm3Enabled.
     */
    public static Dsm3Config getDsm3Config() {
        Dsm3Config dsm3Config = new Dsm3Config();
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject dsm3Obj = rootObj.optJSONObject("ANDROID_DSMG3");
            if (dsm3Obj != null) {
                dsm3Config.cdsm3Enabled = dsm3Obj.optBoolean("cdsm3", false);
                dsm3Config.gdsm3Enabled = dsm3Obj.optBoolean("gdsm3", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dsm3Config;
    }

    /**
     * Reads ANDROID_INSTALL_SPACE.minSpace; 0 when absent, which callers receive as no minimum set
     * by this config.
     */
    public static int getMinInstallSpace() {
        int minSpace = 0;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("ANDROID_INSTALL_SPACE");
            if (commonObj != null) {
                minSpace = commonObj.optInt("minSpace", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return minSpace;
    }

    /**
     * Reads COMMON.currentTimeCheck; only 1 counts as on.
     */
    public static boolean isCurrentTimeCheckEnabled() {
        boolean isCurrentTimeCheckEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                isCurrentTimeCheckEnabled = commonObj.optInt("currentTimeCheck", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isCurrentTimeCheckEnabled;
    }

    /**
     * Returns COMMON.etaMode unchanged, defaulting to 0.
     */
    public static int getEtaMode() {
        int etaMode = 0;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                etaMode = commonObj.optInt("etaMode", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return etaMode;

    }

    /**
     * The four fields are filled only when COMMON contains multiCloudsSW535. For example, COMMON
     * {"multiCloudsInterval535":30} without that key still yields interval 60, because the other
     * keys are not read at all.
     */
    public static MultiCloudConfig getMultiCloudConfig() {
        String config = getNativeCloudConfigJson();
        MultiCloudConfig multiCloudConfig = new MultiCloudConfig();
        try {
            JSONObject rootObj = new JSONObject(config);

            // Returning early here gives the same result as the null check below; both leave every
            // field at its class default.
            if (!rootObj.has("COMMON")) {
                return multiCloudConfig;
            }
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                if (commonObj.has("multiCloudsSW535")) {
                    multiCloudConfig.sw = commonObj.optInt("multiCloudsSW535", 0);
                    // Inside the guarded block each optional field still falls back to the same
                    // value as its class default: 60 and 600 here, 0 for hostSw.
                    multiCloudConfig.interval = commonObj.optInt("multiCloudsInterval535", 60);
                    multiCloudConfig.rollback = commonObj.optInt("multiCloudsRollback535", 600);
                    multiCloudConfig.hostSw = commonObj.optInt("multiCloudsHostSW535", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return multiCloudConfig;
    }

    /**
     * The single source for every reader that parses the native blob. It is fetched and parsed
     * again on each call, so a new "native" sync is visible to the next read.
     */
    public static String getNativeCloudConfigJson() {
        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        return preferences.getString("ajx_cloud_nativeCloud", "");
    }

    /**
     * Allowed unless the current app version appears in YYHOT.AndroidHTAbilityDisable. Each entry
     * is compared as text, so a numeric entry matches its string form, and one match is enough to
     * return false.
     */
    public static boolean isHtAbilityAllowed() {
        boolean allowed = true;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject yunObj = rootObj.optJSONObject("YYHOT");
            if (yunObj != null) {
                JSONArray arrObj = yunObj.optJSONArray("AndroidHTAbilityDisable");
                if (arrObj != null) {
                    for (int i = 0; i < arrObj.length(); i++) {
                        // The loop keeps running after a match, but allowed can only go from true
                        // to false, so further entries do not change the result.
                        if (AppVersion.getAppVersion().contentEquals(arrObj.get(i).toString())) {
                            allowed = false;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allowed;
    }

    /**
     * Same rule as the other COMMON flags, written as one expression: a missing section or any
     * value other than 1 gives false.
     */
    public static boolean isNewTtsEnabled() {
        try {
            JSONObject commonObj = new JSONObject(getNativeCloudConfigJson()).optJSONObject("COMMON");
            return commonObj != null && commonObj.optInt("isNewTts", 0) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads COMMON.isAudioInQueue; only 1 counts as on.
     */
    public static boolean isAudioInQueueEnabled() {
        boolean isAudioInQueueEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                isAudioInQueueEnabled = commonObj.optInt("isAudioInQueue", 0) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isAudioInQueueEnabled;
    }

    /**
     * Values read from the "encrypt" section; the "_error_" sync can later force both back to 0 in
     * the stored blob, after which this returns 0 and 0.
     */
    public static EncryptConfig getEncryptConfig() {
        EncryptConfig encryptConfig = new EncryptConfig();
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject encryptObj = rootObj.optJSONObject("encrypt");
            if (encryptObj != null) {
                encryptConfig.valid = encryptObj.optInt("valid", 0);
                encryptConfig.level = encryptObj.optInt("level", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return encryptConfig;
    }

    /**
     * Defaults to 2000 at both fallback levels.
     */
    public static int getPictureMaxLength() {
        int length = 2000;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                length = commonObj.optInt("pictureMaxLength", 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Reads both collection flags from BURYPOINT, each defaulting to 0 on its own.
     */
    public static BuryPointConfig getBuryPointConfig() {
        BuryPointConfig buryPointConfig = new BuryPointConfig();
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject buryPointObj = rootObj.optJSONObject("BURYPOINT");
            if (buryPointObj != null) {
                buryPointConfig.openBasicCollect = buryPointObj.optInt("openBasicCollect", 0);
                buryPointConfig.openNetworkCollect = buryPointObj.optInt("openNetworkCollect", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buryPointConfig;
    }

    /**
     * Matches only the path part of the argument against the keys of PosUploadConfig, so the query
     * string is ignored. For example, "/api/pos?x=1" looks up "/api/pos"; with
     * {"PosUploadConfig":{"/api/pos":30}} it returns 30. It returns -1 when nothing matches, and
     * catches every Exception, not only JSONException.
     */
    public static int getPosUploadInterval(String path) {
        int defaultInterval = -1;
        try {
            String pathName = Uri.parse(path).getPath();
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject configObj = rootObj.optJSONObject("PosUploadConfig");
            if (configObj != null) {
                Iterator<String> keys = configObj.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    if (key.equals(pathName)) {
                        // optInt without a fallback gives 0 when the matched value is not a
                        // number, which differs from the -1 returned when no key matches.
                        defaultInterval = configObj.optInt(key);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultInterval;
    }

    /**
     * Returns COMMON.etravelRemark, defaulting to 0.
     */
    public static int getEtravelRemark() {
        int remark = 0;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                remark = commonObj.optInt("etravelRemark", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remark;
    }

    /**
     * The fallbacks passed to optInt repeat the RouteUploadConfig field defaults, so a missing
     * field and a missing COMMON section give the same values.
     */
    public static RouteUploadConfig getRouteUploadConfig() {
        RouteUploadConfig uploadConfig = new RouteUploadConfig();
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONObject commonObj = rootObj.optJSONObject("COMMON");
            if (commonObj != null) {
                uploadConfig.uploadFailingRouteDelayTime = commonObj.optInt("uploadFailingRouteDelayTime",
                        30);
                uploadConfig.yawThreshold = commonObj.optInt("yawThreshold", 6);
                uploadConfig.yawUploadTimeCoefficient = commonObj.optInt("yawUploadTimeCoefficient",
                        30);
                // Stored as an int, but only 1 counts as true; a missing field counts as 1, so
                // uploads stay on by default.
                uploadConfig.isUploadNotCommonYawRoute = commonObj.optInt("isUploadNotCommonYawRoute",
                        1) == 1;
                uploadConfig.isUploadRoute530 = commonObj.optInt("isUploadRoute530", 1) == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadConfig;
    }

    /**
     * Matches AppVersion.getVersionName(), not the getAppVersion() used by isHtAbilityAllowed,
     * against the root-level sdkDebugSW array; any matching entry turns it on.
     */
    public static boolean isSdkDebugEnabled() {
        boolean isSdkDebugEnabled = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            JSONArray sdkDebugArr = rootObj.optJSONArray("sdkDebugSW");
            if (sdkDebugArr == null) {
                return isSdkDebugEnabled;
            }
            for (int i = 0; i < sdkDebugArr.length(); i++) {
                // A per-entry try lets one unreadable element be logged and skipped while the rest
                // of the array is still checked.
                try {
                    if (AppVersion.getVersionName().contentEquals(sdkDebugArr.get(i).toString())) {
                        isSdkDebugEnabled = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSdkDebugEnabled;
    }

    /**
     * Read from the root of the blob; only 1 counts as on.
     */
    public static boolean isSdkExceptionSwitchOn() {
        boolean isSdkExceptionSwitchOn = false;
        try {
            JSONObject rootObj = new JSONObject(getNativeCloudConfigJson());
            isSdkExceptionSwitchOn = rootObj.optInt("sdkExceptionSwitch", 0) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSdkExceptionSwitchOn;
    }

    /**
     * Routes one synced setting to storage by key, and some keys also change in-memory state. An
     * empty key, empty data or the literal "{}" is ignored before any key is looked at, so a sync
     * cannot clear an entry by sending an empty object. Unknown keys are logged and then dropped.
     */
    public void syncAjxCloudConfig(String key, String data) {
        SdkLogger.getInstance().debug("CloudConfig.syncAjxCloudConfig key:" + key + " "+"value：" + data, null);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data) || "{}".equals(data)) {
            return;
        }

        AppPreferences preferences = new AppPreferences(PrefFile.APP_Cloud_Config);
        switch (key) {
            case "accessibility": {
                // Once AccessibilityState.enabled is true, this key cannot turn it off; only a
                // "whiteDiuList" sync, which first resets the state to false, can.
                boolean enable = "1".equals(data);
                if (AccessibilityState.enabled) {
                    enable = true;
                }
                // Reads the whitelist flag written by the "whiteDiuList" case, so that case's last
                // result decides whether this data is considered at all.
                AppPreferences sharedPref = new AppPreferences(PrefFile.SharedPreferences);
                boolean accessibilityOn = true;
                // devices on the white list always keep accessibility on
                if (sharedPref.getBoolean("ajx_accessibility_whiteList", false)) {
                    AccessibilityState.enabled = true;
                } else {
                    accessibilityOn = enable;
                }
                // Both the stored preference and the in-memory state end up with the same value,
                // whichever branch was taken.
                sharedPref.setBoolean("ajx_accessibility", accessibilityOn);
                AccessibilityState.enabled = accessibilityOn;
                break;
            }
            case "hijackSave":
                // The key names differ from the preference names: "hijackSave" drives
                // isAjxAppSwitchOn and "screenSave" drives isScreenshotEnabled. Only the exact
                // text "1" stores true.
                preferences.setBoolean("ajx_cloud_appSwitch", "1".equals(data));
                break;
            case "screenSave":
                preferences.setBoolean("ajx_cloud_screenshot", "1".equals(data));
                break;
            case "disableHardwareAccelerated":
                preferences.storeString("ajx_cloud_HardwareAccelerated", data);
                break;
            case "naviDegradationConfig":
                // Only the first config per process is stored; the flag is set before storing, and
                // nothing here resets it.
                if (!naviBackApplied) {
                    naviBackApplied = true;
                    preferences.storeString("ajx_cloud_naviBackConfig", data);
                }
                break;
            case "pulseTachometerConfig":
                if (!tachometerApplied) {
                    tachometerApplied = true;
                    preferences.storeString("ajx_cloud_Tachometer_Config", data);
                }
                break;
            case "alcConfig":
                preferences.storeString("ajx_cloud_alcConfig", data);
                break;
            case "sctxConfig":
                // The applied flag is set before parsing, so if this first data is not valid JSON,
                // the stored value stays as it was and later sctxConfig syncs in the same process
                // are still ignored.
                if (!SctxConfigState.getInstance().isApplied()) {
                    SctxConfigState.getInstance().setApplied(true);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only this one boolean is kept; the rest of the sctx JSON is not stored.
                        boolean initSctx = jsonObject.optBoolean("sctxOptimizationSw_android_v3", false);
                        preferences.setBoolean("ajx_cloud_initSctx", initSctx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "rmodeSwitch":
                preferences.storeString("ajx_cloud_rmodeSwitch", data);
                break;
            case "hearingCheck":
                preferences.storeString("ajx_cloud_hearingCheck", data);
                break;
            case "mywalltebtn_show":
                preferences.storeString("ajx_cloud_mywallteBtnShow", data);
                break;
            case "modeSetting":
                preferences.storeString("ajx_cloud_modeSetting", data);
                break;
            case "_error_":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt without a fallback gives 0 when encrypt_error is missing, which falls
                    // outside the range, so nothing changes.
                    int errType = jsonObject.optInt("encrypt_error");
                    // 加密出错时的保护措施
                    if (errType > 1000 && errType < 1202) {
                        JSONObject rootObj = new JSONObject(
                                getNativeCloudConfigJson());
                        JSONObject encryptObj = rootObj.optJSONObject("encrypt");
                        // Only an existing "encrypt" section is rewritten, and the whole blob is
                        // stored again with valid and level set to 0. If the blob has no such
                        // section, or cannot be parsed, nothing is stored.
                        if (encryptObj != null) {
                            encryptObj.put("valid", 0);
                            encryptObj.put("level", 0);
                            preferences.storeString("ajx_cloud_nativeCloud", rootObj.toString());
                        }
                    }
                } catch (JSONException e) {
                    //do nothing
                }
                break;
            case "native":
                // Replaces the whole native blob, then applies the two switches that depend on it.
                // Both apply calls read the blob just stored, so they must run after this write.
                preferences.storeString("ajx_cloud_nativeCloud", data);
                applyDsm3Switch();
                applyAutotrackSwitch();
                break;
            case "whiteDiuList":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray whiteList = jsonObject.optJSONArray("accessibility");
                    AppPreferences sharedPref = new AppPreferences(PrefFile.SharedPreferences);
                    // Everything is reset to off first, so a whitelist sync that matches nothing
                    // leaves accessibility disabled, even if it was on before.
                    sharedPref.setBoolean("ajx_accessibility", false);
                    sharedPref.setBoolean("ajx_accessibility_whiteList", false);
                    AccessibilityState.enabled = false;
                    // accessibilityAll 1 enables accessibility for all devices and returns at
                    // once, so the array is not read.
                    if (jsonObject.optInt("accessibilityAll", 0) == 1) {
                        sharedPref.setBoolean("ajx_accessibility_whiteList", true);
                        sharedPref.setBoolean("ajx_accessibility", true);
                        AccessibilityState.enabled = true;
                        return;
                    }
                    if (whiteList != null) {
                        String systemVersion = AppVersion.getSystemVersion();
                        String versionName = AppVersion.getVersionName();
                        int len = whiteList.length();
                        for (int i = 0; i < len; i++) {
                            // Each entry is cast straight to String. A non-string entry throws
                            // ClassCastException, which the catch below absorbs, ending the scan
                            // with the reset values left in place.
                            String thisVal = (String) whiteList.opt(i);
                            // Entries are compared against both the system version and the app
                            // version name; the first entry that equals either one turns
                            // accessibility and the whitelist flag on, and the scan stops.
                            if (!TextUtils.isEmpty(systemVersion) && systemVersion.equals(thisVal)) {
                                sharedPref.setBoolean("ajx_accessibility", true);
                                sharedPref.setBoolean("ajx_accessibility_whiteList", true);
                                AccessibilityState.enabled = true;
                                break;
                            }
                            if (!TextUtils.isEmpty(versionName) && versionName.equals(thisVal)) {
                                sharedPref.setBoolean("ajx_accessibility", true);
                                sharedPref.setBoolean("ajx_accessibility_whiteList", true);
                                AccessibilityState.enabled = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs at most once successfully per process. If cdsm3 is off, dsm3Applied stays false, so the
     * next "native" sync checks again; once it is on, later syncs return at once.
     */
    public final void applyDsm3Switch() {
        if (dsm3Applied) {
            return;
        }
        boolean cdsmOpen = getDsm3Config().cdsm3Enabled;
        if (cdsmOpen) {
            dsm3Applied = true;
            NaviDataCache.enableDsm3();
        }
    }

    /**
     * Unlike applyDsm3Switch, this runs on every "native" sync and passes the current value each
     * time, so both enabling and disabling take effect.
     */
    public final void applyAutotrackSwitch() {
        PageTracker.getInstance().setEnabled(isAutotrackEnabled());
    }

    /**
     * Result holder for getSafetyTtsConfig; the defaults are returned unchanged when the SAFETYTTS
     * section is missing.
     */
    public static class SafetyTtsConfig {
        /**
         * 播报开关
         */
        public int ttsSwitch = 0;
        /**
         * 播报内容
         */
        public String ttsContent = "";
    }

    /**
     * Holder for getEncryptConfig; zero values are also what the "_error_" sync writes back into
     * the blob.
     */
    public static class EncryptConfig {
        public int valid = 0;
        public int level = 0;
    }

    /**
     * Holder for getBuryPointConfig, with both flags off by default.
     */
    public static class BuryPointConfig {
        public int openBasicCollect = 0;
        public int openNetworkCollect = 0;
    }

    /**
     * Defaults match the fallbacks in getRouteUploadConfig, so a missing COMMON section and
     * missing fields give the same object.
     */
    public static class RouteUploadConfig {
        public int yawThreshold = 6;
        public int uploadFailingRouteDelayTime = 30;
        public int yawUploadTimeCoefficient = 30;
        public boolean isUploadNotCommonYawRoute = true;
        public boolean isUploadRoute530 = true;
    }

    /**
     * Holder for getMultiCloudConfig; these defaults are kept whenever multiCloudsSW535 is absent
     * from COMMON.
     */
    public static class MultiCloudConfig{
        public int sw = 0;
        public int interval = 60;
        public int rollback = 600;
        public int hostSw  =0;
    }

    /**
     * Holder for getDsm3Config; both flags stay false unless ANDROID_DSMG3 sets them.
     */
    public static class Dsm3Config {
        public boolean cdsm3Enabled = false;
        public boolean gdsm3Enabled = false;
    }
}
