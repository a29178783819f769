/*
 * Implements ViewBinding: getRoot hands back the RelativeLayout stored in rootView as the layout's
 * top view.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityFamilyFlowContainerBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
