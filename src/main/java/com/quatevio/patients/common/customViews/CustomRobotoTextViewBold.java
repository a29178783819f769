/*
 * Text view that ignores the typeface passed to setTypeface and always applies
 * ApplicationValues.boldTypeface. Any exception from that call is printed rather than thrown, and
 * the view then keeps its previous face.
 */
package com.quatevio.patients.common.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.common.ApplicationValues;

public class CustomRobotoTextViewBold extends AppCompatTextView {

    @Override
    public void setTypeface(Typeface tf) {
        try {
            super.setTypeface(ApplicationValues.boldTypeface);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public CustomRobotoTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);    }
}
