package unnamed;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviPath;

/**
 * Navigation callbacks on top of AMapNaviListener. The single and array onInnerNaviInfoUpdate
 * overloads are separate methods, and implementers must provide both.
 */
public interface NaviEventListener extends AMapNaviListener {
    void onSelectRouteId(int routeId);

    void updateBackupPath(NaviPath[] paths);

    void onGetNavigationText(int type, String text);

    void onInnerNaviInfoUpdate(InnerNaviInfo innerNaviInfo);

    void onInnerNaviInfoUpdate(InnerNaviInfo[] innerNaviInfos);

    void onStopNavi();

    void onSuggestChangePath(long oldPathId, long newPathId, int reason, String reasonText);

    void onUpdateNaviPath();
}
