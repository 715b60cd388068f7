package unnamed;

import android.view.View;

/**
 * Host for navigation views; slots are the ints listed at setCustomView.
 */
public interface NaviActivity {
    void onPageOpened();

    void setCustomView(int slot, View view); // slot 0 bottom, 1 centre, 3 top

    void showPanel(int slot, View panel);

    void switchTab(int tab);
}
