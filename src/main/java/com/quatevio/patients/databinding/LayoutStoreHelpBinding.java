package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_store_help; LayoutStoreHelpBindingImpl binds its views. */
public abstract class LayoutStoreHelpBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardStoreHelp;

  @NonNull
  public final android.widget.ImageView ivStoreHelpBanner;

  protected LayoutStoreHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardStoreHelp,
      android.widget.ImageView ivStoreHelpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardStoreHelp = cardStoreHelp;
    this.ivStoreHelpBanner = ivStoreHelpBanner;
  }

  @NonNull
  public static LayoutStoreHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutStoreHelpBinding>inflateInternal(inflater, R.layout.layout_store_help, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
