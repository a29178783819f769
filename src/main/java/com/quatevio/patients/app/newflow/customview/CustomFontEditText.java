/*
 * Edit text that sets a Karla Regular typeface at construction and keeps the cursor at the end
 * whenever its text is replaced in code.
 */
package com.quatevio.patients.app.newflow.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
        init();
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Skipped when the view renders in the layout editor (isInEditMode), so previews keep the
        // default font.
        if (!isInEditMode()) {
            Typeface tf = FontCache.getTypeface("fontsexy/Karla-Regular.ttf", getContext());
            setTypeface(tf);
        }
    }
    
    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        try {
            // Null or empty text leaves the selection as it was. Otherwise the cursor moves after
            // the last character, so further typing appends. Any exception from setSelection is
            // caught, so setText itself still completes.
            if (text != null && text.length() > 0) {
                setSelection(length());
            }
        } catch (Exception e) {
            // do nothing
        }
    }
    
}
