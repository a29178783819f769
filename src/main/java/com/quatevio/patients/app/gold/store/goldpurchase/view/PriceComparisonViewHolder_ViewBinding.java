/*
 * Binds every annotated view of PriceComparisonViewHolder. The constructor looks each id up in the
 * item view and casts it to the field's type, and unbind nulls them all again. A missing id or a
 * view of the wrong type fails at construction, so the layout and the field types must match. This
 * covers both the default and the personalized form, so the item layout has to contain every one
 * of these views even though only one form is visible at a time.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class PriceComparisonViewHolder_ViewBinding implements Unbinder {
  private PriceComparisonViewHolder target;

  public PriceComparisonViewHolder_ViewBinding(PriceComparisonViewHolder target, View source) {
    // The target is kept only so unbind can reach it later.
    this.target = target;

    // This field is a plain View, so it is looked up without a type check.
    target.default_layout = Utils.findRequiredView(source, R.id.default_layout, "field 'default_layout'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.basicSubtitle = Utils.findRequiredViewAsType(source, R.id.basicSubtitle, "field 'basicSubtitle'", TextView.class);
    target.goldSubtitle = Utils.findRequiredViewAsType(source, R.id.goldSubtitle, "field 'goldSubtitle'", TextView.class);
    target.goldTitle = Utils.findRequiredViewAsType(source, R.id.goldTitle, "field 'goldTitle'", TextView.class);
    target.basicTitle = Utils.findRequiredViewAsType(source, R.id.basicTitle, "field 'basicTitle'", TextView.class);
    target.recyclerViewBasic = Utils.findRequiredViewAsType(source, R.id.recyclerViewBasic, "field 'recyclerViewBasic'", RecyclerView.class);
    target.recyclerViewGold = Utils.findRequiredViewAsType(source, R.id.recyclerViewGold, "field 'recyclerViewGold'", RecyclerView.class);
    target.your_family_v86 = Utils.findRequiredViewAsType(source, R.id.your_family_v86, "field 'your_family_v86'", TextView.class);
    target.goldPricev86 = Utils.findRequiredViewAsType(source, R.id.goldPricev86, "field 'goldPricev86'", TextView.class);
    target.sub_indi_v86 = Utils.findRequiredViewAsType(source, R.id.sub_indi_v86, "field 'sub_indi_v86'", TextView.class);
    target.sub_gold_v86 = Utils.findRequiredViewAsType(source, R.id.sub_gold_v86, "field 'sub_gold_v86'", TextView.class);
    target.indiPricev86 = Utils.findRequiredViewAsType(source, R.id.indiPricev86, "field 'indiPricev86'", TextView.class);
    target.diseaseGrid = Utils.findRequiredViewAsType(source, R.id.diseaseGrid, "field 'diseaseGrid'", LinearLayout.class);
    target.diseaseGrid1 = Utils.findRequiredViewAsType(source, R.id.diseaseGrid1, "field 'diseaseGrid1'", LinearLayout.class);
    // Any ViewGroup subclass satisfies this field, unlike the grid rows, which must be
    // LinearLayout.
    target.priceCompare_v86 = Utils.findRequiredViewAsType(source, R.id.priceCompare_v86, "field 'priceCompare_v86'", ViewGroup.class);
    target.diseaseGrid2 = Utils.findRequiredViewAsType(source, R.id.diseaseGrid2, "field 'diseaseGrid2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PriceComparisonViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a bind call on the holder would fail on the null views.
    target.default_layout = null;
    target.tvTitle = null;
    target.basicSubtitle = null;
    target.goldSubtitle = null;
    target.goldTitle = null;
    target.basicTitle = null;
    target.recyclerViewBasic = null;
    target.recyclerViewGold = null;
    target.your_family_v86 = null;
    target.goldPricev86 = null;
    target.sub_indi_v86 = null;
    target.sub_gold_v86 = null;
    target.indiPricev86 = null;
    target.diseaseGrid = null;
    target.diseaseGrid1 = null;
    target.priceCompare_v86 = null;
    target.diseaseGrid2 = null;
  }
}
