/*
 * Exposes a LinearLayout as the root view through ViewBinding; getRoot hands back the rootView
 * field unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutGstoreComparisonBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
