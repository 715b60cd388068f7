// Stands in for AutoNavi's com.autonavi.utils.io.FileUtil: makes a file in the app's private folder readable
// by everyone (so that the installer can read a downloaded APK); 0 when done, -1 when not.
package com.autonavi.utils.io;

import java.io.File;

public class FileUtil {

    public static int permissionAll(File file) {
        return file.setReadable(true, false) ? 0 : -1;
    }
}
