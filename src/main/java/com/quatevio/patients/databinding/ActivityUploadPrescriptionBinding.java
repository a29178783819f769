/*
 * Holds the root RelativeLayout of a view binding and returns it from getRoot; nothing else is
 * bound.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUploadPrescriptionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;


  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }


}
