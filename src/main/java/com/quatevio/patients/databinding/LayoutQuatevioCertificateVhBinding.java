/*
 * Inflates the certificate row layout and returns it as a typed binding that exposes no child
 * views. Both inflate overloads end in inflateInternal with the fixed layout resource.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public abstract class LayoutQuatevioCertificateVhBinding extends ViewDataBinding {
  protected LayoutQuatevioCertificateVhBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the app-wide default binding component. attachToParent decides whether the root is added
   * to parent.
   */
  public static LayoutQuatevioCertificateVhBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutQuatevioCertificateVhBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Returns whichever binding class inflateInternal creates for layout_quatevio_certificate_vh.
    return ViewDataBinding.<LayoutQuatevioCertificateVhBinding>inflateInternal(inflater, R.layout.layout_quatevio_certificate_vh, parent, attachToParent, component);
  }
}
