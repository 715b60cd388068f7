package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProviderMap extends HashMap<Class, List<Class>> {

    {
        addMapping(PrimaryProvider.class, PrimaryProviderData.class);
        addMapping(SecondaryProvider.class, SecondaryProviderData.class);
        addMapping(TertiaryProvider.class, TertiaryProviderData.class);
    }

    public final void addMapping(Class key, Class dataClass) {
        if (!containsKey(key)) {
            put(key, new ArrayList<>());
        }
        get(key).add(dataClass);
    }
}
