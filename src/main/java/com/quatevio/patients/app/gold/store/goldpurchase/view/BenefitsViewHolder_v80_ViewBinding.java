/*
 * Attaches BenefitsViewHolder_v80's title and list fields to their views and detaches them on
 * unbind. The title must be a CustomSexyTextView and the list a LinearLayout in the bound layout,
 * or construction fails. unbind nulls the target before the fields, so a repeated call throws
 * IllegalStateException instead of touching a cleared holder.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class BenefitsViewHolder_v80_ViewBinding implements Unbinder {
  private BenefitsViewHolder_v80 target;

  public BenefitsViewHolder_v80_ViewBinding(BenefitsViewHolder_v80 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, 2131365523, "field 'tvTitle'", CustomSexyTextView.class);
    target.leftList = Utils.findRequiredViewAsType(source, R.id.leftList, "field 'leftList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BenefitsViewHolder_v80 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.leftList = null;
  }
}
