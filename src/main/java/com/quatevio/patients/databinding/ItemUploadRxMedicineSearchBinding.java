/*
 * View binding whose only member, getRoot, returns the ConstraintLayout kept in rootView as the
 * layout's root.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUploadRxMedicineSearchBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
