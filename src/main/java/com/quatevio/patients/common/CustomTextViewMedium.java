/*
 * Text view whose setTypeface ignores the typeface passed in and always applies
 * ApplicationValues.captionTypeface instead.
 */
package com.quatevio.patients.common;

import android.graphics.Typeface;
import android.widget.TextView;

public class CustomTextViewMedium extends TextView {

	protected CustomTextViewMedium() {
		super(null);
	}

	@Override
	public void setTypeface(Typeface tf) {
		try {
			tf = ApplicationValues.captionTypeface;
			super.setTypeface(tf);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			super.setTypeface(tf);
		}
	}

}
