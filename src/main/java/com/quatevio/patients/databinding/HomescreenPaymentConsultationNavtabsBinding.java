package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.homescreen_payment_consultation_navtabs; HomescreenPaymentConsultationNavtabsBindingImpl binds the views and variables. */
public abstract class HomescreenPaymentConsultationNavtabsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivUnlimitedTag;

  @NonNull
  public final android.widget.LinearLayout linGetGold;

  @NonNull
  public final android.widget.LinearLayout linLabTest;

  @NonNull
  public final android.widget.LinearLayout linMedicine;

  @NonNull
  public final android.widget.LinearLayout linTalkToDoctor;

  @NonNull
  public final android.widget.LinearLayout mainPaymentService;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvGetGold;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvGoldExpireBadge;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvLabUnReadMessage;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvLabsSubtext;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvMedsSubtext;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvMedsUnReadMessage;

  @NonNull
  public final android.view.View viewSpacingGetGold;

  @NonNull
  public final android.view.View viewSpacingTalkToDoctor;

  protected HomescreenPaymentConsultationNavtabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivUnlimitedTag,
      android.widget.LinearLayout linGetGold,
      android.widget.LinearLayout linLabTest,
      android.widget.LinearLayout linMedicine,
      android.widget.LinearLayout linTalkToDoctor,
      android.widget.LinearLayout mainPaymentService,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvGetGold,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvGoldExpireBadge,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvLabUnReadMessage,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvLabsSubtext,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvMedsSubtext,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvMedsUnReadMessage,
      android.view.View viewSpacingGetGold,
      android.view.View viewSpacingTalkToDoctor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUnlimitedTag = ivUnlimitedTag;
    this.linGetGold = linGetGold;
    this.linLabTest = linLabTest;
    this.linMedicine = linMedicine;
    this.linTalkToDoctor = linTalkToDoctor;
    this.mainPaymentService = mainPaymentService;
    this.tvGetGold = tvGetGold;
    this.tvGoldExpireBadge = tvGoldExpireBadge;
    this.tvLabUnReadMessage = tvLabUnReadMessage;
    this.tvLabsSubtext = tvLabsSubtext;
    this.tvMedsSubtext = tvMedsSubtext;
    this.tvMedsUnReadMessage = tvMedsUnReadMessage;
    this.viewSpacingGetGold = viewSpacingGetGold;
    this.viewSpacingTalkToDoctor = viewSpacingTalkToDoctor;
  }
}
