/*
 * Shows a full-width promotional dialog that offers the gold membership with a cashback, priced
 * from a health package held in the shared LabsHealthPackageDataHolder. onCreate binds the views,
 * starts an asynchronous Firebase Realtime Database lookup of the "quatevio-gold" package and an
 * asynchronous benefits fetch, then calls bindPrices at once so the dialog shows fallback prices
 * until the lookup answers. When the package arrives, priceListener stores it in the holder and
 * calls bindPrices again. Cashback amount and text come from a JSON remote-config entry, with
 * defaults when it is missing or malformed.
 */
package com.quatevio.patients.app.screens.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.BenefitsViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

/**
 * The view fields are package-private so that GoldRefundDialog_ViewBinding, in the same package,
 * can assign them and later set them back to null.
 */
public class GoldRefundDialog extends Dialog {

    int layoutResId;
    @BindView(R.id.gold_benefits_static)
    AppCompatTextView goldBenefitsStatic;
    @BindView(R.id.gold_banner)
    AppCompatTextView goldBanner;
    @BindView(R.id.gold_static_discount)
    AppCompatTextView goldStaticDiscount;
    @BindView(R.id.gold_benefits)
    LinearLayout goldBenefits;
    @BindView(R.id.leftList)
    LinearLayout goldLeftList;
    @BindView(R.id.rightList)
    LinearLayout goldRightList;
    @BindView(R.id.gold_cta)
    AppCompatTextView goldCTA;
    @BindView(R.id.gold_price)
    AppCompatTextView goldPrice;
    @BindView(R.id.gold_discount)
    AppCompatTextView goldDiscount;
    @BindView(R.id.layout_gold)
    View goldLayout;
    Activity activity;

    /**
     * Returns this so the call can be chained onto the constructor before show().
     */
    public GoldRefundDialog withCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public GoldRefundDialog(Activity activity) {
        // The dialog keeps the activity because later steps need it to load resources, start the
        // gold store and load the fade-in animation.
        super(activity, R.style.full_width_dialog);
        this.activity = activity;
        layoutResId = R.layout.gold_refund_dialog;
    }

