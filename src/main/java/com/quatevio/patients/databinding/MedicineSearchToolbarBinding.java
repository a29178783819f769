/*
 * Abstract data-binding holder for a search toolbar. It exposes six views and two bindable
 * variables, a MedicineSearchViewModel and a MedicineSearchActivity. A subclass passes the views
 * to the constructor and implements the setters that store each variable.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity;
import com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel;

public abstract class MedicineSearchToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CustomSexyEditText mtvSearchEditText;

  @NonNull
  public final AppCompatImageView mtvCartIcon;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomSexyTextView titleText;

  @Bindable
  protected MedicineSearchViewModel mViewModel;

  @Bindable
  protected MedicineSearchActivity mActivity;

  /**
   * Parameters map to fields in order: backButton goes to ivBack, searchEditText to
   * mtvSearchEditText and clearButton to mtvCartIcon. The other three parameters keep their names.
   */
  protected MedicineSearchToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, CustomSexyEditText searchEditText,
      AppCompatImageView clearButton, RelativeLayout searchContainer, Toolbar toolbar,
      CustomSexyTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = backButton;
    this.mtvSearchEditText = searchEditText;
    this.mtvCartIcon = clearButton;
    this.searchContainer = searchContainer;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  /**
   * The two setters are independent of each other, and each accepts null.
   */
  public abstract void setViewModel(@Nullable MedicineSearchViewModel viewModel);

  public abstract void setActivity(@Nullable MedicineSearchActivity activity);
}
