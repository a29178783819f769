/*
 * Exposes a ScrollView as the root view of a layout binding via the ViewBinding getRoot method.
 */
package com.quatevio.patients.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class ActivityUserVerificationBinding implements ViewBinding {
  private ScrollView rootView;

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

}
