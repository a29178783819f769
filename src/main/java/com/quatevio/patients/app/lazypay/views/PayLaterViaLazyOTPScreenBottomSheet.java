/*
 * Collects the LazyPay one-time password for a pay-later order and submits it from a bottom sheet.
 * newInstance packs the order details into the fragment arguments, and onViewCreated copies them
 * back into payLater. onStart binds the views, raises the keyboard and wires the listeners, in
 * that order. Typing updates otp and the validate button; tapping validate sends the OTP and, on
 * success, passes the transaction details to LazyPayHelpers and posts a validated LazyPayPayLater
 * on the app event bus. The resend link asks for a fresh OTP, and the server's reply or error
 * appears in the shared message view.
 */
package com.quatevio.patients.app.lazypay.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.LazyPayConstants;
import com.quatevio.patients.app.lazypay.model.LazyPayHelpers;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.lazypay.model.PayLazyPayInput;
import com.quatevio.patients.app.lazypay.model.PayLazyPayOutPut;
import com.quatevio.patients.app.lazypay.model.ResendOTPLazyPayOutPut;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayLaterViaLazyOTPScreenBottomSheet extends BaseRoundedBottomSheet {
  private static final String TAG = PayLaterViaLazyOTPScreenBottomSheet.class.getSimpleName();
  /**
   * Order details rebuilt from the arguments in onViewCreated; createPayInput, resendOtp and the
   * success bundle all read the record id, amount, consultation id and content id from here.
   */
  LazyPayPayLater payLater = new LazyPayPayLater();
  AppCompatImageView dismissImage;
  View rootView;
  CustomSexyTextView phoneAndOtpText;
  CustomSexyButton validateButton;
  CustomSexyEditText otpEditText;
  CustomSexyTextView errorMessageText;
  AppCompatTextView resendOtpText;
  /**
   * Mirrors the edit text on every change, so it starts empty and isOtpValid stays false until
   * four characters have been typed.
   */
  private String otp = "";
  /**
   * Kept as a field so the asynchronous callbacks can dismiss the dialog that submitPayment
   * opened; a new one is created for each submission.
   */
  private CustomProgressDialog progressDialog;

  /**
   * Hides the keyboard using the token of whichever view has focus (null when nothing is focused),
   * then closes the sheet; does nothing once detached from the activity, and any exception is
   * logged instead of thrown.
   */
  private void hideKeyboardAndDismiss() {
    if (getActivity() != null) {
      try {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow((getActivity().getCurrentFocus() == null) ? null : getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow((getActivity().getCurrentFocus() == null) ? null : getActivity().getCurrentFocus().getWindowToken(), 0);
        this.dismiss();
      } catch (Exception e) {
        Lg.logException(e);
      }
    }
  }

  /**
   * Must run before showKeyboard and setListeners, since both use the fields assigned here; the
   * header text is Hindi when the app language is "hi" and English otherwise, with the current
   * patient's number after a +91 prefix.
   */
  private void bindViews() {
    validateButton = rootView.findViewById(R.id.btOTPValidate);
    phoneAndOtpText = rootView.findViewById(R.id.ATVPhoneAndOtp);
    otpEditText = rootView.findViewById(R.id.et_otp);
    resendOtpText = rootView.findViewById(R.id.APPtvResendOTP);
    errorMessageText = rootView.findViewById(R.id.tvErrorMessage);
    dismissImage = rootView.findViewById(R.id.imgDismiss);
    validateButton.requestFocus();
    if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")){
      phoneAndOtpText.setText("ओटीपी +91-" + ApplicationValues.currentPatient.getPhonenumber() + " पर भेजा गया है");
    }else{
      phoneAndOtpText.setText("OTP has been sent to +91-" + ApplicationValues.currentPatient.getPhonenumber());
    }

  }

  /**
   * Copies the order fields into a Bundle so they survive fragment recreation; onViewCreated reads
   * back the order id, amount, consultation id and content id from it.
   */
  public static PayLaterViaLazyOTPScreenBottomSheet newInstance(final LazyPayPayLater payLaterDetails) {
    final PayLaterViaLazyOTPScreenBottomSheet fragment = new PayLaterViaLazyOTPScreenBottomSheet();
    final String orderId = payLaterDetails.getLazyPayRecordId();
    Bundle args = new Bundle();
    args.putString(LazyPayConstants.CONSULTATION_ID, payLaterDetails.getConsultationId());
    args.putString(LazyPayConstants.PATIENT_ID, payLaterDetails.getPatientId());
    args.putString(LazyPayConstants.ELIGIBILITY_ID, payLaterDetails.getEligibilityId());
    args.putString(LazyPayConstants.ORDER_ID, payLaterDetails.getLazyPayRecordId());
    args.putString(LazyPayConstants.AMOUNT, payLaterDetails.getAmount());
    args.putString(LazyPayConstants.CONTENT_ID, payLaterDetails.getContentId());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_pay_later_via_lazy_pay_otp_screen_bottom_sheet, container, false);
    // Expand the sheet fully and keep it from being hidden
    this.getDialog().setOnShowListener(dialog -> {
      BottomSheetDialog d = (BottomSheetDialog) dialog;
      View bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
      // If the sheet container is not found, the sheet keeps its default state and can still be
      // hidden.
      if (bottomSheetInternal == null) {
        return;
      }
      BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
      FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
      BottomSheetBehavior.from(bottomSheet).setHideable(false);
    });
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Order matters: showKeyboard needs otpEditText and setListeners needs every view, and
    // bindViews assigns them all.
    bindViews();
    showKeyboard();
    setListeners();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      payLater.setLazyPayRecordId(getArguments().getString(LazyPayConstants.ORDER_ID));
      payLater.setAmount(getArguments().getString(LazyPayConstants.AMOUNT));
      payLater.setConsultationId(getArguments().getString(LazyPayConstants.CONSULTATION_ID));
      // The patient id comes from the currently logged-in patient, not from the PATIENT_ID
      // argument.
      payLater.setPatientId(ApplicationValues.currentPatient.getPatId());
      payLater.setContentId(getArguments().getString(LazyPayConstants.CONTENT_ID));
    }
  }


  /**
   * Builds the validation request from payLater and the latest otp; for example, with the app
   * language "hi" the language code is 2, and with any other language it is 1.
   */
  private PayLazyPayInput createPayInput() {
    final PayLazyPayInput payLazyRepayInput = new PayLazyPayInput();
    payLazyRepayInput.setLazyPayRecordId(payLater.getLazyPayRecordId());
    payLazyRepayInput.setPatientId(ApplicationValues.currentPatient.getPatId());
    payLazyRepayInput.setLanguageCode(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1);
    payLazyRepayInput.setOtp(otp);
    return payLazyRepayInput;
  }

  /**
   * Sends the OTP only when an activity is attached and the network is connected; otherwise
   * nothing is sent and nothing is shown.
   */
  private void submitPayment(final PayLazyPayInput otpValidation) {
    if (getActivity() != null) {
      if (ConnectivityReceiver.isConnected(getActivity())) {
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");
        // The progress dialog cannot be cancelled, so it blocks the sheet until one of the
        // callbacks dismisses it.
        progressDialog.setCancelable(false);
        DARetrofitClient.getService().payLazyPay(otpValidation).enqueue(new Callback<PayLazyPayOutPut>() {
          @Override
          public void onResponse(Call<PayLazyPayOutPut> call, Response<PayLazyPayOutPut> response) {
            progressDialog.dismiss();
            try {
                // Any exception in handling, such as a null body, is caught by the outer try and
                // logged, leaving the sheet open.
                if (response.isSuccessful()) {
                  final LazyPayPayLater lazyPayPayLater=  new LazyPayPayLater();
                  final Bundle args = new Bundle();
                  args.putString(LazyPayConstants.TRANSACTION_ID, response.body().getTransactionId());
                  args.putString(LazyPayConstants.AMOUNT, payLater.getAmount());
                  // The discounted amount is the same order amount, with no discount applied here.
                  args.putString(LazyPayConstants.DISCOUNTED_AMOUNT, payLater.getAmount());
                  args.putString(LazyPayConstants.CONSULT, LazyPayConstants.CONSULT);
                  args.putString(LazyPayConstants.CONTENT_ID, payLater.getContentId());
                  args.putString(LazyPayConstants.CONSULTATION_ID, payLater.getConsultationId());
                  LazyPayHelpers.transactionSuccess(args);
                  // A fresh object carrying only the validated flag is posted, so subscribers
                  // learn that validation succeeded but receive no order fields from it.
                  lazyPayPayLater.setOTPIsValidated(true);
                  App.getEventBus().post(lazyPayPayLater);
                } else {
                  final Gson gson = new GsonBuilder().create();
                  final PayLazyPayOutPut mError = new PayLazyPayOutPut();
                  try {
                    // The error body is read as JSON in the same shape as a success response; its
                    // message appears in red below the field and as a tooltip through
                    // showOtpError.
                    PayLazyPayOutPut message = gson.fromJson(response.errorBody().string(), PayLazyPayOutPut.class);
                    errorMessageText.setText(message.getMessage());
                    errorMessageText.setTextColor(getResources().getColor(R.color.mc_error_red_fill));
                    errorMessageText.setVisibility(View.VISIBLE);
                    showOtpError(message.getMessage());
                  } catch (IOException e) {
                    Lg.logException(e);
                  }
                }
            } catch (Exception e) {
              Lg.logException(e);
            }
          }

          @Override
          public void onFailure(Call<PayLazyPayOutPut> call, Throwable t) {
            progressDialog.dismiss();
            // A transport failure, rather than an error status, always shows the connection toast.
            UiUtils.showToast(getResources().getString(R.string.check_nternet_connection));
          }
        });
      }

    }
  }

  /**
   * Requests a new OTP for the same record id and patient, using the same "hi" → 2, otherwise 1
   * language code as createPayInput.
   */
  private void resendOtp() {
    if (getActivity() != null) {
      if (ConnectivityReceiver.isConnected(getActivity())) {
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")){
          resendOtpText.setText("ओटीपी भेज रहे हैं");
        }else{
          resendOtpText.setText(getResources().getString(R.string.sending_otp));
        }
        // Disabled until either callback runs, so repeated taps cannot start overlapping resend
        // requests.
        resendOtpText.setEnabled(false);
        final PayLazyPayInput resendOtp = new PayLazyPayInput();
        resendOtp.setLazyPayRecordId(payLater.getLazyPayRecordId());
        resendOtp.setPatientId(ApplicationValues.currentPatient.getPatId());
        resendOtp.setLanguageCode(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1);
        DARetrofitClient.getService().resendOtpLazyPay(resendOtp).enqueue(new Callback<ResendOTPLazyPayOutPut>() {
          @Override
          public void onFailure(Call<ResendOTPLazyPayOutPut> call, Throwable t) {
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")){
              resendOtpText.setText("पुनः भेजें");
            }else{
              resendOtpText.setText(getResources().getString(R.string.resend_otp));
            }
            resendOtpText.setEnabled(true);
          }

          @Override
          public void onResponse(Call<ResendOTPLazyPayOutPut> call, Response<ResendOTPLazyPayOutPut> response) {
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")){
              resendOtpText.setText("पुनः भेजें");
            }else{
              resendOtpText.setText(getResources().getString(R.string.resend_otp));
            }
            try {
              resendOtpText.setEnabled(true);
              if (response.isSuccessful()) {
                // On success the transaction reference number appears in black, which sets it
                // apart from the red error messages that use the same view.
                errorMessageText.setText(response.body().getTxnRefNo());
                errorMessageText.setTextColor(getResources().getColor(R.color.tc_black));
                errorMessageText.setVisibility(View.VISIBLE);
              } else {
                final Gson gson = new GsonBuilder().create();
                final PayLazyPayOutPut mError = new PayLazyPayOutPut();
                try {
                  PayLazyPayOutPut message = gson.fromJson(response.errorBody().string(), PayLazyPayOutPut.class);
                  errorMessageText.setText(message.getMessage());
                  errorMessageText.setTextColor(getResources().getColor(R.color.mc_error_red_fill));
                  errorMessageText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                  Lg.logException(e);
                }
              }
            } catch (Exception e) {
              Lg.logException(e);
            }
          }
        });
      } else {
        // Unlike submitPayment, an offline resend tells the user about the missing connection.
        UiUtils.showToast(getResources().getString(R.string.check_nternet_connection));
      }
    }
  }

  /**
   * Needs a context and a bound otpEditText, so it is only called from onStart after bindViews.
   */
  public void showKeyboard() {
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInputFromWindow(otpEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    d.setOnShowListener(
            dialog -> {
              final FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
              if (bottomSheet != null) {
                  BottomSheetBehavior.from(bottomSheet).setHideable(false);
              }
            });
  }

  private void setListeners() {
    dismissImage.setOnClickListener(v -> hideKeyboardAndDismiss());
    otpEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button turns green and is enabled exactly when the length reaches 4. Shorter text
        // greys it out and disables it. Longer text matches no branch, so the button keeps the
        // state it had at length 4.
        if (s.length() < 4) {
          validateButton.setBackground(getResources().getDrawable(R.drawable.bg_grayfill_sexy));
          validateButton.setEnabled(false);
          otpEditText.setTextColor(getResources().getColor(R.color.tc_black));
          otpEditText.setBackgroundResource(R.drawable.bg_grey_border_sexy);
        } else if (s.length() == 4) {
          validateButton.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_sexy));
          validateButton.setEnabled(true);
        } else if (s.length() == 0) {
          otpEditText.setBackgroundResource(R.drawable.bg_grey_border_sexy);
          otpEditText.setTextColor(getResources().getColor(R.color.tc_lighter_grey));
          validateButton.setEnabled(false);
        }
        // Stored after the styling on every change, so createPayInput always sends the current
        // text.
        otp = s.toString();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Validation is checked again on tap; the analytics event is sent first, and if it fails that
    // is logged without blocking submitPayment.
    validateButton.setOnClickListener(v -> {
      if (isOtpValid()) {
        try {
          EventReporterUtilities.reportEvent("lpVerifyOTPclicked", ApplicationValues.currentPatient.getPatId(), getArguments() != null ? getArguments().getString(LazyPayConstants.CONSULTATION_ID) : "", "LazyPayOtpScreen");
        } catch (Exception e) {
          Lg.logException(e);
        }
        submitPayment(createPayInput());
      }
    });
    resendOtpText.setOnClickListener(v -> resendOtp());
  }

  /**
   * Marks the field red and shows the server message both as the field's error and as a tooltip
   * below it, the tooltip only while attached to an activity.
   */
  private void showOtpError(String otpErrorInfo) {
    otpEditText.setTextColor(getResources().getColor(R.color.mc_error_red_fill));
    otpEditText.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
    otpEditText.setError(otpErrorInfo,otpEditText, ViewTooltip.Position.BOTTOM);
    if (getActivity() != null) {
      ToolTipUtil.getInstance().showToolTip(getActivity(), otpErrorInfo, otpEditText, ViewTooltip.Position.BOTTOM);
    }
  }
  /**
   * Accepts any length of four or more, matching the length at which the text watcher enables the
   * button.
   */
  private boolean isOtpValid() {
    return otp.length() >= 4;
  }
}
