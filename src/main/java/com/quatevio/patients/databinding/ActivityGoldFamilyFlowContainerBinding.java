/*
 * Implements ViewBinding for a CoordinatorLayout root: getRoot returns the CoordinatorLayout held
 * in the rootView field.
 */
package com.quatevio.patients.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityGoldFamilyFlowContainerBinding implements ViewBinding {
  private CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
