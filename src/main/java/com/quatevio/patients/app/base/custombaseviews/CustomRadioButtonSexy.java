/*
 * A radio button with font padding turned off; when inflated from XML, FontUtils reads its
 * font_style attribute and sets the matching asset typeface.
 */
package com.quatevio.patients.app.base.custombaseviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadioButtonSexy extends RadioButton {
    /**
     * A radio button built in code keeps the platform typeface, since no attributes reach
     * FontUtils.
     */
    public CustomRadioButtonSexy (Context context) {
        super(context);
        initFontPadding();
    }

    public CustomRadioButtonSexy (Context context, AttributeSet attrs) {
        super(context, attrs);
        initFontPadding();
        FontUtils.applyFontToRadioButton(this, context, attrs);
    }

    private void initFontPadding() {
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
