/*
 * Generated-style binding for GoldRenewalDialog: the constructor finds the fifteen required views
 * in the inflated sheet and assigns them to the dialog's package-private fields. No click handlers
 * are wired here, because the dialog sets its own listeners in setClickListeners. unbind, which
 * the dialog calls from onDetach, nulls the fields once and throws if called again.
 */
package com.quatevio.patients.app.screens.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldRenewalDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private GoldRenewalDialog target;

    public GoldRenewalDialog_ViewBinding(GoldRenewalDialog target, View source) {
        this.target = target;

        // A view that is missing or of a different class makes the lookup throw, with the quoted
        // field name in the error message.
        target.renewalHaeding = Utils.findRequiredViewAsType(source, R.id.renewal__text_heading, "field 'renewalHaeding'", CustomSexyTextView.class);
        target.crossBtn = Utils.findRequiredViewAsType(source, R.id.cross_btn, "field 'crossBtn'", ImageView.class);
        target.renewTV = Utils.findRequiredViewAsType(source, R.id.renew_text, "field 'renewTV'", TextView.class);
        target.familyTV = Utils.findRequiredViewAsType(source, R.id.family_tv, "field 'familyTV'", CustomSexyTextView.class);
        target.unlimitedTV = Utils.findRequiredViewAsType(source, R.id.unlimited_tv, "field 'unlimitedTV'", CustomSexyTextView.class);
        target.savingTV = Utils.findRequiredViewAsType(source, R.id.saving_tv, "field 'savingTV'", CustomSexyTextView.class);
        target.healthTV = Utils.findRequiredViewAsType(source, R.id.health_tv, "field 'healthTV'", CustomSexyTextView.class);
        target.goldPriceTV = Utils.findRequiredViewAsType(source, R.id.docs_app_gold_price, "field 'goldPriceTV'", CustomSexyTextView.class);
        target.discountPriceTV = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPriceTV'", CustomSexyTextView.class);
        target.priceAfterDiscountTV = Utils.findRequiredViewAsType(source, R.id.price_after_discount, "field 'priceAfterDiscountTV'", CustomSexyTextView.class);
        target.validTillTV = Utils.findRequiredViewAsType(source, R.id.valid_till_tv, "field 'validTillTV'", CustomSexyTextView.class);
        // The renew button is bound like the other text views; its click listener is set by the
        // dialog itself.
        target.renewGoldButton = Utils.findRequiredViewAsType(source, R.id.renew_gold_again, "field 'renewGoldButton'", CustomSexyTextView.class);
        target.quateVioGoldTV = Utils.findRequiredViewAsType(source, R.id.docs_app_gold_text, "field 'quateVioGoldTV'", CustomSexyTextView.class);
        target.walletContainer = Utils.findRequiredViewAsType(source, R.id.wallet_container, "field 'walletContainer'", RelativeLayout.class);
        target.walletDiscountTV = Utils.findRequiredViewAsType(source, R.id.wallet_discount, "field 'walletDiscountTV'", CustomSexyTextView.class);
    }

    @Override
    public void unbind() {
        GoldRenewalDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind fails at the check above rather
        // than nulling again.
        this.target = null;

        // After this, the dialog's view fields are null until the sheet is bound again in
        // onCreateView.
        target.renewalHaeding = null;
        target.crossBtn = null;
        target.renewTV = null;
        target.familyTV = null;
        target.unlimitedTV = null;
        target.savingTV = null;
        target.healthTV = null;
        target.goldPriceTV = null;
        target.discountPriceTV = null;
        target.priceAfterDiscountTV = null;
        target.validTillTV = null;
        target.renewGoldButton = null;
        target.quateVioGoldTV = null;
        target.walletContainer = null;
        target.walletDiscountTV = null;
    }
}
