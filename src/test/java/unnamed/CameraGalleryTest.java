package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bailongma.ajx3.Ajx3Page;
import com.bailongma.camera.CameraSourceActivity;
import com.bailongma.pages.photograph.H5LaunchCameraAndGalleryPage;
import com.renvibex.activity.NewMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraGalleryTest {

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static map that outlives each test's application, so
        // it is emptied through reflection.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();   // its roots are this test's folders, not an earlier one's
    }

    @Test
    public void aPageGetsThePhotoTheCameraTook() throws Exception {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        Ajx3Page home = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1);
        final List<Object> answers = new ArrayList<>();
        final List<String> capture = new ArrayList<>();
        // The photo is saved in a folder of this name.
        CameraLauncher.setFolderName("order_photos");
        CameraLauncher.setCaptureListener(new CameraLauncher.CaptureListener() {
            public void onCapture() {
                capture.add("start");
            }

            public void onCaptureEnd() {
                capture.add("end");
            }
        });
        PageArguments args = new PageArguments();
        // Asks for the front camera, sent to the camera app as facing 1.
        args.putObject("frontCamera", true);
        args.putObject("callback", new JsFunctionCallback() {
            public void callback(Object... values) {
                answers.add(values[0]);
            }
        });
        home.startPageForResult(H5LaunchCameraAndGalleryPage.class, args, 5);
        PageAnimationTest.play();

        // The page opens the camera activity through the host activity, so the host receives the
        // result.
        Intent toCamera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSourceActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraSourceActivity camera = Robolectric.buildActivity(CameraSourceActivity.class, toCamera).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertEquals(1, shot.getIntExtra("android.intent.extras.CAMERA_FACING", 0));
        File photo = camera.photo;
        assertEquals("order_photos", photo.getParentFile().getName());
        // Creates the file as the camera app would.
        new FileOutputStream(photo).close();
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());

        // The camera activity's result is handed back to the host, which passes it to the page.
        shadowOf(activity).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals(photo.getAbsolutePath(), answers.get(0));
        assertSame(home, PageStackManager.getCurrentPage());
        assertEquals(PageState.PageOption.OK, home.backResultOption);
        assertEquals(photo.getAbsolutePath(), home.backResultParams.getString("path"));
        assertEquals("[start, end]", capture.toString());
        // The listener is cleared after the capture ends, so it does not hear a later capture.
        assertNull(CameraCallbackHolder.captureListener);
    }

    @Test
    public void backOrACancelledCameraClosesThePageWithoutAPhoto() {
        NewMapActivity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        Ajx3Page home = (Ajx3Page) PageStackManager.start(null, Ajx3Page.class, new PageArguments(), -1);
        home.startPageForResult(H5LaunchCameraAndGalleryPage.class, new PageArguments(), 5);
        PageAnimationTest.play();
        Intent toCamera = shadowOf(activity).getNextStartedActivity();
        // A cancelled camera closes the page with CANCEL and no path.
        shadowOf(activity).receiveResult(toCamera, Activity.RESULT_CANCELED, null);
        assertEquals(PageState.PageOption.CANCEL, home.backResultOption);

        home.startPageForResult(H5LaunchCameraAndGalleryPage.class, new PageArguments(), 5);
        PageAnimationTest.play();
        activity.onBackPressed();
        assertSame(home, PageStackManager.getCurrentPage());

        PageArguments album = new PageArguments();
        // Album access turns the launch into a chooser that offers a gallery pick.
        album.putObject("isShowAlbumAccess", true);
        home.startPageForResult(H5LaunchCameraAndGalleryPage.class, album, 5);
        PageAnimationTest.play();
        toCamera = shadowOf(activity).getNextStartedActivity();
        CameraSourceActivity camera = Robolectric.buildActivity(CameraSourceActivity.class, toCamera).setup().get();
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/12")));
        shadowOf(activity).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // A picked gallery item is passed back as its content URI, not as a file path.
        assertEquals("content://media/external/images/media/12", home.backResultParams.getString("path"));
    }

    @Test
    public void theCameraAppWritesThePhotoThroughAGrantedContentUri() throws Exception {
        // Started with no extras, so it uses its defaults.
        CameraSourceActivity camera = Robolectric.buildActivity(CameraSourceActivity.class).setup().get();
        Intent shot = shadowOf(camera).getNextStartedActivity();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera app gets a content URI and write permission on it, not a file path.
        assertTrue((shot.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The file exists only once the camera app writes it through the URI.
        assertFalse(camera.photo.exists());
        camera.getContentResolver().openOutputStream(output).close();
        assertTrue(camera.photo.exists());
    }

    @Test
    public void aCameraPageRecreatedWhileTheCameraIsOpenKeepsItsPhoto() {
        ActivityController<CameraSourceActivity> controller = Robolectric.buildActivity(CameraSourceActivity.class).setup();
        Intent shot = shadowOf(controller.get()).getNextStartedActivity();
        File photo = controller.get().photo;
        // A recreated camera page must not start the camera again and must keep the photo path it
        // gave the camera app.
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(controller.get()).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(photo.getAbsolutePath(), shadowOf(controller.get()).getResultIntent().getStringExtra("path"));
    }
}
