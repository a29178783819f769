/*
 * Text view whose setTypeface ignores the typeface passed in and always applies
 * ApplicationValues.bodyTypeface instead.
 */
package com.quatevio.patients.common;

import android.graphics.Typeface;
import android.widget.TextView;

public class CustomTextViewBold extends TextView {

	protected CustomTextViewBold() {
		super(null);
	}

	@Override
	public void setTypeface(Typeface tf) {
		try {
			tf = ApplicationValues.bodyTypeface;
			super.setTypeface(tf);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			super.setTypeface(tf);
		}

	}
}
