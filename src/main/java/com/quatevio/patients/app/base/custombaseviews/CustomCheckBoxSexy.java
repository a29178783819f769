/*
 * A checkbox that turns off extra font padding and, when inflated from XML, gets its typeface from
 * the font_style attribute through FontUtils.
 */
package com.quatevio.patients.app.base.custombaseviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomCheckBoxSexy extends AppCompatCheckBox {
    /**
     * A checkbox built in code keeps the platform typeface until setCustomTypeFace is called.
     */
    public CustomCheckBoxSexy (Context context) {
        super(context);
        initFontPadding();
    }

    public CustomCheckBoxSexy (Context context, AttributeSet attrs) {
        super(context, attrs);
        initFontPadding();
        FontUtils.applyFontToCheckBox(this, context, attrs);
    }

    private void initFontPadding() {
        setIncludeFontPadding(false);
    }

    public void setCustomTypeFace(int fontStyle, Context context) {
        FontUtils.setCheckBoxTypeface(context, fontStyle, this);
    }
}
