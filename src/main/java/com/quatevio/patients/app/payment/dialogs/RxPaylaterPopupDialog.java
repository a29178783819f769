/*
 * A one-at-a-time popup shown for an unpaid pay-later consultation, with the doctor's name, photo
 * and amount, offering to pay now or skip. The static showIfEligible runs the checks in
 * shouldShowPopup and only then creates and shows an instance. shouldShowPopup stores the
 * consultation's message in the static pendingMessage, which the instance later reads in onCreate,
 * bindContent and the pay button, so state passes from the static check to the dialog through that
 * field. Paying rebuilds PaymentDataHolder from the message's content meta and opens the payment
 * screen; skipping saves a preference that blocks every later popup.
 */
package com.quatevio.patients.app.payment.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutDialogRxPaylaterBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Popup asking the user to pay for a pay-later consultation to view the prescription.
 */
public class RxPaylaterPopupDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Holds the message loaded by the last shouldShowPopup call, even when a later check in that
     * call returned false.
     */
    private static Message pendingMessage;
    /**
     * Set before show and cleared in onDismiss or when the window is detached, so only one popup is shown at a time.
     */
    private static boolean isPopupShowing = false;

    LayoutDialogRxPaylaterBinding binding;
    Context context;

    /**
     * Private, so instances come only from showIfEligible after the checks pass.
     */
    private RxPaylaterPopupDialog(Context context) {
        super(context, R.style.full_screen_dialog_without_animation);
        this.context = context;
    }

    /**
     * Shows the popup for the given message server id if it is eligible and no popup is already showing.
     */
    public static void showIfEligible(Context context, String consultationServerId) {
        // This guard runs before the eligibility check, so pendingMessage is not reloaded while a
        // popup is already showing.
        if (isPopupShowing) return;
        if (!shouldShowPopup(consultationServerId)) return;

        isPopupShowing = true;
        RxPaylaterPopupDialog dialog = new RxPaylaterPopupDialog(context);
        dialog.show();
    }

    /**
     * Loads the message into {@link #pendingMessage} and checks that the popup was not skipped,
     * the experiment is active, the consultation is pay later and unpaid, and the user is not Gold.
     */
    private static boolean shouldShowPopup(String consultationServerId) {
        // The literal text "null", in any case, is treated like a missing id.
        if (TextUtils.isEmpty(consultationServerId) || consultationServerId.equalsIgnoreCase("null")) return false;

        // From here on the message is the shared pendingMessage, whatever the checks below decide.
        pendingMessage = MessageDatabaseManager.getInstance().getMessageForServerId(consultationServerId);
        if (pendingMessage == null) return false;

        // User skipped the popup before
        if (SharedPrefApp.getDefaultBoolean("rx_paylater_popup_skip", Boolean.FALSE)) return false;

        // Experiment gate
        if (!DAExperimentController.iBelongToExperiment("4R_RX_PAYLATER_POPUP_v2.4.04")) return false;

        // Must be a Pay Later consultation
        boolean isPayLater = MessageDatabaseManager.getInstance()
                .isPayLaterConsultation(Integer.parseInt(pendingMessage.getLocalConsultationId()));
        if (!isPayLater) return false;

        // Must not already be paid
        boolean isPaid = MessageDatabaseManager.getInstance()
                .isPaidConsultation(Integer.parseInt(pendingMessage.getLocalConsultationId()));
        if (isPaid) return false;

        // Must not be a Gold user
        if (GoldUserTypeController.isGold()) return false;

        return true;
    }

    /**
     * Fills the texts and image from pendingMessage and wires both buttons. A missing key or bad
     * JSON is only logged, leaving the layout's own texts and image, but the listeners below are
     * still attached.
     */
    private void bindContent() {
        try {
            JSONObject contentMeta = new JSONObject(pendingMessage.getContentMeta());
            // payment_details is stored as a JSON string inside content meta, so it is parsed a
            // second time; params below is a nested object.
            JSONObject paymentDetails = new JSONObject(contentMeta.getString("payment_details"));
            String amount = paymentDetails.getString("amount");

            // Doctor info
            JSONObject params = paymentDetails.getJSONObject("params");
            JSONObject doctorData = params.getJSONObject("doctorData");
            String doctorName = doctorData.getString("name");
            String doctorImage = doctorData.getString("imageurl");

            binding.txtDoctorName.setText(context.getResources().getString(R.string.dr_sent_prescription, doctorName));
            // The amount string fills the format argument of the button text.
            binding.btnViewSummary.setText(context.getResources().getString(R.string.pay_199_to_view_treatment_plan, amount));

            Utilities.loadDoctorImage(context, doctorImage, binding.imgDoctor);

        } catch (Exception e) {
            Lg.logException(e);
        }

        binding.btnViewSummary.setClickable(true);
        binding.btnViewSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses pendingMessage as it is at click time.
                payForConsultation(pendingMessage);
                dismiss();
            }
        });

        binding.btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored app-wide, so shouldShowPopup returns false for every consultation from
                // now on.
                SharedPrefApp.saveDefaultBoolean("rx_paylater_popup_skip", Boolean.TRUE);
                dismiss();
            }
        });
    }

    /**
     * Sets up payment data for the full amount and opens the payment screen. Any failure, such as
     * bad JSON or a non-numeric amount in Double.valueOf, is logged and no screen opens.
     */
    public void payForConsultation(Message msg) {
        try {
            JSONObject contentMeta = new JSONObject(msg.getContentMeta());
            JSONObject paymentDetails = new JSONObject(contentMeta.getString("payment_details"));
            String amount = paymentDetails.getString("amount");

            // Use the message's doctor id, falling back to payment_details.params.doctor
            String resolvedDoctorId = msg.getDoctorId();
            if (TextUtils.isEmpty(resolvedDoctorId)) {
                JSONObject params = paymentDetails.getJSONObject("params");
                resolvedDoctorId = params.getString("doctor");
            }

            // The amount fills original, amount, net paid and discounted alike; wallet and package
            // fields are empty, cashback and discount are "0".
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(amount)
                    .setAmount(Double.valueOf(amount))
                    .setNetPaidAmount(amount)
                    .setDiscountedAmount(amount)
                    .setWalletAmount("")
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setConsultId(msg.getConsultationId())
                    .setContentId(msg.getServerMessageId())
                    .setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION)
                    .setPackageName("")
                    .setPackageType("")
                    .setPackageId("")
                    .build("RxPaylaterPopupDialog");

            // context must be an Activity; otherwise the cast throws and the catch only logs it.
            PaymentActivityUtil.openPaymentScreen((Activity) context, "", "Pay Now",
                    msg.getTopic(), resolvedDoctorId, "RxPaylaterPopupDialog", false);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_dialog_rx_paylater, null, false);
        this.setContentView(binding.getRoot());
        // The back key and outside taps do not close it; the pay and skip buttons call dismiss.
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Registers itself so onDismiss clears the showing flag.
        setOnDismissListener(this);
        bindContent();

        // Reported with the consultation id, patient id and topic; the second report below is
        // wrapped so its failures are only logged.
        EventReporterUtilities.reportEvent("RxPLpopUpshown",
                pendingMessage.getConsultationId(),
                ApplicationValues.currentPatient.getId(),
                pendingMessage.getTopic());
        try {
            Map<String, Object> appseeParams = new HashMap<>();
            appseeParams.put("patientID", ApplicationValues.currentPatient.getPatId());
            appseeParams.put("consultID", pendingMessage.getConsultationId());
            appseeParams.put("topic", pendingMessage.getTopic());
            AppSeeEventReportUtilities.addEvent("RxPLpopUpshown", appseeParams);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        isPopupShowing = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isPopupShowing = false;
    }
}
