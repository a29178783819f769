/*
 * Fills FaqsViewHolder's llFaqs and tvTitle from the section layout by id, and clears both on
 * unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class FaqsViewHolder_ViewBinding implements Unbinder {
    private FaqsViewHolder target;

    public FaqsViewHolder_ViewBinding(FaqsViewHolder target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws at bind time, with the field named in the
        // message.
        target.llFaqs = Utils.findRequiredViewAsType(source, R.id.llFaqs, "field 'llFaqs'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqsViewHolder target = this.target;
        // A repeated unbind call throws because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llFaqs = null;
        target.tvTitle = null;
    }
}
