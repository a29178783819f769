/*
 * Exposes the root FrameLayout of this layout through the ViewBinding contract, typed as its
 * concrete class for callers.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PatientFamilylistLabsFlowSexyBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
