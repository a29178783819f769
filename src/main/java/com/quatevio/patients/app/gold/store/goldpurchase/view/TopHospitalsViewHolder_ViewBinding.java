/*
 * Assigns TopHospitalsViewHolder's title and image fields from its item view when ButterKnife.bind
 * runs. It fails if either id is absent or of another type, and it nulls both fields again on
 * unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class TopHospitalsViewHolder_ViewBinding implements Unbinder {
  private TopHospitalsViewHolder target;

  public TopHospitalsViewHolder_ViewBinding(TopHospitalsViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomSexyTextView.class);
    target.ivHospitals = Utils.findRequiredViewAsType(source, R.id.ivHospitals, "field 'ivHospitals'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopHospitalsViewHolder target = this.target;
    // target is cleared first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivHospitals = null;
  }
}
