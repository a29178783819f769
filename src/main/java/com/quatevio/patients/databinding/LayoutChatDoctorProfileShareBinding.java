/*
 * Implements the ViewBinding contract for a layout whose root is a RelativeLayout, returning the
 * stored rootView from getRoot.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutChatDoctorProfileShareBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
