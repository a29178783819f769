/*
 * Binds the fragment's three ButterKnife fields from the inflated layout in the constructor, and
 * unbind nulls them so the fragment keeps no references to old views.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class RecommendedPlanForFamilyFragment_ViewBinding implements Unbinder {
    private RecommendedPlanForFamilyFragment target;

    public RecommendedPlanForFamilyFragment_ViewBinding(RecommendedPlanForFamilyFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has a different type.
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", LinearLayout.class);
        target.tvCta = Utils.findRequiredViewAsType(source, R.id.tvCta, "field 'tvCta'", TextView.class);
        target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottomText'", TextView.class);
    }

    @Override
    public void unbind() {
        RecommendedPlanForFamilyFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid = null;
        target.tvCta = null;
        target.bottomText = null;
    }
}
