/*
 * Shows a confirmation screen where the patient picks medicines, lab tests or both from a
 * prescription message, then turns that choice into lead messages posted to dedicated
 * consultations. onCreate reads the message id, the medicine and lab JSON arrays and the patient
 * details from the launch intent, looks up the stored source message, and draws one row per lab
 * test. The checkbox listeners keep medsSelected and labsSelected in step with the Continue
 * button. Continue opens the address picker, and onActivityResult uses the returned address to
 * call sendMedicineLead, sendLabLead or both. Those methods build their text from patientHeader,
 * prescriptionText and labTestsText, and copy metadata from the source message.
 */
package com.quatevio.patients.app.prescription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.prescription.models.Lab;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.screens.ConfirmActionDialog;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.databinding.LayoutActivityLabsMedsActivityBinding;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in fields filled by onCreate and the checkbox listeners, and the lead
 * builders read it only after the address screen returns.
 */
public class LabsMedsConfirmActivity extends AppCompatActivity {

    LayoutActivityLabsMedsActivityBinding binding;

    /**
     * Target consultations for each kind of lead, fetched at the end of onCreate; sendMedicineLead
     * posts to medsConsultation and sendLabLead posts to labsConsultation.
     */
    Consultation medsConsultation;
    Consultation labsConsultation;

    String medsJson;
    String labsJson;

    String patientName;
    String patientAge;
    String patientSex;
    /**
     * Parsed from the intent's JSON strings; left null when the extra is absent or fails to parse,
     * and then the matching text builder returns an empty string.
     */
    JSONArray medicines;
    JSONArray labTests;

    private String address;
    private Message message;


    /**
     * Event names passed to EventReporterUtilities.reportEvent when the screen opens, when
     * Continue is pressed and on each checkbox change.
     */
    final String openEvent = "event_labs_meds_open";
    final String continueEvent = "event_labs_meds_click_continue";
    final String medsCheckboxEvent = "event_labs_meds_checkbox_meds";
    final String labsCheckboxEvent = "event_labs_meds_checkbox_labs";

    String messageId = "";

    /**
     * Both start true, so the default choice is labs and meds; each checkbox listener overwrites
     * its flag on every change.
     */
    boolean medsSelected = true;
    boolean labsSelected = true;

    /**
     * Starts this screen with the extras that onCreate reads back; patientGender is stored under
     * the patient_sex key, and both JSON strings are parsed as arrays.
     */
    public static void launch(Activity activity, String messageId, String medsJson, String labsJson,
                              String patientAge, String patientGender, String patientName) {
        Intent intent = new Intent(activity, LabsMedsConfirmActivity.class);
        intent.putExtra("extra_message_id", messageId);
        intent.putExtra("extra_meds_json", medsJson);
        intent.putExtra("extra_labs_json", labsJson);
        intent.putExtra("patient_name", patientName);
        intent.putExtra("patient_age", patientAge);
        intent.putExtra("patient_sex", patientGender);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_activity_labs_meds_activity);
        if (binding == null) {
            finish();
        }
        Bundle bundle = getIntent().getExtras();
        // The stored source message supplies the content, metadata and ids that the lead builders
        // copy; message stays null if this extra is absent.
        if (bundle.containsKey("extra_message_id")) {
            messageId = bundle.getString("extra_message_id");
            message = MessageDatabaseManager.getInstance().getMessageForServerId(messageId);
        }

