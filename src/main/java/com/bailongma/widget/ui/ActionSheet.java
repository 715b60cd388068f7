package com.bailongma.widget.ui;

public class ActionSheet {

    /**
     * One row of an action sheet: its label and the label colour.
     */
    public static class Item {
        public String text;
        public int textColor;

        public Item(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }
    }
}
