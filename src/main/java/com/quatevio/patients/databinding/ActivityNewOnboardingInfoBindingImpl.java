/*
 * Finds the onboarding layout's views by id, hands them to the parent class, and tracks one dirty
 * flag so the data binding runtime can schedule rebinds. The class has no variables or observed
 * fields, so a rebind only clears that flag.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityNewOnboardingInfoBindingImpl extends ActivityNewOnboardingInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array: btn_get_started goes to slot 1 and
   * iv_onboarding to slot 2, while slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btn_get_started, 1);
    sViewsWithIds.put(R.id.iv_onboarding, 2);
  }

  // views
  private final RelativeLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityNewOnboardingInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots cover the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityNewOnboardingInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[1],
        (androidx.appcompat.widget.AppCompatImageView) bindings[2]);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag after mapping; setRootTag then records this binding on the root
    // so it can be found again from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Setting the flag first means hasPendingBindings reports true until the scheduled
    // executeBindings clears it.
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
  public boolean setVariable(int variableId, Object variable)  {
      // Reports success for any id and stores nothing, because this class keeps no variable
      // fields.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No expressions exist to evaluate, so binding work consists only of resetting the flag
        // under the same lock invalidateAll uses.
        mDirtyFlags = 0;
    }
  }
}
