/*
 * Exposes the inflated layout's root RelativeLayout through the ViewBinding contract; getRoot
 * returns the stored rootView field.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemChatTimerStartBinding implements ViewBinding {
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
