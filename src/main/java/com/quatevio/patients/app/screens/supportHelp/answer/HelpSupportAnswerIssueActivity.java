/*
 * Shows the answer for one help-support issue and lets the patient escalate it by calling support
 * or by typing a description that is sent as a chat message. onCreate reads the issue texts, a
 * source and an optional consultation id from the intent extras, then derives issueSource and
 * stores a timestamp. It builds the toolbar, fills the views and wires the click handlers, and
 * only then loads the consultation the messages go to. The handlers read the shared consultation
 * and issueName fields at click time, so they see the value onCreate set after wiring, unless a
 * handler replaces it first.
 */
package com.quatevio.patients.app.screens.supportHelp.answer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.supportHelp.HelpSupportActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.databinding.LayoutActivityAnswerIssueBinding;

/**
 * Screen state comes only from the extras written by start or startWithConsultation; the handlers
 * then change only the consultation field.
 */
public class HelpSupportAnswerIssueActivity extends BaseCompatActivity {
    LayoutActivityAnswerIssueBinding binding;
    String issueTitle,issueDetail,issueCta1;
    String issueName;
    /**
     * Defaults to an empty string, so the TextUtils.isEmpty checks treat a missing CONSULTATION_ID
     * extra the same as an empty one and fall back to message-based reporting.
     */
    String consultationId = "";
    /**
     * Set at the end of onCreate and replaced by the medicine and lab branches of the click
     * handlers; the chat that opens after a report uses whatever value it holds then.
     */
    Consultation consultation;
    String toolbarTitle;
    String source;
    /**
     * Either the HelpScreen or the ConsultHelpScreen name of HelpSupportActivity.IssueSource,
     * chosen in onCreate and passed with every support message.
     */
    String issueSource;

    /**
     * Assigned in initToolbar, which must run before setupContent so the toolbar title can be
     * replaced.
     */
    private TextView titleView;

