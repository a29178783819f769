/*
 * Gives typed access to the views of the item_store_package_type1 layout and inflates that layout
 * through the data binding runtime. The layout declares no bound variables, so callers write text
 * and images straight into the public fields. The short inflate overload passes the default
 * binding component to the longer one. That overload asks ViewDataBinding.inflateInternal to
 * inflate the resource and build the concrete binding, which locates each view and hands it to the
 * protected constructor to store.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ItemStorePackageType1Binding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView discountedAmount;

  /**
   * The concrete binding fills this from the view with id item_grid_horizontal1.
   */
  @NonNull
  public final RelativeLayout itemGridHorizontal;

  @NonNull
  public final CustomSexyTextView noOfTests;

  @NonNull
  public final CustomSexyTextView originalAmount;

  @NonNull
  public final CustomSexyTextView packageName;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView thumbnailShimmer;

  /**
   * Receives views the subclass has already located; the subclass must pass them in this exact
   * parameter order, because several share the CustomSexyTextView type and a swap would not be
   * caught.
   */
  protected ItemStorePackageType1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView discountedAmount, RelativeLayout itemGridHorizontal,
      CustomSexyTextView noOfTests, CustomSexyTextView originalAmount,
      CustomSexyTextView packageName, ShimmerFrameLayout shimmer, ImageView thumbnail,
      ImageView thumbnailShimmer) {
    // The local field count tells the base class how many observable fields it tracks; the
    // concrete binding passes 0, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.discountedAmount = discountedAmount;
    this.itemGridHorizontal = itemGridHorizontal;
    this.noOfTests = noOfTests;
    this.originalAmount = originalAmount;
    this.packageName = packageName;
    this.shimmer = shimmer;
    this.thumbnail = thumbnail;
    this.thumbnailShimmer = thumbnailShimmer;
  }

  @NonNull
  public static ItemStorePackageType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component from DataBindingUtil, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemStorePackageType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding made for that layout id; the cast relies on this layout mapping to
    // this binding type.
    return ViewDataBinding.<ItemStorePackageType1Binding>inflateInternal(inflater, R.layout.item_store_package_type1, root, attachToRoot, component);
  }
}
