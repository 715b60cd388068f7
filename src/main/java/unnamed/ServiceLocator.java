package unnamed;

import java.util.List;
import java.util.Map;

public class ServiceLocator {
    public static ServiceRegistry registry = new ServiceRegistry.Builder().build();

    public static void init(ProviderMap providers) {
        ServiceRegistry.Builder builder = new ServiceRegistry.Builder();
        // Only the first class in each list is instantiated, through its no-arg constructor. Any
        // failure aborts init and leaves the old registry in place.
        for (Map.Entry<Class, List<Class>> entry : providers.entrySet()) {
            try {
                builder.services.put(entry.getKey(), entry.getValue().get(0).newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + entry.getValue().get(0), e);
            }
        }
        registry = builder.build();
    }

    /**
     * Returns null for an unregistered type.
     */
    public static <T> T getService(Class<T> type) {
        return type.cast(registry.services.get(type));
    }
}
