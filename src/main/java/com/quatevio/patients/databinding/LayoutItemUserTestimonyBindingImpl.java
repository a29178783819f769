/*
 * Binds a Review to a testimony item: location, testimony text and patient name. setReview stores
 * the review, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings copies and clears the flags under the lock, reads the three strings and writes
 * them when either bit is set. The avatar image and inner layout are exposed to callers but not
 * bound.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import com.quatevio.patients.R;

public class LayoutItemUserTestimonyBindingImpl extends LayoutItemUserTestimonyBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The avatar image and inner layout are found by id and placed in slots 4 and 5 of the
    // bindings array.
    sViewsWithIds.put(R.id.img_user_testimony, 4);
    sViewsWithIds.put(R.id.layout_user_testimony, 5);
  }
  // views
  private final android.widget.RelativeLayout mboundView0;
  private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView userLocation;
  private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView userTestimony;

  public LayoutItemUserTestimonyBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: 0 the RelativeLayout root, 1 patient name, 2 location, 3 testimony text, and 4
    // and 5 from the id table.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LayoutItemUserTestimonyBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        );
    // Tags are cleared only on the four views reached by binding tag, not on the two found by id.
    this.patientNameText.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.userLocation = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2];
    this.userLocation.setTag(null);
    this.userTestimony = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3];
    this.userTestimony.setTag(null);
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
    // Only variable id 19 is accepted here and cast to Review, and other ids return false.
    if (19 == variableId) {
      setReview((com.quatevio.patients.app.doctor.models.Review) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReview(com.quatevio.patients.app.doctor.models.Review Review) {
    this.mReview = Review;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // The same id 19 is reported through notifyPropertyChanged so observers of this property are
    // told.
    notifyPropertyChanged(19);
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
    com.quatevio.patients.app.doctor.models.Review review = mReview;
    // All three strings stay null when the review is null, and null is then passed to each text
    // view.
    java.lang.String reviewLocation = null;
    java.lang.String reviewReview = null;
    java.lang.String reviewPatientName = null;

    // Mask 0x3 tests both bits. For example, flags 0x1 after setReview give 0x1 & 0x3 = 0x1, so
    // the reads and writes run, while flags of 0 skip both blocks.
    if ((dirtyFlags & 0x3L) != 0) {


      if (review != null) {
        // read review.location
        reviewLocation = review.getLocation();
        // read review.review
        reviewReview = review.getReview();
        // read review.patientName
        reviewPatientName = review.getPatientName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userLocation, reviewLocation);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userTestimony, reviewReview);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientNameText, reviewPatientName);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): review
      flag 1 (0x2L): null
      flag mapping end*/
}
