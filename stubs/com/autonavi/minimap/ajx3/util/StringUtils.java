// Stands in for the Ajx3 engine's StringUtils: parses node attribute values.
package com.autonavi.minimap.ajx3.util;

import android.content.Context;
import android.graphics.Color;

public class StringUtils {

    public static int parseColor(String value) {
        try {
            String s = value.trim();
            if (s.length() == 4 && s.charAt(0) == '#') {
                s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
            }
            return Color.parseColor(s);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    public static int parseStandUnit2Px(Context context, String value) {
        try {
            return DimensionUtils.standardUnitToPixel(Float.parseFloat(value.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static int[] parse4Int(String value, char sep, int def) {
        String[] parts = value.split(String.valueOf(sep));
        if (parts.length != 1 && parts.length != 4) {
            return null;
        }
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            try {
                result[i] = Integer.parseInt(parts[parts.length == 1 ? 0 : i].trim().replace("px", ""));
            } catch (NumberFormatException e) {
                result[i] = def;
            }
        }
        return result;
    }
}
