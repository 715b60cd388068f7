package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;

import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.ajx3.upgrade.QrScanPage;
import com.bailongma.pages.webivew.page.WebViewPage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvibex.activity.NewMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    /**
     * Writes text as a 200 x 200 black-on-white QR code to a PNG file, so decodeQrCode reads a
     * real picture. Returns the absolute path.
     */
    static String qrPicture(String text, File file) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // A set bit in the matrix is a dark module.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void devicesHelpersWorkForThePageOnTop() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // The helpers act on the page on top of the stack, so one is pushed first.
        PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1);
        DeviceUtils.copyToClipboard("order A100");
        assertEquals("order A100", DeviceUtils.getClipboardText());
        // The window takes brightness as a 0..1 fraction. 140 is above the 0..100 scale, so it
        // ends at full brightness, 1.0.
        DeviceUtils.setScreenBrightness(140);
        assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // The system value is on a 0..255 scale, read back as a percentage: 51 / 255 * 100 = 20.
        assertEquals(20, DeviceUtils.getScreenBrightness());
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // The torch can only be switched once a camera with id "0" is registered with the shadow
        // camera service.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        DeviceUtils.setFlashlight(1);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        DeviceUtils.setFlashlight(0);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        File picture = new File(activity.getCacheDir(), "qr.png");
        // A decoded code that is a link opens a WebViewPage loading it. play() runs the push
        // animation so that page becomes current.
        DeviceUtils.decodeQrCode(activity, qrPicture("https://help.bridarel.com/qr?code=7", picture));
        PageAnimationTest.play();
        WebViewPage page = (WebViewPage) PageStackManager.getCurrentPage();
        assertEquals("https://help.bridarel.com/qr?code=7", shadowOf(page.webView).getLastLoadedUrl());

        DeviceUtils.openQrScan();
        PageAnimationTest.play();
        assertTrue(PageStackManager.getCurrentPage() instanceof QrScanPage);
    }

    @Test
    public void vibrationStopsAfterItsDurationOrWhenAskedTo() throws Exception {
        Robolectric.buildActivity(NewMapActivity.class).setup();
        ShadowVibrator vibrator = shadowOf(DeviceUtils.getVibrator());
        vibrator.setHasVibrator(true);
        // The vibration stops by itself once its time is over, and the executor is then cleared to
        // null.
        DeviceUtils.vibrate(1, 1, 1);
        assertTrue(vibrator.isVibrating());
        DeviceUtils.getVibrateExecutor().awaitTermination(3, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(vibrator.isVibrating());
        assertNull(DeviceUtils.getVibrateExecutor());
        DeviceUtils.vibrate(1, 1, 0);
        java.util.concurrent.ScheduledExecutorService first = DeviceUtils.getVibrateExecutor();
        // A new vibrate call shuts down the executor of the previous one while the new vibration
        // keeps running.
        DeviceUtils.vibrate(1, 60, 0);
        assertTrue(first.awaitTermination(3, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(vibrator.isVibrating());
        // vibrate(0, 0, 0) stops at once and clears the executor.
        DeviceUtils.vibrate(0, 0, 0);
        assertFalse(vibrator.isVibrating());
        assertNull(DeviceUtils.getVibrateExecutor());
    }

    @Test
    public void permissionsAppsAndPicturesWithoutACode() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Status is -1 for null or an unknown name, 0 for a known permission not granted, and 1
        // once granted.
        assertEquals(-1, DeviceUtils.getPermissionStatus(null));
        assertEquals(-1, DeviceUtils.getPermissionStatus("bluetooth"));
        assertEquals(0, DeviceUtils.getPermissionStatus("camera"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1, DeviceUtils.getPermissionStatus("camera"));
        assertEquals(1, DeviceUtils.getPermissionStatus("photo"));

        // The check looks the package up by name, so registering a PackageInfo with that name is
        // enough.
        assertFalse(DeviceUtils.isWeChatInstalled(activity));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(DeviceUtils.isWeChatInstalled(activity));
        assertFalse(DeviceUtils.isAlipayInstalled(activity));

        Page home = PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1);
        // A blank picture holds no code, so decoding leaves the page stack unchanged.
        Bitmap blank = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        File picture = new File(activity.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceUtils.decodeQrCode(activity, picture.getAbsolutePath());
        assertSame(home, PageStackManager.getCurrentPage());
    }
}
