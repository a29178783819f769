package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is returned as a RelativeLayout.
 */
public final class ItemLabsIncludedTestCarouselBinding implements ViewBinding {
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
