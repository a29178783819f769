/*
 * Connects one cell holder of the price grid adapter to its container view. The view is looked up
 * by id and type at construction, and the reference is dropped on unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class PriceComparisonViewHolder$StaggeredGridAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PriceComparisonViewHolder.StaggeredGridAdapter.MyViewHolder target;

  public PriceComparisonViewHolder$StaggeredGridAdapter$MyViewHolder_ViewBinding(
      PriceComparisonViewHolder.StaggeredGridAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PriceComparisonViewHolder.StaggeredGridAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls the target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
