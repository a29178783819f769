/*
 * Abstract data-binding base for a layout with a FrameLayout that hosts fragments and an included
 * toolbar binding. A subclass passes both views to the protected constructor, which forwards the
 * binding component, root and observed-field count to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ToolbarBaseBindingBinding toolbarBase;

  protected ActivityFragmentContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer, ToolbarBaseBindingBinding toolbarBase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.toolbarBase = toolbarBase;
  }
}
