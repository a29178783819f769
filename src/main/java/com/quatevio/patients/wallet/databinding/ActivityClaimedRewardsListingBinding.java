/*
 * Holds typed references to the views of the claimed-rewards listing layout and one bindable
 * variable typed as ClaimedRewardListingActivity. Callers get an instance through inflate, which
 * builds R.layout.activity_claimed_rewards_listing, or through bind, which wraps a view already
 * inflated from that layout. Each short overload fills in the default binding component and
 * delegates to a longer one. The concrete subclass supplies setFragment, while getFragment reads
 * the protected field that setFragment writes.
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

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.ClaimedRewardListingActivity;

public abstract class ActivityClaimedRewardsListingBinding extends ViewDataBinding {
  /**
   * Null until a caller sets it through setFragment; getFragment returns it as stored.
   */
  @Bindable
  protected ClaimedRewardListingActivity mFragment;

  public final ProgressBar progressBar;

  public final RecyclerView rvClaimedRewards;

  public final View tbBase;

  public final CustomSexyTextView tvNoClaimedRewards;

  /**
   * Receives views already located in the inflated layout and keeps them in final fields; the
   * local field count is passed on to ViewDataBinding.
   */
  protected ActivityClaimedRewardsListingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, RecyclerView rvClaimedRewards, View tbBase,
      CustomSexyTextView tvNoClaimedRewards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rvClaimedRewards = rvClaimedRewards;
    this.tbBase = tbBase;
    this.tvNoClaimedRewards = tvNoClaimedRewards;
  }

  public abstract void setFragment(ClaimedRewardListingActivity fragment);

  public ClaimedRewardListingActivity getFragment() {
    return mFragment;
  }

  @NonNull
  public static ActivityClaimedRewardsListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClaimedRewardsListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, the same as the longer overload called with
    // null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityClaimedRewardsListingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClaimedRewardsListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClaimedRewardsListingBinding>inflateInternal(inflater, R.layout.activity_claimed_rewards_listing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityClaimedRewardsListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClaimedRewardsListingBinding>inflateInternal(inflater, R.layout.activity_claimed_rewards_listing, null, false, component);
  }

  @Deprecated
  public static ActivityClaimedRewardsListingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for view; the cast relies on
    // view coming from activity_claimed_rewards_listing.
    return (ActivityClaimedRewardsListingBinding)bind(component, view, R.layout.activity_claimed_rewards_listing);
  }
}
