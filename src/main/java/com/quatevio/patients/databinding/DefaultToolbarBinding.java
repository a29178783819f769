/*
 * The root here is an AppCompat Toolbar itself, returned by getRoot; no child views are exposed.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class DefaultToolbarBinding implements ViewBinding {
  @NonNull
  private Toolbar rootView;

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

}
