/*
 * Binds and releases the two view fields of FamilyFlowPresciptionListingActivity for ButterKnife.
 * The constructor looks up each view by id and type, passing a field description for use if the
 * lookup fails. unbind clears the fields and can run only once, throwing IllegalStateException on
 * a second call.
 */
package com.quatevio.patients.app.familyFlow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FamilyFlowPresciptionListingActivity_ViewBinding implements Unbinder {
    private FamilyFlowPresciptionListingActivity target;

    public FamilyFlowPresciptionListingActivity_ViewBinding(FamilyFlowPresciptionListingActivity target, View source) {
        this.target = target;

        target.prescriptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.prescription_recycler_view, "field 'prescriptionRecyclerView'", RecyclerView.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", CustomSexyTextView.class);
    }

    @Override
    public void unbind() {
        FamilyFlowPresciptionListingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the null check above.
        this.target = null;

        target.prescriptionRecyclerView = null;
        target.tv_toolbar_title = null;
    }
}
