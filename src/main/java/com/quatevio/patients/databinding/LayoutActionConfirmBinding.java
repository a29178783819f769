/*
 * Gives ViewBinding callers a LinearLayout root; getRoot returns the stored rootView field
 * unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutActionConfirmBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
