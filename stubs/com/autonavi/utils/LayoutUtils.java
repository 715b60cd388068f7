// Stands in for AutoNavi's LayoutUtils: turns a script colour #RRGGBBAA into Android's #AARRGGBB.
package com.autonavi.utils;

public class LayoutUtils {

    public static String ajxColorAdapter(String color) {
        if (color != null && color.length() == 9 && color.startsWith("#")) {
            return "#" + color.substring(7) + color.substring(1, 7);
        }
        return color;
    }
}
