package com.bailongma.pages.photograph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.bailongma.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.CameraGalleryPageHandler;
import unnamed.CameraLauncher;
import unnamed.PageArguments;
import unnamed.PageState;

public class H5LaunchCameraAndGalleryPage extends AbstractBasePage {
    public static final int REQUEST_CAMERA = 1001;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Set after super so CameraGalleryPageHandler receives onNewParams and onDestroy from the
        // base class.
        lifecycle = new CameraGalleryPageHandler(this);
        // Boolean.TRUE.equals treats missing or non-Boolean arguments as false. The context must
        // be an Activity.
        CameraLauncher.startCamera(Boolean.TRUE.equals(arguments.getObject("isShowAlbumAccess")), (Activity) context,
                REQUEST_CAMERA, Boolean.TRUE.equals(arguments.getObject("frontCamera")));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // null when cancelled or when there is no data. The JS callback then gets null and the
        // page closes with CANCEL.
        String path = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("path") : null;
        JsFunctionCallback callback = (JsFunctionCallback) arguments.getObject("callback");
        if (callback != null) {
            callback.callback(path);
        }
        if (path == null) {
            finishWith(PageState.PageOption.CANCEL, null);
        } else {
            PageArguments result = new PageArguments();
            result.putString("path", path);
            finishWith(PageState.PageOption.OK, result);
        }
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back closes with CANCEL without calling the JS callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWith(PageState.PageOption.CANCEL, null);
            return true;
        }
        return false;
    }

    public void handleDestroy() {
        CameraLauncher.setCaptureListener(null);
    }
}
