/*
 * Exposes a CardView as the root view through the ViewBinding interface; getRoot returns the
 * stored rootView field.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutGstoreCarousalItemBinding implements ViewBinding {
  private CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
