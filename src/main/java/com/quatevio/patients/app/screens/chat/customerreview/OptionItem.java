/*
 * Holds one review reason's text and whether the user ticked it; each new item starts unticked.
 */
package com.quatevio.patients.app.screens.chat.customerreview;

public class OptionItem {
    private String text;
    private boolean checked;

    public OptionItem(String text) {
        this.text = text;
        this.checked = false;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
