/*
 * A ViewBinding with a LinearLayout root returned by getRoot, and no fields for any of its child
 * views.
 */
package com.quatevio.patients.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogParentsFinalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
