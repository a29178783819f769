/*
 * Shows a bottom sheet that asks the patient to pay a late fee on a pay-later consultation, then
 * opens the payment screen. The factory packs the event source, two text arguments, a JSON config
 * string and the chat message into the fragment arguments, and onCreate reads them back.
 * onViewCreated fills the three texts from localized templates under the config's
 * "paylater_late_fee" object and reports a shown event. A CTA tap reports a click event, then
 * either builds payment data from the message's "payment_details" and opens the payment screen,
 * or, when offline, shows a toast and dismisses.
 */
package com.quatevio.patients.app.chat.paylater.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet shown for the pay-later late fee.
 * Use the factory method to
 * create an instance of this fragment.
 */

public class PayLaterLateFeeBottomSheet extends BottomSheetDialogFragment {

    private static final String CLASS_NAME = PayLaterLateFeeBottomSheet.class.getName();
    /**
     * The factory and onCreate must use the same key for each value: param1 holds the config JSON,
     * param2 the event source, param3 and param5 the two message1 arguments, and param6 the
     * serialized Message.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM5 = "param5";

    private static final String ARG_PARAM6 = "param6";


    private String message1Arg1;
    private String message1Arg2;
    private String configJson;
    private String eventSource;
    int layoutRes = R.layout.fragment_pay_later_late_fee_bottom_sheet;
    private Message message;
    private AppCompatButton ctaButton;
    private AppCompatTextView confirmationText;
    private AppCompatTextView confirmationSubText;


    public PayLaterLateFeeBottomSheet() {
        /**
         * Required empty public constructor
         */
    }

    /**
     * Reads paylater_late_fee.experiment_enable from the config. Malformed or null JSON, a missing
     * object or key, or a non-boolean value all throw, are logged, and give false.
     */
    public static boolean isExperimentEnabled(String configJson) {
        try {
            JSONObject json = new JSONObject(configJson);
            return json.getJSONObject("paylater_late_fee").getBoolean("experiment_enable");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PayLaterLateFeeBottomSheet.
     */
    public static PayLaterLateFeeBottomSheet newInstance(String eventSource, String message1Arg1, String configJson, String message1Arg2, Message message) {
        PayLaterLateFeeBottomSheet fragment = new PayLaterLateFeeBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, eventSource);
        args.putString(ARG_PARAM3, message1Arg1);
        args.putString(ARG_PARAM1, configJson);
        args.putString(ARG_PARAM5, message1Arg2);
        args.putSerializable(ARG_PARAM6, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are restored here, before any view exists, so onViewCreated and the click
        // listener can read these fields.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message1Arg2 = getArguments().getString(ARG_PARAM5);
            configJson = getArguments().getString(ARG_PARAM1);
            eventSource = getArguments().getString(ARG_PARAM2);
            message1Arg1 = getArguments().getString(ARG_PARAM3);
            message = (Message) getArguments().getSerializable(ARG_PARAM6);

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmationText = view.findViewById(R.id.confirmation_text);
        confirmationSubText = view.findViewById(R.id.confirmation_text2);
        ctaButton = view.findViewById(R.id.cta);
        // All three texts share one try block, so if the message1 template is missing, message2
        // and the CTA label are not set either and keep their layout defaults.
        try {
            setDoubleArgText(confirmationText, "message1", configJson, message1Arg1, message1Arg2);
            // Passing "" means any %s in the message2 or CTA template is filled with an empty
            // string.
            setSingleArgText(confirmationSubText, "message2", configJson, "");
            setSingleArgText(ctaButton, "text_cta", configJson, "");
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The listener is attached outside the try, so the button stays tappable even if the texts
        // failed to load.
        ctaButton.setOnClickListener(ctaClickListener);
        // Reporting failures, such as an unset patient, are only logged and don't stop the sheet
        // from showing.
        try {
            AppSeeEventReportUtilities.reportEvent("lateFeeScreenShown", ApplicationValues.patient.getPatId(), eventSource);
            EventReporterUtilities.reportEvent("lateFeeScreenShown", ApplicationValues.patient.getPatId(), eventSource, CLASS_NAME);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Created as a field when the fragment is constructed and attached to the CTA in
     * onViewCreated; it reads eventSource and message, which onCreate has already filled in.
     */
    View.OnClickListener ctaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AppSeeEventReportUtilities.reportEvent("lateFeeScreenClicked", ApplicationValues.patient.getPatId(), eventSource);
                EventReporterUtilities.reportEvent("lateFeeScreenClicked", ApplicationValues.patient.getPatId(), eventSource, CLASS_NAME);
            } catch (Exception e) {
                Lg.logException(e);
            }
            // Offline taps never start a payment; the sheet closes right after the toast.
            if (Utilities.isNetworkConnected(getActivity())) {
                initiatePayment(message);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                dismiss();
            }

        }
    };

    /**
     * Picks the language suffix for a config key: "hi" in any case gives "message1_hi", and every
     * other language falls back to "message1_en".
     */
    public static String getLocalizedKey(String key) {
        String language = "";
        language = LocaleHelper.getLanguage(ApplicationValues.appContext);
        if (!language.equalsIgnoreCase("hi")) {
            language = "en";
        } else {
            language = "hi";
        }
        key = key + '_' + language;
        return key;
    }

    public void initiatePayment(Message message) {
        try {
            // Expects content meta like {"payment_details": {"amount": "499"}}; the payment
            // details are parsed again from their string form. The same amount string fills the
            // original, net and discounted amounts, and its double value fills the amount.
            JSONObject messageJsonObject = new JSONObject(message.getContentMeta());
            JSONObject payload = new JSONObject(messageJsonObject.getString("payment_details"));
            String amount = payload.getString("amount");
            PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder().setOriginalAmount(amount).setAmount(Double.valueOf(amount)).setNetPaidAmount(amount).setDiscountedAmount(amount).setWalletAmount("").setCashbackAmount("0").setDiscountPercent("0").setConsultId(message.getConsultationId()).setContentId(message.getServerMessageId()).setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION).setPackageName("").setPackageType("").setPackageId("");
            // Any failure while parsing or building, such as a non-numeric amount making
            // Double.valueOf throw, is caught below, so the payment screen does not open.
            paymentDataBuilder.build(CLASS_NAME);
            PaymentActivityUtil.openPaymentScreen(getActivity(), "", "Pay Now", message.getTopic(), message.getDoctorId(), CLASS_NAME, false);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Looks up the localized template for key and formats it with one argument; a missing object
     * or key throws JSONException to the caller.
     */
    void setSingleArgText(TextView textView, String key, String configJson, String paramter1) throws JSONException {
        JSONObject json = new JSONObject(configJson);
        JSONObject arm = json.getJSONObject("paylater_late_fee");
        String message = arm.getString(getLocalizedKey(key));
        message = String.format(message, paramter1);
        textView.setText(message);
    }


    /**
     * Same as setSingleArgText with two format arguments, for example a template "Pay %s by %s"
     * with "500" and "Friday" gives "Pay 500 by Friday".
     */
    void setDoubleArgText(TextView textView, String key, String configJson, String paramter1, String parameter2) throws JSONException {
        JSONObject json = new JSONObject(configJson);
        JSONObject arm = json.getJSONObject("paylater_late_fee");
        String message = arm.getString(getLocalizedKey(key));
        message = String.format(message, paramter1, parameter2);
        textView.setText(message);
    }


    @Override
    public int getTheme() {
        // Gives the dialog the custom bottom-sheet style instead of the default one.
        return R.style.CustomBottomSheetDialogTheme;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Passes false so the inflated view is not attached to the container; the fragment adds it
        // itself.
        return inflater.inflate(R.layout.fragment_pay_later_late_fee_bottom_sheet,
                container, false);
    }
}
