/*
 * Text view whose setTypeface ignores the typeface passed in and always applies
 * ApplicationValues.labelTypeface. The context-and-attributes constructor lets it be inflated from
 * layouts.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomGestaTextViewLight extends TextView {

	public CustomGestaTextViewLight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTypeface(Typeface tf) {
		try {
			tf = ApplicationValues.labelTypeface;
			super.setTypeface(tf);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			super.setTypeface(tf);
		}

	}
}
