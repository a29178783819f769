/*
 * Exposes a RelativeLayout as the root view of a layout binding via the ViewBinding getRoot
 * method.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AddPatientDetailsBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
