/*
 * Shows a doctor's summary card as a dialog: name, qualification, experience, consultation count,
 * photo, the doctor's base fee and the highest clinic fee from the doctor's address list, with
 * buttons to pay, get help, report an issue or close. onCreate reads the doctor field once, when
 * the dialog is first created, so setDoctor has to be called before the first show.
 * paymentClickListener has no setter here, so code in the same package must assign it before
 * onCreate or the pay button gets no listener. Tapping the name, photo or full-profile link opens
 * the profile screen when the doctor is already stored locally, and otherwise requests the profile
 * from the server.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctor.DoctorProfileActivity;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.CustomerReviewScreen;
import com.quatevio.patients.app.screens.DoctorProfileView;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class DoctorProfileDialogBox extends Dialog {
    /**
     * Read only by onCreate and profileClickListener; when it is null, onCreate fills none of the
     * doctor-specific views.
     */
    Doctor doctor;

    private ImageView profileImage;
    private CustomGestaTextViewMedium nameText;
    private CustomGestaTextViewMedium degreeText;
    private CustomGestaTextViewMedium fullProfileText;
    private CustomGestaTextViewMedium quatevioFeeText;
    private CustomGestaTextViewMedium clinicFeeText;
    private CustomGestaTextViewMedium experienceText;
    private CustomGestaTextViewMedium patientHelpText;
    private Button paymentButton;
    private Button doubtButton;
    private ImageView reportIssueImage;
    private ImageView closeImage;

    /**
     * The doctor's base fee as text, shared by the fee label and the pay button caption.
     */
    private String fee;

    /**
     * Becomes true at the end of onCreate, once every view has been bound.
     */
    private boolean created;
    Context context;

    public DoctorProfileDialogBox(Context context) {
        super(context);
        this.context = context;
        created = false;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The title feature has to be requested before setContentView; the try keeps a failure
        // here from stopping the rest of the setup.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.custom_doctor_profile_popup);
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        profileImage = (ImageView) findViewById(R.id.doctor_profile_image);
        nameText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_profile_name);
        degreeText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_profile_degree);
        fullProfileText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_full_profile);
        quatevioFeeText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_profile_quatevio_fee);
        clinicFeeText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_profile_clinic_fee);
        experienceText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_profile_exp);
        patientHelpText = (CustomGestaTextViewMedium) findViewById(R.id.doctor_profile_patient_help);
        reportIssueImage = (ImageView) findViewById(R.id.img_report_issue);
        closeImage = (ImageView) findViewById(R.id.img_close);

        SpannableString content = new SpannableString("VIEW FULL PROFILE");
        content.setSpan(new UnderlineSpan(), 0, "VIEW FULL PROFILE".length(), 0);
        fullProfileText.setText(content);

        paymentButton = (Button) findViewById(R.id.btn_doctor_profile_payment);
        doubtButton = (Button) findViewById(R.id.btn_doctor_profile_doubt);

        paymentButton.setTypeface(ApplicationValues.buttonTypeface);
        doubtButton.setTypeface(ApplicationValues.buttonTypeface);


        if (doctor != null) {
            nameText.setText(doctor.getName());
            degreeText.setText(doctor.getQualification());
            fee = String.valueOf(doctor.getFee());


            // Show the highest clinic fee among the doctor's addresses
            int max = 0;
            // An empty string or the literal text "null" is treated the same as a missing address
            // list, so the base fee is shown.
            if (doctor.getAddressWithFeeString() != null && !doctor.getAddressWithFeeString().equals("null") && doctor.getAddressWithFeeString().length() > 0) {
                // Each entry is a JSON object whose "fee" is parsed as an int. For example, fees
                // "300", "500" and "abc" leave max at 500. The "abc" entry throws, and so does an
                // entry with no fee, since optString then returns "".
                for (String str_address : DoctorProfileView.parseJsonList(doctor.getAddressWithFeeString())) {
                    try {
                        JSONObject jsonObject_address1 = new JSONObject(str_address);
                        if (max < Integer.parseInt(jsonObject_address1.optString("fee"))) {
                            max = Integer.parseInt(jsonObject_address1.optString("fee"));
                        }
                    } catch (Exception e) {
                        // A bad entry writes the base fee here, but the max check after the loop
                        // runs last and sets the final text.
                        clinicFeeText.setText("Rs. " + doctor.getFee());
                    }
                }
                // max stays 0 when no entry has a positive fee, for example when every fee is "0",
                // so the base fee is shown instead.
                if (max > 0) {
                    clinicFeeText.setText("Rs. " + String.valueOf(max));
                } else {
                    clinicFeeText.setText("Rs. " + doctor.getFee());
                }
            } else {
                clinicFeeText.setText("Rs. " + doctor.getFee());
            }


            // For example, an experience of 12 and a count of 250 display as "12Yrs" and "250+".
            experienceText.setText(doctor.getExperience() + "Yrs");
            patientHelpText.setText(doctor.getConsultationCount() + "+");

            fullProfileText.setOnClickListener(profileClickListener);
            nameText.setOnClickListener(profileClickListener);

            // The photo is loaded, and made clickable, only when the location is longer than one
            // character.
            if (doctor.getImageLocation() != null && doctor.getImageLocation().length() > 1) {
                // Picasso shows the placeholder while the image loads, then crops it to a circle.
                Picasso.get().load(doctor.getImageLocation())
                        .placeholder(R.mipmap.doctor_dummy)
                        .transform(new CustomerReviewScreen.CircleTransform())
                        .into(profileImage);
                profileImage.setOnClickListener(profileClickListener);
            }
        }

        // When doctor was null, fee is still null here, so both texts contain the word "null"
        // through string concatenation.
        quatevioFeeText.setText("Rs. " + fee);

        paymentButton.setText("PAY RS." + fee + " TO START CONSULTATION");

        // The pay button gets a listener only if the caller assigned paymentClickListener before
        // the dialog was created.
        if (paymentClickListener != null)
            paymentButton.setOnClickListener(paymentClickListener);
        // The help button and the report-issue icon share one listener, which opens the help chat
        // topic.
        doubtButton.setOnClickListener(helpClickListener);

        reportIssueImage.setOnClickListener(helpClickListener);

        closeImage.setOnClickListener(closeClickListener);
        created = true;
        // Logged each time onCreate runs, paired with the "popupClosed" event sent by the close
        // listener.
        EventReporterUtilities.reportEvent("PaymentPopupEvent", "popupOpen", "DoctorPopup", "paymentpopup");
    }


    View.OnClickListener paymentClickListener;

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            EventReporterUtilities.reportEvent("PaymentPopupEvent", "popupClosed", "DoctorPopup", "paymentpopup");
        }
    };

    /**
     * Attached only when doctor is non-null, so doctor is never null inside this listener.
     */
    View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = DoctorProfileActivity.createIntent(context, "paymentpopup");
            String doctorId = doctor.getId();
            // An id that is null, or the text "null" in any letter case, means there is no profile
            // to open, so the tap does nothing.
            if (doctorId != null && !doctorId.equalsIgnoreCase("null")) {
                intent.putExtra("doctorId", doctor.getId());
                intent.putExtra("consult_flag", false);
                DoctorDatabaseManager dbManager = DoctorDatabaseManager.getInstance();

                // The profile screen opens only when the doctor is already in the local database.
                // Otherwise this tap only starts a server fetch and does not open the screen.
                if (dbManager.getDoctorFromDoctorServerId(doctorId) != null) {
                    context.startActivity(intent);
                } else {

                    RestAPIUtils.fetchDoctorProfile(doctorId, 0, "", "");
                }
            }
        }
    };

    View.OnClickListener helpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HomeScreenActivity.openChatForTopicExisting(context, "QuateVio Help");
            EventReporterUtilities.reportEvent("PaymentPopupEvent", "popup", "quatevioHelp", "paymentpopup");
        }
    };

    /**
     * Has to be called before the dialog is first shown, because onCreate copies the doctor's
     * values into the views only once.
     */
    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

}
