/*
 * Builds the patient self-care screen: four self-test cards (diabetes, cardiac risk, thyroid,
 * depression) and a set of package and section tiles, all driven through the shared
 * SelfHelpController singleton. onCreate inflates the layout, wires every clickable view to one of
 * two listeners and loads remote tile images, and onResume redraws each test card from the
 * controller's test status. Clicks first check connectivity, then disable the tapped view and hand
 * off to the controller, a confirmation dialog, a share intent or a chat screen. Views disabled by
 * clickListener are kept in disabledViews and made clickable again on the next onResume.
 */
package com.quatevio.patients.app.selfhelp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.CyveRiaHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.FragmentContainerActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no test data of its own; every card state is read back from the controller each time the
 * screen resumes.
 */
public class SelfHelpActivity extends AppCompatActivity {

    // Class Variables
    SelfHelpController controller;

    // UI related
    public static String SCREEN_TAG = "SelfHelpActivity";

    /**
     * Dialog shown after a package request; onPause dismisses it if it is still on screen.
     */
    SelfHelpConfirmDialog confirmDialog;

    /**
     * Dialog shown after a section request; onDestroy dismisses it, and its dismiss listener makes
     * the tapped section view clickable again.
     */
    SelfHelpConfirmDialog thanksDialog;

    /**
     * Views that clickListener made unclickable, so onResume can restore exactly those;
     * sectionClickListener does not add to this list.
     */
    private final List<View> disabledViews = new ArrayList<>();

    private Toolbar toolbar;
    /**
     * The package texts trigger package flows, and the start texts are shown only while a test has
     * not been started.
     */
    private CustomGestaTextViewMedium weightPackageText, firstAidPackageText, preventivePackageText, pregnancyPackageText, thyroidPackageText, lifeStylePackageText,
            diabetesStartText, cardiacStartText, thyroidStartText, depressionStartText;
    CustomGestaTextViewMedium diabetesConsultText, cardiacConsultText, thyroidConsultText, depressionConsultText;
    /**
     * Each layout holds a test's consult and restart buttons and is visible only once that test
     * has been started or finished.
     */
    private LinearLayout diabetesOptionsLayout, cardiacOptionsLayout, thyroidOptionsLayout, depressionOptionsLayout;
    /**
     * Event name that requestPackage reports under, with the section category as the event detail.
     */
    final String eventPackage = "event_dummy_package";

    // Interface implementations

    SelfHelpController.SelfHelpInterface controllerListener = new SelfHelpController.SelfHelpInterface() {
        @Override
        public void onTestStarted(String testName) {

        }

        @Override
        public void onPackageSelected(String packageName) {

        }
    };

    /**
     * onCreate
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupToolbar, initViews and loadPackageImages, since all
        // of them call findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_help);

        // Initialize controller
        controller = SelfHelpController.getInstance(this, controllerListener);
        // Initialize other things
        try {
            // If no patient is loaded, the getId call throws; the exception is logged and the
            // screen still builds.
            RestAPIUtils.sendEvent(new Event("ActivityOpen", SCREEN_TAG, "onCreate", ApplicationValues.patient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // Each setup step has its own try block, so a failing toolbar does not stop the view
            // wiring, and failing wiring does not stop the image loading.
            setupToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Initialize self help status
        controller.startSelfHelp();
        // Images are loaded last and only when a network is available, as checked inside
        // loadPackageImages.
        try {
            loadPackageImages();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onResume
     */

