/*
 * Callback reporting the success or failure of work identified by an integer thread id.
 */
package unnamed;

public interface ProgressCallback {

    /**
     * 成功
     */
    void onSuccess(int threadId);

    /**
     * 失败
     */
    void onFailure(int threadId);
}
