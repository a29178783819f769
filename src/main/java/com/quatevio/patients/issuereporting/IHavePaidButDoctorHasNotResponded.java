package com.quatevio.patients.issuereporting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.constants.IntentConstants;

import java.util.HashSet;
import java.util.Set;

public class IHavePaidButDoctorHasNotResponded extends Dialog implements View.OnClickListener {
    private Button talkToSupportButton,understandButton;
    private Activity activity;
    private Consultation consultation;
    /**
     * Set once in onCreate and not re-read while the dialog is open; the support button's
     * visibility follows it.
     */
    private boolean shouldDisplaySupport = false;
    
    public IHavePaidButDoctorHasNotResponded(Activity activity, Consultation consultation) {
	super(activity, R.style.full_screen_dialog);
	this.activity = activity;
	this.consultation = consultation;
    }
    
    
    /**
     * Compares ids ignoring case, so a stored "AB12" matches "ab12". An empty set, or a null
     * consultation id, gives false.
     */
    private boolean isConsultationInSupportList(){
	Set<String> set = SharedPrefApp.getStringSet2("displaySupportConsultations", new HashSet<String>());
	for (String s : set){
        	if (s.equalsIgnoreCase(consultation.getConsultationId())) {
        	    return true;
        	}
        }
	return false;
    }

	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.i_have_paid_but_doctor_has_not_responded);
	getWindow().setLayout(LayoutParams.MATCH_PARENT,
		LayoutParams.MATCH_PARENT);
        // Checked before the buttons are shown, so the support button is hidden from the start
        // when the id is not stored yet.
        shouldDisplaySupport = isConsultationInSupportList();
       talkToSupportButton = (Button) findViewById(R.id.talk_to_support);
       talkToSupportButton.setOnClickListener(this);
       
       understandButton = (Button) findViewById(R.id.i_understand);
       understandButton.setOnClickListener(this);
       
       if (!shouldDisplaySupport){
           talkToSupportButton.setVisibility(View.GONE);

       }
   }

    @Override
    public void onClick(View view) {
	int id = view.getId();
	if (id == R.id.i_understand) {
	    // Adding an id that is already stored leaves the set unchanged, since it is a Set.
	    Set<String> set = SharedPrefApp.getStringSet2("displaySupportConsultations", new HashSet<String>());
	    set.add(consultation.getConsultationId());
	    SharedPrefApp.saveStringSet("displaySupportConsultations", set);
	} else if (id == R.id.talk_to_support) {
		// The issue is reported first; then the help chat starts with extraOpenedFromOffers set to
		// false.
		IssueReportingDialoBox.sendIssueReport(consultation.getConsultationId(), "I have paid but the doctor has not responded", "", activity);
		Intent launchChatIntent = new Intent(activity, ChatScreen.class);
		launchChatIntent.putExtra(IntentConstants.extraOpenedFromOffers,
				false);
		// The help chat is the local consultation stored under the "QuateVio Help" topic.
		Consultation mConsultation = ConsultationDatabaseManager
				.getInstance().getConsultationForTopic("QuateVio Help");
		ConsultationController.startChatActivity(
				activity, mConsultation,
				mConsultation.getTopic(),
				launchChatIntent);
	}
	// Both buttons end here. The support path does not add the id to the stored set.
	dismiss();

    }

}
