/*
 * Holds twelve views of a cart item layout as public final fields, set once by the protected
 * constructor that subclasses call with the views they have located.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class NewCartTestsContentItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView btnPackageCountPlus;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final AppCompatImageView btnPackageCountMinus;

  @NonNull
  public final LinearLayout packageDetailLayout;

  @NonNull
  public final LinearLayout packageLayout;

  @NonNull
  public final CustomSexyTextView packageCount;

  @NonNull
  public final CustomSexyTextView discountPercent;

  @NonNull
  public final CustomSexyTextView labPrice;

  @NonNull
  public final CustomSexyTextView labOriginalPrice;

  @NonNull
  public final CustomSexyTextView includedTests;

  @NonNull
  public final CustomSexyTextView labTitle;

  /**
   * The parameter names differ from the field names they fill: imgAdd becomes btnPackageCountPlus,
   * imgRemove btnPackageCountMinus, llQuantity packageDetailLayout, rootLayout packageLayout,
   * txtCount packageCount, txtDiscountedPrice labPrice, txtTestCount includedTests and txtTestName
   * labTitle.
   */
  protected NewCartTestsContentItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, AppCompatImageView imgAdd, ImageView imgDelete,
      AppCompatImageView imgRemove, LinearLayout llQuantity, LinearLayout rootLayout,
      CustomSexyTextView txtCount, CustomSexyTextView txtDiscountPercent,
      CustomSexyTextView txtDiscountedPrice, CustomSexyTextView txtOriginalPrice,
      CustomSexyTextView txtTestCount, CustomSexyTextView txtTestName) {
    // _localFieldCount tells the superclass how many observed fields to track; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.btnPackageCountPlus = imgAdd;
    this.imgDelete = imgDelete;
    this.btnPackageCountMinus = imgRemove;
    this.packageDetailLayout = llQuantity;
    this.packageLayout = rootLayout;
    this.packageCount = txtCount;
    this.discountPercent = txtDiscountPercent;
    this.labPrice = txtDiscountedPrice;
    this.labOriginalPrice = txtOriginalPrice;
    this.includedTests = txtTestCount;
    this.labTitle = txtTestName;
  }
}
