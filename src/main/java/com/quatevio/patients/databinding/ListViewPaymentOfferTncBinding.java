/*
 * ViewBinding holder whose root is itself a CustomSexyTextView, returned by getRoot from the
 * rootView field.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class ListViewPaymentOfferTncBinding implements ViewBinding {
  private CustomSexyTextView rootView;

  @Override
  @NonNull
  public CustomSexyTextView getRoot() {
    return rootView;
  }
}
