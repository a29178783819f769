/*
 * Implements ViewBinding for a layout whose root is a MaterialCardView; getRoot returns the stored
 * rootView field unchanged.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class LayoutDynamicPackageDownloadingProgressBinding implements ViewBinding {
  @NonNull
  private MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
