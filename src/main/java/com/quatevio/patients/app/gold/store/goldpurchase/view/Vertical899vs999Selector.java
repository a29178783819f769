/*
 * Renders a two-option plan picker for silver and gold, with texts and prices read from
 * GoldDataSourceController, and reports the user's tap to the owner. bind does nothing, so show is
 * the entry point and must run first. It stores the activity that later methods read for the
 * selection flag, discounts and resources. show fills every text through setupTexts, whose
 * updatePrices picks between a last-paid layout and a plain-price layout, and then marks one
 * option as selected. The click listeners only pass false for silver or true for gold to the
 * callback and log an event; they do not change the highlight themselves.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DiscountModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

public class Vertical899vs999Selector extends BaseViewHolder<GoldStoreDataModel> { //PRIMARY COMPONENT to show silver vs gold selectr

    GoldStoreActivity activity;
    View rootView;
    int layoutId = R.layout.layout_gstore_primary_selector;
    @BindView(R.id.big_banner)
    TextView bigBanner;
    @BindView(R.id.silver_expanded)
    RelativeLayout silverExpanded;
    @BindView(R.id.silver_title_big_tv)
    TextView silverTitleBigTv;

    @BindView(R.id.tv_title_silver_expanded)
    TextView tvTitleSilverExpanded;

    @BindView(R.id.tv_subtitle_silver_expanded)
    TextView tvSubtitleSilverExpanded;

    @BindView(R.id.tv_banner_silver_expanded)
    TextView tvBannerSilverExpanded;

    @BindView(R.id.tv_price_silver_expanded)
    TextView tvPriceSilverExpanded;
    @BindView(R.id.gold_expanded)
    RelativeLayout goldExpanded;
    @BindView(R.id.ic_check_silver_expanded)
    ImageView icCheckSilverExpanded;
    @BindView(R.id.ic_check_gold_expanded)
    ImageView icCheckGoldExpanded;
    @BindView(R.id.gold_title_big_tv)
    TextView goldTitleBigTv;

    @BindView(R.id.tv_title_gold_expanded)
    TextView tvTitleGoldExpanded;
    @BindView(R.id.tv_benefits_gold_expanded)
    TextView tvBenefitsGoldExpanded;
    @BindView(R.id.tv_banner_gold_expanded)
    TextView tvBannerGoldExpanded;
    @BindView(R.id.tv_discount_gold_expanded)
    TextView tvDiscountGoldExpanded;
    @BindView(R.id.tv_price_gold_expanded)
    TextView tvPriceGoldExpanded;
    @BindView(R.id.arrow_silver)
    ImageView arrowSilver;
    @BindView(R.id.arrow_gold)
    ImageView arrowGold;
    /**
     * Receives the choice from the click listeners: false for silver, true for gold. It may be
     * null, in which case only the event is reported.
     */
    GoldCallbacks.GoldInterface<Boolean> callback;

    public Vertical899vs999Selector(View itemView, GoldCallbacks.GoldInterface<Boolean> callback) {
        super(itemView);
        this.rootView = itemView;
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Arrow, check icon and green background move to gold, silver gets a white background, and the
     * big banner switches to the gold-selected text. Needs the activity stored by show.
     */
    void showGoldSelected() {
        arrowSilver.setVisibility(View.INVISIBLE);
        arrowGold.setVisibility(View.VISIBLE);
        icCheckGoldExpanded.setImageResource(R.drawable.ic_checked);
        icCheckSilverExpanded.setImageResource(R.drawable.ic_circle_gray);
        silverExpanded.setBackgroundColor(activity.getResources().getColor(R.color.white));
        goldExpanded.setBackgroundColor(Color.TRANSPARENT);
        // setBackgroundResource replaces the color background set just above with the drawable.
        goldExpanded.setBackgroundResource(R.drawable.selected_light_green_bg);
        bigBanner.setText(GoldDataSourceController.getCouponCodeText("title_goldselected"));
    }

    void show(final GoldStoreActivity activity, Animation animation) {
        this.activity = activity;
        try {
            rootView.setVisibility(View.VISIBLE);
            rootView.startAnimation(animation);
            setupTexts();

            // isGoldSelected is read at call time. A null activity takes the silver branch, but
            // updatePrices inside setupTexts has already dereferenced activity, so that case ends
            // in the catch below.
            if (activity != null && activity.isGoldSelected) { //gold
                showGoldSelected();
            } else { //silver
                showSilverSelected();
            }
        } catch (Exception e) {
            // Exceptions are logged through Lg and swallowed. Visibility is set first, so a
            // failure leaves the card shown but partly filled.
            Lg.d(e);
        }
    }

    /**
     * With gold selected, goldDiscount is always used. With silver selected, new_user gets
     * gold99Discount and other users get silverDiscount. userType must be non-null.
     */
    void updatePrices() {
        DiscountModel gold999DiscountToBeShown = null;
        if (GoldStoreActivity.userType.equalsIgnoreCase("new_user")) {
            gold999DiscountToBeShown = activity.isGoldSelected ? activity.goldDiscount : activity.gold99Discount;
        } else {
            gold999DiscountToBeShown = activity.isGoldSelected ? activity.goldDiscount : activity.silverDiscount;
        }

        // The chosen discount only decides the branch and receives lastPaid; the texts below read
        // activity.goldDiscount. Example: lastPaidAmount "" goes to the else branch even when a
        // discount was chosen.
        if (gold999DiscountToBeShown != null && activity.lastPaidAmount != null && !activity.lastPaidAmount.equals("")) { //gold last paid CASE
            gold999DiscountToBeShown.setLastPaid(activity.lastPaidAmount);
            tvPriceGoldExpanded.setVisibility(View.VISIBLE);
            tvBannerGoldExpanded.setVisibility(View.VISIBLE);
            tvDiscountGoldExpanded.setVisibility(View.VISIBLE);
            tvBannerSilverExpanded.setText(GoldDataSourceController.getCouponCodeText("silver_offer"));
            // "₹" is prefixed to the gold_banner text, which is then used as a format pattern,
            // filled with goldDiscount's last-paid value and parsed as HTML.
            tvBannerGoldExpanded.setText(Html.fromHtml(String.format("₹" + GoldDataSourceController.getCouponCodeText("gold_banner"), activity.goldDiscount.getLastPaid())));
            tvPriceSilverExpanded.setText("₹" + GoldDataSourceController.getCouponValue("silver_price"));
            // Both the price and the discount label come from GoldStoreActivity helpers given
            // lastPaidAmount, goldDiscount and true.
            tvPriceGoldExpanded.setText("₹" + GoldStoreActivity.computePrice(activity.lastPaidAmount, activity.goldDiscount, true));
            tvDiscountGoldExpanded.setText(GoldStoreActivity.formatDiscountPrice(activity.lastPaidAmount, activity.goldDiscount, true));
        } else { //NEW CASE
            tvPriceGoldExpanded.setVisibility(View.VISIBLE);
            tvBannerGoldExpanded.setVisibility(View.VISIBLE);
            // GONE, not INVISIBLE, so the discount line takes no space in this layout.
            tvDiscountGoldExpanded.setVisibility(View.GONE);
            tvBannerGoldExpanded.setText(GoldDataSourceController.getCouponCodeText("patym"));
            tvBannerSilverExpanded.setText(GoldDataSourceController.getCouponCodeText("silver_offer"));
            tvPriceSilverExpanded.setText("₹" + GoldDataSourceController.getCouponValue("silver_price"));
            tvPriceGoldExpanded.setText("₹" + GoldDataSourceController.getCouponValue("gold_price"));

        }
    }

    void setupTexts() {

        // bigBanner starts with the gold-selected text; showSilverSelected overwrites it when
        // silver is the choice.
        bigBanner.setText(GoldDataSourceController.getCouponCodeText("title_goldselected"));
        goldTitleBigTv.setText(GoldDataSourceController.getCouponCodeText("gold_heading"));
        silverTitleBigTv.setText(GoldDataSourceController.getCouponCodeText("silver_heading"));
        tvTitleSilverExpanded.setText(GoldDataSourceController.getCouponCodeText("silver_sub_new"));
        tvTitleGoldExpanded.setText(GoldDataSourceController.getCouponCodeText("gold_sub_new"));
        tvSubtitleSilverExpanded.setText(GoldDataSourceController.getCouponCodeText("silver_lined_desc"));
        tvBenefitsGoldExpanded.setText(GoldDataSourceController.getCouponCodeText("gold_lined_desc"));
        // Both price views are set again by updatePrices, in either of its branches.
        tvPriceSilverExpanded.setText("₹" + GoldDataSourceController.getCouponValue("silver_price"));
        tvPriceGoldExpanded.setText("₹" + GoldDataSourceController.getCouponCodeText("gold_price"));
        updatePrices();

        // Listeners are attached on every show. Each setOnClickListener replaces the earlier one,
        // so repeated shows do not stack handlers.
        silverExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (callback != null)
                        callback.dataFetched(false); //SILVER
                    // The event is reported after the callback, so an exception thrown by the
                    // callback skips the report and is only logged.
                    EventReporterUtilities.reportEvent("gold_store_899", "Source:Vertical", "", "GoldStoreActivity");
                } catch (Exception e) {
                    Lg.d(e);
                }
            }
        });
        goldExpanded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (callback != null)
                        callback.dataFetched(true); //GOLD
                    EventReporterUtilities.reportEvent("gold_store_999", "Source:Vertical", "", "GoldStoreActivity");
                } catch (Exception e) {
                    Lg.d(e);
                }
            }
        });
    }

    /**
     * The reverse of showGoldSelected: silver gets the arrow, check and green background, and the
     * banner shows the silver-selected text. Needs the activity stored by show for the white
     * color.
     */
    void showSilverSelected() {
        arrowSilver.setVisibility(View.VISIBLE);
        arrowGold.setVisibility(View.INVISIBLE);
        icCheckGoldExpanded.setImageResource(R.drawable.ic_circle_gray);
        icCheckSilverExpanded.setImageResource(R.drawable.ic_checked);
        silverExpanded.setBackgroundColor(Color.TRANSPARENT);
        silverExpanded.setBackgroundResource(R.drawable.selected_light_green_bg);
        goldExpanded.setBackgroundColor(activity.getResources().getColor(R.color.white));
        bigBanner.setText(GoldDataSourceController.getCouponCodeText("title_silverselected"));
    }

	@Override
	public void bind(GoldStoreDataModel model) {
	}

}
