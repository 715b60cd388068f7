package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.renvibex.activity.NewMapActivity;
import com.tencent.cloud.huiyansdkface.permission_request.PermissionRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceScanTest {

    /** Scans one 100 x 100 preview frame on an 800 x 1600 screen with the face frame given; answers path and faces. */
    static List<Object> scan(int left, int top, int width, int height) throws Exception {
        // The front camera is registered as id 1, and the scan has to open that one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ScanConfig config = new ScanConfig();
        config.screenWidth = 800;
        config.screenHeight = 1600;
        config.density = 2;
        config.frameLeft = left;
        config.frameTop = top;
        config.frameWidth = width;
        config.frameHeight = height;
        List<Object> result = new ArrayList<>();
        FaceScanCapture capture = new FaceScanCapture(config, values -> {
            result.add(values[0]);
            result.add(values[1]);
        });
        capture.start();
        Camera camera = capture.getCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(100, 100);
        camera.setParameters(parameters);
        // A preview frame takes width * height * 3 / 2 bytes: 100 * 100 * 3 / 2 = 15000.
        shadowOf(camera).invokePreviewCallback(new byte[100 * 100 * 3 / 2]);
        ImageLoadingTest.await(() -> !result.isEmpty());
        // After one delivered frame the capture releases the camera and drops its reference.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(capture.getCamera());
        return result;
    }

    @Test
    public void aPreviewFrameIsCroppedToTheFaceFrameSavedAndItsFacesCounted() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // A 600 x 600 frame at (100, 200) fits the 800 x 1600 screen. It is saved at that size
        // under the external cache "scan" folder. A blank frame counts 0 faces.
        List<Object> result = scan(100, 200, 600, 600);
        File picture = new File((String) result.get(0));
        assertEquals(new File(activity.getExternalCacheDir(), "scan"), picture.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(picture.getPath());
        assertEquals(600, saved.getWidth());
        assertEquals(600, saved.getHeight());
        assertEquals(0, result.get(1));
    }

    @Test
    public void aFaceFrameLargerThanThePreviewTakesASquareOfItsWidth() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        // The 900-wide frame is cut to the 800 screen width and then made square: 800 x 800.
        Bitmap saved = BitmapFactory.decodeFile((String) scan(0, 100, 900, 1200).get(0));
        assertEquals(800, saved.getWidth());
        assertEquals(800, saved.getHeight());
    }

    @Test
    public void aPreviewFrameLargerThanTheScreenIsCroppedAtTheFaceFrameScaled() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        ScanConfig config = new ScanConfig();
        config.screenWidth = 50;
        config.screenHeight = 80;
        config.frameLeft = 5;
        config.frameTop = 10;
        config.frameWidth = 20;
        config.frameHeight = 20;
        List<Object> result = new ArrayList<>();
        FaceScanCapture capture = new FaceScanCapture(config, values -> result.add(values[0]));
        capture.start();
        // A 100-wide preview on a 50-wide screen gives scale 2.0. The frame (5, 10, 20, 20)
        // becomes left 10, top 20, width 40, height 40. The check relies on that exact log format.
        capture.scanHandler.scanFrame(new byte[100 * 100 * 3 / 2], 100, 100);
        ImageLoadingTest.await(() -> !result.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SdkLogger").stream()
                .anyMatch(log -> log.msg.contains(" top:20 left:10 width:40 height:40 scale:2.0 ")));
    }

    @Test
    public void aFrameDecodedAfterTheScanStoppedIsDropped() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        List<Object> result = new ArrayList<>();
        FaceScanCapture capture = new FaceScanCapture(new ScanConfig(), values -> result.add(values[0]));
        capture.start();
        // The frame is delivered, then the scan is stopped before its result is posted.
        shadowOf(capture.getCamera()).invokePreviewCallback(new byte[0]);
        capture.stop();
        // Joining the scan thread makes sure the decode has ended before the main looper is
        // drained.
        capture.scanHandler.getLooper().getThread().join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isEmpty());
    }

    @Test
    public void aPermissionDeniedShowsItsDialogAndIsGrantedWhenRetried() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        List<String[]> told = new ArrayList<>();
        PermissionRequester.Listener listener = new PermissionRequester.Listener() {
            public void onResult(String[] permissions) {
                told.add(permissions);
            }

            public boolean isAllGranted(String[] permissions, int[] grantResults) {
                return activity.permissionRequester.isAllGranted(grantResults);
            }

            public boolean handleRationale(String[] permissions, int[] grantResults, PermissionRequester.Callback callback) {
                return false;
            }

            public boolean handleDenied(String[] permissions, int[] grantResults, PermissionRequester.Callback callback) {
                return false;
            }
        };
        String[] camera = {Manifest.permission.CAMERA};
        activity.permissionRequester.request(activity, 7, listener, camera);
        assertArrayEquals(camera, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Removes the system prompt so the next started activity seen is the one from the dialog.
        shadowOf(activity).getNextStartedActivityForResult(); // the system's permission prompt
        // -1 is PackageManager.PERMISSION_DENIED. handleDenied returns false, so the requester
        // shows its own dialog and does not call onResult.
        activity.onRequestPermissionsResult(7, camera, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(told.isEmpty());

        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Coming back from settings re-checks the permission. It is granted now, so onResult is
        // called even with RESULT_CANCELED.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertArrayEquals(camera, told.get(0));

        told.clear();
        String[] microphone = {Manifest.permission.RECORD_AUDIO};
        activity.permissionRequester.request(activity, 8, listener, microphone);
        // 0 is PERMISSION_GRANTED, so the result is reported at once, without a dialog.
        activity.onRequestPermissionsResult(8, microphone, new int[] {0});
        assertArrayEquals(microphone, told.get(0));
    }
}
