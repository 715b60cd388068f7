/*
 * Contract for a holder that may return a ProgressBar and a LoadingState, either possibly null,
 * and that attaches a progress view and a ProgressBar into a given RelativeLayout, returning a
 * boolean.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ProgressViewHolder {

    @Nullable
    ProgressBar getProgressBar();

    @Nullable
    LoadingState getEmptyView();

    boolean attachViews(@NonNull RelativeLayout parent,
                        @NonNull final View progressView,
                        @NonNull final ProgressBar emptyView);

}
