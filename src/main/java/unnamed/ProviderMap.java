/*
 * Maps each key class to a list of classes, filled with four fixed pairs by the instance
 * initializer whenever an instance is built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProviderMap extends HashMap<Class, List<Class>> {

    {
        addMapping(H5PageNavigator.class, H5PageOpener.class);
        addMapping(WebViewHandler.class, WebViewHandler.class);
        addMapping(PageRegistry.class, PageRegistry.class);
        addMapping(SearchService.class, PageSearchService.class);
    }

    public final void addMapping(Class key, Class dataClass) {
        // Repeated pairs are appended again, not deduplicated.
        if (!containsKey(key)) {
            put(key, new ArrayList<>());
        }
        get(key).add(dataClass);
    }
}
