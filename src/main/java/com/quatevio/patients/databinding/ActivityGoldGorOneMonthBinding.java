/*
 * Abstract data-binding base for a screen that combines a nested ContentGoldGorOneMonthBinding
 * with a toolbar binding. A subclass passes both to the protected constructor together with the
 * observed-field count.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGoldGorOneMonthBinding extends ViewDataBinding {
  @NonNull
  public final ContentGoldGorOneMonthBinding content;

  @NonNull
  public final ToolbarBaseBinding toolbar;

  protected ActivityGoldGorOneMonthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentGoldGorOneMonthBinding content, ToolbarBaseBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolbar = toolbar;
  }
}
