package unnamed;

/**
 * 界面接口
 */
public interface PageView extends AjxBase {
	/**
	 * 显示Loading
	 */
	void showLoading();

	/**
	 * 隐藏Loading
	 */
	void dismissLoading();

	/**
	 * 显示Toast
	 * @param msg 提示内容
	 */
	void showMessage(String msg);

	/**
	 * 刷新
	 */
	void refresh();

	/**
	 * 显示加载为空
	 */
	void showEmpty();

	/**
	 * 显示加载错误
	 */
	void showError(String code);

	/**
	 * Ends this page. The other methods describe display states, while this one ends its lifetime.
	 */
	void finish();
}
