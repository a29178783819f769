/*
 * Abstract data binding that exposes one medium-weight text view and five image views of a layout
 * as final fields. A generated subclass fills those fields from the view tree through the
 * protected constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

public abstract class LayoutLabPackageWhyBinding extends ViewDataBinding {
  @NonNull
  public final CustomRobotoTextViewMedium customRobotoTextView;

  @NonNull
  public final ImageView imageAlcohol;

  @NonNull
  public final ImageView imageFamily;

  @NonNull
  public final ImageView imageOverweight;

  @NonNull
  public final ImageView imageStressLife;

  @NonNull
  public final ImageView imageWeakness;

  /**
   * Parameter names differ from field names: each imgWhy view goes into the matching image field,
   * and the stress view is stored as imageStressLife. The field count is passed straight to
   * ViewDataBinding.
   */
  protected LayoutLabPackageWhyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRobotoTextViewMedium customRobotoTextView, ImageView imgWhyAlcohol, ImageView imgWhyFamily,
      ImageView imgWhyOverweight, ImageView imgWhyStress, ImageView imgWhyWeakness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customRobotoTextView = customRobotoTextView;
    this.imageAlcohol = imgWhyAlcohol;
    this.imageFamily = imgWhyFamily;
    this.imageOverweight = imgWhyOverweight;
    this.imageStressLife = imgWhyStress;
    this.imageWeakness = imgWhyWeakness;
  }
}
