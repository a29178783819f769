/*
 * Binds a DoctorReview to a card showing subtopic text, review text, an integer rating and a
 * helpful-count sentence. setDoctorReview stores the review, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2 for a full refresh. executeBindings takes and clears
 * the flags under the lock, derives the values and writes four views when either bit is set. The
 * user name and time views are only exposed as fields and are never written here.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import com.quatevio.patients.R;

public class LayoutItemUserReviewChatDocCardBindingImpl extends LayoutItemUserReviewChatDocCardBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // These views are found by id rather than by binding tag: the user name goes to slot 5 and the
    // review time to slot 6 of the bindings array.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.txt_user_review_name, 5);
    sViewsWithIds.put(R.id.txt_review_time, 6);
  }
  // views
  private final android.widget.LinearLayout mboundView0;
  private final com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular mboundView1;

  public LayoutItemUserReviewChatDocCardBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 the root, 1 the subtopic text, 2 the rating bar, 3 the review text, 4 the
    // helpful text, and 5 and 6 from the id table above.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LayoutItemUserReviewChatDocCardBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[3]
        , (android.widget.RatingBar) bindings[2]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[4]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[6]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[5]
        );
    // Tags are cleared only on the views reached through binding tags, and the id-found user name
    // and time views are left as they are.
    this.reviewText.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[1];
    this.mboundView1.setTag(null);
    this.ratingBar.setTag(null);
    this.helpfulText.setTag(null);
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
    // Only variable id 18 is accepted and cast to DoctorReview, and other ids return false.
    if (18 == variableId) {
      setDoctorReview((com.quatevio.patients.app.doctor.models.DoctorReview) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDoctorReview(
      com.quatevio.patients.app.doctor.models.DoctorReview DoctorReview) {
    this.mDoctorReview = DoctorReview;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With these zero defaults, a null review gives a rating of 0 and the helpful sentence still
    // shows 0 as its count.
    int doctorReviewHelpfulCountInt = 0;
    java.lang.String doctorReviewReview = null;
    java.lang.String stringValueOfDoctorReviewHelpfulCount = null;
    com.quatevio.patients.app.doctor.models.DoctorReview doctorReview = mDoctorReview;
    java.lang.String doctorReviewSubtopicText = null;
    int doctorReviewRatingInt = 0;

    if ((dirtyFlags & 0x3L) != 0) {


      if (doctorReview != null) {
        // read doctorReview.review
        doctorReviewReview = doctorReview.getReview();
        // read doctorReview.helpfulCount
        doctorReviewHelpfulCountInt = doctorReview.getHelpfulCount();
        // read doctorReview.rating
        doctorReviewRatingInt = doctorReview.getRating();
        // read doctorReview.subtopicText
        doctorReviewSubtopicText = doctorReview.getSubtopicText();
      }


      // read (doctorReview.helpfulCount) + (" people found this helpful")
      stringValueOfDoctorReviewHelpfulCount = (doctorReviewHelpfulCountInt) + (" people found this helpful");
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, doctorReviewSubtopicText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewText, doctorReviewReview);
      // The int rating widens to float for setRating, so 4 becomes 4.0.
      androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, doctorReviewRatingInt);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helpfulText, stringValueOfDoctorReviewHelpfulCount);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): doctorReview
      flag 1 (0x2L): null
      flag mapping end*/
}
