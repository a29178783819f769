/*
 * Binds the views of PayDetailsFragment into its fields, then clears them again. The constructor
 * looks up seventeen views by id in the source view and stores each in the matching field of the
 * target. unbind nulls those same fields and drops the target, so the bindings are cleared once
 * and a second call throws.
 */
package com.quatevio.patients.app.payment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class PayDetailsFragment_ViewBinding implements Unbinder {
    private PayDetailsFragment target;

    /**
     * Each Utils.findRequiredViewAsType call fails with an exception if its id is missing from
     * source or has another view type; the quoted field name is used in that message. The target
     * is kept so that unbind can clear it.
     */
    public PayDetailsFragment_ViewBinding(PayDetailsFragment target, View source) {
        this.target = target;

        target.ic_check_silver = Utils.findRequiredViewAsType(source, R.id.ic_check_silver, "field 'ic_check_silver'", AppCompatImageView.class);
        target.ic_gold_check = Utils.findRequiredViewAsType(source, R.id.ic_gold_check, "field 'ic_gold_check'", AppCompatImageView.class);
        target.img_savings = Utils.findRequiredViewAsType(source, R.id.img_savings, "field 'img_savings'", AppCompatImageView.class);
        target.rv_benefit_list = Utils.findRequiredViewAsType(source, R.id.rv_benefit_list, "field 'rv_benefit_list'", RecyclerView.class);
        target.txt_silver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txt_silver'", CustomSexyTextView.class);
        target.txt_silver_duration = Utils.findRequiredViewAsType(source, R.id.txt_silver_duration, "field 'txt_silver_duration'", CustomSexyTextView.class);
        target.txt_silver_price_discouted = Utils.findRequiredViewAsType(source, R.id.txt_silver_price_discouted, "field 'txt_silver_price_discouted'", CustomSexyTextView.class);
        target.txt_silver_price_original = Utils.findRequiredViewAsType(source, R.id.txt_silver_price_original, "field 'txt_silver_price_original'", CustomSexyTextView.class);
        target.txt_gold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txt_gold'", CustomSexyTextView.class);
        target.txt_gold_duration = Utils.findRequiredViewAsType(source, R.id.txt_gold_duration, "field 'txt_gold_duration'", CustomSexyTextView.class);
        target.txt_gold_price_discounted = Utils.findRequiredViewAsType(source, R.id.txt_gold_price_discounted, "field 'txt_gold_price_discounted'", CustomSexyTextView.class);
        target.txt_gold_price_original = Utils.findRequiredViewAsType(source, R.id.txt_gold_price_original, "field 'txt_gold_price_original'", CustomSexyTextView.class);
        target.txt_benefits = Utils.findRequiredViewAsType(source, R.id.txt_benefits, "field 'txt_benefits'", CustomSexyTextView.class);
        target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", CustomSexyTextView.class);
        target.txt_subtext = Utils.findRequiredViewAsType(source, R.id.txt_subtext, "field 'txt_subtext'", CustomSexyTextView.class);
        target.layout_gold = Utils.findRequiredViewAsType(source, R.id.layout_gold, "field 'layout_gold'", LinearLayout.class);
        target.layout_silver = Utils.findRequiredViewAsType(source, R.id.layout_silver, "field 'layout_silver'", LinearLayout.class);
    }

    /**
     * Nulling the target first means a repeated call hits the "Bindings already cleared." check.
     * Clearing every field stops the fragment from holding views after they are released.
     */
    @Override
    public void unbind() {
        PayDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ic_check_silver = null;
        target.ic_gold_check = null;
        target.img_savings = null;
        target.rv_benefit_list = null;
        target.txt_silver = null;
        target.txt_silver_duration = null;
        target.txt_silver_price_discouted = null;
        target.txt_silver_price_original = null;
        target.txt_gold = null;
        target.txt_gold_duration = null;
        target.txt_gold_price_discounted = null;
        target.txt_gold_price_original = null;
        target.txt_benefits = null;
        target.txt_header = null;
        target.txt_subtext = null;
        target.layout_gold = null;
        target.layout_silver = null;
    }
}
