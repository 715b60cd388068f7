package unnamed;

/**
 * Callbacks from the navigation view wrapper. onViewModeChange receives the code that
 * switchViewMode returned.
 */
public interface NaviListener {
    void onAngleModeChanged(MapViewHolder.NaviAngleMode naviAngleMode);

    void onMapTypeChanged(MapViewHolder.MapTypeCode mapTypeCode);

    boolean onNaviBackClick();

    void onNaviSettingClick();

    void onNaviViewShowMode(int currentShowMode);

    void onOverviewButtonClick();

    void onViewModeChange(int code, int naviModule); // code 0 done; naviModule 1 navigation, 0 the map

    void onSCTXNaviViewLoaded();
}
