/*
 * View-binding class for a layout whose root is a ConstraintLayout holding an AppCompatImageView,
 * a LinearLayout and a custom text view. The static bind method looks up each child by ID under
 * the given root and builds the binding only when all three are found. The container field is the
 * root itself under a second name. A missing child ends the lookup at once and raises a
 * NullPointerException naming the resource of the ID that failed.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public final class LayoutGstoreBenefitsV80Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGoldPlus;

  @NonNull
  public final LinearLayout leftList;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomSexyTextView tvGoldBenefit;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private LayoutGstoreBenefitsV80Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGoldPlus, @NonNull LinearLayout leftList,
      @NonNull ConstraintLayout container, @NonNull CustomSexyTextView tvGoldBenefit) {
    this.rootView = rootView;
    this.ivGoldPlus = ivGoldPlus;
    this.leftList = leftList;
    this.container = container;
    this.tvGoldBenefit = tvGoldBenefit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGstoreBenefitsV80Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out with id still holding the ID it tried.
    // For example, if leftList is absent, id equals R.id.leftList on exit, so the message names
    // exactly that view.
    missingId: {
      id = R.id.iv_gold_plus;
      AppCompatImageView ivGoldPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldPlus == null) {
        break missingId;
      }

      id = R.id.leftList;
      LinearLayout leftList = ViewBindings.findChildViewById(rootView, id);
      if (leftList == null) {
        break missingId;
      }

      // Needs no lookup because it is the root itself; a root of any other type throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvGoldBenefit;
      CustomSexyTextView tvGoldBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldBenefit == null) {
        break missingId;
      }

      return new LayoutGstoreBenefitsV80Binding((ConstraintLayout) rootView, ivGoldPlus, leftList,
          container, tvGoldBenefit);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