        if (bundle.containsKey("extra_meds_json")) {
            medsJson = bundle.getString("extra_meds_json");
            try {
                medicines = new JSONArray(medsJson);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (bundle.containsKey("extra_labs_json")) {
            labsJson = bundle.getString("extra_labs_json");
            try {
                labTests = new JSONArray(labsJson);
                // Inflates one custom_lab_row per entry. If an entry fails to parse, the loop ends
                // in the catch, and rows already added stay on screen.
                for (int i = 0; i < labTests.length(); i++) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.custom_lab_row, null);
                    Lab lab = Lab.fromJson(labTests.getJSONObject(i));
                    CustomRobotoTextViewMedium txtLabTestName = view.findViewById(R.id.txt_lab_test_name);
                    txtLabTestName.setText(lab.getTestName());
                    // A row with empty preparation text hides that view instead of showing a blank
                    // line.
                    if (!TextUtils.isEmpty(lab.getTestPreparation())) {
                        CustomRobotoTextViewMedium txtLabTestPrep = view.findViewById(R.id.txt_lab_test_prep);
                        txtLabTestPrep.setText(lab.getTestPreparation());
                    } else {
                        view.findViewById(R.id.txt_lab_test_prep).setVisibility(View.GONE);
                    }
                    binding.layoutLabTests.addView(view);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Missing patient extras fall back to empty strings, so patientHeader never concatenates
        // null; with no age, for example, the second header line starts with ', '.
        if (bundle.containsKey("patient_name")) {
            patientName = bundle.getString("patient_name", "");
        } else {
            patientName = "";
        }

        if (bundle.containsKey("patient_age")) {
            patientAge = bundle.getString("patient_age", "");
        } else {
            patientAge = "";
        }

        if (bundle.containsKey("patient_sex")) {
            patientSex = bundle.getString("patient_sex", "");
        } else {
            patientSex = "";
        }

        initToolbar();
        setupListeners();

        // Fetched after the listeners are set up; the two consultations are needed only once an
        // address comes back.
        medsConsultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
        labsConsultation = ConsultationController.getInstance().getBookLabTestConsultation();

        try {
            EventReporterUtilities.reportEvent(openEvent, "", "", "LabsMedsConfirmActivity");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupListeners() {

        binding.checkboxMeds.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_rating_box_green));
        binding.checkboxLabs.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_rating_box_green));
        // Continue reports an event and opens the address picker, labelling the request with the
        // current choice: both checked gives 'labs and meds', only meds gives 'meds', and anything
        // else gives 'labs'. The button is disabled when neither box is checked, so 'labs' here
        // means labs only.
        binding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    EventReporterUtilities.reportEvent(continueEvent, "", "", "LabsMedsConfirmActivity");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AddressSelectorActivity.launchForResult(LabsMedsConfirmActivity.this, medsSelected && labsSelected ? "labs and meds" : medsSelected ? "meds" : "labs", message.getServerMessageId());
            }
        });

        // Each checkbox listener stores its new state and then recomputes the button. It is greyed
        // and disabled only when both flags are false, and it gets the red drawable back
        // otherwise.
        binding.checkboxMeds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    EventReporterUtilities.reportEvent(medsCheckboxEvent, "", String.valueOf(isChecked), "LabsMedsConfirmActivity");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                medsSelected = isChecked;
                if (isChecked == false && labsSelected == false) {
                    binding.btnContinue.setBackgroundColor(getResources().getColor(R.color.gray));
                    binding.btnContinue.setEnabled(false);
                } else {
                    binding.btnContinue.setBackground(getResources().getDrawable(R.drawable.custom_btn_quatevio_v2_red));
                    binding.btnContinue.setEnabled(true);
                }
            }
        });
        binding.checkboxLabs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                try {
                    EventReporterUtilities.reportEvent(labsCheckboxEvent, "", String.valueOf(isChecked), "LabsMedsConfirmActivity");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                labsSelected = isChecked;
                if (medsSelected == false && isChecked == false) {
                    binding.btnContinue.setBackgroundColor(getResources().getColor(R.color.gray));
                    binding.btnContinue.setEnabled(false);
                } else {
                    binding.btnContinue.setBackground(getResources().getDrawable(R.drawable.custom_btn_quatevio_v2_red));
                    binding.btnContinue.setEnabled(true);
                }
            }
        });

        // A remote config discount shows as a badge only when it is a non-empty digit string other
        // than '0'. For example, '15' shows '15% OFF', while '', '0' or '12.5' hide the badge.
        String labsDiscount = ApplicationValues.remoteConfig.getString("DISCOUNT_LAB_TESTS");
        if (!TextUtils.isEmpty(labsDiscount) && !labsDiscount.equalsIgnoreCase("0") && TextUtils.isDigitsOnly(labsDiscount)) {
            binding.txtLabsDiscount.setText(labsDiscount + "% OFF");
        } else {
            binding.txtLabsDiscount.setVisibility(View.GONE);
        }
        String medsDiscount = ApplicationValues.remoteConfig.getString("DISCOUNT_MEDICINE");
        if (!TextUtils.isEmpty(medsDiscount) && !medsDiscount.equalsIgnoreCase("0") && TextUtils.isDigitsOnly(medsDiscount)) {
            binding.txtMedsDiscount.setText(medsDiscount + "% OFF");
        } else {
            binding.txtMedsDiscount.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("Confirm Labs Tests");
        binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the one LocaleHelper.getLocalizedContext returns before the
        // activity starts using it.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001: result of the address selection screen
        if (resultCode == RESULT_OK && requestCode == 3001) {
            // An empty or missing address shows a toast and sends nothing, and the screen stays
            // open so Continue can be pressed again.
            Bundle bundle = data.getExtras();
            this.address = bundle.getString("result_address_string");
            if (!TextUtils.isEmpty(address)) {
                // With both selected, each builder posts to its own consultation. sendLabLead then
                // shows the confirmation dialog, whose OK button opens the meds chat.
                if (medsSelected && labsSelected) {
                    sendMedicineLead();
                    sendLabLead();
                } else if (medsSelected && !labsSelected) {
                    sendMedicineLead();
                    ConsultationController.getInstance().openChatForTopicFromActivity(LabsMedsConfirmActivity.this, medsConsultation.getTopic());
                } else if (!medsSelected && labsSelected) {
                    sendLabLead();
                }
            } else {
                Toast.makeText(this, "Please select a valid address", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a medicine lead to medsConsultation as a summary message followed by an address
     * message, then logs a lead event. An exception in the outer block stops the remaining steps;
     * for example, a failed summary send skips the address message and the event.
     */
    private void sendMedicineLead() {
        try {
            String newContent = message.getContent() + "\nI need to buy these medicines";
            try {
                // With both selected and both texts non-empty, the header, prescription and lab
                // text are combined. With only meds, the prescription text is used when it is
                // non-empty. Every other case falls back to the source message content plus a
                // fixed request line.
                if (medsSelected && labsSelected) {
                    if ((!prescriptionText().isEmpty() && !labTestsText().isEmpty())) {
                        newContent = patientHeader() + "\n" + prescriptionText() + "\n" + labTestsText();
                    } else {
                        newContent = message.getContent() + "\nI need to buy these medicines";
                    }
                } else {
                    if (prescriptionText().isEmpty()) {
                        newContent = message.getContent() + "\nI need to buy these medicines";
                    } else {
                        newContent = patientHeader() + "\n" + prescriptionText();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Starts from the source message's meta and adds ids. If the meta fails to parse, leadMeta
            // stays null. If a later put throws, leadMeta is sent with only the keys set so far.
            JSONObject leadMeta = null;
            try {
                leadMeta = new JSONObject(message.getContentMeta());
                if (!TextUtils.isEmpty(address)) {
                    leadMeta.put("requireAddress", "0");
                } else {
                    leadMeta.put("requireAddress", "1");
                }
                leadMeta.put("consultationId", message.getConsultationId());
                leadMeta.put("topic", message.getTopic());
                leadMeta.put("doctorId", message.getUser());
                leadMeta.put("patientId", message.getPatientId());
                leadMeta.put("contentId", message.getServerMessageId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // leadMeta is passed as is, even when it is null because the source metadata did not
            // parse.
            MessageController.getInstance().sendSummaryMessage(newContent, medsConsultation, leadMeta, message.getType());
            // address is non-empty here because onActivityResult calls the builders only after
            // that check.
            String addressString = "This is my address.\n" + address.toString();
            MessageController.getInstance().sendSimpleTextMessage(addressString, medsConsultation, false, "LabsMedsConfirmActivity");

            // Logged only after both messages have gone out; the category value separates Medicine
            // leads from Lab leads.
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("cateogry", "Medicine");
            eventValues.put("source", "consult");
            EventReporterUtilities.logAppsFlyerEvent("LeadGenerated", eventValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors sendMedicineLead for labsConsultation, then sends the lead request URL and shows the
     * confirmation dialog in a separate try block. Because that second block is independent, the
     * request and the dialog still happen if posting the messages throws.
     */
    private void sendLabLead() {
        try {
            String newContent = message.getContent() + "\nI need to book these Lab tests";
            try {
                // In the combined case the text matches what sendMedicineLead builds, so both
                // consultations receive the same summary. With labs only, the lab list is used
                // when it is non-empty.
                if (medsSelected && labsSelected) {
                    if ((!prescriptionText().isEmpty() && !labTestsText().isEmpty())) {
                        newContent = patientHeader() + "\n" + prescriptionText() + "\n" + labTestsText();
                    } else {
                        newContent = message.getContent() + "\nI need to buy these medicines";
                    }
                } else {
                    if (labTestsText().isEmpty()) {
                        newContent = message.getContent() + "\nI need to book these Lab tests";
                    } else {
                        newContent = patientHeader() + "\n" + labTestsText();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Same metadata as the medicine lead: the source message meta, with requireAddress set
            // to '0' when an address is present, plus the message's ids.
            JSONObject leadMeta = null;
            try {
                leadMeta = new JSONObject(message.getContentMeta());
                if (!TextUtils.isEmpty(address)) {
                    leadMeta.put("requireAddress", "0");
                } else {
                    leadMeta.put("requireAddress", "1");
                }
                leadMeta.put("consultationId", message.getConsultationId());
                leadMeta.put("topic", message.getTopic());
                leadMeta.put("doctorId", message.getUser());
                leadMeta.put("patientId", message.getPatientId());
                leadMeta.put("contentId", message.getServerMessageId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            MessageController.getInstance().sendSummaryMessage(newContent, labsConsultation, leadMeta, message.getType());
            String addressString = "This is my address.\n" + address.toString();
            MessageController.getInstance().sendSimpleTextMessage(addressString, labsConsultation, false, "LabsMedsConfirmActivity");

            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("cateogry", "Lab");
            eventValues.put("source", "consult");
            EventReporterUtilities.logAppsFlyerEvent("LeadGenerated", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The placeholders are filled from the current patient and the source message before
            // the request is sent.
            String url = "https://www.health-app.example/patientsapp/salesLeads/addLead?patientId=[PAT_ID]&consultationId=[CONSULT_ID]&contentId=[CONTENT_ID]_text_Book";
            url = url.replace("[PAT_ID]", ApplicationValues.currentPatient.getPatId())
                    .replace("[CONSULT_ID]", message.getConsultationId())
                    .replace("[CONTENT_ID]", message.getServerMessageId());
            // Sends the decoded URL unless decoding would add a space, and in that case keeps the
            // encoded form. For example, an id containing '%20' or '+' decodes to a space, so the
            // raw string is sent.
            if (URLDecoder.decode(url, "UTF-8").contains(" ")) {
                RestAPIUtilsV2.sendAppRequest(url);
            } else {
                RestAPIUtilsV2.sendAppRequest(URLDecoder.decode(url, "UTF-8"));
            }

            // The dialog text depends on medsSelected: with meds also chosen it promises prices
            // for both within the hour, and otherwise it describes lab booking only. The cancel
            // button is hidden and its callback does nothing.
            ConfirmActionDialog confirmActionDialog = new ConfirmActionDialog(LabsMedsConfirmActivity.this, medsSelected ?
                    ("We are checking the prices of both medicines and lab tests, and will inform you about the prices within 1 hour.") :
                    ("Our labs expert will contact you soon and help you book your lab tests."),
                    0, new ConfirmActionDialog.ConfirmActionDialogInterface() {
                @Override
                public void onCancelClicked(int choice) {

                }

                @Override
                public void onOkayClicked(int choice) {
                    // OK opens the meds chat whenever meds were chosen, otherwise the labs chat,
                    // and then closes this screen.
                    if (medsSelected) {
                        ConsultationController.getInstance().openChatForTopicFromActivity(LabsMedsConfirmActivity.this, medsConsultation.getTopic());
                    } else if (labsSelected) {
                        ConsultationController.getInstance().openChatForTopicFromActivity(LabsMedsConfirmActivity.this, labsConsultation.getTopic());
                    }
                    finish();
                }
            });
            confirmActionDialog.setCancelVisible(false);
            confirmActionDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a name line and an 'age, SEX' line; for name 'P', age '34' and sex 'f' it returns
     * 'P\n34, F\n'. The trailing newline plus the caller's '\n' leaves a blank line before the
     * next section.
     */
    private String patientHeader() {
        return patientName + "\n" + patientAge + ", " + patientSex.toUpperCase() + "\n";
    }

    /**
     * Returns an empty string when there are no medicines, and the lead builders treat that as the
     * signal to fall back to the source message text. A parse failure partway through returns what
     * was built so far, without the closing request line.
     */
    private String prescriptionText() {
        JSONObject object = null;
        String prescriptionSummary = "";
        try {
            if (medicines != null && medicines.length() > 0) {
                prescriptionSummary = prescriptionSummary + "PRESCRIPTION" + "\n--------------------\n";
                for (int i = 0; i < medicines.length(); i++) {
                    object = medicines.getJSONObject(i);
                    String medicineName = object.optString("medicineName");
                    String medicineStrength = object.optString("medicineStrength");
                    String medicineGenericName = object.optString("medicineGenericName");
                    String medicineDurationNumber = object.optString("medicineDurationNum");
                    String medicineDurationUnit = object.optString("medicineDurationUnit");
                    String medicineDosagePattern = object.optString("medicineDosagePattern");
                    String medicineInstruction = object.optString("medicineInstruction");

                    // Each entry starts with a 1-based number, the name and the strength, and adds
                    // the generic name in parentheses only when one is present. For example, name
                    // 'X' and strength '500 mg' with no generic name give '1. X 500 mg \n'.
                    prescriptionSummary = prescriptionSummary + (i + 1) + ". " + medicineName + " " + medicineStrength + " " +
                            (TextUtils.isEmpty(medicineGenericName) ? "" : ("(" + medicineGenericName + ")")) + "\n";
                    if (!TextUtils.isEmpty(medicineDosagePattern)) {
                        prescriptionSummary = prescriptionSummary + medicineDosagePattern + "\n";
                    }
                    // The duration appears only when both the number and the unit are present; for
                    // example, '5' and 'days' give '5 days'.
                    if (!TextUtils.isEmpty(medicineDurationNumber) && !TextUtils.isEmpty(medicineDurationUnit)) {
                        prescriptionSummary = prescriptionSummary + medicineDurationNumber + " " + medicineDurationUnit + "\n";
                    }
                    if (!TextUtils.isEmpty(medicineInstruction)) {
                        prescriptionSummary = prescriptionSummary + medicineInstruction + "\n";
                    }
                }

                prescriptionSummary += "\nI need to buy these medicines";
                prescriptionSummary += "\n\n";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return prescriptionSummary;
    }

    /**
     * Follows the same pattern as prescriptionText for lab tests. Each entry becomes the number, a
     * dot and the testName with no space, like '1.CBC\n'. The local labTests string shadows the
     * field, so the field is reached through this.
     */
    private String labTestsText() {
        JSONObject object = null;
        String labTests = "";
        try {
            if (this.labTests != null && this.labTests.length() > 0) {
                labTests = labTests + "LAB TESTS" + "\n--------------------\n";
                for (int i = 0; i < this.labTests.length(); i++) {
                    object = this.labTests.getJSONObject(i);
                    String labTestName = object.optString("testName");
                    labTests = labTests + (i + 1) + "." + labTestName + "\n";
                }
                labTests += "\nI need to book these Lab tests";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return labTests;
    }

}
