package com.quatevio.patients.databinding;

import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_coins_and_rewards_new; ActivityCoinsAndRewardsNewBindingImpl binds the views and variables. */
public abstract class ActivityCoinsAndRewardsNewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final androidx.core.widget.NestedScrollView container;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivWalletMoney;

  @NonNull
  public final android.widget.LinearLayout id2131363799;

  @NonNull
  public final android.widget.LinearLayout llHeader;

  @NonNull
  public final android.widget.LinearLayout llWalletBalance;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView faqButton;

  @NonNull
  public final android.view.View viewBorder;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @Bindable
  protected com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew mActivity;

  protected ActivityCoinsAndRewardsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      androidx.core.widget.NestedScrollView container,
      androidx.appcompat.widget.AppCompatImageView ivBack,
      android.widget.ImageView backButton,
      androidx.appcompat.widget.AppCompatImageView ivWalletMoney,
      android.widget.LinearLayout id2131363799,
      android.widget.LinearLayout llHeader,
      android.widget.LinearLayout llWalletBalance,
      com.google.android.material.tabs.TabLayout tabLayout,
      com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView faqButton,
      android.view.View viewBorder,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.ivBack = ivBack;
    this.backButton = backButton;
    this.ivWalletMoney = ivWalletMoney;
    this.id2131363799 = id2131363799;
    this.llHeader = llHeader;
    this.llWalletBalance = llWalletBalance;
    this.tabLayout = tabLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.faqButton = faqButton;
    this.viewBorder = viewBorder;
    this.viewPager = viewPager;
  }

  public abstract void setActivity(@Nullable com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew Activity);
}
