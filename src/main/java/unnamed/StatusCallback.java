package unnamed;

/**
 * Callback interface for status updates.
 */
public interface StatusCallback {

  /**
   * Called when a status update occurs.
   */
  void onStatus(int responseCode, String action, String function);
}
