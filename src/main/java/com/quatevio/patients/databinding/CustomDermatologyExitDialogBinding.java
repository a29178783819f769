package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.custom_dermatology_exit_dialog; CustomDermatologyExitDialogBindingImpl binds its views. */
public abstract class CustomDermatologyExitDialogBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView actionButton;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dismissButton;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleText;

  protected CustomDermatologyExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView actionButton,
      android.widget.LinearLayout contentLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView dismissButton,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.dismissButton = dismissButton;
    this.titleText = titleText;
  }
}
