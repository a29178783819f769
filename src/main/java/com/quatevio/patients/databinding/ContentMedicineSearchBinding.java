package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.content_medicine_search; ContentMedicineSearchBindingImpl binds its views. */
public abstract class ContentMedicineSearchBinding extends ViewDataBinding {
  @Bindable
  protected com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity mActivity;

  @Bindable
  protected com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel mViewModel;

  protected ContentMedicineSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setActivity(@Nullable com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity activity);

  public abstract void setViewModel(@Nullable com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel viewModel);
}
