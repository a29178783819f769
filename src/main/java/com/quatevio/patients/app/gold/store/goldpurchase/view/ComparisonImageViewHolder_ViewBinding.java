/*
 * Finds the title text and the comparison image in a ComparisonImageViewHolder's item view, and
 * clears both references on unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class ComparisonImageViewHolder_ViewBinding implements Unbinder {
    private ComparisonImageViewHolder target;

    public ComparisonImageViewHolder_ViewBinding(ComparisonImageViewHolder target, View source) {
        this.target = target;

        // Both ids are required, so a missing view or a view of the wrong type fails while this
        // binding is constructed.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivComparison = Utils.findRequiredViewAsType(source, R.id.ivComparison, "field 'ivComparison'", ImageView.class);
    }

    @Override
    public void unbind() {
        ComparisonImageViewHolder target = this.target;
        // A second unbind throws IllegalStateException, because the first call already cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivComparison = null;
    }
}
