package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that exposes its LinearLayout root from rootView.
 */
public final class ItemImageTextVertBinding implements ViewBinding {
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
