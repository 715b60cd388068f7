package unnamed;

/**
 * What the SCTX navigation view tells the driver navigation: its buttons, mode changes and errors
 * (onViewModeChange: code 0 done, naviModule 1 navigation shown, 0 the map).
 */
public interface NaviListener {
    void onAngleModeChanged(MapViewHolder.NaviAngleMode naviAngleMode);

    void onMapTypeChanged(MapViewHolder.MapTypeCode mapTypeCode);

    boolean onNaviBackClick();

    void onNaviSettingClick();

    void onNaviViewShowMode(int currentShowMode);

    void onOverviewButtonClick();

    void onViewModeChange(int code, int naviModule);

    void onSCTXNaviViewLoaded();
}
