/*
 * Holds this screen's root DrawerLayout and returns it from getRoot, as ViewBinding requires.
 */
package com.quatevio.patients.databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAskQueryBinding implements ViewBinding {
  private DrawerLayout rootView;

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }
}
