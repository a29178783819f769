package com.quatevio.patients.opd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_opd_select_speciality; ActivityOpdSelectSpecialityBindingImpl binds its views. */
public abstract class ActivityOpdSelectSpecialityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutToolbarBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSpecialityList;

  protected ActivityOpdSelectSpecialityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutToolbarBack,
      androidx.recyclerview.widget.RecyclerView rvSpecialityList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolbarBack = layoutToolbarBack;
    this.rvSpecialityList = rvSpecialityList;
  }
}
