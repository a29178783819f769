package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a Toolbar; getRoot returns that root as held.
 */
public final class ToolbarAppBaseBinding implements ViewBinding {
  @NonNull
  private Toolbar rootView;

  @NonNull
  @Override
  public Toolbar getRoot() {
    return rootView;
  }

}
