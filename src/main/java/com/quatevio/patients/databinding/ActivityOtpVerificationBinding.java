/*
 * Holds final references to every view the OTP verification screen works with: the root layout,
 * the back button container, the OTP input and the remaining-time progress bar. It also holds a
 * set of text views for prompts, expiry, resend and timing messages. The protected constructor
 * first passes the binding component, root and local field count to ViewDataBinding, then assigns
 * the twelve view arguments to fields of the same name.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityOtpVerificationBinding extends ViewDataBinding {
  /**
   * Unlike the other fields, this is the layout's root itself, so the subclass fills it from slot
   * 0 rather than from an id lookup.
   */
  public final RelativeLayout rootLayout;

  public final LinearLayout containerBackButton;

  public final CustomSexyTextView customTextView;

  public final CustomSexyEditText otpEditText;

  public final ProgressBar progressTimeRemaining;

  public final CustomSexyTextView autoOtpText;

  public final CustomSexyTextView enterOtpText;

  public final CustomSexyTextView otpExpireText;

  public final CustomSexyTextView resendOtpText;

  public final CustomSexyTextView timeRemainingText;

  public final CustomSexyTextView unableOtpText;

  public final CustomSexyTextView verifyLaterText;

  /**
   * Each argument is stored unchanged, so passing the views in a different order would silently
   * swap fields of the same type, such as the text views.
   */
  protected ActivityOtpVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, LinearLayout containerBackButton,
      CustomSexyTextView customTextView, CustomSexyEditText otpEditText,
      ProgressBar progressTimeRemaining, CustomSexyTextView autoOtpText,
      CustomSexyTextView enterOtpText, CustomSexyTextView otpExpireText,
      CustomSexyTextView resendOtpText, CustomSexyTextView timeRemainingText,
      CustomSexyTextView unableOtpText, CustomSexyTextView verifyLaterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.containerBackButton = containerBackButton;
    this.customTextView = customTextView;
    this.otpEditText = otpEditText;
    this.progressTimeRemaining = progressTimeRemaining;
    this.autoOtpText = autoOtpText;
    this.enterOtpText = enterOtpText;
    this.otpExpireText = otpExpireText;
    this.resendOtpText = resendOtpText;
    this.timeRemainingText = timeRemainingText;
    this.unableOtpText = unableOtpText;
    this.verifyLaterText = verifyLaterText;
  }
}
