package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

/**
 * Holds the views of a cart test row. Each field is final and set once in the constructor.
 */
public abstract class NewCartTestsContentItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgAdd;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgRemove;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CustomSexyTextView txtCount;

  @NonNull
  public final CustomSexyTextView txtDiscountPercent;

  @NonNull
  public final CustomSexyTextView txtDiscountedPrice;

  @NonNull
  public final CustomSexyTextView txtOriginalPrice;

  @NonNull
  public final CustomSexyTextView txtTestCount;

  @NonNull
  public final CustomSexyTextView txtTestName;

  /**
   * The generated Impl passes the views by position, so this parameter order must match the casts
   * there. A reordering compiles but swaps views of the same type.
   */
  protected NewCartTestsContentItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatImageView imgAdd, ImageView imgDelete,
      AppCompatImageView imgRemove, LinearLayout llQuantity, LinearLayout rootLayout,
      CustomSexyTextView txtCount, CustomSexyTextView txtDiscountPercent,
      CustomSexyTextView txtDiscountedPrice, CustomSexyTextView txtOriginalPrice,
      CustomSexyTextView txtTestCount, CustomSexyTextView txtTestName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.imgAdd = imgAdd;
    this.imgDelete = imgDelete;
    this.imgRemove = imgRemove;
    this.llQuantity = llQuantity;
    this.rootLayout = rootLayout;
    this.txtCount = txtCount;
    this.txtDiscountPercent = txtDiscountPercent;
    this.txtDiscountedPrice = txtDiscountedPrice;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtTestCount = txtTestCount;
    this.txtTestName = txtTestName;
  }
}
