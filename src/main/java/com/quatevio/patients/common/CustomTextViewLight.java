/*
 * Text view whose setTypeface ignores the typeface passed in and always applies
 * ApplicationValues.displayTypeface instead.
 */
package com.quatevio.patients.common;

import android.graphics.Typeface;
import android.widget.TextView;

public class CustomTextViewLight extends TextView {

	protected CustomTextViewLight() {
		super(null);
	}

	@Override
	public void setTypeface(Typeface tf) {
		try {
			tf = ApplicationValues.displayTypeface;
			super.setTypeface(tf);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			super.setTypeface(tf);
		}
	}

}
