/*
 * Receives conversation lists on first load and on later updates, or an IM error.
 */
package unnamed;

import java.util.List;

public interface ConversationListCallback {

    void onListLoaded(List<Conversation> list);

    void onListUpdated(List<Conversation> list);

    void onError(ImError imError);

}
