package unnamed;

/**
 * Logs an error that was caught and got over.
 */
public class ErrorLogger {

    public static void log(Throwable e) {
        SdkLogger.log("native", "error", String.valueOf(e));
    }
}
