/*
 * Concrete binding for this layout, which includes a second layout with its own binding.
 * mapBindings fills 21 slots from the ids and the include table, and the private constructor casts
 * them into the inherited fields and links the child binding to this one. Invalidation, the
 * lifecycle owner, pending checks and executeBindings are forwarded to the child. A change the
 * child reports on observed slot 0 sets a bit in this binding's flags.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quatevio.patients.R;

public class FragmentReferFriendsBindingImpl extends FragmentReferFriendsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized for 21 slots; setIncludes says the view in slot 1 hosts one included layout, whose
    // binding goes into slot 2 and is inflated from layout_refer_earn_bottomsheet.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(1, 
            new String[] {"layout_refer_earn_bottomsheet"},
            new int[] {2},
            new int[] {com.quatevio.patients.R.layout.layout_refer_earn_bottomsheet});
    // The ids take slots 3 to 20, leaving 0 for the root, 1 for the include host and 2 for the
    // child binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_coin, 3);
    sViewsWithIds.put(R.id.rl_coin, 4);
    sViewsWithIds.put(R.id.how_it_works, 5);
    sViewsWithIds.put(R.id.tv_howitworks, 6);
    sViewsWithIds.put(R.id.iv_collapse, 7);
    sViewsWithIds.put(R.id.layout_howitworks_icons, 8);
    sViewsWithIds.put(R.id.tv_step_one, 9);
    sViewsWithIds.put(R.id.iv_first, 10);
    sViewsWithIds.put(R.id.iv_second, 11);
    sViewsWithIds.put(R.id.iv_third, 12);
    sViewsWithIds.put(R.id.layout_howitworks_texts, 13);
    sViewsWithIds.put(R.id.tv_step_one_content, 14);
    sViewsWithIds.put(R.id.tv_step_two_content, 15);
    sViewsWithIds.put(R.id.tv_step_three_content, 16);
    sViewsWithIds.put(R.id.layout_offer_details, 17);
    sViewsWithIds.put(R.id.tv_first_offer, 18);
    sViewsWithIds.put(R.id.tv_second_offer, 19);
    sViewsWithIds.put(R.id.fmEarnCoins, 20);
  }

  @NonNull
  private final NestedScrollView mboundView0;
  @NonNull
  private final RelativeLayout mboundView1;

  private long mDirtyFlags = -1L;

  public FragmentReferFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs after the flags are cleared and outside the lock, so the child binding updates its own
    // views in the same pass.
    executeBindingsOn(layoutReferEarnBottomsheet);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock; pending work in the child makes this binding pending too, even
    // when its own flags are 0.
    if (layoutReferEarnBottomsheet.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Nonzero marks this binding pending; the child is invalidated as well, so both rebind
      // together.
      mDirtyFlags = 2;
    }
    layoutReferEarnBottomsheet.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner so the included binding follows the same lifecycle as this one.
    layoutReferEarnBottomsheet.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, matching the count of 1 passed to the base constructor,
    // and it holds the included binding.
    switch (localFieldId) {
      case 0 :
        return onChangeReferEarnLayout((com.quatevio.patients.databinding.LayoutReferEarnBottomsheetBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeReferEarnLayout(
      LayoutReferEarnBottomsheetBinding ReferEarnLayout, int fieldId) {
    switch (fieldId) {
      // 0 means that every field of the included binding changed
      case 0: {
        synchronized(this) {
          // ORs in bit 0: flags at 0 become 1, so hasPendingBindings returns true. Returning true
          // asks the caller to schedule a rebind.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private FragmentReferFriendsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 1 observed field; each slot number below must match the ids in the static block, for
    // example cardCoin from 3 and fmEarnCoins from 20.
    super(bindingComponent, root, 1
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.FrameLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[17]
        , (com.quatevio.patients.databinding.LayoutReferEarnBottomsheetBinding) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Makes this binding the child's parent, so the child's rebinds go through this binding.
    setContainedBinding(this.layoutReferEarnBottomsheet);
    setRootTag(root);
    // Runs after the child is linked, so this invalidateAll reaches the child too.
    invalidateAll();
  }
}
