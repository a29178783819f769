package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_banner_crousal_vh; LayoutBannerCrousalVhBindingImpl binds its views. */
public abstract class LayoutBannerCrousalVhBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.common.customViews.promocarousal.PromoCarousalContainerView promoCarousal;

  protected LayoutBannerCrousalVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.common.customViews.promocarousal.PromoCarousalContainerView promoCarousal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promoCarousal = promoCarousal;
  }

  @NonNull
  public static LayoutBannerCrousalVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutBannerCrousalVhBinding>inflateInternal(inflater, R.layout.layout_banner_crousal_vh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
