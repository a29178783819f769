/*
 * Exposes the RelativeLayout root of a topic spinner item through ViewBinding's getRoot, returning
 * the rootView field.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutItemTopicSpinnerBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
