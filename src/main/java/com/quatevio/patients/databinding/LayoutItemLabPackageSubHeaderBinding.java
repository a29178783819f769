/*
 * Declares the base binding type for a lab package sub-header row, holding the bindable
 * LabsPackageItem whose header text the implementing class writes to the view.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;

public abstract class LayoutItemLabPackageSubHeaderBinding extends ViewDataBinding {
  @Bindable
  protected LabsPackageItem mLabsPackageItem;

  protected LayoutItemLabPackageSubHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
