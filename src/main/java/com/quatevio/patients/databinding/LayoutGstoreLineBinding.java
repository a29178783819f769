/*
 * Exposes a plain View as the root through ViewBinding; getRoot returns the stored field.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutGstoreLineBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
