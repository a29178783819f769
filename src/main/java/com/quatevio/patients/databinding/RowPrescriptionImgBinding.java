/*
 * Holds the RelativeLayout at the root of this image row layout and returns that same view from
 * getRoot to callers.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowPrescriptionImgBinding implements ViewBinding {
  @NonNull private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
