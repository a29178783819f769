/*
 * Fulfils the ViewBinding contract by returning its private FrameLayout field rootView from
 * getRoot.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentPackageConfirmationBottomSheetBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
