/*
 * Caches the user_ad_code value from the default preference file in a static field. getAdCode
 * reads storage only while the cache is null or empty, and setAdCode and clearAdCode update
 * storage and the cache together.
 */
package unnamed;

import android.text.TextUtils;

public class AdCodeStore {
    public static String adCode;

    public static String getAdCode(){
        // A stored empty value leaves the cache empty, so every call reads preferences again.
        if(TextUtils.isEmpty(adCode)){
            AppPreferences preferences = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);

            adCode = preferences.getString("user_ad_code", "");
            return adCode;
        }else {
            return adCode;
        }

    }

    public static void clearAdCode() {
        AppPreferences preferences = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
        preferences.removeKey("user_ad_code");
        adCode = null;
    }

    public static void setAdCode(String adCode) {
        AppPreferences preferences = new AppPreferences(AppPreferences.PrefFile.SharedPreferences);
        preferences.storeString("user_ad_code", adCode);
        AdCodeStore.adCode = adCode;
    }

}
