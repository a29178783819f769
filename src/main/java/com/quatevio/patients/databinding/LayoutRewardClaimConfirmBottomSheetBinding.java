package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.layout_reward_claim_confirm_bottom_sheet; LayoutRewardClaimConfirmBottomSheetBindingImpl binds its views. */
public abstract class LayoutRewardClaimConfirmBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnClaimConfirm;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitleClaimConfirm;

  protected LayoutRewardClaimConfirmBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton btnClaimConfirm,
      android.widget.ProgressBar progressBar,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvTitleClaimConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClaimConfirm = btnClaimConfirm;
    this.progressBar = progressBar;
    this.tvTitleClaimConfirm = tvTitleClaimConfirm;
  }
}
