/*
 * Declares the base binding for a user testimony item with a patient name text, a circular avatar
 * image and an inner layout, plus a bindable Review set through the abstract setReview.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctor.models.Review;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutItemUserTestimonyBinding extends ViewDataBinding {
  public final CustomSexyTextView patientNameText;

  public final CircleImageView avatarImage;

  public final LinearLayout layoutUserTestimony;

  @Bindable
  protected Review mReview;

  /**
   * The imgUserTestimony argument is stored as avatarImage, and the other two arguments keep their
   * names as fields.
   */
  protected LayoutItemUserTestimonyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView patientNameText, CircleImageView imgUserTestimony,
      LinearLayout layoutUserTestimony) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patientNameText = patientNameText;
    this.avatarImage = imgUserTestimony;
    this.layoutUserTestimony = layoutUserTestimony;
  }

  public abstract void setReview(Review review);
}
