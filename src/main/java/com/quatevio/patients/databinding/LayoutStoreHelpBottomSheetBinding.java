package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.layout_store_help_bottom_sheet; LayoutStoreHelpBottomSheetBindingImpl binds its views. */
public abstract class LayoutStoreHelpBottomSheetBinding extends ViewDataBinding {
  protected LayoutStoreHelpBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
