/*
 * Concrete binding for that layout. The public constructor runs mapBindings over the root to
 * gather four views into an array, and the private constructor casts them into the inherited
 * fields. A single dirty-flag word, guarded by this object's lock, records whether a rebind is
 * pending. executeBindings only clears it, and the dialog variable is stored but written to no
 * view.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.common.dialogbox.OpenSpinnerDialog;

public class FragmentOpenSpinnerDialogBindingImpl extends FragmentOpenSpinnerDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives each id its array slot; slot 0 is the root LinearLayout, hence the four-entry array
    // requested from mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.iv_spinner, 2);
    sViewsWithIds.put(R.id.btn_tap_to_visit, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set, so hasPendingBindings is true until the first executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentOpenSpinnerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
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
      // Any nonzero value counts as pending; requestRebind schedules executeBindings, which sets
      // it back to 0.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 11 is the variable id of the dialog
    if (11 == variableId) {
      setDialog((OpenSpinnerDialog) variable);
    }
    else  {
      // Unknown ids return false, so the caller learns this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setDialog(@Nullable OpenSpinnerDialog Dialog) {
    this.dialog = Dialog;
  }
  private FragmentOpenSpinnerDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
