/*
 * Exposes the views of the coins and rewards screen as final non-null fields, so callers reach
 * them directly instead of through findViewById. The abstract class only stores what its
 * constructor receives. A subclass locates the views and passes them in, together with the binding
 * component, root view and local field count that go on to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityCoinsAndRewardsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout coinsToolbar;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final AppCompatImageView ivRetry;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final RecyclerView rvCoinsRewards;

  @NonNull
  public final CustomSexyTextView toolbarTitle;

  @NonNull
  public final CustomSexyTextView tvClaimedRewards;

  @NonNull
  public final CustomSexyTextView tvQuatevioCash;

  /**
   * Each argument is stored in the field of the same name, so a caller's argument order must match
   * this parameter order exactly.
   */
  protected ActivityCoinsAndRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout coinsToolbar, FrameLayout flBack, AppCompatImageView ivRetry, ProgressBar progress,
      RelativeLayout rlError, RecyclerView rvCoinsRewards, CustomSexyTextView toolbarTitle,
      CustomSexyTextView tvClaimedRewards, CustomSexyTextView tvQuatevioCash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinsToolbar = coinsToolbar;
    this.flBack = flBack;
    this.ivRetry = ivRetry;
    this.progress = progress;
    this.rlError = rlError;
    this.rvCoinsRewards = rvCoinsRewards;
    this.toolbarTitle = toolbarTitle;
    this.tvClaimedRewards = tvClaimedRewards;
    this.tvQuatevioCash = tvQuatevioCash;
  }
}
