/*
 * Shows a rounded bottom sheet that offers renewal of the gold membership, with text and prices
 * taken from GoldExperimentController and an optional wallet deduction. newInstance hands out one
 * shared static instance and updates the static host activity and expiry date that the sheet
 * reads. onCreateView binds the views and fills the texts; onViewCreated then fetches the package
 * and stores it in the shared LabsHealthPackageDataHolder, and onResume puts it back there.
 * Tapping renew builds payment data from the full gold amount and the holder's package, launches
 * the payment screen with a configured coupon code and dismisses the sheet.
 */
package com.quatevio.patients.app.screens.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DateUtils;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldRenewalDialog extends BaseRoundedBottomSheet implements View.OnClickListener {
    @BindView(R.id.renewal__text_heading)
    CustomSexyTextView renewalHaeding;
    @BindView(R.id.cross_btn)
    ImageView crossBtn;
    @BindView(R.id.renew_text)
    TextView renewTV;
    @BindView(R.id.family_tv)
    CustomSexyTextView familyTV;
    @BindView(R.id.unlimited_tv)
    CustomSexyTextView unlimitedTV;
    @BindView(R.id.saving_tv)
    CustomSexyTextView savingTV;
    @BindView(R.id.health_tv)
    CustomSexyTextView healthTV;
    @BindView(R.id.docs_app_gold_price)
    CustomSexyTextView goldPriceTV;
    @BindView(R.id.discount_price)
    CustomSexyTextView discountPriceTV;
    @BindView(R.id.price_after_discount)
    CustomSexyTextView priceAfterDiscountTV;
    @BindView(R.id.valid_till_tv)
    CustomSexyTextView validTillTV;
    @BindView(R.id.renew_gold_again)
    CustomSexyTextView renewGoldButton;
    @BindView(R.id.docs_app_gold_text)
    CustomSexyTextView quateVioGoldTV;
    @BindView(R.id.wallet_container)
    RelativeLayout walletContainer;
    @BindView(R.id.wallet_discount)
    CustomSexyTextView walletDiscountTV;
    private Unbinder unbinder;
    /**
     * These fields hold price strings read from config; discountPrice and priceAfterDiscount are
     * expected in space-separated forms such as "- ₹ 200" and "₹ 649", which later code splits on
     * spaces.
     */
    private String goldAmount, discountPrice, priceAfterDiscount, walletDiscount;
    private int walletBalance = 0;
    /**
     * The package this sheet fetched, kept so onResume can store it back in the shared holder.
     */
    private LabsPackageItem item = null;

    // Applies the stored wallet balance to the price left after the renewal discount
    private void computeWalletPrice() {
        try {
            // The balance is saved as a float string and cast to int, which drops the fraction,
            // e.g. "150.75" becomes 150; a missing value reads as "0.0".
            walletBalance = (int) Float.parseFloat(SharedPrefApp.getString2(ApplicationValues.appContext, "WalletBalance", "0.0"));
            int gold_price = Integer.parseInt(goldAmount);
            // Takes the third space-separated token as the number, e.g. "- ₹ 200" gives 200; fewer
            // tokens or a non-number throws and lands in the catch block.
            int discount_price = Integer.parseInt(discountPrice.split(" ")[2]);

            int remaining_price = gold_price - discount_price;

            if (walletBalance > 0) {
                int price_after_wallet_discount = remaining_price - walletBalance;

                // Example: gold 999 and discount 200 leave 799; a wallet of 150 gives "- ₹ 150"
                // and "₹ 649", while a wallet of 1000 only uses the 799 left, giving "- ₹ 799" and
                // "₹ 0".
                if (price_after_wallet_discount > 0) {
                    walletDiscount = "- ₹ " + walletBalance;
                    priceAfterDiscount = "₹ " + price_after_wallet_discount;
                } else {
                    walletDiscount = "- ₹ " + remaining_price;
                    priceAfterDiscount = "₹ 0";
                }
            } else {
                // With no wallet balance, the price after discount is the configured text, not a
                // computed one.
                priceAfterDiscount = GoldExperimentController.getRenewalGoldPackText("gold_price_after_discount");
            }
        } catch (Exception ex) {
            Lg.logException(ex);
            priceAfterDiscount = GoldExperimentController.getRenewalGoldPackText("gold_price_after_discount");
        }
    }

    private void bindTexts() {
        renewalHaeding.setText(getString(R.string.renew_gold_membership));
        renewTV.setText(GoldExperimentController.getRenewalGoldPackText("renew_text"));
        unlimitedTV.setText(GoldExperimentController.getRenewalGoldPackText("unlimited_consultations"));
        familyTV.setText(GoldExperimentController.getRenewalGoldPackText("for_all_family"));
        savingTV.setText(GoldExperimentController.getRenewalGoldPackText("yearly_savings"));
        healthTV.setText(GoldExperimentController.getRenewalGoldPackText("for_all_health"));
        goldPriceTV.setText(GoldExperimentController.getRenewalGoldPackText("gold_price"));
        // discountPrice and goldAmount must be read before computeWalletPrice, which parses both.
        discountPrice = GoldExperimentController.getRenewalGoldPackText("discount_price");
        discountPriceTV.setText(discountPrice);
        goldAmount = GoldExperimentController.getRenewalGoldPackText("gold_amount");

        computeWalletPrice();
        if (walletBalance > 0) {
            walletContainer.setVisibility(View.VISIBLE);
            walletDiscountTV.setText(walletDiscount);
        } else {
            walletContainer.setVisibility(View.GONE);
        }

        priceAfterDiscountTV.setText(priceAfterDiscount);
        // Takes the token after the first space, so "₹ 0" puts "for Free" in place of [X] and any
        // other price is inserted as it is, e.g. "₹ 649".
        renewGoldButton.setText(getString(R.string.renew_quatevio_gold).replace("[X]", priceAfterDiscount.split(" ")[1].equalsIgnoreCase("0") ? "for Free" : priceAfterDiscount));
        // From here on the field holds only the number, e.g. "649".
        priceAfterDiscount = priceAfterDiscount.split(" ")[1];
        updateValidTill();
    }

    private static final String TAG = GoldRenewalDialog.class.getSimpleName();

    /**
     * One sheet object is reused across calls, and the host activity and expiry date are static
     * too, so each call to newInstance replaces the values every instance reads.
     */
    private static GoldRenewalDialog instance = null;
    private static Activity hostActivity = null;
    private static String expiryDate = "";

    public static GoldRenewalDialog newInstance(Activity activity, String expiryDate1) {
        if (instance == null) {
            instance = new GoldRenewalDialog();
        }
        hostActivity = activity;
        expiryDate = expiryDate1;
        return instance;
    }

    private void setClickListeners() {
        crossBtn.setOnClickListener(this);
        renewGoldButton.setOnClickListener(this);
    }

    private void updateValidTill() {
        try {
            // Expiry strings shorter than two characters leave the valid-till text unset.
            if (expiryDate.length() >= 2) {
                String gdt = DateUtils.formatDate(expiryDate);
                String expiresOn = "";
                String validDate = "";
                if (!Utilities.isExpiredDate(expiryDate)) {
                    expiresOn = getString(R.string.ends_on).replace("[X]", gdt);
                    // The valid-till date is the formatted expiry date with its third
                    // dash-separated part parsed as an integer and raised by one, e.g. parts
                    // "x-y-7" become "x-y-8".
                    validDate = gdt.split("-")[0] + "-" + gdt.split("-")[1] + "-" + (Integer.parseInt(gdt.split("-")[2]) + 1);
                } else {
                    validDate = DateUtils.getCurrentDate();
                    // For an already expired membership the date shown is today's, and the word
                    // "expires" in the ends_on text is changed to "expired".
                    expiresOn = getString(R.string.ends_on).replace("[X]", gdt).replace("expires", "expired");
                }
                validTillTV.setText(expiresOn + " " + getString(R.string.valid_till).replace("[X]", validDate));
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    private void buildPaymentData() {
        // Every amount field is the full goldAmount, with cashback and discount at "0". The
        // package fields read the holder's item, so the holder must already hold one, e.g. from
        // fetchGoldData.
        new PaymentDataHolder.PaymentDataBuilder().
                setOriginalAmount(goldAmount).
                setAmount(Double.valueOf(goldAmount)).
                setNetPaidAmount(goldAmount).
                setDiscountedAmount(goldAmount).
                setCashbackAmount("0").
                setDiscountPercent("0").
                setWalletAmount("").
                setConsultId("0").
                setContentId("0").
                setPaymentType(PaymentDataHolder.PaymentType.PACKAGE).
                setPackageType("health").
                setPackageId(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId())).
                setPackageName(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic())).
                setpackageDesc(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc())).
                build(TAG);
    }

    private void launchPayment() {
        try {
            // The coupon code comes from config under "renew_coupon_code"; if the launch throws,
            // the error is only printed and the sheet is still dismissed below.
            String couponCode = GoldDataSourceController.getCouponTextOrDefault("renew_coupon_code");
            PaymentActivityUtil.launchPaymentActivity(hostActivity, couponCode, "Pay Now", "healthPackage_QuateVio Gold", "0", TAG, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cross_btn:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;
            case R.id.renew_gold_again:
                try {
                    // A failure to report the event is logged and does not stop the payment flow.
                    EventReporterUtilities.reportEvent("renewal_bottom_sheet_popup", ApplicationValues.currentPatient.getId(), "", TAG);
                } catch (Exception ex) {
                    Lg.logException(ex);
                }
                buildPaymentData();
                launchPayment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets the rounded corners of the layout show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.gold_renewal_card, container, false);
        // The unbinder is kept so that onDetach can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        setClickListeners();
        // Must follow binding and setting the listeners, because bindTexts writes to the bound
        // views.
        bindTexts();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts this sheet's package back into the shared holder, which other code such as
        // GoldRefundDialog's priceListener also writes to.
        if (item != null)
            LabsHealthPackageDataHolder.getInstance().setItem(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchGoldData();
    }

    private void fetchGoldData() {
        GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
            @Override
            public void dataFetched(Object output) {
                try {
                    // The output is expected to be a JSON string; a parse error is logged and
                    // leaves the holder unchanged, and errors from the fetch are ignored.
                    item = LabsPackageItem.getToLabItem(new JSONObject((String) output));
                    LabsHealthPackageDataHolder.getInstance().setItem(item);
                } catch (JSONException e) {
                    Lg.logException(e);
                }
            }

            @Override
            public void onError() {
            }
        }, false);
    }
}
