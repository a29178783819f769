/*
 * Resolves the speciality screen's views from the inflated tree and hands them to the parent in
 * constructor order. It also keeps a dirty flag that the data binding runtime checks and clears.
 * No variables or observed fields exist, so binding work reduces to resetting that flag.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityNewSelectSpecialityBindingImpl extends ActivityNewSelectSpecialityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers are array indices that the constructor reads back. For example,
   * rv_speciality_list is slot 5, which the constructor casts to RecyclerView and passes on as
   * specialityList.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar_layout, 1);
    sViewsWithIds.put(R.id.toolbar_sexy, 2);
    sViewsWithIds.put(R.id.iv_home, 3);
    sViewsWithIds.put(R.id.tv_select_health_problem, 4);
    sViewsWithIds.put(R.id.rv_speciality_list, 5);
    sViewsWithIds.put(R.id.progress_asking, 6);
  }

  // views
  private final RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityNewSelectSpecialityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: slot 0 holds the root RelativeLayout and slots 1 to 6 hold the six id-mapped
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityNewSelectSpecialityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[3],
        (android.widget.ProgressBar) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[5],
        (androidx.cardview.widget.CardView) bindings[1],
        (androidx.appcompat.widget.Toolbar) bindings[2],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag once mapping is done; setRootTag then stores this binding on
    // the root for later retrieval.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under this object's lock so hasPendingBindings and executeBindings, which read
        // and reset it under the same lock, see a consistent value.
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
  public boolean setVariable(int variableId, Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to bind, this only marks the binding clean, so hasPendingBindings returns
        // false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
}
