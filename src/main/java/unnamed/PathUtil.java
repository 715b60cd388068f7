package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;

import java.io.File;

public class PathUtil {

    /**
     * The "aim" folder under the app's internal files directory.
     */
    public static String getDataPath() {
        return new File(AMapAppGlobal.getApplication().getFilesDir(), "aim").getAbsolutePath();
    }
}
