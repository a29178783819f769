/*
 * Maps an integer font style to a typeface loaded from the app's fontsexy assets, and switches to
 * Devanagari Noto faces when the app language is not English. The applyFontTo methods read the
 * first font_style attribute from a view's XML attributes during inflation, use 0 when it is
 * absent, and recycle the TypedArray in a finally block. The set*Typeface methods set a style at
 * runtime and log any exception instead of throwing it. Each call creates a new Typeface from the
 * assets.
 */
package com.quatevio.patients.app.base.custombaseviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.Lg;

public class FontUtils {
    /**
     * The ordinal order matters: indexes 0 to 3 are Karla faces, and 4 to 6 are the Noto faces
     * that non-English languages are redirected to.
     */
    public enum FontType {
        KARLAREGULAR,
        KARLABOLD,
        KARLAITALIC,
        KARLABOLDITALIC,
        NOTOREGULAR,
        NOTOBOLD,
        NOTOSEMIBOLD
    }

    /**
     * Passed by callers as fontStyle; for example, FONT_STYLE_ONE is index 1, which is Karla bold
     * in English and Noto bold otherwise.
     */
    public static int FONT_STYLE_ONE = 1;
    public static int FONT_STYLE_TWO = 2;
    public static int DEFAULT_FONT_STYLE = 0;

    public static void applyFontToButton(CustomSexyButton button, Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.font_style);
            // Reads the styleable's first attribute; if it is missing, 0 selects regular.
            button.setTypeface(getTypeface(a.getInt(0, 0),context));
        } finally {
            if (a != null) a.recycle();
        }
    }

    public static void applyFontToCheckBox(CustomCheckBoxSexy checkBox, Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.font_style);
            checkBox.setTypeface(getTypeface(a.getInt(0, 0),context));
        } finally {
            if (a != null) a.recycle();
        }
    }

    public static void applyFontToEditText(CustomSexyEditText editText, Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.font_style);
            editText.setTypeface(getTypeface(a.getInt(0, 0),context));
        } finally {
            if (a != null) a.recycle();
        }
    }

    public static void applyFontToRadioButton(RadioButton radioButton, Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.font_style);
            radioButton.setTypeface(getTypeface(a.getInt(0, 0),context));
        } finally {
            if (a != null) a.recycle();
        }
    }

    public static void applyFontToTextView(CustomSexyTextView textView, Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.font_style);
            textView.setTypeface(getTypeface(a.getInt(0, 0),context));
        } finally {
            if (a != null) a.recycle();
        }
    }

    public static Typeface getTypeface(int fontStyle, Context context) {
        fontStyle = resolveFontIndex(fontStyle);
        // An index outside 0 to 6 throws ArrayIndexOutOfBoundsException here; the set*Typeface
        // wrappers catch it, but the applyFontTo methods do not.
        FontType fontType = FontType.values()[fontStyle];
        switch (fontType) {
            // default sits beside KARLAREGULAR so that the switch returns on every path; no enum
            // value ever reaches it.
            default:
            case KARLAREGULAR:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/Karla-Regular.ttf");
            case KARLABOLD:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/Karla-Bold.ttf");
            case KARLAITALIC:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/Karla-Italic.ttf");
            case KARLABOLDITALIC:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/Karla-BoldItalic.ttf");
            case NOTOREGULAR:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/NotoSansDevanagari-Regular.ttf");
            case NOTOBOLD:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/NotoSansDevanagariUI-Bold.ttf");
            case NOTOSEMIBOLD:
                return Typeface.createFromAsset(context.getAssets(), "fontsexy/NotoSansDevanagari-SemiBold.ttf");
        }
    }

    private static int resolveFontIndex(int fontStyle) {
        // Any language name other than English, ignoring case, triggers the remap. For example,
        // style 1 (Karla bold) becomes 5 (Noto bold), and style 3 (Karla bold italic) becomes 6
        // (Noto semibold), because the enum has no Noto italic.
        if(!LocaleHelper.getLanguageName().equalsIgnoreCase("English")){
            switch (fontStyle) {
                case 0:
                    fontStyle = 4;
                    break;
                case 1:
                    fontStyle = 5;
                    break;
                case 2:
                    fontStyle = 6;
                    break;
                case 3:
                    fontStyle = 6;
                    break;
                // Styles 4 to 6 pass through unchanged, so an explicit Noto style also works in
                // English.
                default:
                    break;
            }
        }
        return fontStyle;
    }

    /**
     * If getTypeface throws, the exception is logged and the checkbox keeps its current typeface.
     */
    public static void setCheckBoxTypeface(Context context, int fontStyle, CustomCheckBoxSexy checkBox) {
        try {
            checkBox.setTypeface(getTypeface(fontStyle, context));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void setEditTextTypeface(Context context, int fontStyle, CustomSexyEditText editText) {
        try {
            editText.setTypeface(getTypeface(fontStyle, context));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void setTextViewTypeface(Context context, int fontStyle, CustomSexyTextView textView ) {
        try {
            textView.setTypeface(getTypeface(fontStyle, context));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
