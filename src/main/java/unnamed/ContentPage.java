/*
 * Declares a page bound to a PageModel, with read-only state queries, a title, an optional menu
 * item and a setter for the model.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ContentPage extends PageBase<PageModel> {


    interface MenuItem {
        /**
         * @return タイトル
         */
        @NonNull String getLabel();
        /**
         * クリックしたときの処理.<br>
         * 各ページ実装クラスで制御する.<p>
         *
         * @return true : 処理済み
         */
        @CheckResult
        boolean onClick(@NonNull View view);
    }

    /**
     * Null when the page offers no menu item.
     */
    @Nullable
    MenuItem getMenuItem();

    @CheckResult
    boolean isAvailable();
    boolean isDirty();
    boolean isFocusable();
    @CheckResult
    boolean isScrollable();
    boolean isSelected();
    @CheckResult
    boolean isEnabled();
    @CheckResult
    boolean isChecked();
    boolean isVisibleToUser();
    boolean isFinishing();
    boolean isDestroyed();

    @NonNull String getTitle();

    void setModel(PageModel value);
}
