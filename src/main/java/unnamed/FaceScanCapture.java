package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.autonavi.minimap.ajx3.R;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class FaceScanCapture extends Handler implements CaptureHost, Camera.PreviewCallback {
    public final JsFunctionCallback callback;
    public FaceScanHandler scanHandler;
    public Camera camera;

    public FaceScanCapture(final ScanConfig config, JsFunctionCallback callback) throws InterruptedException {
        super(Looper.getMainLooper());
        this.callback = callback;
        final CountDownLatch ready = new CountDownLatch(1);
        new Thread(() -> {
            Looper.prepare();
            scanHandler = new FaceScanHandler(this, config);
            ready.countDown();
            Looper.loop();
        }, "FaceScan").start();
        ready.await();
    }

    public void start() throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
            }
        }
        camera = Camera.open(id);
        camera.setPreviewTexture(new SurfaceTexture(0));
        camera.setOneShotPreviewCallback(this);
        camera.startPreview();
    }

    public void stop() {
        scanHandler.obtainMessage(R.id.quit).sendToTarget();
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public Handler getResultHandler() {
        return this;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        scanHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        if (camera == null) { // stopped while a frame was being decoded
            return;
        }
        if (message.what == R.id.decode_failed) {
            camera.setOneShotPreviewCallback(this);
        } else if (message.what == R.id.decode_succeeded) {
            stop();
            Bundle result = message.getData();
            callback.callback(result.getString("face_image_file_path"), result.getInt("face_number"));
        }
    }
}
