/*
 * Text view that discards any typeface given to setTypeface and applies
 * ApplicationValues.fallbackTypeface. Unlike the bold variant, it does not catch exceptions from
 * that call.
 */
package com.quatevio.patients.common.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.common.ApplicationValues;

public class CustomRobotoTextViewMedium extends AppCompatTextView {
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(ApplicationValues.fallbackTypeface);
    }

    public CustomRobotoTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
