package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_available_coupon; FragmentAvailableCouponBindingImpl binds its views. */
public abstract class FragmentAvailableCouponBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView applyCodeText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText codeEditText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView codeErrorText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView couponsList;

  @NonNull
  public final android.widget.LinearLayout enterCodeLayout;

  @NonNull
  public final android.widget.LinearLayout errorCodeLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView noDataText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  protected FragmentAvailableCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView applyCodeText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText codeEditText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView codeErrorText,
      androidx.recyclerview.widget.RecyclerView couponsList,
      android.widget.LinearLayout enterCodeLayout,
      android.widget.LinearLayout errorCodeLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView noDataText,
      android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyCodeText = applyCodeText;
    this.codeEditText = codeEditText;
    this.codeErrorText = codeErrorText;
    this.couponsList = couponsList;
    this.enterCodeLayout = enterCodeLayout;
    this.errorCodeLayout = errorCodeLayout;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
  }
}
