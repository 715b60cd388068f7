package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ExposureState {
    public final Map<String, Boolean> exposedMap = new HashMap<>();
    public String pathUrl;
    public String pathName;

    public void clear() {
        exposedMap.clear();
    }
}
