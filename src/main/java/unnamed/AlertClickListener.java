package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * Callback for button clicks and dialog events, given the dialog they came from.
 */
public interface AlertClickListener {
    void onClick(AlertView alertView, int which); // DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE, else 0
}
