/*
 * Holds typed references to eleven views of a plan layout: a title, two icons, price and offer
 * containers, and text views for the price and for the plan's name, duration, price and note. A
 * data-binding subclass supplies these views through the protected constructor. No bindable
 * variables are declared, so the class carries views only.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ContentGoldGorOneMonthBinding extends ViewDataBinding {
  public final ImageView ivIconOne;

  public final ImageView ivIconTwo;

  public final LinearLayout layoutPrice;

  public final RelativeLayout rlOffer;

  public final RelativeLayout rlPlan;

  public final CustomSexyTextView tvPlanDuration;

  public final CustomSexyTextView tvPlanName;

  public final CustomSexyTextView tvPlanNote;

  public final CustomSexyTextView tvPlanPrice;

  public final CustomSexyTextView tvPrice;

  public final CustomSexyTextView tvTitle;

  /**
   * The first three arguments go straight to ViewDataBinding, and the remaining eleven are stored
   * in fields. Their order differs from the declaration order, and six are CustomSexyTextView, so
   * a subclass that passes them out of sequence still compiles but fills the wrong fields.
   */
  protected ContentGoldGorOneMonthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView tvTitle, ImageView ivIconOne, ImageView ivIconTwo,
      LinearLayout layoutPrice, CustomSexyTextView tvPrice, RelativeLayout rlOffer,
      RelativeLayout rlPlan, CustomSexyTextView tvPlanName, CustomSexyTextView tvPlanDuration,
      CustomSexyTextView tvPlanPrice, CustomSexyTextView tvPlanNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.ivIconOne = ivIconOne;
    this.ivIconTwo = ivIconTwo;
    this.layoutPrice = layoutPrice;
    this.tvPrice = tvPrice;
    this.rlOffer = rlOffer;
    this.rlPlan = rlPlan;
    this.tvPlanName = tvPlanName;
    this.tvPlanDuration = tvPlanDuration;
    this.tvPlanPrice = tvPlanPrice;
    this.tvPlanNote = tvPlanNote;
  }
}
