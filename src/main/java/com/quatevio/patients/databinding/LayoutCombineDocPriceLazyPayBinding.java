/*
 * Implements the ViewBinding contract for a layout whose root is a CardView, returning the stored
 * rootView from getRoot.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutCombineDocPriceLazyPayBinding implements ViewBinding {
  private CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
