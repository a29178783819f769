/*
 * Confirms a completed payment and picks its message from the local consultation record and the
 * shared PaymentDataHolder state. onCreate loads the doctor's name and the consultation by their
 * server ids, then shows either a generic thank-you or a message that names the doctor. Pressing
 * OK notifies the PaymentSuccessListener and then finishes the host activity, unless
 * setFinishActivityOnClose(false) was called before that click.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.Utilities;

public class PaymentSuccessDialogBox extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    TextView titleView, messageView;
    public Button button;
    String doctorServerId;
    String consultationServerId;
    Consultation consultation;
    /**
     * Set in onCreate from the consultation server id; when true it forces the generic thank-you.
     */
    boolean weightManagement = false;
    /**
     * May be null; OK then only finishes the activity and dismisses.
     */
    private PaymentSuccessListener listener;
    /**
     * Defaults to true, so OK also closes the host activity.
     */
    boolean finishActivityOnClose = true;


    public PaymentSuccessDialogBox(Activity activity, String doctorServerId,
                                   String consultationServerId, PaymentSuccessListener listener) {
        super(activity);
        this.activity = activity;
        this.doctorServerId = doctorServerId;
        this.consultationServerId = consultationServerId;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener always receives true. The order is the callback first, then finishing the
        // activity, then dismiss.
        if (v.getId() == R.id.dialog_button) {
            if(listener != null){
                listener.onPaymentConfirmed(true);
            }
            if (activity != null && finishActivityOnClose)
                activity.finish();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_box1);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        // Recomputed each time onCreate runs, before any message is chosen.
        weightManagement = Utilities.isWeightManagementConsultation(consultationServerId);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setText(activity.getResources().getString(R.string.payment_done));
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Stays empty when there is no doctor id, no matching doctor, or the lookup throws. The
        // doctor message then shows an empty name between its two strings.
        String doctorName = "";
        try {
            if (doctorServerId != null) {
                doctorName = "";
                Doctor doctor = DoctorDatabaseManager
                        .getInstance().getDoctorFromDoctorServerId(doctorServerId);
                if (doctor != null) {
                    doctorName = doctor.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the doctor lookup, this is not inside a try; a null result is handled by the null
        // checks below.
        consultation = ConsultationDatabaseManager
                .getInstance().getConsultationFromServerConsultationId(consultationServerId);
        // Non-doctor purchases get a plain thank-you; doctor consultations name the doctor
        if (weightManagement || (consultation != null && consultation.getTopic() != null && consultation
                .getTopic().equalsIgnoreCase("Weight management")) ||(consultation != null
                && consultation.getConsultationId() != null && consultation.getConsultationId().equalsIgnoreCase(
                "0"))) {
            messageView.setText(activity.getResources().getString(R.string.thank_you_for_payment));
        } else if (consultation != null && consultation.getTopic() != null && consultation
                .getTopic().equalsIgnoreCase("Buy Medicines & Health Products")) {
            messageView.setText(activity.getResources().getString(R.string.thank_you_for_payment));
        } else if ((consultation != null && consultation.getTopic() != null && consultation
                .getTopic().equalsIgnoreCase("Book a Lab Test")) ||
                (PaymentDataHolder.getInstance() !=null && PaymentDataHolder.getInstance().getPackageType()!=null &&
                        PaymentDataHolder.getInstance().getPackageType().equalsIgnoreCase("meds")) ||
                (PaymentDataHolder.getInstance() !=null && PaymentDataHolder.getInstance().getPackageType()!=null &&
                        PaymentDataHolder.getInstance().getPackageType().equalsIgnoreCase("labs"))){
            messageView.setText(activity.getResources().getString(R.string.thank_you_for_payment));
        } else {
            // Example: with doctorName "A", the message reads response1 + " A " + response2.
            messageView.setText(activity.getResources().getString(R.string.thank_you_doctor_response1)
                    + " " + doctorName + " "
                    + activity.getResources().getString(R.string.thank_you_doctor_response2));
        }

        button = (Button) findViewById(R.id.dialog_button);
        button.setOnClickListener(this);
        button.setText(activity.getResources().getString(R.string.payment_text_ok));
    }

    /**
     * Callback fired when the user presses OK.
     */
    public interface PaymentSuccessListener{
        public void onPaymentConfirmed(boolean t);
    }


    /**
     * Must be called before the user presses OK; false keeps the host activity open.
     */
    public void setFinishActivityOnClose(boolean finishActivityOnClose){
        this.finishActivityOnClose = finishActivityOnClose;
    }
}
