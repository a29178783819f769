/*
 * Exposes the reorder medicines screen's root RelativeLayout through the ViewBinding contract's
 * getRoot method.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityReorderMedicinesBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
