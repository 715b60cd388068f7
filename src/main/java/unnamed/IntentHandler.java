package unnamed;

import android.content.Intent;

/**
 * Single-method callback that takes an Intent and reports a boolean result.
 */
public interface IntentHandler {

    boolean handleIntent(Intent intent);
}
