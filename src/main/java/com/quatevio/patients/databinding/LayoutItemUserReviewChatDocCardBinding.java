/*
 * Declares the base binding for a doctor review card with helpful-count, rating, review, time and
 * user name views, plus a bindable DoctorReview set through the abstract setDoctorReview. The
 * inflate overloads build it from layout_item_user_review_chat_doc_card, and the shorter one
 * supplies the default binding component.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.doctor.models.DoctorReview;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;

public abstract class LayoutItemUserReviewChatDocCardBinding extends ViewDataBinding {
  public final CustomRobotoTextViewRegular helpfulText;

  public final RatingBar ratingBar;

  public final CustomRobotoTextViewRegular reviewText;

  public final CustomRobotoTextViewRegular timeText;

  public final CustomRobotoTextViewBold userNameText;

  @Bindable
  protected DoctorReview mDoctorReview;

  /**
   * Constructor parameters come in the order review text, rating bar, helpful text, time text,
   * user name, and each is stored in the field of the same name.
   */
  protected LayoutItemUserReviewChatDocCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomRobotoTextViewRegular reviewText, RatingBar ratingBar,
      CustomRobotoTextViewRegular helpfulText, CustomRobotoTextViewRegular timeText,
      CustomRobotoTextViewBold userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpfulText = helpfulText;
    this.ratingBar = ratingBar;
    this.reviewText = reviewText;
    this.timeText = timeText;
    this.userNameText = userNameText;
  }

  public abstract void setDoctorReview(DoctorReview doctorReview);

  public static LayoutItemUserReviewChatDocCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemUserReviewChatDocCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the card layout into root, attaching it only when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.<LayoutItemUserReviewChatDocCardBinding>inflateInternal(inflater, com.quatevio.patients.R.layout.layout_item_user_review_chat_doc_card, root, attachToRoot, component);
  }
}
