// Stands in for AutoNavi's com.autonavi.common.tool.IOUtil: closes a stream, ignoring a failure to close.
package com.autonavi.common.tool;

import java.io.Closeable;

public class IOUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
