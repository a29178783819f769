/*
 * Edit text whose setTypeface ignores the typeface passed in and always applies
 * ApplicationValues.bodyTypeface instead.
 */
package com.quatevio.patients.common;

import android.graphics.Typeface;
import android.widget.EditText;

public class CustomEditTextBold extends EditText {

	protected CustomEditTextBold() {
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
