/*
 * Holds references to the exit layout's root ScrollView, its inner LinearLayout and its pay-later
 * button. It has no bound variables and no expressions, so its views are never written. The
 * constructor maps three slots, clears the root's tag and schedules one pass. executeBindings only
 * takes and zeroes the dirty flags.
 */
package com.quatevio.patients.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.quatevio.patients.R;

public class ActivitySimplExitBinding extends ViewDataBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root takes slot 0 apart from this table; these two ids fill slots 1 and 2.
    sViewsWithIds.put(R.id.activity_simpl_exit, 1);
    sViewsWithIds.put(R.id.btn_pay_later, 2);
  }
  public final android.widget.LinearLayout exitLayout;

  public final Button payLaterButton;
  private final ScrollView rootScrollView;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivitySimplExitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root plus the two ids in the table above.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.exitLayout = (android.widget.LinearLayout) bindings[1];
    this.payLaterButton = (Button) bindings[2];
    this.rootScrollView = (ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One flag bit covers the whole binding, since no variable has a bit of its own.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable) {
    // With no variables to hold, the value is discarded, yet true is returned for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view is written. Zeroing the flags is the whole pass, after which hasPendingBindings
    // returns false.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  public static ActivitySimplExitBinding bind(View view, DataBindingComponent bindingComponent) {
    // A root without exactly this layout's marker tag, including a null tag, makes bind throw
    // instead of building the binding.
    if (!"layout/activity_simpl_exit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivitySimplExitBinding(bindingComponent, view);
  }
  /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/
}
