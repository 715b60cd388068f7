// Stands in for the AMap location engine's switch: whether cloud switches apply, and the switches.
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

    public void init(Context context, String content) {
        try {
            String encoded = new StringBuilder(content).reverse().toString();
            switches = new JSONObject(new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8"));
        } catch (Exception e) {
            switches = new JSONObject();
        }
    }
}
