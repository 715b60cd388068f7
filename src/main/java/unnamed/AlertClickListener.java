package unnamed;

import com.bailongma.widget.ui.AlertView;

/**
 * A button click, back press, outside touch, cancel or dismiss of an AlertView; which is the button
 * (DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE), 0 for the others.
 */
public interface AlertClickListener {
    void onClick(AlertView alertView, int which);
}
