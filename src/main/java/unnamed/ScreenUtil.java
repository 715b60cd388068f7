/*
 * Estimates how many cells of cellWidth pixels fit across the display width, rounding to the
 * nearest whole number and never returning fewer than 1; for example, 1080 / 200 = 5.4 gives 5.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /**
     * Calculate grid cells on screen
     */
    public static int getColumnCount(Context context, int cellWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int columnCount = Math.round((float) width / (float) cellWidth);
        return columnCount == 0 ? 1 : columnCount;
    }
}
