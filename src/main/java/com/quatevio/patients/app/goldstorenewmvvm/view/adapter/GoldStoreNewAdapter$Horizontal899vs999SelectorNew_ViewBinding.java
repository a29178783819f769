/*
 * Connects each view field of the GoldStoreNewAdapter.Horizontal899vs999SelectorNew holder to its
 * view in the inflated row layout, and later disconnects them. The constructor looks up each id
 * under source, checks that the view is of the stated class, and stores it in the matching target
 * field. The quoted field name goes into the error raised when a required view is absent or has
 * another type. unbind() clears every field and the stored target, so the holder no longer refers
 * to its views. The constructor must run first, and unbind may then run once.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldStoreNewAdapter$Horizontal899vs999SelectorNew_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private GoldStoreNewAdapter.Horizontal899vs999SelectorNew target;

  /**
   * Runs when the holder's constructor calls ButterKnife.bind(this, itemView). source is the row's
   * root view, so every id below must exist in that layout, or construction stops with an
   * exception.
   */
  public GoldStoreNewAdapter$Horizontal899vs999SelectorNew_ViewBinding(
      GoldStoreNewAdapter.Horizontal899vs999SelectorNew target, View source) {
    this.target = target;

    target.bigBanner = Utils.findRequiredViewAsType(source, R.id.big_banner, "field 'bigBanner'", CustomSexyTextView.class);
    target.goldTitleBigTv = Utils.findRequiredViewAsType(source, R.id.goldTitle_big_tv, "field 'goldTitleBigTv'", CustomSexyTextView.class);
    target.silverTitleBigTv = Utils.findRequiredViewAsType(source, R.id.silverTitle_big_tv, "field 'silverTitleBigTv'", CustomSexyTextView.class);
    target.tvTitleSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_title_silver_expanded, "field 'tvTitleSilverExpanded'", CustomSexyTextView.class);
    target.tvTitleGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_title_gold_expanded, "field 'tvTitleGoldExpanded'", CustomSexyTextView.class);
    target.tvSubtitleSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_silver_expanded, "field 'tvSubtitleSilverExpanded'", CustomSexyTextView.class);
    target.tvSubtitleGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_gold_expanded, "field 'tvSubtitleGoldExpanded'", CustomSexyTextView.class);
    target.tvOriginalPriceGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_original_price_gold_expanded, "field 'tvOriginalPriceGoldExpanded'", CustomSexyTextView.class);
    target.tvBenefitsGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_benefits_gold_expanded, "field 'tvBenefitsGoldExpanded'", CustomSexyTextView.class);
    target.icCheckGoldExpanded = Utils.findRequiredViewAsType(source, R.id.ic_check_gold_expanded, "field 'icCheckGoldExpanded'", ImageView.class);
    target.icCheckSilverExpanded = Utils.findRequiredViewAsType(source, R.id.ic_check_silver_expanded, "field 'icCheckSilverExpanded'", ImageView.class);
    target.silverExpanded = Utils.findRequiredViewAsType(source, R.id.silver_expanded, "field 'silverExpanded'", LinearLayout.class);
    target.goldExpanded = Utils.findRequiredViewAsType(source, R.id.gold_expanded, "field 'goldExpanded'", LinearLayout.class);
    target.tvPriceGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_price_gold_expanded, "field 'tvPriceGoldExpanded'", CustomSexyTextView.class);
    target.tvPriceSilverExpanded = Utils.findRequiredViewAsType(source, R.id.tv_price_silver_expanded, "field 'tvPriceSilverExpanded'", CustomSexyTextView.class);
    target.tvPriceGoldExpandedNoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_gold_expanded_no_discount, "field 'tvPriceGoldExpandedNoDiscount'", CustomSexyTextView.class);
    // Field names and ids do not always share a stem. This llBanner field is a ConstraintLayout
    // bound to the *_container id, while tvBannerGoldExpanded further down takes the text view id.
    target.llBannerGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_banner_gold_expanded_container, "field 'llBannerGoldExpanded'", ConstraintLayout.class);
    target.tvDiscountGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_discount_gold_expanded, "field 'tvDiscountGoldExpanded'", CustomSexyTextView.class);
    target.tvDiscountCounponCodeExpanded = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon_code_expanded, "field 'tvDiscountCounponCodeExpanded'", CustomSexyTextView.class);
    target.llBannerCouponCodeExpanded = Utils.findRequiredViewAsType(source, R.id.tv_banner_coupon_code_expanded_container, "field 'llBannerCouponCodeExpanded'", ConstraintLayout.class);
    target.tvBannerGoldExpanded = Utils.findRequiredViewAsType(source, R.id.tv_banner_gold_expanded, "field 'tvBannerGoldExpanded'", CustomSexyTextView.class);
    target.tvBannerCouponCodeExpanded = Utils.findRequiredViewAsType(source, R.id.tv_banner_coupon_code_expanded, "field 'tvBannerCouponCodeExpanded'", CustomSexyTextView.class);
    target.tvSubtitleSilverExpandedBullets = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_silver_expanded_bullets, "field 'tvSubtitleSilverExpandedBullets'", CustomSexyTextView.class);
    target.tvSilverCouponCodeExpanded = Utils.findRequiredViewAsType(source, R.id.tv_silver_coupon_code_expanded, "field 'tvSilverCouponCodeExpanded'", CustomSexyTextView.class);
    // Here too the name and id differ: tvPriceSilverDiscounted holds the view with id
    // tv_discount_silver_expanded, which the adapter fills with the discounted silver price.
    target.tvPriceSilverDiscounted = Utils.findRequiredViewAsType(source, R.id.tv_discount_silver_expanded, "field 'tvPriceSilverDiscounted'", CustomSexyTextView.class);
    target.tvSubtitleSilverExpandedBulletsContainer = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_silver_expanded_bullets_container, "field 'tvSubtitleSilverExpandedBulletsContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the view fields, and so
    // the null check below catches a repeated call.
    GoldStoreNewAdapter.Horizontal899vs999SelectorNew target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. Any holder code that reads them after
    // unbind gets null.
    target.bigBanner = null;
    target.goldTitleBigTv = null;
    target.silverTitleBigTv = null;
    target.tvTitleSilverExpanded = null;
    target.tvTitleGoldExpanded = null;
    target.tvSubtitleSilverExpanded = null;
    target.tvSubtitleGoldExpanded = null;
    target.tvOriginalPriceGoldExpanded = null;
    target.tvBenefitsGoldExpanded = null;
    target.icCheckGoldExpanded = null;
    target.icCheckSilverExpanded = null;
    target.silverExpanded = null;
    target.goldExpanded = null;
    target.tvPriceGoldExpanded = null;
    target.tvPriceSilverExpanded = null;
    target.tvPriceGoldExpandedNoDiscount = null;
    target.llBannerGoldExpanded = null;
    target.tvDiscountGoldExpanded = null;
    target.tvDiscountCounponCodeExpanded = null;
    target.llBannerCouponCodeExpanded = null;
    target.tvBannerGoldExpanded = null;
    target.tvBannerCouponCodeExpanded = null;
    target.tvSubtitleSilverExpandedBullets = null;
    target.tvSilverCouponCodeExpanded = null;
    target.tvPriceSilverDiscounted = null;
    target.tvSubtitleSilverExpandedBulletsContainer = null;
  }
}
