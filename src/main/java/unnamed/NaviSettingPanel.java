package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridarel.passenger.R;

/**
 * Process-wide settings panel that keeps chosen navigation options and pushes them into the scene
 * state and the map view.
 */
public class NaviSettingPanel {
    /**
     * Delay before startAutoClose hides the panel: 10000 ms, so ten seconds.
     */
    public static final long AUTO_CLOSE_MS = 10000;
    private static NaviSettingPanel instance;
    private boolean quietMode; // quiet voice chosen (playsound "3")
    public NaviViewWrapper mapController;
    public MapViewHolder sceneState;
    public View rootView;

    private NaviSettingPanel() {
    }

    public static synchronized NaviSettingPanel getInstance(Context context) {
        if (instance == null) {
            instance = new NaviSettingPanel();
        }
        return instance;
    }

    public void setQuietMode(boolean quiet) {
        quietMode = quiet;
    }

    public boolean isQuietMode() {
        return quietMode;
    }

    public void setMapController(NaviViewWrapper mapController) {
        this.mapController = mapController;
    }

    public void setSceneState(MapViewHolder sceneState) {
        this.sceneState = sceneState;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * rootView must be set first, because each lookup below goes through it. Saved values are read
     * from the map data cache, with defaults when nothing is saved.
     */
    public void bindViews() {
        bindGroup(R.id.navi_set_playsound, "playsound", "1");
        bindGroup(R.id.navi_set_caption, "caption", "1");
        bindGroup(R.id.navi_set_view_mode, "viewMode", "1");
        CheckBox autoChange = rootView.findViewById(R.id.navi_set_autochange);
        // The default is "" rather than "1", so the box stays unchecked until "1" has been saved.
        autoChange.setChecked("1".equals(PerformanceMonitor.getInstance().getMapDataCache().getString("autochange", "")));
        autoChange.setOnCheckedChangeListener((button, checked) -> choose("autochange", checked ? "1" : "0"));
    }

    /**
     * The saved value is matched against the tags of the group's radio buttons. If no button
     * carries that tag, none is checked.
     */
    private void bindGroup(int groupId, final String key, String byDefault) {
        RadioGroup group = rootView.findViewById(groupId);
        String value = PerformanceMonitor.getInstance().getMapDataCache().getString(key, byDefault);
        View chosen = group.findViewWithTag(value);
        if (chosen instanceof RadioButton) {
            ((RadioButton) chosen).setChecked(true);
        }
        group.setOnCheckedChangeListener((g, checkedId) -> choose(key, String.valueOf(g.findViewById(checkedId).getTag())));
    }

    /**
     * The value is always saved before anything else, so it is kept even when sceneState or
     * mapController is missing.
     */
    public void choose(String key, String value) {
        PerformanceMonitor.getInstance().getMapDataCache().saveString(key, value);
        // Playsound returns before the sceneState check, so quiet mode takes effect even when no
        // scene is bound. Choosing "3" also stops any speech already playing.
        if ("playsound".equals(key)) {
            setQuietMode("3".equals(value));
            if (quietMode) {
                TtsPlayer.getInstance().stop();
            }
            return;
        }
        if (sceneState == null) {
            return;
        }
        if ("caption".equals(key)) {
            sceneState.setCaptionMode("2".equals(value) ? 1 : 0);
        } else if ("viewMode".equals(key)) {
            // "2" maps to 12, "3" to 13, and any other value, including "1", to 11.
            sceneState.setViewMode("2".equals(value) ? 12 : "3".equals(value) ? 13 : 11);
        } else if ("autochange".equals(key)) {
            sceneState.setAutoChangeZoom("1".equals(value));
        }
        // Options reach the view only when a controller is set. Otherwise they stay in sceneState
        // until the next setOptions call.
        if (mapController != null) {
            mapController.setOptions(sceneState);
        }
    }

    public void startAutoClose() {
        // Captures the view at call time, so a later setRootView does not change which view gets
        // hidden.
        final View panel = rootView;
        if (panel != null) {
            panel.postDelayed(() -> panel.setVisibility(View.GONE), AUTO_CLOSE_MS);
        }
    }
}
