/*
 * Offers typed access to the question and answer text views of the adapter_wallet_faq layout and
 * holds a bindable WalletFAQAdapter.WalletFAQViewHolder. Factories without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and hand off to the deprecated overloads, which
 * inflate or bind with R.layout.adapter_wallet_faq. A subclass implements setViewholder;
 * getViewholder returns the stored holder or null.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.WalletFAQAdapter;

public abstract class AdapterWalletFaqBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView tvAnswer;

  @NonNull
  public final CustomSexyTextView tvQuestion;

  @Bindable
  protected WalletFAQAdapter.WalletFAQViewHolder mViewholder;

  /**
   * Stores the two views the subclass located; _localFieldCount passes to ViewDataBinding as is.
   */
  protected AdapterWalletFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView tvAnswer, CustomSexyTextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  /**
   * The subclass decides whether storing the holder triggers a rebind.
   */
  public abstract void setViewholder(@Nullable WalletFAQAdapter.WalletFAQViewHolder viewholder);

  @Nullable
  public WalletFAQAdapter.WalletFAQViewHolder getViewholder() {
    return mViewholder;
  }

  @NonNull
  public static AdapterWalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only provides layout params while attachToRoot is false; the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterWalletFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterWalletFaqBinding bind(@NonNull View view) {
    // Wraps existing views, which should form an adapter_wallet_faq layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterWalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which layout is inflated and bound; component may be null.
    return ViewDataBinding.<AdapterWalletFaqBinding>inflateInternal(inflater, R.layout.adapter_wallet_faq, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterWalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterWalletFaqBinding>inflateInternal(inflater, R.layout.adapter_wallet_faq, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterWalletFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast narrows the base result to this binding type.
    return (AdapterWalletFaqBinding)bind(component, view, R.layout.adapter_wallet_faq);
  }
}