    /**
     * Checks each link of the singleton, item, price chain for null, so getGoldPrice can fall back
     * instead of throwing.
     */
    private boolean hasLabPrice() {
        return LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null &&
                LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, or it throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gold_refund_dialog);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Makes the dialog as wide as the screen and only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Must follow setContentView, because binding looks views up in the content that was just
        // set.
        ButterKnife.bind(this);
        // Only starts the query; priceListener fills in the real price later, which is why
        // bindPrices runs again at the end of onCreate.
        loadGoldPackage();
        goldCTA.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the gold store for the package slug, reports the tap with the current
                // cashback amount, then closes this dialog.
                GoldStoreActivity.startGoldStore(activity, "quatevio-gold", "", "paytmDialog");
                EventReporterUtilities.reportEvent("homepage_paytm_refund_cta", "", getCashbackAmount()+"", "HomeScreenActivity");
                GoldRefundDialog.this.dismiss();
            }
        });
        fetchBenefits();
        bindPrices();
    }

    /**
     * Reads the "cashback_amount" field of the PAYTM_REFUND_GOLD_POPUP JSON; any failure, such as
     * a missing key or bad JSON, yields "0".
     */
    private String getCashbackAmount() {
        try {
            JSONObject cashObj = new JSONObject(ApplicationValues.remoteConfig.getString("PAYTM_REFUND_GOLD_POPUP"));
            return cashObj.getString("cashback_amount");
        } catch (Exception ex) {}
        return "0";
    }

    /**
     * Picks the text for the language, e.g. key "cashback_txt_hi"; the result is a format string
     * with one %s, and the fallback "%s Cashback" becomes "₹100 Cashback" when given a currency
     * symbol and "100".
     */
    private String getCashbackText(String language) {
        try {
            JSONObject cashObj = new JSONObject(ApplicationValues.remoteConfig.getString("PAYTM_REFUND_GOLD_POPUP"));
            return cashObj.getString("cashback_txt_"+language);
        } catch (Exception ex) {}
        return "%s Cashback";
    }

    void hideBenefits() {
        // Makes the call a no-op when the view fields are null, so a late callback cannot throw
        // here.
        if (goldBenefits == null)
            return;

        goldBenefits.setVisibility(View.GONE);
        goldBenefitsStatic.setVisibility(View.GONE);
    }

    void fetchBenefits() {
        // If showBenefits throws, the benefits section is hidden instead; errors from the
        // controller also hide it. The boolean passed last is true only when the app language is
        // Hindi.
        GoldStoreController.loadBenefits(new GoldStoreController.BenefitsFetchCallback() {
            @Override
            public void onBenefitsFetched(final BenefitsModel benefits) {
                try {
                    showBenefits(benefits);
                } catch (Exception ex) {
                    hideBenefits();
                }
            }

            @Override
            public void onError() {
                try {
                    hideBenefits();
                } catch (Exception ex) {}
            }
        }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));
    }

    private String getGoldPrice() {
        // Defaults to "999" unless the holder already holds a package with a lab price, e.g. one
        // stored by priceListener.
        String discountPrice = "999";
        if (hasLabPrice()) {
            discountPrice = LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice();
        }
        return discountPrice;
    }

    void loadGoldPackage() {
        // Reads the "hi" branch for Hindi and "en" for any other language, and keeps only the
        // children whose slug equals "quatevio-gold"; the listener fires once and is not kept.
        FirebaseDatabase.getInstance().getReference().child("health_packages").child(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en").orderByChild("slug").equalTo("quatevio-gold").addListenerForSingleValueEvent(priceListener);
    }

    void bindPrices() {

        // bindPrices runs twice, once from onCreate and once from priceListener, so it must give
        // the same result from any state of the holder.
        String cashbackAmt = getCashbackAmount();

        String currency =  ApplicationValues.appContext.getResources().getString(R.string.icon_rupee);

        goldDiscount.setVisibility(View.VISIBLE);
        goldStaticDiscount.setVisibility(View.VISIBLE);
        goldCTA.setVisibility(View.VISIBLE);

        goldBanner.setText(activity.getResources().getString(R.string.get_at_discounted));
        // Formats the language's cashback template with the currency plus the amount, e.g. "%s
        // Cashback" with "100" gives "₹100 Cashback".
        goldStaticDiscount.setText(String.format(getCashbackText(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")?"hi":"en"), currency + cashbackAmt));
        goldDiscount.setText("- " + currency + cashbackAmt);
        goldPrice.setText(currency + getGoldPrice());
        // The CTA text repeats the package price from getGoldPrice inside the buy_gold_at format
        // string.
        goldCTA.setText(String.format(activity.getResources().getString(R.string.buy_gold_at), currency + getGoldPrice()));
    }

    /**
     * Wired to the close button by GoldRefundDialog_ViewBinding; a failure to report the event is
     * printed and does not stop the dismiss.
     */
    @OnClick(R.id.gold_button_close_three)
    public void closeThree(View view) {
        try {
            EventReporterUtilities.reportEvent("homepage_paytm_refund_cross", "", "", "GoldRefundDialog");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.dismiss();
    }

    void showBenefits(BenefitsModel benefits) {
        if (goldBenefits == null)
            return;

        goldLeftList.setVisibility(View.VISIBLE);
        goldRightList.setVisibility(View.VISIBLE);
        goldBenefits.setVisibility(View.VISIBLE);
        // The fade-in is stretched to 1000 ms and passed to the view holder, which binds the
        // benefit rows into goldBenefits.
        Animation animation = AnimationUtils.loadAnimation(activity,
                R.anim.fade_in);
        animation.setDuration(1000);
        BenefitsViewHolder benefitsViewHolder = new BenefitsViewHolder(goldBenefits);
        benefitsViewHolder.bindSmallBenefits(activity, benefits, animation);
    }

    /**
     * Created when the dialog is constructed, so it exists before onCreate passes it to the query
     * in loadGoldPackage.
     */
    ValueEventListener priceListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                // Stops the callback when the view fields are null, as they are before binding or
                // after unbinding.
                if (goldCTA == null) {
                    return;
                }
                if (dataSnapshot.exists()) {
                    // Each matching child replaces the holder's item, so with several matches the
                    // last one iterated is kept.
                    for (DataSnapshot ds:dataSnapshot.getChildren()) {
                        LabsPackageItem healthPackage = ds.getValue(LabsPackageItem.class);
                        healthPackage.setTypeVal(LabsPackageItem.LabsPackageItemType.PACKAGE);
                        healthPackage.setPackageType(ds.child("packageType").getValue(Integer.class));
                        LabsHealthPackageDataHolder.getInstance().setItem(healthPackage);
                    }
                }
                // Runs even when the snapshot is empty, which redraws the prices with the 999
                // fallback.
                bindPrices();
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            try {
                if (goldCTA == null) {
                    return;
                }
                // On a cancelled query the price text is set to the 999 fallback, and the CTA is
                // hidden.
                goldCTA.setVisibility(View.GONE);
                goldPrice.setText(ApplicationValues.appContext.getResources().getString(R.string.icon_rupee) + "999");
                goldCTA.setText(String.format(activity.getResources().getString(R.string.buy_gold_at), ApplicationValues.appContext.getResources().getString(R.string.icon_rupee)+getGoldPrice()));
            } catch (Exception ex) {}
        }
    };
}
