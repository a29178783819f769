/*
 * Exposes the payment screen's root RelativeLayout to callers through the ViewBinding contract's
 * getRoot method.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPayment2Binding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
