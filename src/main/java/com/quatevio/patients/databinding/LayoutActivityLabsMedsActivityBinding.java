package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.layout_activity_labs_meds_activity; LayoutActivityLabsMedsActivityBindingImpl binds the views and variables. */
public abstract class LayoutActivityLabsMedsActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnContinue;

  @NonNull
  public final android.widget.CheckBox checkboxLabs;

  @NonNull
  public final android.widget.CheckBox checkboxMeds;

  @NonNull
  public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium txtLabsDiscount;

  @NonNull
  public final com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium txtMedsDiscount;

  @NonNull
  public final android.widget.LinearLayout layoutLabTests;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected LayoutActivityLabsMedsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnContinue,
      android.widget.CheckBox checkboxLabs,
      android.widget.CheckBox checkboxMeds,
      com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium txtLabsDiscount,
      com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium txtMedsDiscount,
      android.widget.LinearLayout layoutLabTests,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.checkboxLabs = checkboxLabs;
    this.checkboxMeds = checkboxMeds;
    this.txtLabsDiscount = txtLabsDiscount;
    this.txtMedsDiscount = txtMedsDiscount;
    this.layoutLabTests = layoutLabTests;
    this.toolbar = toolbar;
  }
}
