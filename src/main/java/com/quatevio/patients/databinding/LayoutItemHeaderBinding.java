/*
 * Declares the data binding base for a header row; it only keeps the CustomSexyTextView for the
 * title, set once in the constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView headerTitle;

  protected LayoutItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }
}
