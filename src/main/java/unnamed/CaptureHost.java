package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Gives capture code access to the camera and a result handler.
 */
public interface CaptureHost {

    Camera getCamera(); // null once closed

    Handler getResultHandler();
}
