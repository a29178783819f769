/*
 * Implements the ViewBinding contract for a layout whose root is a NestedScrollView, returning the
 * stored rootView from getRoot.
 */
package com.quatevio.patients.databinding;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class LayoutConsultRatingBottomSheetBinding implements ViewBinding {
  private NestedScrollView rootView;

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
