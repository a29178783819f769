/*
 * Implements ViewBinding for a RelativeLayout-rooted layout, returning the rootLayout field from
 * getRoot.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMedicinesBuyBinding implements ViewBinding {
  private RelativeLayout rootLayout;

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
