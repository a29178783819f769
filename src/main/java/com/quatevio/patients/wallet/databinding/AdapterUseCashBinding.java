/*
 * Keeps typed handles to the eight views of the adapter_use_cash layout and a bindable
 * UseCashAdapter variable, and gives static ways to create a binding for that layout. Calls that
 * omit a component use DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, which call ViewDataBinding.inflateInternal or the base bind with
 * R.layout.adapter_use_cash. Storing the adapter is left to a subclass through setAdapter;
 * getAdapter returns the stored value or null.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.UseCashAdapter;

public abstract class AdapterUseCashBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView btnClaimNow;

  @NonNull
  public final CardView cvReward;

  @NonNull
  public final AppCompatImageView imgLocked;

  @NonNull
  public final AppCompatImageView ivPromo;

  @NonNull
  public final AppCompatImageView ivRewardBg;

  @NonNull
  public final RelativeLayout llRewardTextContent;

  @NonNull
  public final CustomSexyTextView tvRewardCashbackWorth;

  @NonNull
  public final CustomSexyTextView tvRewardName;

  @Bindable
  protected UseCashAdapter mAdapter;

  /**
   * Each view arrives already found by the subclass and is kept in a final field; _localFieldCount
   * is forwarded to ViewDataBinding unchanged.
   */
  protected AdapterUseCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView btnClaimNow, CardView cvReward, AppCompatImageView imgLocked,
      AppCompatImageView ivPromo, AppCompatImageView ivRewardBg, RelativeLayout llRewardTextContent,
      CustomSexyTextView tvRewardCashbackWorth, CustomSexyTextView tvRewardName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClaimNow = btnClaimNow;
    this.cvReward = cvReward;
    this.imgLocked = imgLocked;
    this.ivPromo = ivPromo;
    this.ivRewardBg = ivRewardBg;
    this.llRewardTextContent = llRewardTextContent;
    this.tvRewardCashbackWorth = tvRewardCashbackWorth;
    this.tvRewardName = tvRewardName;
  }

  /**
   * The subclass chooses whether storing the adapter also schedules a rebind.
   */
  public abstract void setAdapter(@Nullable UseCashAdapter adapter);

  @Nullable
  public UseCashAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static AdapterUseCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root lends its layout params but does not receive the inflated
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterUseCashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterUseCashBinding bind(@NonNull View view) {
    // Binds views that already exist; view should be the root of an adapter_use_cash layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterUseCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the library inflate and bind the right layout; a null component
    // is allowed.
    return ViewDataBinding.<AdapterUseCashBinding>inflateInternal(inflater, R.layout.adapter_use_cash, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterUseCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterUseCashBinding>inflateInternal(inflater, R.layout.adapter_use_cash, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdapterUseCashBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base result to this binding type.
    return (AdapterUseCashBinding)bind(component, view, R.layout.adapter_use_cash);
  }
}
