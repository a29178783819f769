/*
 * Exposes the parents exit screen's root ScrollView to callers through the ViewBinding getRoot
 * method.
 */
package com.quatevio.patients.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class ActivityParentsExitScreenBinding implements ViewBinding {
  private ScrollView rootView;

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
