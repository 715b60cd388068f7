package unnamed;

/**
 * A single process-wide slot; each assignment replaces the previous listener.
 */
public class CameraCallbackHolder {
    public static CameraLauncher.CaptureListener captureListener;
}
