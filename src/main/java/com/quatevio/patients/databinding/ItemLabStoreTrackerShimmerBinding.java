package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose getRoot returns the CardView stored in rootView.
 */
public final class ItemLabStoreTrackerShimmerBinding implements ViewBinding {
  private CardView rootView;

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }
}
