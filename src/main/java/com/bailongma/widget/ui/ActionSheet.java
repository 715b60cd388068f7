package com.bailongma.widget.ui;

/**
 * An action sheet's entries.
 */
public class ActionSheet {

    /** One entry: its text and text colour. */
    public static class Item {
        public String text;
        public int textColor;

        public Item(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }
    }
}
