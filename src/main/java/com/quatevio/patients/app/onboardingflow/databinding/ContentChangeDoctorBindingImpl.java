/*
 * Implements the change-doctor binding: mapBindings fills seven slots, the root ConstraintLayout
 * and six text views found by id, and the private constructor casts them into the parent's fields.
 * setVariable accepts only the activity variable id and forwards it to setActivity, which stores
 * the activity without touching the dirty flags. The flag cycle runs as in the other layouts.
 * executeBindings reads nothing, so the stored activity changes no view.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity;
import com.quatevio.patients.onboardingflow.R;

public class ContentChangeDoctorBindingImpl extends ContentChangeDoctorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  private final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids start at 1 because slot 0 holds the root layout.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_sub_title, 2);
    sViewsWithIds.put(R.id.btn_change_doctor, 3);
    sViewsWithIds.put(R.id.tv_cancel, 4);
    sViewsWithIds.put(R.id.tv_call_now, 5);
    sViewsWithIds.put(com.quatevio.patients.app.onboardingflow.R.id.customSexyTextView8, 6);
  }

  public ContentChangeDoctorBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ContentChangeDoctorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 3 (btn_change_doctor)
    // comes first and slot 1 (tv_title) last.
    super(bindingComponent, root, 0, (CustomSexyTextView) bindings[3], (CustomSexyTextView) bindings[6], (CustomSexyTextView) bindings[5], (CustomSexyTextView) bindings[4], (CustomSexyTextView) bindings[2], (CustomSexyTextView) bindings[1]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 rather than 0x1; hasPendingBindings only tests for nonzero, and
        // executeBindings clears every bit.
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // variable id of the "activity" binding variable
    if (8257536 == variableId) {
      // The cast throws ClassCastException if another kind of object is passed for this id.
      setActivity((com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity) variable);
    }
    else {
      // Any other id is reported as not handled, telling the caller the variable does not belong
      // to this layout.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setActivity(ChangeDoctorActivity Activity) {
    // Only assigns the field; no dirty bit is set and no rebind is requested, so
    // hasPendingBindings is unaffected.
    this.mActivity = Activity;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change callback returns false.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expression reads mActivity, so the rebind only resets the flags.
      mDirtyFlags = 0;
    }
  }
}
