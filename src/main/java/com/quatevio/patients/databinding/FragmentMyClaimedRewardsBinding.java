package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_my_claimed_rewards; FragmentMyClaimedRewardsBindingImpl binds its views. */
public abstract class FragmentMyClaimedRewardsBinding extends ViewDataBinding {
  protected FragmentMyClaimedRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
