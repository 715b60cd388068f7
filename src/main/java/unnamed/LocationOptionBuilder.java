package unnamed;

import com.amap.api.location.AMapLocationClientOption;

/**
 * The location client's settings, made into a fresh option on each build.
 */
public class LocationOptionBuilder {
    private AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean cacheEnabled = true;
    private boolean needAddress = true;

    public LocationOptionBuilder setMode(AMapLocationClientOption.AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public LocationOptionBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationOptionBuilder setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        return this;
    }

    public LocationOptionBuilder setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public AMapLocationClientOption build() {
        return new AMapLocationClientOption().setLocationMode(mode).setInterval(interval)
                .setLocationCacheEnable(cacheEnabled).setNeedAddress(needAddress);
    }
}
