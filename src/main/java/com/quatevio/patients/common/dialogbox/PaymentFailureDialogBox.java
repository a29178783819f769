/*
 * Shows a failed-payment dialog for one consultation, identified by its server id, with a retry
 * button and a support button. onCreate looks up and wires the layout views. onClick handles the
 * retry button, and the support button has its own anonymous listener. Retry loads the
 * consultation from the local consultation database and starts payment again from the host
 * activity, unless that activity is itself a PaymentActivityUtil, in which case retry only closes
 * the dialog. Every click path ends in dismiss.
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
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

/**
 * Shown after a failed payment; offers a retry of the consultation's payment or a route to
 * support.
 */
public class PaymentFailureDialogBox extends Dialog implements
		View.OnClickListener {

	/**
	 * Host activity; it supplies the strings and drawables and is the context used to start
	 * payment or support.
	 */
	public Activity activity;
	TextView titleView, messageView;
	public Button retryButton,contactButton;
    /**
     * Server-side consultation id; on retry it is used to load the consultation's topic and
     * doctor.
     */
    String consultationServerId;
    CustomRobotoTextViewMedium paymentIssueView;

	/**
	 * Protected, so only code in this package or a subclass can create the dialog.
	 */
	protected PaymentFailureDialogBox(Activity activity, String consultationServerId) {
		super(activity);
		this.activity = activity;
		this.consultationServerId = consultationServerId;
	}

	@Override
	public void onClick(View v) {
        if(v.getId() == R.id.dialog_button) {

            // When the host already is a PaymentActivityUtil, no new payment is started and the
            // dialog just closes, leaving the retry to that screen.
            if(!(activity instanceof PaymentActivityUtil)) {
                try {
                    // If no consultation matches the id, the lookup gives null and getTopic
                    // throws. The catch logs it, no payment starts, and the dialog is still
                    // dismissed.
                    Consultation consultation= ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationServerId);
                    PaymentActivityUtil.startPayment(activity, "", "Pay Now",
                            consultation.getTopic(), consultation.getDoctor(), PaymentFailureDialogBox.class.getSimpleName(), false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            dismiss();
        }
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
		// Any exception from the string lookup is swallowed, leaving the layout's default title.
		try {
			titleView.setText(activity.getString(R.string.failed_payment));
		} catch (Exception e) {

		}

		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setVisibility(View.VISIBLE);
		// LinkMovementMethod makes any links inside the message text clickable.
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		messageView
				.setText("Your payment has failed. Please retry the payment or try with a different payment method");
		retryButton = (Button) findViewById(R.id.dialog_button);
		retryButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_btn_quatevio_v2_red));
		retryButton.setOnClickListener(this);
		retryButton.setText("Retry!");


        // These support views are part of the shared layout; this dialog makes them visible
        // together with the contact button.
        paymentIssueView = (CustomRobotoTextViewMedium)findViewById(R.id.txt_payment_issue);

        paymentIssueView.setText("Or talk to our customer support for help");
        paymentIssueView.setVisibility(View.VISIBLE);
        contactButton = (Button) findViewById(R.id.dialog_button_contact);
        contactButton.setVisibility(View.VISIBLE);
        contactButton.setText("Talk to support");
        // Support path: opens support through ApplicationValues, logs an analytics event tagged
        // with this class's simple name, then closes the dialog.
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationValues.contactSupport(activity);
                EventReporterUtilities.reportEvent("paymentFailedContantUs","","",PaymentFailureDialogBox.class.getSimpleName());
                dismiss();
            }
        });

		// The contact button and the payment-issue text keep the typeface from the layout, since
		// only these three views get the app typeface.
		titleView.setTypeface(ApplicationValues.appTypeface);
		messageView.setTypeface(ApplicationValues.appTypeface);
		retryButton.setTypeface(ApplicationValues.appTypeface);
		
		// Back or an outside touch can close the dialog without choosing either button.
		setCancelable(true);
	}


}
