/*
 * Asks whether the user wants a phone consultation with the doctor. On Yes it posts the pending
 * chat message through RestAPIUtilsV2, logs the choice, and opens a
 * PhoneNumberConfirmationDialogBox for the same doctor and consultation ids. On No it only logs.
 * Both paths then dismiss this dialog, so the number confirmation takes its place on screen.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class PhoneConsultationDialogBox extends Dialog implements
		View.OnClickListener {

	public Activity activity;
	TextView titleView, messageView;
	public Button yesButton, noButton;
	/**
	 * The message to send on Yes, handed unchanged to RestAPIUtilsV2.postMessage.
	 */
	Message message;
	String doctorServerId;
	String consultationServerId;
	/**
	 * Passed on to the phone-number dialog together with the doctor and consultation server ids.
	 */
	String localConsultationId;

	public PhoneConsultationDialogBox(Activity activity, Message message,
			String doctorServerId, String consultationServerId,String localConsultationId) {
		super(activity);
		this.activity = activity;
		this.message = message;
		this.doctorServerId = doctorServerId;
		this.consultationServerId = consultationServerId;
		this.localConsultationId = localConsultationId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button1:

			// The message is posted before the number is confirmed, so cancelling in the next
			// dialog does not take it back.
			RestAPIUtilsV2.postMessage(message);
			EventReporterUtilities.reportEvent(
					"phoneConsultationconfirmation",
					"CALLDoc", "Button", "YES");

			// Passes null for the consultation, so the follow-up dialog sends a null topic.
			Dialog dialog = new PhoneNumberConfirmationDialogBox(activity,
					doctorServerId, consultationServerId, null, localConsultationId);
			dialog.setCancelable(true);
			dialog.show();
			break;
		case R.id.dialog_button2:
			EventReporterUtilities.reportEvent(
					"phoneConsultationconfirmation",
					"CALLDoc", "Button", "NO");
			break;
		default:
			break;
		}
		// Runs for both buttons and for any other id, after the follow-up dialog has been shown.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// custom_dialog_box2 supplies the two buttons dialog_button1 and dialog_button2.
		setContentView(R.layout.custom_dialog_box2);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText("CareConnect");
		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setVisibility(View.VISIBLE);
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		messageView
				.setText("Do you want to consult the doctor over a phone call?");
		yesButton = (Button) findViewById(R.id.dialog_button1);
		yesButton.setText("Yes");
		yesButton.setOnClickListener(this);
		noButton = (Button) findViewById(R.id.dialog_button2);
		noButton.setText("No");
		noButton.setOnClickListener(this);

		titleView.setTypeface(ApplicationValues.appTypeface);
		messageView.setTypeface(ApplicationValues.appTypeface);
		yesButton.setTypeface(ApplicationValues.appTypeface);
		noButton.setTypeface(ApplicationValues.appTypeface);
	}

}
