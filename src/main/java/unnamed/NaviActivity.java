package unnamed;

import android.view.View;

/**
 * An activity told when an H5 page has been opened above it; while it shows the driver's navigation it
 * takes the custom views of the navigation component (slots 0 bottom, 1 centre, 3 top), shows a panel
 * and switches the component's tabs.
 */
public interface NaviActivity {
    void onPageOpened();

    void setCustomView(int slot, View view);

    void showPanel(int slot, View panel);

    void switchTab(int tab);
}
