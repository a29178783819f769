/*
 * Implements ViewBinding by returning the MaterialCardView stored in its private field as the root
 * view.
 */
package com.quatevio.patients.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ClaraImageDynamicUiBinding implements ViewBinding {
  private MaterialCardView rootView;

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
}
