/*
 * Shows the payment-failure bottom sheet. Its mode comes from fragment arguments set by one of two
 * factory methods, and its amount line is filled from the PaymentDataHolder singleton. In
 * consultation mode the retry button re-opens the payment screen for the stored consultation,
 * unless the host is already a PaymentActivityUtil. In labs mode the amount and retry button are
 * hidden, and the help button goes to a fixed number. Each button dismisses the sheet and reports
 * a click event that carries the payment reference.
 */
package com.quatevio.patients.app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;

public class TransactionFailureBottomSheetDialog extends BaseRoundedBottomSheet {

    String consultId;
    /**
     * The empty default stays only when the fragment has no arguments; otherwise onCreate
     * overwrites it with the "jsonPaylod" value, which is null for a labs instance.
     */
    String paymentRef = "";
    Boolean fromLabs = false;

    public static TransactionFailureBottomSheetDialog newInstance(String payload, String consultId) {
        TransactionFailureBottomSheetDialog paymentFailureBottomSheetDialogFragment = new TransactionFailureBottomSheetDialog();
        Bundle args = new Bundle();
        // The key spelling "jsonPaylod" must match the read in onCreate exactly, or the payment
        // reference comes back null.
        args.putString("jsonPaylod", payload);
        args.putString("consultId", consultId);

        paymentFailureBottomSheetDialogFragment.setArguments(args);
        return paymentFailureBottomSheetDialogFragment;
    }

    public static TransactionFailureBottomSheetDialog newLabsInstance(boolean fromLabs) {
        TransactionFailureBottomSheetDialog paymentFailureBottomSheetDialogFragment = new TransactionFailureBottomSheetDialog();
        Bundle args = new Bundle();
        // Only the labs flag is stored, so consultId and the payload key are absent and read back
        // as null in onCreate.
        args.putBoolean("isFromLabs", fromLabs);

        paymentFailureBottomSheetDialogFragment.setArguments(args);
        return paymentFailureBottomSheetDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the fragment, including recreation after a configuration
        // change, before the arguments are read.
        Utilities.clearAppValues();
        Bundle args = getArguments();
        if (args != null) {
            consultId = args.getString("consultId");
            paymentRef = args.getString("jsonPaylod");
            // getBoolean defaults to false, so instances built by newInstance always take the
            // consultation path.
            fromLabs = args.getBoolean("isFromLabs");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_failure_bottom_sheet,
                container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tryAgainAmount = view.findViewById(R.id.try_again_amount_textView);
        // Both branches format the same net paid amount; only the string resource differs, chosen
        // by the country check.
        if (Utilities.isIndiaCountry())
            tryAgainAmount.setText(String.format(getActivity().getResources().getString(R.string.payment_failure_text), PaymentDataHolder.getInstance().getNetPaidAmount()));
        else
            tryAgainAmount.setText(String.format(getActivity().getResources().getString(R.string.payment_failure_text_dollar), PaymentDataHolder.getInstance().getNetPaidAmount()));

        ImageView iconImageView = view.findViewById(R.id.payment_failure_icon);

        iconImageView.setOnClickListener(clickedView -> {
            // Dismissal comes before reporting, so an exception from the event call is caught
            // after the sheet is already closing.
            dismiss();
            try {
                EventReporterUtilities.reportEvent("paymentFailedDialogCrossClick", ApplicationValues.currentPatient.getPhonenumber(), paymentRef, "PaymentScreen");
            } catch (Exception e) {
                Lg.logException(e);
            }
        });

        CustomSexyTextView retryBtn = view.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(clickedView -> {
            try {
                // When the host already is a PaymentActivityUtil, nothing is opened and the click
                // only dismisses the sheet.
                if (!(getActivity() instanceof PaymentActivityUtil)) {

                    // If this lookup yields null, for example because consultId is null in labs
                    // mode, getTopic throws; the catch swallows it and the sheet still dismisses
                    // without opening anything.
                    Consultation consultation = ConsultationDatabaseManager.getInstance().
                            getConsultationFromServerConsultationId(consultId);

                    PaymentActivityUtil.openPaymentScreen(getActivity(), "", "Pay Now",
                            consultation.getTopic(),
                            consultation.getDoctor(), "PayOptionsFragment", false);
                    EventReporterUtilities.reportEvent("paymentFailedDialogRetryClick", ApplicationValues.currentPatient.getPhonenumber(), paymentRef, "PaymentScreen");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        });

        // These views are hidden after the listeners are attached, so in labs mode the retry
        // listener exists but its button cannot be seen.
        if (fromLabs) {
            tryAgainAmount.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
        }

        CustomSexyTextView needHelp = view.findViewById(R.id.need_help);
        needHelp.setOnClickListener(clickedView -> {
            if (fromLabs) {
                // Labs failures dial a fixed number; every other failure goes through the shared
                // support call.
                ApplicationValues.dialNumber(getActivity(), "08000000000");
            } else {
                ApplicationValues.callSupport(getActivity());
            }

            try {
                // Reported with an empty phone value, unlike the cross and retry events, which
                // send the current patient's number.
                EventReporterUtilities.reportEvent("paymentFailedContantUs", "", paymentRef, "PayOptionsFragment");

            } catch (Exception e) {
                Lg.logException(e);
            }
            dismiss();
        });

    }
}
