/*
 * Holds one action-sheet entry: its position, whether it can be clicked, and an ActionSheet.Item
 * built from the given text and text colour.
 */
package unnamed;

import com.bailongma.widget.ui.ActionSheet;

public class ActionSheetItem {

    /**
     * 该项item的位置
     */
    public int position;

    /**
     * 该项item是否可点击
     */
    public boolean enabled;

    public ActionSheet.Item item;


    public ActionSheetItem(String iconText, int textColor, boolean hasRedPoint, boolean enabled, int position) {
        this.enabled = enabled;
        this.position = position;
        this.item = new ActionSheet.Item(iconText, textColor);

    }
}
