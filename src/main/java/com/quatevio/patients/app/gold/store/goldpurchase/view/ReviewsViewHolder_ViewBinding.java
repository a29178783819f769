/*
 * Connects a ReviewsViewHolder to its title and review container by id and type at construction,
 * failing if either is missing, and clears both references on unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class ReviewsViewHolder_ViewBinding implements Unbinder {
  private ReviewsViewHolder target;

  public ReviewsViewHolder_ViewBinding(ReviewsViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llReviewContainer = Utils.findRequiredViewAsType(source, R.id.llReviewContainer, "field 'llReviewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewsViewHolder target = this.target;
    // A second unbind throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llReviewContainer = null;
  }
}
