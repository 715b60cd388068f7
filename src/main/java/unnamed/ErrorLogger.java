package unnamed;

public class ErrorLogger {

    public static void log(Throwable e) {
        SdkLogger.log("native", "error", String.valueOf(e));
    }
}
