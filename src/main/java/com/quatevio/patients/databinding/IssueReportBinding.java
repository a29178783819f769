/*
 * Exposes a layout's root LinearLayout through the ViewBinding contract; getRoot returns the
 * stored rootView field.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IssueReportBinding implements ViewBinding {
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
