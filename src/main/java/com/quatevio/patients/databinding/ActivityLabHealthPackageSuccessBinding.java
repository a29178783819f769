/*
 * Abstract data-binding base for a screen that presents a LabsHealthPackageDataHolder across
 * cards, containers and text views, plus an included toolbar binding. The protected constructor
 * receives thirteen views from a subclass and assigns them to public fields. setDataHolder,
 * implemented by the subclass, is the entry point for supplying the holder that the layout reads
 * through mDataHolder.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;

public abstract class ActivityLabHealthPackageSuccessBinding extends ViewDataBinding {
  @Bindable
  protected LabsHealthPackageDataHolder mDataHolder;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CustomSexyTextView benefitText;

  @NonNull
  public final CardView benefitContainer;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final ToolbarBaseBindingBinding toolbar;

  @NonNull
  public final CustomSexyTextView detailText;

  @NonNull
  public final CustomSexyTextView footerText;

  @NonNull
  public final CustomSexyTextView headerText;

  @NonNull
  public final CustomSexyTextView nameText;

  @NonNull
  public final CustomSexyTextView priceText;

  @NonNull
  public final CustomSexyTextView validityText;

  /**
   * Parameter names differ from the field names: root goes to rootLayout, detailContainer to
   * secondCard and validityContainer to firstContainer. Callers must therefore pass views in
   * parameter order, not field order.
   */
  protected ActivityLabHealthPackageSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout root, CustomSexyTextView benefitText,
      CardView benefitContainer, CardView detailContainer, LinearLayout validityContainer,
      LinearLayout priceContainer, ToolbarBaseBindingBinding toolbar, CustomSexyTextView detailText,
      CustomSexyTextView footerText, CustomSexyTextView headerText, CustomSexyTextView nameText,
      CustomSexyTextView priceText, CustomSexyTextView validityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = root;
    this.benefitText = benefitText;
    this.benefitContainer = benefitContainer;
    this.secondCard = detailContainer;
    this.firstContainer = validityContainer;
    this.priceContainer = priceContainer;
    this.toolbar = toolbar;
    this.detailText = detailText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.validityText = validityText;
  }

  public abstract void setDataHolder(@Nullable LabsHealthPackageDataHolder dataHolder);
}
