/*
 * Concrete binding for the earn-cash-coin layout. The public constructor walks the root view once
 * through mapBindings, using sViewsWithIds to place each view with an id into a fixed array slot.
 * The private constructor then casts those slots into the superclass fields. mDirtyFlags records
 * whether a rebind is pending: invalidateAll sets it and executeBindings clears it, without
 * writing anything to the views.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.fragment.UseCashFragment;

public class FragmentEarnCashCoinBindingImpl extends FragmentEarnCashCoinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root LinearLayout, so the two ids take slots 1 and 2 and mapBindings is told
    // the array holds 3 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar_rv, 1);
    sViewsWithIds.put(R.id.rv_earn_cash_coin, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentEarnCashCoinBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentEarnCashCoinBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
      , (android.widget.ProgressBar) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's own tag before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Makes mDirtyFlags nonzero and requests a rebind, so hasPendingBindings is true from
    // construction until the first executeBindings run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true only for the fragment id; any other id returns false and changes nothing, and a
    // value of the wrong type fails the cast.
    boolean variableSet = true;
      // variable id of "fragment"
      if (7929859 == variableId) {
        setFragment((UseCashFragment) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Stores the reference only; it neither sets a dirty flag nor requests a rebind.
   */
  @Override
  public void setFragment(@Nullable UseCashFragment Fragment) {
    this.mFragment = Fragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting the flags to 0 is the only work done, so after this call hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2L; any
   * nonzero value counts as pending.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
