/*
 * Shows a self-test score with a severity label, then fills in result content and testimonials
 * once GetTestResultJob delivers a TestResultModel. Topic, score and consult id travel in intent
 * extras set by start and read in onCreate. The job is queued on every onResume, and its result
 * arrives on the main thread through the event bus, which the activity joins in onStart and leaves
 * in onStop. The consult button opens a query dialog for the consultation matching the consult id,
 * and user actions are reported to the event reporter and analytics, tagged with the topic.
 */
package com.quatevio.patients.app.selfhelp.results;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.birbit.android.jobqueue.Job;
import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.selfhelp.AskQueryDialog;
import com.quatevio.patients.app.selfhelp.results.models.TestResultModel;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.databinding.ActivitySelfTestResultBinding;
import com.quatevio.patients.databinding.LayoutUsersTestimonyBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class SelfTestResultActivity extends AppCompatActivity {
    public final String tag = SelfTestResultActivity.class.getSimpleName();

    /**
     * Empty defaults remain when an extra is absent.
     */
    private String score = "", topic = "";
    private String extra = "";
    private String consultId = "";
    /**
     * Event names passed to EventReporterUtilities and Analytics; changing one changes what
     * reporting receives.
     */
    final String openEvent = "event_self_test_result_open";
    final String consultCtaEvent = "event_self_test_result_consult_cta";
    final String readMoreEvent = "event_self_test_result_read_more";
    final String readLessEvent = "event_self_test_result_read_less";
    final String backPressedEvent = "event_self_test_result_back_pressed";
    final String stopEvent = "event_self_test_result_stop";

    /**
     * The extra keys set here must match the ones read in onCreate.
     */
    public static void start(Activity activity, String topic, String score, String consultId) {
        Intent intent = new Intent(activity, SelfTestResultActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("topic", topic);
        intent.putExtra("consult_id", consultId);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Reported on every back press, including one routed from the toolbar.
        EventReporterUtilities.reportEvent(stopEvent, topic,
                "", "SelfTestResultActivity");
        super.onBackPressed();
    }

    private ActivitySelfTestResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_self_test_result);
        setupHeader();

        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("topic")) {
            topic = extras.getString("topic", "");
        }
        if (extras.containsKey("score")) {
            score = extras.getString("score", "");
        }
        if (extras.containsKey("consult_id")) {
            consultId = extras.getString("consult_id", "");
        }

        binding.txtSelfTestResultScoreMain.setText(score);
        binding.btnStartConsultation.setOnClickListener(consultClickListener);
        // The score text is converted once to pick a label. The ranges 1–4, 5–9, 10–14, 15–19 and
        // 20–27 each set a description and the same button text, so 12 gives "Moderate
        // depression", while a value outside them such as 0 or 30 leaves both views as the layout
        // sets them.
        int scoreValue = Integer.parseInt(score);
        if (scoreValue >= 1 && scoreValue <= 4) {
            binding.txtSelfTestResultScoreDesc.setText("Minimal depression");
            binding.btnStartConsultation.setText(getResources().getString(R.string.consult_psychologist_now));

        }
        if (scoreValue >= 5 && scoreValue <= 9) {
            binding.txtSelfTestResultScoreDesc.setText("Mild depression");
            binding.btnStartConsultation.setText(getResources().getString(R.string.consult_psychologist_now));

        }
        if (scoreValue >= 10 && scoreValue <= 14) {
            binding.txtSelfTestResultScoreDesc.setText("Moderate depression");
            binding.btnStartConsultation.setText(getResources().getString(R.string.consult_psychologist_now));


        }
        if (scoreValue >= 15 && scoreValue <= 19) {
            binding.txtSelfTestResultScoreDesc.setText("Moderately severe depression");
            binding.btnStartConsultation.setText(getResources().getString(R.string.consult_psychologist_now));

        }
        if (scoreValue >= 20 && scoreValue <= 27) {
            binding.txtSelfTestResultScoreDesc.setText("Severe depression");
            binding.btnStartConsultation.setText(getResources().getString(R.string.consult_psychologist_now));

        }
        // Reporting failures are caught so they cannot stop the screen from opening.
        try {
            EventReporterUtilities.reportEvent(openEvent, topic,
                    "", "SelfTestResultActivity");
            Analytics.trackScreen("SelfTestResultActivity", topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives whatever the job posts, including null; MAIN delivery lets it update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TestResultModel testResultModel) {
        if (testResultModel != null) {
            binding.txtSelfTestResultContent.setText(testResultModel.getContent());
            binding.txtSelfTestResultInfo.setText(testResultModel.getInfo());
            binding.txtSelfTestResultHelpDesc.setText(testResultModel.getDescription());
            try {
                // The testimonials string is parsed as a JSON array before the old rows are
                // cleared, so a malformed string throws and leaves them in place. Clearing matters
                // because each onResume queues a new job, and a second delivery would otherwise
                // add the rows again.
                testimonials = new JSONArray(testResultModel.getTestimonials());
                binding.userTestimonials.removeAllViews();
                for (int i = 0; i < testimonials.length(); i++) {
                    addTestimonial(i);
                }
                collapseTestimonials();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null model means the job's request or parse failed; only that is reported, and the
            // screen keeps its current content.
            EventReporterUtilities.reportEvent("testResultModelNull", "",
                    "", "SelfTestResultActivity");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh job on each resume, so returning to the screen loads the result again, from the
        // cache or the network.
        Job getTestResultJob = new GetTestResultJob(topic, score, consultId);
        App.addJob(getTestResultJob);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before onResume queues the job, so a result posted while the activity is
        // started reaches onEvent; one arriving after onStop is not delivered here.
        App.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        App.getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Index where the read-more handler starts appending testimonials.
     */
    int visibleCount = 3;

    private void collapseTestimonials() {
    }

    /**
     * Binds the item's "text" field as the name and its "info" field as the text. Missing keys
     * yield empty strings, and a non-object item throws inside the try and is skipped.
     */
    private void addTestimonial(int i) {
        try {
            String testName = testimonials.optJSONObject(i).optString("text");
            String testText = testimonials.optJSONObject(i).optString("info");
            // Inflated without a parent and then added, so each item becomes a new child of the
            // testimonials container.
            LayoutUsersTestimonyBinding layoutUsersTestimonyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_users_testimony, null, false);
            layoutUsersTestimonyBinding.setName(testName);
            layoutUsersTestimonyBinding.setText(testText);
            binding.userTestimonials.addView(layoutUsersTestimonyBinding.getRoot());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in onEvent and null until a model with parseable testimonials arrives.
     */
    JSONArray testimonials;

    View.OnClickListener consultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Looks up the stored consultation by its server id and opens the dialog with a
                // fixed title; any exception is logged and nothing else happens.
                Consultation consult = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultId);
                new AskQueryDialog(SelfTestResultActivity.this, "Depression Self Test", consult).show();
                EventReporterUtilities.reportEvent(consultCtaEvent, topic,
                        "", "SelfTestResultActivity");
                Analytics.trackEvent(consultCtaEvent, "SelfTestResultActivity", topic);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    View.OnClickListener readMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Appends the items from index visibleCount to the end, so with five testimonials it
            // adds indices 3 and 4.
            for (int i = visibleCount; i < testimonials.length(); i++) {
                addTestimonial(i);
            }
            try {
                EventReporterUtilities.reportEvent(readMoreEvent, topic,
                        "", "SelfTestResultActivity");
                Analytics.trackEvent(readMoreEvent, "SelfTestResultActivity", topic);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    View.OnClickListener readLessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            collapseTestimonials();
            try {
                EventReporterUtilities.reportEvent(readLessEvent, topic,
                        "", "SelfTestResultActivity");
                Analytics.trackEvent(readLessEvent, "SelfTestResultActivity", topic);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setupHeader() {
        binding.toolbarBaseBinding.tvToolbarCounter.setText(R.string.your_result);
        // The toolbar's back area reports its own back event first, then goes through
        // onBackPressed for the stop event.
        binding.toolbarBaseBinding.layoutLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent(backPressedEvent, topic,
                        "", "SelfTestResultActivity");
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources, such as the strings set in onCreate, resolve in the
        // locale LocaleHelper gives.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }
}
