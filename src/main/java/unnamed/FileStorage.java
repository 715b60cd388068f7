package unnamed;

import com.autonavi.amap.app.AMapAppGlobal;

import java.io.File;

public class FileStorage {

    public static File getBaseDir() {
        return AMapAppGlobal.getApplication().getFilesDir();
    }

    public static boolean isFileValid(String path) {
        File file = new File(path);
        return file.exists() && file.canRead();
    }
}
