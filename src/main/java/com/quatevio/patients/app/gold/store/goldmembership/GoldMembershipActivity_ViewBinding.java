/*
 * Binds GoldMembershipActivity's annotated view fields through ButterKnife. The constructor looks
 * up each id in the source view and assigns it to the matching field, and throws if a required
 * view is missing or has the wrong type. unbind clears every field and the target, so it can be
 * called only once.
 */
package com.quatevio.patients.app.gold.store.goldmembership;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

/**
 * The target field doubles as the bound-state marker: it is non-null while bindings are live.
 */
public class GoldMembershipActivity_ViewBinding implements Unbinder {
    private GoldMembershipActivity target;

    /**
     * Each lookup names its field so that a missing view yields a readable error. The typed
     * variant also checks the view class before casting.
     */
    public GoldMembershipActivity_ViewBinding(GoldMembershipActivity target, View source) {
        this.target = target;

        target.llBenefits = Utils.findRequiredView(source, R.id.llBenefits, "field 'llBenefits'");
        target.cardBackgroundView = Utils.findRequiredView(source, R.id.cardBackgroundView, "field 'cardBackgroundView'");
        target.llHistory = Utils.findRequiredView(source, R.id.llHistory, "field 'llHistory'");
        target.familyprompt = Utils.findRequiredView(source, R.id.familyprompt, "field 'familyprompt'");
        target.benifitsHolder = Utils.findRequiredViewAsType(source, R.id.leftList, "field 'benifitsHolder'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvEndMYFreeTrail = Utils.findRequiredViewAsType(source, R.id.tvEndMYFreeTrail, "field 'tvEndMYFreeTrail'", CustomSexyTextView.class);
        target.tvEndMYFreeTrailWarning = Utils.findRequiredViewAsType(source, R.id.tvEndMYFreeTrailWarning, "field 'tvEndMYFreeTrailWarning'", CustomSexyTextView.class);
        target.btn_cancel_membership = Utils.findRequiredViewAsType(source, R.id.btn_cancel_membership, "field 'btn_cancel_membership'", CustomSexyTextView.class);
        target.cardUnSubscribe = Utils.findRequiredViewAsType(source, R.id.cardUnSubscribe, "field 'cardUnSubscribe'", CardView.class);
        target.linGoldTrail = Utils.findRequiredViewAsType(source, R.id.linGoldTrail, "field 'linGoldTrail'", LinearLayout.class);
        target.tvGoldYearlyPrice = Utils.findRequiredViewAsType(source, R.id.tvGoldYearlyPrice, "field 'tvGoldYearlyPrice'", CustomSexyTextView.class);
        target.tvGoldTrailRenewal = Utils.findRequiredViewAsType(source, R.id.tvGoldTrailRenewal, "field 'tvGoldTrailRenewal'", CustomSexyTextView.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds references to its views.
     */
    @Override
    public void unbind() {
        GoldMembershipActivity target = this.target;
        // A second call finds target already null and throws instead of silently repeating.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llBenefits = null;
        target.cardBackgroundView = null;
        target.llHistory = null;
        target.familyprompt = null;
        target.benifitsHolder = null;
        target.tvTitle = null;
        target.tvEndMYFreeTrail = null;
        target.tvEndMYFreeTrailWarning = null;
        target.btn_cancel_membership = null;
        target.cardUnSubscribe = null;
        target.linGoldTrail = null;
        target.tvGoldYearlyPrice = null;
        target.tvGoldTrailRenewal = null;
    }
}
