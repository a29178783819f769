/*
 * Declares a binding for a layout with no typed view fields; the constructor only forwards to
 * ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutItemLabPackageDaSupportBinding extends ViewDataBinding {
  protected LayoutItemLabPackageDaSupportBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
