package unnamed;

import android.view.View;

public class ViewHolder {
    private final View view;
    /**
     * Only held here. Callers set and read it.
     */
    public boolean hidden;

    public ViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
