/*
 * Exposes the views of the bottom_sheet_womens_day_offer layout as final fields: a title, a close
 * image, a coupon code text and a copy button. Every static factory ends in the ViewDataBinding
 * helpers bind or inflateInternal with that one layout id. The overloads without a component
 * argument just supply DataBindingUtil's default component. The subclass fills the fields through
 * the protected constructor.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class BottomSheetWomensDayOfferBinding extends ViewDataBinding {
  /**
   * The four view fields are assigned only in the constructor, so their references never change
   * while the binding exists.
   */
  public final CustomSexyButton btnWdCopyCode;

  public final AppCompatImageView ivWdClose;

  public final CustomSexyTextView tvWdCouponCode;

  public final CustomSexyTextView tvWdTitle;

  protected BottomSheetWomensDayOfferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnWdCopyCode, AppCompatImageView ivWdClose,
      CustomSexyTextView tvWdCouponCode, CustomSexyTextView tvWdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWdCopyCode = btnWdCopyCode;
    this.ivWdClose = ivWdClose;
    this.tvWdCouponCode = tvWdCouponCode;
    this.tvWdTitle = tvWdTitle;
  }

  public static BottomSheetWomensDayOfferBinding bind(View view) {
    // For a view that is already inflated from this layout; nothing is inflated again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BottomSheetWomensDayOfferBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetWomensDayOfferBinding bind(View view, Object component) {
    return (BottomSheetWomensDayOfferBinding)bind(component, view, com.quatevio.patients.app.onboardingflow.R.layout.bottom_sheet_womens_day_offer);
  }

  @Deprecated
  public static BottomSheetWomensDayOfferBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return (BottomSheetWomensDayOfferBinding)inflateInternal(inflater, com.quatevio.patients.app.onboardingflow.R.layout.bottom_sheet_womens_day_offer, root, attachToRoot, component);
  }

  public static BottomSheetWomensDayOfferBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetWomensDayOfferBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the result is a detached view tree.
    return (BottomSheetWomensDayOfferBinding)inflateInternal(inflater, com.quatevio.patients.app.onboardingflow.R.layout.bottom_sheet_womens_day_offer, null, false, component);
  }
}
