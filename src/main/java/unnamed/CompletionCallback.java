package unnamed;

/**
 * 成功、失败回调函数
 */
public interface CompletionCallback {

  /**
   * success
   */
  void onSuccess();

  /**
   * fail
   * @param error error
   */
  void onError(ImError error);
}
