/*
 * A text view that sets a Karla font from FontCache at construction, chosen by an integer style
 * code. When inflated from XML, the code comes from the CustomTextView styleable attribute. When
 * built in code, it comes from the style of the current typeface. fontForStyle is public and
 * static, so other classes can map a code to a font without creating this view.
 */
package com.quatevio.patients.app.labsselfserve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomTextView extends AppCompatTextView {
    private int currentStyle = 0;
    private boolean styleApplied = false;
    int baseMargin = 5;
    int largeMargin = 12;
    int smallMargin = 7;
    int mediumMargin = 7;
    int textMargin = 12;

    public CustomTextView(Context context) {
        super(context);
        applyAttributes( context, null );
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes( context, attrs );
    }
    private void applyAttributes(Context context, AttributeSet attributeSet) {
        // use a default style if none provided.
        int font = getTypeface() != null
                ? getTypeface().getStyle()
                : 0;

        // When attributes are present, the style read from the current typeface is overwritten. A
        // layout that omits the attribute therefore gets code 0 and the regular font, not the
        // inherited style.
        if ( attributeSet != null ) {
            // there are attributes defined, lets try to parse them.
            TypedArray values = context.obtainStyledAttributes( attributeSet, R.styleable.CustomTextView );

            font = values.getInt( 0, 0 );   // value defaults to 0 (normal) if the attribute is missing

            // The TypedArray must be recycled after reading so it returns to the pool; it cannot
            // be used after this point.
            values.recycle();
        }
        setTypeface( fontForStyle( context, font) );
    }
    /**
     * Maps codes to fonts: 1 gives bold and 2 gives italic, which match Typeface.BOLD and
     * Typeface.ITALIC. Code 3 gives the Karla-Regular file under the fontsexy folder. Code 4 and
     * every other value, including 0, give the file under the fonts folder.
     */
    public static Typeface fontForStyle(Context context, int style ) {
        switch ( style ) {
            case 1:
                return FontCache.getTypeface("fontsexy/Karla-Bold.ttf",context);
            case 2:
                return FontCache.getTypeface("fontsexy/Karla-Italic.ttf" ,context);
            case 3:
                return FontCache.getTypeface("fontsexy/Karla-Regular.ttf",context);
            case 4:
                return FontCache.getTypeface("fonts/Karla-Regular.ttf",context);
            default:
                return FontCache.getTypeface("fonts/Karla-Regular.ttf",context);
        }
    }
}
