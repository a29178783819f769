/*
 * Declares typed references to a coupon-suggestion sheet's apply button, close icon and three text
 * views, together with one bindable CouponSuggestionsBottomSheet variable. A subclass supplies the
 * views through the protected constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.view.CouponSuggestionsBottomSheet;

public abstract class BottomSheetCouponSuggestionsBinding extends ViewDataBinding {
  public final CustomSexyButton btnApply;

  public final ImageView ivClose;

  public final CustomSexyTextView tvCouponAction;

  public final CustomSexyTextView tvCouponCode;

  public final CustomSexyTextView tvCouponText;

  @Bindable
  protected CouponSuggestionsBottomSheet mCouponSuggestions;

  /**
   * Parameters are ordered differently from the fields. Three of them are CustomSexyTextView, so
   * the subclass must keep this exact sequence; swapped arguments would compile but put the wrong
   * view in each field.
   */
  protected BottomSheetCouponSuggestionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnApply, ImageView ivClose,
      CustomSexyTextView tvCouponCode, CustomSexyTextView tvCouponText,
      CustomSexyTextView tvCouponAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.ivClose = ivClose;
    this.tvCouponCode = tvCouponCode;
    this.tvCouponText = tvCouponText;
    this.tvCouponAction = tvCouponAction;
  }
}
