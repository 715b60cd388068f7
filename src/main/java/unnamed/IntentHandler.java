package unnamed;

import android.content.Intent;

/**
 * One of the handlers the activity that holds the pages offers each new intent to, in turn.
 */
public interface IntentHandler {

    /**
     * @return whether the intent was taken; the next handler doesn't see it then
     */
    boolean handleIntent(Intent intent);
}
