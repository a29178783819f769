/*
 * Connects GoodRatingBottomSheet's two annotated fields to their views. The constructor looks each
 * one up by id in the inflated root and casts it, and unbind clears them again. It is created when
 * ButterKnife.bind runs on the sheet and is returned as the sheet's Unbinder.
 */
package com.quatevio.patients.app.rating;

import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class GoodRatingBottomSheet_ViewBinding implements Unbinder {
  private GoodRatingBottomSheet target;

  public GoodRatingBottomSheet_ViewBinding(GoodRatingBottomSheet target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, naming the field.
    target.submitFeebackButton = Utils.findRequiredViewAsType(source, R.id.submit_feedback_button, "field 'submitFeebackButton'", AppCompatButton.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar_app, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    GoodRatingBottomSheet target = this.target;
    // One-shot: a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitFeebackButton = null;
    target.ratingBar = null;
  }
}
