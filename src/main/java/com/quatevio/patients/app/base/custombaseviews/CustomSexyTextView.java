/*
 * A text view with font padding turned off; when inflated from XML it gets its typeface from
 * font_style, and setCustomTypeFace can change it later.
 */
package com.quatevio.patients.app.base.custombaseviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomSexyTextView extends AppCompatTextView {
    public CustomSexyTextView(Context context) {
        super(context);
        initFontPadding();
    }

    public CustomSexyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFontPadding();
        FontUtils.applyFontToTextView(this, context, attrs);
    }

    private void initFontPadding() {
        setIncludeFontPadding(false);
    }

    /**
     * fontStyle is an index in FontUtils.FontType order and is remapped for non-English languages;
     * errors are logged, not thrown.
     */
    public void setCustomTypeFace(int fontStyle, Context context) {
        FontUtils.setTextViewTypeface(context, fontStyle, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
