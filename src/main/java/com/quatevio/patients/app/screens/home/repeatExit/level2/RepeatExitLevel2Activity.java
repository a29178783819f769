/*
 * Shows the second step of a repeat-exit feedback flow. It reads the first-step choice, a source
 * string and a Consultation from the launching intent, fills a RepeatExitViewModel with the
 * matching question, options, hint and submit label, and binds it to the level-1 layout. The
 * activity implements RepeatExitLevel2View and passes itself to the view model. That interface
 * exposes methods that open the level-3 screen, rebind the layout, show a toast or toggle the
 * feedback input. Radio selections and the submit button feed the view model. A sticky
 * RepeatExitEvent with result code 0, received while the activity is registered between onStart
 * and onStop, finishes this screen and is re-posted so later subscribers also get it.
 */
package com.quatevio.patients.app.screens.home.repeatExit.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitEvent;
import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel;
import com.quatevio.patients.app.screens.home.repeatExit.level1.RepeatExitLevel1Activity;
import com.quatevio.patients.app.screens.home.repeatExit.level3.RepeatExitLevel3Activity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityRepeatExitLevel1Binding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepeatExitLevel2Activity extends AppCompatActivity implements RepeatExitLevel2View {
    /**
     * Text of the last checked radio button. It is static, so it is shared by every instance and
     * outlives a finished activity, and it stays empty until a button is checked.
     */
    public static String selectedOptionLabel = "";
    /**
     * First-step choice parsed from the intent; onCreate switches on it to pick the question and
     * options.
     */
    RepeatExitViewModel.OptionTags optionTag;
    /**
     * Comes from the intent; its topic and id are sent with every submit, so it must be present by
     * the time the submit button is tapped.
     */
    Consultation consultation;
    RepeatExitViewModel viewModel;
    ActivityRepeatExitLevel1Binding binding;
    /**
     * Passed on to the view model; it stays null when the intent has no source extra.
     */
    private String source;

    /**
     * Each of the five level-3 callbacks opens the same level-3 screen with no extras, so which
     * path led there is not passed on.
     */
    @Override
    public void openLevel3AfterSameDoctor() {
        RepeatExitLevel3Activity.start(this);
    }

    @Override
    public void openLevel3AfterDifferentDoctor() {
        RepeatExitLevel3Activity.start(this);
    }

    @Override
    public void openLevel3AfterPayment() {
        RepeatExitLevel3Activity.start(this);
    }

    @Override
    public void openLevel3AfterOther() {
        RepeatExitLevel3Activity.start(this);
    }

    @Override
    public void openLevel3AfterCallRequest() {
        RepeatExitLevel3Activity.start(this);
    }

    /**
     * Assigns the same view model to the binding again so the layout re-reads its values; onCreate
     * calls this last, after every setter has run.
     */
    @Override
    public void refresh() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The option tag travels in its string form and onCreate turns it back with valueOf, so that
     * string must be an enum constant name; onCreate reads the consultation back with
     * getSerializable.
     */
    public static void start(Activity activity, RepeatExitViewModel.OptionTags level2Page, String source, Consultation consultation) {
        Intent i = new Intent(activity, RepeatExitLevel2Activity.class);
        i.putExtra("extra_option_tag", level2Page.toString());
        i.putExtra(IntentConstants.consultationObject, consultation);
        i.putExtra("extra_source", source);
        activity.startActivity(i);
    }

    /**
     * The feedback flag also decides on submit whether the typed text or an empty string is sent.
     */
    @Override
    public void hideFeedbackInput() {
        viewModel.setFeedbackEnabled(false);
    }

    @Override
    public void showFeedbackInput() {
        viewModel.setFeedbackEnabled(true);

    }

    private void setUpListeners() {
        // Keeps the soft keyboard closed when the window opens, even though the layout has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        binding.optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                RadioButton rb = findViewById(checkedId);
                // The tag is logged and then parsed with valueOf, so every radio button's tag must
                // be an OptionTags constant name, or valueOf throws IllegalArgumentException.
                EventReporterUtilities.logEvent("event_option_select", "" + rb.getTag().toString(), "", RepeatExitLevel2Activity.class.getSimpleName());
                selectedOptionLabel = rb.getText().toString();
                viewModel.selectOption(RepeatExitViewModel.OptionTags.valueOf(rb.getTag().toString()));

            }
        });

        binding.sexyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the selected option, or an empty string when none is set. The payment and
                // other branches of onCreate preset a selection, so only the doctor branch can
                // reach here with none.
                if (viewModel.getSelectedOption() != null) {
                    EventReporterUtilities.logEvent("event_cta_click", "" + viewModel.getSelectedOption().toString(), "", RepeatExitLevel2Activity.class.getSimpleName());
                } else {
                    EventReporterUtilities.logEvent("event_cta_click", "", "", RepeatExitLevel2Activity.class.getSimpleName());
                }
                // Typed text is sent only while feedback is enabled, otherwise an empty string is
                // sent even if the field has text. The exit type is read from the static field on
                // RepeatExitLevel1Activity, which must be set before this tap.
                if (viewModel.isFeedbackEnabled()) {
                    viewModel.submit(consultation.getTopic(), consultation.getConsultationId(), binding.editText.getText().toString(), RepeatExitLevel1Activity.exitType.toString());
                } else {
                    viewModel.submit(consultation.getTopic(), consultation.getConsultationId(), "", RepeatExitLevel1Activity.exitType.toString());
                }
            }
        });

    }

    private void initToolbar() {
        CustomSexyTextView toolbarTitle = (CustomSexyTextView) findViewById(R.id.tv_toolbar_title);
        LinearLayout toolbarBackButton = (LinearLayout) findViewById(R.id.btn_toolbar_back);
        ImageView backImageView = (ImageView) findViewById(R.id.iv_toolbar_back);
        toolbarTitle.setText("");
        backImageView.setBackground(getResources().getDrawable(R.drawable.ic_close_bdbdbd));
        // Tapping the close icon goes through onBackPressed, so it is logged the same way as the
        // system back key.
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the event is still logged because finish only schedules
        // the teardown.
        super.onBackPressed();
        EventReporterUtilities.logEvent("event_go_back", "", "", RepeatExitLevel2Activity.class.getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the level-1 layout and binding, so this screen works with the same view ids:
        // optionsGroup, sexyButton and editText.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_repeat_exit_level1);

        // Each extra is read only when present, so a missing key leaves its field null. The switch
        // below needs optionTag to be set.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("extra_option_tag")) {
            optionTag = RepeatExitViewModel.OptionTags.valueOf(bundle.getString("extra_option_tag"));
        }
        if (bundle.containsKey("extra_source")) {
            source = bundle.getString("extra_source");
        }
        if (bundle.containsKey(IntentConstants.consultationObject)) {
            consultation = (Consultation) bundle.getSerializable(IntentConstants.consultationObject);
        }

        viewModel = new RepeatExitViewModel(this);
        viewModel.setSource(source);
        // Only three first-step choices are handled, and any other tag leaves the view model
        // without question or options. In each branch the label and value arrays have equal length
        // and pair up by index.
        switch (optionTag) {
            case LVL1_WANT_DIFF_DOCTOR:
                // Three real choices plus an empty fourth slot. Feedback is on and nothing is
                // preselected.
                String[] optionsLabels1 = {getString(R.string.help_support_want_same_doctor), getString(R.string.i_want_different_doctor), getString(R.string.help_support_other_issue), ""};
                String[] optionsValues1 = {RepeatExitViewModel.OptionTags.LVL2_WANT_SAME_DOCTOR_AS_BEFORE.toString(), RepeatExitViewModel.OptionTags.LVL2_WANT_DIFF_DOCTOR.toString(), RepeatExitViewModel.OptionTags.LVL2_WANT_DIFF_DOCTOR_OTHER.toString(), ""};
                viewModel.setOptionLabels(optionsLabels1);
                viewModel.setOptionValues(optionsValues1);
                viewModel.setQuestion(getString(R.string.i_want_different_doctor));
                viewModel.setHelpText(getString(R.string.tell_us_what_doc_you_want));
                viewModel.setHint(getString(R.string.tell_us_details_of_doc));
                viewModel.setFeedbackEnabled(true);
                viewModel.setSubmitLabel(getString(R.string.submit_btn));
                break;
            case LVL1_PAYMENT_PROBLEM:
                // All five slots are empty and LVL2_PAYMENT_PROBLEM is preselected, so the view
                // model holds an option without any radio choice.
                String[] optionsLabels2 = {"", "", "", "", ""};
                String[] optionsValues2 = {"", "", "", "", ""};
                viewModel.setOptionLabels(optionsLabels2);
                viewModel.setOptionValues(optionsValues2);
                viewModel.setQuestion(getString(R.string.problem_with_payment));
                viewModel.setHelpText(getString(R.string.pelase_tell_us_the_problem));
                viewModel.setHint(getString(R.string.please_type_your_issue));
                viewModel.setFeedbackEnabled(true);
                viewModel.setSubmitLabel(getString(R.string.submit_btn));
                viewModel.setSelectedOption(RepeatExitViewModel.OptionTags.LVL2_PAYMENT_PROBLEM);
                break;
            case LVL1_OTHER:
                // Same shape as the payment branch, with LVL2_OTHER preselected.
                String[] optionsLabels3 = {"", "", "", "", ""};
                String[] optionsValues3 = {"", "", "", "", ""};
                viewModel.setOptionLabels(optionsLabels3);
                viewModel.setOptionValues(optionsValues3);
                viewModel.setQuestion(getString(R.string.help_support_other_issue));
                viewModel.setHelpText(getString(R.string.pelase_tell_us_the_problem));
                viewModel.setHint("Please type your issue here…");
                viewModel.setFeedbackEnabled(true);
                viewModel.setSubmitLabel(getString(R.string.submit_btn));
                viewModel.setSelectedOption(RepeatExitViewModel.OptionTags.LVL2_OTHER);
                break;
        }
        // Toolbar and listeners are wired after the view model is filled, then refresh binds it.
        initToolbar();
        setUpListeners();
        refresh();
    }

    /**
     * Being sticky, an event posted while this screen was stopped, such as by the level-3 wait
     * button, is delivered on the main thread as soon as onStart registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRepeatExitEvent(RepeatExitEvent event) {
        if (event != null) {
            // Removed first so the same event is not delivered again on a later registration.
            App.getEventBus().removeStickyEvent(event);
            if (event.resultCode == 0) {
                //now we have to finish all exit activity
                App.getEventBus().unregister(this);
                App.getEventBus().postSticky(event);
                finish();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering on every start and unregistering on every stop limits delivery to while the
        // screen is visible. Exceptions, such as registering twice, are printed and ignored.
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After onRepeatExitEvent has already unregistered, this call has nothing to remove; any
        // exception is printed and ignored.
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
}
