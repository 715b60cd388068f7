package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Activity-style callbacks for a page, plus hooks for entering, leaving and receiving new
 * parameters.
 */
public interface PageLifecycle {
    PageState.BackAction onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onWindowFocusChanged(boolean hasFocus);

    void onPageEnter(int action, PageState.PageOption pageOption, PageArguments pageParams);

    void onPageLeave();

    void onNewParams(PageArguments pageParams);
}
