/*
 * Abstract data-binding holder for a testimony layout. It exposes the testimony text view and its
 * container and holds two bindable strings, mText and mName. A subclass supplies the views and
 * implements the two setters that push these strings into the layout.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutUsersTestimonyBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView testimonyText;

  @NonNull
  public final LinearLayout testimonyContainer;

  @Bindable
  protected String mText;

  @Bindable
  protected String mName;

  protected LayoutUsersTestimonyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView testimonyText, LinearLayout testimonyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.testimonyText = testimonyText;
    this.testimonyContainer = testimonyContainer;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setName(@Nullable String name);
}
