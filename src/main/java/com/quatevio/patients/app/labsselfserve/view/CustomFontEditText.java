/*
 * An edit text that sets Karla Regular from FontCache when created, except in the layout editor
 * preview. Whenever non-empty text is set, it moves the cursor to the end of that text.
 */
package com.quatevio.patients.app.labsselfserve.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomFontEditText extends AppCompatEditText {

    public CustomFontEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // isInEditMode is true only in the IDE layout preview, where asset fonts are not loaded.
        if (!isInEditMode()) {
            Typeface typeface = FontCache.getTypeface( "fonts/Karla-Regular.ttf",getContext());
            setTypeface(typeface);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        if(text!=null){
            try {
                if (text.length() > 0) {
                    // Puts the cursor after the last character; for example, setting "Paris"
                    // places it at index 5. Any exception thrown by setSelection is swallowed.
                    setSelection(text.length());
                }
            }catch (Exception e){
                // selection errors are ignored
            }
        }
    }

}
