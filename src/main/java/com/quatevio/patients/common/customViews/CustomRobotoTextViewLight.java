/*
 * Text view that discards any typeface given to setTypeface and applies
 * ApplicationValues.sansSerifTypeface. It has only the constructor that takes a context and
 * attribute set.
 */
package com.quatevio.patients.common.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.common.ApplicationValues;

public class CustomRobotoTextViewLight extends AppCompatTextView {

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(ApplicationValues.sansSerifTypeface);
    }

    public CustomRobotoTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);    }
}
