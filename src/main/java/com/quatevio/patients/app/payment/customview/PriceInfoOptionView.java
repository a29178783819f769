/*
 * Builds one selectable pricing-option card from the layout in layoutResId and reports taps on it
 * to a listener. createView binds the title, subtitle, prices and a tag badge. For the default
 * option it deducts the current patient's wallet balance through getPriceAfterWallet and writes
 * the clamped result back onto the PricingOption. The card's layout and check icon stay in fields
 * so deselect can reset that card later, while other cards need their own deselect calls. The
 * know-more link routes a quatevio-gold slug by the store page type the gold controller resolves,
 * and sends every other slug to the package detail screen.
 */
package com.quatevio.patients.app.payment.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.StorePageLinkController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.payment.models.PricingInfoBullet;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;

public class PriceInfoOptionView {

    /**
     * These point at the card from the latest createView; the click handlers and deselect use
     * them, so deselect needs createView to have run first.
     */
    RelativeLayout optionLayout;
    ImageView checkIcon;
    Context context;
    OnPriceInfoOptionClickListener listener;
    String source;
    /**
     * Passed on only when the know-more link opens the gold store in the GOLD_STORE case.
     */
    String referrer;
    /**
     * Package-visible and not final, so code in this package can swap the card layout before
     * createView inflates it; any replacement must still contain every view id looked up below.
     */
    int layoutResId = R.layout.item_price_info_option;

    public PriceInfoOptionView(Context context, String source, OnPriceInfoOptionClickListener listener,
                               String referrer) {
        this.context = context;
        this.listener = listener;
        this.source = source;
        this.referrer = referrer;
    }

