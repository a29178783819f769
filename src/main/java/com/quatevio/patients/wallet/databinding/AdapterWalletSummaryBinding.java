/*
 * Holds typed handles to eight views of the adapter_wallet_summary layout, among them the plain
 * View viLast, and a bindable WalletSummaryAdapter variable. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or the base bind with R.layout.adapter_wallet_summary. A
 * subclass implements setAdapter; getAdapter returns mAdapter, possibly null.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.WalletSummaryAdapter;

public abstract class AdapterWalletSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTranscation;

  @NonNull
  public final LinearLayout linPlusMinus;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final CustomSexyTextView tvAction;

  @NonNull
  public final CustomSexyTextView tvAmount;

  @NonNull
  public final CustomSexyTextView tvDate;

  @NonNull
  public final CustomSexyTextView tvTopic;

  @NonNull
  public final View viLast;

  @Bindable
  protected WalletSummaryAdapter mAdapter;

  /**
   * Views arrive already found by the subclass and are kept in final fields; _localFieldCount is
   * handed to ViewDataBinding unchanged.
   */
  protected AdapterWalletSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTranscation, LinearLayout linPlusMinus, LinearLayout llAction,
      CustomSexyTextView tvAction, CustomSexyTextView tvAmount, CustomSexyTextView tvDate,
      CustomSexyTextView tvTopic, View viLast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTranscation = ivTranscation;
    this.linPlusMinus = linPlusMinus;
    this.llAction = llAction;
    this.tvAction = tvAction;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvTopic = tvTopic;
    this.viLast = viLast;
  }

  /**
   * The concrete subclass chooses whether setting the adapter also requests a rebind.
   */
  public abstract void setAdapter(@Nullable WalletSummaryAdapter adapter);

  @Nullable
  public WalletSummaryAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static AdapterWalletSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root gives layout params but does not receive the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterWalletSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterWalletSummaryBinding bind(@NonNull View view) {
    // Binds a view tree that already exists; view should be an adapter_wallet_summary root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterWalletSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and bind; a null component is
    // accepted.
    return ViewDataBinding.<AdapterWalletSummaryBinding>inflateInternal(inflater, R.layout.adapter_wallet_summary, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterWalletSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and attachToRoot false.
    return ViewDataBinding.<AdapterWalletSummaryBinding>inflateInternal(inflater, R.layout.adapter_wallet_summary, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterWalletSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base ViewDataBinding result to this type.
    return (AdapterWalletSummaryBinding)bind(component, view, R.layout.adapter_wallet_summary);
  }
}
