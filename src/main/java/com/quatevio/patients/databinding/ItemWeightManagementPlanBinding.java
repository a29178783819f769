/*
 * View binding with no view fields; getRoot returns the RelativeLayout stored in rootView as the
 * layout root.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemWeightManagementPlanBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