    /**
     * Subtracts the whole-number wallet balance from the integer price, e.g. "500" with wallet
     * 99.9 gives 500 - 99 = 401. It can return a negative number, e.g. "50" with 80 gives -30,
     * which createView clamps to 0. A price that does not parse as an int gives 0.
     */
    private int getPriceAfterWallet(String price) {
        try {
            int finalPrice = Integer.parseInt(price);
            String wallet = String.valueOf(ApplicationValues.currentPatient.getWallet());
            int walletAmt = 0;

            if (!TextUtils.isEmpty(wallet)) {
                try {
                    // On a parse failure walletAmt stays 0 and the price is returned as parsed.
                    walletAmt = Double.valueOf(wallet).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (walletAmt > 0) {
                    finalPrice = Integer.parseInt(price) - walletAmt;
                }
            }
            return finalPrice;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Inflates and binds a new card for pricingOption and returns it for the caller to attach; for
     * the default option it also sets the option's final price as a side effect.
     */
    public View createView(PricingOption pricingOption) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootLayout = layoutInflater.inflate(layoutResId, null);

        optionLayout = rootLayout.findViewById(R.id.rl_price_info_option);
        TextView tvTitle = rootLayout.findViewById(R.id.tv_title);
        checkIcon = rootLayout.findViewById(R.id.ic_check);
        TextView tvSubTitle = rootLayout.findViewById(R.id.tv_subtitle);
        TextView tvStrikePrice = rootLayout.findViewById(R.id.tv_strike_price);
        TextView tvFinalPrice = rootLayout.findViewById(R.id.tv_final_price);
        TextView tvWalletAmt = rootLayout.findViewById(R.id.tv_wallet_amount);
        ImageView ivTag = rootLayout.findViewById(R.id.iv_tag);
        LinearLayout llBulletsContainer = rootLayout.findViewById(R.id.ll_bullets_container);
        TextView tvKnowMore = rootLayout.findViewById(R.id.tv_know_more);
        TextView tvBulletsTxt = rootLayout.findViewById(R.id.tv_bullets_txt);

        String rupeeIconCode = this.context.getResources().getString(R.string.icon_rupee);

        tvTitle.setText(pricingOption.getTitle());
        if (!TextUtils.isEmpty(pricingOption.getSubTitle())) {
            tvSubTitle.setText(pricingOption.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        // Shows the raw amount; only the default branch overwrites it with the wallet-adjusted
        // figure.
        tvFinalPrice.setText(rupeeIconCode + " " + pricingOption.getAmount());

        // Only the default option gets the wallet deduction; the others keep their amount and show
        // the fake price struck through, with no wallet label.
        if (pricingOption.getIsDefault()) {
            int finalPrice = getPriceAfterWallet(pricingOption.getAmount());
            // The fraction is dropped before display, e.g. wallet 99.9 shows as 99 in the label.
            String walletAmt = String.valueOf(Double.valueOf(ApplicationValues.currentPatient.getWallet()).intValue());

            if (!TextUtils.isEmpty(walletAmt)) {
                int walletAmtInt = 0;
                try {
                    walletAmtInt = Double.valueOf(walletAmt).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A positive wallet strikes through the undiscounted amount and shows the wallet's
                // share; a zero or negative one hides both, leaving only the final price.
                if (walletAmtInt > 0) {
                    tvStrikePrice.setText(pricingOption.getAmount());
                    tvStrikePrice.setPaintFlags(tvStrikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvWalletAmt.setText("(\u20b9 " + walletAmt + " " + this.context
                            .getResources().getString(R.string.text_from_wallet) + ")");
                    tvWalletAmt.setVisibility(View.VISIBLE);

                } else {
                    tvWalletAmt.setVisibility(View.GONE);
                    tvStrikePrice.setVisibility(View.GONE);
                }
            }
            // The wallet may exceed the price; clamping keeps the shown and stored price at 0 or
            // above.
            if (finalPrice < 0) {
                finalPrice = 0;
            }
            // Saved as text on the option, which the listener receives on selection.
            pricingOption.setFinalPrice(finalPrice + "");
            tvFinalPrice.setText(rupeeIconCode + " " + finalPrice);
        } else {
            tvWalletAmt.setVisibility(View.GONE);
            tvStrikePrice.setText(pricingOption.getFakePrice());
            tvStrikePrice.setPaintFlags(tvStrikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Without a slug there is no page for know-more to open, so the link is hidden.
        if (TextUtils.isEmpty(pricingOption.getSlugName())) {
            tvKnowMore.setVisibility(View.GONE);
        }

        // The feature flag chooses between one inflated row per bullet and the single prebuilt
        // bullets text.
        if (Utilities.isPricingFlowAV1Enabled()) {
            if (pricingOption.getBullets() != null && pricingOption.getBullets().length > 0) {
                for (PricingInfoBullet bullet : pricingOption.getBullets()) {
                    View bulletTxtLayout = layoutInflater.inflate(R.layout.item_pricing_bullet, null);
                    TextView tvBulletTitle = bulletTxtLayout.findViewById(R.id.tv_bullet_title);
                    ImageView ivBullet = bulletTxtLayout.findViewById(R.id.ic_bullet);

                    tvBulletTitle.setText(bullet.getText());
                    // A bullet with no image URL hides its icon; otherwise the image is loaded
                    // into the row's icon through ImageHelpers.
                    if (!TextUtils.isEmpty(bullet.getImg())) {
                        ImageHelpers.loadImagePicasso(this.context, bullet.getImg(), ivBullet, R.mipmap.doctor_dummy);
                    } else {
                        ivBullet.setVisibility(View.GONE);
                    }
                    llBulletsContainer.addView(bulletTxtLayout);
                }
            }

            llBulletsContainer.setVisibility(View.VISIBLE);
            tvBulletsTxt.setVisibility(View.GONE);

        } else {
            llBulletsContainer.setVisibility(View.GONE);
            // bulletsTxtView
            if (!TextUtils.isEmpty(pricingOption.getBulletsTxt())) {
                // Here the text comes straight from getBulletsTxt, and the view is hidden when
                // that is empty.
                tvBulletsTxt.setText(pricingOption.getBulletsTxt());
                tvBulletsTxt.setVisibility(View.VISIBLE);
            } else {
                tvBulletsTxt.setVisibility(View.GONE);
            }
        }

        // Only a tag value of exactly 1 shows the badge image; any other value hides it.
        if (pricingOption.getTag() == 1) {
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }


        // A tap paints the card with the selected color and checks its icon, then passes the
        // option to the listener, again on every repeat tap.
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionLayout.setBackgroundColor(PriceInfoOptionView.this.context.getResources().getColor(R.color.blue_green_selected_color));
                checkIcon.setImageDrawable(PriceInfoOptionView.this.context.getResources().getDrawable(R.drawable.ic_checked));
                listener.onPricingOptionSelected(pricingOption);
            }
        });

        // Same handler as the card, so tapping the icon alone also selects.
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionLayout.setBackgroundColor(PriceInfoOptionView.this.context.getResources().getColor(R.color.blue_green_selected_color));
                checkIcon.setImageDrawable(PriceInfoOptionView.this.context.getResources().getDrawable(R.drawable.ic_checked));
                listener.onPricingOptionSelected(pricingOption);
            }
        });

        tvKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception during routing or launching is caught below and the tap just ends;
                // where the launch comes first, its event is then not logged either.
                try {
                    // The slug match ignores case, so "QuateVio-Gold" also routes through the Gold
                    // branches.
                    if (null != pricingOption && pricingOption.getSlugName().toLowerCase().equals("quatevio-gold")) {
                        // The resolved page type decides where a gold slug leads, and each case
                        // reports its own event name.
                        switch (StorePageLinkController.resolveStorePageType()) {
                            case MEMBERSHIP_PAGE:
                                // Goto membership page
                                GoldMembershipActivity.start((Activity) context, false);
                                // Logged after the membership page launch, under an event name
                                // separate from the gold store case.
                                EventReporterUtilities.reportEvent("clickKnowMoreGold_AlreadyGold", null != pricingOption ? pricingOption.getPackageName() : "", source, "PriceInfoOptions");
                                break;

                            // This is the only case that passes referrer and the option's own slug
                            // and type on to the gold store.
                            case GOLD_STORE:
                                // Goto Gold store page
                                GoldStoreActivity.startGoldStoreWithCId((Activity) context, null != pricingOption ? pricingOption.getSlugName() : "", null != pricingOption ? pricingOption.getSlugType() : "", "KnowMore", referrer, false);
                                EventReporterUtilities.reportEvent("clickKnowMoreGold", null != pricingOption ? pricingOption.getPackageName() : "", source, "PriceInfoOptions");
                                break;

                            case STORE_LISTING:
                                // Same destination and event as a non-gold slug.
                                LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, null != pricingOption ? pricingOption.getSlugName() : "", pricingOption.getSlugType(), "PricingOptions");
                                EventReporterUtilities.reportEvent("clickKnowMore", null != pricingOption ? pricingOption.getPackageName() : "", source, "PriceInfoOptions");
                                break;

                            // This case and the next open the gold store with fixed slug, type and
                            // bottomBar values rather than the option's own, and they log before
                            // launching.
                            case GOLD_STORE_RENEW:
                                EventReporterUtilities.reportEvent("clickKnowMoreGoldRenew", null != pricingOption ? pricingOption.getPackageName() : "", source, "PriceInfoOptions");
                                GoldStoreActivity.startGoldStore((Activity) context, "quatevio-gold", "renew", "bottomBar");
                                break;

                            case GOLD_ONE_MONTH_99:
                                // Reported with the patient id in place of the package name and
                                // source.
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.currentPatient.getPatId(), "PriceInfoOptions");
                                GoldStoreActivity.startGoldStore((Activity) context, "quatevio-gold", "new_user", "bottomBar");
                                break;
                            // Any other page type opens nothing and logs nothing.
                            default:
                                break;
                        }
                    } else {
                        // Any slug other than quatevio-gold, in any letter case, opens the package
                        // detail screen.
                        LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, null != pricingOption ? pricingOption.getSlugName() : "", null != pricingOption ? pricingOption.getSlugType() : "", "PricingOptions");
                        EventReporterUtilities.reportEvent("clickKnowMore", null != pricingOption ? pricingOption.getPackageName() : "", source, "PriceInfoOptions");
                    }
                } catch (Exception e) {
                    // navigation failures are ignored
                }

            }
        });

        return rootLayout;

    }

    /**
     * Resets the card from the last createView to white with the gray circle icon; the listener is
     * not called.
     */
    public void deselect() {
        optionLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_gray));
    }

    /**
     * Called on each tap of a card or its check icon.
     */
    public interface OnPriceInfoOptionClickListener {
        void onPricingOptionSelected(PricingOption option);
    }

}
