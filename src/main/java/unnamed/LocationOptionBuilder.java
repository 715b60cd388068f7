package unnamed;

import com.amap.api.location.AMapLocationClientOption;

/**
 * Fluent wrapper over a single AMapLocationClientOption.
 */
public class LocationOptionBuilder {
    private final AMapLocationClientOption option = new AMapLocationClientOption();

    public LocationOptionBuilder setMode(AMapLocationClientOption.AMapLocationMode mode) {
        option.setLocationMode(mode);
        return this;
    }

    public LocationOptionBuilder setInterval(long interval) {
        option.setInterval(interval);
        return this;
    }

    public LocationOptionBuilder setCacheEnabled(boolean enabled) {
        option.setLocationCacheEnable(enabled);
        return this;
    }

    public LocationOptionBuilder setNeedAddress(boolean need) {
        option.setNeedAddress(need);
        return this;
    }

    /**
     * Returns the same option instance every time, so later setter calls also change options
     * already built.
     */
    public AMapLocationClientOption build() {
        return option;
    }
}
