/*
 * Implements ViewBinding for a layout whose root is an ImageView; getRoot returns that stored
 * view.
 */
package com.quatevio.patients.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutGstoreBannerimageBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
