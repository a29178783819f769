/*
 * Concrete binding for the speciality-selection layout. The public constructor walks the inflated
 * tree once through mapBindings, using the static id-to-slot table, and the private one casts the
 * found views into the parent's fields. The layout declares no variables or observable fields, so
 * the dirty-flag cycle is minimal: the constructor and invalidateAll set one flag and request a
 * rebind, and executeBindings only clears it, leaving every view as inflated.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.R;

public class ActivityObfSelectSpecialityBindingImpl extends ActivityObfSelectSpecialityBinding {
  /**
   * Null because the layout has no included layouts for mapBindings to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  private final RelativeLayout mboundView0;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout,
    // which is why the ids start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_layout, 1);
    sViewsWithIds.put(R.id.toolbar_sexy, 2);
    sViewsWithIds.put(com.quatevio.patients.onboardingflow.R.id.layout_toolbar_back, 3);
    sViewsWithIds.put(R.id.iv_toolbar_back, 4);
    sViewsWithIds.put(R.id.tv_select_health_problem, 5);
    sViewsWithIds.put(R.id.rv_speciality_list, 6);
    sViewsWithIds.put(R.id.progress_asking, 7);
  }

  public ActivityObfSelectSpecialityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root plus the seven ids in the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityObfSelectSpecialityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (LinearLayout) bindings[3], (ProgressBar) bindings[7], (RecyclerView) bindings[6], (CardView) bindings[1], (Toolbar) bindings[2], (CustomSexyTextView) bindings[5]);
    // Starts with every bit dirty; invalidateAll below narrows this to its single flag.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag records this binding on the root view,
    // so DataBindingUtil.getBinding on that view returns this object.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings rather than running it now; until it runs, hasPendingBindings
    // reports true.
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
    // The layout declares no variables, yet every id is reported as accepted and nothing is
    // stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so clearing the flag is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
