package com.quatevio.patients.app.onboradingflowchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.R;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityNewSelectSpecialityBinding;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewSelectSpecialityActivity extends BaseActivity implements NewSelectSpecialityListAdapter.OnSpecialityItemClickListener {

    private ActivityNewSelectSpecialityBinding binding;
    private static final String screenName = NewSelectSpecialityActivity.class.getName();
    /**
     * Built in onCreate before the adapter is created; if the config fails to parse partway, it
     * holds only the topics parsed before the error.
     */
    private ArrayList<NewSpeciality> specialities;
    /**
     * Keeps the label the user actually tapped when topic is remapped to General Medicine; the job
     * writes it into the message.
     */
    private String topicByUser;
    private String forWhom;
    /**
     * Reassigned on every click; the job and the price card screen read the mapped value.
     */
    private String topic = "General Medicine";
    private NewSelectSpecialityListAdapter adapter;
    /**
     * Read from the intent; when false, going back or tapping home also opens the home screen.
     */
    private boolean openedFromHome = false;


    /**
     * These three values are never changed in this class; they go into the message and the
     * price-card intent as they are.
     */
    private String content = "NA";
    private String age = "0";
    private String gender = "NA";

    String remarks = "";

    private String couponCode;
    private Context context;
    /**
     * Written by AskQueryJob on its worker thread after the consultation is stored, and read in
     * onEvent when ASK_FINISHED arrives.
     */
    public String localConsultationId ;

    /**
     * Each element of "topics" is deserialized with Gson into a NewSpeciality. A parse error is
     * logged and stops the loop, keeping whatever was added before it.
     */
    private void getListOfSpecialities(){
        specialities = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("NEW_TOPICS_LIST_V2_4_41"));
            JSONArray array = jsonObject.getJSONArray("topics");
            if(array!=null){
                for(int i= 0; i< array.length(); i++){
                    JSONObject topicJson = array.getJSONObject(i);
                    Gson gson = new Gson();
                    NewSpeciality speciality = gson.fromJson(topicJson.toString(), NewSpeciality.class);
                    specialities.add(speciality);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * onCreate reads the "extra_opened_from_home" extra; "source" is put for the receiving screen.
     */
    public static void open(Activity activity, String source, boolean openedFromHome){
        Intent intent = new Intent(activity, NewSelectSpecialityActivity.class);
        intent.putExtra("source",source);
        intent.putExtra("extra_opened_from_home",openedFromHome);
        activity.startActivity(intent);
    }

    /**
     * The coupon code is kept in a field and forwarded to DoctorPriceCardActivity once the job
     * finishes.
     */
    public static void openWithCoupon(Activity activity, String source, boolean openedFromHome,String couponCode){
        Intent intent = new Intent(activity, NewSelectSpecialityActivity.class);
        intent.putExtra("source",source);
        intent.putExtra("extra_opened_from_home",openedFromHome);
        intent.putExtra("extra_coupon_code", couponCode);
        activity.startActivity(intent);
    }

    @Override
    public void onSpecialityClicked(String topic,String topicName,int drawableId) {
        this.topic = topic;
        topicByUser = topic;
        if(topic.equalsIgnoreCase("I do not know")){
            topicByUser = "I do not know";
            this.topic = "General Medicine";
        }
        if(this.topic.equalsIgnoreCase("Others")){
            topicByUser = "Others";
            this.topic = "General Medicine";
        }
        // Set before the job is added, because onRun reads forWhom from this field.
        forWhom = "NA";
        if (DAExperimentController.iBelongToCombineDocPriceCardExperiment(this.topic)) {
            App.addJob(new AskQueryJob(getApplicationContext()));

        } else {
            NewAskQueryDataUpdationActivity.launch(this, topic, false, null);
            // Finishing happens only on this path; on the job path the activity stays open to
            // receive the events and show the progress bar.
            finish();
        }
        EventReporterUtilities.reportEvent("specialityClicked",ApplicationValues.currentPatient.getId(),topic,screenName);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; the home screen opens only when it was not the
        // caller.
        super.onBackPressed();
        if(!openedFromHome){
            Utilities.openHomeScreen(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_new_select_speciality);
        // The coupon extra is null when the screen was opened with open() rather than
        // openWithCoupon().
        openedFromHome = getIntent().getBooleanExtra("extra_opened_from_home",false);
        couponCode = getIntent().getStringExtra("extra_coupon_code");
        context = this;

        // The list must be filled before the adapter is created, because the adapter keeps this
        // reference and reads its size.
        getListOfSpecialities();
        initViews();
        adapter = new NewSelectSpecialityListAdapter(this,specialities,this);
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        binding.specialityList.setLayoutManager(layoutManager);
        binding.specialityList.setAdapter(adapter);
        EventReporterUtilities.reportEvent("specialityScreenShown",ApplicationValues.currentPatient.getId(),"",screenName);
    }

    /**
     * As a sticky subscriber on the main thread, it also receives an ASK_FINISHED posted with
     * postSticky before it subscribed, and it can touch views safely.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NewAskQueryEvent event) {
        if (event.getEvents() != null) {
            switch (event.getEvents()) {
                case ASK_STARTED:
                    binding.progressBar.setVisibility(View.VISIBLE);
                    break;
                case ASKING:
                    // No UI change while the job is writing to the database.
                    break;
                case ASK_FINISHED:
                    binding.progressBar.setVisibility(View.GONE);
                    try {
                        // A failure to start the sync service is logged and does not stop the
                        // navigation below.
                        MessageSyncService.start(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                    Utilities.handleDeepLinks(getApplicationContext(), this);
                    RestAPIUtilsV2.startMessageSyncService(context);
                    try {
                        Intent intent = new Intent(this, DoctorPriceCardActivity.class);
                        intent.putExtra("topic", topic);
                        intent.putExtra("age", age);
                        intent.putExtra("sex", gender);
                        intent.putExtra(IntentConstants.couponCode, couponCode);
                        // The job sets this before it posts ASK_FINISHED, so it holds the new
                        // consultation's id when the job ran to the end.
                        intent.putExtra("localConsultationId",localConsultationId);
                        startActivity(intent);

                    } catch (Exception e){
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                    break;

            }
        }
        // Removing the sticky event stops it from being delivered again the next time a subscriber
        // registers.
        App.getEventBus().removeStickyEvent(event);
    }

    private void initViews(){
        // Home always finishes this screen; it also opens the home screen only when this screen
        // was not opened from there.
        binding.homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporterUtilities.reportEvent("homeIconClicked",ApplicationValues.currentPatient.getId(),"",screenName);
                if(!openedFromHome)
                    Utilities.openHomeScreen(NewSelectSpecialityActivity.this);
                finish();
            }
        });
    }


    /**
     * Inner class, so it reads and writes the enclosing activity's fields (topic, forWhom,
     * topicByUser, content, age, gender, localConsultationId). The job runs off the main thread
     * and reports its progress through the event bus.
     */
    class AskQueryJob extends Job {

        Context context;

        public AskQueryJob(Context context) {
            // Params(5) sets the job-queue priority to 5.
            super(new Params(5));
            this.context = context;
        }

        @Override
        public void onAdded() {
            // onAdded runs once the job is queued, so the progress bar appears before onRun
            // starts; this post is not sticky.
            App.getEventBus().post(new NewAskQueryEvent(NewAskQueryEvent.Events.ASK_STARTED));
        }

        @Override
        public void onRun() throws Throwable {
            Consultation consultationFromLocalConsultationId;

            App.getEventBus().post(new NewAskQueryEvent(NewAskQueryEvent.Events.ASKING));

            // Replaces the app-wide ApplicationValues.message with a new message for this
            // consultation.
            ApplicationValues.message = new Message();

            ApplicationValues.message.setContent(content);
            ApplicationValues.message.setDomain("Patient");
            ApplicationValues.message.setType(Message.Type.TEXT);
            ApplicationValues.message.setValid("false");
            ApplicationValues.message.setForwhom(forWhom);
            ApplicationValues.message.setPatientId(ApplicationValues.currentPatient.getId());
            ApplicationValues.message.setTopic(topic);
            ApplicationValues.message.setAge(age);
            ApplicationValues.message.setGender(gender);
            ApplicationValues.message.setNewQuestion("1");

            Consultation consultation = new Consultation();
            consultation.setTopic(topic);
            consultation.setForwhom(forWhom);
            consultation.setCreatedAt(Utilities.getCurrentIsoTime());
            consultation.setLastResponseTime(Utilities.getCurrentIsoTime());

            // The consultation is stored first so that it has a local id the message can
            // reference.
            ConsultationDatabaseManager.getInstance().addConsultation(consultation);


            // Reloads the stored consultation by its local id; this copy is updated below with the
            // last message's time and id and saved again.
            consultationFromLocalConsultationId = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
            localConsultationId = consultationFromLocalConsultationId.getLocalConsultationId().toString();
            ApplicationValues.message.setStatus(Message.Status.NOT_SENT);
            ApplicationValues.message.setLocalConsultationId(localConsultationId);
            ApplicationValues.message.setImei(UserData.getImei(getApplication()));
            ApplicationValues.message.setTopicbyuser(topicByUser);
            ApplicationValues.message.setMemberId("1");
            ApplicationValues.message.setRelation("self");
            ApplicationValues.message.setUser(ApplicationValues.currentPatient.getId());

            ApplicationValues.message.setContentCreationTime(Utilities.getCurrentIsoTime());
            ApplicationValues.message.setContentLocalTime("" + System.currentTimeMillis());

            ApplicationValues.message.setEmail(ApplicationValues.currentPatient.getEmail());
            ApplicationValues.message.setPhonenumber(ApplicationValues.currentPatient.getPhonenumber());
            ApplicationValues.message.setName(ApplicationValues.currentPatient.getName());

            // addMessage's return value replaces the global message, so getId below reads the id
            // of the stored message.
            ApplicationValues.message = MessageDatabaseManager.getInstance().addMessage("AskQuery onRun 774", ApplicationValues.message);
            consultationFromLocalConsultationId.setLastMessageTime(ApplicationValues.message.getContentCreationTime());
            consultationFromLocalConsultationId.setLastMessageId(ApplicationValues.message.getId());
            // A second save of the same consultation records the last message time and id.
            ConsultationDatabaseManager.getInstance().addConsultation(consultationFromLocalConsultationId);

            SharedPrefApp.saveBoolean(ApplicationValues.appContext, "QuestionAsked", true);

            // Posted sticky so the activity still receives it if it isn't subscribed at the moment
            // the job ends.
            App.getEventBus().postSticky(new NewAskQueryEvent(NewAskQueryEvent.Events.ASK_FINISHED));
        }

        @Override
        protected void onCancel(int cancelReason, Throwable throwable) {

        }

        @Override
        protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
            // RetryConstraint(false) means a Throwable from onRun is not retried, and ASK_FINISHED
            // is not posted for that run.
            return new RetryConstraint(false);
        }
    }
}
