/*
 * Edit text whose setTypeface ignores the typeface passed in and always applies
 * ApplicationValues.labelTypeface instead.
 */
package com.quatevio.patients.common;

import android.graphics.Typeface;
import android.widget.EditText;

public class CustomGestaEditTextLight extends EditText {

	protected CustomGestaEditTextLight() {
		super(null);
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
