/*
 * Exposes a single LinearLayout, certifsContainer, for a layout that binds no data; the Impl
 * passes the root itself as this container.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutItemLabPackageDaCertifsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout certifsContainer;

  protected LayoutItemLabPackageDaCertifsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout certifsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certifsContainer = certifsContainer;
  }
}
