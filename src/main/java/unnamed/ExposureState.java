package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What of a page has been seen: each exposure id with whether it is in sight now, and the page's url and name.
 */
public class ExposureState {
    public final Map<String, Boolean> exposedMap = new HashMap<>();
    public String pathUrl;
    public String pathName;

    public void clear() {
        exposedMap.clear();
    }
}
