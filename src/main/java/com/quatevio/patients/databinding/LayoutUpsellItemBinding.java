/*
 * Abstract data-binding holder for an upsell item layout. It exposes eight child views as public
 * final fields and keeps the bound UpSellPackage in mUpSellPackage. A concrete subclass supplies
 * the views through the constructor and implements setUpSellPackage, which pushes the package's
 * text into those views.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.screens.home.upsell.UpSellPackage;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutUpsellItemBinding extends ViewDataBinding {
  @NonNull
  public final Button cta1Button;

  @NonNull
  public final Button cta2Button;

  @NonNull
  public final CircleImageView packageImage;

  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final CustomRobotoTextViewMedium descText;

  @NonNull
  public final CustomRobotoTextViewMedium originalPriceText;

  @NonNull
  public final CustomRobotoTextViewBold priceText;

  @NonNull
  public final CustomRobotoTextViewMedium subTitleText;

  @Bindable
  protected UpSellPackage mUpSellPackage;

  /**
   * The concrete binding calls this after it has located every view. _localFieldCount goes to
   * ViewDataBinding unchanged, and the eight views are stored exactly as passed.
   */
  protected LayoutUpsellItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cta1Button, Button cta2Button, CircleImageView packageImage,
      LinearLayout seeMoreLayout, CustomRobotoTextViewMedium descText,
      CustomRobotoTextViewMedium originalPriceText, CustomRobotoTextViewBold priceText,
      CustomRobotoTextViewMedium subTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cta1Button = cta1Button;
    this.cta2Button = cta2Button;
    this.packageImage = packageImage;
    this.seeMoreLayout = seeMoreLayout;
    this.descText = descText;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.subTitleText = subTitleText;
  }

  /**
   * Implementations store the package, mark it dirty and schedule a rebind. A null argument is
   * accepted.
   */
  public abstract void setUpSellPackage(@Nullable UpSellPackage upSellPackage);
}