    /**
     * Fills the views from the extras and attaches all click handlers; depends on binding,
     * titleView and the issue fields already being set.
     */
    private void setupContent(){
        if(!TextUtils.isEmpty(toolbarTitle)) {
            if (titleView != null)
                titleView.setText(toolbarTitle);
        }
        else {
            finish();
        }

        if(!TextUtils.isEmpty(issueTitle))
            binding.tvIssueTitle.setText(issueTitle);
        else {
            finish();
        }
        // Without a detail text the detail view is removed and the note shows the localized sorry
        // text instead.
        if(!TextUtils.isEmpty(issueDetail))
            binding.tvIssueDetail.setText(issueDetail);
        else {
            binding.tvIssueDetail.setVisibility(View.GONE);
            binding.tvIssueNote.setText(getApplicationContext().getResources().getString(R.string.help_support_sorry_text));
        }

        if(!TextUtils.isEmpty(issueCta1))
            binding.btnCta1.setText(issueCta1);
        else {
            finish();
        }

        // Call button: record the issue first, either against the consultation or as a chat
        // message, then log the click and start the support call.
        binding.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a consultation id the issue goes to the server by reportIssue with an empty
                // third argument, and no chat message is sent.
                if(!TextUtils.isEmpty(consultationId)){
                    RestAPIUtilsV2.reportIssue(consultationId,issueName,"");
                }else {
                    // Issue names are compared case-insensitively here; medicine and lab doubts go
                    // to their own consultations, and any other name is flagged as general and
                    // uses the consultation loaded in onCreate.
                    boolean isGeneralIssue = false;
                    if(issueName.equalsIgnoreCase(getResources().getString(R.string.help_support_doubts_about_medicine))){
                        consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                    }else if(issueName.equalsIgnoreCase(getResources().getString(R.string.help_support_doubt_about_labs))){
                        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
                    }else {
                        isGeneralIssue = true;
                    }
                    // For example, the issue name "Refund" produces the text "My issue - Refund".
                    MessageController.getInstance().sendSimpleTextMessage("My issue - "+issueName, consultation, isGeneralIssue, issueSource);
                }
                // The event is tagged with the issue title and the raw source extra, not with
                // issueSource.
                EventReporterUtilities.queueReport("CallButtonClicked",issueTitle,"",source);
                ApplicationValues.callSupport(HelpSupportAnswerIssueActivity.this);
            }
        });

        binding.tvSupportNumber.setText(ApplicationValues.getSupportNumber());
        // Tapping the shown support number does exactly what the call button does.
        binding.tvSupportNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(consultationId)){
                    RestAPIUtilsV2.reportIssue(consultationId,issueName,"");
                }else {
                    boolean isGeneralIssue = false;
                    if(issueName.equalsIgnoreCase(getResources().getString(R.string.help_support_doubts_about_medicine))){
                        consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                    }else if(issueName.equalsIgnoreCase(getResources().getString(R.string.help_support_doubt_about_labs))){
                        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
                    }else {
                        isGeneralIssue = true;
                    }
                    MessageController.getInstance().sendSimpleTextMessage("My issue - "+issueName, consultation, isGeneralIssue, issueSource);
                }
                EventReporterUtilities.queueReport("CallButtonClicked",issueTitle,"",source);
                ApplicationValues.callSupport(HelpSupportAnswerIssueActivity.this);
            }
        });

        // Submits the typed description; nothing is sent unless the description is non-empty and
        // the issue name matches one of the branches below.
        binding.btnCta1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String issueToBeSentInMessage = "";
                String issueDescription = binding.etIssueDescription.getText().toString();

                // An empty description only shows a toast asking the user to explain the issue.
                if(!TextUtils.isEmpty(issueDescription)){

                    // Only the medicine and lab branches leave this false; all other matched
                    // issues are sent as general issues.
                    boolean isGeneralIssue=false;

                    // Build the support message for the selected issue; unknown issues send nothing
                    if (issueName.equals(getResources().getString(R.string.help_support_issue_with_referral))) {
                        // For the referral issue the message is two localized prefixes followed by
                        // the typed text, e.g. prefix A + prefix B + "12345".
                        issueToBeSentInMessage = getResources().getString(R.string.help_support_referred_friends_no_cash) + getResources().getString(R.string.help_support_these_are_numbers ) + issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_diet_chart_not_opening))) {
                        issueToBeSentInMessage = getResources().getString(R.string.help_support_diet_chart_not_opening_email_is) + issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_not_happy_with_diet_chart))) {
                        issueToBeSentInMessage = getResources().getString(R.string.help_support_not_happy_with_diet_chart) + issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_want_different_doctor))) {
                        issueToBeSentInMessage = getResources().getString(R.string.i_want_different_doctor) + issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_doc_not_replying))) {
                        issueToBeSentInMessage = issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_doc_not_called))) {
                        issueToBeSentInMessage = issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_doc_no_prescription))) {
                        issueToBeSentInMessage = issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_about_old_consultations))) {
                        issueToBeSentInMessage = issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_not_happy_with_answers))) {
                        issueToBeSentInMessage = issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_talk_to_support))) {
                        issueToBeSentInMessage = issueDescription;
                        isGeneralIssue=true;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_doubts_about_medicine))) {
                        // Unlike the call handlers, matching here uses case-sensitive equals, and
                        // this branch replaces the consultation so the chat that opens afterwards
                        // is the medicine one.
                        consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                        issueToBeSentInMessage = issueDescription;
                    } else if (issueName.equals(getResources().getString(R.string.help_support_doubt_about_labs))) {
                        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
                        issueToBeSentInMessage = issueDescription;
                    }

                    // A message is sent and the confirmation dialog is shown only when a branch
                    // matched.
                    if(!TextUtils.isEmpty(issueToBeSentInMessage)) {
                        MessageController.getInstance().sendSimpleTextMessage(issueToBeSentInMessage, consultation, isGeneralIssue, issueSource);
                        new AlertDialog.Builder(HelpSupportAnswerIssueActivity.this)
                                .setTitle("Issue reported")
                                .setMessage(getResources().getString(R.string.help_support_issue_sent_to_support))
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming opens the chat for the current consultation's
                                        // topic and then closes this screen.
                                        ConsultationController.getInstance().openChatForTopicFromActivity(
                                                HelpSupportAnswerIssueActivity.this, consultation.getTopic()
                                        );
                                        finish();
                                    }
                                })
                                .show();

                    }
                }else{
                    Toast.makeText(HelpSupportAnswerIssueActivity.this, getResources().getString(R.string.help_support_explain_the_issue)
                            ,Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Close just finishes the activity without reporting anything.
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Opens the screen without a consultation id, so issues are reported as chat messages to the
     * consultation chosen by issue name or to the help consultation.
     */
    public static void start(Activity activity, String toolbarTitle, String issueTitle, String issueDetail, String issueCta1, String issueName , String source){
        Intent intent = new Intent(activity, HelpSupportAnswerIssueActivity.class);
        intent.putExtra("EXTRA_TOOLBAR_TITLE", toolbarTitle);
        intent.putExtra("EXTRA_ISSUE_TITLE",issueTitle);
        intent.putExtra("EXTRA_ISSUE_DETAIL",issueDetail);
        intent.putExtra("EXTRA_ISSUE_CTA1",issueCta1);
        intent.putExtra("EXTRA_ISSUE_NAME",issueName);
        intent.putExtra("SOURCE",source);
        activity.startActivity(intent);
    }

    /**
     * Like start, plus CONSULTATION_ID, which routes call clicks to reportIssue and the chat
     * to that consultation.
     */
    public static void startWithConsultation(Activity activity, String toolbarTitle, String issueTitle, String issueDetail, String issueCta1, String issueName, String consultationId , String source){
        // The extra keys must match the ones onCreate checks, or the values are silently left
        // unset.
        Intent intent = new Intent(activity, HelpSupportAnswerIssueActivity.class);
        intent.putExtra("EXTRA_TOOLBAR_TITLE", toolbarTitle);
        intent.putExtra("EXTRA_ISSUE_TITLE",issueTitle);
        intent.putExtra("EXTRA_ISSUE_DETAIL",issueDetail);
        intent.putExtra("EXTRA_ISSUE_CTA1",issueCta1);
        intent.putExtra("EXTRA_ISSUE_NAME",issueName);
        intent.putExtra("CONSULTATION_ID",consultationId);
        intent.putExtra("SOURCE", source);
        activity.startActivity(intent);
    }

    /**
     * Back in the toolbar goes through onBackPressed, so it behaves like the system back button.
     */
    private void initToolbar() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.toolbar_back_layout);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView = (TextView) findViewById(R.id.toolbar_title_layout);
        // Placeholder title, replaced by setupContent when a toolbar title extra is present.
        titleView.setText("Help");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one LocaleHelper returns before the activity uses it, so
        // getResources strings, including those matched against issueName, come from that context.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupContent, which writes to its views.
        binding = DataBindingUtil.setContentView(this,R.layout.layout_activity_answer_issue);

        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("EXTRA_TOOLBAR_TITLE")) {
            toolbarTitle = bundle.getString("EXTRA_TOOLBAR_TITLE");
        }
        if (bundle.containsKey("EXTRA_ISSUE_TITLE")) {
            issueTitle = bundle.getString("EXTRA_ISSUE_TITLE");
        }
        if (bundle.containsKey("EXTRA_ISSUE_DETAIL")) {
            issueDetail = bundle.getString("EXTRA_ISSUE_DETAIL");
        }
        if (bundle.containsKey("EXTRA_ISSUE_CTA1")) {
            issueCta1 = bundle.getString("EXTRA_ISSUE_CTA1");
        }
        if (bundle.containsKey("EXTRA_ISSUE_NAME")) {
            issueName = bundle.getString("EXTRA_ISSUE_NAME");
        }
        if(bundle.containsKey("CONSULTATION_ID")){
            consultationId = bundle.getString("CONSULTATION_ID");
        }
        if(bundle.containsKey("SOURCE")){
            source= bundle.getString("SOURCE");
        }

        // Any source other than the simple class name of HelpSupportActivity counts as the consult
        // help screen, e.g. "HelpSupportActivity" gives HelpScreen and "ChatActivity" gives
        // ConsultHelpScreen.
        if(source.equalsIgnoreCase(HelpSupportActivity.class.getSimpleName())){
            issueSource = HelpSupportActivity.IssueSource.HelpScreen.toString();
        }else {
            issueSource = HelpSupportActivity.IssueSource.ConsultHelpScreen.toString();
        }

        // Records when the help tree was last opened; a failure to save is printed and does not
        // stop the screen.
        try {
            long timeStamp = System.currentTimeMillis();
            SharedPrefApp.saveLong(ApplicationValues.appContext, "pref_help_tree_last", timeStamp);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Toolbar before content so titleView exists when setupContent sets it.
        initToolbar();
        setupContent();
        // With a consultation id, the local consultation matching that server id is used;
        // otherwise the general help consultation is used.
        if(bundle.containsKey("CONSULTATION_ID")){
            consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
        }else{
            consultation = ConsultationController.getInstance().getHelpConsultation();
        }

        // Keeps the keyboard hidden on entry even though the screen has a description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

}
