/*
 * Exposes this layout's root MaterialCardView through the ViewBinding contract, typed as its
 * concrete class for callers.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerViewItemTypeResonsForEdBinding implements ViewBinding {
  private MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

}
