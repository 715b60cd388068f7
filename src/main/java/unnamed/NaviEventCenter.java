package unnamed;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class NaviEventCenter {
    private static NaviEventCenter instance;
    public JsFunctionCallback callback;
    public boolean active;
    public int phase = -1; // 0 started, 2 left by hand

    public static synchronized NaviEventCenter getInstance() {
        if (instance == null) {
            instance = new NaviEventCenter();
        }
        return instance;
    }

    public JsFunctionCallback getCallback() {
        return callback;
    }

    /**
     * Without a callback the event is dropped, not queued. The message is {"event":..,"data":..},
     * and data is omitted when null.
     */
    public void post(String event, Object data) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("event", event);
            if (data instanceof Map) {
                // Maps become nested JSON objects, while other values go in as they are.
                message.put("data", new JSONObject((Map) data));
            } else if (data != null) {
                message.put("data", data);
            }
            callback.callback(message.toString());
        } catch (JSONException e) {
            // If building the JSON fails, the event is dropped and nothing is sent.
            e.printStackTrace();
        }
    }

    public void notifyNaviState(boolean naviShowing, String path) {
        active = naviShowing;
        // Sent as 1 or 0, not as a boolean, and path is not used.
        post("onNaviStateChange", naviShowing ? 1 : 0);
    }

    public void notifyNaviPhase(int naviPhase) {
        phase = naviPhase;
        post("onNaviPhase", naviPhase);
    }

    public void notifyMapMode(int mode) {
        post("onMapModeChange", mode);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns the last phase posted, or -1 before any phase notice.
     */
    public int getExitType() {
        return phase;
    }
}
