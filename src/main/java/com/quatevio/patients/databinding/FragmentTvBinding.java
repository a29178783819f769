package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose only member is the root layout returned by getRoot.
 */
public final class FragmentTvBinding implements ViewBinding {


  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
  
  private ConstraintLayout rootLayout;
}
