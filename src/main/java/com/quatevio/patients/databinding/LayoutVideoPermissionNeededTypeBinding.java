/*
 * ViewBinding holder whose getRoot hands back the MaterialCardView field rootView; no child views
 * are exposed.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class LayoutVideoPermissionNeededTypeBinding implements ViewBinding {
  private MaterialCardView rootView;

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
