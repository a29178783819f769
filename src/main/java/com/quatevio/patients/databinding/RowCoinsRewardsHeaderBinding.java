/*
 * Holds a CustomSexyTextView that is the whole layout by itself, so getRoot returns the text view
 * directly rather than any container around it.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class RowCoinsRewardsHeaderBinding implements ViewBinding {
  @NonNull private CustomSexyTextView rootView;

  @NonNull
  @Override
  public CustomSexyTextView getRoot() {
    return rootView;
  }
}
