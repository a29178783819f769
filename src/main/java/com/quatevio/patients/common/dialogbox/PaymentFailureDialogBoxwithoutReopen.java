/*
 * Shows a failed-payment notice with a single red "Retry!" button whose only effect is closing the
 * dialog; it starts no payment and offers no support route. It uses the same shared one-button
 * layout and sets its title, message and typeface in onCreate.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

public class PaymentFailureDialogBoxwithoutReopen extends Dialog implements
		View.OnClickListener {

	/**
	 * Public and never assigned inside this class; only the title lookup reads it.
	 */
	public Activity activity;
	TextView titleView, messageView;
	public Button retryButton;
	

	/**
	 * Passes null as the context to Dialog.
	 */
	protected PaymentFailureDialogBoxwithoutReopen() {
		super(null);
	}

	@Override
	public void onClick(View v) {
		// Every click just dismisses; nothing else is triggered.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_box1);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		titleView = (TextView) findViewById(R.id.dialog_title);
		// If the activity is null or the lookup throws, the empty catch keeps the layout's default
		// title.
		try {
			titleView.setText(activity.getString(R.string.failed_payment));
		} catch (Exception e) {

		}

		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setVisibility(View.VISIBLE);
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		messageView
				.setText("Your payment has failed. Please retry the payment");
		retryButton = (Button) findViewById(R.id.dialog_button);
		retryButton.setBackgroundColor(Color.RED);
		retryButton.setOnClickListener(this);
		retryButton.setText("Retry!");

		titleView.setTypeface(ApplicationValues.appTypeface);
		messageView.setTypeface(ApplicationValues.appTypeface);
		retryButton.setTypeface(ApplicationValues.appTypeface);

	}

	

}
