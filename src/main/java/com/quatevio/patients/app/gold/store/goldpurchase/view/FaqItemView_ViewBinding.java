/*
 * Assigns FaqItemView's six bound views from the inflated accordion layout by id, and clears them
 * on unbind. It is used when FaqItemView.init calls ButterKnife.bind.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FaqItemView_ViewBinding implements Unbinder {
    private FaqItemView target;

    public FaqItemView_ViewBinding(FaqItemView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the requested class. A
        // layout edit that drops one of these views therefore fails when the item is built, not on
        // the first tap.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomSexyTextView.class);
        target.tvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tvTitleNumber, "field 'tvTitleNumber'", CustomSexyTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", CustomSexyTextView.class);
        target.imgPlus = Utils.findRequiredViewAsType(source, R.id.imgPlus, "field 'imgPlus'", ImageView.class);
        // clickView needs no type check because the field is a plain View.
        target.clickView = Utils.findRequiredView(source, R.id.clickView, "field 'clickView'");
        target.elevationView = Utils.findRequiredViewAsType(source, R.id.elevation_view, "field 'elevationView'", CardView.class);
    }

    @Override
    public void unbind() {
        FaqItemView target = this.target;
        // The target is nulled before the fields, so calling unbind a second time throws instead
        // of clearing views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTitleNumber = null;
        target.tvDesc = null;
        target.imgPlus = null;
        target.clickView = null;
        target.elevationView = null;
    }
}
