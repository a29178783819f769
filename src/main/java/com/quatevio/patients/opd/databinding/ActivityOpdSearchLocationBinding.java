package com.quatevio.patients.opd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_opd_search_location; ActivityOpdSearchLocationBindingImpl binds its views. */
public abstract class ActivityOpdSearchLocationBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtLocation;

  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLocationList;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSorry;

  protected ActivityOpdSearchLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText edtLocation,
      android.widget.ImageView ivToolbarBack,
      androidx.recyclerview.widget.RecyclerView rvLocationList,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView txtSorry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLocation = edtLocation;
    this.ivToolbarBack = ivToolbarBack;
    this.rvLocationList = rvLocationList;
    this.txtSorry = txtSorry;
  }
}
