/*
 * Shows a received prescription as a read-only screen. onCreate reads the launching intent's
 * extras and fills the patient and doctor header views. It then parses the prescription array out
 * of the "contentMeta" JSON into Medicine objects, which the inner adapter lists using a cached
 * ViewHolderMedicine per row. The buy button turns the stored source message into a new unsent
 * message, saves it, opens the matching chat and starts the message sync service. The doctor and
 * adapter fields are static, so they are shared across instances; onCreate overwrites both, and
 * onDestroy clears the adapter only if it still belongs to this instance's list.
 */
package com.quatevio.patients.app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Patient;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomTextViewBold;
import com.quatevio.patients.common.CustomTextViewMedium;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPrescriptionMessage extends AppCompatActivity {

    public static String logTag = "ViewPrescriptionMessage";
    /**
     * Starts from the global current doctor when the class loads, but onCreate replaces it with
     * the doctor looked up by the doctorId extra, so every instance sees the latest lookup.
     */
    static Doctor doctor = ApplicationValues.currentDoctor;
    /**
     * Static, so a newer instance of this screen can replace it; onDestroy clears it only while
     * this instance's ListView still points at it.
     */
    static CreatePrescriptionCustomAdapter adapter;
    ListView listView;
    Context context;
    CustomTextViewBold doctorNameView;
    CustomTextViewMedium doctorQualificationView, doctorRegistrationIdView, doctorClinicAddressView;
    ArrayList<Medicine> medicines;
    String patientId, doctorId, consultationId;
    Patient patient;
    Button sendButton, backButton, buyPrescriptionButton;
    ActionBar actionBar;
    /**
     * Raw JSON text from the "contentMeta" extra; onCreate reads patient age, patient sex and the
     * prescription array from it.
     */
    String contentMeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "Inside Create Prescription onCreate");
        setContentView(R.layout.view_prescription_message);
        context = getApplicationContext();

        /**
         * setup and show action bar
         */
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id",
                "android");
        TextView abTitle = (TextView) getWindow().findViewById(titleId);
        if (abTitle != null) {
            abTitle.setTypeface(ApplicationValues.titleTypeface);
        }
        // Requires a theme that supplies a support action bar, because the calls below use the
        // result without a null check.
        actionBar = getSupportActionBar();
        actionBar.setTitle("Prescription");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        sendButton = (Button) findViewById(R.id.send);
        buyPrescriptionButton = (Button) findViewById(R.id.buy_prescription_button);
        buyPrescriptionButton.setTypeface(ApplicationValues.buttonTypeface);
        sendButton.setTypeface(ApplicationValues.buttonTypeface);
        // Send and back are hidden, leaving the buy button as the only action on this screen.
        sendButton.setVisibility(View.GONE);
        backButton = (Button) findViewById(R.id.back);
        backButton.setTypeface(ApplicationValues.buttonTypeface);
        backButton.setVisibility(View.GONE);

        // The extras must be present. patientId, doctorId and contentMeta have no default, so a
        // missing key yields null.
        Bundle bundle = getIntent().getExtras();
        patientId = bundle.getString("patientId");
        doctorId = bundle.getString("doctorId");
        // A missing consultationId becomes "NA". Because "NA" is not "0", the buy button then
        // stays visible. A missing messageId is also "NA"; when it matches no stored message, the
        // click handler does nothing.
        consultationId = bundle.containsKey("consultationId") ? bundle.getString("consultationId") : "NA";
        String messageId = bundle.containsKey("messageId") ? bundle.getString("messageId") : "NA";
        // The doctor must exist in the local database, because its name, qualification and
        // registration id are read below without a null check.
        doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
        contentMeta = bundle.getString("contentMeta");

        /**
         * set patient demographic data
         */
        patient = ApplicationValues.currentPatient;
        CustomTextViewMedium patientIdView = (CustomTextViewMedium) findViewById(R.id.patientId);
        CustomTextViewMedium patientNameView = (CustomTextViewMedium) findViewById(R.id.patientName);
        CustomTextViewMedium patientAgeView = (CustomTextViewMedium) findViewById(R.id.patientAge);
        CustomTextViewMedium patientGenderView = (CustomTextViewMedium) findViewById(R.id.patientGender);
        patientIdView.setText(patient.getPatId());
        patientNameView.setText(patient.getName());
        patientAgeView.setText(patient.getAge());
        patientGenderView.setText(patient.getGender());

        /**
         * set doctor data
         */
        doctorNameView = (CustomTextViewBold) findViewById(R.id.doctorName);
        doctorQualificationView = (CustomTextViewMedium) findViewById(R.id.doctorQualification);
        doctorRegistrationIdView = (CustomTextViewMedium) findViewById(R.id.doctorRegistrationId);
        doctorClinicAddressView = (CustomTextViewMedium) findViewById(R.id.doctorClinicAddress);
        doctorNameView.setText(doctor.getName());
        doctorQualificationView.setText(doctor.getQualification());
        doctorRegistrationIdView.setText(doctor.getRegistrationId());

        // A consultation id of exactly "0" hides the buy button. Buy messages created below also
        // use "0", so buy buttons do not show for them.
        if (consultationId.equals("0")) {
            buyPrescriptionButton.setVisibility(View.GONE);
        }


        medicines = new ArrayList<>();

        // Null or malformed contentMeta falls back to an empty object. Every optString below then
        // returns "", so the age and gender fields go blank and the list is empty.
        JSONObject contentMetaJSONObject = null;
        try {
            contentMetaJSONObject = new JSONObject(contentMeta);
        } catch (Exception e) {
            e.printStackTrace();
            contentMetaJSONObject = new JSONObject();
        }


        // optString gives "" for a missing key, so an absent patient_age or patient_sex blanks out
        // the value that was already shown.
        String gender = contentMetaJSONObject.optString("patient_sex");
        String age = contentMetaJSONObject.optString("patient_age");
        patientAgeView.setText(age);
        patientGenderView.setText(gender);

        // The prescription is read as text and parsed a second time. If it is stored as a real
        // JSON array, optString returns its JSON text, which still parses.
        String prescription = contentMetaJSONObject.optString("prescription");

        JSONArray medicinesJSONArray = null;
        try {
            medicinesJSONArray = new JSONArray(prescription);
        } catch (Exception e) {
            e.printStackTrace();
            medicinesJSONArray = new JSONArray();
        }

        // Each entry is parsed in its own try, so a non-object element is skipped without losing
        // the rest. Missing fields default to 0 or "". For example,
        // [{"itemNumber":1,"medicineName":"X"}] gives one Medicine numbered 1, named X, with empty
        // dosage and description.
        for (int i = 0; i < medicinesJSONArray.length(); i++) {
            try {
                Medicine medicine = new Medicine();
                JSONObject medicineJSONObject = medicinesJSONArray.getJSONObject(i);
                medicine.setItemNumber(medicineJSONObject.optInt("itemNumber"));
                medicine.setName(medicineJSONObject.optString("medicineName"));
                medicine.setDosagePattern(medicineJSONObject.optString("medicineDosagePattern"));
                medicine.setDosageDuration(medicineJSONObject.optString("medicineDosageDuration"));
                medicine.setDescription(medicineJSONObject.optString("medicineDescription"));
                medicines.add(medicine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Load Prescription
         */
        listView = (ListView) findViewById(R.id.lvPrescription);
        // The adapter keeps this same list instance as both its full and its displayed list.
        adapter = new CreatePrescriptionCustomAdapter(context, medicines);
        listView.setAdapter(adapter);

        // Declared final so the click listener can capture it. It is looked up once here, not on
        // each click.
        final Message message = MessageDatabaseManager.getInstance().getMessageForServerId(messageId);

        buyPrescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == null) {
                    return;
                }
                // The new message is marked NOT_SENT with zero upload attempts and belongs to the
                // current patient. Topic and consultation id "0" route it to the shared
                // buy-medicines chat.
                Message buyMessage = new Message();
                buyMessage.setConsultationId("0");
                buyMessage.setTopic("Buy Medicines & Health Products");
                buyMessage.setAge("");
                buyMessage.setGender("");
                buyMessage.setNewQuestion("0");
                buyMessage.setUploadAttemptNumber(0);
                buyMessage.setDomain("Patient");
                buyMessage.setStatus(Message.Status.NOT_SENT);
                buyMessage.setType(Message.Type.PRESCRIPTION);
                // The request text is added after the original message content, on a new line.
                buyMessage.setContent(message.getContent() + "\nI need to buy these medicines");
                buyMessage.setUser(ApplicationValues.currentPatient.getId());
                buyMessage.setContentCreationTime(Utilities.getCurrentTimestamp());
                buyMessage.setContentLocalTime(System.currentTimeMillis() + "");
                // Copies the source message's meta and adds its consultation, topic, sender,
                // patient and server id. Here doctorId is taken from the source message's user. If
                // parsing fails the object stays null and the original meta string is used. If a
                // later put fails, the partly filled object is kept.
                JSONObject contentMetaObject = null;
                try {
                    contentMetaObject = new JSONObject(message.getContentMeta());
                    contentMetaObject.put("consultationId", message.getConsultationId());
                    contentMetaObject.put("topic", message.getTopic());
                    contentMetaObject.put("doctorId", message.getUser());
                    contentMetaObject.put("patientId", message.getPatientId());
                    contentMetaObject.put("contentId", message.getServerMessageId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                buyMessage.setContentMeta(contentMetaObject != null ? contentMetaObject.toString() : message.getContentMeta());
                // The message is stored first, then the chat is opened and sync is started, so it
                // already exists when the chat screen and sync service run.
                MessageDatabaseManager.getInstance().addMessage("ViewPrescriptionMessage 199", buyMessage);
                HomeScreenActivity.openChatForTopicExisting(context, "Buy Medicines & Health Products");
                RestAPIUtils.startMessageSyncService(ApplicationValues.appContext);
            }
        });

        // Dims the button to half opacity on press and restores it on release. Returning false
        // lets the click listener still receive the event.
        buyPrescriptionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    buyPrescriptionButton.setAlpha(1);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    buyPrescriptionButton.setAlpha((float) 0.5);
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing with this list's adapter stops a finishing old instance from clearing an
        // adapter that a newer instance has installed.
        if (listView != null && listView.getAdapter() == adapter) {
            adapter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up arrow behaves exactly like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds one parsed prescription line. A field is null until its setter runs, but rows parsed
     * in onCreate always get "" or 0 instead.
     */
    public static class Medicine {

        String medicineName, medicineDescription, dosagePattern, dosageDuration;
        int itemNumber;

        public String getName() {
            return medicineName;
        }

        public void setName(String name) {
            this.medicineName = name;
        }

        public String getDescription() {
            return medicineDescription;
        }

        public void setDescription(String description) {
            this.medicineDescription = description;
        }

        public String getDosagePattern() {
            return dosagePattern;
        }

        public void setDosagePattern(String dosagePattern) {
            this.dosagePattern = dosagePattern;
        }

        public String getDosageDuration() {
            return dosageDuration;
        }

        public void setDosageDuration(String dosageDuration) {
            this.dosageDuration = dosageDuration;
        }

        public int getItemNumber() {
            return itemNumber;
        }

        public void setItemNumber(int itemNumber) {
            this.itemNumber = itemNumber;
        }

        @Override
        public String toString() {
            // For example, item 2 named A gives
            // "Id:2\nName:A\nDescription:…\nDosage:…\nDuration:…\n", with each field on its own
            // line.
            return "Id:" + itemNumber + "\n" +
                    "Name:" + medicineName + "\n" +
                    "Description:" + medicineDescription + "\n" +
                    "Dosage:" + dosagePattern + "\n" +
                    "Duration:" + dosageDuration + "\n";
        }
    }

    /**
     * Inner class tied to the activity. allMedicines never changes after construction, while the
     * filter swaps displayedMedicines for a subset.
     */
    public class CreatePrescriptionCustomAdapter extends BaseAdapter implements Filterable {

        Context context;
        ArrayList<Medicine> allMedicines;
        public ArrayList<Medicine> displayedMedicines;
        LayoutInflater inflater;

        public CreatePrescriptionCustomAdapter(Context context, ArrayList<Medicine> medicines) {

            this.displayedMedicines = medicines;
            this.allMedicines = medicines;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // Counts only the rows that pass the current filter, not the full list.
            return displayedMedicines.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedMedicines.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift whenever a filter changes the
            // displayed list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                final ViewHolderMedicine viewHolderMedicine;
                // A recycled row already carries its holder as its tag, so the findViewById
                // lookups run only once per inflated row.
                if (convertView != null) {
                    viewHolderMedicine = (ViewHolderMedicine) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.prescription_list_row_read_only, parent, false);
                    viewHolderMedicine = new ViewHolderMedicine();
                    viewHolderMedicine.itemNumberView = (CustomTextViewBold) convertView.findViewById(R.id.itemNumber);
                    viewHolderMedicine.medicineNameView = (CustomTextViewMedium) convertView.findViewById(R.id.medicineName);
                    viewHolderMedicine.medicineDescriptionView = (CustomTextViewMedium) convertView.findViewById(R.id.medicineDescription);
                    viewHolderMedicine.dosagePatternView = (CustomTextViewMedium) convertView.findViewById(R.id.dosagePattern);
                    viewHolderMedicine.dosageDurationView = (CustomTextViewMedium) convertView.findViewById(R.id.dosageDuration);
                    convertView.setTag(viewHolderMedicine);
                }

                Medicine medicine = displayedMedicines.get(position);
                // The item number is shown with a trailing dot, so 3 appears as "3.".
                viewHolderMedicine.itemNumberView.setText(medicine.getItemNumber() + ".");
                viewHolderMedicine.medicineNameView.setText(medicine.getName());
                viewHolderMedicine.medicineDescriptionView.setText(medicine.getDescription());
                viewHolderMedicine.dosageDurationView.setText(medicine.getDosageDuration());
                viewHolderMedicine.dosagePatternView.setText(medicine.getDosagePattern());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is created on every call, so no filter state carries over between
            // calls.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<Medicine> newFilteredMedicines = new ArrayList<Medicine>();
                    // Rebuilds the displayed list from allMedicines if it has become null.
                    if (displayedMedicines == null) {
                        displayedMedicines = new ArrayList<Medicine>(allMedicines);
                    }
                    // An empty or null query returns the allMedicines list itself rather than a
                    // copy, which restores the full list.
                    if (constraint == null || constraint.length() == 0) {
                        filterResults.count = allMedicines.size();
                        filterResults.values = allMedicines;
                    } else {
                        // Matching is a case-insensitive substring test on the name, so "para"
                        // matches "Paracetamol" but not "Ibuprofen". Names come from optString and
                        // are non-null.
                        constraint = constraint.toString().toLowerCase(Locale.ENGLISH);
                        for (int i = 0; i < allMedicines.size(); i++) {
                            Medicine medicine = allMedicines.get(i);
                            if (medicine.getName().toLowerCase(Locale.ENGLISH).contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                                newFilteredMedicines.add(medicine);
                            }
                        }
                        filterResults.count = newFilteredMedicines.size();
                        filterResults.values = newFilteredMedicines;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps in the filtered list and then redraws, so getCount and getView read
                    // the new rows.
                    displayedMedicines = (ArrayList<Medicine>) results.values;
                    notifyDataSetChanged();
                }
            };
            return filter;
        }
    }

    /**
     * Caches the five text views of one row layout, so recycled rows can be rebound without new
     * lookups.
     */
    public class ViewHolderMedicine {
        CustomTextViewBold itemNumberView;
        CustomTextViewMedium medicineNameView;
        CustomTextViewMedium medicineDescriptionView;
        CustomTextViewMedium dosagePatternView;
        CustomTextViewMedium dosageDurationView;
    }
}
