/*
 * Exposes the web view screen's root LinearLayout to callers through the ViewBinding contract's
 * getRoot method.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPayUgoldWebViewBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
