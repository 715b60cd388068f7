package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Default no-op lifecycle handlers around page.
 */
public class BasePageHolder<T> implements PageLifecycle {
    public T page;

    public BasePageHolder(T page) {
        this.page = page;
    }

    public PageState.BackAction onBackPressed() {
        return PageState.BackAction.TYPE_NORMAL;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // false leaves the key event unconsumed.
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onPageEnter(int action, PageState.PageOption pageOption, PageArguments pageParams) {
    }

    public void onPageLeave() {
    }

    public void onNewParams(PageArguments pageParams) {
    }
}
