/*
 * Implements the ViewBinding contract for a layout whose root is a FrameLayout, returning the
 * stored rootView from getRoot.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutChatDynamicButtonBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
