/*
 * Confirms that a consultation query was received and, on OK, sends the user onward using fields
 * from the consultation JSON. If neither verification flag is set in SharedPrefApp and the user
 * has exactly two consults, it opens UserVerificationActivity. Otherwise it opens ChatScreen, or
 * DoctorPriceCardActivity when the topic is in the combined doctor-price-card experiment. Any
 * click finishes the host activity and closes the dialog.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.userverification.UserVerificationActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;

import org.json.JSONObject;

public class QueryConfirmationDialogBox extends Dialog implements
        View.OnClickListener {

	public Activity activity;
	TextView titleView, messageView;
	public Button okButton;
	/**
	 * Read with optString, so a missing key gives an empty string instead of an error.
	 */
	public JSONObject consultationJson;
	private String doctorName;
	private String specialityName;

    /**
     * Forwarded as the coupon-code extra on the chat or price-card route only.
     */
    String sourceTag;
	
	public QueryConfirmationDialogBox(Activity activity, JSONObject consultationJson, String doctorName, String specialityName,
                                      String sourceTag) {
		super(activity);
		this.activity = activity;
        this.consultationJson=consultationJson;
        this.doctorName = doctorName;
        this.specialityName = specialityName;
        this.sourceTag = sourceTag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button:
            long numberOfConsults = Utilities.getNumberOfConsults();
            // Both the Utilities key and the literal "isVerified" must be false, and the count
            // must equal 2 exactly. With 1 or 3 consults the user goes straight to the chat route.
            if(!SharedPrefApp.getBoolean(activity.getApplicationContext(), Utilities.userVerifiedKey,false) && !SharedPrefApp.getBoolean(activity.getApplicationContext() , "isVerified", false)
                    && numberOfConsults == 2  ) {
                // Records phone type "C" in shared preferences before opening verification.
                SharedPrefApp.putString(getContext(), "phoneType", "C");
                Intent consultIntent = new Intent(activity.getApplicationContext(), UserVerificationActivity.class);
                consultIntent.putExtra("topic", consultationJson.optString("topic"));
                consultIntent.putExtra("age", consultationJson.optString("age"));
                consultIntent.putExtra("sex", consultationJson.optString("sex"));
                consultIntent.putExtra("localConsultationId", consultationJson.optString("localConsultationId"));
                // The specialty name goes under "speciality_icon" here but under "speciality_name"
                // on the other route.
                consultIntent.putExtra("speciality_icon", specialityName);
                activity.startActivity(consultIntent);
                activity.finish();

            }else{
            Intent intent = new Intent(activity, ChatScreen.class);
            // The experiment check takes the topic; a match swaps the target to the price card and
            // keeps the same extras.
            if(DAExperimentController.iBelongToCombineDocPriceCardExperiment(consultationJson.optString("topic"))){
                intent = new Intent(activity, DoctorPriceCardActivity.class);
            }
            intent.putExtra("topic", consultationJson.optString("topic"));
            intent.putExtra("age", consultationJson.optString("age"));
            intent.putExtra("sex", consultationJson.optString("sex"));
            intent.putExtra("speciality_name", specialityName);
                intent.putExtra(IntentConstants.couponCode, sourceTag);
            intent.putExtra("localConsultationId", consultationJson.optString("localConsultationId"));
            activity.startActivity(intent);
            }
			break;
		default:
			break;
		}
		// Runs for every click, including ids outside the switch, so the host activity always
		// closes.
		activity.finish();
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
		titleView.setText(R.string.quatevio_message);
		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setVisibility(View.VISIBLE);
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		messageView.setText(R.string.confirmation_text_dr_assigned);
        // A null or blank doctor name keeps the generic assigned-doctor text; otherwise the
        // message names the doctor.
        if(null != doctorName && !doctorName.trim().isEmpty()){
            String assignTxt = "We are getting in touch with "+ doctorName + ". We will get back to you shortly.";
            messageView.setText(assignTxt);
        }
		okButton = (Button) findViewById(R.id.dialog_button);
		okButton.setText(R.string.text_okay);
		okButton.setOnClickListener(this);
        // The title is set but then hidden, so only the message and button show.
        titleView.setVisibility(View.GONE);
	}

}
