package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

/**
 * Holds the six views of the why section; subclasses supply them through the constructor.
 */
public abstract class LayoutLabPackageWhyBinding extends ViewDataBinding {
  @NonNull
  public final CustomRobotoTextViewMedium customRobotoTextView;

  @NonNull
  public final ImageView imgWhyAlcohol;

  @NonNull
  public final ImageView imgWhyFamily;

  @NonNull
  public final ImageView imgWhyOverweight;

  @NonNull
  public final ImageView imgWhyStress;

  @NonNull
  public final ImageView imgWhyWeakness;

  /**
   * Arguments are matched by position, not name: the text view first, then the five images in
   * alphabetical order.
   */
  protected LayoutLabPackageWhyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRobotoTextViewMedium customRobotoTextView, ImageView imgWhyAlcohol, ImageView imgWhyFamily,
      ImageView imgWhyOverweight, ImageView imgWhyStress, ImageView imgWhyWeakness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customRobotoTextView = customRobotoTextView;
    this.imgWhyAlcohol = imgWhyAlcohol;
    this.imgWhyFamily = imgWhyFamily;
    this.imgWhyOverweight = imgWhyOverweight;
    this.imgWhyStress = imgWhyStress;
    this.imgWhyWeakness = imgWhyWeakness;
  }
}
