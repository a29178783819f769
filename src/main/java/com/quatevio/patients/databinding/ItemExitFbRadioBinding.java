package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that returns its RelativeLayout root from rootView.
 */
public final class ItemExitFbRadioBinding implements ViewBinding {
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
