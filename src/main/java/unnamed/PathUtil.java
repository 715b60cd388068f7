package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;

import java.io.File;

/**
 * Where IM keeps its data: a folder in the app's files.
 */
public class PathUtil {

    public static String getDataPath() {
        return new File(AMapAppGlobal.getApplication().getFilesDir(), "aim").getAbsolutePath();
    }
}
