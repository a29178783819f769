/*
 * Collects an email address in a bottom sheet, validates it and announces the result as an event
 * rather than through a callback. The consultation, patient, eligibility, amount and content ids
 * arrive as fragment arguments and are copied into payLaterData in onViewCreated. The views are
 * then looked up and the click handlers attached in onStart. Submitting a valid email posts the
 * filled payLaterData on App.getEventBus(), and the dismiss icon posts a LazyPayDismiss event. The
 * host must implement the help sheet's listener interface, or attaching fails.
 */
package com.quatevio.patients.app.lazypay.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.LazyPayConstants;
import com.quatevio.patients.app.lazypay.model.LazyPayDismiss;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.common.EmailValidator;
import com.quatevio.patients.common.UiUtils;

public class PayLaterViaLazyEmailScreenBottomSheet extends BaseRoundedBottomSheet {

    /**
     * Filled from the arguments in onViewCreated and given its email on each valid submit; the
     * same instance is posted every time, so repeated submits carry the latest email.
     */
    LazyPayPayLater payLaterData = new LazyPayPayLater();
    View rootView;
    /**
     * Assigned in onAttach from the host, typed as the help sheet's interface rather than this
     * class's own.
     */
    PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener listener;
    CustomSexyButton submitButton;
    CustomSexyEditText emailEditText;
    AppCompatImageView dismissImage;

    /**
     * Depends on rootView, which onCreateView sets; because this runs from onStart, these fields
     * are null until the first onStart.
     */
    private void initViews() {
        submitButton = (CustomSexyButton) rootView.findViewById(R.id.btnSubmit);
        emailEditText = (CustomSexyEditText) rootView.findViewById(R.id.tvEmail);
        dismissImage = (AppCompatImageView) rootView.findViewById(R.id.imgDismiss);
    }

    /**
     * Mandatory empty constructor for instantiating the PayLaterViaLazyEmailScreenBottomSheet.
     */
    public PayLaterViaLazyEmailScreenBottomSheet() {
    }

    /**
     * Copies the consultation, patient, eligibility, amount and content ids into arguments so they survive
     * fragment recreation. payLater must be non-null.
     */
    @SuppressWarnings("unused")
    public static PayLaterViaLazyEmailScreenBottomSheet newInstance(LazyPayPayLater payLater) {
        PayLaterViaLazyEmailScreenBottomSheet fragment = new PayLaterViaLazyEmailScreenBottomSheet();
        Bundle args = new Bundle();
        args.putString(LazyPayConstants.CONSULTATION_ID, payLater.getConsultationId());
        args.putString(LazyPayConstants.PATIENT_ID, payLater.getPatientId());
        args.putString(LazyPayConstants.ELIGIBILITY_ID, payLater.getEligibilityId());
        args.putString(LazyPayConstants.AMOUNT, payLater.getAmount());
        args.putString(LazyPayConstants.CONTENT_ID, payLater.getContentId());
        fragment.setArguments(args);
        return fragment;
    }

    private void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts only when the validator accepts the text; an invalid or empty entry leaves
                // payLaterData unchanged and shows a toast instead.
                if(validateEmail()) {
                    payLaterData.setEmail(emailEditText.getText().toString());
                    // Marks the OTP as not yet validated on every submit, so each posted event
                    // starts from an unverified state.
                    payLaterData.setOTPIsValidated(false);
                    App.getEventBus().post(payLaterData);
                }
            }
        });
        dismissImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only posts the event with its email-dismiss flag set; this sheet does
                // not call dismiss() itself.
                LazyPayDismiss lazyPayDismiss = new LazyPayDismiss();
                lazyPayDismiss.setEmaildDismiss(true);
                App.getEventBus().post(lazyPayDismiss);
            }
        });
    }

    /**
     * Returns true for a valid address; otherwise it shows the "enter valid email" toast and
     * returns false.
     */
    private boolean validateEmail() {
        EmailValidator emailValidator = new EmailValidator();
        if(emailValidator.isValid(emailEditText.getText().toString())) {
            return true;
        }else {
            UiUtils.showToast(getResources().getString(R.string.please_enter_valid_email_id));
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting the host here makes a host that lacks the interface fail at attach time with a
        // RuntimeException.
        if (context instanceof PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener) {
            listener = (PayLaterViaLazyHelpScreenBottomSheet.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Runs each time the sheet becomes visible, re-finding the views and replacing the click
     * listeners, so handlers are not stacked.
     */
    @Override
    public void onStart() {
        super.onStart();
        initViews();
        setListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, for example when built through the empty constructor, payLaterData
        // keeps its defaults; a missing key yields null from getString.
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
        // attachToRoot is false because the fragment's container adds the returned view.
        rootView = inflater.inflate(R.layout.fragment_pay_later_via_lazy_pay_help_screen_bottom_sheet_email, container, false);
        return rootView;
    }

    public interface OnFragmentInteractionListener {
    }
}
