/*
 * Runs a membership store screen that offers two plans, the "gold" one and an alternate. The
 * alternate is a lower "silver" tier or, for "new_user" type, a one-month plan. Prices come from
 * remote config, experiment metadata, coupons, a wallet balance and a last-paid amount. onCreate
 * binds views and calls readIntentExtras, which starts the wallet fetch, the package lookups and
 * the store-content fetch, each finishing in a callback. Those callbacks fill the LabsPackageItem
 * and DiscountModel fields, renderModel rebuilds the content list, and updatePriceViews and
 * updateCtaText recompute every visible price from that shared state. proceedToPayment hands the
 * selected item to the payment flow, and the outcome comes back as a sticky bus event.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctorPriceCard.events.GoldPurchaseSuccessByKnowMore;
import com.quatevio.patients.app.events.GoldPurchaseEvent;
import com.quatevio.patients.app.exitScreens.ExitFeedbackBottomSheet;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.gold.store.goldmembership.view.PaymentGoldSuccessDialog;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DiscountModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.view.GoldRenewItem;
import com.quatevio.patients.app.goldstorenewmvvm.view.activity.GoldStoreNewActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the callback for plan-selection data (dataFetched and onError set isGoldSelected)
 * and as the receiver of runtime-permission results for the call button.
 */
public class GoldStoreActivity extends AppCompatActivity implements GoldCallbacks.GoldInterface<Boolean>, RequestPermissionFragment.PermissionCallBack {
    String slug;
    /**
     * Static, so it is shared by every instance and readable from the static computePrice. Set
     * from the TYPE_KEY extra: "new_user" switches the alternate plan to the one-month item and
     * discount, and "renew" turns on isRenewFlow.
     */
    static String userType;
    private static final String TAG = "GoldStoreActivity";
    /**
     * Extra keys written by the static start helpers and read back in readIntentExtras; a key
     * renamed in one place only would leave the matching field at its default.
     */
    static String SOURCE_KEY = "source";
    String source;
    String consultId;
    static String SLUG_KEY = "slug";
    static String TYPE_KEY = "type";
    static String BTN_KEY = "btn";
    static String CONSULT_ID_KEY = "cId";
    static String OPD_KEY = "opd";
    static String REDIRECT_KEY = "redirect";
    String redirectTarget;
    /**
     * When true, a successful payment posts GoldPurchaseSuccessByKnowMore and closes the screen
     * instead of showing the success dialog.
     */
    private boolean isDrCardConsultUpdate;
    /**
     * Set by the wallet callback only when its walletBalance argument equals "true" ignoring case;
     * it also opens the discounted pricing path in updatePriceViews even with no last-paid amount.
     */
    private boolean hasWalletBalance;
    /**
     * Whole rupees; the wallet callback truncates a decimal string, so "150.75" becomes 150. Zero
     * means no wallet deduction anywhere.
     */
    private int walletAmount;
    ConstraintLayout familyPercentageView;
    LinearLayout familyPlanView;
    /**
     * Read from the "MYPREFS" preferences; a value of exactly 100 suppresses the family percentage
     * card in renderModel and onActivityResult.
     */
    int percentageGold;
    SharedPreferences prefs;
    /**
     * Kept in a field so that onPermissionResult can start the same call once the runtime
     * permission is granted.
     */
    Intent callIntent;
    /**
     * Filled only by loadRenewHeader; the RENEW case in renderModel reads it, so it stays null
     * unless the renew header has been loaded first.
     */
    GoldPackageInfo packageInfo;

    /**
     * Copies of each lab item's price taken when the package fetch finishes; onResume writes them
     * back into the items, undoing the computed price that proceedToPayment writes into the item
     * it selects.
     */
    private String savedGoldPrice;
    private String savedSilverPrice;
    private String savedGold99Price;

