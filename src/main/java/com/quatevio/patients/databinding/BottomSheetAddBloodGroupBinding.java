/*
 * Satisfies ViewBinding by returning its one private LinearLayout field from getRoot as the root.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class BottomSheetAddBloodGroupBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
