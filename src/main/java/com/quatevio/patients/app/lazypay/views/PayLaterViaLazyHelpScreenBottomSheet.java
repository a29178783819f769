/*
 * Shows the consultation amount in a bottom sheet and, when the user taps send-OTP, asks the
 * server through DARetrofitClient to initiate LazyPay for the stored eligibility id. Arguments
 * from newInstance are copied into payLaterData in onViewCreated, which initViews then uses for
 * the amount text and initiateLazyPay2 uses for the request. On a response with success equal to
 * 1, the returned record id is stored on payLaterData and handed to the host's
 * sendOTPButtonClicked. Payment data tagged "LazyPay" is then built and the initiation logged.
 * onAttach enforces that the host implements OnFragmentInteractionListener.
 */
package com.quatevio.patients.app.lazypay.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.lazypay.model.InitiatedLazyPayInput;
import com.quatevio.patients.app.lazypay.model.InitiatedLazyPayOutPut;
import com.quatevio.patients.app.lazypay.model.LazyPayConstants;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.model.PayLazyPayOutPut;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayLaterViaLazyHelpScreenBottomSheet extends BaseRoundedBottomSheet {

    LazyPayPayLater payLaterData = new LazyPayPayLater();
    View rootView;
    OnFragmentInteractionListener listener;
    CustomSexyButton sendOtpButton;
    AppCompatTextView amountText;
    AppCompatImageView dismissImage;
    /**
     * Created anew for each request and dismissed in the response or failure callback.
     */
    private CustomProgressDialog progressDialog;

    private void initViews() {
        sendOtpButton = (CustomSexyButton) rootView.findViewById(R.id.btnSendOTP);
        amountText = (AppCompatTextView) rootView.findViewById(R.id.ATVConsultationAmount);
        // For an amount of "499" this shows the rupee icon string, a space, then "499"; a null
        // amount is rendered as "null".
        amountText.setText(getResources().getString(R.string.icon_rupee) + " " + payLaterData.getAmount());
        dismissImage = (AppCompatImageView) rootView.findViewById(R.id.imgDismiss);
    }

    /**
     * Mandatory empty constructor for instantiating the PayLaterViaLazyHelpScreenBottomSheet.
     */
    public PayLaterViaLazyHelpScreenBottomSheet() {
    }

    /**
     * A null payLater sets no arguments, so onViewCreated skips its copy and payLaterData stays
     * empty; the language code stored here is not read back in onViewCreated.
     */
    @SuppressWarnings("unused")
    public static PayLaterViaLazyHelpScreenBottomSheet newInstance(LazyPayPayLater payLater) {
        PayLaterViaLazyHelpScreenBottomSheet fragment = new PayLaterViaLazyHelpScreenBottomSheet();
        Bundle args = new Bundle();
        if(payLater != null) {
            args.putString(LazyPayConstants.CONSULTATION_ID, payLater.getConsultationId());
            args.putString(LazyPayConstants.PATIENT_ID, payLater.getPatientId());
            args.putString(LazyPayConstants.ELIGIBILITY_ID, payLater.getEligibilityId());
            args.putString(LazyPayConstants.LANGUAGE_CODE, payLater.getLanguageCode());
            args.putString(LazyPayConstants.AMOUNT, payLater.getAmount());
            args.putString(LazyPayConstants.CONTENT_ID, payLater.getContentId());

            fragment.setArguments(args);
        }
        return fragment;
    }

    private void initiateLazyPay2() {

        // If there is no activity or no connection, no request is made and only the connection
        // message is shown.
        if (getActivity() != null && ConnectivityReceiver.isConnected(getActivity())) {

            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.show();
            progressDialog.setMessage("Please Wait...");
            // Non-cancelable so the user cannot leave the dialog while the request is in flight.
            progressDialog.setCancelable(false);

            InitiatedLazyPayInput initiatedLazyPayInput = new InitiatedLazyPayInput();
            initiatedLazyPayInput.setEligibilityId(payLaterData.getEligibilityId());
            // The patient id comes from the globally held current patient, not from the patientId
            // argument.
            initiatedLazyPayInput.setPatientId(ApplicationValues.currentPatient.getPatId());

            // The code is 2 when the app language is "hi" (any case), otherwise 1.
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                initiatedLazyPayInput.setLanguageCode(2);
            } else {
                initiatedLazyPayInput.setLanguageCode(1);
            }

            // enqueue runs the call asynchronously; Retrofit on Android delivers the callbacks on
            // the main thread, so UI work in them is allowed.
            Call<InitiatedLazyPayOutPut> calls = DARetrofitClient.getService().initiateLazyPay(initiatedLazyPayInput);
            calls.enqueue(new Callback<InitiatedLazyPayOutPut>() {
                @Override
                public void onResponse(Call<InitiatedLazyPayOutPut> call, Response<InitiatedLazyPayOutPut> response) {
                    // The dialog is dismissed first, whatever the outcome.
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        if (response.isSuccessful()) {
                            // Any other success value, or an empty body, falls through without a
                            // message.
                            if (response.body() != null && response.body().getSuccess()==1) {
                                // This is the same object as payLaterData, so the record id set
                                // here is what the host receives.
                                LazyPayPayLater lazyPayPayLater = payLaterData;
                                if (lazyPayPayLater != null) {
                                    lazyPayPayLater.setLazyPayRecordId(response.body().getLazyPayRecordId());
                                    listener.sendOTPButtonClicked(payLaterData);

                                    // Double.parseDouble throws on a non-numeric amount, or on
                                    // null. The outer catch only logs that error, and by then the
                                    // host has already been notified through sendOTPButtonClicked.
                                    // Cashback and discount are fixed at "0", and the wallet value
                                    // comes from the current patient.
                                    PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder()
                                            .setOriginalAmount(payLaterData.getAmount())
                                            .setAmount(Double.parseDouble(payLaterData.getAmount()))
                                            .setWalletAmount("" + ApplicationValues.currentPatient.getWallet())
                                            .setNetPaidAmount(payLaterData.getAmount())
                                            .setNetPaidAmount(payLaterData.getAmount())
                                            .setCashbackAmount("0")
                                            .setDiscountPercent("0")
                                            .setConsultId(payLaterData.getConsultationId())
                                            .setPaymentType(PaymentDataHolder.PaymentType.CONSULTATION);
                                    paymentDataBuilder.build("LazyPay");
                                    // Records the initiation under the returned record id with
                                    // "LazyPay" as both labels.
                                    PaymentUtils.logPaymentInitiation(response.body().getLazyPayRecordId(), "LazyPay", "LazyPay", "");
                                }
                            }
                        } else {
                            // For a non-2xx response, the error body is parsed as PayLazyPayOutPut
                            // and its message is shown; an IOException while reading the body is
                            // only logged.
                            Gson gson = new GsonBuilder().create();
                            PayLazyPayOutPut mError = new PayLazyPayOutPut();
                            try {
                                mError = gson.fromJson(response.errorBody().string(), PayLazyPayOutPut.class);
                                UiUtils.showMessage(mError.getMessage());

                            } catch (IOException e) {
                                Lg.logException(e);
                            }

                        }
                    } catch (Exception e) {
                        // The nested try keeps a failure inside logging from escaping the
                        // callback.
                        try {
                            Lg.logException(e);
                        } catch (Exception e2) {
                            Lg.logException(e2);
                        }
                    }
                }

                @Override
                public void onFailure(Call<InitiatedLazyPayOutPut> call, Throwable t) {
                    // A transport failure only closes the dialog; no message is shown to the user.
                    progressDialog.dismiss();
                }
            });
        } else {
            UiUtils.showMessage(getResources().getString(R.string.check_nternet_connection));
        }

    }

    private void setListeners() {
        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new request; the non-cancelable dialog covers the screen while
                // one is running.
                initiateLazyPay2();
            }
        });
        dismissImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the email sheet, this dismisses itself directly instead of posting an
                // event.
                dismiss();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStart() {
        // Runs after onViewCreated, so payLaterData already holds the argument values that
        // initViews displays.
        super.onStart();
        initViews();
        setListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The language code is not copied; the request derives it from the app locale instead.
        if (getArguments() != null) {

            payLaterData.setConsultationId(getArguments().getString(LazyPayConstants.CONSULTATION_ID));
            payLaterData.setPatientId(getArguments().getString(LazyPayConstants.PATIENT_ID));
            payLaterData.setEligibilityId(getArguments().getString(LazyPayConstants.ELIGIBILITY_ID));
            payLaterData.setAmount(getArguments().getString(LazyPayConstants.AMOUNT));
            payLaterData.setContentId(getArguments().getString(LazyPayConstants.CONTENT_ID));

        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_later_via_lazy_pay_help_screen_bottom_sheet, container, false);
        return rootView;
    }

    public interface OnFragmentInteractionListener {
        /**
         * Called only after a successful initiation, with payLaterData carrying the new LazyPay
         * record id.
         */
        void sendOTPButtonClicked(LazyPayPayLater payLater);
    }
}
