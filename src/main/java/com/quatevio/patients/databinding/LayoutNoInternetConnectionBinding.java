/*
 * Abstract data binding that exposes a layout's root ConstraintLayout, image, title, message and
 * retry button as final fields. A subclass fills these once through the protected constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutNoInternetConnectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments differ from the fields in both order and name: containerLayout is stored as
   * container and actionButton as retryButton, so a subclass passes the image first and the button
   * third.
   */
  protected LayoutNoInternetConnectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageView, ConstraintLayout containerLayout,
      AppCompatButton actionButton, AppCompatTextView titleText, AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retryButton = actionButton;
    this.container = containerLayout;
    this.imageView = imageView;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
