/*
 * Routes TinkerLog output to Android's Log, filtered by the shared static logLevel. A message
 * prints when logLevel is at or below its threshold: 0 for verbose, 1 for debug, 2 for info, 3 for
 * warn and 4 for error. These five methods drop the message when the argument array is null.
 * printErrStackTrace ignores logLevel and always logs at error level: it keeps the raw format when
 * the arguments are null, turns a null text into an empty one, and appends the stack trace.
 */
package unnamed;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerLogPrinter implements TinkerLog.TinkerLogImp {

    /**
     * For example, a level of 2 keeps info, warn and error, and drops debug and verbose.
     */
    public static int logLevel = 0;

    public TinkerLogPrinter() {
    }

    @Override
    public void d(String tag, String format, Object... objects) {
        if (logLevel <= 1) {
            if (objects != null) {
                Log.d(tag, String.format(format, objects));
            }
        }

    }

    @Override
    public void e(String tag, String format, Object... objects) {
        if (logLevel <= 4) {
            if (objects != null) {
                Log.e(tag, String.format(format, objects));
            }
        }

    }

    @Override
    public void i(String tag, String format, Object... objects) {
        if (logLevel <= 2) {
            if (objects != null) {
                Log.i(tag, String.format(format, objects));
            }
        }

    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... objects) {
        String log = format;
        if (objects != null) {
            log = String.format(format, objects);
        }
        if (log == null) {
            log = "";
        }
        log = log + "  " + Log.getStackTraceString(tr);
        Log.e(tag, log);
    }

    @Override
    public void v(String tag, String format, Object... objects) {
        if (logLevel <= 0) {
            if (objects != null) {
                Log.v(tag, String.format(format, objects));
            }
        }

    }

    @Override
    public void w(String tag, String format, Object... objects) {
        if (logLevel <= 3) {
            if (objects != null) {
                Log.w(tag, String.format(format, objects));
            }
        }

    }
}
