/*
 * Wraps a ConstraintLayout root for ViewBinding callers. bind casts the view it is given, so any
 * other view type throws ClassCastException.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentTvBinding implements ViewBinding {


  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static FragmentTvBinding bind(View rootView) {
    return new FragmentTvBinding((ConstraintLayout) rootView);
  }
  
  private ConstraintLayout rootLayout;

  private FragmentTvBinding(ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }
}
