/*
 * Holds typed references to the views of an OTP entry layout: a verify button, an OTP edit field,
 * message and phone number texts, a resend text, and the binding of an included toolbar layout. A
 * subclass resolves these and passes them to the protected constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class PaytmOtpActivityBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnEpayVerify;

  @NonNull
  public final CustomSexyEditText otp;

  @NonNull
  public final CustomSexyTextView otpMessage;

  @NonNull
  public final CustomSexyTextView phoneNumber;

  @NonNull
  public final CustomSexyTextView sendAgain;

  @NonNull
  public final ToolbarBaseBindingBinding toolbarBase;

  /**
   * Parameter order must match the subclass call; _localFieldCount counts observables, which here
   * include the nested toolbar binding.
   */
  protected PaytmOtpActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyButton btnEpayVerify, CustomSexyEditText otp, CustomSexyTextView otpMessage,
      CustomSexyTextView phoneNumber, CustomSexyTextView sendAgain,
      ToolbarBaseBindingBinding toolbarBase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEpayVerify = btnEpayVerify;
    this.otp = otp;
    this.otpMessage = otpMessage;
    this.phoneNumber = phoneNumber;
    this.sendAgain = sendAgain;
    this.toolbarBase = toolbarBase;
  }

}
