package com.quatevio.patients.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_wallet_summary; FragmentWalletSummaryBindingImpl binds its views. */
public abstract class FragmentWalletSummaryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar progressBarRv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvWalletSummary;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvNoData;

  protected FragmentWalletSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ProgressBar progressBarRv,
      androidx.recyclerview.widget.RecyclerView rvWalletSummary,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarRv = progressBarRv;
    this.rvWalletSummary = rvWalletSummary;
    this.tvNoData = tvNoData;
  }
}
