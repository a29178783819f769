/*
 * Gives typed access to the FAQ screen layout, exposing its RecyclerView and a bindable variable
 * typed as WalletFAQActivity. The inflate overloads build R.layout.activity_wallet_faq, and the
 * bind overloads wrap a view already inflated from it. Each short form fills in the default
 * binding component and delegates to a longer form. setActivity is left to the concrete subclass,
 * and getActivity reads the field it writes.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.WalletFAQActivity;

public abstract class ActivityWalletFaqBinding extends ViewDataBinding {
  /**
   * Null until setActivity is called.
   */
  @Bindable
  protected WalletFAQActivity mActivity;

  public final RecyclerView rvFaq;

  protected ActivityWalletFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFaq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFaq = rvFaq;
  }

  public abstract void setActivity(WalletFAQActivity activity);

  public WalletFAQActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityWalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWalletFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWalletFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletFaqBinding>inflateInternal(inflater, R.layout.activity_wallet_faq, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWalletFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the returned root view has no parent until the caller adds it.
    return ViewDataBinding.<ActivityWalletFaqBinding>inflateInternal(inflater, R.layout.activity_wallet_faq, null, false, component);
  }

  @Deprecated
  public static ActivityWalletFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class to build for view; the cast relies
    // on view coming from activity_wallet_faq.
    return (ActivityWalletFaqBinding)bind(component, view, R.layout.activity_wallet_faq);
  }
}
