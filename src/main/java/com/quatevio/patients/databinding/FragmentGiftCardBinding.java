package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_gift_card; FragmentGiftCardBindingImpl binds its views. */
public abstract class FragmentGiftCardBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView benefitsList;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView deliveryMode;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText emailInput;

  @NonNull
  public final android.widget.LinearLayout errorLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView errorText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText isLocationGranted;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton locationIntervalMs;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationTimeoutMs;

  @NonNull
  public final android.widget.LinearLayout redeemLayout;

  protected FragmentGiftCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView benefitsList,
      android.widget.LinearLayout contentLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView deliveryMode,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText emailInput,
      android.widget.LinearLayout errorLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView errorText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText isLocationGranted,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton locationIntervalMs,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationTimeoutMs,
      android.widget.LinearLayout redeemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefitsList = benefitsList;
    this.contentLayout = contentLayout;
    this.deliveryMode = deliveryMode;
    this.emailInput = emailInput;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.isLocationGranted = isLocationGranted;
    this.locationIntervalMs = locationIntervalMs;
    this.locationTimeoutMs = locationTimeoutMs;
    this.redeemLayout = redeemLayout;
  }
}
