/*
 * Resolves the ten views of the list row from an inflated tree and hands them to
 * PatientListRowBinding, then runs the dirty-flag cycle that ViewDataBinding drives. No variables
 * or observables are bound, so a rebind only clears the single dirty bit.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class PatientListRowBindingImpl extends PatientListRowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so the
   * constructor asks for 11 slots for these ten ids.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_consult_item, 1);
    sViewsWithIds.put(R.id.quickContactBadge1, 2);
    sViewsWithIds.put(R.id.ItemBox, 3);
    sViewsWithIds.put(R.id.txt_consult_doctor, 4);
    sViewsWithIds.put(R.id.txt_consult_topic, 5);
    sViewsWithIds.put(R.id.row_chat_relation_tv, 6);
    sViewsWithIds.put(R.id.txt_consult_date, 7);
    sViewsWithIds.put(R.id.txt_consult_unread, 8);
    sViewsWithIds.put(R.id.ll_consult, 9);
    sViewsWithIds.put(R.id.btn_consult_cta, 10);
  }
  // views
  @NonNull
  private final FrameLayout rootLayout;

  public PatientListRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot to the type its field needs, for example slot 3 (ItemBox) becomes the
   * RelativeLayout argument; an observable count of zero is passed because nothing is observed.
   */
  private PatientListRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[1]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding as the root's tag so it can be found again from the view; invalidateAll
    // then schedules the first bind.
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

  /**
   * Reports pending work while any dirty bit is set; the flags start at -1L, so this is true from
   * construction until executeBindings zeroes them.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for every id without storing anything.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = -1L;
}
