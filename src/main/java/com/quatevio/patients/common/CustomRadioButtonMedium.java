/*
 * Radio button that replaces any typeface with ApplicationValues.captionTypeface.
 */
package com.quatevio.patients.common;

import android.graphics.Typeface;
import android.widget.RadioButton;

public class CustomRadioButtonMedium extends RadioButton {

	protected CustomRadioButtonMedium() {
		super(null);
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		try {
			tf = ApplicationValues.captionTypeface;
			// Only the typeface is replaced; the requested style is still passed through.
			super.setTypeface(tf, style);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			super.setTypeface(tf);
		}
	}
}
