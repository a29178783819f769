/*
 * Wraps a layout whose root is a CardView; it is built only through bind, which checks that the
 * root is non-null and casts it.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class PlaceHolderImgCardWrapBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private PlaceHolderImgCardWrapBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderImgCardWrapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new PlaceHolderImgCardWrapBinding((CardView) rootView);
  }
}
