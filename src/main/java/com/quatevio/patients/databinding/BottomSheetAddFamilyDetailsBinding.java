/*
 * Implements ViewBinding by returning the stored RelativeLayout field whenever getRoot asks for
 * the root.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class BottomSheetAddFamilyDetailsBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
