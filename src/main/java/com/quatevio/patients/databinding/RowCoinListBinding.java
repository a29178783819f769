/*
 * Holds the FrameLayout at the root of this list row layout and returns that same view from
 * getRoot to callers.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowCoinListBinding implements ViewBinding {
  @NonNull private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
