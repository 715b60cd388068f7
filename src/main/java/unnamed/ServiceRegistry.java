package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
    public final Map<Class<?>, Object> services;

    /**
     * Copies the builder's map and wraps it read-only, so later changes to the builder do not
     * reach this registry.
     */
    public ServiceRegistry(Builder builder) {
        services = Collections.unmodifiableMap(new HashMap<>(builder.services));
    }

    /**
     * Checks if a service instance exist for a given service type.
     *
     * @param type the service to look for
     * @return true if service registered, false otherwise
     */
    public boolean containsService(Class<?> type) {
        return services.containsKey(type);
    }

    /**
     * Builder class for the service store.
     */
    public static final class Builder {
        public final Map<Class<?>, Object> services;

        /**
         * Creates a new instance of this builder class.
         */
        public Builder() {
            services = new HashMap<>();
        }

        /**
         * Builds the {@link ServiceRegistry} instance.
         *
         * @return a newly instantiated {@link ServiceRegistry}.
         */
        public ServiceRegistry build() {
            // Each build takes a new snapshot of the builder's current map, so one builder can
            // produce several registries.
            return new ServiceRegistry(this);
        }
    }
}
