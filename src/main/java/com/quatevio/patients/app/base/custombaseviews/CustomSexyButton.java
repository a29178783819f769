/*
 * A button with font padding turned off; when inflated from XML, FontUtils reads its font_style
 * attribute and sets the matching asset typeface.
 */
package com.quatevio.patients.app.base.custombaseviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomSexyButton extends AppCompatButton {

    /**
     * A button built in code keeps the platform typeface, because FontUtils is only called when
     * attributes are present.
     */
    public CustomSexyButton (Context context) {
        super(context);
        initFontPadding();
    }

    public CustomSexyButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        initFontPadding();
        FontUtils.applyFontToButton(this, context, attrs);
    }

    private void initFontPadding() {
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
