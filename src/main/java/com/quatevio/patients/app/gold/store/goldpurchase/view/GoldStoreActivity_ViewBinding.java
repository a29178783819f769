/*
 * Connects GoldStoreActivity's eighteen view fields to views in its layout by id, and nulls all of
 * them on unbind. The lookups cover the small gold and silver plan selectors with their check
 * icons, titles, subtitles, prices and containers. They also cover the large silver title, the
 * call-to-buy control, the scroll view and its inner container, the top comparison view, the CTA
 * text, the progress view and the renewal header.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldStoreActivity_ViewBinding implements Unbinder {
    private GoldStoreActivity target;

    /**
     * Every lookup runs here at construction. A missing id or mismatched type throws before the
     * activity uses any field.
     */
    public GoldStoreActivity_ViewBinding(GoldStoreActivity target, View source) {
        this.target = target;

        target.ic_check_gold_small = Utils.findRequiredViewAsType(source, R.id.ic_check_gold_small, "field 'ic_check_gold_small'", ImageView.class);
        target.ic_check_silver_small = Utils.findRequiredViewAsType(source, R.id.ic_check_silver_small, "field 'ic_check_silver_small'", ImageView.class);
        target.tv_title_silver_small = Utils.findRequiredViewAsType(source, R.id.tv_title_silver_small, "field 'tv_title_silver_small'", TextView.class);
        target.tv_title_gold_small = Utils.findRequiredViewAsType(source, R.id.tv_title_gold_small, "field 'tv_title_gold_small'", TextView.class);
        target.tv_subtitle_silver_small = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_silver_small, "field 'tv_subtitle_silver_small'", TextView.class);
        target.silver_title_big_tv = Utils.findRequiredViewAsType(source, R.id.silver_title_big_tv, "field 'silver_title_big_tv'", TextView.class);
        target.tv_price_gold_small = Utils.findRequiredViewAsType(source, R.id.tv_price_gold_small, "field 'tv_price_gold_small'", TextView.class);
        target.tv_price_silver_small = Utils.findRequiredViewAsType(source, R.id.tv_price_silver_small, "field 'tv_price_silver_small'", TextView.class);
        target.tv_subtitle_gold_small = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_gold_small, "field 'tv_subtitle_gold_small'", TextView.class);
        // The two selector containers are held as plain View, so the layout may use any view type
        // for them.
        target.silver_small = Utils.findRequiredView(source, R.id.silver_small, "field 'silver_small'");
        target.gold_small = Utils.findRequiredView(source, R.id.gold_small, "field 'gold_small'");
        // Field names need not match ids: call_to_buy feeds callToBuyButton and txt_header feeds
        // goldRenewHeader.
        target.callToBuyButton = Utils.findRequiredView(source, R.id.call_to_buy, "field 'callToBuyButton'");
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.svContainer, "field 'svContainer'", ScrollView.class);
        target.topComparisonView = Utils.findRequiredView(source, R.id.topComparisonView, "field 'topComparisonView'");
        target.tvCta = Utils.findRequiredViewAsType(source, R.id.tvCta, "field 'tvCta'", TextView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        // The header is bound as CustomSexyTextView, so the layout must declare that class for
        // txt_header.
        target.goldRenewHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'goldRenewHeader'", CustomSexyTextView.class);
    }

    @Override
    public void unbind() {
        GoldStoreActivity target = this.target;
        // The stored target is cleared first, so unbind works only once and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the activity no longer holds its views; reading a field after
        // unbind returns null.
        target.ic_check_gold_small = null;
        target.ic_check_silver_small = null;
        target.tv_title_silver_small = null;
        target.tv_title_gold_small = null;
        target.tv_subtitle_silver_small = null;
        target.silver_title_big_tv = null;
        target.tv_price_gold_small = null;
        target.tv_price_silver_small = null;
        target.tv_subtitle_gold_small = null;
        target.silver_small = null;
        target.gold_small = null;
        target.callToBuyButton = null;
        target.llContainer = null;
        target.svContainer = null;
        target.topComparisonView = null;
        target.tvCta = null;
        target.progress = null;
        target.goldRenewHeader = null;
    }
}
