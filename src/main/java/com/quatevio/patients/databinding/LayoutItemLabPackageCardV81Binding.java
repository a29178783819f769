/*
 * Declares the typed view handles and the bindable package model for a lab package card, and its
 * Impl subclass does the inflation and binding. The Impl builds a view array from the layout and
 * hands the entries to this constructor in a fixed order. Its executeBindings reads mPackageModel
 * to set the title, prices, includes and usage texts and to toggle the two price containers. Each
 * view field is final and non-null and is assigned once here.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

public abstract class LayoutItemLabPackageCardV81Binding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView bookTestButton;

  @NonNull
  public final CustomSexyTextView labTitleText;

  @NonNull
  public final LinearLayout goldPriceContainer;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final LinearLayout originalPriceContainer;

  @NonNull
  public final CustomSexyTextView goldPriceText;

  @NonNull
  public final CustomSexyTextView packageIncludesText;

  @NonNull
  public final CustomSexyTextView noOfUsagesText;

  @NonNull
  public final CustomSexyTextView originalPriceText;

  @NonNull
  public final CustomSexyTextView originalPriceGoldText;

  @NonNull
  public final CustomSexyTextView labPriceText;

  @Bindable
  protected LabsHealthPackageModel mPackageModel;

  /**
   * Arguments must match the order in which the Impl casts its bindings array; the Impl passes 0
   * for _localFieldCount because no observable fields are watched.
   */
  protected LayoutItemLabPackageCardV81Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView bookTestButton, CustomSexyTextView labTitleText,
      LinearLayout goldPriceContainer, ImageView thumbImage, LinearLayout originalPriceContainer,
      CustomSexyTextView goldPriceText, CustomSexyTextView packageIncludesText,
      CustomSexyTextView noOfUsagesText, CustomSexyTextView originalPriceText,
      CustomSexyTextView originalPriceGoldText, CustomSexyTextView labPriceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookTestButton = bookTestButton;
    this.labTitleText = labTitleText;
    this.goldPriceContainer = goldPriceContainer;
    this.thumbImage = thumbImage;
    this.originalPriceContainer = originalPriceContainer;
    this.goldPriceText = goldPriceText;
    this.packageIncludesText = packageIncludesText;
    this.noOfUsagesText = noOfUsagesText;
    this.originalPriceText = originalPriceText;
    this.originalPriceGoldText = originalPriceGoldText;
    this.labPriceText = labPriceText;
  }
}
