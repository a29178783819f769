/*
 * Exposes a CoordinatorLayout as the layout's root through the ViewBinding interface, returned by
 * getRoot.
 */
package com.quatevio.patients.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDoctorProfileViewerBinding implements ViewBinding {
  private CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
