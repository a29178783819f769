/*
 * Holds typed references to the card and the four text views of the adapter_claimed_rewards item
 * layout, plus a bindable ClaimedRewardsListingAdapter variable. Its static inflate and bind
 * overloads pass R.layout.adapter_claimed_rewards to ViewDataBinding, which returns the registered
 * concrete subclass; that subclass fills the final fields and stores the adapter through
 * setAdapter.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.ClaimedRewardsListingAdapter;

/**
 * Abstract so that the concrete class owns view lookup and the handling of the adapter variable.
 */
public abstract class AdapterClaimedRewardsBinding extends ViewDataBinding {
  @NonNull
  public final CardView cdMainData;

  @NonNull
  public final CustomSexyTextView tvClaimedDate;

  @NonNull
  public final CustomSexyTextView tvCouponCode;

  @NonNull
  public final CustomSexyTextView tvTapToCopy;

  @NonNull
  public final CustomSexyTextView tvTitle;

  /**
   * Holds the adapter for getAdapter; it is null until setAdapter is called.
   */
  @Bindable
  protected ClaimedRewardsListingAdapter mAdapter;

  /**
   * The four CustomSexyTextView parameters share one type, so their order must match the
   * subclass's arguments exactly, or the text views would be swapped silently.
   */
  protected AdapterClaimedRewardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cdMainData, CustomSexyTextView tvClaimedDate,
      CustomSexyTextView tvCouponCode, CustomSexyTextView tvTapToCopy, CustomSexyTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cdMainData = cdMainData;
    this.tvClaimedDate = tvClaimedDate;
    this.tvCouponCode = tvCouponCode;
    this.tvTapToCopy = tvTapToCopy;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete class implements this; its argument is what getAdapter later returns.
   */
  public abstract void setAdapter(@Nullable ClaimedRewardsListingAdapter adapter);

  @Nullable
  public ClaimedRewardsListingAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Typical list-item use passes the parent and false, so the parent supplies layout parameters
   * and the item is added by the list itself.
   */
  @NonNull
  public static AdapterClaimedRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterClaimedRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterClaimedRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Final inflate step; inflateInternal returns the binding registered for this layout id.
    return ViewDataBinding.<AdapterClaimedRewardsBinding>inflateInternal(inflater, R.layout.adapter_claimed_rewards, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AdapterClaimedRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterClaimedRewardsBinding>inflateInternal(inflater, R.layout.adapter_claimed_rewards, null, false, component);
  }

  /**
   * For an item view already inflated from adapter_claimed_rewards; uses the default component.
   */
  public static AdapterClaimedRewardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterClaimedRewardsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterClaimedRewardsBinding)bind(component, view, R.layout.adapter_claimed_rewards);
  }
}
