/*
 * Finds the pager and the page indicator by id in a CarousalViewHolder's item view, and nulls both
 * fields on unbind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CirclePageIndicator;

public class CarousalViewHolder_ViewBinding implements Unbinder {
    private CarousalViewHolder target;

    public CarousalViewHolder_ViewBinding(CarousalViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view with that id is missing or has another type, so
        // the layout must contain both views.
        target.vpCarousal = Utils.findRequiredViewAsType(source, R.id.vpCarousal, "field 'vpCarousal'", ViewPager.class);
        target.cpiIndicator = Utils.findRequiredViewAsType(source, R.id.cpiIndicator, "field 'cpiIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        CarousalViewHolder target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpCarousal = null;
        target.cpiIndicator = null;
    }
}
