/*
 * Declares the data binding base for an item with two images and two CustomGestaTextViewRegular
 * texts, left and right, plus bindable title and subtitle strings. Only references are stored
 * here. The setters are abstract, so a subclass decides how the strings reach the views.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.CustomGestaTextViewRegular;

public abstract class LayoutItemHealthHowItHelpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final CustomGestaTextViewRegular textLeft;

  @NonNull
  public final CustomGestaTextViewRegular textRight;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mTitle;

  protected LayoutItemHealthHowItHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageLeft, ImageView imageRight,
      CustomGestaTextViewRegular textLeft, CustomGestaTextViewRegular textRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textLeft = textLeft;
    this.textRight = textRight;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setTitle(@Nullable String title);
}
