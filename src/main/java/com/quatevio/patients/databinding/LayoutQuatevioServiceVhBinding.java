/*
 * Abstract data-binding base for the service view-holder layout, holding the included navtabs
 * binding and providing inflate factories. The three-argument inflate fetches DataBindingUtil's
 * default component and delegates to the four-argument form. That form calls inflateInternal with
 * this layout's resource ID. The generated subclass then receives the inflated root and wires
 * navtabs through the protected constructor.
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

/**
 * Binding for layout_quatevio_service_vh. It exposes only the included navtabs binding and declares
 * no variables.
 */
public abstract class LayoutQuatevioServiceVhBinding extends ViewDataBinding {
  @NonNull
  public final HomescreenPaymentConsultationNavtabsBinding navtabs;

  protected LayoutQuatevioServiceVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomescreenPaymentConsultationNavtabsBinding navtabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navtabs = navtabs;
  }

  @NonNull
  public static LayoutQuatevioServiceVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on every call and passed along unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutQuatevioServiceVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_quatevio_service_vh into the given parent and
    // returns the binding created for it, typed as this class.
    return ViewDataBinding.<LayoutQuatevioServiceVhBinding>inflateInternal(inflater, R.layout.layout_quatevio_service_vh, root, attachToRoot, component);
  }
}
