// Stands in for AutoNavi's com.autonavi.utils.LayoutUtils: turns a page script's colour (#RRGGBBAA, alpha last)
// into Android's form (#AARRGGBB); other forms pass unchanged.
package com.autonavi.utils;

public class LayoutUtils {

    public static String ajxColorAdapter(String color) {
        if (color != null && color.length() == 9 && color.startsWith("#")) {
            return "#" + color.substring(7) + color.substring(1, 7);
        }
        return color;
    }
}
