/*
 * Exposes this layout's root, which is itself a CustomSexyTextView, through ViewBinding, typed as
 * that concrete class.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class PlaceholderArchivedListBinding implements ViewBinding {
  private CustomSexyTextView rootView;

  @Override
  @NonNull
  public CustomSexyTextView getRoot() {
    return rootView;
  }

}
