/*
 * Returns a LinearLayout from getRoot as this binding's root view for ViewBinding callers.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GoldRenewalCardBinding implements ViewBinding {
@Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
  
  private LinearLayout rootLayout;
}
