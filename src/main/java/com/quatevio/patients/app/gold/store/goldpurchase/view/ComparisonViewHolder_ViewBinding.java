/*
 * Finds the title and the two column layouts in a ComparisonViewHolder's item view, and nulls all
 * three fields on unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class ComparisonViewHolder_ViewBinding implements Unbinder {
    private ComparisonViewHolder target;

    public ComparisonViewHolder_ViewBinding(ComparisonViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so the layout must contain all three ids with matching view
        // types, or construction fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.clinicList = Utils.findRequiredViewAsType(source, R.id.clinicList, "field 'clinicList'", LinearLayout.class);
        target.goldList = Utils.findRequiredViewAsType(source, R.id.goldList, "field 'goldList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ComparisonViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException, since the target reference is dropped on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.clinicList = null;
        target.goldList = null;
    }
}
