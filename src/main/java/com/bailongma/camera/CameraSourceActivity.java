package com.bailongma.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.autonavi.gdtaojin.camera.CameraConst;

import java.io.File;

import unnamed.CameraCallbackHolder;

public class CameraSourceActivity extends Activity {
    public static final int REQUEST_CAPTURE = 1;
    public File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation only the photo path is restored. The capture is already running, so it
        // is not launched again.
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        if (CameraCallbackHolder.captureListener != null) {
            CameraCallbackHolder.captureListener.onCapture();
        }
        File folder = new File(getFilesDir(), CameraConst.FOLDER_NAME);
        folder.mkdirs();
        // Named by the current milliseconds under the app files folder. It is shared with the
        // camera through the authority package name + ".fileprovider".
        photo = new File(folder, System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (getIntent().getBooleanExtra("frontCamera", false)) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        Intent start = capture;
        if (getIntent().getBooleanExtra("isShowAlbumAccess", false)) {
            // With album access, a chooser offers the camera plus a gallery pick.
            start = Intent.createChooser(capture, null);
            start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)});
        }
        startActivityForResult(start, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A gallery pick returns a URI in data. Without one, the photo file path is returned.
            Uri picked = data == null ? null : data.getData();
            setResult(RESULT_OK, new Intent().putExtra("path", picked != null ? picked.toString() : photo.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        // onCaptureEnd fires on cancel as well as on success.
        if (CameraCallbackHolder.captureListener != null) {
            CameraCallbackHolder.captureListener.onCaptureEnd();
        }
        finish();
    }
}
