/*
 * Exposes a RelativeLayout as this binding's root view through getRoot for ViewBinding callers.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class GalleryconfirmDialogBoxBinding implements ViewBinding {
@Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
  
  private RelativeLayout rootLayout;
}
