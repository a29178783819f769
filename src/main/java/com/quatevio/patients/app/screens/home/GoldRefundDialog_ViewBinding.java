/*
 * Generated-style binding for GoldRefundDialog: the constructor finds each required view in the
 * source view and assigns it to the dialog's fields, and it wires the close button to the dialog's
 * closeThree method. unbind reverses this by nulling every field and removing the close listener,
 * and a second call throws.
 */
package com.quatevio.patients.app.screens.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class GoldRefundDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a repeated unbind is detected.
     */
    private GoldRefundDialog target;

    /**
     * Held only so that unbind can clear its click listener.
     */
    private View closeButton;

    public GoldRefundDialog_ViewBinding(GoldRefundDialog target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes the lookup throw; the quoted
        // description names the field in that error message.
        target.goldBenefitsStatic = Utils.findRequiredViewAsType(source, R.id.gold_benefits_static, "field 'goldBenefitsStatic'", AppCompatTextView.class);
        target.goldBanner = Utils.findRequiredViewAsType(source, R.id.gold_banner, "field 'goldBanner'", AppCompatTextView.class);
        target.goldStaticDiscount = Utils.findRequiredViewAsType(source, R.id.gold_static_discount, "field 'goldStaticDiscount'", AppCompatTextView.class);
        target.goldBenefits = Utils.findRequiredViewAsType(source, R.id.gold_benefits, "field 'goldBenefits'", LinearLayout.class);
        target.goldLeftList = Utils.findRequiredViewAsType(source, R.id.leftList, "field 'goldLeftList'", LinearLayout.class);
        target.goldRightList = Utils.findRequiredViewAsType(source, R.id.rightList, "field 'goldRightList'", LinearLayout.class);
        target.goldCTA = Utils.findRequiredViewAsType(source, R.id.gold_cta, "field 'goldCTA'", AppCompatTextView.class);
        target.goldPrice = Utils.findRequiredViewAsType(source, R.id.gold_price, "field 'goldPrice'", AppCompatTextView.class);
        target.goldDiscount = Utils.findRequiredViewAsType(source, R.id.gold_discount, "field 'goldDiscount'", AppCompatTextView.class);
        // goldLayout is looked up as a plain View, so no type check is made for it.
        target.goldLayout = Utils.findRequiredView(source, R.id.layout_gold, "field 'goldLayout'");

        View view;
        view = Utils.findRequiredView(source, R.id.gold_button_close_three, "method 'closeThree'");
        closeButton = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // on the close button does not call closeThree twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeThree(v);
            }
        });
    }

    @Override
    public void unbind() {
        GoldRefundDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails fast at the check above.
        this.target = null;

        // Nulling the views lets GoldRefundDialog's null checks on goldBenefits and goldCTA turn
        // late callbacks into no-ops.
        target.goldBenefitsStatic = null;
        target.goldBanner = null;
        target.goldStaticDiscount = null;
        target.goldBenefits = null;
        target.goldLeftList = null;
        target.goldRightList = null;
        target.goldCTA = null;
        target.goldPrice = null;
        target.goldDiscount = null;
        target.goldLayout = null;

        // Removes the listener so the close button no longer calls back into the dialog after
        // unbinding.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
