/*
 * Holds typed references to the ten views of the adapter_earn_coins layout and one bindable
 * EarnCashCoinAdapter variable, and offers static factories that build a binding for that layout.
 * The inflate and bind overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or the base bind with R.layout.adapter_earn_coins. A
 * subclass supplies setAdapter, while getAdapter returns whatever mAdapter holds, which may be
 * null.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.EarnCashCoinAdapter;

public abstract class AdapterEarnCoinsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cvRoot;

  @NonNull
  public final AppCompatImageView ivCoin;

  @NonNull
  public final ImageView ivDisable;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final RelativeLayout rlCoin;

  @NonNull
  public final CustomSexyTextView tvAdditionalInfo;

  @NonNull
  public final CustomSexyTextView tvCoinValue;

  @NonNull
  public final CustomSexyTextView tvDescription;

  @NonNull
  public final CustomSexyTextView tvTitle;

  @Bindable
  protected EarnCashCoinAdapter mAdapter;

  /**
   * Receives views the subclass has already located and keeps each in a final field;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected AdapterEarnCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cvRoot, AppCompatImageView ivCoin, ImageView ivDisable,
      AppCompatImageView ivIcon, LinearLayout llCoin, RelativeLayout rlCoin,
      CustomSexyTextView tvAdditionalInfo, CustomSexyTextView tvCoinValue,
      CustomSexyTextView tvDescription, CustomSexyTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.ivCoin = ivCoin;
    this.ivDisable = ivDisable;
    this.ivIcon = ivIcon;
    this.llCoin = llCoin;
    this.rlCoin = rlCoin;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvCoinValue = tvCoinValue;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * Left to the concrete subclass, which decides whether setting the adapter also schedules a
   * rebind.
   */
  public abstract void setAdapter(@Nullable EarnCashCoinAdapter adapter);

  @Nullable
  public EarnCashCoinAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static AdapterEarnCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterEarnCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterEarnCoinsBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one; view is expected to be
    // the root of an adapter_earn_coins layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterEarnCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and bind; component may be null, as
    // the annotation allows.
    return ViewDataBinding.<AdapterEarnCoinsBinding>inflateInternal(inflater, R.layout.adapter_earn_coins, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterEarnCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterEarnCoinsBinding>inflateInternal(inflater, R.layout.adapter_earn_coins, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterEarnCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result to this binding type.
    return (AdapterEarnCoinsBinding)bind(component, view, R.layout.adapter_earn_coins);
  }
}
