package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * The owner of a face scan's camera preview: its camera (null once closed) and the handler that takes the scan's
 * results (R.id.decode_succeeded, R.id.decode_failed).
 */
public interface CaptureHost {

    Camera getCameraManager();

    Handler getScanHandler();
}
