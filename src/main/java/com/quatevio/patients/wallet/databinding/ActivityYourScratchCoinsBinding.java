/*
 * Holds typed references to the views of the activity_your_scratch_coins layout, including a
 * RecyclerView and two progress bars, plus a bindable YourScratchCoinsActivity variable. The
 * static inflate and bind overloads all pass R.layout.activity_your_scratch_coins to
 * ViewDataBinding, which returns the concrete subclass registered for that layout. That subclass
 * fills the final view fields once through the protected constructor and implements setActivity,
 * and getActivity returns its stored value.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.YourScratchCoinsActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Abstract so that the concrete class owns view lookup and the handling of the activity variable.
 */
public abstract class ActivityYourScratchCoinsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar animToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivWalletMoney;

  @NonNull
  public final LinearLayout layoutToolbarBack;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llWalletBalance;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarRv;

  @NonNull
  public final RecyclerView rvCoins;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final CustomSexyTextView tvWalletAmount;

  /**
   * Holds the activity for getActivity; it is null until setActivity is called.
   */
  @Bindable
  protected YourScratchCoinsActivity mActivity;

  /**
   * Stores the views in the order the subclass passes them, so the parameter order here must match
   * the subclass's argument list exactly, or views of the same type, such as the three ImageViews,
   * would land in the wrong fields without any error.
   */
  protected ActivityYourScratchCoinsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar animToolbar, AppBarLayout appBar, NestedScrollView container,
      ImageView ivBack, ImageView ivToolbarBack, ImageView ivWalletMoney,
      LinearLayout layoutToolbarBack, LinearLayout llHeader, LinearLayout llWalletBalance,
      ProgressBar progressBar, ProgressBar progressBarRv, RecyclerView rvCoins,
      CollapsingToolbarLayout toolbarLayout, CustomSexyTextView tvWalletAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animToolbar = animToolbar;
    this.appBar = appBar;
    this.container = container;
    this.ivBack = ivBack;
    this.ivToolbarBack = ivToolbarBack;
    this.ivWalletMoney = ivWalletMoney;
    this.layoutToolbarBack = layoutToolbarBack;
    this.llHeader = llHeader;
    this.llWalletBalance = llWalletBalance;
    this.progressBar = progressBar;
    this.progressBarRv = progressBarRv;
    this.rvCoins = rvCoins;
    this.toolbarLayout = toolbarLayout;
    this.tvWalletAmount = tvWalletAmount;
  }

  /**
   * The concrete class implements this; its argument becomes what getActivity returns.
   */
  public abstract void setActivity(@Nullable YourScratchCoinsActivity activity);

  @Nullable
  public YourScratchCoinsActivity getActivity() {
    return mActivity;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the new tree is added to
   * root or root only lends layout parameters.
   */
  @NonNull
  public static ActivityYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller is responsible for placing getRoot()
   * in a window or container.
   */
  @NonNull
  public static ActivityYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Final inflate step: inflateInternal inflates the layout by its id and returns the binding
    // type registered for it, cast to this class.
    return ViewDataBinding.<ActivityYourScratchCoinsBinding>inflateInternal(inflater, R.layout.activity_your_scratch_coins, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityYourScratchCoinsBinding>inflateInternal(inflater, R.layout.activity_your_scratch_coins, null, false, component);
  }

  /**
   * For a view already inflated from activity_your_scratch_coins; uses the default component.
   */
  public static ActivityYourScratchCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYourScratchCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding for this layout id and the view; the cast assumes the view
    // really came from this layout.
    return (ActivityYourScratchCoinsBinding)bind(component, view, R.layout.activity_your_scratch_coins);
  }
}
