/*
 * Forwards activity results, key presses and destruction from the page holder to the wrapped
 * camera-and-gallery page. onKeyDown returns whatever the page's key handler returns.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.bailongma.pages.photograph.H5LaunchCameraAndGalleryPage;

/**
 * Description: 拍照上传相. <br>
 */
public class CameraGalleryPageHandler extends BasePageHolder<H5LaunchCameraAndGalleryPage> {

    public CameraGalleryPageHandler(H5LaunchCameraAndGalleryPage page) {
        super(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        page.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return page.handleKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        page.handleDestroy();
    }
}
