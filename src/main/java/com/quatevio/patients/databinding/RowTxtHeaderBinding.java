/*
 * Holds the LinearLayout at the root of this header row layout and returns that same view from
 * getRoot to callers.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowTxtHeaderBinding implements ViewBinding {
  @NonNull private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
