/*
 * Concrete binding for that layout. mapBindings gathers four views into an array, the private
 * constructor casts them into the inherited fields, and a dirty-flag word under this object's lock
 * tracks pending work. No variable is stored and no field is observed, so executeBindings only
 * clears the flags.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class FragmentPaymentOffersBindingImpl extends FragmentPaymentOffersBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 3 go to the ids; slot 0 holds the root RelativeLayout, so mapBindings is asked
    // for four entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_offers, 1);
    sViewsWithIds.put(R.id.tv_nocoupons, 2);
    sViewsWithIds.put(R.id.rv_offers, 3);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts fully set, so the binding reports pending work until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentPaymentOffersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Nonzero marks the binding pending until the scheduled executeBindings resets it to 0.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private FragmentPaymentOffersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: slot 3 feeds
    // rvOffers, slot 2 tvNocoupons and slot 1 tvOffers, matching the ids registered in the static
    // block.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, so the first bind is scheduled only after every field is assigned.
    invalidateAll();
  }
}
