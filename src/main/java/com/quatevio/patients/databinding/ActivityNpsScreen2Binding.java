/*
 * Exposes the second NPS screen's root LinearLayout to callers through the ViewBinding getRoot
 * method.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityNpsScreen2Binding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
