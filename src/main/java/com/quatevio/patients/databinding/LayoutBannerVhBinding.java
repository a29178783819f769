package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_banner_vh; LayoutBannerVhBindingImpl binds its views. */
public abstract class LayoutBannerVhBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bannerImage;

  protected LayoutBannerVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
  }

  @NonNull
  public static LayoutBannerVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutBannerVhBinding>inflateInternal(inflater, R.layout.layout_banner_vh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
