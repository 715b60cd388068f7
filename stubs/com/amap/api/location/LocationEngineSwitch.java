// Stands in for the AMap positioning engine's switch (the engine is native in the SDK): whether the engine's
// cloud switches apply, and the switches themselves, given as reversed base64 JSON.
package com.amap.api.location;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

public class LocationEngineSwitch {
    private static final LocationEngineSwitch instance = new LocationEngineSwitch();
    public boolean enabled;
    public JSONObject switches = new JSONObject();

    public static LocationEngineSwitch getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param content the switches: JSON, base64 encoded, the text reversed
     */
    public void init(Context context, String content) {
        try {
            String encoded = new StringBuilder(content).reverse().toString();
            switches = new JSONObject(new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8"));
        } catch (Exception e) {
            switches = new JSONObject();
        }
    }
}
