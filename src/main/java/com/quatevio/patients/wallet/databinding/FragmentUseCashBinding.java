package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_use_cash; FragmentUseCashBindingImpl binds its views. */
public abstract class FragmentUseCashBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cuViewClaimedRewards;

  @NonNull
  public final android.widget.ProgressBar progressBarRv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcUseCash;

  protected FragmentUseCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cuViewClaimedRewards,
      android.widget.ProgressBar progressBarRv,
      androidx.recyclerview.widget.RecyclerView rcUseCash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cuViewClaimedRewards = cuViewClaimedRewards;
    this.progressBarRv = progressBarRv;
    this.rcUseCash = rcUseCash;
  }
}
