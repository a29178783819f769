/*
 * Exposes the CoordinatorLayout in rootView as this view binding's root through the ViewBinding
 * interface.
 */
package com.quatevio.patients.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMyCartBinding implements ViewBinding {
  private CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