    @Override
    protected void onResume() {
        // Card states are rebuilt here rather than in onCreate, so a test started or finished in
        // another screen shows its new state on return.
        super.onResume();

        // Update test status
        Analytics.logEvent("SelfHelpActivityOpened", "");
        Analytics.trackScreen("SelfHelpActivity", "");
        // A new dialog is created but not shown, so onPause's isShowing check only dismisses one
        // that showPackageConfirmation has shown since.
        confirmDialog = new SelfHelpConfirmDialog(this, "");
        // Undoes the setClickable(false) from clickListener for every view tapped before leaving
        // the screen. Clearing the list afterwards stops a view from being handled twice on a
        // later resume.
        for (View view : disabledViews) {
            view.setClickable(true);
        }
        disabledViews.clear();
        // Diabetes
        switch (controller.getTestStatus("Diabetes Self Test")) {
            // NOT_STARTED shows only the start button, FINISHED shows the options row with CONSULT
            // and any stored result, and STARTED shows the options row with RESUME. Any status not
            // listed leaves the card as it was.
            case NOT_STARTED:
                showStartOption(diabetesOptionsLayout, diabetesStartText);
                break;
            case FINISHED:
                showConsultOption("Diabetes Self Test", diabetesOptionsLayout, diabetesStartText, diabetesConsultText);
                break;
            case STARTED:
                showResumeOption(diabetesOptionsLayout, diabetesStartText, diabetesConsultText);
                break;
        }
        // Cardiac
        switch (controller.getTestStatus("Cardiac Risk Self Test")) {
            case NOT_STARTED:
                showStartOption(cardiacOptionsLayout, cardiacStartText);
                break;
            case FINISHED:
                // The topic string must match the one showConsultOption compares with equals
                // exactly, or no result is drawn for this card.
                showConsultOption("Cardiac Risk Self Test", cardiacOptionsLayout, cardiacStartText, cardiacConsultText);
                break;
            case STARTED:
                showResumeOption(cardiacOptionsLayout, cardiacStartText, cardiacConsultText);
                break;
        }

        // Thyroid
        switch (controller.getTestStatus("Thyroid Self Test")) {
            case NOT_STARTED:
                showStartOption(thyroidOptionsLayout, thyroidStartText);
                break;
            case FINISHED:
                showConsultOption("Thyroid Self Test", thyroidOptionsLayout, thyroidStartText, thyroidConsultText);
                break;
            case STARTED:
                showResumeOption(thyroidOptionsLayout, thyroidStartText, thyroidConsultText);
                break;
        }

        // Depression
        switch (controller.getTestStatus("Depression Self Test")) {
            case NOT_STARTED:
                showStartOption(depressionOptionsLayout, depressionStartText);
                break;
            case FINISHED:
                showConsultOption("Depression Self Test", depressionOptionsLayout, depressionStartText, depressionConsultText);
                break;
            case STARTED:
                showResumeOption(depressionOptionsLayout, depressionStartText, depressionConsultText);
                break;

        }

    }

    /**
     * onPause
     */

