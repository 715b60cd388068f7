package unnamed;

/**
 * Singleton registry of module instances.
 *
 */
public class ModuleRegistry {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ModuleRegistry instance;
    /**
     * Each slot stays null until a module of its type is registered.
     */
    public NetModule netModule;
    public AjxModule storageModule;
    public ImageModule imageModule;
    public PlayerListener cacheModule;
    public PageView dbModule;
    public JsBridgeHandler mediaModule;
    public LocationModule locationModule;
    public AudioModule audioModule;
    public AnalyticsModule analyticsModule;
    public FileModule fileModule;
    public AjxPlugin sensorModule;

    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    public AnalyticsModule getAnalyticsModule() {
        return analyticsModule;
    }

    public AjxPlugin getSensorModule() {
        return sensorModule;
    }

    public AjxModule getStorageModule() {
        return storageModule;
    }

    public ImageModule getImageModule() {
        return imageModule;
    }

    public PlayerListener getCacheModule() {
        return cacheModule;
    }

    public PageView getDbModule() {
        return dbModule;
    }

    public JsBridgeHandler getMediaModule() {
        return mediaModule;
    }

    public AudioModule getAudioModule() {
        return audioModule;
    }

    public LocationModule getLocationModule() {
        return locationModule;
    }

    public FileModule getFileModule() { return fileModule; }

    public NetModule getNetModule() {
        return netModule;
    }

    /**
     * Every module is tested against every type, so one object can fill several slots. A later
     * module of the same type replaces the earlier one.
     */
    public void registerModules(AjxBase... modules) {

        // A null array throws here, while a null element simply matches nothing.
        for (AjxBase module : modules) {
            if (module instanceof NetModule) {
                this.netModule = (NetModule) module;
            }
            if (module instanceof AjxModule) {
                this.storageModule = (AjxModule) module;
            }
            if (module instanceof ImageModule) {
                this.imageModule = (ImageModule) module;
            }
            if (module instanceof PlayerListener) {
                this.cacheModule = (PlayerListener) module;
            }
            if (module instanceof PageView) {
                this.dbModule = (PageView) module;
            }
            if (module instanceof JsBridgeHandler) {
                this.mediaModule = (JsBridgeHandler) module;
            }
            if (module instanceof LocationModule) {
                this.locationModule = (LocationModule) module;
            }
            if (module instanceof AudioModule) {
                this.audioModule = (AudioModule) module;
            }
            if (module instanceof AnalyticsModule) {
                this.analyticsModule = (AnalyticsModule) module;
            }
            if (module instanceof FileModule) {
                this.fileModule = (FileModule) module;
            }
            if (module instanceof AjxPlugin) {
                this.sensorModule = (AjxPlugin) module;
            }
        }
    }
}
