/*
 * Builds one selectable pricing-option card for a horizontal list and reports taps on it to a
 * listener. createView inflates the card and fills in the title, subtitle and prices. For the
 * default option it subtracts the current patient's wallet balance through getPriceAfterWallet and
 * stores the result back on the PricingOption. The card's layout and check icon are kept in fields
 * so deselect can later reset that same card; marking other cards unselected is left to calls of
 * their deselect. Benefit bullets appear either as inflated rows or as one text block, depending
 * on a feature flag.
 */
package com.quatevio.patients.app.payment.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.payment.models.PricingInfoBullet;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;

public class PriceInfoOptionHorizontalView {

    /**
     * Set by createView and used by the click handlers and deselect, so deselect needs createView
     * to have run first; calling createView again on the same instance repoints these at the newer
     * card.
     */
    RelativeLayout optionLayout;
    ImageView checkIcon;
    Context context;
    OnPriceInfoOptionClickListener listener;
    /**
     * Passed as the source argument of the know-more click event.
     */
    String source;


    public PriceInfoOptionHorizontalView(Context context, String source, OnPriceInfoOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.source = source;

    }

    /**
     * Returns the price minus the whole-number part of the wallet balance, e.g. price "500" with
     * wallet 120.7 gives 500 - 120 = 380. The result goes negative when the wallet exceeds the
     * price, e.g. "100" with 150 gives -50, which createView clamps to 0. A price that is not an
     * integer string returns 0.
     */
    private int getPriceAfterWallet(String price) {
        try {
            int finalPrice = Integer.parseInt(price);
            String wallet = String.valueOf(ApplicationValues.currentPatient.getWallet());
            int walletAmt = 0;

            if (!TextUtils.isEmpty(wallet)) {
                try {
                    // If this parse fails, walletAmt stays 0 and the price comes back unchanged.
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
     * Inflates a new card for pricingOption, binds its data and click handlers, and returns it for
     * the caller to attach; for the default option it also writes the final price onto
     * pricingOption.
     */
    public View createView(PricingOption pricingOption) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootLayout = layoutInflater.inflate(R.layout.item_price_info_option_horizontal, null);

        optionLayout = rootLayout.findViewById(R.id.rl_price_info_option);
        TextView tvTitle = rootLayout.findViewById(R.id.tv_title);
        checkIcon = rootLayout.findViewById(R.id.ic_check);
        TextView tvSubTitle = rootLayout.findViewById(R.id.tv_subtitle);
        TextView tvStrikePrice = rootLayout.findViewById(R.id.tv_strike_price);
        TextView tvFinalPrice = rootLayout.findViewById(R.id.tv_final_price);
        TextView tvWalletAmt = rootLayout.findViewById(R.id.tv_wallet_amount);
        LinearLayout llBulletsContainer = rootLayout.findViewById(R.id.ll_bullets_container);
        TextView tvKnowMore = rootLayout.findViewById(R.id.tv_know_more);
        AppCompatTextView tvBulletsTxt = rootLayout.findViewById(R.id.tv_bullets_txt);

        String rupeeIconCode = this.context.getResources().getString(R.string.icon_rupee);

        tvTitle.setText(pricingOption.getTitle());
        if (!TextUtils.isEmpty(pricingOption.getSubTitle())) {
            tvSubTitle.setText(pricingOption.getSubTitle());
            tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        // The plain amount is shown first; the default branch below replaces it with the
        // wallet-adjusted price.
        tvFinalPrice.setText(rupeeIconCode + " " + pricingOption.getAmount());

        // Wallet balance with its fraction dropped, e.g. 120.7 becomes "120"; used for both the
        // wallet label and the expiry message further down.
        String walletAmt = String.valueOf(Double.valueOf(ApplicationValues.currentPatient.getWallet()).intValue());

        // Only the default option gets the wallet deduction and a stored final price; other
        // options show their amount against a struck-through fake price.
        if (pricingOption.getIsDefault()) {
            int finalPrice = getPriceAfterWallet(pricingOption.getAmount());

            if (!TextUtils.isEmpty(walletAmt)) {
                int walletAmtInt = 0;
                try {
                    walletAmtInt = Double.valueOf(walletAmt).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A positive wallet strikes through the original amount and shows a label with the
                // wallet's share; otherwise both are hidden and only the final price remains.
                if (walletAmtInt > 0) {
                    tvStrikePrice.setText(pricingOption.getAmount());
                    tvStrikePrice.setPaintFlags(tvStrikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvWalletAmt.setText("(\u20b9 " + walletAmt + " " + this.context.getResources().getString(R.string.text_from_wallet) + ")");
                    tvWalletAmt.setVisibility(View.VISIBLE);

                } else {
                    tvWalletAmt.setVisibility(View.GONE);
                    tvStrikePrice.setVisibility(View.GONE);
                }
            }
            // The wallet can exceed the price, e.g. amount 100 with wallet 150 would give -50, so
            // the card shows 0 instead.
            if (finalPrice < 0) {
                finalPrice = 0;
            }
            // Stored as text on the option, so the listener receives the payable amount along with
            // it.
            pricingOption.setFinalPrice(finalPrice + "");
            tvFinalPrice.setText(rupeeIconCode + " " + finalPrice);
        } else {
            tvWalletAmt.setVisibility(View.GONE);
            tvStrikePrice.setText(pricingOption.getFakePrice());
            tvStrikePrice.setPaintFlags(tvStrikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // The know-more link needs a slug to open a package page, so it is hidden when there is
        // none.
        if (TextUtils.isEmpty(pricingOption.getSlugName())) {
            tvKnowMore.setVisibility(View.GONE);
        }

        // The feature flag picks the bullet presentation: one inflated row per bullet with an
        // optional icon, or a single text view.
        if (Utilities.isPricingFlowAV1Enabled()) {
            if (pricingOption.getBullets() != null && pricingOption.getBullets().length > 0) {
                for (PricingInfoBullet bullet : pricingOption.getBullets()) {
                    View bulletTxtLayout = layoutInflater.inflate(R.layout.item_pricing_bullet, null);
                    TextView tvBulletTitle = bulletTxtLayout.findViewById(R.id.tv_bullet_title);
                    ImageView ivBullet = bulletTxtLayout.findViewById(R.id.ic_bullet);

                    tvBulletTitle.setText(bullet.getText());
                    // A bullet without an image URL hides its icon; otherwise the image is loaded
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
                // The text is built from the bullet array, while getBulletsTxt only decides
                // whether it is shown; bullets "A" and "B" give "• A\n• B\n".
                StringBuilder builder = new StringBuilder();
                for (PricingInfoBullet bullet : pricingOption.getBullets()) {
                    builder.append("\u2022 ");
                    builder.append(bullet.getText());
                    builder.append("\n");
                }
                tvBulletsTxt.setText(builder);
                tvBulletsTxt.setVisibility(View.VISIBLE);
            } else {
                // Without bullet text, the expiry message is shown with "[w]" replaced by the
                // wallet amount with its fraction dropped, e.g. 120.
                tvBulletsTxt.setText(this.context.getResources().getString(R.string.text_money_expire).replace("[w]", String.valueOf(walletAmt)));
                tvBulletsTxt.setTypeface(Typeface.DEFAULT);
            }
        }

        // Tapping the card gives it the green background and checked icon, then hands the option
        // to the listener, again on every repeat tap.
        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionLayout.setBackground(PriceInfoOptionHorizontalView.this.context.getResources().getDrawable(R.drawable.rounded_green_bg_green));
                checkIcon.setImageDrawable(PriceInfoOptionHorizontalView.this.context.getResources().getDrawable(R.drawable.ic_checked));
                listener.onPricingOptionSelected(pricingOption);
            }
        });

        // Repeats the card's handler so a tap on the icon alone selects the same way.
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionLayout.setBackground(PriceInfoOptionHorizontalView.this.context.getResources().getDrawable(R.drawable.rounded_green_bg_green));
                checkIcon.setImageDrawable(PriceInfoOptionHorizontalView.this.context.getResources().getDrawable(R.drawable.ic_checked));
                listener.onPricingOptionSelected(pricingOption);
            }
        });

        // Opens the package detail screen for the option's slug and logs the click with this
        // view's source.
        tvKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LabsHealthPackageDetailActivity.launchWithSlugAndSource((Activity) context, pricingOption.getSlugName(), pricingOption.getSlugType(), "PricingOptions");
                EventReporterUtilities.reportEvent("clickKnowMore", pricingOption.getPackageName(), source, "PriceInfoOptions");
            }
        });

        return rootLayout;

    }

    /**
     * Restores the unselected look on the card from the last createView; the listener is not
     * called.
     */
    public void deselect() {
        optionLayout.setBackgroundResource(R.drawable.rounded_gold_bg_white);
        checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_gray));
    }

    /**
     * Fired on each tap of a card or its check icon.
     */
    public interface OnPriceInfoOptionClickListener {
        void onPricingOptionSelected(PricingOption option);
    }

}
