// Stands in for the Ajx3 engine's PathUtils.
package com.autonavi.minimap.ajx3.util;

import java.util.ArrayDeque;
import java.util.Deque;

public class PathUtils {

    public static String preProcessUrl(String url) {
        return url == null ? "" : url.trim().replace('\\', '/');
    }

    /** @param folder ends with '/' */
    public static String processPath(String folder, String relative) {
        Deque<String> parts = new ArrayDeque<>();
        String whole = folder + relative;
        int schemeEnd = whole.indexOf("://");
        String prefix = schemeEnd < 0 ? "" : whole.substring(0, schemeEnd + 3);
        for (String part : whole.substring(prefix.length()).split("/", -1)) {
            if ("..".equals(part)) {
                if (!parts.isEmpty()) {
                    parts.removeLast();
                }
            } else if (!".".equals(part)) {
                parts.addLast(part);
            }
        }
        return prefix + String.join("/", parts);
    }
}
