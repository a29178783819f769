/*
 * View binding for a layout whose root view is a CustomSexyTextView, which getRoot returns as that
 * type.
 */
package com.quatevio.patients.databinding;

import androidx.viewbinding.ViewBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class ViewItemTitleDetailsBinding implements ViewBinding {
  private CustomSexyTextView rootView;

  @Override
  public CustomSexyTextView getRoot() {
    return rootView;
  }
}
