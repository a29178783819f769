/*
 * Shows the help and support issues for one consultation and sends the tapped issue to an answer
 * screen or to a doctor-change screen. If the FAQ experiment is running, onCreate hands off to
 * HelpSupportActivity and closes at once. Otherwise it loads the consultation from the local
 * database using the localConsultationId extra and sets the open and paid flags from it. It then
 * fills a RecyclerView with one of three string lists, picked by getIssueCategory. The adapter
 * passes a tapped position back to onItemSelected, which looks that position up in the same list
 * again, so the list order and the category have to stay the same between display and tap. A
 * result from the doctor-change screen (request 999) closes this screen and passes RESULT_OK back
 * to a caller that used launchForResult.
 */
package com.quatevio.patients.issuereporting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.supportHelp.HelpSupportActivity;
import com.quatevio.patients.app.screens.supportHelp.HelpSupportLevel1Adapter;
import com.quatevio.patients.app.screens.supportHelp.OnItemSelectionListener;
import com.quatevio.patients.app.screens.supportHelp.answer.HelpSupportAnswerIssueActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class IssueReportingActivity extends BaseCompatActivity implements OnItemSelectionListener {

    /**
     * Used as the log tag for the payment status warning in onCreate.
     */
    private static final String TAG = "ReportIssueActivity";
    RecyclerView recyclerView;
    HelpSupportLevel1Adapter adapter;
    /**
     * Loaded once in onCreate; if it stays null the activity finishes before any list is shown.
     */
    private Consultation consultation;
    private String localConsultationId;
    /**
     * Both flags are set only in onCreate from the consultation, and getIssueCategory reads them
     * on every call.
     */
    private boolean isDashboardOpen;
    private boolean isPaid;
    private OnItemSelectionListener itemSelectionListener;
    /**
     * These five values feed the doctor-change intent, which is sent only when all five are
     * non-null; otherwise the generic answer screen is used.
     */
    String consultationId = null;
    String topic = null;
    String doctorId = null;
    String localMessageId = null;
    String serverMessageId = null;
    /**
     * Holds the same list object that getCurrentIssueList returns, not a copy.
     */
    ArrayList<String> currentItems;
    private ArrayList<String> npItems;
    private ArrayList<String> pItems;
    private ArrayList<String> ccItems;

    /**
     * Returns the category's list field itself, so its positions match the adapter's. The default
     * branch is never reached, because getIssueCategory only returns "P", "NP" or "CC".
     */
    private ArrayList<String> getCurrentIssueList() {
        switch (getIssueCategory()) {
           case "NP":
               return this.npItems;
            case "P":
                return this.pItems;
            case "CC":
                return this.ccItems;
            default:
                return new ArrayList();
        }
    }

    // "P" = paid, "NP" = not paid, "CC" = consult closed
    private String getIssueCategory() {
        // A closed dashboard gives "CC" whether or not the consultation was paid; the paid flag
        // only splits open consultations.
        if (isDashboardOpen) {
            if (isPaid) {
                return "P";
            }else{
                return "NP";
            }
        } else {
            return "CC";
        }
    }

    /**
     * The insertion order sets the positions that onItemSelected receives. This must run before
     * getCurrentIssueList is first called in onCreate. Strings are read from resources here, so
     * they follow the locale set in attachBaseContext.
     */
    private void initIssueLists() {
        npItems = new ArrayList<String>();
        //declaring Array List for Not Paid
        if (GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()){
            npItems.add(getResources().getString(R.string.help_support_want_different_doctor));
            npItems.add(getResources().getString(R.string.help_support_want_same_doctor));
            npItems.add(getResources().getString(R.string.help_support_paid_but_no_response));
            npItems.add(getResources().getString(R.string.help_support_other_issue));
        }else {
            npItems.add(getResources().getString(R.string.help_support_want_different_doctor));
            npItems.add(getResources().getString(R.string.help_support_how_to_pay));
            npItems.add(getResources().getString(R.string.help_support_payment_failed_pls_help));
            npItems.add(getResources().getString(R.string.help_support_do_i_need_to_pay));
            npItems.add(getResources().getString(R.string.help_support_want_same_doctor));
            npItems.add(getResources().getString(R.string.help_support_paid_but_no_response));
            npItems.add(getResources().getString(R.string.help_support_other_issue));
        }

        // The paid list is the same for every user type.
        pItems = new ArrayList<String>();
        //declaring Array List for Paid
        pItems.add(getResources().getString(R.string.help_support_paid_but_no_response));
        pItems.add(getResources().getString(R.string.help_support_not_satisfied));
        pItems.add(getResources().getString(R.string.help_support_change_doctor));
        pItems.add(getResources().getString(R.string.help_support_want_same_doctor));
        pItems.add(getResources().getString(R.string.help_support_didnt_get_prescription));
        pItems.add(getResources().getString(R.string.help_support_cannot_upload_picture));
        pItems.add(getResources().getString(R.string.help_support_other_issue));

        // The closed-consultation list is also fixed, and every item in it leads to the generic
        // answer screen.
        ccItems = new ArrayList<String>();
        //declaring Array List for Consult Closed
        ccItems.add(getResources().getString(R.string.help_support_want_different_doctor));
        ccItems.add(getResources().getString(R.string.help_support_should_i_pay_again));
        ccItems.add(getResources().getString(R.string.help_support_didnt_get_prescription));
        ccItems.add(getResources().getString(R.string.help_support_other_issues));
    }

    /**
     * Puts only the local id and type in the intent. Topic, doctor and message ids are then null,
     * so a change-doctor or same-doctor choice falls back to the answer screen.
     */
    public static void launch(Activity activity, String localConsultationId,String type) {
        Intent intent = new Intent(activity, IssueReportingActivity.class);
        intent.putExtra("localConsultationId", localConsultationId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Passes every id the doctor-change screen needs and starts with request code 998. The
     * caller's onActivityResult gets the RESULT_OK this activity sets after a successful doctor
     * change.
     */
    public static void launchForResult(Activity activity, String localConsultationId, String cId, String topic, String doctorId, String lmId, String smId,String type) {
        Intent intent = new Intent(activity, IssueReportingActivity.class);
        intent.putExtra("localConsultationId", localConsultationId);
        intent.putExtra("CONSULTATION_ID", cId);
        intent.putExtra("TOPIC", topic);
        intent.putExtra("DOCTOR_ID", doctorId);
        intent.putExtra("type", type);
        intent.putExtra("LOCAL_MESSAGE_ID", lmId);
        intent.putExtra("SERVER_MESSAGE_ID", smId);
        activity.startActivityForResult(intent, 998);
    }

    private void setUpToolBar(){
        // The custom back row does the same thing as the system back button.
        LinearLayout backButton = (LinearLayout)findViewById(R.id.back_relative_margin);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView headTitle = (TextView) findViewById(R.id.txt_title);
        headTitle.setText(getApplicationContext().getResources().getString(R.string.help_support_toolbar_title));
    }

    @Override
    public void onItemSelected(int position) {
        String selectedIssue = getCurrentIssueList().get(position);
        String category = getIssueCategory();
        String activityName = IssueReportingActivity.class.getSimpleName();
        switch (category) {
            case "P":
                // Gives a fixed answer built by joining four string resources, with a call-us
                // button.
                if(selectedIssue.equalsIgnoreCase(getString(R.string.i_have_paid_but_the_doctor_has_not_responded))){
                    HelpSupportAnswerIssueActivity.startWithConsultation(this,
                            getString(R.string.help_support_title),
                            getString(R.string.i_have_paid_but_the_doctor_has_not_responded),
                            getString(R.string.we_are_sorry_you_had_to_wait)
                                    + getString(R.string.your_message_has_been_forwarded_to_the_doctor_doctor_might_have_not_replied_as_doctor_might_have_gotten_busy_in_the_emergency_case)
                                    + getString(R.string.our_support_team_will_contact_the_doctor_now_and_ensure_that_you_get_a_reply_soon_you_will_get_a_notificaion_the_moment_doctor_replies)
                                    + getString(R.string.thanks_for_understanding),
                            getString(R.string.help_support_call_us),
                            selectedIssue,
                            consultation.getConsultationId(), activityName);
                }
                // Covers both change doctor and same doctor in the paid case; the mode passed on
                // depends on which string matched.
                if(selectedIssue.equalsIgnoreCase(getString(R.string.help_support_change_doctor)) || selectedIssue.equalsIgnoreCase(getString(R.string.help_support_want_same_doctor))) {
                    try{
                        String mode=selectedIssue.equalsIgnoreCase(getString(R.string.help_support_change_doctor))?"CHANGE_DOCTOR":"SAME_DOCTOR";
                        // All five ids must be present. For example, after launch() the topic is
                        // null, so this goes to the else branch and shows the generic answer with
                        // a Submit button.
                        if (consultationId != null && topic != null && doctorId != null && localMessageId != null && serverMessageId != null && !TextUtils.isEmpty(mode)) {
                            // The target screen is looked up by name at run time. If the class is
                            // not found, the catch block opens the same generic answer screen and
                            // logs the exception.
                            Class<?> c = Class.forName("com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity");// User defined class
                            Intent intent = new Intent(this, c);
                            intent.putExtra("CONSULTATION_ID", consultationId);
                            intent.putExtra("TOPIC", topic);
                            intent.putExtra("DOCTOR_ID", doctorId);
                            intent.putExtra("LOCAL_MESSAGE_ID", "" + localMessageId);
                            intent.putExtra("SERVER_MESSAGE_ID", serverMessageId);
                            intent.putExtra("MODE", mode);
                            // Request 999 is the only code handled in onActivityResult.
                            startActivityForResult(intent, 999);
                        }
                        else
                            HelpSupportAnswerIssueActivity.startWithConsultation(this, getString(R.string.help_support_title), selectedIssue, "", getString(R.string.submit_btn), selectedIssue, consultation.getConsultationId(), activityName);
                    }catch(ClassNotFoundException e){
                        HelpSupportAnswerIssueActivity.startWithConsultation(this, getString(R.string.help_support_title), selectedIssue, "", getString(R.string.submit_btn), selectedIssue, consultation.getConsultationId(), activityName);
                        Lg.logException(e);
                    }
                }
                else {
                    // Any other paid issue opens the generic answer screen with the issue as its
                    // title and a Submit button.
                    HelpSupportAnswerIssueActivity.startWithConsultation(this,
                            getString(R.string.help_support_title),
                            selectedIssue, "",
                            getString(R.string.submit_btn),
                            selectedIssue,
                            consultation.getConsultationId(), activityName);
                }
                break;

            case "NP":
                if(selectedIssue.equalsIgnoreCase(getString(R.string.help_support_how_to_pay))) {
                    // The answer text depends on Utilities.isIndiaCountry, which picks between the
                    // local and the global payment support strings.
                    HelpSupportAnswerIssueActivity.startWithConsultation(this,
                            getString(R.string.help_support_title),
                            getString(R.string.help_support_how_to_pay), Utilities.isIndiaCountry() ? getString(R.string.txt_payment_support) : getString(R.string.txt_payment_support_global),
                            getString(R.string.help_support_call_us),
                            selectedIssue,
                            consultation.getConsultationId(), activityName);
                }
                else if (selectedIssue.equalsIgnoreCase(getString(R.string.help_support_do_i_need_to_pay))) {
                    // Gives a fixed answer made of four joined string resources about why
                    // consultations are charged.
                    HelpSupportAnswerIssueActivity.startWithConsultation(this,
                            getString(R.string.help_support_title),
                            getString(R.string.help_support_do_i_need_to_pay),
                            getString(R.string.we_have_top_md_doctors_from_the_best_hospitals_across_the_country_in_over_12_specialities) +
                                    getString(R.string.therefore_it_is_not_free) +
                                    getString(R.string.but_our_charges_are_just_fraction_of_the_offline_clinic_fees_these_doctors_charge) +
                                    getString(R.string.try_consulting_through_quatevio_if_you_are_not_satisfied_we_promise_100_refund_no_questions_asked),
                            getString(R.string.help_support_call_us),
                            selectedIssue,
                            consultation.getConsultationId(), activityName);
                }
                else if ((selectedIssue.equalsIgnoreCase(getString(R.string.help_support_want_different_doctor)) && DAExperimentController.isDoctorChoiceInObfandConsultHelpExperimentRunning()) || (selectedIssue.equalsIgnoreCase(getString(R.string.help_support_want_same_doctor)) && DAExperimentController.isWantSameDoctorInConsultHelpExperimentRunning())) {
                    // Reached only when the tapped issue matches and its experiment is running:
                    // the doctor-choice experiment for a different doctor, the want-same-doctor
                    // experiment for the same doctor. A different doctor maps to CHANGE_DOCTOR.
                    // Unlike the paid branch, the fallback here uses a call-us button.
                    try{
                        String modeForUnpaid=selectedIssue.equalsIgnoreCase(getString(R.string.help_support_want_different_doctor))?"CHANGE_DOCTOR":"SAME_DOCTOR";
                        if (consultationId != null && topic != null && doctorId != null && localMessageId != null && serverMessageId != null && !TextUtils.isEmpty(modeForUnpaid)) {
                            Class<?> c = Class.forName("com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity");// User defined class
                            Intent intent = new Intent(this, c);
                            intent.putExtra("CONSULTATION_ID", consultationId);
                            intent.putExtra("TOPIC", topic);
                            intent.putExtra("DOCTOR_ID", doctorId);
                            intent.putExtra("LOCAL_MESSAGE_ID", "" + localMessageId);
                            intent.putExtra("SERVER_MESSAGE_ID", serverMessageId);
                            intent.putExtra("MODE", modeForUnpaid);
                            startActivityForResult(intent, 999);
                        }
                        else
                            HelpSupportAnswerIssueActivity.startWithConsultation(this, getString(R.string.help_support_title), selectedIssue, "", getString(R.string.help_support_call_us), selectedIssue, consultation.getConsultationId(), activityName);
                    }catch(ClassNotFoundException e){
                        HelpSupportAnswerIssueActivity.startWithConsultation(this, getString(R.string.help_support_title), selectedIssue, "", getString(R.string.help_support_call_us), selectedIssue, consultation.getConsultationId(), activityName);
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
                else {
                    // Other not-paid issues, including the payment-failed one, open the generic
                    // answer with a call-us button.
                    HelpSupportAnswerIssueActivity.startWithConsultation(this,
                            getString(R.string.help_support_title),
                            selectedIssue, "",
                            getString(R.string.help_support_call_us),
                            selectedIssue,
                            consultation.getConsultationId(), activityName);
                }
                break;
                case "CC":
                // Every closed-consultation issue opens the generic answer with a Submit button.
                HelpSupportAnswerIssueActivity.startWithConsultation(this,
                        getString(R.string.help_support_title),
                        selectedIssue, "",
                        getString(R.string.submit_btn),
                        selectedIssue, consultation.getConsultationId(), activityName);
                break;

        }
        // Turns the issue text into an event name. The replaceAll calls take regex patterns, which
        // is why "." and "?" are escaped. For example, "Payment failed. Please help, now?" becomes
        // "payment_failed_please_help_now". This runs after the navigation call for every
        // category.
        EventReporterUtilities.reportEvent(selectedIssue.replaceAll("\\. ", " ")
                .replaceAll("\\?", "")
                .replaceAll(",", "")
                .replaceAll(" ", "_").toLowerCase(), ApplicationValues.currentPatient.getId(),"",activityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 999 is handled. RESULT_OK is passed on to this screen's own caller and the
        // screen closes; code 2 closes it without setting a result; any other code leaves the list
        // open.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==999)
        {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            else if(resultCode==2){
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the FAQ experiment is running this screen only forwards. It copies "type" if it is
        // longer than one character and then finishes, so it never stays on the back stack.
        if (GrowthPodExperimentController.isFaqSupportRunning()){
            Intent helpSupportIntent = new Intent(this, HelpSupportActivity.class);
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type") && getIntent().getExtras().getString("type").length()>1){
                helpSupportIntent.putExtra("type", getIntent().getExtras().getString("type"));
            }
            startActivity(helpSupportIntent);
            finish();
        }else{
            setContentView(R.layout.activity_issue_report);
            // The launch helpers always put localConsultationId in the extras, so extras is
            // present when the activity is started through them.
            Bundle extras = getIntent().getExtras();

            initIssueLists();

            if (extras.containsKey("localConsultationId")) {
                localConsultationId = extras.getString("localConsultationId");
            } else {
                localConsultationId = null;
            }

            if (localConsultationId != null) {
                // Looks up the stored consultation by its local id; a missing id or a failed
                // lookup leaves consultation null.
                consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(localConsultationId);
            }

            if (consultation != null) {
                // The dashboard counts as open when the close flag is null or "false" in any case,
                // and any other value means closed. Payment counts only for status "success" in
                // any case, so null or "pending" means not paid. For example, flag null and status
                // "SUCCESS" gives category "P".
                isDashboardOpen = (consultation.getDashboardClose() == null) || (consultation.getDashboardClose().equalsIgnoreCase("false"));
                isPaid = (consultation.getPaymentStatus() != null) && (consultation.getPaymentStatus().equalsIgnoreCase("success"));
                Lg.logWarning(TAG, "Consultation Payment Status: " + consultation.getPaymentStatus());

                // The activity is its own selection listener, so adapter taps come to
                // onItemSelected.
                itemSelectionListener = this;
                setUpToolBar();

                recyclerView = (RecyclerView) findViewById(R.id.recycler_issueReport);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // Adds a 3-pixel gap above and below every row.
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.set(0, 3, 0, 3);
                    }
                });
                // An explicit CONSULTATION_ID extra takes priority; otherwise the stored
                // consultation's server id is used, so this field is never left null by that step.
                consultationId = extras.containsKey("CONSULTATION_ID") ? extras.getString("CONSULTATION_ID") : null;
                if (consultationId == null) {
                    consultationId = consultation.getConsultationId();
                }
                topic = extras.containsKey("TOPIC") ? extras.getString("TOPIC") : null;
                doctorId = extras.containsKey("DOCTOR_ID") ? extras.getString("DOCTOR_ID") : null;
                localMessageId = extras.containsKey("LOCAL_MESSAGE_ID") ? extras.getString("LOCAL_MESSAGE_ID") : null;
                serverMessageId = extras.containsKey("SERVER_MESSAGE_ID") ? extras.getString("SERVER_MESSAGE_ID") : null;
                // The empty list is replaced at once by the category list, so currentItems and the
                // adapter share the list that getCurrentIssueList returns.
                currentItems = new ArrayList<>();
                currentItems=getCurrentIssueList();
                adapter = new HelpSupportLevel1Adapter(currentItems, itemSelectionListener);
                recyclerView.setAdapter(adapter);

                // The change-doctor option in the adapter is turned on only when a doctor id was
                // passed and the doctor-choice experiment is running.
                if((doctorId!=null)&&(DAExperimentController.isDoctorChoiceInObfandConsultHelpExperimentRunning()))
                    adapter.setShowChangeDoctor(Boolean.TRUE);

                EventReporterUtilities.reportEvent("IssueReportOpen", ApplicationValues.currentPatient.getId(), "onCreate", "ReportIssueActivity");
            } else {
                // With no stored consultation, the screen closes without showing anything.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // Gives the adapter the current list again and redraws it each time the screen comes back
        // to the foreground.
        super.onResume();
        adapter.setItems(currentItems);
        adapter.notifyDataSetChanged();

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one from LocaleHelper.getLocalizedContext before any
        // resources are read. This way the list strings and the strings compared in onItemSelected
        // come from the same context.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}
