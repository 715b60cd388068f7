/*
 * Result of loading conversations: a list on success, or an IM error otherwise.
 */
package unnamed;

import java.util.List;

/**
 * IM结果监听器
 */
public interface ImResultCallback {
    void onError(ImError imError);

    void onListLoaded(List<Conversation> data);
}
