/*
 * Declares the base binding for a user review row with a rating bar, user name text and review
 * text, plus a bindable Review set through the abstract setReview. Static inflate methods create
 * an instance from layout_item_user_review.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.doctor.models.Review;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;

public abstract class LayoutItemUserReviewBinding extends ViewDataBinding {
  public final RatingBar ratingBar;

  public final CustomRobotoTextViewMedium userNameText;

  public final CustomRobotoTextViewRegular userReviewText;

  @Bindable
  protected Review mReview;

  /**
   * Parameters arrive in the order review text, rating bar, user name, which differs from the
   * field order, and each is assigned to its matching field.
   */
  protected LayoutItemUserReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRobotoTextViewRegular userReviewText, RatingBar ratingBar,
      CustomRobotoTextViewMedium userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.userNameText = userNameText;
    this.userReviewText = userReviewText;
  }

  public abstract void setReview(Review review);

  public static LayoutItemUserReviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemUserReviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    // inflateInternal returns the binding of the inflated layout, which is cast here to this type.
    return (LayoutItemUserReviewBinding) ViewDataBinding.inflateInternal(inflater, com.quatevio.patients.R.layout.layout_item_user_review, root,
        attachToRoot, bindingComponent);
  }
}
