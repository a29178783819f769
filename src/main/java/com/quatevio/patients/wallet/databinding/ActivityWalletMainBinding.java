/*
 * Holds typed references to every view with an id in the activity_wallet_main layout, plus a
 * bindable WalletMainActivity variable, and offers static factories that either inflate that
 * layout or wrap a view already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_wallet_main, and
 * the library returns the concrete subclass registered for that layout. That subclass finds the
 * views and passes them to the protected constructor, which fills the final fields once. Callers
 * read views straight from the public fields, and getActivity returns whatever the subclass's
 * setActivity last stored.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.WalletMainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract so that the concrete class decides how the activity variable is applied; only the view
 * fields, the variable accessors and the factories live here.
 */
public abstract class ActivityWalletMainBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar animToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView container;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final AppCompatImageView ivWalletMoney;

  @NonNull
  public final LinearLayout layoutToolbarBack;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llWalletBalance;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarCoin;

  @NonNull
  public final TabLayout tablayoutWallet;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final CustomSexyTextView tvFaqHelp;

  @NonNull
  public final CustomSexyTextView tvViewMore;

  @NonNull
  public final CustomSexyTextView tvWalletAmount;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final View viewCoin1;

  @NonNull
  public final View viewCoin2;

  @NonNull
  public final View viewCoin3;

  @NonNull
  public final View viewCoin4;

  @NonNull
  public final ViewPager viewpagerWallet;

  /**
   * Backing field for getActivity; only the subclass's setActivity writes it, so it stays null
   * until that is called.
   */
  @Bindable
  protected WalletMainActivity mActivity;

  /**
   * Receives each view already resolved and cast by the subclass and stores it in a final field,
   * so a field can never point at a different view later. _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected ActivityWalletMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar animToolbar, AppBarLayout appBar, NestedScrollView container,
      AppCompatImageView ivBack, ImageView ivToolbarBack, AppCompatImageView ivWalletMoney,
      LinearLayout layoutToolbarBack, LinearLayout llHeader, LinearLayout llWalletBalance,
      ProgressBar progressBar, ProgressBar progressBarCoin, TabLayout tablayoutWallet,
      CollapsingToolbarLayout toolbarLayout, CustomSexyTextView tvFaqHelp,
      CustomSexyTextView tvViewMore, CustomSexyTextView tvWalletAmount, View viewBorder,
      View viewCoin1, View viewCoin2, View viewCoin3, View viewCoin4, ViewPager viewpagerWallet) {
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
    this.progressBarCoin = progressBarCoin;
    this.tablayoutWallet = tablayoutWallet;
    this.toolbarLayout = toolbarLayout;
    this.tvFaqHelp = tvFaqHelp;
    this.tvViewMore = tvViewMore;
    this.tvWalletAmount = tvWalletAmount;
    this.viewBorder = viewBorder;
    this.viewCoin1 = viewCoin1;
    this.viewCoin2 = viewCoin2;
    this.viewCoin3 = viewCoin3;
    this.viewCoin4 = viewCoin4;
    this.viewpagerWallet = viewpagerWallet;
  }

  /**
   * The concrete class implements this; the activity passed here is the value getActivity later
   * returns.
   */
  public abstract void setActivity(@Nullable WalletMainActivity activity);

  @Nullable
  public WalletMainActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated tree is added to root,
   * and with false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view itself,
   * for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityWalletMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this call or the one in the next overload; inflateInternal
    // inflates the layout by its id and returns the binding registered for it.
    return ViewDataBinding.<ActivityWalletMainBinding>inflateInternal(inflater, R.layout.activity_wallet_main, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletMainBinding>inflateInternal(inflater, R.layout.activity_wallet_main, null, false, component);
  }

  /**
   * Wraps a view that was inflated from activity_wallet_main, using the default component; the
   * library resolves the binding for that layout id and the result is cast to this type.
   */
  public static ActivityWalletMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWalletMainBinding)bind(component, view, R.layout.activity_wallet_main);
  }
}
