package com.quatevio.patients.databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root is typed as DrawerLayout, so getRoot callers need no cast.
 */
public final class ActivityHomeScreenBinding implements ViewBinding {
  private DrawerLayout rootView;

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

}
