/*
 * Provides a PageLifecycle that ignores every callback. Back presses report the normal back
 * action, and key presses return false so the event is left unhandled. All other hooks do nothing.
 * This suits a page that needs a lifecycle object without any behaviour of its own.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

public final class NoOpPageLifecycle implements PageLifecycle {

    @Override
    public PageState.BackAction onBackPressed() {
        return PageState.BackAction.TYPE_NORMAL;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onPageEnter(int action, PageState.PageOption pageOption, PageArguments pageParams) {
    }

    @Override
    public void onPageLeave() {
    }

    @Override
    public void onNewParams(PageArguments pageParams) {
    }
}
