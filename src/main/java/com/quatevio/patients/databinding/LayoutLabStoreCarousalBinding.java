/*
 * Abstract data binding for the lab store carousel layout; it holds the root, the pager's
 * container, the banner ViewPager and the indicator row as final fields. Callers create it through
 * the static inflate methods, which inflate the layout resource and return the generated subclass
 * typed as this class.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;

public abstract class LayoutLabStoreCarousalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final RelativeLayout llPager;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ViewPager bannerPager;

  /**
   * Arguments arrive in a different order from the fields: llIndicatorview is stored as
   * indicatorLayout and vpBanners as bannerPager.
   */
  protected LayoutLabStoreCarousalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRoot, LinearLayout llIndicatorview, RelativeLayout llPager, ViewPager vpBanners) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorLayout = llIndicatorview;
    this.llPager = llPager;
    this.llRoot = llRoot;
    this.bannerPager = vpBanners;
  }

  @NonNull
  public static LayoutLabStoreCarousalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, so both entry
    // points inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLabStoreCarousalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutLabStoreCarousalBinding>inflateInternal(inflater, R.layout.layout_lab_store_carousal, root, attachToRoot, component);
  }
}
