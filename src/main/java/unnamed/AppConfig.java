/*
 * Constants read once when the class initializes: the storage module's app key and two scheme
 * values taken from the server key class.
 */
package unnamed;

import com.autonavi.server.aos.serverkey;

public class AppConfig {
    public static final String appKey = ModuleRegistry.getInstance().getStorageModule().getAppKey();

    public static final class AppSchemes {
        public static final String scheme = serverkey.getAppScheme();
        public static final String secondaryScheme = serverkey.getAppScheme();
    }
}
