/*
 * First screen of the repeat-exit flow, asking why the user is leaving and offering three reasons.
 * The static shouldShowRepeatExit decides whether to show it, and start launches it with a type,
 * source and consultation. onCreate reads those extras, sets up a RepeatExitViewModel with this
 * activity as its view, and records the time it was shown. Checking a radio button stores its
 * label in a static field and passes its tag to the view model. The submit button hands the choice
 * to submit, which calls back one of the openLevel2 methods. While started, the activity listens
 * on the app event bus for a RepeatExitEvent that closes it.
 */
package com.quatevio.patients.app.screens.home.repeatExit.level1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitEvent;
import com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel;
import com.quatevio.patients.app.screens.home.repeatExit.level2.RepeatExitLevel2Activity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityRepeatExitLevel1Binding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepeatExitLevel1Activity extends AppCompatActivity implements RepeatExitLevel1View {
    /******************
     Types
     ***********************/
    public enum Type{REPEAT_EXIT_3,REPEAT_EXIT_4}
    /*************
     Bundle Data
     ***************/
    public static String selectedOptionText = "";
    /**
     * Launch extra passed on to the view model and to the level-2 screens.
     */
    private String source;
    /**
     * Static, so it outlives this instance; set from the launch extra in onCreate and sent as a
     * string with each submit.
     */
    public static Type exitType;

    ActivityRepeatExitLevel1Binding binding;
    RepeatExitViewModel viewModel;

    /**
     * Read from the launch extras and left null if that extra is absent; its topic and id are sent
     * on submit.
     */
    Consultation consultation;

    /**
     * Runs from onCreate rather than as a field initializer, because getString needs the context
     * attached after construction. The labels come out in the locale set up in attachBaseContext.
     */
    private void initOptionLabels(){
        optionLabels = new String[]{getString(R.string.i_want_different_doctor), getString(R.string.i_have_payment_issue), getString(R.string.help_support_other_issue)};
    }
    public String[] optionLabels;
    /**
     * Names of the three level-1 tags in the same order as optionLabels, followed by an empty
     * entry.
     */
    public String[] optionValues = new String[]{
            RepeatExitViewModel.OptionTags.LVL1_WANT_DIFF_DOCTOR.toString(),
            RepeatExitViewModel.OptionTags.LVL1_PAYMENT_PROBLEM.toString(),
            RepeatExitViewModel.OptionTags.LVL1_OTHER.toString(),
            ""};

    private void setupListeners(){
        binding.optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the group is cleared, so no button is found and nothing
                // changes.
                RadioButton radioButton = findViewById(checkedId);
                if(radioButton != null){
                    EventReporterUtilities.reportEvent("event_option_select",radioButton.getTag().toString(),"",RepeatExitLevel1Activity.class.getSimpleName());
                    // Saved statically so RepeatExitViewModel can put the chosen reason into the
                    // urgent message after level 2.
                    selectedOptionText = radioButton.getText().toString();
                    // The button's tag must be an exact OptionTags name, or valueOf throws
                    // IllegalArgumentException.
                    viewModel.selectOption(RepeatExitViewModel.OptionTags.valueOf(radioButton.getTag().toString()));
                }
            }
        });
        binding.sexyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported even with no choice, using an empty label in that case.
                if(viewModel.getSelectedOption() != null){
                    EventReporterUtilities.reportEvent("event_cta_click",viewModel.getSelectedOption().toString(),"",RepeatExitLevel1Activity.class.getSimpleName());
                }else{
                    EventReporterUtilities.reportEvent("event_cta_click","","",RepeatExitLevel1Activity.class.getSimpleName());
                }

                // Level-1 options turn feedback off, so this normally sends empty text; the view
                // model then calls back one of the openLevel2 methods.
                if(viewModel.isFeedbackEnabled()) {
                    viewModel.submit(consultation.getTopic(),consultation.getConsultationId(),binding.editText.getText().toString(),exitType.toString());
                }else{
                    viewModel.submit(consultation.getTopic(),consultation.getConsultationId(),"",exitType.toString());
                }
            }
        });
    }



    /**********************
     Util Methods
     *********************/
    public static boolean shouldShowRepeatExit(String topic,String acceptedConsultation){
        // shown at most once every 7 days
        boolean showRepeatExit = !TextUtils.isEmpty(topic)
                && !topic.equalsIgnoreCase("QuateVio Help")
                && !topic.equalsIgnoreCase("Book a Lab Test")
                && !topic.equalsIgnoreCase("Buy Medicines & Health Products")
                && (System.currentTimeMillis() - SharedPrefApp.getLong2(ApplicationValues.appContext, "PREF_REPEAT_EXIT_SHOWED", 0L)) > 604800000L
                && !ChatScreen.blockRepeatExit
                && TextUtils.isEmpty(acceptedConsultation)
                && ApplicationValues.enabled;
        // True only when all of these hold: the topic is non-empty and, ignoring case, not one of
        // the three excluded topics; more than 604800000 ms (7 × 24 × 3600 × 1000) have passed
        // since onCreate last saved PREF_REPEAT_EXIT_SHOWED; ChatScreen has not blocked it; there
        // is no accepted consultation; and ApplicationValues.enabled is set. A missing pref reads
        // as 0, so the time check passes on first use.
        return showRepeatExit;
    }

    /**
     * Does nothing when activity or type is null. The type travels as its enum name and onCreate
     * parses it back with valueOf; the consultation is read back with getSerializable.
     */
    public static void start(Activity activity, Type type, String source, Consultation consultation){
        if(activity == null || type == null){
            return;
        }
        Intent i = new Intent(activity,RepeatExitLevel1Activity.class);
        i.putExtra("extra_type",type.toString());
        i.putExtra("extra_source",source);
        i.putExtra(IntentConstants.consultationObject, consultation);
        activity.startActivity(i);
    }
    /**********************
     Lifecycle methods
     *********************/

    private void initToolbar(){
        CustomSexyTextView tvTitleToolBar = (CustomSexyTextView) findViewById(R.id.tvTitleToolBar);
        LinearLayout llBackToolbar = (LinearLayout) findViewById(R.id.ll_back_toolbar);
        final ImageView ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        tvTitleToolBar.setText("");
        // Swaps the back arrow for a cancel icon; the tap goes through onBackPressed so the
        // go-back event is still reported.
        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel_sexy));
        llBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super, which by default finishes the activity.
        EventReporterUtilities.reportEvent("event_go_back","","",RepeatExitLevel1Activity.class.getSimpleName());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_repeat_exit_level1);
        initOptionLabels();
        // A launch through start always carries these extras.
        Bundle bundle = getIntent().getExtras();
        if(bundle.containsKey("extra_type")){
            exitType = Type.valueOf(bundle.getString("extra_type"));
        }else{
            finish();
        }
        if(bundle.containsKey("extra_source")){
            source = bundle.getString("extra_source");
        }else{
            finish();
        }
        if(bundle.containsKey(IntentConstants.consultationObject)) {
            consultation = (Consultation)bundle.getSerializable(IntentConstants.consultationObject);
        }

        // The view model gets this activity as its view, so its callbacks land in the methods
        // below.
        viewModel = new RepeatExitViewModel(this);
        viewModel.setOptionLabels(optionLabels);
        viewModel.setOptionValues(optionValues);
        viewModel.setHint(getString(R.string.exit_type_your_issue));
        viewModel.setQuestion(getString(R.string.exit_screen_why_go_back));
        viewModel.setHelpText(getString(R.string.exit_screen_we_will_help));
        viewModel.setSubmitLabel(getString(R.string.submit_btn));
        viewModel.setSource(source);
        initToolbar();
        setupListeners();
        refresh();

        EventReporterUtilities.reportEvent("event_repeat_exit_shown",exitType.toString(),"",RepeatExitLevel1Activity.class.getSimpleName());
        // Saving the current time here makes shouldShowRepeatExit return false for the next
        // 604800000 ms.
        SharedPrefApp.saveLong(ApplicationValues.appContext,"PREF_REPEAT_EXIT_SHOWED",System.currentTimeMillis());
    }

    /**
     * Sticky, so an event posted while this screen was stopped is delivered when onStart registers
     * again. The sticky copy is removed so it is handled only once. For result 0 the activity
     * unregisters before reposting, because this subscriber would otherwise receive its own
     * repost. It then passes the event on to other registered subscribers and finishes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRepeatExitEvent(RepeatExitEvent event) {
        if(event == null){
            return;
        }
        App.getEventBus().removeStickyEvent(event);
        if(event.resultCode == 0){
            App.getEventBus().unregister(this);
            App.getEventBus().post(event);
            finish();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // register throws if this subscriber is already registered; the exception is printed
        // instead of crashing the screen.
        try {
            App.getEventBus().register(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops delivery while the screen is not visible; any exception is printed rather than
        // thrown.
        try {
            App.getEventBus().unregister(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void openLevel2ForDoctorChange() {
        // All three level-2 openers pass the selected level-1 tag, so the level-2 screen decides
        // what to show from it.
        RepeatExitLevel2Activity.start(this,viewModel.getSelectedOption(),source,consultation);
    }
    @Override
    public void openLevel2ForPayment() {
        RepeatExitLevel2Activity.start(this,viewModel.getSelectedOption(),source,consultation);
    }
    @Override
    public void hideFeedbackInput() {
        // Writes the view callback back into the view model; the submit listener reads it to
        // decide whether to send the typed text.
        viewModel.setFeedbackEnabled(false);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so resources, including the option labels, come
        // out in its locale.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }
    @Override
    public void openLevel2ForOther() {
        RepeatExitLevel2Activity.start(this,viewModel.getSelectedOption(),source,consultation);
    }
    @Override
    public void showMessage(String msg) {
        // Used by the view model for validation prompts such as a missing selection.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void refresh() {
        // Rebinds the same model instance; selectOption calls this after each choice so the layout
        // picks up the new state.
        binding.setViewModel(viewModel);
    }
    @Override
    public void showFeedbackInput() {
        viewModel.setFeedbackEnabled(true);
    }
}
