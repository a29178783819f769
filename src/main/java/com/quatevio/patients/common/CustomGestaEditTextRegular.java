/*
 * Edit text that forces both its typeface and its text color.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quatevio.patients.R;

public class CustomGestaEditTextRegular extends EditText {

	public CustomGestaEditTextRegular(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTypeface(Typeface tf) {
		try {
			// Any typeface passed in is replaced with ApplicationValues.titleTypeface.
			tf = ApplicationValues.titleTypeface;
			super.setTypeface(tf);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			super.setTypeface(tf);
		}

	}

	@Override
	public void setTextColor(int color) {
		// The requested color is ignored; every call applies the same color resource.
		super.setTextColor(getResources().getColor(R.color.v2_gray_text_3E3E3E_90));
	}
}
