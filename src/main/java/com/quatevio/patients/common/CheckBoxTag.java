/*
 * A CheckBox that carries an extra string tag. The tag starts as an empty string, not null, and is
 * read and written through its getter and setter. Only the single-argument Context constructor is
 * declared.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.widget.CheckBox;

public class CheckBoxTag extends CheckBox {

    private String checkBoxTag = "";

    public CheckBoxTag(Context context) {
        super(context);
    }

    public String getCheckBoxTag() {
        return checkBoxTag;
    }

    public void setCheckBoxTag(String checkBoxTag) {
        this.checkBoxTag = checkBoxTag;
    }
}
