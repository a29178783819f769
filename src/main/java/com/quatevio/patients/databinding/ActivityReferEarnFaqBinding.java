/*
 * Gives the refer-and-earn FAQ screen typed references to its card, its image, its heading text
 * and three question-and-answer text pairs. A subclass resolves the views and passes them to the
 * protected constructor. That constructor forwards the binding component, root and local field
 * count to ViewDataBinding, then stores each view in its final field.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityReferEarnFaqBinding extends ViewDataBinding {
  public final CardView winTripCard;

  public final AppCompatImageView faqImage;

  public final CustomSexyTextView ans1Text;

  public final CustomSexyTextView ans2Text;

  public final CustomSexyTextView ans3Text;

  public final CustomSexyTextView ques1Text;

  public final CustomSexyTextView ques2Text;

  public final CustomSexyTextView ques3Text;

  public final CustomSexyTextView referFaqText;

  /**
   * Questions and answers share one view type, so swapped arguments would still compile but put
   * answer views into question fields.
   */
  protected ActivityReferEarnFaqBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView winTripCard, AppCompatImageView faqImage,
      CustomSexyTextView ans1Text, CustomSexyTextView ans2Text, CustomSexyTextView ans3Text,
      CustomSexyTextView ques1Text, CustomSexyTextView ques2Text, CustomSexyTextView ques3Text,
      CustomSexyTextView referFaqText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.winTripCard = winTripCard;
    this.faqImage = faqImage;
    this.ans1Text = ans1Text;
    this.ans2Text = ans2Text;
    this.ans3Text = ans3Text;
    this.ques1Text = ques1Text;
    this.ques2Text = ques2Text;
    this.ques3Text = ques3Text;
    this.referFaqText = referFaqText;
  }
}
