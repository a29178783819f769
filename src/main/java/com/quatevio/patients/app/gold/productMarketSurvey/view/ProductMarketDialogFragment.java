/*
 * Shows a short feedback survey in a full-screen dialog, one question at a time, then posts the
 * answers and opens a thank-you dialog. The survey is first parsed from an embedded two-language
 * JSON string and then replaced by a fetched copy when one arrives; both paths reset surveyData,
 * currentIndex and the two answer maps. showCurrentQuestion draws the question at currentIndex,
 * and the click handlers store the current answer by index, move currentIndex and animate the
 * progress bar. Step labels are refreshed 600 ms after each animation starts, so they read the
 * index after it has moved. The end of the final animation dismisses this dialog.
 */
package com.quatevio.patients.app.gold.productMarketSurvey.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.fragment.ProgressBarAnimation;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.productMarketSurvey.model.ProductMarketQuestion;
import com.quatevio.patients.app.gold.productMarketSurvey.model.ProductMarkeySurveyData;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.view.CustomFullscreenDialogFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductMarketDialogFragment extends CustomFullscreenDialogFragment {

    @BindView(R.id.answer)
    EditText answerTv;
    @BindView(R.id.backBtn)
    AppCompatButton backBtn;
    @BindView(R.id.nextBtn)
    AppCompatButton nextBtn;
    @BindView(R.id.option1)
    RadioButton option1;
    @BindView(R.id.option2)
    RadioButton option2;
    @BindView(R.id.option3)
    RadioButton option3;
    @BindView(R.id.optionsLayout)
    RadioGroup optionsLayout;
    @BindView(R.id.family_progress_bar)
    ProgressBar familyProgressBar;
    @BindView(R.id.q0Iv)
    ImageView q0Iv;
    @BindView(R.id.q0Tv)
    TextView q0Tv;
    @BindView(R.id.q1Iv)
    ImageView q1Iv;
    @BindView(R.id.q1Tv)
    TextView q1Tv;
    @BindView(R.id.q2Iv)
    ImageView q2Iv;
    @BindView(R.id.q2Tv)
    TextView q2Tv;
    @BindView(R.id.question)
    TextView questionTv;
    @BindView(R.id.singleNextBtn)
    AppCompatButton singleNextBtn;
    @BindView(R.id.sub)
    TextView subTv;
    @BindView(R.id.submitBtn)
    AppCompatButton submitBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.twoBtns)
    LinearLayout twoBtns;
    @BindView(R.id.topLayout)
    View topLayout;
    /**
     * Reports a Seen event as soon as an instance is built, before it is shown, and stores type in
     * the arguments under the key view.
     */
    public static ProductMarketDialogFragment newInstance(int type) {
        EventReporterUtilities.reportEvent("ProductMarketSurvey", "Seen", "", "HomeScreenActivity");
        ProductMarketDialogFragment frag = new ProductMarketDialogFragment();
        Bundle args = new Bundle();
        args.putInt("view", type);
        frag.setArguments(args);
        return frag;
    }

    int layoutId2 = R.layout.layout_product_markey_survey;

    @Override
    public void initialize() {
        this.screenName = ProductMarketDialogFragment.class.getSimpleName();
    }

    /**
     * Set first by loadSurveyFromJson during bindViews; every method that indexes questions relies
     * on it.
     */
    ProductMarkeySurveyData surveyData;

    int questionCount = 0;

    /**
     * Zero-based index of the question on screen. After Submit it is one past the last question,
     * so showCurrentQuestion and storeCurrentResponse return early.
     */
    int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void bindViews() {
        // The embedded survey is shown at once, so the dialog has content while the fetch runs. A
        // successful fetch then restarts at the first question with empty maps, dropping any
        // answers given meanwhile. The boolean passed last is true only when the app language is
        // hi.
        loadSurveyFromJson();
        GoldDataSourceController.fetchProductSurvey(new GoldCallbacks.GoldInterface<ProductMarkeySurveyData>() {
            @Override
            public void dataFetched(ProductMarkeySurveyData data) {
                try {
                    selectAnswers = new HashMap<>();
                    textAnswers = new HashMap<>();

                    surveyData = data;
                    // A null data object or question list throws here, and the catch falls back to
                    // the embedded survey.
                    questionCount = surveyData.getQuestions().size();
                    currentIndex = 0;
                    titleTv.setText(surveyData.getTitle());
                    showCurrentQuestion();
                } catch (Exception e) {
                    loadSurveyFromJson();
                }
            }

            @Override
            public void onError() {

            }
        }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi"));
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean opened) {
        // The top area is hidden at once when the keyboard opens and shown again 200 ms after it
        // closes; the delayed run skips a null topLayout.
        if(opened){
            topLayout.setVisibility(View.GONE);
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(topLayout != null){
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }
            },200);
        }
    }


    /**
     * Runs on Back while currentIndex still names the question being left. With n questions the
     * bar has n+1 steps of 100/(n+1), truncated, and sits at (k+1)*100/(n+1) while question k
     * shows. For n=3 and Back from index 2 this gives end 75 and start 50, and the bar is left at
     * 50, the value for index 1. The constructor receives end before start, the reverse order of
     * animateProgressAndFinish.
     */
    void animateProgressToCurrent() {
        int end = (currentIndex + 1) * 100 / (surveyData.getQuestions().size() + 1);
        int start = currentIndex * 100 / (surveyData.getQuestions().size() + 1);

        ProgressBarAnimation anim = new ProgressBarAnimation(familyProgressBar, end, start);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The delay lets the click handler change currentIndex first, so the indicators
                // show the new step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateStepIndicators();
                    }
                }, 600);

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        familyProgressBar.startAnimation(anim);
        familyProgressBar.setProgress(start);
    }

    /**
     * Parses a fixed JSON object with en and hi entries, each a title plus three questions: one
     * SELECT with three options followed by two TEXT questions. The hi entry is used only when the
     * app language is hi; otherwise en is used. Any exception is caught and ignored.
     */
    void loadSurveyFromJson() {
        try {
            JSONObject json = new JSONObject("{ \"en\" : { \"questions\" : [ { \"hint\" : \"\", \"options\" : [ \"Very disappointed\", \"Somewhat disappointed\", \"Not disappointed\" ], \"question\" : \"How would you feel if you could no longer use HealthMate?\", \"sub\" : \"\", \"type\" : \"SELECT\" }, { \"hint\" : \"Write here ... \", \"question\" : \"What is the main benefit you receive from HealthMate?\", \"sub\" : \"(write in the text box below)\", \"type\" : \"TEXT\" }, { \"hint\" : \"Write here ... \", \"question\" : \"How can we improve HealthMate for you?\", \"sub\" : \"(write in the text box below)\", \"type\" : \"TEXT\" } ], \"title\" : \"Share your Feedback in just 3 answers!\" }, \"hi\" : { \"questions\" : [ { \"hint\" : \"Write here ... \", \"options\" : [ \"बहुत निराश होंगे\", \"थोड़े निराश होंगे\", \"कुछ फर्क नहीं पड़ेगा\" ], \"question\" : \"अगर आपको पता चले की कल से आप हेल्थमेट इस्तेमाल नहीं कर पाएगें, तो आपको कैसा लगेगा ?\", \"sub\" : \"\", \"type\" : \"SELECT\" }, { \"hint\" : \"Write here ... \", \"question\" : \"हेल्थमेट से आपको होने वाले एक विशेष फायदे के बारे में बताएं |\", \"sub\" : \"(write in the text below)\", \"type\" : \"TEXT\" }, { \"hint\" : \"Write here ... \", \"question\" : \"आपकी राय में हेल्थमेट को किस प्रकार बेहतर बनाया जा सकता है ?\", \"sub\" : \"(write in the text box below)\", \"type\" : \"TEXT\" } ], \"title\" : \"Share your Feedback in just 3 answers!\" } }");
            selectAnswers = new HashMap<>();
            textAnswers = new HashMap<>();

            surveyData = GsonHelper.getGson().fromJson(!LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi") ? json.get("en").toString() : json.get("hi").toString(), ProductMarkeySurveyData.class);
            questionCount = surveyData.getQuestions().size();
            currentIndex = 0;
            titleTv.setText(surveyData.getTitle());
            showCurrentQuestion();
        } catch (Exception e) {
        }

    }

    /**
     * SELECT answers keyed by question index, holding the chosen option's displayed label. Storing
     * again for the same index, for example after Back, overwrites the earlier entry.
     */
    HashMap<Integer, String> selectAnswers;


    /**
     * TEXT answers keyed by question index, holding the typed text untrimmed.
     */
    HashMap<Integer, String> textAnswers;

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
    }

    /**
     * Moves the bar one step forward. nextClicked calls it before incrementing currentIndex and
     * submitClicked after, so only Submit reaches 100. With 3 questions, Next from index 0
     * animates 25 to 50 and from index 1 goes 50 to 75, while Submit, with the index now 3, goes
     * 100 to 125 and passes the end check.
     */
    void animateProgressAndFinish() {

        int start = (currentIndex + 1) * 100 / (surveyData.getQuestions().size() + 1);

        int end = (currentIndex + 2) * 100 / (surveyData.getQuestions().size() + 1);
        ProgressBarAnimation anim = new ProgressBarAnimation(familyProgressBar, start, end);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateStepIndicators();
                    }
                }, 600);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EventReporterUtilities.reportEvent("ProductMarketSurvey", "ThankYouDialog", "", "HomeScreenActivity");

                // The flag seen_product_market is written only if the thank-you dialog was shown
                // without an exception; any exception is logged.
                if (end >= 100) {
                    dismiss();
                    try {
                        FragmentTransaction ft = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        ProductMarketSubmittedDialogFragment newFragment = new ProductMarketSubmittedDialogFragment();

                        newFragment.show(ft, "dialog");
                        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "seen_product_market", true);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        familyProgressBar.startAnimation(anim);

        familyProgressBar.setProgress(end);
    }

    /**
     * True after Submit, when the index is past the last question.
     */
    void showCurrentQuestion() {
        if (currentIndex >= surveyData.getQuestions().size()) {
            return;
        }

        // All forward buttons start disabled; a radio click or non-blank text enables them again.
        nextBtn.setEnabled(false);
        submitBtn.setEnabled(false);
        singleNextBtn.setEnabled(false);
        // The first question shows only the single Next button, the last shows Back and Submit,
        // and the others show Back and Next. Index 0 is checked first, so a one-question survey
        // gets Next, not Submit.
        if (currentIndex == 0) {
            singleNextBtn.setVisibility(View.VISIBLE);
            twoBtns.setVisibility(View.GONE);

        } else if (currentIndex == surveyData.getQuestions().size() - 1) {
            singleNextBtn.setVisibility(View.GONE);
            twoBtns.setVisibility(View.VISIBLE);

            submitBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
        } else {
            singleNextBtn.setVisibility(View.GONE);
            twoBtns.setVisibility(View.VISIBLE);

            submitBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(View.VISIBLE);
        }


        ProductMarketQuestion currentQuestion = surveyData.getQuestions().get(currentIndex);

        questionTv.setText(currentQuestion.getQuestion());

        // A missing or empty sub line is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (currentQuestion.getSub() != null && !currentQuestion.getSub().equals("")) {
            subTv.setText(currentQuestion.getSub());
            subTv.setVisibility(View.VISIBLE);
        } else {
            subTv.setVisibility(View.INVISIBLE);
        }

        // The type is compared exactly, and any value other than SELECT is drawn as a text
        // question. A SELECT question needs at least three options, and only the first three are
        // shown.
        if (currentQuestion.getType().equals("SELECT")) {
            answerTv.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.VISIBLE);
            option1.setText(currentQuestion.getOptions().get(0));
            option2.setText(currentQuestion.getOptions().get(1));
            option3.setText(currentQuestion.getOptions().get(2));

            // Clears a choice left from an earlier SELECT question, so the buttons stay disabled
            // until the user picks again.
            option1.setChecked(false);
            option2.setChecked(false);
            option3.setChecked(false);
        } else {
            optionsLayout.setVisibility(View.GONE);
            answerTv.setVisibility(View.VISIBLE);
            answerTv.setHint(currentQuestion.getHint());
            // Clearing the box fires textChanged with empty text, which keeps the buttons
            // disabled.
            answerTv.setText("");
        }

    }

    /**
     * Handles exactly three steps. For index 0, 1 or 2, earlier labels become check marks, the
     * second and third circles turn green up to the current step, and labels up to the current one
     * turn white. Any other index, such as 3 after Submit, changes nothing. The null-activity
     * check covers a delayed call that arrives after the dialog is gone.
     */
    void updateStepIndicators() {
        if (getActivity() == null) {
            return;
        }
        switch (currentIndex) {
            case 0:
                this.q1Iv.setImageResource(R.drawable.grey_rounded_one);
                this.q2Iv.setImageResource(R.drawable.grey_rounded_one);
                this.q0Tv.setText("Q1");
                this.q1Tv.setText("Q2");
                this.q2Tv.setText("Q3");
                this.q0Tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.q1Tv.setTextColor(getActivity().getResources().getColor(R.color.greyish));
                this.q2Tv.setTextColor(getActivity().getResources().getColor(R.color.greyish));
                break;
            case 1:
                this.q0Tv.setText("\u2713");
                this.q1Tv.setText("Q2");
                this.q2Tv.setText("Q3");
                this.q1Iv.setImageResource(R.drawable.green_rounded_1);
                this.q2Iv.setImageResource(R.drawable.grey_rounded_one);
                this.q0Tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.q1Tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.q2Tv.setTextColor(getActivity().getResources().getColor(R.color.greyish));
                break;
            case 2:
                this.q0Tv.setText("\u2713");
                this.q1Tv.setText("\u2713");
                this.q2Tv.setText("Q3");
                this.q1Iv.setImageResource(R.drawable.green_rounded_1);
                this.q2Iv.setImageResource(R.drawable.green_rounded_1);
                this.q0Tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.q1Tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                this.q2Tv.setTextColor(getActivity().getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * The earlier question is drawn blank again rather than refilled from selectAnswers or
     * textAnswers.
     */
    @OnClick(R.id.backBtn)
    void backClicked() {
        EventReporterUtilities.reportEvent("ProductMarketSurvey", "BackClicked", "", "HomeScreenActivity");
        hideKeyboard();
        animateProgressToCurrent();
        currentIndex--;
        showCurrentQuestion();
    }

    @OnClick(R.id.crossBtn)
    void crossClicked() {
        EventReporterUtilities.reportEvent("ProductMarketSurvey", "CrossClicked", "", "HomeScreenActivity");
        hideKeyboard();
        dismiss();
    }

    /**
     * The answer is stored and the bar animated using the old index; only then does the index move
     * and the next question get drawn.
     */
    @OnClick({R.id.nextBtn, R.id.singleNextBtn})
    void nextClicked() {
        EventReporterUtilities.reportEvent("ProductMarketSurvey", "NextClicked", "", "HomeScreenActivity");
        hideKeyboard();
        storeCurrentResponse();
        animateProgressAndFinish();
        currentIndex++;
        showCurrentQuestion();
    }

    /**
     * Any option click enables the forward buttons. The chosen option is read later from the
     * RadioGroup in storeCurrentResponse.
     */
    @OnClick({R.id.option1, R.id.option2, R.id.option3})
    public void onRadioButtonClicked(RadioButton radioButton) {
        EventReporterUtilities.reportEvent("ProductMarketSurvey", "RadioButtonSelected", "", "HomeScreenActivity");
        nextBtn.setEnabled(true);
        singleNextBtn.setEnabled(true);
        submitBtn.setEnabled(true);

    }

    /**
     * Submit is disabled first, so another tap cannot fire while the final animation runs. The
     * index is raised before animateProgressAndFinish so that its end value reaches 100. The
     * answers are sent right away, not when the animation ends.
     */
    @OnClick(R.id.submitBtn)
    void submitClicked() {
        EventReporterUtilities.reportEvent("ProductMarketSurvey", "SubmitClicked", "", "HomeScreenActivity");
        submitBtn.setEnabled(false);

        hideKeyboard();
        storeCurrentResponse();
        currentIndex++;
        animateProgressAndFinish();
        submitResponses();

    }

    /**
     * Runs after each edit of the answer box; whitespace-only text counts as empty.
     */
    @OnTextChanged(value = R.id.answer, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChanged(CharSequence charSequence) {
        if (charSequence == null || charSequence.toString().trim().equals("")) {
            nextBtn.setEnabled(false);
            singleNextBtn.setEnabled(false);
            submitBtn.setEnabled(false);
        } else {
            nextBtn.setEnabled(true);
            singleNextBtn.setEnabled(true);
            submitBtn.setEnabled(true);
        }

    }

    /**
     * Must run before currentIndex changes. For SELECT it stores the text of the RadioGroup's
     * checked button, that is, the option as displayed.
     */
    void storeCurrentResponse() {
        if (currentIndex >= surveyData.getQuestions().size()) {
            return;
        }
        ProductMarketQuestion currentQuestion = surveyData.getQuestions().get(currentIndex);
        if (currentQuestion.getType().equals("SELECT")) {
            new StringBuilder().append("Storing Response => ").append(((RadioButton) rootView.findViewById(optionsLayout.getCheckedRadioButtonId())).getText().toString());
            selectAnswers.put(currentIndex, ((RadioButton) rootView.findViewById(optionsLayout.getCheckedRadioButtonId())).getText().toString());
        } else {
            textAnswers.put(currentIndex, answerTv.getText().toString());
        }

    }

    /**
     * Builds one JSON object per stored answer. SELECT answers go in reason with empty comments,
     * and TEXT answers go in comments with empty reason. The type is ProductMarketSurveyQ plus the
     * zero-based index, e.g. ProductMarketSurveyQ1 for the second question. SELECT entries come
     * before TEXT entries, and the order within each group follows HashMap iteration. Any
     * exception, including a null current patient, is logged, and nothing is sent.
     */
    void submitResponses() {
        try {

            JSONArray jsonArray = new JSONArray();
            for (int i : selectAnswers.keySet()) {
                JSONObject object = new JSONObject();
                object.put("patientId", ApplicationValues.currentPatient.getPatId());
                object.put("reason", selectAnswers.get(i));
                object.put("type", "ProductMarketSurveyQ" + i);
                object.put("comments", "");
                jsonArray.put(object);
            }
            for (int i : textAnswers.keySet()) {
                JSONObject object = new JSONObject();
                object.put("patientId", ApplicationValues.currentPatient.getPatId());
                object.put("reason", "");
                object.put("type", "ProductMarketSurveyQ" + i);
                object.put("comments", textAnswers.get(i));
                jsonArray.put(object);
            }
            RestAPIUtilsV2.submitProductMarketSurvey(jsonArray);
        } catch (Exception e) {
            Lg.logException(e);
        }

    }


}
