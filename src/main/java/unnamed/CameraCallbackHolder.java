package unnamed;

/**
 * The capture listener that CameraSourceActivity tells when it starts and ends a capture.
 */
public class CameraCallbackHolder {
    public static CameraLauncher.CaptureListener captureListener;
}
