/*
 * Shows a doctor's prescription for one consultation and lets the patient open medicine details or
 * ask to buy the medicines. onCreate reads everything from the launching intent's extras: ids
 * looked up in the local doctor and message databases, patient fields that fall back to
 * ApplicationValues.currentPatient, and a JSON array of medicines, each inflated into a row bound
 * by MedicineViewHolder. GetDoctorSignatureTask resolves the signature image URL off the main
 * thread, using a URL map shared with ChatScreen. Fetched medicine details are kept in
 * medicineDetailsCache by template id, and user actions are reported through reportEvent, which
 * attaches consultationId.
 */
package com.quatevio.patients.app.screens;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Medicine;
import com.quatevio.patients.app.objects.MedicineDetails;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks only for the buy button; each medicine's view-details link is handled by its
 * MedicineViewHolder instead.
 */
public class ViewSummaryActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;

    /**
     * onCreate sets all four typeface fields to ApplicationValues.bodyTypeface, so the separate
     * fields only name the role each text plays.
     */
    Typeface medicineNameTypeface;
    Typeface ageSexTypeface;
    Typeface labelTypeface;
    Typeface dosageTypeface;
    /**
     * Assigned in onCreate before GetDoctorSignatureTask starts, because displaySignature loads
     * the image into this view or hides it.
     */
    ImageView doctorSignatureView;

    /**
     * onCreate finishes early when this is null, so the rest of the screen dereferences it without
     * checks.
     */
    private Doctor doctor;
    /**
     * Can be null when no stored message matches the id; the detail-fetch branch checks for that,
     * while event building relies on its catch blocks.
     */
    private Message message;

    private String patientName;
    private String patientAge;
    private String patientSex;

    /**
     * Maps a medicine template id to fetched details, so a second tap on the same medicine opens
     * details without a network call; onBackPressed sets it to null.
     */
    HashMap<String,MedicineDetails> medicineDetailsCache = new HashMap<>();

    /**
     * Attached to every event's parameters by reportEvent.
     */
    String consultationId = "";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_view_summary_activity);
        setupToolbar();

        medicineNameTypeface = ApplicationValues.bodyTypeface;
        ageSexTypeface = ApplicationValues.bodyTypeface;
        labelTypeface = ApplicationValues.bodyTypeface;
        dosageTypeface = ApplicationValues.bodyTypeface;

        try {
            getSupportActionBar().setTitle("Prescription");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            Lg.logException(e);
        }

        TextView doctorNameView = (TextView) findViewById(R.id.doctor_name);

        Bundle extras = getIntent().getExtras();


        // Because containsKey is checked first, the "000" default only applies when the key is
        // present but maps to null.
        if(extras.containsKey("consultationId")){
            consultationId = extras.getString("consultationId","000");
        }

        String messageId = "";
        if(extras.containsKey("messageId")){
            messageId = extras.getString("messageId");
        }
        // With no messageId extra the lookup runs with an empty id; a lookup exception is logged
        // and yields null.
        message = getMessageByServerId(messageId);


        String doctorId = "";
        if(extras.containsKey("doctorId")){
            doctorId = extras.getString("doctorId");
        }
        doctor = getDoctorByServerId(doctorId);

        // Without a doctor none of the header can be filled, so the screen closes after the toast;
        // the return stops the rest of onCreate from running on a finishing activity.
        if (doctor == null) {

            Toast.makeText(this,"Something went wrong, please try again!",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        try {
            doctorNameView.setText(doctor.getName());
        } catch (Exception e) {
            Toast.makeText(this,"Something went wrong, please try again!",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        TextView specialityView = (TextView) findViewById(R.id.doctor_speciality);
        specialityView.setText(doctor.getSpeciality());

        TextView doctorRegistrationView = (TextView) findViewById(R.id.doctor_registration_number);
        // A registration id of 12345, for example, is shown as "Reg. No. 12345".
        doctorRegistrationView.setText("Reg. No. " + doctor.getRegistrationId());




        // Each patient field takes the extra first, then the current patient's value, then an
        // empty string, moving to the next source whenever Utilities.isNullOrEmpty accepts the
        // current one.
        if (extras.containsKey("prescription_patient_name")) {
            patientName = extras.getString("prescription_patient_name");
        }
        if(Utilities.isNullOrEmpty(patientName)){
            patientName = ApplicationValues.currentPatient.getName();
        }
        if(Utilities.isNullOrEmpty(patientName)){
            patientName = "";
        }

        if (extras.containsKey("prescription_patient_age")) {
            patientAge = extras.getString("prescription_patient_age");
        }
        if(Utilities.isNullOrEmpty(patientAge)){
            patientAge = ApplicationValues.currentPatient.getAge();
        }
        if(Utilities.isNullOrEmpty(patientAge)){
            patientAge = "";
        }

        if (extras.containsKey("prescription_patient_sex")) {
            patientSex = extras.getString("prescription_patient_sex");
        }
        if(Utilities.isNullOrEmpty(patientSex)){
            patientSex = ApplicationValues.currentPatient.getGender();
        }
        if(Utilities.isNullOrEmpty(patientSex)){
            patientSex = "";
        }


        TextView patientNameView = (TextView) findViewById(R.id.patient_name);
        patientNameView.setText(patientName);
        patientNameView.setTypeface(labelTypeface);


        TextView ageSexView = (TextView) findViewById(R.id.patient_age_sex);

        // Without an age only the sex is shown, e.g. "Female"; otherwise both are joined, so age
        // "34" and sex "Female" give "34, Female", and an empty sex leaves "34, ".
        if(Utilities.isNullOrEmpty(patientAge)){
            ageSexView.setText(patientSex);
        } else {
            ageSexView.setText(""+patientAge + ", " + patientSex);
        }

        ageSexView.setTypeface(ageSexTypeface);


        String diagnosisText = "";
        if (extras.containsKey("diagnosisText")) {
            diagnosisText = extras.getString("diagnosisText");
        }

        TextView diagnosisTextTitleView = (TextView) findViewById(R.id.diagnosis_text);
        diagnosisTextTitleView.setTypeface(labelTypeface);
        // The diagnosis title and text are filled but kept hidden; the onCreate event still
        // records whether a diagnosis arrived.
        diagnosisTextTitleView.setVisibility(View.GONE);

        TextView diagnosisTextView = (TextView) findViewById(R.id.diagnosis);
        diagnosisTextView.setText(diagnosisText);
        diagnosisTextView.setTypeface(ageSexTypeface);
        diagnosisTextView.setVisibility(View.GONE);



        String rxDate = "";
        if (extras.containsKey("rx_date")) {
            rxDate = extras.getString("rx_date");
        }

        TextView rxDateView = (TextView) findViewById(R.id.rx_date);
        rxDateView.setText(rxDate);
        rxDateView.setTypeface(labelTypeface);



        LinearLayout medicineListLayout = (LinearLayout) findViewById(R.id.medicine_list);
        String prescriptionList = "";
        if (extras.containsKey("prescription")) {
            prescriptionList = extras.getString("prescription");
        }

        int medicineNumber = 0;
        // A parse failure on any element stops the loop there; rows already added stay on screen
        // and medicineNumber counts only those.
        try {
            // The prescription extra is a JSON array with one object per medicine; a missing or
            // empty extra adds no rows.
            if (prescriptionList != null && prescriptionList.length() > 0) {
                JSONArray json = new JSONArray(prescriptionList);

                if (json != null) {
                    for (int i = 0; i < json.length(); i++) {
                        Medicine medicine = new Medicine();
                        medicine.loadFromJson(json.getJSONObject(i));
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View prescriptionRow = null;
                        // Inflated without a parent and then appended to the medicine list layout.
                        prescriptionRow = inflater.inflate(R.layout.custom_medicine_row, null);
                        // The holder is not stored; it binds the row and registers itself as the
                        // view-details click listener, which keeps it reachable through the row.
                        new MedicineViewHolder(medicine, prescriptionRow);
                        medicineListLayout.addView(prescriptionRow);
                        medicineNumber++;
                    }
                }
            }
        } catch(Exception e){
            Lg.logException(e);
        }

        doctorSignatureView = (ImageView) findViewById(R.id.doctor_signature);
        // Runs on the thread-pool executor so the signature lookup does not wait behind AsyncTasks
        // queued on the default serial executor.
        new GetDoctorSignatureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);




        TextView doctorNameTextView = (TextView) findViewById(R.id.doctor_name_foot);
        doctorNameTextView.setTypeface(ApplicationValues.captionTypeface);
        doctorNameTextView.setText(doctor.getName());

        TextView doctorSpecialityTextView = (TextView) findViewById(R.id.doctor_speciality_foot);
        doctorSpecialityTextView.setTypeface(ApplicationValues.captionTypeface);
        doctorSpecialityTextView.setText(doctor.getSpeciality());

        TextView quatevioWebsiteView = (TextView) findViewById(R.id.quatevio_website);
        quatevioWebsiteView.setTypeface(ApplicationValues.captionTypeface);

        TextView substituteMessageView = (TextView) findViewById(R.id.substitute_message);
        substituteMessageView.setTypeface(labelTypeface);

        Button buyMedicinesButton = (Button) findViewById(R.id.buy_medicines_button);
        // Only this button routes to the activity's own onClick.
        buyMedicinesButton.setOnClickListener(this);




        // doctorId here is the server id from the extras, while later events use doctor.getId().
        // If message is null, getConsultationId throws and the catch sends the plain show event
        // instead.
        try {
            JSONObject json = new JSONObject();
            json.put("patientId", ApplicationValues.currentPatient.getId());
            json.put("doctorId", doctorId);
            json.put("consultationId", message.getConsultationId());
            json.put("version", ApplicationValues.getAppVersion());
            // True only when a non-empty diagnosis extra arrived, even though the diagnosis views
            // stay hidden.
            json.put("diagnosisDisplayed", ((diagnosisText != null && (!diagnosisText.isEmpty())) ? true : false));
            json.put("numberOfMedicines",medicineNumber);
            reportEvent("onCreate","onCreate",json.toString());
        } catch(Exception e){
            reportEvent("event_new_prescription_show","","");
        }

        Analytics.logCleverTapAttribute("ViewSummaryActivity", "");
    }

    /**
     * Installs the toolbar as the action bar and routes its navigation icon through onBackPressed,
     * so toolbar back and system back send the same events; onCreate replaces the title set here
     * right after this call.
     */
    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.view_prescription_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("MediBridge Cash");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle the back event
                onBackPressed();
            }
        });


    }

    @Override
    public void onBackPressed() {

        reportEvent("onBackPressed", "onBackPressed", ApplicationValues.currentPatient.getId());

        medicineDetailsCache = null;

        reportEvent("event_new_prescription_back","","");
        finish();
    }

    /**
     * Long toast centred on screen, built on the application context rather than on this activity.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * reportEvent takes category before customData, but forwards them to reportEventWithMap in the
     * order customData, category; callers must keep this order in mind.
     */
    private void reportEvent(String eventName, String category, String customData) {
        HashMap<String, String> params = new HashMap<>();
        try {
            if (consultationId != null) {
                params.put("consultationId", consultationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEventWithMap(eventName, customData, category, params, "ViewSummaryActivity");
    }

    /**
     * Exceptions from the database lookup are logged and turn into null, which onCreate treats as
     * a reason to close the screen.
     */
    private Doctor getDoctorByServerId(String doctorId){
        Doctor doctor = null;
        try {
            doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
        } catch(Exception e){
            Lg.logException(e);
        }
        return doctor;

    }

    /**
     * Same pattern as the doctor lookup; a null message does not close the screen.
     */
    private Message getMessageByServerId(String messageId){
        Message message = null;
        try {
            message = MessageDatabaseManager.getInstance().getMessageForServerId(messageId);
        } catch(Exception e){
            Lg.logException(e);
        }
        return message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Buy flow: report the tap, then queue a new message asking to buy these medicines and
            // move to the chat for the buy topic.
            case R.id.buy_medicines_button:

                reportEvent("event_new_prescription_cta_buy","","");

                try {
                    JSONObject json = new JSONObject();
                    json.put("patientId", ApplicationValues.currentPatient.getId());
                    json.put("doctorId", doctor.getId());
                    json.put("consultationId", message.getConsultationId());
                    json.put("version", ApplicationValues.getAppVersion());

                    json.put("contentId", message.getServerMessageId());
                    reportEvent("onClick", "Buy Medicine", json.toString());
                } catch (Exception e) {
                    Lg.logException(e);
                }

                try {
                    // Queue a new unsent prescription message asking to buy these medicines
                    Message newMessage = new Message();
                    // The queued message is a fresh request rather than part of the viewed
                    // consultation: consultation "0", new question "0", no age or gender, and the
                    // original prescription's ids travel in contentMeta instead.
                    newMessage.setConsultationId("0");
                    newMessage.setTopic("Buy Medicines & Health Products");
                    newMessage.setAge("");
                    newMessage.setGender("");
                    newMessage.setNewQuestion("0");
                    newMessage.setUploadAttemptNumber(0);
                    newMessage.setDomain("Patient");
                    newMessage.setStatus(Message.Status.NOT_SENT);
                    newMessage.setType(Message.Type.PRESCRIPTION);

                    newMessage.setContent(message.getContent() + "\nI need to buy these medicines");
                    newMessage.setUser(ApplicationValues.currentPatient.getId());
                    newMessage.setContentCreationTime(Utilities.getCurrentIsoTime());
                    newMessage.setContentLocalTime("" + System.currentTimeMillis());

                    // contentMeta starts from the original message's meta JSON and gains its
                    // consultation, topic, doctor (the original's user), patient and content ids.
                    // If the original meta does not parse, json stays null and the original string
                    // is copied unchanged; a failure after parsing keeps the keys already added.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(message.getContentMeta());
                        json.put("consultationId", message.getConsultationId());
                        json.put("topic", message.getTopic());
                        json.put("doctorId", message.getUser());
                        json.put("patientId", message.getPatientId());
                        json.put("contentId", message.getServerMessageId());
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    newMessage.setContentMeta((json != null ? json.toString() : message.getContentMeta()));


                    // The message is saved locally, then the buy chat is opened, the message sync
                    // service started and this screen closed; any exception in the block shows a
                    // toast and leaves the screen open, since finish comes last.
                    MessageDatabaseManager.getInstance().addMessage("ViewSummaryActivity 243", newMessage);
                    HomeScreenActivity.openChatForTopicExisting(this, "Buy Medicines & Health Products");
                    RestAPIUtils.startMessageSyncService(ApplicationValues.appContext);
                    finish();

                } catch (Exception e) {
                    Lg.logException(e);
                    showToast("Something went wrong, please try again!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up from the options menu reports ToolbarBack and finishes directly, skipping the
                // events and cache reset in onBackPressed; the item is still passed to super.
                reportEvent("onBackPressed", "ToolbarBack", ApplicationValues.currentPatient.getId());
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raw AsyncTask: doInBackground runs fetchSignature on a worker thread, and its String result
     * reaches displaySignature through onPostExecute on the main thread.
     */
    class GetDoctorSignatureTask extends AsyncTask{

        @Override
        protected void onPostExecute(Object o) {
            displaySignature((String)o);
        }

        /**
         * Looks in ChatScreen.signatureUrls, keyed by the doctor's uploaded-signature value,
         * before asking S3Utilities for a download URL; a freshly obtained URL is stored back into
         * that shared map. Any failure yields null, which displaySignature treats as no signature.
         */
        protected String fetchSignature(Void... params) {
            String signatureURL = null;
            try {
                // When the shared map is null, the URL is requested every time and nothing is
                // stored.
                if (ChatScreen.signatureUrls != null) {
                    if (ChatScreen.signatureUrls.containsKey(doctor.getSignatureUploaded())) {
                        return ChatScreen.signatureUrls.get(doctor.getSignatureUploaded());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                signatureURL = S3Utilities.requestUploadUrl("download", doctor.getSignatureUploaded(), "doctorSignature", ViewSummaryActivity.this, "");
                if (ChatScreen.signatureUrls != null) {
                    try {
                        ChatScreen.signatureUrls.put(doctor.getSignatureUploaded(), signatureURL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return signatureURL;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchSignature((Void[]) params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A non-empty URL is loaded by Picasso into doctorSignatureView; a failure to start the
         * load hides the view. A null or empty URL hides the view and also reports
         * emptyDrSignature with the doctor's id.
         */
        protected void displaySignature(String signatureURL) {
            super.onPostExecute(signatureURL);
            if (signatureURL != null && signatureURL.length() > 0) {
                try {
                    Picasso.get().load(signatureURL).into(doctorSignatureView);
                } catch (Exception e) {
                    e.printStackTrace();
                    doctorSignatureView.setVisibility(View.GONE);
                }
            } else {
                try {
                    doctorSignatureView.setVisibility(View.GONE);
                    EventReporterUtilities.reportEvent("emptyDrSignature", doctor.getId(), "", "ViewSummaryActivity");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds one medicine row; it lives on as the click listener of the row's view-details link,
     * which also carries the Medicine as a tag.
     */
    public class MedicineViewHolder implements View.OnClickListener{

        /**
         * Names the screen a detail tap led to, for the View Details event; the value persists
         * between taps on the same row.
         */
        String nextScreen = "";

        private TextView medicineNameView;
        private TextView dosageView;
        private TextView beforeAfterView;
        private TextView viewDetailsView;

        private RelativeLayout durationLayout;
        private TextView durationTextView;
        private TextView durationView;


        private RelativeLayout instructionLayout;
        private TextView instructionView;
        private TextView instructionTextView;

        public MedicineViewHolder(Medicine medicine, View rowView){
            medicineNameView = (TextView) rowView.findViewById(R.id.medicine_name);
            medicineNameView.setTypeface(medicineNameTypeface);
            medicineNameView.setText(medicine.getName());

            viewDetailsView = (TextView) rowView.findViewById(R.id.view_details);
            viewDetailsView.setPaintFlags(viewDetailsView.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
            viewDetailsView.setTypeface(ApplicationValues.buttonTypeface);
            // Tagged under the view's own id so onClick can recover the Medicine from the clicked
            // view.
            viewDetailsView.setTag(R.id.view_details,medicine);
            viewDetailsView.setOnClickListener(this);

            dosageView = (TextView) rowView.findViewById(R.id.medicine_dosage);
            dosageView.setTypeface(dosageTypeface);

            // The dosage pattern is shown unless it is null, empty or "0-0-0" ignoring case; e.g.
            // "1-0-1" is shown, while "0-0-0" hides the view.
            if(medicine.getDosagePattern() != null && (!medicine.getDosagePattern().isEmpty()) && (!medicine.getDosagePattern().equalsIgnoreCase("0-0-0"))) {
                dosageView.setText(medicine.getDosagePattern());
                dosageView.setVisibility(View.VISIBLE);
            } else {
                dosageView.setVisibility(View.GONE);
            }


            durationLayout = (RelativeLayout)rowView.findViewById(R.id.medicine_duration_layout);
            // The duration and instruction sections are hidden as a whole when their text is null
            // or empty; their child views are only looked up when the section is shown.
            if(medicine.getDosageDuration() != null && (!medicine.getDosageDuration().isEmpty())) {
                durationLayout.setVisibility(View.VISIBLE);
                durationTextView = (TextView) rowView.findViewById(R.id.medicine_duration_text);
                durationTextView.setTypeface(labelTypeface);

                durationView = (TextView) rowView.findViewById(R.id.medicine_duration);
                durationView.setTypeface(dosageTypeface);
                durationView.setText(medicine.getDosageDuration());


            } else {
                durationLayout.setVisibility(View.GONE);
            }


            instructionLayout = (RelativeLayout)rowView.findViewById(R.id.medicine_instruction_layout);
            if(medicine.getInstruction() != null && (!medicine.getInstruction().isEmpty())){
                instructionLayout.setVisibility(View.VISIBLE);
                instructionTextView = (TextView) rowView.findViewById(R.id.medicine_instruction_text);
                instructionTextView.setTypeface(labelTypeface);


                instructionView = (TextView) rowView.findViewById(R.id.medicine_instruction);
                instructionView.setTypeface(dosageTypeface);
                instructionView.setText(medicine.getInstruction());

            } else {
                instructionLayout.setVisibility(View.GONE);
            }



            beforeAfterView = (TextView) rowView.findViewById(R.id.before_after);
            beforeAfterView.setTypeface(dosageTypeface);
            // If both flags are set "Before Meal" wins; with neither the view is hidden.
            if(medicine.isAfterMeal() || medicine.isBeforeMeal()){
                if(medicine.isBeforeMeal()){
                    beforeAfterView.setText("Before Meal");
                } else if(medicine.isAfterMeal()) {
                    beforeAfterView.setText("After Meal");
                }
            } else {
                beforeAfterView.setVisibility(View.GONE);
            }
        }

        final void openWebSearch(String medicineName){
            String query = "usage of " + medicineName;
            try {
                Intent myIntent = new Intent(ViewSummaryActivity.this,
                        WebView.class);


                // The query is percent-encoded, so a medicine "Paracetamol 500" becomes
                // usage%20of%20Paracetamol%20500 in the URL passed to the in-app WebView activity.
                String url = "https://www.google.co.in/?#q=" + Uri.encode(query);

                myIntent.putExtra("url", url);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
            }
            catch(Exception e){
                // Fall back to the system web search if the in-app browser can't be opened
                try
                {
                    // The system search receives the plain, unencoded query; a failure here is
                    // only logged.
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, query); // query contains search string
                    startActivity(intent);
                }
                catch (Exception e2){

                        Lg.logException(e2);

                }
            }

        }

        @Override
        public void onClick(final View v) {
            // The tap is reported at once, then handled only when online. No template id or no
            // message leads to a web search; a cached template id opens MedicineDetailsActivity
            // directly; otherwise the details are fetched.
            switch (v.getId()) {
                case R.id.view_details:
                    reportEvent("event_new_prescription_cta_view", "", "");
                    if (Utilities.isNetworkConnected(ViewSummaryActivity.this)) {
                        final Medicine medicine = (Medicine) v.getTag(R.id.view_details);

                        if (medicine.getTemplateId() == null || medicine.getTemplateId().isEmpty()) {
                            nextScreen = "GoogleSearchWebView";
                            openWebSearch(medicine.getName());

                        } else {

                            if (medicineDetailsCache.containsKey(medicine.getTemplateId())) {
                                    MedicineDetails medicineDetails = medicineDetailsCache.get(medicine.getTemplateId());
                                    Intent medicDetailsIntent = new Intent(ViewSummaryActivity.this,MedicineDetailsActivity.class);
                                    medicDetailsIntent.putExtra("medicineDetails", medicineDetails);
                                    startActivity(medicDetailsIntent);



                            } else if (message == null) {
                                nextScreen = "GoogleSearchWebView";
                                openWebSearch(medicine.getName());
                            } else {
                                // The link is disabled while the request is outstanding so
                                // repeated taps cannot start duplicate fetches; the callback
                                // re-enables it whether the fetch succeeded or not.
                                v.setEnabled(false);
                                Toast.makeText(ViewSummaryActivity.this, "Fetching medicine details ..", Toast.LENGTH_SHORT).show();
                                RestAPIUtils.getMedicineDetails(doctor.getId(), medicine.getTemplateId(), message.getConsultationId(),message.getServerMessageId(), new RestAPIUtils.OnGetMedicineDetailsListener() {
                                    @Override
                                    public void onMedicineDetailsFetched(boolean success, final MedicineDetails medicineDetails) {
                                        v.setEnabled(true);

                                        nextScreen = "";
                                        if (success) {
                                            try {
                                                // A successful result is cached by template id
                                                // before opening details, so the next tap takes the
                                                // cache branch; a failed fetch shows a toast and
                                                // falls back to web search.
                                                medicineDetailsCache.put(medicine.getTemplateId(), medicineDetails);
                                            } catch(Exception e){
                                                e.printStackTrace();
                                            }

                                                nextScreen = "ViewMedicineDetailsActivity";
                                                Intent medicDetailsIntent = new Intent(ViewSummaryActivity.this,MedicineDetailsActivity.class);
                                                medicDetailsIntent.putExtra("medicineDetails", medicineDetails);
                                                startActivity(medicDetailsIntent);

                                        } else {
                                            showToast("Sorry, details not available right now.");
                                            nextScreen = "GoogleSearchWebView";
                                            openWebSearch(medicine.getName());
                                        }

                                    }
                                });
                            }
                        }
                        // The report reads nextScreen as it stands here; the cache branch leaves
                        // it unchanged and the fetch callback sets it on its own. With message
                        // null, getConsultationId throws and the event is logged instead of sent.
                        try {
                            JSONObject json = new JSONObject();
                            json.put("patientId", ApplicationValues.currentPatient.getId());
                            json.put("doctorId", doctor.getId());
                            json.put("consultationId", message.getConsultationId());
                            json.put("version", ApplicationValues.getAppVersion());
                            json.put("autoSuggestionId", medicine.getTemplateId());
                            json.put("contentId", message.getServerMessageId());
                            json.put("nextScreen", nextScreen);





                            reportEvent("onClick", "View Details", json.toString());
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        break;
                    }
                // Offline, the break above is never reached and control falls into the default
                // case, so only the cta_view event is sent.
                default:
                    break;

            }
        }
    }
}
