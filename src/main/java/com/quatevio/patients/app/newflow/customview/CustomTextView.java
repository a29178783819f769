/*
 * Text view whose font comes from the customFont XML attribute. At construction, applyFont reads
 * the attribute and passes the integer to the static fontFor, which maps it to a Karla asset
 * loaded through FontCache. Other code can call fontFor directly to get the same faces by number.
 */
package com.quatevio.patients.app.newflow.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomTextView extends AppCompatTextView {
    int firstSpacing = 5;
    int secondSpacing = 12;
    int thirdSpacing = 7;
    int fourthSpacing = 7;
    int fifthSpacing = 12;
    private int styleOverride = 0;
    private boolean initialized = false;

    public CustomTextView(Context context) {
        super(context);
        applyFont(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        // A view built in code has no attributes, so the inherited typeface style decides the
        // face. When attributes are present, the customFont value replaces that style and defaults
        // to 0. As a result, android:textStyle alone never changes the face of an inflated view.
        int fontStyle = getTypeface() != null ? getTypeface().getStyle() : 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // first attribute of the CustomTextView styleable holds the font style
            fontStyle = a.getInt(R.styleable.CustomTextView_customFont, 0);
            a.recycle();
        }
        setTypeface(fontFor(context, fontStyle));
    }

    /**
     * Example: customFont 1 gives Bold and 2 gives Italic; 0, 3 and any unlisted number give
     * Regular.
     */
    public static Typeface fontFor(Context context, int fontStyle) {
        switch (fontStyle) {
            default:
            case 0:
                return FontCache.getTypeface("fontsexy/Karla-Regular.ttf", context);
            case 1:
                return FontCache.getTypeface("fontsexy/Karla-Bold.ttf", context);
            case 2:
                return FontCache.getTypeface("fontsexy/Karla-Italic.ttf", context);
            case 3:
                return FontCache.getTypeface("fontsexy/Karla-Regular.ttf", context);
            case 4:
                return FontCache.getTypeface("fontsext/Karla-Regular.ttf", context);
        }
    }

}
