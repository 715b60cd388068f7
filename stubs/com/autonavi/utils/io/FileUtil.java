// Stands in for AutoNavi's FileUtil: makes a file world-readable (so the installer can read a downloaded APK).
package com.autonavi.utils.io;

import java.io.File;

public class FileUtil {

    public static int permissionAll(File file) {
        return file.setReadable(true, false) ? 0 : -1;
    }
}
