package unnamed;

import android.view.View;

/**
 * The view of a page below the one that closes: hidden while covered, shown again as it slides back.
 */
public class ViewHolder {
    private final View view;
    public boolean hidden;

    public ViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
