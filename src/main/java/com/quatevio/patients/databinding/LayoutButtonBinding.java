package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.layout_button; LayoutButtonBindingImpl binds its views. */
public abstract class LayoutButtonBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout buttonContainer;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView buttonText;

  @NonNull
  public final android.view.View unreadIndicator;

  protected LayoutButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout buttonContainer,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView buttonText,
      android.view.View unreadIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.buttonText = buttonText;
    this.unreadIndicator = unreadIndicator;
  }
}
