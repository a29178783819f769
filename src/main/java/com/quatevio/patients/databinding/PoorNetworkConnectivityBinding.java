/*
 * Exposes this layout's root ConstraintLayout through ViewBinding, so callers receive the concrete
 * type without any casting.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PoorNetworkConnectivityBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
