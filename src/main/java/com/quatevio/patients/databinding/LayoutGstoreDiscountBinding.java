/*
 * Exposes a RelativeLayout as the root view through ViewBinding; getRoot returns the rootView
 * field as stored.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutGstoreDiscountBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
