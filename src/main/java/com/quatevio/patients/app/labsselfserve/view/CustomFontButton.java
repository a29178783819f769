/*
 * A button that replaces its typeface at construction with a Karla font from FontCache. The font
 * is picked by the style of its current typeface: bold, italic, or regular for everything else.
 * Only the context-only constructor exists, so this applies to buttons created in code.
 */
package com.quatevio.patients.app.labsselfserve.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        super(context);
        applyFont( context, null );
    }

    private void applyFont( Context context, AttributeSet attributeSet ) {
        // Treats a missing typeface as style 0, which selects the regular font.
        setTypeface( fontForStyle( context, getTypeface() != null
                ? getTypeface().getStyle()
                : 0 ) );
    }

    private Typeface fontForStyle( Context context, int style ) {

        // Typeface.BOLD_ITALIC matches neither case, so it falls through to the regular font.
        switch ( style ) {
            case Typeface.BOLD:
                return FontCache.getTypeface("fontsexy/Karla-Bold.ttf",context);
            case Typeface.ITALIC:
                return FontCache.getTypeface("fontsexy/Karla-Italic.ttf" ,context);
            default:
                return FontCache.getTypeface("fonts/Karla-Regular.ttf",context);

        }
    }
}
