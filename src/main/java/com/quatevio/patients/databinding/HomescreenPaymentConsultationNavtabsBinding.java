package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.homescreen_payment_consultation_navtabs; HomescreenPaymentConsultationNavtabsBindingImpl binds the views and variables. */
public abstract class HomescreenPaymentConsultationNavtabsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView getGoldTag;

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
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvGoldTitle;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvRenewBadge;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvSecondBadge;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvLabsSubtext;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvMedsSubtext;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvFirstBadge;

  @NonNull
  public final android.view.View ctaSubtextSpaceTwo;

  @NonNull
  public final android.view.View ctaSubtextSpaceOne;

  protected HomescreenPaymentConsultationNavtabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView getGoldTag,
      android.widget.LinearLayout linGetGold,
      android.widget.LinearLayout linLabTest,
      android.widget.LinearLayout linMedicine,
      android.widget.LinearLayout linTalkToDoctor,
      android.widget.LinearLayout mainPaymentService,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvGoldTitle,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvRenewBadge,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvSecondBadge,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvLabsSubtext,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvMedsSubtext,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvFirstBadge,
      android.view.View ctaSubtextSpaceTwo,
      android.view.View ctaSubtextSpaceOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getGoldTag = getGoldTag;
    this.linGetGold = linGetGold;
    this.linLabTest = linLabTest;
    this.linMedicine = linMedicine;
    this.linTalkToDoctor = linTalkToDoctor;
    this.mainPaymentService = mainPaymentService;
    this.tvGoldTitle = tvGoldTitle;
    this.tvRenewBadge = tvRenewBadge;
    this.tvSecondBadge = tvSecondBadge;
    this.tvLabsSubtext = tvLabsSubtext;
    this.tvMedsSubtext = tvMedsSubtext;
    this.tvFirstBadge = tvFirstBadge;
    this.ctaSubtextSpaceTwo = ctaSubtextSpaceTwo;
    this.ctaSubtextSpaceOne = ctaSubtextSpaceOne;
  }
}
