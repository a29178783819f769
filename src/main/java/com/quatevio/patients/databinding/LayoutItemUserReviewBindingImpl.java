/*
 * Binds a doctor Review to a review row: the review text, the star rating and the patient name.
 * setReview stores the review, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears the flags under the lock, reads the three values from
 * the review and writes them to the views when either bit is set.
 */
package com.quatevio.patients.databinding;

import android.view.View;

public class LayoutItemUserReviewBindingImpl extends LayoutItemUserReviewBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  private final android.widget.LinearLayout mboundView0;

  public LayoutItemUserReviewBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 the LinearLayout root, 1 the user name, 2 the rating bar and 3 the review
    // text, as cast in the private constructor.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutItemUserReviewBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[3]
        , (android.widget.RatingBar) bindings[2]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[1]
        );
    this.userReviewText.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ratingBar.setTag(null);
    this.userNameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 18 is accepted and cast to Review, and other ids return false.
    if (18 == variableId) {
      setReview((com.quatevio.patients.app.doctor.models.Review) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setReview(com.quatevio.patients.app.doctor.models.Review Review) {
    this.mReview = Review;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are copied and zeroed under the lock, so a setReview during this pass marks a new
      // bit and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are kept when the review is null, so a null review gives a rating of 0.0 and
    // null for both texts.
    float reviewRating = 0.0f;
    java.lang.String reviewPatientName = null;
    com.quatevio.patients.app.doctor.models.Review review = mReview;
    java.lang.String reviewReview = null;

    // Mask 0x3 matches either bit. For example, flags 0x2 after invalidateAll give 0x2 & 0x3 =
    // 0x2, so all three views are refreshed.
    if ((dirtyFlags & 0x3L) != 0) {


      if (review != null) {
        // read review.patientName
        reviewPatientName = review.getPatientName();
        // read review.rating
        reviewRating = review.getRating();
        // read review.review
        reviewReview = review.getReview();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userReviewText, reviewReview);
      androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, reviewRating);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, reviewPatientName);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): review
      flag 1 (0x2L): null
      flag mapping end*/
}
