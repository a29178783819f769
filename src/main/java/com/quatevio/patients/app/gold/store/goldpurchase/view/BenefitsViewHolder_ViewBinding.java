/*
 * Attaches BenefitsViewHolder's title and list fields to their views and detaches them on unbind.
 * Each lookup is required and type-checked, so the layout must contain both views with matching
 * types. unbind clears the target first, so calling it twice throws IllegalStateException.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class BenefitsViewHolder_ViewBinding implements Unbinder {
  private BenefitsViewHolder target;

  public BenefitsViewHolder_ViewBinding(BenefitsViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, 2131365523, "field 'tvTitle'", TextView.class);
    target.leftList = Utils.findRequiredViewAsType(source, R.id.leftList, "field 'leftList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BenefitsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.leftList = null;
  }
}
