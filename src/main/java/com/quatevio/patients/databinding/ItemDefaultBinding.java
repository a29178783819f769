/*
 * Abstract data-binding base for the R.layout.item_default layout that adds only inflate factories
 * on top of ViewDataBinding, leaving the binding logic to a concrete subclass.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public abstract class ItemDefaultBinding extends ViewDataBinding {
  protected ItemDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Convenience overload that takes the default binding component from DataBindingUtil and defers
   * to the four-argument form.
   */
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_default into root, attaching it when attachToRoot is true, and
    // returns its binding; the cast throws ClassCastException if that binding is not an
    // ItemDefaultBinding.
    return (ItemDefaultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_default, root, attachToRoot, component);
  }
}
