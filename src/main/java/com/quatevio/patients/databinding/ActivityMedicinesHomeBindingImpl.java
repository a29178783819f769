/*
 * Collects the views of the medicines home layout into the fields of its parent binding. It has no
 * bound variables, so a binding pass only clears the dirty flag. The constructor maps 25 slots
 * from the inflated tree, passes them to the parent in the parent's parameter order, and wraps the
 * toolbar slot in its own binding when that slot is present.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityMedicinesHomeBindingImpl extends ActivityMedicinesHomeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots 1 to 24, with slot 0 holding the root; slot 2 is looked up with an id
    // from another package's R class.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_lab_package_date_time, 1);
    sViewsWithIds.put(com.payu.custombrowser.R.id.container, 2);
    sViewsWithIds.put(R.id.ll_search, 3);
    sViewsWithIds.put(R.id.et_search, 4);
    sViewsWithIds.put(R.id.meds_offer_banner, 5);
    sViewsWithIds.put(R.id.meds_home_banner_layout, 6);
    sViewsWithIds.put(R.id.meds_homepage_banner_viewpager, 7);
    sViewsWithIds.put(R.id.meds_homepage_banner_indicator_container, 8);
    sViewsWithIds.put(R.id.orders_container, 9);
    sViewsWithIds.put(R.id.layout_order_process_info, 10);
    sViewsWithIds.put(R.id.orders_list_layout, 11);
    sViewsWithIds.put(R.id.tc_orders, 12);
    sViewsWithIds.put(R.id.view_all_txt, 13);
    sViewsWithIds.put(R.id.orders_list, 14);
    sViewsWithIds.put(R.id.btn_upload_prescription, 15);
    sViewsWithIds.put(R.id.empty_layout, 16);
    sViewsWithIds.put(R.id.dont_hv_prescription_txt, 17);
    sViewsWithIds.put(R.id.appCompatImageView, 18);
    sViewsWithIds.put(R.id.prescription_list_layout, 19);
    sViewsWithIds.put(R.id.rx_symbol, 20);
    sViewsWithIds.put(R.id.title_prescription_container, 21);
    sViewsWithIds.put(R.id.cta_view_all_prescriptions, 22);
    sViewsWithIds.put(R.id.prescriptions_list, 23);
    sViewsWithIds.put(R.id.loading_layout, 24);
  }

  // views
  private final ConstraintLayout rootLayout;

  /**
   * -1 means a binding is pending right after construction; invalidateAll uses the single bit 0x1.
   */
  private long mDirtyFlags = -1;

  public ActivityMedicinesHomeBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 25 slots, one for each index from 0 to 24.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private ActivityMedicinesHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable fields, then the views in the parent's parameter order rather than slot
    // order, so slot 18 comes first; slot 1 is wrapped with ToolbarBaseBinding.bind when it was
    // found and passed as null otherwise.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[15]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[23]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[21]
        , bindings[1] != null ? com.quatevio.patients.databinding.ToolbarBaseBinding.bind((android.view.View) bindings[1]) : null
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty so the framework schedules a first pass.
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
    // No observable fields are registered, so no field change is handled.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound here; clearing the flags makes hasPendingBindings return false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
