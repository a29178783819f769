/*
 * Connects the eighteen view fields of Vertical899vs999Selector to views in its item layout and
 * clears them again. The constructor runs when ButterKnife.bind is called from the holder's
 * constructor. Each findRequiredViewAsType looks up one id in source and fails, naming the field
 * in its message, if the view is missing or not of the requested class. A layout lacking any of
 * these ids therefore fails when the holder is built rather than at first use. unbind empties
 * every field and can run only once.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class Vertical899vs999Selector_ViewBinding implements Unbinder {
  private Vertical899vs999Selector target;

  public Vertical899vs999Selector_ViewBinding(Vertical899vs999Selector target, View source) {
    this.target = target;

    // Ids must stay in step with the @BindView annotations on the holder. Classes must match what
    // the layout inflates; for example, silver_expanded and gold_expanded are looked up as
    // RelativeLayout.
    target.bigBanner = Utils.findRequiredViewAsType(source, R.id.big_banner, "field 'bigBanner'", TextView.class);
    target.silverExpanded = Utils.findRequiredViewAsType(source, R.id.silver_expanded, "field 'silverExpanded'", RelativeLayout.class);
    target.silverTitleBigTv = Utils.findRequiredViewAsType(source, R.id.silver_title_big_tv, "field 'silverTitleBigTv'", TextView.class);
    target.tvTitleSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_title_silver_expanded, "field 'tvTitleSilverExpanded'", TextView.class);
    target.tvSubtitleSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_silver_expanded, "field 'tvSubtitleSilverExpanded'", TextView.class);
    target.tvBannerSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_banner_silver_expanded, "field 'tvBannerSilverExpanded'", TextView.class);
    target.tvPriceSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_price_silver_expanded, "field 'tvPriceSilverExpanded'", TextView.class);
    target.goldExpanded = Utils.findRequiredViewAsType(source, R.id.gold_expanded, "field 'goldExpanded'", RelativeLayout.class);
    target.icCheckSilverExpanded = Utils.findRequiredViewAsType(source, R.id.ic_check_silver_expanded, "field 'icCheckSilverExpanded'", ImageView.class);
    target.icCheckGoldExpanded = Utils.findRequiredViewAsType(source, R.id.ic_check_gold_expanded, "field 'icCheckGoldExpanded'", ImageView.class);
    target.goldTitleBigTv = Utils.findRequiredViewAsType(source, R.id.gold_title_big_tv, "field 'goldTitleBigTv'", TextView.class);
    target.tvTitleGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_title_gold_expanded, "field 'tvTitleGoldExpanded'", TextView.class);
    target.tvBenefitsGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_benefits_gold_expanded, "field 'tvBenefitsGoldExpanded'", TextView.class);
    target.tvBannerGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_banner_gold_expanded, "field 'tvBannerGoldExpanded'", TextView.class);
    target.tvDiscountGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_discount_gold_expanded, "field 'tvDiscountGoldExpanded'", TextView.class);
    target.tvPriceGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_price_gold_expanded, "field 'tvPriceGoldExpanded'", TextView.class);
    target.arrowSilver = Utils.findRequiredViewAsType(source, R.id.arrow_silver, "field 'arrowSilver'", ImageView.class);
    target.arrowGold = Utils.findRequiredViewAsType(source, R.id.arrow_gold, "field 'arrowGold'", ImageView.class);
  }

  @Override
  public void unbind() {
    Vertical899vs999Selector target = this.target;
    // target is copied to a local and cleared before the fields are nulled, so a second unbind
    // throws IllegalStateException rather than running on a detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any holder method that touches a view, such as showGoldSelected or updatePrices,
    // throws NullPointerException, so unbind must follow the card's last use.
    target.bigBanner = null;
    target.silverExpanded = null;
    target.silverTitleBigTv = null;
    target.tvTitleSilverExpanded = null;
    target.tvSubtitleSilverExpanded = null;
    target.tvBannerSilverExpanded = null;
    target.tvPriceSilverExpanded = null;
    target.goldExpanded = null;
    target.icCheckSilverExpanded = null;
    target.icCheckGoldExpanded = null;
    target.goldTitleBigTv = null;
    target.tvTitleGoldExpanded = null;
    target.tvBenefitsGoldExpanded = null;
    target.tvBannerGoldExpanded = null;
    target.tvDiscountGoldExpanded = null;
    target.tvPriceGoldExpanded = null;
    target.arrowSilver = null;
    target.arrowGold = null;
  }
}
