/*
 * Shows a one-button notice that a coupon was applied, with the net payable amount read from the
 * shared PaymentDataHolder when the dialog is built. onCreate lays out and styles the views, and
 * onClick closes the dialog.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;

public class CouponCodeSuccessAppliedDialogBox extends Dialog implements
		android.view.View.OnClickListener {

	TextView titleView  ;
	TextView messageView ;

	public Button okButton;


	/**
	 * Every click closes the dialog. The OK button case and the default case do the same thing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button:
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_box1);

		// A transparent window background lets the shape drawn by the layout show without the
		// default dialog frame around it.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		titleView =  (TextView)findViewById(R.id.dialog_title);
		titleView.setText("HealthConnect");

		messageView =  (TextView)findViewById(R.id.dialog_message);
		
		messageView.setVisibility(View.VISIBLE);
		// LinkMovementMethod makes any links in the message text respond to taps.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());

		// The amount is read once, when onCreate runs. It must already be stored in the
		// PaymentDataHolder singleton by then, and the text does not change if that value changes
		// later.
		messageView.setText("Coupon code applied! Net payable amount Rs"+PaymentDataHolder.getInstance().getAmount());

		okButton = (Button) findViewById(R.id.dialog_button);
		okButton.setOnClickListener(this);
		titleView.setTypeface(ApplicationValues.captionTypeface);

		messageView.setTypeface(ApplicationValues.captionTypeface);

		okButton.setTypeface(ApplicationValues.captionTypeface);

		okButton.setText("Ok");
	}

	protected CouponCodeSuccessAppliedDialogBox() {
		super(null);
	}
}
