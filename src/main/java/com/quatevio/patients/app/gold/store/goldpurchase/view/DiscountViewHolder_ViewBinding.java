/*
 * Looks up the six discount card text views in a DiscountViewHolder's item view and assigns them
 * to its fields. Unbinding later nulls all six fields and drops the target, so the holder no
 * longer refers to those views.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class DiscountViewHolder_ViewBinding implements Unbinder {
    private DiscountViewHolder target;

    public DiscountViewHolder_ViewBinding(DiscountViewHolder target, View source) {
        this.target = target;

        // Every lookup is required: if any of the six ids is missing from the layout, or is not a
        // TextView, construction fails and names the field in its message.
        target.gold_price = Utils.findRequiredViewAsType(source, R.id.gold_price, "field 'gold_price'", TextView.class);
        target.gold_discount = Utils.findRequiredViewAsType(source, R.id.gold_discount, "field 'gold_discount'", TextView.class);
        target.gold_final_price = Utils.findRequiredViewAsType(source, R.id.gold_final_price, "field 'gold_final_price'", TextView.class);
        target.gold_static_discount = Utils.findRequiredViewAsType(source, R.id.gold_static_discount, "field 'gold_static_discount'", TextView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscountViewHolder target = this.target;
        // The cleared target marks the binding as used up, so calling unbind a second time throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gold_price = null;
        target.gold_discount = null;
        target.gold_final_price = null;
        target.gold_static_discount = null;
        target.tv_subtitle = null;
        target.tvTitle = null;
    }
}
