package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * Operations a page offers for opening other pages, returning results and showing alerts.
 */
public interface Page {

    void startPage(Class page, PageArguments args);

    void startPageForResult(Class page, PageArguments args, int requestCode); // requestCode -1: no result awaited

    void setResult(PageState.PageOption option, PageArguments params);

    void finishWith(PageState.PageOption option, PageArguments params);

    void finish();

    void showAlert(AlertView alert);

    void dismissAlert(AlertView alert);
}
