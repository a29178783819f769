/*
 * Builds the bottom-sheet binding by resolving its five slots, the root LinearLayout plus four
 * id-mapped views, in one mapBindings pass, then casting each slot into the parent's constructor.
 * With no variables and no observed fields, the binding keeps a single dirty bit. invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;

public class BottomSheetWomensDayOfferBindingImpl extends BottomSheetWomensDayOfferBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the indexes read in the private constructor; for example iv_wd_close
    // maps to 2 and bindings[2] is passed as the AppCompatImageView argument, so a mismatch would
    // cast the wrong view and throw ClassCastException.
    sViewsWithIds.put(R.id.tv_wd_title, 1);
    sViewsWithIds.put(R.id.iv_wd_close, 2);
    sViewsWithIds.put(R.id.tv_wd_coupon_code, 3);
    sViewsWithIds.put(R.id.btn_wd_copy_code, 4);
  }

  public BottomSheetWomensDayOfferBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BottomSheetWomensDayOfferBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CustomSexyButton) bindings[4], (AppCompatImageView) bindings[2], (CustomSexyTextView) bindings[3], (CustomSexyTextView) bindings[1]);
    this.mDirtyFlags = -1L;
    // Slot 0 is not in the id table; it holds the root layout.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root so DataBindingUtil.getBinding(root) returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Defers executeBindings to a later pass instead of running it inline.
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
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any variableId even though the layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change callback is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound from expressions, so the rebind only resets the flag.
      mDirtyFlags = 0;
    }
  }
}
