/*
 * Resolves the FAQ screen's views and hands them to the parent. It also wraps an included toolbar
 * layout in a nested binding that it keeps privately. A dirty flag guarded by this object's lock
 * tells the data binding runtime whether a rebind is pending. With no variables or observed
 * fields, executing bindings only clears that flag.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityReferEarnFaqBindingImpl extends ActivityReferEarnFaqBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id mappings start at slot 2 because slot 0 is the root and slot 1 holds the included toolbar,
   * which is not listed here by id.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_refer_faq, 2);
    sViewsWithIds.put(R.id.cv_win_trip, 3);
    sViewsWithIds.put(R.id.iv_faq, 4);
    sViewsWithIds.put(R.id.tv_ques1, 5);
    sViewsWithIds.put(R.id.tv_ans1, 6);
    sViewsWithIds.put(R.id.tv_ques2, 7);
    sViewsWithIds.put(R.id.tv_ans2, 8);
    sViewsWithIds.put(R.id.tv_ques3, 9);
    sViewsWithIds.put(R.id.tv_ans3, 10);
  }

  // views
  private final RelativeLayout mboundView0;

  /**
   * Nested binding for the included toolbar; it is null when slot 1 was not filled during mapping.
   */
  private final ToolbarBaseBinding mboundView01;

  private long mDirtyFlags = -1L;

  public ActivityReferEarnFaqBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eleven slots: the root at 0, the toolbar include at 1 and nine id-mapped views at 2 through
    // 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityReferEarnFaqBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[3],
        (androidx.appcompat.widget.AppCompatImageView) bindings[4],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]);
    // Wraps the included toolbar view in its own binding. If slot 1 is empty, the nested binding
    // stays null instead of binding a missing view.
    this.mboundView01 = (bindings[1] != null) ? ToolbarBaseBinding.bind((android.view.View) bindings[1]) : null;
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's layout tag once mapping is done; setRootTag then stores this binding on
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        mDirtyFlags = 0;
    }
  }
}
