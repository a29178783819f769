/*
 * Builds the OTP layout binding from an inflated tree, including a nested binding for the included
 * toolbar layout, and keeps the two in step. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to the toolbar binding, and a change reported by the toolbar
 * sets a dirty bit here. No variables are bound, so executeBindings only clears the flags and runs
 * the toolbar's pending bindings.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quatevio.patients.R;

public class PaytmOtpActivityBindingImpl extends PaytmOtpActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: 0 is the root, 1 holds the include's binding, 2 to 6 hold the views listed
    // below; the include sits inside slot 0 and uses the toolbar_base_binding layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_base_binding"},
        new int[] {1},
        new int[] {R.layout.toolbar_base_binding});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.otp_message, 2);
    sViewsWithIds.put(R.id.phone_number, 3);
    sViewsWithIds.put(R.id.otp, 4);
    sViewsWithIds.put(R.id.btn_epay_verify, 5);
    sViewsWithIds.put(R.id.send_again, 6);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public PaytmOtpActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PaytmOtpActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable is declared: the toolbar binding, tracked as local field 0, which
    // onFieldChange routes to onChangeToolbar.
    super(bindingComponent, root, 1
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[5]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[4]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
        , (com.quatevio.patients.databinding.ToolbarBaseBindingBinding) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Links the toolbar binding to this one so a rebind it requests is handled through this
    // binding.
    setContainedBinding(this.toolbarBase);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 (0x2L) marks a full invalidation, separate from bit 0, which records toolbar
      // changes.
      mDirtyFlags = 0x2L;
    }
    toolbarBase.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Own flags are checked first, then the toolbar's, so pending work in either one counts.
    if (toolbarBase.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBase.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.quatevio.patients.databinding.ToolbarBaseBindingBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBaseBindingBinding Toolbar, int fieldId) {
    // Only fieldId 0 sets bit 0 and reports a change; for example, fieldId 5 returns false and
    // leaves the flags as they were.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings after this binding's flags are cleared.
    executeBindingsOn(toolbarBase);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): toolbar
    flag mapping end*/
}