    // ---------- views ----------
    @BindView(R.id.callToBuyButton)
    View callToBuyButton;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.goldRenewHeader)
    CustomSexyTextView goldRenewHeader;

    View bannerView;
    @BindView(R.id.tvCta)
    TextView tvCta;
    @BindView(R.id.svContainer)
    ScrollView svContainer;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;

    @BindView(R.id.tv_title_silver_small)
    TextView tv_title_silver_small;
    @BindView(R.id.tv_subtitle_silver_small)
    TextView tv_subtitle_silver_small;
    @BindView(R.id.tv_price_silver_small)
    TextView tv_price_silver_small;
    @BindView(R.id.ic_check_silver_small)
    ImageView ic_check_silver_small;
    @BindView(R.id.silver_small)
    View silver_small;
    @BindView(R.id.silver_title_big_tv)
    TextView silver_title_big_tv;

    @BindView(R.id.tv_title_gold_small)
    TextView tv_title_gold_small;
    @BindView(R.id.tv_subtitle_gold_small)
    TextView tv_subtitle_gold_small;
    @BindView(R.id.tv_price_gold_small)
    TextView tv_price_gold_small;
    @BindView(R.id.ic_check_gold_small)
    ImageView ic_check_gold_small;
    @BindView(R.id.gold_small)
    View gold_small;

    @BindView(R.id.topComparisonView)
    View topComparisonView;

    /**
     * Created only in the PRIMARY_SELECTOR case, i.e. when the vertical package selector node is
     * enabled; updatePriceViews skips it while null.
     */
    Vertical899vs999Selector selector;
    // Filled at runtime (inflated into llContainer)
    View expandedPricingView;
    /**
     * Kept so onStop can stop the ticker; only the holder from the latest render is stopped.
     */
    TickerViewHolder tickerHolder;
    /**
     * Reused by showDiscountCards and hidden by removeDiscountViews; renderModel replaces it each
     * time it processes a DISCOUNT element.
     */
    DiscountViewHolder discountHolder;
    /**
     * Starts as true, so the first render, the first store fetch and the first payment all target
     * the gold plan until a silver card is tapped.
     */
    boolean isGoldSelected = true;


    // Animations
    private Animation fadeInAnim;
    /**
     * Drives the top comparison fade-in; its listener clears topFadingIn and pins the view fully
     * visible when it ends.
     */
    private Animation showTopAnim;
    private Animation fadeOutAnim;
    /**
     * Drives the top comparison fade-out; its listener clears topAnimating and leaves the view
     * GONE with zero alpha.
     */
    private Animation hideTopAnim;

    // State
    String ctaText = "";
    /**
     * Becomes true once the wallet callback returns by either path; renderModel then skips
     * attaching the discount card when no last-paid amount arrived.
     */
    boolean priceFetched = false;
    /**
     * Empty means no last-consultation discount applies; a non-empty value is pushed into the
     * discount models and makes computePrice delegate to DiscountViewHolder.computeDiscount.
     */
    String lastPaidAmount = "";
    DiscountModel silverDiscount;
    DiscountModel goldDiscount;
    /**
     * Scroll offset in pixels set to 500 by setupScrollListener; at or below it the top comparison
     * strip is hidden, above it shown.
     */
    int scrollThreshold;
    /**
     * Guards against restarting the hide animation while one is running; cleared only in the hide
     * animation's end callback.
     */
    boolean topAnimating = false;
    /**
     * Same guard for the show animation, cleared in its end callback.
     */
    boolean topFadingIn = false;
    boolean showHomeMenu = false;
    RelativeLayout discountLayout;
    /**
     * Alternate-plan lab item for users who are not "new_user"; filled by the package fetch and
     * reused for selection and payment.
     */
    LabsPackageItem silverLabItem;
    /**
     * One-month lab item, fetched only when userType is "new_user".
     */
    LabsPackageItem gold99LabItem;
    boolean isFromLabs = false;
    LabsPackageItem goldLabItem;
    AddFamilyMemberView addFamilyView;
    /**
     * Child count of llContainer at the moment the family card was placed, i.e. its index;
     * onActivityResult reinserts a rebuilt card at familyViewIndex - 1.
     */
    int familyViewIndex;
    /**
     * Copy of the rendered model's element order. It stays null until the first render, and
     * updateCtaText does nothing while it is null. Whether it contains "DISCOUNT" decides if
     * prices come from computePrice or from the model's stored amount.
     */
    ArrayList<String> ordering;

    private boolean isOpd = false;
    /**
     * True only when the TYPE_KEY extra is "renew"; gates the renew header and the RENEW list
     * element.
     */
    boolean isRenewFlow = false;
    /**
     * Filled in proceedToPayment from the selected discount model, falling back to "health".
     */
    private String packageType = "";

    // Discount for the one-month plan (GOLD_ONE_MONTH_99)
    DiscountModel gold99Discount;

    // Fades the top comparison view in or out depending on the scroll position
    final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        // Registered lazily by setupScrollListener on the first touch. The labelled block lets
        // each early check exit without nesting, so an animation already under way is never
        // restarted mid-run.
        @Override
        public void onScrollChanged() {
            updateTopComparison:
            {
                // Example with the threshold of 500: a scroll offset of 300 takes the hide branch,
                // 600 takes the show branch.
                if (svContainer.getScrollY() <= scrollThreshold) {
                    // hide top comparison
                    if (topAnimating) break updateTopComparison;
                    // Zero alpha or GONE means the strip is already hidden, so no fade-out is
                    // started.
                    if (topComparisonView.getAlpha() == 0f) break updateTopComparison;
                    if (topComparisonView.getVisibility() == View.GONE) break updateTopComparison;
                    // Forces the view visible and opaque first so the fade-out animates from full
                    // strength even after an interrupted show.
                    topComparisonView.setVisibility(View.VISIBLE);
                    topComparisonView.setAlpha(1f);
                    topAnimating = true;
                    topComparisonView.startAnimation(hideTopAnim);
                } else if (svContainer.getScrollY() > scrollThreshold) {
                    // show top comparison
                    if (topFadingIn) break updateTopComparison;
                    // Already fully shown, so starting the fade-in again would only make it
                    // flicker.
                    if (topComparisonView.getAlpha() == 1f && topComparisonView.getVisibility() == View.VISIBLE)
                        break updateTopComparison;
                    topComparisonView.setVisibility(View.VISIBLE);
                    // Alpha starts at zero and the fade-in's end callback sets it back to one;
                    // without that callback the strip would stay invisible.
                    topComparisonView.setAlpha(0f);
                    topFadingIn = true;
                    topComparisonView.startAnimation(showTopAnim);
                }
            }
        }
    };

    /**
     * Layout passed to setContentView in onCreate.
     */
    int layoutId = R.layout.activity_gold_store;


    /* -------------------------------------- */
    /* Expanded pricing (with coupon/wallet)  */
    /* -------------------------------------- */
    private void refreshExpandedPrice() {
        // Called only when hasWalletBalance is true; a zero wallet amount still falls back to the
        // undiscounted layout.
        if (walletAmount > 0)
            showWalletDiscount();
        else
            showNoDiscountPricing();
    }

    private void showCouponCodeBanner() {
        // Renew users (basic-gold preference active) take the amount from getRenewCouponAmount,
        // which also sets or hides the banner. Other users get both banner text and amount from
        // the coupon config.
        String couponCodeAmount;
        if (GoldUserTypeController.isBasicGoldPrefActive()) {
            couponCodeAmount = getRenewCouponAmount();
        } else {
            String couponCodeText = GoldDataSourceController.getCouponCodeText("coupon_code_text");
            ((TextView) expandedPricingView.findViewById(R.id.tv_banner_coupon_code_expanded)).setText(couponCodeText);
            couponCodeAmount = GoldDataSourceController.getCouponValue("coupon_code_amount");
        }
        // The string "0" hides the coupon line, e.g. "0" gives GONE and "150" shows "- ₹150".
        // getRenewCouponAmount returns "0" when the zero-discount renewal experiment is running.
        if (!couponCodeAmount.equals("0")) {
            expandedPricingView.findViewById(R.id.tv_discount_coupon_code_expanded).setVisibility(View.VISIBLE);
            ((TextView) expandedPricingView.findViewById(R.id.tv_discount_coupon_code_expanded)).setText("- " + "\u20B9" + couponCodeAmount);
        } else {
            expandedPricingView.findViewById(R.id.tv_discount_coupon_code_expanded).setVisibility(View.GONE);
        }
    }

    /**
     * Layout with no last-paid or wallet discount. The gold price is the configured price minus
     * the coupon: a configured price of "1000" and a coupon of "150" give "₹850", while the
     * undiscounted field shows the raw "gold_price" value. The alternate card is filled from the
     * one-month or silver config depending on experiments and user type.
     */
    private void showNoDiscountPricing() {
        expandedPricingView.findViewById(R.id.tv_price_gold_expanded_no_discount).setVisibility(View.VISIBLE);
        expandedPricingView.findViewById(R.id.tv_banner_gold_expanded_container).setVisibility(View.VISIBLE);
        expandedPricingView.findViewById(R.id.tv_price_gold_actual).setVisibility(View.GONE);
        expandedPricingView.findViewById(R.id.tv_discount_gold_expanded).setVisibility(View.VISIBLE);
        expandedPricingView.findViewById(R.id.tv_price_gold_expanded).setVisibility(View.VISIBLE);
        expandedPricingView.findViewById(R.id.tv_banner_coupon_code_expanded_container).setVisibility(View.GONE);
        expandedPricingView.findViewById(R.id.tv_discount_coupon_code_expanded).setVisibility(View.GONE);

        String couponCodeAmount;
        if (GoldUserTypeController.isBasicGoldPrefActive()) {
            couponCodeAmount = getRenewCouponAmount();
        } else {
            ((TextView) expandedPricingView.findViewById(R.id.tv_banner_gold_expanded)).setText(GoldDataSourceController.getCouponCodeText("coupon_code_text"));
            couponCodeAmount = GoldDataSourceController.getCouponValue("coupon_code_amount");
        }
        ((TextView) expandedPricingView.findViewById(R.id.tv_discount_gold_expanded)).setText("- " + "\u20B9" + couponCodeAmount);
        // An empty amountPaid makes computePrice ignore the discount model and return the
        // configured base price.
        String goldPriceString = computePrice("", goldDiscount, true);
        String goldPrice = subtractCoupon(goldPriceString, couponCodeAmount);
        ((TextView) expandedPricingView.findViewById(R.id.tv_price_gold_expanded)).setText("\u20B9" + goldPrice);

        // For "new_user" in the one-month experiment, every alternate price slot shows the
        // configured one-month price with a "/month" suffix. The alternate's big title is made
        // INVISIBLE, so it keeps its space in the layout.
        if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                String gold99Price = GoldDataSourceController.getCouponValue("gold_99_price");
                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + gold99Price + "/month");
                ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + gold99Price+ "/month");
                tv_price_silver_small.setText("\u20B9" + gold99Price + "/month");
                tv_price_gold_small.setText("\u20B9" + goldPrice);
                silver_title_big_tv.setVisibility(View.INVISIBLE);
            }
            else {
                // In the coupon A/B experiment the silver price is reduced by the silver coupon
                // only when the final-price experiment is also on. Otherwise the silver slots keep
                // whatever text they already hold and only the small gold price is updated.
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                    String silverPrice = GoldDataSourceController.getCouponValue("silver_price");
                    // The literal string "null" is treated like a missing value, alongside null
                    // and empty.
                    if (silverPrice != null && !TextUtils.isEmpty(silverPrice) && !silverPrice.equalsIgnoreCase("null")) {
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_16)) {
                            try {
                                String discountedSilverPrice = subtractCoupon(silverPrice, GoldDataSourceController.getCouponValue("coupon_code_amount_silver"));
                                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + discountedSilverPrice);
                                ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + goldPriceString);
                                tv_price_silver_small.setText("\u20B9" + discountedSilverPrice);
                            } catch (Exception e) {
                                Lg.d(e);
                                tv_price_silver_small.setText(silverPrice);
                                ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + goldPriceString);
                                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText(silverPrice);
                            }
                        }
                    }
                    tv_price_gold_small.setText("\u20B9" + goldPrice);
                } else {
                    tv_price_gold_small.setText("\u20B9" + goldPrice);
                    tv_price_silver_small.setText("\u20B9" + GoldDataSourceController.getCouponValue("silver_price"));
                    ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + GoldDataSourceController.getCouponValue("silver_price"));
                    ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + GoldDataSourceController.getCouponValue("silver_price"));

                }
            }
        } else {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                String silverPrice = GoldDataSourceController.getCouponValue("silver_price");
                if (silverPrice != null && !TextUtils.isEmpty(silverPrice) && !silverPrice.equalsIgnoreCase("null")) {
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_16)) {
                        try {
                            String discountedSilverPrice = subtractCoupon(silverPrice, GoldDataSourceController.getCouponValue("coupon_code_amount_silver"));
                            ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + discountedSilverPrice);
                            ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + goldPriceString);
                            tv_price_silver_small.setText("\u20B9" + discountedSilverPrice);
                        } catch (Exception e) {
                            Lg.d(e);
                            tv_price_silver_small.setText(silverPrice);
                            ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + goldPriceString);
                            ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText(silverPrice);
                        }
                    }
                }
                tv_price_gold_small.setText("\u20B9" + goldPrice);
            } else {
                tv_price_gold_small.setText("\u20B9" + goldPrice);
                tv_price_silver_small.setText("\u20B9" + GoldDataSourceController.getCouponValue("silver_price"));
                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + GoldDataSourceController.getCouponValue("silver_price"));
                ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + GoldDataSourceController.getCouponValue("silver_price"));
            }
        }
        ((TextView) expandedPricingView.findViewById(R.id.tv_price_gold_expanded_no_discount)).setText("\u20B9" + GoldDataSourceController.getCouponValue("gold_price"));
    }

    private void showLastConsultationDiscount() {
        // Runs after showCouponCodeBanner in updatePriceViews; when the experiment flag is off,
        // the plain coupon-only price is shown instead.
        boolean isActive = GoldDataSourceController.getV88ExperimentBoolean("enable_last_consultation_discount");
        if (isActive) {
            ((TextView) expandedPricingView.findViewById(R.id.tv_banner_gold_expanded)).setText(Html.fromHtml(String.format("\u20B9" + GoldDataSourceController.getCouponCodeText("gold_banner"), goldDiscount.getLastPaid())));
            ((TextView) expandedPricingView.findViewById(R.id.tv_discount_gold_expanded)).setText("- "+"\u20B9" + goldDiscount.getLastPaid());
            // The gold price is recomputed only while gold is selected. computePrice stores
            // lastPaidAmount in goldDiscount and returns DiscountViewHolder's discounted value,
            // and the coupon for the user type is then subtracted.
            if (isGoldSelected) {
                String disc = subtractCoupon(computePrice(lastPaidAmount, goldDiscount, true),
                        GoldUserTypeController.isBasicGoldPrefActive() ? getRenewCouponAmount() : GoldDataSourceController.getCouponValue("coupon_code_amount"));
                ((TextView) expandedPricingView.findViewById(R.id.tv_price_gold_expanded)).setText("\u20B9" + disc);
            }
        } else {
            showPlainPrice();
        }
    }

    private void showPlainPrice() {
        // Hides the banner and the discount line, so only the coupon-adjusted base price remains.
        expandedPricingView.findViewById(R.id.tv_banner_gold_expanded_container).setVisibility(View.GONE);
        expandedPricingView.findViewById(R.id.tv_discount_gold_expanded).setVisibility(View.GONE);
        String price = computePrice("", goldDiscount, true);
        String couponAmount;
        if (GoldUserTypeController.isBasicGoldPrefActive()) {
            couponAmount = getRenewCouponAmount();
        } else {
            couponAmount = GoldDataSourceController.getCouponValue("coupon_code_amount");
        }
        // A null or empty coupon leaves the configured price as is; subtractCoupon alone would
        // also return it unchanged for empty, but not for null input.
        if (null != couponAmount && !couponAmount.equals("")) {
            price = subtractCoupon(price, couponAmount);
        }
        ((TextView) expandedPricingView.findViewById(R.id.tv_price_gold_expanded)).setText("\u20B9" + price);
    }

    private void showWalletDiscount() {
        // When this experiment flag is off, the wallet balance is ignored for display and
        // showPlainPrice runs.
        boolean isWalletDiscountEnabled = GoldDataSourceController.getV88ExperimentBoolean("enable_wallet_discount");
        if (isWalletDiscountEnabled) {
            Spanned sequence = Html.fromHtml(String.format(GoldDataSourceController.getCouponCodeText("wallet_banner"), String.valueOf(walletAmount)));
            ((TextView) expandedPricingView.findViewById(R.id.tv_banner_gold_expanded)).setText(sequence);
            ((TextView) expandedPricingView.findViewById(R.id.tv_discount_gold_expanded)).setText("- "+"\u20B9" + walletAmount);
            // The wallet is subtracted first, then the coupon. Example: base "1000", wallet 200,
            // coupon "150" gives 800, then "650".
            String couponPrice = subtractCoupon(computePrice("", goldDiscount, true), String.valueOf(walletAmount));
            String finalPrice = subtractCoupon(couponPrice, GoldUserTypeController.isBasicGoldPrefActive() ? getRenewCouponAmount() : GoldDataSourceController.getCouponValue("coupon_code_amount"));

            ((TextView) expandedPricingView.findViewById(R.id.tv_price_gold_expanded)).setText("\u20B9" + finalPrice);
        } else {
            showPlainPrice();
        }
    }

    private void showDiscountCards() {

        // Both the layout and its holder are created lazily, so this works when renderModel never
        // processed a DISCOUNT element. A freshly inflated layout here is not added to
        // llContainer.
        if (discountLayout == null) {
            discountLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_gstore_discount, llContainer, false);
        }
        if (discountHolder == null) {
            discountHolder = new DiscountViewHolder(discountLayout);
        }
        discountHolder.rootView.setVisibility(View.VISIBLE);
        // Checks run in order, so when silver is selected and both silverDiscount and
        // gold99Discount exist, the one-month model is bound last and its values are what remain
        // displayed.
        if (isGoldSelected && goldDiscount != null) {
            discountHolder.bindDiscount(goldDiscount, fadeInAnim);
        }
        if (!isGoldSelected && silverDiscount != null) {
            discountHolder.bindDiscount(silverDiscount, fadeInAnim);
        }
        if (!isGoldSelected && gold99Discount != null) {
            discountHolder.bindDiscount(gold99Discount, fadeInAnim);
        }
        // Recomputes the CTA because binding may follow a change to lastPaidAmount.
        updateCtaText();
    }

    private boolean showExitDialogIfNeeded() {
        // Shows the exit feedback sheet when Utilities.shouldShowExitGold() returns false and
        // returns true so onBackPressed keeps the screen open. It returns false, letting the
        // screen finish, when that call returns true or anything throws, for example a null
        // currentPatient.
        try {
            if (!Utilities.shouldShowExitGold()) {
                EventReporterUtilities.reportEvent("exit_dialog_gold_store_show", ApplicationValues.currentPatient.getPatId(), "", TAG);
                Bundle bundle = new Bundle();
                bundle.putString("issueSource", "ConsultExitScreen");
                bundle.putSerializable("consultation", null);
                bundle.putString("exitType", "EXIT_GOLD_1");
                ExitFeedbackBottomSheet exitFeedbackBottomSheet = ExitFeedbackBottomSheet.newInstance();
                exitFeedbackBottomSheet.setArguments(bundle);
                exitFeedbackBottomSheet.show(getSupportFragmentManager(), "bottomsheet");
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return false;
    }

    /* -------------------------------------- */
    /* Static launch helpers                  */
    /* -------------------------------------- */

    public static void startGoldStore(Activity from, String slug, String type, String source) {
        // Each static launcher below follows one pattern. It opens GoldStoreNewActivity when that
        // experiment is on and a renewal is selected, and this activity otherwise. The extras are
        // attached and the activity started only inside the India-country check, so elsewhere the
        // call does nothing.
        boolean isRenewFlow = GoldPreferences.isRenewGoldSelected();
        Intent target;
        if (GoldExperimentController.isGoldNewActivityExperiment() && isRenewFlow) {
            target = new Intent(from, GoldStoreNewActivity.class);
        } else {
            target = new Intent(from, GoldStoreActivity.class);
        }
        if (Utilities.isIndiaCountry()) {
            target.putExtra(SLUG_KEY, slug);
            target.putExtra(TYPE_KEY, type);
            target.putExtra(SOURCE_KEY, source);
            from.startActivity(target);
        }
    }

    /**
     * Adds the consult id, used as the parent consultation in payment and in event data, and the
     * flag that makes a successful purchase close the screen.
     */
    public static void startGoldStoreWithCId(Activity from, String slug, String type, String source, String consultId, boolean isNewDrCardConsultUpdateData) {
        boolean isRenewFlow = GoldPreferences.isRenewGoldSelected();
        Intent target;
        if (GoldExperimentController.isGoldNewActivityExperiment() && isRenewFlow) {
            target = new Intent(from, GoldStoreNewActivity.class);
        } else {
            target = new Intent(from, GoldStoreActivity.class);
        }
        if (Utilities.isIndiaCountry()) {
            target.putExtra(SLUG_KEY, slug);
            target.putExtra(TYPE_KEY, type);
            target.putExtra(SOURCE_KEY, source);
            target.putExtra(CONSULT_ID_KEY, consultId);
            target.putExtra("isNewDrCardConsultUpdateData", isNewDrCardConsultUpdateData);
            from.startActivity(target);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing instance of the target
     * in the task, instead of stacking a second copy.
     */
    public static void startGoldStoreNewTask(Activity from, String slug, String type, String source, boolean isNewDrCardConsultUpdateData) {
        boolean isRenewFlow = GoldPreferences.isRenewGoldSelected();
        Intent target;
        if (GoldExperimentController.isGoldNewActivityExperiment() && isRenewFlow) {
            target = new Intent(from, GoldStoreNewActivity.class);
        } else {
            target = new Intent(from, GoldStoreActivity.class);
        }
        if (Utilities.isIndiaCountry()) {
            target.putExtra(SLUG_KEY, slug);
            target.putExtra(TYPE_KEY, type);
            target.putExtra(SOURCE_KEY, source);
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            target.putExtra("isNewDrCardConsultUpdateData", isNewDrCardConsultUpdateData);
            from.startActivity(target);
        }
    }

    /**
     * navigateHome travels under BTN_KEY, which readIntentExtras turns into the HOME menu item;
     * the redirect target only feeds event data.
     */
    public static void startGoldStoreWithRedirect(Activity from, String slug, String type, boolean navigateHome, String redirectTarget) {
        boolean isRenewFlow = GoldPreferences.isRenewGoldSelected();
        Intent target;
        if (GoldExperimentController.isGoldNewActivityExperiment() && isRenewFlow) {
            target = new Intent(from, GoldStoreNewActivity.class);
        } else {
            target = new Intent(from, GoldStoreActivity.class);
        }
        if (Utilities.isIndiaCountry()) {
            target.putExtra(SLUG_KEY, slug);
            target.putExtra(TYPE_KEY, type);
            target.putExtra(BTN_KEY, navigateHome);
            target.putExtra(REDIRECT_KEY, redirectTarget);
            from.startActivity(target);
        }
    }

    /**
     * showExitDialog is stored under BTN_KEY, the same key readIntentExtras reads into
     * showHomeMenu. isFromLabs is passed on to the success dialog.
     */
    public static void startGoldStoreFromLabs(Activity landing, String slug, String type, boolean showExitDialog, boolean isFromLabs) {
        boolean isRenewFlow = GoldPreferences.isRenewGoldSelected();
        Intent target;
        if (GoldExperimentController.isGoldNewActivityExperiment() && isRenewFlow) {
            target = new Intent(landing, GoldStoreNewActivity.class);
        } else {
            target = new Intent(landing, GoldStoreActivity.class);
        }
        if (Utilities.isIndiaCountry()) {
            target.putExtra(SLUG_KEY, slug);
            target.putExtra(TYPE_KEY, type);
            target.putExtra(BTN_KEY, showExitDialog);
            target.putExtra("isFromLabs", isFromLabs);
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            landing.startActivity(target);
        }
    }

    /**
     * The analytics event is sent before the country check, so it is recorded even when no screen
     * opens.
     */
    public static void startGoldStoreOpd(Activity from, String slug, String type, String source, boolean isOpd) {
        String title = "tabOpenStore_Gold";
        String goldSelected = "goldUpsellOPD";
        EventReporterUtilities.reportEventWithValue(title, "", goldSelected, "OPDDoctorListActivity", "");

        boolean isRenewFlow = GoldPreferences.isRenewGoldSelected();
        Intent target;
        if (GoldExperimentController.isGoldNewActivityExperiment() && isRenewFlow) {
            target = new Intent(from, GoldStoreNewActivity.class);
        } else {
            target = new Intent(from, GoldStoreActivity.class);
        }
        if (Utilities.isIndiaCountry()) {
            target.putExtra(SLUG_KEY, slug);
            target.putExtra(TYPE_KEY, type);
            target.putExtra(SOURCE_KEY, source);
            target.putExtra(OPD_KEY, isOpd);
            from.startActivity(target);
        }
    }

    private void callTalkToAgent() {
        // The phone number comes from remote config. The intent is kept in callIntent so the
        // permission callback can start it after the CALL_PHONE grant; request code 101 must match
        // the check in onPermissionResult.
        String number = ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER);
        callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.CALL_PHONE).setSource(TAG).setReqCode(101).build();
            getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
        } else startActivity(callIntent);
    }

    /**
     * Used for renewing users. It returns the coupon amount and, as a side effect, sets or hides
     * the gold banner and discount views. Renewable members get the silver renew values, the
     * zero-discount experiment gets "0" with both views hidden, and everyone else gets the
     * standard renew values.
     */
    private String getRenewCouponAmount() {
        String couponCodeAmount;
        if (GoldPreferences.isRenewable()) {
            ((TextView) expandedPricingView.findViewById(R.id.tv_banner_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("renew_coupon_text_silver"));
            couponCodeAmount = GoldDataSourceController.getCouponTextOrDefault("renew_coupon_amount_silver");
        } else if (!GoldExperimentController.isGoldRenewalZeroDiscountRunning()) {
            ((TextView) expandedPricingView.findViewById(R.id.tv_banner_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("renew_coupon_text"));
            couponCodeAmount = GoldDataSourceController.getCouponTextOrDefault("renew_coupon_amount");
        } else {
            couponCodeAmount = "0";
            expandedPricingView.findViewById(R.id.tv_banner_gold_expanded).setVisibility(View.GONE);
            expandedPricingView.findViewById(R.id.tv_discount_gold_expanded).setVisibility(View.GONE);
        }
        return couponCodeAmount;
    }

    /**
     * Integer subtraction on price strings. An empty coupon returns the price untouched, an empty
     * price counts as 0, and any parse failure returns the original price. Examples:
     * ("1000","150") gives "850", ("","150") gives "-150", and ("999.0","150") gives "999.0"
     * because the decimal fails to parse.
     */
    private String subtractCoupon(String priceString, String couponString) {
        try {
            if (TextUtils.isEmpty(couponString)) return priceString;
            int coupon = Integer.parseInt(couponString);
            int amountCombine = (Integer.parseInt(TextUtils.isEmpty(priceString) ? "0" : priceString));
            int amount = amountCombine - coupon;
            return String.valueOf(amount);
        } catch (Exception e) {
            Lg.d(e);
        }
        return priceString;
    }

    /* -------------------------------------- */
    /* Price helpers                          */
    /* -------------------------------------- */
    static String computePrice(String amountPaid, DiscountModel discountModel, boolean isGold) {
        // With a discount model and a non-empty paid amount, the amount is written into the model
        // and the price comes from DiscountViewHolder.computeDiscount. Otherwise the configured
        // base price is returned: from the final-price experiment's metadata keys "gold", "gold99"
        // or "silver", or from remote config. "new_user" selects the one-month key for the
        // non-gold plan.
        if (discountModel != null && amountPaid != null && !amountPaid.equals("")) {
            discountModel.setLastPaid(amountPaid);
            return DiscountViewHolder.computeDiscount(discountModel);
        }
        String returnValue = "";
        try {
            try {
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06)) {
                    if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                        if (isGold) {
                            returnValue = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06).getString("gold");
                        } else {
                            returnValue = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06).getString("gold99");
                        }
                    } else {
                        if (isGold) {
                            returnValue = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06).getString("gold");
                        } else {
                            returnValue = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_FINAL_PRICE_v2_4_06).getString("silver");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                        returnValue = ApplicationValues.remoteConfig.getString(isGold ? "GOLD_FINAL_PRICE" : "GOLD_99_PRICE");
                    } else {
                        returnValue = ApplicationValues.remoteConfig.getString(isGold ? "GOLD_FINAL_PRICE" : "SILVER_CURRENT_PRICE");
                    }
                }
            } catch (Exception e) {
                Lg.d(e);
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    returnValue = ApplicationValues.remoteConfig.getString(isGold ? "GOLD_FINAL_PRICE" : "GOLD_99_PRICE");
                } else {
                    returnValue = ApplicationValues.remoteConfig.getString(isGold ? "GOLD_FINAL_PRICE" : "SILVER_CURRENT_PRICE");
                }
            }
            return returnValue;
        } catch (Throwable t) {
            return "";
        }
    }

    static String formatDiscountPrice(String amount, DiscountModel dm, boolean isGold) {
        // Like the delegating branch of computePrice, this writes the amount into the model before
        // formatting; without a model or amount it returns an empty string.
        if (dm != null && amount != null && !amount.equals("")) {
            dm.setLastPaid(amount);
            return DiscountViewHolder.formatPriceLabel(dm);
        }
        return "";
    }

    private void loadRenewHeader() {
        // Only a value equal to "true", ignoring case, enables the renew header; any other string
        // or a lookup failure leaves it disabled.
        boolean isRenewGoldMembershipEnabled;
        try {
            isRenewGoldMembershipEnabled = Boolean.valueOf(GoldExperimentController.getRenewGoldMembershipText("is_running"));
        } catch (Exception e) {
            Lg.d(e);
            isRenewGoldMembershipEnabled = false;
        }
        try {
            // Reloads the package info on each call and keeps it in the field that renderModel's
            // RENEW element reads.
            packageInfo = GoldPreferences.getGoldPackageInfo();
            // All four conditions are required; expandedPricingView must already be inflated
            // because the renew container lives inside it.
            if (isRenewFlow && isRenewGoldMembershipEnabled && expandedPricingView != null && packageInfo != null) {
                String goldMembershipRenewHeaderText;
                // Expired packages get their own header text. The chosen text is a format string
                // receiving the end date formatted with its month name.
                if (packageInfo.isExpired()) {
                    goldMembershipRenewHeaderText = GoldExperimentController.getRenewGoldMembershipText("header_expired");
                } else {
                    goldMembershipRenewHeaderText = GoldExperimentController.getRenewGoldMembershipText("header");
                }
                if (!TextUtils.isEmpty(goldMembershipRenewHeaderText)) {
                    String dateText = Utilities.formatDateWithMonthName(packageInfo.getEndsAt());
                    CharSequence upgradePremiumCta = String.format(goldMembershipRenewHeaderText, dateText);
                    setHtmlText(goldRenewHeader, new StringBuilder().append(upgradePremiumCta).toString());
                    goldRenewHeader.setVisibility(View.VISIBLE);
                }
                expandedPricingView.findViewById(R.id.renew_top_container).setVisibility(View.VISIBLE);
                String renewText = GoldExperimentController.getRenewGoldMembershipText("renew_text");
                if (!TextUtils.isEmpty(renewText)) {
                    ((CustomSexyTextView) expandedPricingView.findViewById(R.id.renew_text)).setText(renewText);
                }
                String saveText = GoldExperimentController.getRenewGoldMembershipText("save_text");
                CustomSexyTextView renewSubText = expandedPricingView.findViewById(R.id.renew_sub_text);
                // The savings line appears only when the config text exists and the package info
                // asks for savings to be displayed; otherwise it is hidden so no stale text
                // remains from an earlier call.
                if (!TextUtils.isEmpty(saveText) && packageInfo.isDisplaySaving()) {
                    renewSubText.setVisibility(View.VISIBLE);
                    CharSequence upgradePremiumCta = String.format(saveText, packageInfo.getSavedAmount());
                    setHtmlText(renewSubText, new StringBuilder().append(upgradePremiumCta).toString());
                } else {
                    renewSubText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /* -------------------------------------- */
    /* UI bindings                            */
    /* -------------------------------------- */

    void setupScrollListener() {
        // The scroll-driven top strip exists only in the base horizontal layout; it starts GONE
        // and appears once the user scrolls past 500 pixels.
        if (isBaseExperimentOn() && isNotVerticalSelector()) {
            topComparisonView.setVisibility(View.GONE);
            scrollThreshold = 500;

            svContainer.setOnTouchListener(new View.OnTouchListener() {
                private ViewTreeObserver observer;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Registration waits for the first touch, and a new observer is fetched when
                    // the stored one is no longer alive, so the scroll listener stays attached to
                    // a live observer.
                    if (observer == null) {
                        observer = svContainer.getViewTreeObserver();
                        observer.addOnScrollChangedListener(scrollListener);
                    } else if (!observer.isAlive()) {
                        observer.removeOnScrollChangedListener(scrollListener);
                        observer = svContainer.getViewTreeObserver();
                        observer.addOnScrollChangedListener(scrollListener);
                    }
                    // Returning false leaves the touch unconsumed so the ScrollView still scrolls.
                    return false;
                }
            });
        }
    }

    void initAnimationsAndButtons() {
        // The progress indicator stays visible until renderModel finishes or fails.
        showProgress(true);
        prefs = getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        percentageGold = prefs.getInt("percentage_gold", 0);

        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeInAnim.setDuration(1000);

        showTopAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        showTopAnim.setDuration(1000);

        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOutAnim.setDuration(1000);

        // The hide animation is shorter (700 ms) than the 1000 ms fades, so the strip clears
        // faster than it appears.
        hideTopAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        hideTopAnim.setDuration(700);

        showTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topFadingIn = false;
                topComparisonView.setAlpha(1f);
                topComparisonView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        hideTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topAnimating = false;
                topComparisonView.setVisibility(View.GONE);
                topComparisonView.setAlpha(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The call-to-buy button is visible only for members of this experiment, though its click
        // handler is attached either way.
        if (DAGoldExperimentController.iBelongToExperiment("GOLD_SCREEN_CALL_BUTTON")) {
            callToBuyButton.setVisibility(View.VISIBLE);
        } else {
            callToBuyButton.setVisibility(View.GONE);
        }

        callToBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                callTalkToAgent();
                EventReporterUtilities.reportEvent("callGoldStoreV1", "", "", TAG);
            }
        });

    }

    void updatePriceViews() {
        // Picks the discount model for the selected plan: gold, or the one-month or silver model
        // by user type. The discounted layout is used when that model exists and a last-paid
        // amount or wallet balance is present; otherwise showNoDiscountPricing runs. A
        // silver-bullet section driven by experiment metadata follows, and any failure there hides
        // it.
        if (selector != null) selector.updatePrices();
        DiscountModel dm;
        if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
            dm = isGoldSelected ? goldDiscount : gold99Discount;
        } else {
            dm = isGoldSelected ? goldDiscount : silverDiscount;
        }
        // Example: with lastPaidAmount "" and no wallet balance, the no-discount layout is used
        // even if the model exists.
        if (dm != null && lastPaidAmount != null && (!lastPaidAmount.equals("") || hasWalletBalance)) {
            final DiscountModel finalDiscountModel = dm;
            // Writes the last paid amount into the selected model before any of the display
            // helpers below read it.
            finalDiscountModel.setLastPaid(lastPaidAmount);

            expandedPricingView.findViewById(R.id.tv_price_gold_expanded_no_discount).setVisibility(View.INVISIBLE);
            expandedPricingView.findViewById(R.id.tv_price_gold_expanded).setVisibility(View.VISIBLE);
            expandedPricingView.findViewById(R.id.tv_banner_gold_expanded_container).setVisibility(View.VISIBLE);
            expandedPricingView.findViewById(R.id.tv_discount_gold_expanded).setVisibility(View.VISIBLE);
            expandedPricingView.findViewById(R.id.tv_price_gold_actual).setVisibility(View.VISIBLE);
            expandedPricingView.findViewById(R.id.tv_banner_coupon_code_expanded_container).setVisibility(View.VISIBLE);
            expandedPricingView.findViewById(R.id.tv_discount_coupon_code_expanded).setVisibility(View.VISIBLE);

            // The coupon banner is filled first; wallet or last-consultation pricing then
            // overwrites the gold price and banner as needed.
            showCouponCodeBanner();

            if (hasWalletBalance)
                refreshExpandedPrice();
            else
                showLastConsultationDiscount();
            // The alternate price is recomputed through computePrice, which also stores
            // lastPaidAmount into that model.
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + computePrice(lastPaidAmount, gold99Discount, false) + "/month");
                tv_price_silver_small.setText("\u20B9" + computePrice(lastPaidAmount, gold99Discount, false) + "/month");
            } else {
                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + computePrice(lastPaidAmount, silverDiscount, false));
                tv_price_silver_small.setText("\u20B9" + computePrice(lastPaidAmount, silverDiscount, false));
            }
            ((TextView) expandedPricingView.findViewById(R.id.tv_price_gold_actual)).setText("\u20B9" + GoldDataSourceController.getCouponValue("gold_price"));
            tv_price_gold_small.setText("\u20B9" + computePrice(lastPaidAmount, goldDiscount, true));

        } else {
            showNoDiscountPricing();
        }

        TextView tv_price_silver_actual = (TextView) expandedPricingView.findViewById(R.id.tv_price_silver_actual);
        TextView tv_discount_silver_expanded = (TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded);
        TextView tv_price_silver_expanded = (TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded);
        // In the final-price experiment the silver card shows bullets and a coupon line from the
        // coupon experiment's metadata. Keys get an "_hi" suffix when the app language is "hi" and
        // "_en" otherwise.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_16)) {
            try {
                if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                    if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                        ((TextView) expandedPricingView.findViewById(R.id.tv_subtitle_silver_expanded_bullets)).setVisibility(View.INVISIBLE);
                        ((TextView) expandedPricingView.findViewById(R.id.tv_silver_coupon_code_expanded)).setText(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_99_card_" + (!LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? "en" : "hi")));
                    } else {
                        ((TextView) expandedPricingView.findViewById(R.id.tv_subtitle_silver_expanded_bullets)).setText(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_bullets_" + (LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? "hi" : "en")));
                        ((TextView) expandedPricingView.findViewById(R.id.tv_silver_coupon_code_expanded)).setText(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_coupon_" + (!LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? "en" : "hi")));
                    }
                } else {
                    ((TextView) expandedPricingView.findViewById(R.id.tv_subtitle_silver_expanded_bullets)).setText(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_bullets_" + (LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? "hi" : "en")));
                    ((TextView) expandedPricingView.findViewById(R.id.tv_silver_coupon_code_expanded)).setText(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_coupon_" + (!LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? "en" : "hi")));
                }
                tv_price_silver_expanded.setVisibility(View.GONE);
                tv_discount_silver_expanded.setVisibility(View.VISIBLE);
                // Only the discount-style silver field stays visible here, so the price set on it
                // is the one the user sees.
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    tv_discount_silver_expanded.setText("\u20B9" + computePrice(lastPaidAmount, gold99Discount, false) + "/month");
                } else {
                    tv_discount_silver_expanded.setText("\u20B9" + computePrice(lastPaidAmount, silverDiscount, false));
                }
                expandedPricingView.findViewById(R.id.tv_subtitle_silver_expanded_bullets_container).setVisibility(View.VISIBLE);
                expandedPricingView.findViewById(R.id.tv_silver_coupon_code_expanded_container).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                try {
                    expandedPricingView.findViewById(R.id.tv_subtitle_silver_expanded_bullets_container).setVisibility(View.GONE);
                    expandedPricingView.findViewById(R.id.tv_silver_coupon_code_expanded_container).setVisibility(View.GONE);
                } catch (Exception e1) {
                    Lg.d(e1);
                }

            }
        } else {
            // Outside the experiment only the plain silver price field remains visible.
            tv_price_silver_actual.setVisibility(View.GONE);
            tv_discount_silver_expanded.setVisibility(View.GONE);
            expandedPricingView.findViewById(R.id.tv_subtitle_silver_expanded_bullets_container).setVisibility(View.GONE);
            expandedPricingView.findViewById(R.id.tv_silver_coupon_code_expanded_container).setVisibility(View.GONE);
            tv_price_silver_expanded.setVisibility(View.VISIBLE);
        }
    }

    void bindPricingCards(View root) {
        // Fills the expanded pricing cards only in the base, non-vertical layout; otherwise the
        // top comparison strip is hidden. Gold starts highlighted to match the default
        // isGoldSelected, and the card taps switch the selection.
        if (isBaseExperimentOn() && isNotVerticalSelector()) {
            updatePriceViews();
            // Titles
            ((TextView) root.findViewById(R.id.big_banner)).setText(GoldDataSourceController.getCouponCodeText("title_goldselected"));
            ((TextView) root.findViewById(R.id.tv_heading_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_heading"));
            // For "new_user" in the one-month experiment the silver heading is removed entirely
            // and the alternate card takes the one-month description.
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    ((TextView) root.findViewById(R.id.tv_heading_silver_expanded)).setVisibility(View.GONE);
                }else{
                    ((TextView) root.findViewById(R.id.tv_heading_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_heading"));
                }
            }else{
                ((TextView) root.findViewById(R.id.tv_heading_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_heading"));
            }

            if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    ((TextView) root.findViewById(R.id.tv_title_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub"));
                    ((TextView) root.findViewById(R.id.tv_title_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub"));
                    ((TextView) root.findViewById(R.id.tv_subtitle_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_99_desc"));
                    ((TextView) root.findViewById(R.id.tv_subtitle_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_desc"));
                    ((TextView) root.findViewById(R.id.tv_price_gold_actual)).setText("\u20B9" + GoldDataSourceController.getCouponValue("gold_price"));
                    ((TextView) root.findViewById(R.id.tv_benefits_gold_expanded)).setText(GoldDataSourceController.getCouponCodeText("gold_benefits"));

                    ((ImageView) root.findViewById(R.id.ic_check_gold_expanded)).setImageResource(R.drawable.ic_select_address);
                    ((ImageView) root.findViewById(R.id.ic_check_silver_expanded)).setImageResource(R.drawable.ic_circle_gray);

                    root.findViewById(R.id.silver_expanded).setBackgroundColor(getResources().getColor(R.color.white));
                    root.findViewById(R.id.gold_expanded).setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
                } else {
                    ((TextView) root.findViewById(R.id.tv_title_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub"));
                    ((TextView) root.findViewById(R.id.tv_title_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub"));
                    ((TextView) root.findViewById(R.id.tv_subtitle_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_desc"));
                    ((TextView) root.findViewById(R.id.tv_subtitle_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_desc"));
                    ((TextView) root.findViewById(R.id.tv_price_gold_actual)).setText("\u20B9" + GoldDataSourceController.getCouponValue("gold_price"));
                    ((TextView) root.findViewById(R.id.tv_benefits_gold_expanded)).setText(GoldDataSourceController.getCouponCodeText("gold_benefits"));
                    ((ImageView) root.findViewById(R.id.ic_check_gold_expanded)).setImageResource(R.drawable.ic_select_address);
                    ((ImageView) root.findViewById(R.id.ic_check_silver_expanded)).setImageResource(R.drawable.ic_circle_gray);
                    root.findViewById(R.id.silver_expanded).setBackgroundColor(getResources().getColor(R.color.white));
                    root.findViewById(R.id.gold_expanded).setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
                }
            } else {
                ((TextView) root.findViewById(R.id.tv_title_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub"));
                ((TextView) root.findViewById(R.id.tv_title_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub"));
                ((TextView) root.findViewById(R.id.tv_subtitle_silver_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("silver_desc"));
                ((TextView) root.findViewById(R.id.tv_subtitle_gold_expanded)).setText(GoldDataSourceController.getCouponTextOrDefault("gold_desc"));
                ((TextView) root.findViewById(R.id.tv_price_gold_actual)).setText("\u20B9" + GoldDataSourceController.getCouponValue("gold_price"));
                ((TextView) root.findViewById(R.id.tv_benefits_gold_expanded)).setText(GoldDataSourceController.getCouponCodeText("gold_benefits"));
                ((ImageView) root.findViewById(R.id.ic_check_gold_expanded)).setImageResource(R.drawable.ic_select_address);
                ((ImageView) root.findViewById(R.id.ic_check_silver_expanded)).setImageResource(R.drawable.ic_circle_gray);
                root.findViewById(R.id.silver_expanded).setBackgroundColor(getResources().getColor(R.color.white));
                root.findViewById(R.id.gold_expanded).setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
            }

            // The renew header is filled only here and in no later render, so it reflects the
            // state when the view is first bound.
            if (isRenewFlow) {
                loadRenewHeader();
            }

            root.findViewById(R.id.silver_expanded).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The selection changes before the event is reported, so a reporting
                        // failure, such as a missing current patient, is caught and logged without
                        // undoing it.
                        selectSilverPlan();
                        if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                                EventReporterUtilities.reportEventWithValue("storeMonthlyClick", "Source:Expanded", GoldStoreController.buildPaymentLogInfo(ApplicationValues.currentPatient.getId(), consultId, ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getEmail(), ""), "GoldStoreActivity", "Medora Help");
                            } else {
                                EventReporterUtilities.reportEvent("gold_store_899", "Source:Expanded", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "GoldStoreActivity");
                            }
                        } else {
                            EventReporterUtilities.reportEvent("gold_store_899", "Source:Expanded", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "GoldStoreActivity");
                        }
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                }
            });
            // Tapping the gold card selects gold and reports an event with the redirect info;
            // failures are caught and logged.
            root.findViewById(R.id.gold_expanded).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selectGoldPlan();
                        EventReporterUtilities.reportEventWithValue("gold_store_999", "Source:Expanded", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "GoldStoreActivity", "Medora Help");
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                }
            });
        } else {
            topComparisonView.setVisibility(View.GONE);
        }
    }

    void bindSmallCards() {
        // Same gating as bindPricingCards, for the small sticky cards. Titles use the shorter
        // "_small" config keys in the coupon experiment, and the silver subtitle is hidden when
        // its text is empty.
        if (isBaseExperimentOn() && isNotVerticalSelector()) {
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {

                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                        tv_title_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_99_sub_small"));
                        tv_title_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub_small"));
                    } else {
                        tv_title_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub"));
                        tv_title_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub"));
                    }
                } else {
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                        tv_title_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub_small"));
                        tv_title_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub_small"));
                    } else {
                        tv_title_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub"));
                        tv_title_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub"));
                    }
                }
            } else {
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                    tv_title_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub_small"));
                    tv_title_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub_small"));
                } else {
                    tv_title_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("silver_sub"));
                    tv_title_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_sub"));
                }
            }

            // An empty small description hides the view rather than leave a blank line.
            if (TextUtils.isEmpty(GoldDataSourceController.getCouponTextOrDefault("silver_desc_small"))) {
                tv_subtitle_silver_small.setVisibility(View.GONE);
            } else {
                tv_subtitle_silver_small.setVisibility(View.VISIBLE);
                tv_subtitle_silver_small.setText(GoldDataSourceController.getCouponTextOrDefault("silver_desc_small"));
            }
            tv_subtitle_gold_small.setText(GoldDataSourceController.getCouponTextOrDefault("gold_desc_small"));

            // Default highlight is gold, matching isGoldSelected's initial value.
            ic_check_gold_small.setImageResource(R.drawable.ic_select_address);
            ic_check_silver_small.setImageResource(R.drawable.ic_circle_gray);
            silver_small.setBackgroundColor(getResources().getColor(R.color.white));
            gold_small.setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
            // Prices are filled after the static texts so the small price fields receive current
            // values.
            updatePriceViews();

            silver_small.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selectSilverPlan();
                        if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                                EventReporterUtilities.reportEventWithValue("storeMonthlyClick", "Source:Sticky", GoldStoreController.buildPaymentLogInfo(ApplicationValues.currentPatient.getId(), consultId, ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getEmail(), ""), "GoldStoreActivity", "Medora Help");
                            } else {
                                EventReporterUtilities.reportEvent("gold_store_899", "Source:Sticky", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "GoldStoreActivity");
                            }
                        } else {
                            EventReporterUtilities.reportEvent("gold_store_899", "Source:Sticky", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "GoldStoreActivity");
                        }
                    } catch (Exception e) {
                        Lg.d(e);
                    }


                }
            });
            gold_small.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selectGoldPlan();
                        EventReporterUtilities.reportEventWithValue("gold_store_999", "Source:Sticky", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "GoldStoreActivity", "Medora Help");
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                }
            });

        } else {
            topComparisonView.setVisibility(View.GONE);
        }
    }

    // ---------- Dynamic content render ----------

    void renderModel(final GoldStoreModel model) {
        // Rebuilds the whole scrolling list from the model. If the benefit, elaborate-benefit or
        // FAQ list is empty, the bundled offline JSON replaces the model; a JSON error there keeps
        // the server model. Elements are added in the model's order, unknown names are skipped,
        // and afterwards the discount models are created or synced before the CTA is refreshed.
        GoldStoreModel modelInside = model;
        if (modelInside.getBenefitsCard().getBenefitsList().size() == 0 || modelInside.getElaborateBenefitsCard().getBenefitsList().size() == 0 || modelInside.getFaqsCard().getFaqItems().size() == 0) {
            try {
                String jsonObject = GoldDataSourceController.readExperimentJsonFromAssets(ApplicationValues.context, this.isGoldSelected);
                modelInside = GoldStoreModel.getModelFromJsonOffline(new JSONObject(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Taken from the model actually used, so the offline fallback supplies its own CTA format.
        ctaText = modelInside.getCtaButtonText();

        // Clear any older dynamic views (safety)
        llContainer.removeAllViews();

        // The CTA is wired for payment when a package item is already held; at this point
        // bannerView is still from any earlier render.
        if (LabsHealthPackageDataHolder.getInstance().getItem() != null) setupBannerClicks();

        try {
            // Saved for updateCtaText, which checks it for "DISCOUNT" to decide how prices are
            // computed.
            ordering = new ArrayList<>();
            ordering.addAll(modelInside.getOrdering());

            // Keeps the expanded pricing view at the top of the rebuilt list in the horizontal
            // layout.
            if (isBaseExperimentOn() && isNotVerticalSelector()) {
                llContainer.addView(expandedPricingView);
            }

            for (String name : modelInside.getOrdering()) {
                if (name == null || GoldStoreElementType.get(name) == null) continue;

                switch (GoldStoreElementType.get(name)) {

                    case RENEW:
                        // The renew item needs the package info loaded by loadRenewHeader and a
                        // display-savings flag; failures are logged and the element is skipped.
                        if (isRenewFlow && packageInfo != null && packageInfo.isDisplaySaving()) {
                            try {
                                ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_gold_renew_inodering, llContainer, false);
                                new GoldRenewItem(root).bindPackageInfo(packageInfo);
                                llContainer.addView(root);
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                        }
                        break;
                    case BANNER:
                        bannerView = getLayoutInflater().inflate(R.layout.layout_gstore_bannerimage, llContainer, false);
                        bannerView.setVisibility(View.VISIBLE);
                        String imageUrl;
                        // Non-renew users get the experiment banner, falling back to the model's
                        // image when the experiment gives null; renewing users get the renewal
                        // banner from config.
                        if (!GoldUserTypeController.isBasicGoldPrefActive()) {
                            imageUrl = GoldExperimentController.getBannerRef(GoldExperimentController.BannerType.GOLD_STORE_BANNER);
                            if (imageUrl == null) {
                                imageUrl = modelInside.getBuyNowImgUrl();
                            }
                        } else {
                            imageUrl = GoldDataSourceController.getCouponTextOrDefault("renewal_banner");
                        }
                        ImageHelpers.loadImagePicasso(ApplicationValues.context, imageUrl, (ImageView) bannerView.findViewById(R.id.ivBuyNow), R.drawable.blur_gold_store_project_sexy);
                        llContainer.addView(bannerView);
                        break;
                    case COMPARISON:
                        LinearLayout comparisonRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_gstore_comparison, llContainer, false);
                        new ComparisonViewHolder(comparisonRoot).bindComparison(this, modelInside.getComparisonCard(), fadeInAnim);
                        llContainer.addView(comparisonRoot);
                        break;
                    case COMPARISON_IMAGE:
                        LinearLayout imageRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_gstore_comparison_healthimage, llContainer, false);
                        new ComparisonImageViewHolder(imageRoot).bindImage(this, modelInside.getComparisonImageModel(), fadeInAnim);
                        llContainer.addView(imageRoot);
                        break;

                    case BENEFITS:
                        LinearLayout llBenefits = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_gstore_benefits, llContainer, false);
                        new BenefitsViewHolder(llBenefits).bindBenefits(this, modelInside.getBenefitsCard(), fadeInAnim, false, R.layout.item_gold_benefit);
                        llContainer.addView(llBenefits);
                        break;
                    case ELABORATE_BENEFITS:
                        ConstraintLayout llBenefitsElaborate = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_gstore_benefits_v80, llContainer, false);
                        // For "new_user" the elaborate benefits are filtered by user type and
                        // current selection.
                        if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                            new BenefitsViewHolder_v80(llBenefitsElaborate).bindFilteredBenefits(this, modelInside.getElaborateBenefitsCard(), fadeInAnim, false, userType, isGoldSelected);
                        } else {
                            new BenefitsViewHolder_v80(llBenefitsElaborate).bindBenefits(this, modelInside.getElaborateBenefitsCard(), fadeInAnim, false);
                        }
                        llContainer.addView(llBenefitsElaborate);
                        break;
                    case TICKER:
                        RelativeLayout tickerRoot = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_gstore_ticker, llContainer, false);
                        // The ticker holder is kept so onStop can stop it.
                        tickerHolder = new TickerViewHolder(tickerRoot).bindTicker(modelInside.getTickerCard(), fadeInAnim);
                        llContainer.addView(tickerRoot);
                        break;
                    case DOCTORS:
                        RelativeLayout doctorsRoot = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_gstore_doctors, llContainer, false);
                        new DoctorsViewHolder(doctorsRoot).showDoctors(this, modelInside.getDoctorsCard(), fadeInAnim);
                        llContainer.addView(doctorsRoot);
                        break;
                    case REVIEWS:
                        ConstraintLayout reviewsRoot = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_gstore_reviews, llContainer, false);
                        new ReviewsViewHolder(reviewsRoot).bindReviews(this, modelInside.getReviewsCard(), fadeInAnim);
                        llContainer.addView(reviewsRoot);
                        break;
                    case FAQ:
                        ConstraintLayout faqsRoot = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_gstore_faq, llContainer, false);
                        new FaqsViewHolder(faqsRoot).showFaqs(modelInside.getFaqsCard(), fadeInAnim);
                        llContainer.addView(faqsRoot);
                        break;
                    case HOSPITALS:
                        ConstraintLayout hospitalsRoot = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_gstore_hospitals, llContainer, false);
                        new TopHospitalsViewHolder(hospitalsRoot).bindHospital(modelInside.getHospitalsCard(), fadeInAnim);
                        llContainer.addView(hospitalsRoot);
                        break;
                    case HOWTOUSE:
                        ConstraintLayout howToRoot = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_gstore_howgoldworks, llContainer, false);
                        new HowGoldWorksView(howToRoot).show(this, fadeInAnim);
                        llContainer.addView(howToRoot);
                        break;
                    case HOWITWORKS:
                        LinearLayout howItWorksRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_gstore_howdoesitwork, llContainer, false);
                        new HowItWorksViewHolder(howItWorksRoot).bindHowItWorks(this, modelInside.getHowItWorksCard(), fadeInAnim);
                        llContainer.addView(howItWorksRoot);
                        break;
                    case CAROUSAL:
                        RelativeLayout carousalRoot = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_gstore_carousal, llContainer, false);
                        new CarousalViewHolder(carousalRoot).bindCarousal(this, modelInside.getCarousalCard(), fadeInAnim);
                        llContainer.addView(carousalRoot);
                        break;

                    case PRIMARY_SELECTOR:
                        // The vertical selector appears only when that node is enabled, mirroring
                        // the expanded pricing view, which is added only when it is not.
                        if (!isNotVerticalSelector()) {
                            LinearLayout primarySelectorRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_gstore_primary_selector, llContainer, false);
                            selector = new Vertical899vs999Selector(primarySelectorRoot, this);
                            selector.show(this, fadeInAnim);
                            llContainer.addView(primarySelectorRoot);
                        }
                        break;

                    case DISCOUNT:
                        try {
                            // The model's discount card fills only the model for the current
                            // selection; the other keeps its earlier value or is created empty
                            // after the loop.
                            if (isGoldSelected) {
                                this.goldDiscount = modelInside.getDiscountCard();
                            } else {
                                this.silverDiscount = modelInside.getDiscountCard();
                            }
                            updatePriceViews();

                            discountLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_gstore_discount, llContainer, false);
                            discountHolder = new DiscountViewHolder(discountLayout);
                            // When the wallet fetch already reported no last-paid amount, the
                            // break leaves the switch: the holder is kept for showDiscountCards,
                            // but the card is not attached.
                            if (priceFetched && this.lastPaidAmount.equals("")) {
                                break;
                            }
                            discountHolder.bindDiscount(modelInside.getDiscountCard(), fadeInAnim);
                            llContainer.addView(discountLayout);
                            updateCtaText();

                        } catch (Exception e) {
                            Lg.d(e);
                        }
                        break;

                    case PRICE_COMPARISON:
                        RelativeLayout priceRoot = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_gstore_price_comparison, llContainer, false);
                        new PriceComparisonViewHolder(priceRoot, this, true).bindPriceComparison(this, modelInside.getPriceComparisonCard(), fadeInAnim);
                        llContainer.addView(priceRoot);
                        break;

                    case PRICE_COMPARISON_GOLD:
                        // Users with saved family details get the recommended-plan card; others
                        // get a progress card unless percentageGold is exactly 100.
                        boolean isFamilyDetail = prefs.getBoolean("IsFamilyDetail", false);
                        // Recorded before addView, so it equals the index the family card
                        // occupies.
                        familyViewIndex = llContainer.getChildCount();
                        if (isFamilyDetail) {
                            familyPlanView = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_recommended_plan_view, llContainer, false);
                            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                                new GoldBenefitsForFamilyView((familyPlanView)).bind(computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : gold99Discount, isGoldSelected));
                            } else {
                                new GoldBenefitsForFamilyView((familyPlanView)).bind(computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected));
                            }
                            llContainer.addView(familyPlanView);
                        } else if (percentageGold != 100) {
                            familyPercentageView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_familyflow_percentage, llContainer, false);
                            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                                // "new_user" gets zero progress and a fixed label instead of
                                // ctaText.
                                addFamilyView = new AddFamilyMemberView(familyPercentageView).bindProgress(this, 0, "Buy Gold for 1 Month At", computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : gold99Discount, isGoldSelected));
                            } else {
                                addFamilyView = new AddFamilyMemberView(familyPercentageView).bindProgress(this, percentageGold, ctaText, computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected));
                            }
                            llContainer.addView(familyPercentageView);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Make sure the discount models exist for the price calculations
            if (goldDiscount == null) {
                goldDiscount = new DiscountModel();
            }
            // Pushed on every render so later computePrice calls use the latest last-paid amount;
            // the lab price is copied only once the gold item has been fetched.
            goldDiscount.setLastPaid(lastPaidAmount);
            if (goldLabItem != null)
                goldDiscount.setGoldAmount(goldLabItem.getLabPrice());

            // Depending on experiment and user type, the one-month model or the silver model is
            // created if missing and synced the same way.
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    if (gold99Discount == null) {
                        gold99Discount = new DiscountModel();
                    }
                    gold99Discount.setLastPaid(lastPaidAmount);
                    gold99Discount.setGoldAmount(gold99LabItem.getLabPrice());
                }else {
                    if (silverDiscount == null) {
                        silverDiscount = new DiscountModel();
                    }
                    silverDiscount.setLastPaid(lastPaidAmount);
                    if (silverLabItem != null) {
                        silverDiscount.setGoldAmount(silverLabItem.getLabPrice());
                    }
                }
            }else {
                if (silverDiscount == null) {
                    silverDiscount = new DiscountModel();
                }
                silverDiscount.setLastPaid(lastPaidAmount);
                if (silverLabItem != null) {
                    silverDiscount.setGoldAmount(silverLabItem.getLabPrice());
                }
            }
            // Runs after all models exist, so its null guards pass on this call.
            updateCtaText();
            showProgress(false);

        } catch (Exception e) {
            // Hides the progress indicator on failure too, so the screen never stays blocked on
            // it.
            showProgress(false);
            Lg.d(e);
        }
    }

    // ---------- Wiring sticky/banner/cta clicks ----------

    void setupBannerClicks() {
        // Both the banner and the buy button go through SingleClickListener into proceedToPayment.
        // Their events carry "999" or "899" as the value label according to the current selection.
        if (bannerView != null) {
            bannerView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    EventReporterUtilities.reportEvent("click_banner_gold_store", isGoldSelected ? "999" : "899", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), TAG);
                    proceedToPayment();
                }
            });
        }

        if (tvCta != null) {
            tvCta.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    EventReporterUtilities.reportEvent("click_buy_gold_store", isGoldSelected ? "999" : "899", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), TAG);
                    proceedToPayment();
                }
            });
        }
    }

    void selectSilverPlan() {
        // The selection changes before the refetch, so the asynchronous renderModel and the asset
        // fallback both load content for silver.
        isGoldSelected = false;
        fetchStoreData();
        CustomSexyTextView silverTv = findViewById(R.id.tv_toolbar_title_silver);
        CustomSexyTextView goldTv = findViewById(R.id.tv_toolbar_title_gold);
        // The toolbar shows the gold title for "new_user" in the one-month experiment, and the
        // silver title otherwise.
        if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                silverTv.setVisibility(View.GONE);
                goldTv.setVisibility(View.VISIBLE);
            } else {
                silverTv.setVisibility(View.VISIBLE);
                goldTv.setVisibility(View.GONE);

            }
        } else {
            silverTv.setVisibility(View.VISIBLE);
            goldTv.setVisibility(View.GONE);
        }

        ((ImageView) expandedPricingView.findViewById(R.id.ic_check_gold_expanded)).setImageResource(R.drawable.ic_circle_gray);
        ((ImageView) expandedPricingView.findViewById(R.id.ic_check_silver_expanded)).setImageResource(R.drawable.ic_select_address);

        expandedPricingView.findViewById(R.id.silver_expanded).setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        expandedPricingView.findViewById(R.id.gold_expanded).setBackgroundColor(getResources().getColor(R.color.white));

        // The held package item switches only once the silver lab item has been fetched; until
        // then payment still targets the previously held item.
        if (silverLabItem != null) {
            LabsHealthPackageDataHolder.getInstance().setItem(silverLabItem);
            if (silverDiscount != null)
                silverDiscount.setGoldAmount(silverLabItem.getLabPrice());
        }

        ic_check_gold_small.setImageResource(R.drawable.ic_circle_gray);
        ic_check_silver_small.setImageResource(R.drawable.ic_select_address);

        silver_small.setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        gold_small.setBackgroundColor(getResources().getColor(R.color.white));

        ((TextView) expandedPricingView.findViewById(R.id.big_banner)).setText(GoldDataSourceController.getCouponCodeText("title_silverselected"));
    }

    void proceedToPayment() {
        String paidString;

        // Nothing happens when no package item is held. Otherwise the selected lab item becomes
        // the held item and gets the coupon code, package type and computed price. A
        // PaymentDataHolder is built from those values and the payment screen launched.
        if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null) {

            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user"))
                LabsHealthPackageDataHolder.getInstance().setItem(isGoldSelected ? goldLabItem : gold99LabItem);
            else
                LabsHealthPackageDataHolder.getInstance().setItem(isGoldSelected ? goldLabItem : silverLabItem);
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user"))
                paidString = "healthPackage_" + (isGoldSelected ? "Medora Gold" : "Medora Gold 99");
            else
                paidString = "healthPackage_" + (isGoldSelected ? "Medora Gold" : "Medora Basic Gold");

            String couponCode = "";

            // Renewing users take their coupon code from the renew config and get none while the
            // zero-discount renewal experiment runs; others take it from the coupon config by
            // selection.
            if (GoldUserTypeController.isBasicGoldPrefActive()) {
                if (GoldPreferences.isRenewable()) {
                    couponCode = GoldDataSourceController.getCouponTextOrDefault(isGoldSelected ? "renew_coupon_code_silver" : "coupon_code_silver");
                } else if (!GoldExperimentController.isGoldRenewalZeroDiscountRunning()) {
                    couponCode = GoldDataSourceController.getCouponTextOrDefault(isGoldSelected ? "renew_coupon_code" : "coupon_code_silver");
                }
            } else {
                couponCode = GoldDataSourceController.getCouponValue(isGoldSelected ? "coupon_code" : "coupon_code_silver");
            }

            // A non-zero package id on the discount model overrides the held item's id.
            if (isGoldSelected && goldDiscount != null) {
                packageType = goldDiscount.getPackageType();
                if (goldDiscount.getPackageId() != 0) {
                    LabsHealthPackageDataHolder.getInstance().getItem().setId(goldDiscount.getPackageId());
                }
            } else {
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    if (gold99Discount != null) {
                        packageType = gold99Discount.getPackageType();
                        if (gold99Discount.getPackageId() != 0) {
                            LabsHealthPackageDataHolder.getInstance().getItem().setId(gold99Discount.getPackageId());
                        }
                    }
                } else {
                    if (silverDiscount != null) {
                        packageType = silverDiscount.getPackageType();
                        if (silverDiscount.getPackageId() != 0) {
                            LabsHealthPackageDataHolder.getInstance().getItem().setId(silverDiscount.getPackageId());
                        }
                    }
                }
            }

            // An empty package type or the literal "null" defaults to "health".
            if (TextUtils.isEmpty(packageType) || packageType.equalsIgnoreCase("null")) {
                packageType = "health";
            }

            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                // The computed price is written into the held item; onResume restores the saved
                // price when the user comes back.
                LabsHealthPackageDataHolder.getInstance().getItem().setLabPrice(computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : gold99Discount, isGoldSelected));
            } else {
                LabsHealthPackageDataHolder.getInstance().getItem().setLabPrice(computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected));
            }
            LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(2);

            if (TextUtils.isEmpty(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()))) {
                if (isGoldSelected) {
                    LabsHealthPackageDataHolder.getInstance().getItem().setId(5006);
                } else {
                    if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                        LabsHealthPackageDataHolder.getInstance().getItem().setId(5014);
                    }else {
                 LabsHealthPackageDataHolder.getInstance().getItem().setId(5002);
                    }
                }
            }

            PaymentDataHolder.PaymentDataBuilder builder = new PaymentDataHolder.PaymentDataBuilder();
            // The same lab price string fills the original, net and discounted amounts. The
            // numeric amount parses it with Double.valueOf, so a non-numeric price throws here.
            builder.setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()))
                    .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setWalletAmount("")
                    .setConsultId("0")
                    .setContentId("0")
                    .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                    .setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()))
                    .setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()))
                    .setpackageDesc(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()))
                    .setPackageType(packageType)
                    .setParentConsultationId(consultId)
                    .setTopic(paidString);

            builder.build(TAG + " 512");

            try {
                // The coupon code travels to the payment screen separately; launch failures are
                // only logged.
                PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", paidString, "0", TAG, false);
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    void initToolbar() {
        LinearLayout backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporterUtilities.reportEvent("gold_store_back_press", "", "", TAG);
                // Routes through onBackPressed so the payment holder reset and the exit-sheet
                // check also apply to the toolbar back button.
                onBackPressed();
            }
        });

        CustomSexyTextView titleTv = findViewById(R.id.tv_toolbar_title);
        titleTv.setText(getString(R.string.Quatevio_title));

        CustomSexyTextView goldTv = findViewById(R.id.tv_toolbar_title_gold);
        goldTv.setText(getString(R.string.gold_plus));
    }

    @Override
    public void onError() {
        // A failed selection fetch falls back to the gold plan.
        isGoldSelected = true;
    }

    @Override
    public void dataFetched(Boolean goldSelected) {
        // Applies a selection supplied from outside: it refetches store content and switches the
        // held item and discount amounts to match.
        isGoldSelected = goldSelected;
        fetchStoreData();
        if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user"))
            LabsHealthPackageDataHolder.getInstance().setItem(goldSelected ? goldLabItem : gold99LabItem);
        else
            LabsHealthPackageDataHolder.getInstance().setItem(goldSelected ? goldLabItem : silverLabItem);

        if (goldSelected && goldDiscount != null) {
            goldDiscount.setGoldAmount(goldLabItem.getLabPrice());
        }
        if (!goldSelected && silverDiscount != null) {
            silverDiscount.setGoldAmount(silverLabItem.getLabPrice());
        }
        if (!goldSelected && gold99Discount != null) {
            gold99Discount.setGoldAmount(gold99LabItem.getLabPrice());
        }
    }

    // ---------- Lifecycle ----------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the family-details flow returning. The old family card is removed, the
        // preferences are read again and the matching card rebuilt. It is reinserted at
        // familyViewIndex - 1; if familyViewIndex is 0 that index is -1, which ViewGroup.addView
        // treats as the end of the list.
        if (requestCode == 1) {
            if (familyPlanView != null) {
                llContainer.removeView(familyPlanView);
            } else if (familyPercentageView != null) {
                llContainer.removeView(familyPercentageView);
            }

            percentageGold = prefs.getInt("percentage_gold", 0);
            if (prefs.getBoolean("IsFamilyDetail", false)) {
                familyPlanView = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_recommended_plan_view, llContainer, false);
                new GoldBenefitsForFamilyView((familyPlanView)).bind(computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected));
                llContainer.addView(familyPlanView, familyViewIndex - 1);
            } else {
                if (percentageGold != 100) {
                    familyPercentageView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_familyflow_percentage, llContainer, false);
                    new AddFamilyMemberView(familyPercentageView).bindProgress(this, percentageGold, ctaText, computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected));
                    llContainer.addView(familyPercentageView, familyViewIndex - 1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The payment holder is cleared before the exit decision, even when the feedback sheet
        // keeps the screen open.
        PaymentDataHolder.resetPaymentDataHolder(TAG);
        if (!showExitDialogIfNeeded()) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind before initAnimationsAndButtons, which uses
        // callToBuyButton, and before readIntentExtras, which uses tvCta and llContainer.
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        ButterKnife.bind(this);
        SharedPrefApp.saveBoolean(this, "visited_gold_store", Boolean.TRUE);
        initAnimationsAndButtons();
        readIntentExtras();
        initToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // showHomeMenu is set in readIntentExtras, which then calls invalidateOptionsMenu so this
        // method runs again with the new value.
        if (showHomeMenu) {
            final String titleStr = getResources().getString(R.string.home);
            MenuItem homeBtnMenuItem = menu.add("HOME").setTitle(titleStr);
            homeBtnMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    finish();
                    return false;
                }
            });
            homeBtnMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent event) {
        try {
            // Returning here skips removeStickyEvent, so the event stays in the bus for other
            // subscribers.
            if (isFinishing()) return;
            if (event != null && PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().getPackageId() != null && (PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5002") || PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5006") || PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5003"))) {
                if (event.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                    // Purchases started from the "EarnCoin" source also log amount details to
                    // analytics.
                    if ("EarnCoin".equalsIgnoreCase(source)) {
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("netpaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount());
                        props.put("walletAmount", PaymentDataHolder.getInstance().getWalletAmount());
                        props.put("discountAmount", PaymentDataHolder.getInstance().getDiscountedAmount());
                        CleverTapEvents.getInstance().logEarnBurnWithParent("EarnBurn_GoldStorePaymentSuccess", GoldStoreActivity.class.getName(), "EarnCoin", props);
                        EventReporterUtilities.reportEventWithParams("EarnBurn_GoldStorePaymentSuccess", GoldStoreActivity.class.getName(), props);

                    }
                    // The consult-update flow posts a sticky purchase event for the caller and
                    // closes at once instead of showing the dialog.
                    if (isDrCardConsultUpdate) {
                        App.getEventBus().postSticky(new GoldPurchaseSuccessByKnowMore());
                        this.finish();
                    } else {
                        // The dialog appears after 1200 ms. The runnable checks isFinishing again
                        // because the screen may close during the delay, while GoldPurchaseEvent
                        // is posted whether or not the dialog shows.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isOpd) {
                                    Dialog dialog = new PaymentGoldSuccessDialog(GoldStoreActivity.this, isOpd, true);
                                    dialog.setCancelable(false);
                                    try {
                                        if (GoldStoreActivity.this != null && !GoldStoreActivity.this.isFinishing()) {
                                            dialog.show();
                                        }
                                        App.getEventBus().postSticky(new GoldPurchaseEvent());
                                    } catch (Exception e) {
                                        Lg.d(e);
                                    }
                                } else {
                                    Dialog dialog = new PaymentGoldSuccessDialog(GoldStoreActivity.this, isFromLabs, new PaymentGoldSuccessDialog.OnInteractionListener() {
                                        @Override
                                        public void onPaymentAcknowledged(boolean acknowledged) {
                                        }
                                    }, true);
                                    dialog.setCancelable(false);
                                    try {
                                        if (GoldStoreActivity.this != null && !GoldStoreActivity.this.isFinishing()) {
                                            dialog.show();
                                        }
                                        App.getEventBus().postSticky(new GoldPurchaseEvent());
                                    } catch (Exception e) {
                                        Lg.d(e);
                                    }
                                }

                            }
                        }, 1200);


                    }

                } else {
                    // Any non-success status shows the failure sheet for the stored consult id.
                    Dialog dialog = PaymentUtils.showPaymentFailureSheet(this, PaymentDataHolder.getInstance().getConsultId());
                    dialog.show();
                }
            }
            // Removing the sticky event stops it from being delivered again when the screen
            // registers on the next onStart.
            App.getEventBus().removeStickyEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Restores the prices captured at fetch time, undoing the computed price
            // proceedToPayment wrote into the held item before payment.
            if (goldLabItem != null) {
                goldLabItem.setLabPrice(savedGoldPrice);
            }
            if (silverLabItem != null) {
                silverLabItem.setLabPrice(savedSilverPrice);
            }
            if (gold99LabItem != null) {
                gold99LabItem.setLabPrice(savedGold99Price);
            }
        }catch (Exception e) {
            Lg.d(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The call is wrapped because the event bus throws when the same subscriber is
            // registered twice.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticker while the screen is not visible.
        if (tickerHolder != null) tickerHolder.stopTicker();
    }

    /* -------------------------------------- */
    /* Small helpers                          */
    /* -------------------------------------- */

    void setHtmlText(TextView textView, String text) {
        // API 24 and above use the compact HTML mode; older versions use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    void fetchStoreData() {
        // Each successful fetch runs renderModel, which clears and rebuilds llContainer. On error
        // the bundled JSON for the current selection is rendered instead. Arguments: whether the
        // app language is "hi", the selection, "new_user" or an empty string by user type, and
        // false.
        GoldDataSourceController.fetchStoreData(new GoldCallbacks.GoldInterface<Object>() {
            @Override
            public void dataFetched(Object o) {
                renderModel((GoldStoreModel) o);
            }

            @Override
            public void onError() {
                try {
                    String jsonObject = GoldDataSourceController.readExperimentJsonFromAssets(ApplicationValues.context, isGoldSelected);
                    GoldStoreModel goldStoreModel = GoldStoreModel.getModelFromJsonOffline(new JSONObject(jsonObject));
                    renderModel(goldStoreModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi"), isGoldSelected, !userType.equalsIgnoreCase("new_user") ? "" : "new_user", false);
    }

    void readIntentExtras() {
        // Besides reading extras, this method starts all data loading: the wallet fetch, the
        // benefits load, the pricing-card binding, the scroll listener, the package lookups and
        // finally the store content fetch.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(SLUG_KEY))
                slug = extras.getString(SLUG_KEY);
            if (extras != null && extras.containsKey(TYPE_KEY))
                userType = extras.getString(TYPE_KEY);
            if (extras != null && extras.containsKey(SOURCE_KEY))
                source = extras.getString(SOURCE_KEY);
            if (extras != null && extras.containsKey("isNewDrCardConsultUpdateData"))
                isDrCardConsultUpdate = extras.getBoolean("isNewDrCardConsultUpdateData", false);
            if (extras != null && extras.containsKey(BTN_KEY)) {
                showHomeMenu = extras.getBoolean(BTN_KEY, false);
                invalidateMenu(this);
            }
            if (extras != null && extras.containsKey("isFromLabs"))
                isFromLabs = extras.getBoolean("isFromLabs", false);
            // An absent consult id becomes an empty string.
            if (extras != null && extras.containsKey(CONSULT_ID_KEY))
                consultId = extras.getString(CONSULT_ID_KEY);
            else consultId = "";
            if (extras != null && extras.containsKey(REDIRECT_KEY))
                redirectTarget = extras.getString(REDIRECT_KEY);
            if (extras != null && extras.containsKey(OPD_KEY))
                isOpd = extras.getBoolean(OPD_KEY);

            // Only the exact type "renew", ignoring case, switches on the renewal flow.
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("renew")) {
                isRenewFlow = true;
            }
            EventReporterUtilities.reportEvent("NewGoldStoreOpen", GoldStoreController.buildRedirectInfo(consultId, source, redirectTarget), "onCreate", TAG);
        } catch (Exception e) {
            Lg.d(e);
        }

        // Placeholder text until updateCtaText can format ctaText with a price.
        tvCta.setText("Buy Medora Gold");

        // Discount/Wallet
        PaymentGoldUpsellController.fetchDiscountWallet(null, new PaymentGoldUpsellController.DiscountWalletDetailsFetchCallback() {
            @Override
            public void onWalletDetailsFetched(String amountPaid, String walletBalance, String walletAmount) {
                // Only a walletBalance of "true", ignoring case, counts as a usable balance; null
                // or empty counts as none.
                if ((walletBalance == null) || walletBalance.equals("") || !walletBalance.equalsIgnoreCase("true")) {
                    hasWalletBalance = false;
                } else
                    hasWalletBalance = true;

                if ((walletAmount == null) || walletAmount.equals(""))
                    GoldStoreActivity.this.walletAmount = 0;
                else
                    GoldStoreActivity.this.walletAmount = (int) Double.parseDouble(walletAmount);

                // A paid amount of "0" means no last-consultation discount: lastPaidAmount is
                // cleared, the discount card hidden and then re-shown, and all prices recomputed.
                if (amountPaid.equals("0")) {
                    priceFetched = true;
                    lastPaidAmount = "";
                    removeDiscountViews();
                    showDiscountCards();
                    updatePriceViews();
                    updateCtaText();
                } else {
                    // A non-zero paid amount is pushed into all three models only when a discount
                    // layout already exists; otherwise it waits in lastPaidAmount for the next
                    // render.
                    priceFetched = true;
                    lastPaidAmount = amountPaid;
                    if (discountLayout != null) {
                        silverDiscount.setLastPaid(amountPaid);
                        goldDiscount.setLastPaid(amountPaid);
                        gold99Discount.setLastPaid(amountPaid);

                        silverDiscount.setGoldAmount(silverLabItem.getLabPrice());
                        goldDiscount.setGoldAmount(goldLabItem.getLabPrice());
                        gold99Discount.setGoldAmount(gold99LabItem.getLabPrice());
                        updatePriceViews();
                        updateCtaText();
                    }
                }
            }

            @Override
            public void onError() {
                // A failed wallet fetch is treated like no last-paid amount, and the discount
                // views are removed.
                priceFetched = true;
                lastPaidAmount = "";
                removeDiscountViews();
                updateCtaText();
            }
        });


        GoldStoreController.loadBenefitsV80(null, LocaleHelper.getLanguage2(ApplicationValues.context).equalsIgnoreCase("hi"));

        // llContainer is passed only for layout parameters; renderModel attaches the view later.
        expandedPricingView = getLayoutInflater().inflate(R.layout.layout_gold_pricing_view, llContainer, false);
        bindPricingCards(expandedPricingView);
        bindSmallCards();
        setupScrollListener();

        // With a slug, the gold item and one alternate item (one-month for "new_user", silver
        // otherwise) are fetched in parallel. Each callback overrides the price from the coupon
        // experiment, saves it for onResume and makes its item the held one, so whichever finishes
        // last is held. Each then wires the clicks and refreshes the CTA.
        if (!TextUtils.isEmpty(slug)) {
            GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
                @Override
                public void dataFetched(Object o) {
                    try {
                        goldLabItem = LabsPackageItem.getToLabItem(new JSONObject((String) o));
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                            try {
                                goldLabItem.setLabPrice(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_price"));
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                        }
                        savedGoldPrice = goldLabItem.getLabPrice();
                        LabsHealthPackageDataHolder.getInstance().setItem(goldLabItem);
                        setupBannerClicks();
                        updateCtaText();
                    } catch (JSONException e) {
                        Lg.d(e);
                        // A malformed response hides the CTA and detaches the banner click,
                        // blocking payment from those controls.
                        hideCta();
                    }
                }

                @Override
                public void onError() {
                    try {
                        // On a fetch error the bundled health-package list is searched for the
                        // entry with the hard-coded id; if none matches, getToLabItem receives
                        // null.
                        String healthPackageJSONString = GoldDataSourceController.readHealthPackagesJson(ApplicationValues.context);
                        JSONArray healthPackagesJson = new JSONArray(healthPackageJSONString);
                        JSONObject goldPackageJson = null;
                        for (int i = 0; i < healthPackagesJson.length(); i++) {
                            if (LabsPackageItem.getToLabItem(healthPackagesJson.getJSONObject(i)).getId() == 5006) {
                                goldPackageJson = healthPackagesJson.getJSONObject(i);
                                break;
                            }
                        }
                        goldLabItem = LabsPackageItem.getToLabItem(goldPackageJson);
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                            try {
                                goldLabItem.setLabPrice(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_price"));
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                        }
                        savedGoldPrice = goldLabItem.getLabPrice();
                        LabsHealthPackageDataHolder.getInstance().setItem(goldLabItem);
                        setupBannerClicks();
                        updateCtaText();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, false);

            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
                    @Override
                    public void dataFetched(Object o) {
                        try {
                            gold99LabItem = LabsPackageItem.getToLabItem(new JSONObject((String) o));
                            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                                try {
                                    gold99LabItem.setLabPrice(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_99_price"));
                                } catch (Exception e) {
                                    Lg.d(e);
                                }
                            }
                            savedGold99Price = gold99LabItem.getLabPrice();
                            LabsHealthPackageDataHolder.getInstance().setItem(gold99LabItem);
                            setupBannerClicks();
                            updateCtaText();
                        } catch (JSONException e) {
                            Lg.d(e);
                            hideCta();
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            String healthPackageJSONString = GoldDataSourceController.readHealthPackagesJson(ApplicationValues.context);
                            JSONArray healthPackagesJson = new JSONArray(healthPackageJSONString);
                            JSONObject gold99PackageJson = null;
                            for (int i = 0; i < healthPackagesJson.length(); i++) {
                                if (LabsPackageItem.getToLabItem(healthPackagesJson.getJSONObject(i)).getId() ==5014) {
                                    gold99PackageJson = healthPackagesJson.getJSONObject(i);
                                    break;
                                }
                            }
                            gold99LabItem = LabsPackageItem.getToLabItem(gold99PackageJson);
                            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                                try {
                                    gold99LabItem.setLabPrice(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_99_price"));
                                } catch (Exception e) {
                                    Lg.d(e);
                                }
                            }
                            savedGold99Price = gold99LabItem.getLabPrice();
                            LabsHealthPackageDataHolder.getInstance().setItem(gold99LabItem);
                            setupBannerClicks();
                            updateCtaText();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, true);

            } else {
                GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
                    @Override
                    public void dataFetched(Object o) {
                        try {
                            silverLabItem = LabsPackageItem.getToLabItem(new JSONObject((String) o));
                            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                                try {
                                    silverLabItem.setLabPrice(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_price"));
                                } catch (Exception e) {
                                    Lg.d(e);
                                }
                            }
                            savedSilverPrice = silverLabItem.getLabPrice();
                            LabsHealthPackageDataHolder.getInstance().setItem(silverLabItem);
                            setupBannerClicks();
                            updateCtaText();
                        } catch (JSONException e) {
                            Lg.d(e);
                            hideCta();
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            String healthPackageJSONString = GoldDataSourceController.readHealthPackagesJson(ApplicationValues.context);
                            JSONArray healthPackagesJson = new JSONArray(healthPackageJSONString);
                            JSONObject silverPackageJson = null;
                            for (int i = 0; i < healthPackagesJson.length(); i++) {
                                if (LabsPackageItem.getToLabItem(healthPackagesJson.getJSONObject(i)).getId() == 5002) {
                                    silverPackageJson = healthPackagesJson.getJSONObject(i);
                                    break;
                                }
                            }
                            silverLabItem = LabsPackageItem.getToLabItem(silverPackageJson);
                            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                                try {
                                    silverLabItem.setLabPrice(DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_price"));
                                } catch (Exception e) {
                                    Lg.d(e);
                                }
                            }
                            savedSilverPrice = silverLabItem.getLabPrice();
                            LabsHealthPackageDataHolder.getInstance().setItem(silverLabItem);
                            setupBannerClicks();
                            updateCtaText();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, true);
            }

        } else if (LabsHealthPackageDataHolder.getInstance().getItem() != null) setupBannerClicks();
        else {
            Toast.makeText(GoldStoreActivity.this, "Could not load package", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Runs even after finish() above, since finish does not stop the remaining code of this
        // method.
        fetchStoreData();
    }

    void showProgress(boolean show) {
        // Safe before ButterKnife binding or when the layout lacks a progress view.
        if (progress == null) return;
        if (show) progress.setVisibility(View.VISIBLE);
        else progress.setVisibility(View.GONE);
    }

    void selectGoldPlan() {
        // The selection changes before the refetch so renderModel and the asset fallback load gold
        // content.
        isGoldSelected = true;
        fetchStoreData();

        findViewById(R.id.tv_toolbar_title_silver).setVisibility(View.GONE);
        findViewById(R.id.tv_toolbar_title_gold).setVisibility(View.VISIBLE);

        ic_check_gold_small.setImageResource(R.drawable.ic_select_address);
        ic_check_silver_small.setImageResource(R.drawable.ic_circle_gray);

        silver_small.setBackgroundColor(getResources().getColor(R.color.white));
        gold_small.setBackgroundColor(getResources().getColor(R.color.mc_green_fill));

        ((ImageView) expandedPricingView.findViewById(R.id.ic_check_gold_expanded)).setImageResource(R.drawable.ic_select_address);
        ((ImageView) expandedPricingView.findViewById(R.id.ic_check_silver_expanded)).setImageResource(R.drawable.ic_circle_gray);

        expandedPricingView.findViewById(R.id.silver_expanded).setBackgroundColor(getResources().getColor(R.color.white));
        expandedPricingView.findViewById(R.id.gold_expanded).setBackgroundColor(getResources().getColor(R.color.mc_green_fill));

        // The held item and gold discount amount change only once the gold lab item has been
        // fetched.
        if (goldLabItem != null) {
            LabsHealthPackageDataHolder.getInstance().setItem(goldLabItem);
            if (goldDiscount != null)
                goldDiscount.setGoldAmount(goldLabItem.getLabPrice());
        }
        ((TextView) expandedPricingView.findViewById(R.id.big_banner)).setText(GoldDataSourceController.getCouponCodeText("title_goldselected"));

    }

    void hideCta() {
        if (tvCta != null) tvCta.setVisibility(View.GONE);
        // Detaching the banner listener keeps a failed package load from reaching proceedToPayment
        // through the banner.
        if (bannerView != null) bannerView.setOnClickListener(null);
    }

    void removeDiscountViews() {
        try {
            if (discountHolder != null) {
                discountHolder.rootView.setVisibility(View.GONE);
            }
            // The child after the discount card is removed first, then the card itself; removing
            // the later index first leaves the card's own index valid for the second lookup.
            if (discountLayout != null && llContainer != null && llContainer.indexOfChild(discountLayout) != -1) {
                llContainer.removeViewAt(llContainer.indexOfChild(discountLayout) + 1);
            }
            if (discountLayout != null && llContainer != null && llContainer.indexOfChild(discountLayout) != -1) {
                llContainer.removeViewAt(llContainer.indexOfChild(discountLayout));

            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int type) {
    }

    @Override
    public void onPermissionResult(ArrayList<String> deniedPermissions, int result, int requestCode) {
        // Request code 101 comes from callTalkToAgent; the stored call intent starts only on a
        // grant.
        if (requestCode == 101) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                if (callIntent != null) startActivity(callIntent);
            }
        }
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int type) {
    }

    void updateCtaText() {
        // Returns until the first render has set ordering, until both models for the current user
        // type exist, and while ctaText is empty, so early wallet or package callbacks do nothing
        // yet. With a last-paid amount it uses the discounted price, otherwise the model's stored
        // amount. Coupon and wallet deductions apply to the gold selection, and a final block
        // applies the silver coupon for non-new users.
        if (ordering == null) return;
        if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {
            if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                if (goldDiscount == null || gold99Discount == null) {
                    return;
                }
            } else {
                if (goldDiscount == null || silverDiscount == null) {
                    return;
                }
            }
        } else {
            if (goldDiscount == null || silverDiscount == null) {
                return;
            }
        }

        if (TextUtils.isEmpty(ctaText)) return;

        String couponAmount;
        // For renewing users getRenewCouponAmount also updates the expanded banner, so refreshing
        // the CTA touches that view as well.
        if (GoldUserTypeController.isBasicGoldPrefActive()) {
            couponAmount = getRenewCouponAmount();
        } else {
            couponAmount = GoldDataSourceController.getCouponValue("coupon_code_amount");
        }

        // The discounted path runs when a last-paid amount exists and either the horizontal layout
        // is in use or gold is selected.
        if (!TextUtils.isEmpty(lastPaidAmount) && (isNotVerticalSelector() || isGoldSelected)) {
            if (!TextUtils.isEmpty(couponAmount) && isGoldSelected) {
                // Example: ordering without "DISCOUNT", a gold amount of "1000", coupon "150" and
                // a usable wallet of 200 give 850, then "650", shown as "₹650" in the CTA and the
                // small gold price.
                String amount = ordering.contains("DISCOUNT") ? computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount();
                amount = subtractCoupon(amount, couponAmount);
                if (walletAmount > 0 && hasWalletBalance)
                    amount = subtractCoupon(amount, String.valueOf(walletAmount));
                tvCta.setText(String.format(ctaText, "\u20B9" + amount));
                tv_price_gold_small.setText("\u20B9" + amount);
                if (null != addFamilyView) {
                    addFamilyView.bindProgress(GoldStoreActivity.this, percentageGold, ctaText, amount);
                }
            } else {
                if (null != addFamilyView) {
                    // For "new_user" the CTA uses the one-month string resource; in any language
                    // but "hi" the one-month amount is appended.
                    if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                        addFamilyView.bindProgress(GoldStoreActivity.this, 0, getResources().getString(R.string.cta_99_gold), gold99Discount.getGoldAmount());
                        tvCta.setText(LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? getResources().getString(R.string.cta_99_gold) : getResources().getString(R.string.cta_99_gold) + gold99Discount.getGoldAmount());
                    } else {

                        addFamilyView.bindProgress(GoldStoreActivity.this, percentageGold, ctaText, ordering.contains("DISCOUNT") ? computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount());
                        tvCta.setText(String.format(ctaText, "\u20B9" + (ordering.contains("DISCOUNT") ? computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount())));
                    }

                }
                tv_price_gold_small.setText("\u20B9" + (ordering.contains("DISCOUNT") ? computePrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount()));
            }

        } else {
            // Without a last-paid amount, gold with a coupon subtracts coupon and wallet from the
            // gold model's stored amount.
            if (!TextUtils.isEmpty(couponAmount) && isGoldSelected) {
                String amount = subtractCoupon(isGoldSelected ? goldDiscount.getGoldAmount() : silverDiscount.getGoldAmount(), couponAmount);
                if (walletAmount > 0 && hasWalletBalance)
                    amount = subtractCoupon(amount, String.valueOf(walletAmount));
                tvCta.setText(String.format(ctaText, "\u20B9" + amount));
                tv_price_gold_small.setText("\u20B9" + amount);
                if (null != addFamilyView) {
                    addFamilyView.bindProgress(GoldStoreActivity.this, percentageGold, ctaText, amount);
                }
            } else {
                if (!TextUtils.isEmpty(userType) && userType.equalsIgnoreCase("new_user")) {
                    // For "new_user" with silver selected the CTA is a fixed string chosen by app
                    // language, with the one-month amount appended only in the non-"hi" text.
                    tvCta.setText(LocaleHelper.getLanguage2(ApplicationValues.context).equals("hi") ? "\u20B999 \u092e\u0947\u0902 \u0916\u0930\u0940\u0926\u093f\u090f Medora \u0917\u094b\u0932\u094d\u0921 1 \u092e\u0939\u0940\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f" : "Buy Gold for 1 Month At \u20B9" + gold99Discount.getGoldAmount());
                } else {
                    // For other users the CTA shows the selected plan's stored amount unchanged,
                    // while the small gold price below still gets the coupon and wallet
                    // deductions.
                    tvCta.setText(String.format(ctaText, "\u20B9" + (isGoldSelected ? goldDiscount.getGoldAmount() : silverDiscount.getGoldAmount())));

                    if (!TextUtils.isEmpty(couponAmount)) {
                        String amount = subtractCoupon(goldDiscount.getGoldAmount(), couponAmount);
                        if (walletAmount > 0 && hasWalletBalance)
                            amount = subtractCoupon(amount, String.valueOf(walletAmount));

                        tv_price_gold_small.setText("\u20B9" + amount);
                    } else
                        tv_price_gold_small.setText("\u20B9" + goldDiscount.getGoldAmount());
                }
            }
        }
        // Apply the silver coupon (and wallet) to the silver prices
        if (!TextUtils.isEmpty(userType) && !userType.equalsIgnoreCase("new_user") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_16)) {
            // A missing, empty or "null" silver coupon skips the block and leaves the earlier
            // silver prices.
            String couponValue = GoldDataSourceController.getCouponValue("coupon_code_amount_silver");
            if (!TextUtils.isEmpty(couponValue) && !couponValue.equalsIgnoreCase("null") && null != silverDiscount) {
                String amount = ordering.contains("DISCOUNT") ? computePrice(lastPaidAmount, silverDiscount, false) : silverDiscount.getGoldAmount();
                amount = subtractCoupon(amount, couponValue);
                if (walletAmount > 0 && hasWalletBalance)
                    amount = subtractCoupon(amount, String.valueOf(walletAmount));
                if (!isGoldSelected) {
                    tvCta.setText(String.format(ctaText, "\u20B9" + amount));
                }
                tv_price_silver_small.setText("\u20B9" + amount);
                ((TextView) expandedPricingView.findViewById(R.id.tv_price_silver_expanded)).setText("\u20B9" + amount);
                ((TextView) expandedPricingView.findViewById(R.id.tv_discount_silver_expanded)).setText("\u20B9" + amount);

            }
        }

    }

    private boolean isBaseExperimentOn() {
        // True when the base store node is enabled; together with isNotVerticalSelector it decides
        // between the horizontal card layout and the vertical selector.
        if (GlobalExperimentController.isGoldNodeEnabled(GoldNode.Activity_899vs999GoldStore_Base)) {
            return true;
        }
        return false;
    }

    private boolean isNotVerticalSelector() {
        // Returns the inverse of the vertical-selector node, so an enabled node gives false.
        if (GlobalExperimentController.isGoldNodeEnabled(GoldNode.View_VerticalPackageSelector_GoldStore)) {
            return false;
        }
        return true;
    }

    public void invalidateMenu(Activity activity) {
        // Makes the framework call onCreateOptionsMenu again so the HOME item reflects
        // showHomeMenu.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the app's stored language before anything else reads
        // resources, so strings, layouts and getString calls all follow that locale.
        Context context = LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.context));
        super.attachBaseContext(context);
    }
}
