package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a CardView, so callers can use card APIs without a cast.
 */
public final class ItemGoldReviewBinding implements ViewBinding {
  private CardView rootView;

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }
}
