/*
 * Concrete binding for the claimed-rewards layout. mapBindings scans the root once into a
 * five-slot array, where slot 0 is the root LinearLayout and slots 1 to 4 are the views whose ids
 * appear in sViewsWithIds. The constructor hands those slots to the parent's fields, tags the root
 * and marks everything dirty. No view depends on the fragment variable, so a rebind only clears
 * the dirty flags.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.ClaimedRewardListingActivity;

public class ActivityClaimedRewardsListingBindingImpl extends ActivityClaimedRewardsListingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each value is the slot index mapBindings fills for that id; the casts in the private
    // constructor must use the same indexes, e.g. rv_claimed_rewards lands in slot 3 and is cast
    // to RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tbBase, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.rv_claimed_rewards, 3);
    sViewsWithIds.put(R.id.tv_no_claimed_rewards, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityClaimedRewardsListingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 5 is the root slot plus the four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityClaimedRewardsListingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[2]
        , (RecyclerView) bindings[3]
        , (View) bindings[1]
        , (CustomSexyTextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is ever set; with no observed fields or variable bits, it stands for a full
        // rebind request.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (7929859 == variableId) {
      // Stores the reference only; no dirty bit is set and executeBindings reads nothing, so no
      // view is refreshed.
      setFragment((ClaimedRewardListingActivity) variable);
    }
    else {
      // Any other id returns false, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable ClaimedRewardListingActivity Fragment) {
    this.mFragment = Fragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the pending state so hasPendingBindings reports false after a rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
