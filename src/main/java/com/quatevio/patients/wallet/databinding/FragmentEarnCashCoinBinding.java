/*
 * Gives typed access to the views of the earn-cash-coin layout. The static inflate and bind
 * factories pass that layout resource to ViewDataBinding and return a concrete subclass, which
 * fills the progress bar and recycler view fields. A UseCashFragment can then be attached through
 * setFragment. Factory overloads without a component argument forward to the overloads that take
 * one, supplying DataBindingUtil's default component.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.fragment.UseCashFragment;

public abstract class FragmentEarnCashCoinBinding extends ViewDataBinding {
  /**
   * Both view fields are final and assigned once in the constructor from views already located in
   * the inflated tree, so they never change for the life of the binding.
   */
  @NonNull
  public final ProgressBar progressBarRv;

  @NonNull
  public final RecyclerView rvEarnCashCoin;

  /**
   * Holds only a reference, and getFragment returns null until setFragment has been called on the
   * concrete subclass.
   */
  @Bindable
  protected UseCashFragment mFragment;

  protected FragmentEarnCashCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBarRv, RecyclerView rvEarnCashCoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarRv = progressBarRv;
    this.rvEarnCashCoin = rvEarnCashCoin;
  }

  /**
   * Uses the default component; attachToRoot follows LayoutInflater rules, adding the inflated
   * tree to root when true and otherwise using root only for layout parameters.
   */
  @NonNull
  public static FragmentEarnCashCoinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarnCashCoinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarnCashCoinBinding>inflateInternal(inflater, R.layout.fragment_earn_cash_coin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentEarnCashCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEarnCashCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEarnCashCoinBinding>inflateInternal(inflater, R.layout.fragment_earn_cash_coin, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one, using the default
   * component.
   */
  public static FragmentEarnCashCoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarnCashCoinBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEarnCashCoinBinding)bind(component, view, R.layout.fragment_earn_cash_coin);
  }

  @Nullable
  public UseCashFragment getFragment() {
    return mFragment;
  }

  public abstract void setFragment(@Nullable UseCashFragment fragment);
}