    @Override
    protected void onPause() {
        // Dismissing here stops a showing dialog from outliving its window when the activity
        // leaves the foreground.
        super.onPause();

        try {
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is removed while its activity window
        // still exists.
        if (thanksDialog != null && thanksDialog.isShowing()) {
            thanksDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * doTest
     */

    public void doTest(View v) {

    }

    /**
     * Initialize view references and set click listeners.
     */

    private void initViews() {

        // Get references
        weightPackageText = (CustomGestaTextViewMedium) findViewById(R.id.txt_package_weight);
        // Every view found here must exist in activity_self_help, or the setOnClickListener calls
        // below throw and initViews stops at that line, which onCreate catches.
        firstAidPackageText = (CustomGestaTextViewMedium) findViewById(R.id.txt_package_firstaid);
        preventivePackageText = (CustomGestaTextViewMedium) findViewById(R.id.txt_package_preventive);
        pregnancyPackageText = (CustomGestaTextViewMedium) findViewById(R.id.txt_package_pregnancy);
        thyroidPackageText = (CustomGestaTextViewMedium) findViewById(R.id.txt_package_thyro_pack);
        lifeStylePackageText = (CustomGestaTextViewMedium) findViewById(R.id.txt_package_life_style);
        diabetesStartText = (CustomGestaTextViewMedium) findViewById(R.id.txt_start_diabetes);
        cardiacStartText = (CustomGestaTextViewMedium) findViewById(R.id.txt_start_cardiac);
        thyroidStartText = (CustomGestaTextViewMedium) findViewById(R.id.txt_start_thyroid);
        depressionStartText = (CustomGestaTextViewMedium) findViewById(R.id.txt_start_depression);

        // Options Layout
        diabetesOptionsLayout = (LinearLayout) findViewById(R.id.layout_diabetes_options);
        diabetesConsultText = (CustomGestaTextViewMedium) findViewById(R.id.txt_consult_diabetes);
        // Consult and restart both use clickListener, which tells them apart by view id.
        diabetesConsultText.setOnClickListener(clickListener);
        findViewById(R.id.txt_restart_diabetes).setOnClickListener(clickListener);


        // Options Layout
        cardiacOptionsLayout = (LinearLayout) findViewById(R.id.layout_cardiac_options);
        cardiacConsultText = (CustomGestaTextViewMedium) findViewById(R.id.txt_consult_cardiac);
        cardiacConsultText.setOnClickListener(clickListener);
        findViewById(R.id.txt_restart_cardiac).setOnClickListener(clickListener);


        // Option Layout
        thyroidOptionsLayout = (LinearLayout) findViewById(R.id.layout_thyroid_options);
        thyroidConsultText = (CustomGestaTextViewMedium) findViewById(R.id.txt_consult_thyroid);
        thyroidConsultText.setOnClickListener(clickListener);
        findViewById(R.id.txt_restart_thyroid).setOnClickListener(clickListener);


        // Options layout
        depressionOptionsLayout = (LinearLayout) findViewById(R.id.layout_depression_options);
        depressionConsultText = (CustomGestaTextViewMedium) findViewById(R.id.txt_consult_depression);
        depressionConsultText.setOnClickListener(clickListener);
        findViewById(R.id.txt_restart_depression).setOnClickListener(clickListener);


        // Set listeners.

        // Weight
        weightPackageText.setOnClickListener(clickListener);
        // The package text and its surrounding layout share one case in clickListener, so tapping
        // either one runs the same action.
        findViewById(R.id.layout_weight_man).setOnClickListener(clickListener);

        // First Aid
        firstAidPackageText.setOnClickListener(clickListener);
        findViewById(R.id.layout_first_aid).setOnClickListener(clickListener);

        // Preventive
        preventivePackageText.setOnClickListener(clickListener);
        findViewById(R.id.layout_preventive).setOnClickListener(clickListener);

        // Pregnancy
        pregnancyPackageText.setOnClickListener(clickListener);
        findViewById(R.id.layout_pregnancy).setOnClickListener(clickListener);

        // Thyroid
        thyroidPackageText.setOnClickListener(clickListener);
        findViewById(R.id.layout_thyro_pack).setOnClickListener(clickListener);

        // Lifestyle
        lifeStylePackageText.setOnClickListener(clickListener);
        findViewById(R.id.layout_life_style).setOnClickListener(clickListener);

        // Diabetes Card
        diabetesStartText.setOnClickListener(clickListener);
        findViewById(R.id.layout_diabetes).setOnClickListener(clickListener);

        // Cardiac Card
        cardiacStartText.setOnClickListener(clickListener);
        findViewById(R.id.layout_cardiac).setOnClickListener(clickListener);

        // Depression Card
        depressionStartText.setOnClickListener(clickListener);
        findViewById(R.id.layout_depression).setOnClickListener(clickListener);

        // Thyroid Card
        thyroidStartText.setOnClickListener(clickListener);
        findViewById(R.id.layout_thyroid).setOnClickListener(clickListener);

        //Preg Diet and Exercise
        setSectionClick(R.id.layout_preg_diet_exercise);
        // Section tiles only record interest. They go through sectionClickListener, which shows a
        // thanks dialog instead of calling the controller.
        setSectionClick(R.id.txt_package_preg_diet_exercise);

        //Preg Diet
        setSectionClick(R.id.layout_preg_diet);
        setSectionClick(R.id.txt_package_preg_diet);

        //Preg Exercise
        setSectionClick(R.id.layout_preg_exercise);
        setSectionClick(R.id.txt_package_preg_exercise);

        //Child Vaccine
        setSectionClick(R.id.layout_vaccine_tracker);
        setSectionClick(R.id.txt_package_vaccine_tracker);

        //Child Growth
        setSectionClick(R.id.layout_growth_tracker);
        setSectionClick(R.id.txt_package_growth_tracker);

        //Blog Articles
        findViewById(R.id.btn_explore_articles).setOnClickListener(clickListener);
    }

    /**
     * Assumes the id exists in the current layout, because findViewById would return null
     * otherwise.
     */
    private void setSectionClick(int id){
        findViewById(id).setOnClickListener(sectionClickListener);
    }

    /**
     * Reports interest in a package and shows a confirmation.
     */

    private void requestPackage(String category) {
        // Reports the category, then replaces thanksDialog with a new one so the listener set
        // afterwards, and onDestroy, both act on the dialog that is showing.
        EventReporterUtilities.reportEvent(eventPackage, category, "", SCREEN_TAG);
        // Stored in thanksDialog so onDestroy dismisses it.
        thanksDialog = new SelfHelpConfirmDialog(this, "Thanks for your interest! We will get back to you.");
        thanksDialog.show();
    }

    /**
     * Disables the tapped section view until the thanks dialog is dismissed. The view is not put
     * into disabledViews, so onResume does not re-enable it.
     */
    View.OnClickListener sectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!Utilities.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(SelfHelpActivity.this, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
                return;
            } else {
                v.setClickable(false);
                switch (v.getId()) {

                    case R.id.layout_preg_diet_exercise:
                    case R.id.txt_package_preg_diet_exercise:
                        requestPackage("preg_diet_exercise");
                        break;

                    case R.id.layout_preg_diet:
                    case R.id.txt_package_preg_diet:
                        requestPackage("preg_diet");
                        break;

                    case R.id.layout_preg_exercise:
                    case R.id.txt_package_preg_exercise:
                        requestPackage("preg_exercise");
                        break;

                    case R.id.layout_vaccine_tracker:
                    case R.id.txt_package_vaccine_tracker:
                        requestPackage("vaccine_tracker");
                        break;

                    case R.id.layout_growth_tracker:
                    case R.id.txt_package_growth_tracker:
                        requestPackage("growth_tracker");
                        break;
                }
                // Set after requestPackage has shown the dialog, which still works because the
                // dismissal happens later on user action.
                thanksDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        v.setClickable(true);
                    }
                });
            }

        }
    };
    /**
     * Handles every package, test and article view registered by initViews, dispatching on the
     * view id after the connectivity check.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if(!Utilities.isNetworkAvailable(getApplicationContext())){
                Toast.makeText(SelfHelpActivity.this, "Please check your Internet connection", Toast.LENGTH_SHORT).show();
                return;
            }
            else
            {
                // Disabling the view before starting a flow blocks a double tap that would start
                // it twice. The view stays unclickable until the next onResume, even when the flow
                // only shows a dialog.
                v.setClickable(false);
                disabledViews.add(v);

                switch (v.getId()) {
                    // Weight and lifestyle start controller flows with no dialog, while first aid,
                    // preventive, thyroid and pregnancy also show a package confirmation.
                    case R.id.layout_weight_man:
                    case R.id.txt_package_weight:
                        Analytics.trackEvent("SelfHelpActivity", "DietChartClicked", "");
                        controller.startWeightManagement();
                        break;
                    case R.id.layout_first_aid:
                    case R.id.txt_package_firstaid:
                        Analytics.trackEvent("SelfHelpActivity", "FirstAidClicked", "");
                        controller.requestFirstAidKit();
                        showPackageConfirmation("First Aid Kit");
                        break;
                    case R.id.layout_preventive:
                    case R.id.txt_package_preventive:
                        Analytics.trackEvent("SelfHelpActivity", "PreventiveClicked", "");
                        controller.requestPreventivePackage();
                        showPackageConfirmation("Preventive Package");
                        break;
                    case R.id.layout_life_style:
                    case R.id.txt_package_life_style:
                        Analytics.trackEvent("SelfHelpActivity", "LifestyleClicked", "");
                        controller.startLifeStyleAdvice();
                        break;
                    case R.id.layout_thyro_pack:
                    case R.id.txt_package_thyro_pack:
                        Analytics.trackEvent("SelfHelpActivity", "ThyroidClicked", "");
                        controller.requestThyroidPackage();
                        showPackageConfirmation("Thyroid package");
                        break;
                    case R.id.layout_pregnancy:
                    case R.id.txt_package_pregnancy:
                        Analytics.trackEvent("SelfHelpActivity", "PregnancyClicked", "");
                        controller.requestPregnancyPackage();
                        showPackageConfirmation("Pregnancy package");
                        break;
                    // Start and restart call the same controller method; only the analytics label
                    // differs.
                    case R.id.txt_start_diabetes:
                        Analytics.trackEvent("SelfHelpActivity", "DiabetesStartClicked", "");
                        controller.startDiabetesTest();
                        break;
                    case R.id.txt_start_cardiac:
                        Analytics.trackEvent("SelfHelpActivity", "CardiacStartClicked", "");
                        controller.startCardiacTest();
                        break;
                    case R.id.txt_start_thyroid:
                        Analytics.trackEvent("SelfHelpActivity", "ThyroidStartClicked", "");
                        controller.startThyroidTest();
                        break;
                    case R.id.txt_start_depression:
                        Analytics.trackEvent("SelfHelpActivity", "DepressionStartClicked", "");
                        controller.startDepressionTest();
                        break;
                    case R.id.txt_consult_diabetes:
                        // The analytics label comes from the button's current text, so a button
                        // that showTestResult set to SEND logs neither label here.
                        if (diabetesConsultText.getText().toString().equalsIgnoreCase("RESUME")) {
                            Analytics.trackEvent("SelfHelpActivity", "DiabetesResumeClicked", "");
                        } else if (diabetesConsultText.getText().toString().equalsIgnoreCase("CONSULT")) {
                            Analytics.trackEvent("SelfHelpActivity", "DiabetesConsultClicked", "");
                        }
                        // handleTestClick chooses the action from the view's tag, which is set
                        // alongside the text: 1 for CONSULT, 2 for RESUME and 3 for SEND.
                        handleTestClick("Diabetes Self Test", v);
                        break;
                    case R.id.txt_consult_cardiac:
                        if (cardiacConsultText.getText().toString().equalsIgnoreCase("RESUME")) {
                            Analytics.trackEvent("SelfHelpActivity", "CardiacResumeClicked", "");
                        } else if (cardiacConsultText.getText().toString().equalsIgnoreCase("CONSULT")) {
                            Analytics.trackEvent("SelfHelpActivity", "CardiacConsultClicked", "");
                        }
                        handleTestClick("Cardiac Risk Self Test", v);
                        break;
                    case R.id.txt_consult_thyroid:
                        if (thyroidConsultText.getText().toString().equalsIgnoreCase("RESUME")) {
                            Analytics.trackEvent("SelfHelpActivity", "ThyroidResumeClicked", "");
                        } else if (thyroidConsultText.getText().toString().equalsIgnoreCase("CONSULT")) {
                            Analytics.trackEvent("SelfHelpActivity", "ThyroidConsultClicked", "");
                        }
                        handleTestClick("Thyroid Self Test", v);
                        break;
                    case R.id.txt_consult_depression:
                        if (depressionConsultText.getText().toString().equalsIgnoreCase("RESUME")) {
                            Analytics.trackEvent("SelfHelpActivity", "DepressionResumeClicked", "");
                        } else if (depressionConsultText.getText().toString().equalsIgnoreCase("CONSULT")) {
                            Analytics.trackEvent("SelfHelpActivity", "DepressionConsultClicked", "");
                        }
                        handleTestClick("Depression Self Test", v);
                        break;
                    case R.id.txt_restart_diabetes:
                        Analytics.trackEvent("SelfHelpActivity", "DiabetesRetestClicked", "");
                        controller.startDiabetesTest();
                        break;
                    case R.id.txt_restart_cardiac:
                        Analytics.trackEvent("SelfHelpActivity", "CardiacRetestClicked", "");
                        controller.startCardiacTest();
                        break;
                    case R.id.txt_restart_thyroid:
                        Analytics.trackEvent("SelfHelpActivity", "ThyroidRetestClicked", "");
                        controller.startThyroidTest();
                        break;
                    case R.id.txt_restart_depression:
                        Analytics.trackEvent("SelfHelpActivity", "DepressionRetestClicked", "");
                        controller.startDepressionTest();
                        break;
                    case R.id.btn_explore_articles:
                        Analytics.trackEvent("SelfHelpActivity", "ArticlesClicked", "");
                        // Logged through the controller as well as Analytics, with the patient id
                        // in the event detail, when a patient is loaded.
                        if (ApplicationValues.patient != null)
                            controller.reportTestEvent("blogsClicked", SCREEN_TAG, "patientId:" + ApplicationValues.patient.getPatId(), SCREEN_TAG);
                        // Opens the article list in a generic fragment host, whether or not the
                        // controller event was sent.
                        FragmentContainerActivity.startFragmentContainer(SelfHelpActivity.this, "BlogFragment");
                        break;
                }
            }
        }
    };

    /**
     * Show start wording on button.
     */

    private void showStartOption(LinearLayout optionLayout, CustomGestaTextViewMedium controlButton) {

        // Hides the consult and restart row and shows only the start button.
        optionLayout.setVisibility(View.GONE);
        controlButton.setVisibility(View.VISIBLE);

    }

    /**
     * Show consult wording
     */

    private void showConsultOption(String testTopic, LinearLayout optionLayout, CustomGestaTextViewMedium controlButton, CustomGestaTextViewMedium consultButton) {

        // Sets tag 1 (CONSULT) first; for a low result, the showTestResult call below changes the
        // same button to SEND with tag 3.
        controlButton.setVisibility(View.GONE);
        optionLayout.setVisibility(View.VISIBLE);
        consultButton.setTextSize(13);
        consultButton.setText("CONSULT");
        consultButton.setTag(1); // CONSULT functionality
        if (testTopic.equals("Diabetes Self Test")) {
            try {

                // The result is drawn onto the class's own consult text view rather than the
                // consultButton parameter; onResume passes that same view for each test.
                Consultation consultation = controller.getLatestSelfTest("Diabetes Self Test");
                showTestResult(consultation, diabetesConsultText, R.id.txt_diabetes_result, R.id.txt_diabetes_result_dot, R.id.layout_diabetes_result, R.id.txt_small_diabetes);
                hideOtherResults(consultation, testTopic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (testTopic.equals("Cardiac Risk Self Test")) {
            try {
                Consultation consultation = controller.getLatestSelfTest("Cardiac Risk Self Test");
                showTestResult(consultation, cardiacConsultText, R.id.txt_cardiac_result, R.id.txt_cardiac_result_dot, R.id.layout_cardiac_result, R.id.txt_small_cardiac);
                hideOtherResults(consultation, testTopic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (testTopic.equals("Thyroid Self Test")) {
            try {
                Consultation consultation = controller.getLatestSelfTest("Thyroid Self Test");
                showTestResult(consultation, thyroidConsultText, R.id.txt_thyroid_result, R.id.txt_thyroid_result_dot, R.id.layout_thyroid_result, R.id.txt_small_thyroid);
                hideOtherResults(consultation, testTopic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (testTopic.equals("Depression Self Test")) {
            try {

                Consultation consultation = controller.getLatestSelfTest("Depression Self Test");
                showTestResult(consultation, depressionConsultText, R.id.txt_depression_result, R.id.txt_depression_result_dot, R.id.layout_depression_result, R.id.txt_small_depression);

                hideOtherResults(consultation, testTopic);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Show Resume wording
     */


    private void showResumeOption(LinearLayout optionLayout, CustomGestaTextViewMedium controlButton, CustomGestaTextViewMedium consultButton) {

        // Tag 2 makes handleTestClick reopen the test's chat instead of asking a query.
        controlButton.setVisibility(View.GONE);
        optionLayout.setVisibility(View.VISIBLE);
        consultButton.setTextSize(13);
        consultButton.setText("RESUME"); // RESUME functionality
        consultButton.setTag(2);
    }

    /**
     * Show test result.
     */

    private void showTestResult(@NonNull Consultation consultation, CustomGestaTextViewMedium consultButton, int resultText, int dot, int resultLayout, int scoreText) {
        // Reads the stored result JSON. For example, {"result":"high","smallText":"Score 7"} shows
        // "High Risk" in the high-risk colour and dot, and sets the score line to "Score 7". The
        // button keeps the tag and text set by showConsultOption.
        try {
            JSONObject resultJson = new JSONObject(consultation.getSelfTestResult());
            String result = resultJson.optString("result", "");
            String smallText = resultJson.optString("smallText", "");
            int dotColorId;
            int textResourceId;
            // An empty result and an unrecognised one both use the unknown colour and dot; an
            // unrecognised value such as "borderline" is still shown as it is.
            if (!result.equalsIgnoreCase("")) {
                if (result.equalsIgnoreCase("low")) {
                    // Only a low result changes the action, turning the consult button into a
                    // share button.
                    consultButton.setTag(3); // Send Functionality
                    consultButton.setTextSize(13);
                    consultButton.setText("SEND");
                    result = "Low Risk";
                    dotColorId = R.drawable.low_risk_dot;
                    textResourceId = R.color.low_risk_dot;
                } else if (result.equalsIgnoreCase("medium")) {

                    result = "Medium Risk";
                    dotColorId = R.drawable.medium_risk_dot;
                    textResourceId = R.color.medium_risk_dot;
                } else if (result.equalsIgnoreCase("high")) {
                    result = "High Risk";
                    dotColorId = R.drawable.high_risk_dot;
                    textResourceId = R.color.high_risk_dot;
                } else {
                    dotColorId = R.drawable.unknown_risk_dot;
                    textResourceId = R.color.unknown_risk_dot;
                }
            } else {
                dotColorId = R.drawable.unknown_risk_dot;
                textResourceId = R.color.unknown_risk_dot;
            }
            // The score line is only written when smallText is non-empty, so an absent field
            // leaves whatever text the view already had.
            if (smallText.length() > 0) {

                CustomGestaTextViewLight customGestaTextViewMedium = (CustomGestaTextViewLight) findViewById(scoreText);
                customGestaTextViewMedium.setText(smallText);

            }

            ((CustomGestaTextViewMedium) findViewById(resultText)).setText(result);
            ((CustomGestaTextViewMedium) findViewById(resultText)).setTextColor(getResources().getColor(textResourceId));
            ((TextView) findViewById(dot)).setBackgroundDrawable(getResources().getDrawable(dotColorId));

            ((RelativeLayout) findViewById(resultLayout)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If the result string is null or not valid JSON, the exception lands here before the
            // result layout is made visible, so the card shows no result.
            e.printStackTrace();
        }
    }

    /**
     * Hides other test results.
     */

    private void hideOtherResults(Consultation consultation, String testTopic) {

        // Only the layout visibility rules below affect the screen.
        try {
            String result = "";
            if (consultation.getSelfTestResult() != null && consultation.getSelfTestResult().length() > 0) {
                JSONObject resultJson = new JSONObject(consultation.getSelfTestResult());
                result = resultJson.optString("result", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each test touches one fixed partner card: diabetes with cardiac, and thyroid with
        // depression.
        if (testTopic.equals("Diabetes Self Test")) {
            View cardiacresultlayout = findViewById(R.id.layout_cardiac_result);
            // A visible partner result is left alone. Otherwise it is set to INVISIBLE, which
            // hides it but keeps its space in the layout, unlike GONE.
            if (cardiacresultlayout.getVisibility() != View.VISIBLE)
                cardiacresultlayout.setVisibility(View.INVISIBLE);
        }
        if (testTopic.equals("Cardiac Risk Self Test")) {
            View diabetesresultlayout = findViewById(R.id.layout_diabetes_result);
            if (diabetesresultlayout.getVisibility() != View.VISIBLE)
                diabetesresultlayout.setVisibility(View.INVISIBLE);

        }
        if (testTopic.equals("Thyroid Self Test")) {
            View depressionresultlayout = findViewById(R.id.layout_depression_result);
            if (depressionresultlayout.getVisibility() != View.VISIBLE)
                depressionresultlayout.setVisibility(View.INVISIBLE);

        }
        if (testTopic.equals("Depression Self Test")) {
            View thyroidresultlayout = findViewById(R.id.layout_thyroid_result);
            if (thyroidresultlayout.getVisibility() != View.VISIBLE)
                thyroidresultlayout.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Picasso fetches the image asynchronously and shows the placeholder drawable in the ImageView
     * until the download completes.
     */
    private void loadImage(int imgId, String url, Drawable placeholder) {
        ImageView imageView = (ImageView) findViewById(imgId);
        Picasso.get().load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * Handle test click ie. CONSULT, RESUME, SEND
     */

    private void handleTestClick(String testTopic, View view) {

        // Starts as CONSULT, so a tag other than 1, 2 or 3 is still reported with that action.
        String action = "CONSULT";
        // The tag holds an autoboxed Integer, so equals(1) compares by value with the int set in
        // showConsultOption and the related methods.
        if (view.getTag().equals(1)) {
            action = "CONSULT";
            // CONSULT Handling
            AskQueryDialog askQueryDialog = new AskQueryDialog(SelfHelpActivity.this, testTopic, controller.getLatestSelfTest(testTopic));
            // The dialog gets the latest consultation for this test, which may be null if the
            // controller has none.
            askQueryDialog.show();
        } else if (view.getTag().equals(2)) {
            // Opens the chat for the latest consultation of this test, skipped when there is none;
            // any failure in openChat is swallowed.
            action = "RESUME";
            // RESUME Handling
            Consultation consultation = controller.getLatestSelfTest(testTopic);
            if (consultation != null) {

                try {
                    openChat(consultation);
                } catch (Exception ignored) {
                }
            }
        } else if (view.getTag().equals(3)) {
            // SEND Handling
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Sends plain text to the one app package set on the intent, instead of showing a
            // general share chooser.
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            String whatsAppShareTestUrl = "http://carepoint.example/selfcare";
            // The link is chosen in three steps, and a later step overwrites an earlier one: first
            // the default, then a code-based link if a non-empty code exists, then a patient link
            // if a patient id exists.
            String avCode = CyveRiaHelper.getAvCode();
            if (avCode != null && avCode.length() > 0)
                whatsAppShareTestUrl = "http://r.carepoint.example/" + avCode;
            String body = "Hey! I just took a test from " +
                    "CarePoint's online Self Care. Download CarePoint to assess your risk of diseases like heart attack, diabetes, " +
                    "thyroid etc & to consult a doctor.\n ";
            // Spaces are removed from the topic, so "Cardiac Risk Self Test" becomes the item
            // value "CardiacRiskSelfTest".
            if (ApplicationValues.patient != null && ApplicationValues.patient.getId() != null) {
                whatsAppShareTestUrl = "http://carepoint.example/selfcare?patientId=" + ApplicationValues.patient.getId() + "&item=" + testTopic.replace(" ", "") + "&src=SSB";
            }
            body += whatsAppShareTestUrl;
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            // The action becomes SEND whether or not the target app is installed; a missing app
            // only adds a toast.
            try {
                startActivity(sendIntent);
                action = "SEND";
            } catch (ActivityNotFoundException ex) {
                Toast
                        .makeText(getApplicationContext(), "WhatsApp not installed.", Toast.LENGTH_SHORT)
                        .show();
                action = "SEND";
            }
        }

        // Reported for every tag value when a patient is loaded, including when the share target is missing.
        if (ApplicationValues.patient != null)
            controller.reportTestEvent("testClicked", SCREEN_TAG, "patientId:" + ApplicationValues.patient.getPatId() + ",test:" + testTopic + ",action:" + action, SCREEN_TAG);

    }

    private void openChat(Consultation consultation) {
        // Started from the application context rather than this activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        Intent i = new Intent(ApplicationValues.appContext, ChatScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("MainActivity", "Starting Chatscreen activity");
        i.putExtra("topic", consultation.getTopic());
        i.putExtra("age", consultation.getAge());
        i.putExtra("sex", consultation.getGender());
        // The local id is passed as a String, so ChatScreen has to read it with getStringExtra.
        i.putExtra("localConsultationId", String.valueOf(consultation.getLocalConsultationId()));
        ApplicationValues.appContext.startActivity(i);

    }

    private void showPackageConfirmation(String packageName) {
        // The dialog goes into confirmDialog, so onPause dismisses it if the user leaves while it
        // is showing.
        controller.requestPackageDetails(packageName);
        confirmDialog = new SelfHelpConfirmDialog(SelfHelpActivity.this, "You\u2019ll receive the details of the " + packageName + " package in chat shortly");
        confirmDialog.show();
    }

    /**
     * Setup tool bar
     */

    private void setupToolbar() {
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        toolbar = (Toolbar) findViewById(R.id.self_help_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Self Care");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Analytics.trackEvent("SelfHelpActivity", "BackClicked", "");
                onBackPressed();
            }
        });
    }

    /**
     * Handler for android hard buttons back and home.
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is logged, handled through onBackPressed and consumed by returning true. Home is
        // only logged and then passed on to super, as is every other key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Analytics.trackEvent("SelfHelpActivity", "HardwareBackClicked", "");
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_HOME:
                Analytics.trackEvent("SelfHelpActivity", "HardwareHomeClicked", "");
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Package Images
     */


    private void loadPackageImages() {
        // Without a network no request is made, and the image views keep whatever the layout gives
        // them.
        if (Utilities.isNetworkAvailable(ApplicationValues.appContext)) {
            // High-resolution devices get the 2x image variants; both branches use the same
            // bundled placeholders.
            if (Utilities.isHighResolutionDevice(ApplicationValues.appContext)) {
                loadImage(R.id.img_preg_care, "https://s3.amazonaws.com/da-img/public/patient-app-public/preg_care_package_big_2x.jpg", getResources().getDrawable(R.drawable.preg_care_package_big));
                loadImage(R.id.img_preg_diet_chart, "https://s3.amazonaws.com/da-img/public/patient-app-public/preg_diet_chart_big_2x.jpg", getResources().getDrawable(R.drawable.preg_diet_chart_big));
                loadImage(R.id.img_preg_exercise, "https://s3.amazonaws.com/da-img/public/patient-app-public/preg_exercise_chart_big_2x.jpg", getResources().getDrawable(R.drawable.preg_exercise_chart_big));
                loadImage(R.id.child_vaccination, "https://s3.amazonaws.com/da-img/public/patient-app-public/child_vaccination_big_2x.jpg", getResources().getDrawable(R.drawable.child_vaccination_big));
                loadImage(R.id.img_child_growth_tracker, "https://s3.amazonaws.com/da-img/public/patient-app-public/child_growth_big_2x.jpg", getResources().getDrawable(R.drawable.child_growth_big));
            } else {
                loadImage(R.id.img_preg_care, "https://s3.amazonaws.com/da-img/public/patient-app-public/preg_care_package_big.jpg", getResources().getDrawable(R.drawable.preg_care_package_big));
                loadImage(R.id.img_preg_diet_chart, "https://s3.amazonaws.com/da-img/public/patient-app-public/preg_diet_chart_big.jpg", getResources().getDrawable(R.drawable.preg_diet_chart_big));
                loadImage(R.id.img_preg_exercise, "https://s3.amazonaws.com/da-img/public/patient-app-public/preg_exercise_chart_big.jpg", getResources().getDrawable(R.drawable.preg_exercise_chart_big));
                loadImage(R.id.child_vaccination, "https://s3.amazonaws.com/da-img/public/patient-app-public/child_vaccination_big.jpg", getResources().getDrawable(R.drawable.child_vaccination_big));
                loadImage(R.id.img_child_growth_tracker, "https://s3.amazonaws.com/da-img/public/patient-app-public/child_growth_big.jpg", getResources().getDrawable(R.drawable.child_growth_big));

            }

        }

    }
}
