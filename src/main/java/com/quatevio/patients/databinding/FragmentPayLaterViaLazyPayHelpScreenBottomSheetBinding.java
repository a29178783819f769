/*
 * Fulfils the ViewBinding contract by returning its private RelativeLayout field rootView from
 * getRoot, unchanged.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentPayLaterViaLazyPayHelpScreenBottomSheetBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
