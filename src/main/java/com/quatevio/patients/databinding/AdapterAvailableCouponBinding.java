/*
 * Declares twelve public view fields for a list item layout, among them text views, an image and a
 * button. A generated subclass fills them once through the protected constructor, and there are no
 * bindable variables.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class AdapterAvailableCouponBinding extends ViewDataBinding {
  /**
   * Mapped from the btn_apply view id, so the field name differs from the layout id.
   */
  public final CustomSexyButton applyButton;

  public final LinearLayout ll;

  public final AppCompatImageView ivIcon;

  public final LinearLayout llTopview;

  public final RelativeLayout rlEndview;

  public final LinearLayout rlExpire;

  public final RelativeLayout rlTopview;

  public final CustomSexyTextView tvCouponCode;

  public final CustomSexyTextView tvExpireDate;

  public final CustomSexyTextView tvExpireOn;

  public final CustomSexyTextView tvExtra;

  public final CustomSexyTextView tvOffer;

  /**
   * Arguments arrive in alphabetical field order, not layout order. Each is stored unchanged in
   * its final field for the life of the binding.
   */
  protected AdapterAvailableCouponBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton applyButton, LinearLayout ll,
      AppCompatImageView ivIcon, LinearLayout llTopview, RelativeLayout rlEndview,
      LinearLayout rlExpire, RelativeLayout rlTopview, CustomSexyTextView tvCouponCode,
      CustomSexyTextView tvExpireDate, CustomSexyTextView tvExpireOn, CustomSexyTextView tvExtra,
      CustomSexyTextView tvOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.ll = ll;
    this.ivIcon = ivIcon;
    this.llTopview = llTopview;
    this.rlEndview = rlEndview;
    this.rlExpire = rlExpire;
    this.rlTopview = rlTopview;
    this.tvCouponCode = tvCouponCode;
    this.tvExpireDate = tvExpireDate;
    this.tvExpireOn = tvExpireOn;
    this.tvExtra = tvExtra;
    this.tvOffer = tvOffer;
  }
}
