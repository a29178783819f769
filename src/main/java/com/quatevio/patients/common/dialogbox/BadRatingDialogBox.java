/*
 * Shows a fixed layout after a low app rating, on a transparent background without a title bar,
 * and its OK button only dismisses it.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.CustomGestaTextViewRegular;

public class BadRatingDialogBox extends Dialog {

	private CustomGestaTextViewMedium titleText;
	private Button okButton;
	private CustomGestaTextViewRegular textView,textView2,minutesText;

	public BadRatingDialogBox(Activity context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_bad_rating_dialog);
		getWindow().setBackgroundDrawableResource(R.color.transparent);

		titleText = (CustomGestaTextViewMedium) findViewById(R.id.inconvenience_title);
		textView = (CustomGestaTextViewRegular) findViewById(R.id.inconvenience_text);
		textView2 = (CustomGestaTextViewRegular) findViewById(R.id.inconvenience_text2);
		minutesText = (CustomGestaTextViewRegular) findViewById(R.id.minutes_20);

		okButton = (Button) findViewById(R.id.inconvenience_btn);

		// Dismissing is the button's only action; nothing is reported back to the rating dialog
		// that opened this one.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
