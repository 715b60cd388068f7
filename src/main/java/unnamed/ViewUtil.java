/*
 * Display helpers that convert dp to pixels, read the screen size, and turn timestamps and
 * durations into short labels.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ViewUtil {

    /**
     * Multiplies by the display density: 16 dp at density 3 gives 48 px.
     */
    public static float dpToPx(float valueInDp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Compares the time with now in the default time zone, in order: same day of year, same week,
     * then same month, each also requiring the same year. Anything else prints "yyyy/MM", and a
     * week spanning New Year falls through to the later checks.
     */
    public static String formatDateLabel(long time) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int currentYear = cal.get(Calendar.YEAR);
        int currentDay=cal.get(Calendar.DAY_OF_YEAR);
        int currentWeek = cal.get(Calendar.WEEK_OF_YEAR);

        Calendar cal2= Calendar.getInstance();
        cal2.setTimeInMillis(time);

        int lastYear = cal2.get(Calendar.YEAR);
        int lastDay = cal2.get(Calendar.DAY_OF_YEAR);
        int lastWeek = cal2.get(Calendar.WEEK_OF_YEAR);

        if (currentDay == lastDay && currentYear == lastYear) {
            return "今天";
        }

        if(currentWeek == lastWeek && currentYear == lastYear){
            return "本周";
        }

        if(cal.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) && currentYear == lastYear){
            return "本月";
        }

        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        return format.format(date);
    }


    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return new int[]{width, height};
    }

    /**
     * Anything under one second shows as "00:01". Formatting in GMT keeps the local offset out, so
     * 65,000 ms gives "01:05" and 3,725,000 ms gives "01:02:05"; HH wraps at 24 hours.
     */
    public static String formatDuration(long duration){
        String result = "00:01";

        if(duration < 1000){
            return result;
        }

        Date date = new Date(duration);
        SimpleDateFormat format = new SimpleDateFormat(duration >= 3600000 ? "HH:mm:ss" : "mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        result = format.format(date);

        return result;
    }
}
