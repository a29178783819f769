/*
 * View binding with a single text view as its root; getRoot returns that CustomSexyTextView held
 * in rootView.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class ItemTooltipLayoutWithoutDrawableBinding implements ViewBinding {
  @NonNull
  private CustomSexyTextView rootView;

  @Override
  @NonNull
  public CustomSexyTextView getRoot() {
    return rootView;
  }
}
