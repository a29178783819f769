/*
 * Concrete binding for the FAQ layout. mapBindings scans the root once into a two-slot array,
 * holding the root LinearLayout in slot 0 and the rv_faq view in slot 1, and the constructor
 * passes slot 1 to the parent. The binding has no observed fields, and no expression reads the
 * activity variable, so a rebind only resets the dirty flags.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.activity.WalletFAQActivity;

public class ActivityWalletFaqBindingImpl extends ActivityWalletFaqBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 must match the index cast to RecyclerView in the private constructor.
    sViewsWithIds.put(R.id.rv_faq, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1 so every bit reads as pending until the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityWalletFaqBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityWalletFaqBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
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
    boolean variableSet = true;
    // Only this variable id is handled; any other id returns false.
    if (7929856 == variableId) {
      setActivity((WalletFAQActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable WalletFAQActivity Activity) {
    // No dirty bit is set here, so the assignment alone triggers no rebind.
    this.mActivity = Activity;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
