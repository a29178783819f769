/*
 * Offers an optional app update. Update opens the app's Play Store listing and Later just closes.
 * Both record the current time under "lastUpdateShown" in shared preferences, and the dialog
 * closes after either button.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

public class SoftUpdateDialogBox extends Dialog implements View.OnClickListener {

	public Activity activity;
	TextView titleView, messageView;
	public Button updateButton, laterButton;

	/**
	 * Passes null as the context to Dialog.
	 */
	protected SoftUpdateDialogBox() {
		super(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Needs the public activity field to be set, since nothing in this class assigns it.
		case R.id.dialog_button1:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.quatevio.patients")));
			// Stores a millisecond timestamp through the application context.
			SharedPrefApp.putLong(ApplicationValues.appContext,
					"lastUpdateShown", System.currentTimeMillis());
			break;

		// Later saves the same timestamp as Update, so both choices count as the prompt having
		// been shown.
		case R.id.dialog_button2:
			SharedPrefApp.putLong(ApplicationValues.appContext,
					"lastUpdateShown", System.currentTimeMillis());
			dismiss();
			break;
		default:
			break;
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Uses the two-button layout; the button labels come from the layout, since none are set
		// here.
		setContentView(R.layout.custom_dialog_box2);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText("Update available");
		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setText("Please update your app!");
		messageView.setVisibility(View.VISIBLE);
		updateButton = (Button) findViewById(R.id.dialog_button1);
		laterButton = (Button) findViewById(R.id.dialog_button2);
		updateButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);

		titleView.setTypeface(ApplicationValues.appTypeface);
		messageView.setTypeface(ApplicationValues.appTypeface);
		updateButton.setTypeface(ApplicationValues.appTypeface);
		laterButton.setTypeface(ApplicationValues.appTypeface);
	}

	

}
