package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * A page on the stack, as the code that opens, answers and closes pages sees it.
 */
public interface AlertHolder {

    void startPage(Class page, PageArguments args);

    /**
     * @param requestCode -1 opens the page without waiting for its result
     */
    void startPageForResult(Class page, PageArguments args, int requestCode);

    void setResult(PageState.PageOption option, PageArguments params);

    void finishWith(PageState.PageOption option, PageArguments params);

    void finish();

    /** Lays an alert over the page. */
    void showAlert(AlertView alert);

    void dismissAlert(AlertView alert);
}
