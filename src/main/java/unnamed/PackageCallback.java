/*
 * Callback receiving router maps keyed by integer, after loading or updating.
 */
package unnamed;

import java.util.HashMap;

public interface PackageCallback {
    void onRoutersUpdated(HashMap<Integer, RouterInfo> hashMap);

    void onRoutersLoaded(HashMap<Integer, RouterInfo> hashMap);
}
