package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_store_howitworks; LayoutStoreHowitworksBindingImpl binds its views. */
public abstract class LayoutStoreHowitworksBinding extends ViewDataBinding {
  protected LayoutStoreHowitworksBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutStoreHowitworksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutStoreHowitworksBinding>inflateInternal(inflater, R.layout.layout_store_howitworks, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
