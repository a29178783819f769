/*
 * Fulfils the ViewBinding contract by returning its private LinearLayout field rootView from
 * getRoot, unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentPayLaterConfirmAvailabilityBottomSheetBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
