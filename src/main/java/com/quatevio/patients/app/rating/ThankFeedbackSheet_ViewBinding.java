/*
 * Connects ThankFeedbackSheet's crossBtn field to its ImageView when ButterKnife.bind runs, and
 * clears it again on unbind.
 */
package com.quatevio.patients.app.rating;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class ThankFeedbackSheet_ViewBinding implements Unbinder {
  private ThankFeedbackSheet target;

  public ThankFeedbackSheet_ViewBinding(ThankFeedbackSheet target, View source) {
    this.target = target;

    // Throws if the cross view is missing or is not an ImageView.
    target.crossBtn = Utils.findRequiredViewAsType(source, R.id.feedback_cross_btn, "field 'crossBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThankFeedbackSheet target = this.target;
    // A second unbind throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crossBtn = null;
  }
}
