/*
 * Holds the CardView at the root of this reward row layout and returns that same card from getRoot
 * to callers.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RowRewardBinding implements ViewBinding {
  @NonNull private CardView rootView;

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }
}
