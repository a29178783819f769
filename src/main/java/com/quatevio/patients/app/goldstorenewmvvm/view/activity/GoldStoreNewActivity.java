/*
 * Runs a membership store screen with three parts: a scrolling list of cards laid out from a
 * server-supplied ordering, two small gold/silver selector cards, and a buy button whose label
 * shows the current price. onCreate wires the toolbar and then calls initView, which reads intent
 * extras, builds the list, creates the ViewModel and asks it for last-paid and wallet data, prices
 * and the store model. The ViewModel answers through the GoldStoreView and GoldStoreInterface
 * callbacks, and most of them end in updatePrices. updatePrices does nothing until both
 * DiscountModels and the button format text exist. Buying puts the selected package into the
 * LabsHealthPackageDataHolder and PaymentDataHolder singletons and opens the payment screen. The
 * payment result comes back as a sticky PaymentEvent on the event bus, which is registered only
 * between onStart and onStop.
 */
package com.quatevio.patients.app.goldstorenewmvvm.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseToolbarActivity;
import com.quatevio.patients.app.base.IBaseView;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctorPriceCard.events.GoldPurchaseSuccessByKnowMore;
import com.quatevio.patients.app.events.GoldPurchaseEvent;
import com.quatevio.patients.app.exitScreens.ExitFeedbackBottomSheet;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.gold.store.goldmembership.view.PaymentGoldSuccessDialog;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.DiscountModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreElementType;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreItemType;
import com.quatevio.patients.app.goldstorenewmvvm.view.adapter.GoldStoreNewAdapter;
import com.quatevio.patients.app.goldstorenewmvvm.viewmodel.GoldStoreNewContract;
import com.quatevio.patients.app.goldstorenewmvvm.viewmodel.GoldStoreNewViewModel;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldStoreNewActivity extends BaseToolbarActivity implements View.OnClickListener, GoldCallbacks.GoldStoreInterface<Boolean>, GoldStoreNewContract.GoldStoreView, RequestPermissionFragment.PermissionCallBack {


    private static final String TAG = GoldStoreNewActivity.class.getSimpleName();
    /**
     * These are filled from intent extras in readIntentExtras and stay null when a key is absent.
     * consultId becomes the parent consultation id of the payment, and slug is passed to
     * viewModel.fetchPrices.
     */
    private String slug, type, source, consultId, redirectUrl;
    /**
     * When this is true, a successful payment posts GoldPurchaseSuccessByKnowMore and closes the
     * screen instead of showing the success dialog.
     */
    private boolean isNewDrCardUpdate;
    boolean couponChecked = false;
    /**
     * Starts true so gold is preselected, matching the initial check icons in setupSmallCards.
     * Every price and payment step uses it to choose between the gold and silver package item and
     * DiscountModel.
     */
    private boolean isGoldSelected = true;
    /**
     * ctaButtonText is a format string that receives the rupee icon plus a price through
     * String.format. It stays empty until showGoldStore sets it, and updatePrices returns early
     * while it is empty.
     */
    private String couponValue = "", ctaButtonText = "";
    /**
     * These hold each package's label price as fetched, after any renewal-experiment override.
     * onResume writes them back into the package items.
     */
    private String goldPriceCache, silverPriceCache;
    /**
     * Both values are set only by showDiscountWallet. The price methods subtract discountAmount
     * only when it is above zero and isDiscountApplied is true.
     */
    private boolean isDiscountApplied;
    private int discountAmount;
    @BindView(R.id.rv_gold_store)
    RecyclerView rvGoldStore;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_buy_gold)
    TextView tvBuyGold;
    @BindView(R.id.tv_title_silver_small)
    TextView tvTitleSilverSmall;
    @BindView(R.id.tv_title_gold_small)
    TextView tvTitleGoldSmall;
    @BindView(R.id.tv_subtitle_silver_small)
    TextView tvSubtitleSilverSmall;
    @BindView(R.id.tv_subtitle_gold_small)
    TextView tvSubtitleGoldSmall;
    @BindView(R.id.tv_price_silver_small)
    TextView tvPriceSilverSmall;
    @BindView(R.id.tv_price_gold_small)
    TextView tvPriceGoldSmall;
    @BindView(R.id.silver_small)
    View silverSmall;
    @BindView(R.id.gold_small)
    View goldSmall;
    @BindView(R.id.call_to_buy)
    View callToBuyButton;
    @BindView(R.id.ic_check_gold_small)
    ImageView icCheckGoldSmall;
    @BindView(R.id.ic_check_silver_small)
    ImageView icCheckSilverSmall;
    @BindView(R.id.layout_top_price_view)
    LinearLayout llTopPriceView;


    @BindView(R.id.txt_header)
    public CustomSexyTextView goldRenewHeader;

    /**
     * Parsed in onGoldDataFetched and onSilverDataFetched, so each stays null until its fetch
     * returns. Selection and payment code null-check them in some places but not in all.
     */
    private LabsPackageItem goldPackageItem, silverPackageItem;
    /**
     * The adapter receives this same list object, so showGoldStore clears and refills it and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    private List<GoldStoreDataModel> items = new ArrayList<>();
    /**
     * Holds the element names from the last store model. When it contains "DISCOUNT",
     * updatePricesWithDiscount takes its base price from GoldStoreNewViewModel.getPrice rather
     * than from the model's gold amount.
     */
    private ArrayList<String> ordering = new ArrayList<>();
    private GoldStoreNewViewModel viewModel;
    private GoldStoreNewAdapter adapter;
    private boolean showHomeMenu = false;
    private boolean discountEnabled = false, fromLabs = false;
    /**
     * This is the running sum of vertical scroll deltas, so it tracks the list's offset from the
     * top only because it starts at 0 and the list starts unscrolled.
     */
    private int scrollY = 0;

    /**
     * A model can come from a DISCOUNT element in showGoldStore, from initDiscountModels, or from
     * showDiscountWallet. updatePrices needs both models to be non-null.
     */
    private DiscountModel goldDiscount , silverDiscount;

    /**
     * greenrobot EventBus throws if the same subscriber registers twice, so any exception is
     * printed and the screen carries on.
     */
    private void registerEventBus() {
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private void setClickListeners() {
        tvBuyGold.setOnClickListener(this);
        silverSmall.setOnClickListener(this);
        goldSmall.setOnClickListener(this);
    }

    /**
     * Updates price of gold as per selected values, dependent on redeemed amounts
     */
    private void updateGoldPrices(@Nullable String amountFromCoupon) {
        String price;



        // This branch handles a coupon amount with gold selected. The base gold price comes from
        // getPrice with an empty last-paid value, then the coupon and (if applied) the wallet
        // discount are subtracted, and the result goes to both the button and the gold card.
        if (!TextUtils.isEmpty(amountFromCoupon) && isGoldSelected) {
            price = GoldStoreNewViewModel.getPrice("", getGoldDiscount(), true);
            price = GoldStoreNewViewModel.subtractAmount(price, amountFromCoupon);

            if (discountAmount > 0 && isDiscountApplied) {
                price = GoldStoreNewViewModel.subtractAmount(price, String.valueOf(discountAmount));
            }

            tvBuyGold.setText(String.format(ctaButtonText, getString(R.string.icon_rupee) + price));

            tvPriceGoldSmall.setText(getString(R.string.icon_rupee) + price);
            return;
        }

        // updatePrices calls this only after checking that both models are non-null, so the
        // selected model can be read directly here. The button shows that model's amount without
        // any coupon applied.
        DiscountModel model = isGoldSelected ? goldDiscount : silverDiscount;
        tvBuyGold.setText(String.format(ctaButtonText, (getString(R.string.icon_rupee) + model.getGoldAmount())));


        // This covers silver selected with a coupon: the gold card still shows the gold price
        // reduced by the coupon and discount, while the button keeps the silver amount set above.
        if (!TextUtils.isEmpty(amountFromCoupon)) {

            String actualPrice = GoldStoreNewViewModel.getPrice("", getGoldDiscount(), true);

            price = GoldStoreNewViewModel.subtractAmount(actualPrice, amountFromCoupon);

            if (discountAmount > 0 && isDiscountApplied) {
                price = GoldStoreNewViewModel.subtractAmount(price, String.valueOf(discountAmount));
            }

            tvPriceGoldSmall.setText(getString(R.string.icon_rupee) + price);
            return;
        }

        // With no coupon, the gold card shows the gold model's plain amount.
        tvPriceGoldSmall.setText(getString(R.string.icon_rupee) + goldDiscount.getGoldAmount());
    }


    /**
     * Updates price of gold as per selected values, dependent on redeemed amounts
     */
    private void updatePricesWithDiscount(String amountFromCoupon) {
        String lastPaidAmount;
        String price;
        // The coupon branch runs only while gold is selected, so the isGoldSelected ternaries
        // inside it all resolve to the gold model.
        if (!TextUtils.isEmpty(amountFromCoupon) && isGoldSelected) {
            lastPaidAmount = ordering.contains("DISCOUNT") ? getLastPaidValue() : "";
            price = ordering.contains("DISCOUNT") ? GoldStoreNewViewModel.getPrice(lastPaidAmount, isGoldSelected ? goldDiscount : silverDiscount, isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount();
            price = GoldStoreNewViewModel.subtractAmount(price, amountFromCoupon);

            if (discountAmount > 0 && isDiscountApplied) {
                price = GoldStoreNewViewModel.subtractAmount(price, String.valueOf(discountAmount));
            }

            tvBuyGold.setText(String.format(ctaButtonText, getString(R.string.icon_rupee) + price));

            tvPriceGoldSmall.setText(getString(R.string.icon_rupee) + price);
        } else {
            // This covers no coupon, or silver selected. The same base-price expression feeds both
            // the button and the gold card: getPrice with the last-paid value when the ordering
            // has "DISCOUNT", otherwise the selected model's amount.
            tvBuyGold.setText(String.format(ctaButtonText, (getString(R.string.icon_rupee) + ((ordering.contains("DISCOUNT")) ? GoldStoreNewViewModel.getPrice(getLastPaidValue(), (isGoldSelected ? goldDiscount : silverDiscount), isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount()))));
            tvPriceGoldSmall.setText(getString(R.string.icon_rupee) + ((ordering.contains("DISCOUNT")) ? GoldStoreNewViewModel.getPrice(getLastPaidValue(), (isGoldSelected ? goldDiscount : silverDiscount), isGoldSelected) : (isGoldSelected ? goldDiscount : silverDiscount).getGoldAmount()));
        }
    }


    /**
     * Models are created only when null, so ones already set from a DISCOUNT element or a wallet
     * result keep their data. The gold model waits for goldPackageItem; when that comes after
     * the store, onGoldDataFetched runs this again.
     */
    private void initDiscountModels() {
        if (silverDiscount == null) {
            silverDiscount = new DiscountModel();
            silverDiscount.setLastPaid(getLastPaidValue());

            // A silver item that exists but has no label price gets "899" written into the item
            // itself, so later reads of the item see that value too. With no silver item at all,
            // the model is created without an amount.
            if (silverPackageItem != null && silverPackageItem.getLabPrice() != null) {
                silverDiscount.setGoldAmount(silverPackageItem.getLabPrice());
            } else if (silverPackageItem != null) {
                silverPackageItem.setLabPrice("899");
                silverDiscount.setGoldAmount(silverPackageItem.getLabPrice());
            }
        }

        if (goldDiscount == null && goldPackageItem != null) {
            goldDiscount = new DiscountModel();
            goldDiscount.setLastPaid(getLastPaidValue());
            goldDiscount.setGoldAmount(goldPackageItem.getLabPrice());
        }

        // Whether or not a model was created, prices are recomputed. If the gold model is still
        // missing, this call returns early without changing anything.
        updatePrices();
    }

    private void updateSilverPrice() {
        String finalPrice;
        // The ViewModel's lastPaidAmount can be null before its fetch answers, so an empty string
        // is passed in its place.
        if (viewModel.lastPaidAmount == null) {
            finalPrice = viewModel.getFinalPrice(discountAmount, silverDiscount, isDiscountApplied, getLastPaidValue(), "");
        } else {
            finalPrice = viewModel.getFinalPrice(discountAmount, silverDiscount, isDiscountApplied, getLastPaidValue(), viewModel.lastPaidAmount.getAmount());
        }

        // The button is rewritten only for silver. updatePrices calls this method last, so this
        // text replaces whatever the earlier gold or discount step put on the button. An empty
        // finalPrice falls back to viewModel.getSilverPrice().
        if (!isGoldSelected) {
            tvBuyGold.setText(TextUtils.isEmpty(finalPrice) ? String.format(ctaButtonText, getString(R.string.icon_rupee) + viewModel.getSilverPrice()) : String.format(ctaButtonText, getString(R.string.icon_rupee) + finalPrice));
        }


        if (!TextUtils.isEmpty(finalPrice)) {
            tvPriceSilverSmall.setText(tvPriceSilverSmall.getContext().getString(R.string.icon_rupee) + finalPrice);
        } else {
            tvPriceSilverSmall.setText(tvPriceSilverSmall.getContext().getString(R.string.icon_rupee) + viewModel.getSilverPrice());
        }

    }

    private void setupSmallCards() {

        // The small selector cards show only when both checks hold. Otherwise the top bar is
        // hidden, and the scroll listener keeps it hidden.
        if (((viewModel.is899vs999Enabled()) && viewModel.isVerticalPackageSelectorDisabled())) {
            // Titles and descriptions come from the renewal data store. The icons and background
            // colours mark gold as selected, matching the initial isGoldSelected value.
            tvTitleSilverSmall.setText(GoldDataSourceController.getRenewalDataString("silver_sub_small"));
            tvTitleGoldSmall.setText(GoldDataSourceController.getRenewalDataString("gold_sub_small"));

            // The silver subtitle is hidden when its text is empty so that no blank line is left.
            // The gold subtitle is always shown.
            if (TextUtils.isEmpty(GoldDataSourceController.getRenewalDataString("silver_desc_small"))) {
                tvSubtitleSilverSmall.setVisibility(View.GONE);
            } else {
                tvSubtitleSilverSmall.setVisibility(View.VISIBLE);
                tvSubtitleSilverSmall.setText(GoldDataSourceController.getRenewalDataString("silver_desc_small"));
            }
            tvSubtitleGoldSmall.setText(GoldDataSourceController.getRenewalDataString("gold_desc_small"));
            icCheckGoldSmall.setImageResource(R.drawable.ic_select_address);
            icCheckSilverSmall.setImageResource(R.drawable.ic_circle_gray);
            silverSmall.setBackgroundColor(getResources().getColor(R.color.white));
            goldSmall.setBackgroundColor(getResources().getColor(R.color.mc_green_fill));

        } else {
            llTopPriceView.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // The adapter receives the shared items list and this activity.
        adapter = new GoldStoreNewAdapter(items, this);
        rvGoldStore.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvGoldStore.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_gold_store));
        rvGoldStore.addItemDecoration(dividerItemDecoration);

        // Fixed size only promises that item changes do not resize the RecyclerView itself, which
        // lets layout passes skip measuring it.
        rvGoldStore.setHasFixedSize(true);

        // the top price bar shows once the list is scrolled past a third of the screen
        int scrollThreshold = (Utilities.getScreenHeight() / 3);

        // viewModel is assigned later in initView. This listener reads it only when a scroll
        // happens, which is after initView has finished.
        rvGoldStore.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with a screen height of 1920 the threshold is 640. After 700 px of
                // downward scroll the bar appears, and scrolling back up until the sum drops below
                // 640 hides it again.
                scrollY += dy;
                if (scrollY >= scrollThreshold && viewModel.is899vs999Enabled() && viewModel.isVerticalPackageSelectorDisabled()) {
                    llTopPriceView.setVisibility(View.VISIBLE);
                } else {
                    llTopPriceView.setVisibility(View.GONE);
                }
            }
        });

    }

    private void setupToolbar() {

        ((LinearLayout) findViewById(R.id.imageViewBack2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the back arrow goes through onBackPressed rather than finish, so the
                // payment-data reset and the exit sheet apply here as well.
                EventReporterUtilities.reportEvent("gold_store_back_press", "", "", TAG);
                onBackPressed();

            }
        });

        ((CustomSexyTextView) findViewById(R.id.toolbarTitle)).setText(getString(R.string.Quatevio_title));

        ((CustomSexyTextView) findViewById(R.id.tv_toolbar_title_gold)).setText(getString(R.string.gold_plus));


        // Visibility follows experiment membership, but the click listener below is attached in
        // either case.
        if (DAGoldExperimentController.iBelongToExperiment("GOLD_SCREEN_CALL_BUTTON")) {
            callToBuyButton.setVisibility(View.VISIBLE);
        } else {
            callToBuyButton.setVisibility(View.GONE);
        }

        callToBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callAgent either dials straight away or asks for CALL_PHONE first. The analytics
                // event is reported in both cases.
                callAgent();
                EventReporterUtilities.reportEvent("callGoldStoreV1", "", "", TAG);

            }
        });
    }

    /**
     * Returns true when the exit sheet was requested, so onBackPressed does not also finish the
     * screen. Any exception, including one from reading the patient id, yields false, and the
     * screen then closes normally.
     */
    private boolean showExitSheetIfNeeded() {
        boolean shown = false;
        try {
            // The sheet is shown when Utilities.shouldShowExitGold() returns false. shown is set
            // true even if newInstance returned null and nothing was displayed.
            if (!Utilities.shouldShowExitGold()) {

                EventReporterUtilities.reportEvent("exit_dialog_gold_store_show",
                        ApplicationValues.patient.getPatId(), "", TAG);

                Bundle bundle = new Bundle();
                bundle.putString("issueSource", getString(R.string.consult_exit_screen));
                bundle.putSerializable("consultation", null);
                bundle.putString("exitType", "EXIT_GOLD_1");
                ExitFeedbackBottomSheet exitFeedbackBottomSheet = ExitFeedbackBottomSheet.newInstance();

                if (exitFeedbackBottomSheet != null) {
                    exitFeedbackBottomSheet.setArguments(bundle);
                    exitFeedbackBottomSheet.show(getSupportFragmentManager(), "bottomsheet");
                }
                shown = true;
            }
            return shown;
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    /**
     * Hides the list while a store fetch is in flight. showContent, called from showGoldStore,
     * reverses this.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        rvGoldStore.setVisibility(View.GONE);
    }

    private void startPayment() {
        // The method does nothing until some fetch callback has placed an item in the holder, so
        // buying before the data loads has no effect.
        if (LabsHealthPackageDataHolder.getInstance() == null || LabsHealthPackageDataHolder.getInstance().getItem() == null)
            return;

        LabsPackageItem item = isGoldSelected ? goldPackageItem : silverPackageItem;
        // The holder is pointed at the selected tier's item, and every later getItem() call in
        // this method reads that item.
        LabsHealthPackageDataHolder.getInstance().setItem(item);
        String itemName = "healthPackage_" + (isGoldSelected ? "QuateVio Gold" : "Quatevio Basic Gold");
        String couponCode = viewModel.getCouponCode(isGoldSelected);

        String packageType;
        // The package type and a non-zero package id come from the selected tier's DiscountModel.
        // When gold is selected but its model is null, the else-if below takes the silver model's
        // type and id.
        if (isGoldSelected && goldDiscount != null) {
            packageType = goldDiscount.getPackageType();

            if (goldDiscount.getPackageId() != 0) {
                LabsHealthPackageDataHolder.getInstance().getItem().setId(goldDiscount.getPackageId());
            }
        }
        else if (silverDiscount != null) {
            packageType = silverDiscount.getPackageType();
            if(silverDiscount.getPackageId() != 0) {
                LabsHealthPackageDataHolder.getInstance().getItem().setId(silverDiscount.getPackageId());
            }
        }
        else{
            packageType = "";
        }

        // Both an empty type and the literal text "null" (as a server value might stringify) fall
        // back to "health".
        if (TextUtils.isEmpty(packageType) || packageType.equalsIgnoreCase("null")) {
            packageType = "health";
        }

        // The payable label price is worked out from viewModel.lastPaidValue and the selected
        // model through getPrice. Every amount in the builder below is read from this one price.
        LabsHealthPackageDataHolder.getInstance().getItem().setLabPrice(GoldStoreNewViewModel.getPrice(viewModel.lastPaidValue, (isGoldSelected?goldDiscount:silverDiscount), isGoldSelected));
        LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(2);

        if (TextUtils.isEmpty(String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()))) {
            if(isGoldSelected){
                LabsHealthPackageDataHolder.getInstance().getItem().setId(5006);
            }
            else{
                LabsHealthPackageDataHolder.getInstance().getItem().setId(5002);
            }
        }

        // The single label price fills the original, amount, net-paid and discounted fields.
        // Cashback and discount percent are fixed at "0", and the package id, name and description
        // are copied from the holder item as strings.
        new PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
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
                .build(TAG + " 512");

        try {
            // The selected tier's coupon code is passed on to the payment screen. A failure to
            // open the screen is logged, and the user stays on the store.
            PaymentActivityUtil.openPaymentScreen(this, couponCode, "Pay Now", itemName, "0", TAG, false);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    private void selectGold999() {
        isGoldSelected = true;
        // refreshStore starts a new store fetch for the chosen tier before the card visuals
        // change. The list stays hidden until showGoldStore answers.
        refreshStore();
        icCheckGoldSmall.setImageResource(R.drawable.ic_select_address);
        icCheckSilverSmall.setImageResource(R.drawable.ic_circle_gray);
        silverSmall.setBackgroundColor(getResources().getColor(R.color.white));
        goldSmall.setBackgroundColor(getResources().getColor(R.color.mc_green_fill));

        // The gold model's amount is resynced from the gold item so that later price steps use the
        // tier's current label price.
        LabsHealthPackageDataHolder.getInstance().setItem(goldPackageItem);
        if (goldDiscount != null)
            goldDiscount.setGoldAmount(goldPackageItem.getLabPrice());
    }

    private void selectSilver899() {
        isGoldSelected = false;
        refreshStore();
        // The silver item is placed in the holder before the null check as well as inside it, so a
        // null silver item also clears the holder's item.
        LabsHealthPackageDataHolder.getInstance().setItem(silverPackageItem);
        if (silverPackageItem != null) {
            LabsHealthPackageDataHolder.getInstance().setItem(silverPackageItem);
            if (silverDiscount != null)
                silverDiscount.setGoldAmount(silverPackageItem.getLabPrice());
        }
        icCheckGoldSmall.setImageResource(R.drawable.ic_circle_gray);
        icCheckSilverSmall.setImageResource(R.drawable.ic_select_address);
        silverSmall.setBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        goldSmall.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The call intent is kept here so that onPermissionResult can start it once CALL_PHONE is
     * granted. Request code 101 ties the two together.
     */
    Intent pendingCallIntent;
    private void callAgent() {
        pendingCallIntent = new Intent(Intent.ACTION_CALL);
        // The phone number comes from remote config under the labs talk-to-agent key.
        pendingCallIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // A headless permission fragment is added to the fragment manager. The grant or denial
            // arrives later in onPermissionResult.
            final RequestPermissionFragment permissionFragment = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.CALL_PHONE)
                    .setSource(TAG)
                    .setReqCode(101).build();
            getSupportFragmentManager().beginTransaction().add(permissionFragment, "RequestPermissionFragment").commit();
        } else {
            startActivity(pendingCallIntent);
        }
    }

    private void refreshStore() {
        // Hides the list and asks the ViewModel for the store model for the current tier. The
        // answer arrives in showGoldStore.
        showLoading();
        viewModel.fetchGoldStoreModel(isGoldSelected);
    }

    private void readIntentExtras() {
        try {
            // Every key is optional, and a missing bundle or key leaves the matching field at its
            // default.
            Bundle args = getIntent().getExtras();

            if (args != null && args.containsKey("slug")) {
                slug = args.getString("slug");
            }
            if (args != null && args.containsKey("type")) {
                type = args.getString("type");
            }
            if (args != null && args.containsKey("source")) {
                source = args.getString("source");
            }
            if (args != null && args.containsKey("isNewDrCardConsultUpdateData")) {
                isNewDrCardUpdate = args.getBoolean("isNewDrCardConsultUpdateData", false);
            }
            // Setting showHomeMenu alone would not add the Home item to an existing menu, so the
            // menu is invalidated and onCreateOptionsMenu runs again.
            if (args != null && args.containsKey("btn")) {
                showHomeMenu = args.getBoolean("btn", false);
                invalidateMenu(this);
            }

            if (args != null && args.containsKey("cId")) {
                consultId = args.getString("cId");
            }

            if (args != null && args.containsKey("redirect")) {
                redirectUrl = args.getString("redirect");
            }

            if (args != null && args.containsKey("source")) {
                source = args.getString("source");
            }

            if (args != null && args.containsKey("isFromLabs")) {
                fromLabs = args.getBoolean("isFromLabs", false);
            }
            // The open event carries the redirect info built from consultId, source and
            // redirectUrl. It is reported only if the reads above did not throw.
            EventReporterUtilities.reportEvent("NewGoldStoreOpen", GoldStoreController.buildRedirectInfo(consultId, source, redirectUrl), "onCreate", TAG);
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    private void onBuyClicked() {

        // The reported label depends only on the selected tier. Payment then starts from the
        // tier's current models and package item.
        EventReporterUtilities.reportEvent("click_buy_gold_store", isGoldSelected ? "999" : "899", GoldStoreController.buildRedirectInfo(consultId, source, redirectUrl), TAG);
        startPayment();
    }

    private void onGold999Selected() {
        // An exception during selection, such as a missing package item, is logged instead of
        // crashing, and then the analytics event is skipped.
        try {
            selectGold999();

            EventReporterUtilities.reportEvent("gold_store_999", "Source:Sticky", GoldStoreController.buildRedirectInfo(consultId, source, redirectUrl), TAG);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void onSilver899Selected() {
        try {
            selectSilver899();

            EventReporterUtilities.reportEvent("gold_store_899", "Source:Sticky", GoldStoreController.buildRedirectInfo(consultId, source, redirectUrl), TAG);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        rvGoldStore.setVisibility(View.VISIBLE);
    }

    private void updatePrices() {
        // This is the single entry point for refreshing the visible prices. It returns early until
        // the ordering, both DiscountModels and the button format text are all present, so early
        // callbacks do nothing until the last piece arrives.
        if (ordering == null) return;
        if (silverDiscount == null || goldDiscount == null) return;
        if (TextUtils.isEmpty(ctaButtonText)) return;

        String amountFromCoupon = viewModel.getCouponCodeAmount();
        // The helper is chosen as follows. A non-empty last-paid value with the vertical selector
        // disabled, or with gold selected, uses updatePricesWithDiscount. Everything else uses
        // updateGoldPrices. For example, last paid "500" with silver selected and the selector
        // enabled goes to updateGoldPrices. The silver card is updated in every case.
        if (!TextUtils.isEmpty(getLastPaidValue())) {
            if (viewModel == null || viewModel.isVerticalPackageSelectorDisabled() || isGoldSelected) {
                updatePricesWithDiscount(amountFromCoupon);
            } else {
                updateGoldPrices(amountFromCoupon);
            }

        } else {
            updateGoldPrices(amountFromCoupon);
        }
        updateSilverPrice();
    }

    private void initView() {
        // The buy button shows a plain title until the store model supplies the price format.
        setTitleText(getString(R.string.buy_gold));
        // Extras must be read before fetchPrices(slug). The adapter must exist before any
        // ViewModel callback calls notifyDataSetChanged.
        readIntentExtras();
        setupRecyclerView();
        setClickListeners();
        setupAdapter();
        // setupSmallCards reads the ViewModel, so the ViewModel is created before it.
        viewModel = ViewModelProviders.of(this).get(GoldStoreNewViewModel.class);
        viewModel.fetchLastPaidAndWallet();
        setupSmallCards();
        SharedPrefApp.saveBoolean(this, "visited_gold_store", Boolean.TRUE);
        GoldStoreController.loadBenefitsV80(null, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));
        viewModel.fetchPrices(slug);

        // The last step starts the store fetch and shows the loading state. Its result ends in
        // showGoldStore.
        refreshStore();
    }

    @Override
    public void showGoldStore(GoldStoreModel model) {
        // The format text is stored first so that the updatePrices call reached through
        // initDiscountModels at the end of this method can pass its guard.
        ctaButtonText = model.getCtaButtonText();
        ordering.clear();
        ordering.addAll(model.getOrdering());
        items.clear();
        // Rows follow the server ordering one for one. Null or unrecognised names are skipped, and
        // a name that repeats adds its row again.
        for (String element : ordering
        ) {
            if (element == null || GoldStoreElementType.get(element) == null) continue;
            switch (GoldStoreElementType.get(element)) {
                case CAROUSAL:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.CAROUSAL, model.getCarousalCard()));
                    continue;
                case BENEFITS:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.BENEFITS, model.getBenefitsCard()));
                    continue;
                case BANNER:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.BANNER, model.getBuyNowImgUrl()));
                    continue;
                case HOSPITALS:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.HOSPITALS, model.getHospitalsCard()));
                    continue;
                case DOCTORS:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.DOCTORS, model.getDoctorsCard()));
                    continue;
                case REVIEWS:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.REVIEWS, model.getReviewsCard()));
                    continue;
                case HOWITWORKS:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.HOWITWORKS, model.getHowItWorksCard()));
                    continue;
                case FAQ:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.FAQ, model.getFaqsCard()));
                    continue;
                case ELABORATE_BENEFITS:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.ELABORATE_BENEFITS, model.getElaborateBenefitsCard()));
                    continue;
                case COMPARISON_IMAGE:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.COMPARISON_IMAGE, model.getComparisonImageModel()));
                    continue;
                case TICKER:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.TICKER, model.getTickerCard()));
                    continue;
                case PRICE_COMPARISON:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.PRICE_COMPARISON, model.getPriceComparisonCard()));
                    continue;
                case COMPARISON:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.COMPARISON, model.getComparisonCard()));
                    continue;
                case PRIMARY_SELECTOR:
                    items.add(new GoldStoreDataModel(GoldStoreItemType.PRIMARY_SELECTOR_HORIZONTAL, null));
                    continue;
                // DISCOUNT adds no row. It stores the discount card in the model of the currently
                // selected tier and marks discounts as enabled, which showDiscountWallet relies
                // on.
                case DISCOUNT:
                    discountEnabled = true;
                    if (isGoldSelected)
                        goldDiscount = model.getDiscountCard();
                    else
                        silverDiscount = model.getDiscountCard();
                    adapter.notifyDataSetChanged();
                    continue;
                // The renew row is added only when saved package info exists and asks for savings
                // to be displayed.
                case RENEW:
                    GoldPackageInfo goldPackageInfo = GoldPreferences.getGoldPackageInfo();
                    if(goldPackageInfo != null && goldPackageInfo.isDisplaySaving()) {
                        items.add(new GoldStoreDataModel(GoldStoreItemType.RENEW, null));
                    }
                    continue;
                default:
                    continue;
            }
        }
        // The list is made visible and refreshed once all rows are added. Then the DiscountModels
        // are filled in and the prices drawn.
        showContent();
        adapter.notifyDataSetChanged();
        initDiscountModels();
    }

    @Override
    public void onGoldDataFetched(Object json) {
        try {
            // The callback supplies the package JSON as a String. A JSONException is logged, and
            // the previous item stays in place.
            goldPackageItem = LabsPackageItem.getToLabItem(new JSONObject((String) json));
            // In the renewal experiment, the renewal data's price replaces the fetched label
            // price. It is cached below, so onResume restores this overridden value.
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_RENEWAL_DATA")) {
                try {
                    goldPackageItem.setLabPrice(GoldDataSourceController.getRenewalDataString("gold_price"));
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            goldPriceCache = goldPackageItem.getLabPrice();
            // Both fetch callbacks write to the shared holder, so the holder keeps whichever
            // package arrived last until a selection sets it again.
            LabsHealthPackageDataHolder.getInstance().setItem(goldPackageItem);
            // Once the store has been shown (it sets the button text), its gold model may still
            // be missing; before that, the store makes both models itself.
            if (TextUtils.isEmpty(ctaButtonText)) {
                updatePrices();
            } else {
                initDiscountModels();
            }
        } catch (JSONException e) {
            Lg.logException(e);
        }
    }

    @Override
    public void showDiscountError() {
        // A coupon error clears the coupon value and redraws the prices without it.
        couponChecked = true;
        couponValue = "";
        updatePrices();
    }

    @Override
    public void onSilverDataFetched(Object json) {
        try {

            silverPackageItem = LabsPackageItem.getToLabItem(new JSONObject((String) json));
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_RENEWAL_DATA")) {
                try {
                    silverPackageItem.setLabPrice(GoldDataSourceController.getRenewalDataString("silver_price"));
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            silverPriceCache = silverPackageItem.getLabPrice();
            LabsHealthPackageDataHolder.getInstance().setItem(silverPackageItem);

            // Unlike the gold callback, this does not call initDiscountModels. The silver model is
            // created by showGoldStore, by initDiscountModels or by showDiscountWallet.
            updatePrices();

        } catch (JSONException e) {
            Lg.logException(e);
        }
    }

    @Override
    public void dataFetched(Boolean isGoldSelected) {
        // The tier chosen elsewhere is applied through the same selection handlers as the small
        // cards, including their analytics events.
        this.isGoldSelected = isGoldSelected;
        if (isGoldSelected) {
            onGold999Selected();
        } else {
            onSilver899Selected();
        }
        refreshStore();
        // After the refresh, the holder item and the selected tier's model amount are set again so
        // that they match the chosen package.
        LabsHealthPackageDataHolder.getInstance().setItem(isGoldSelected ? goldPackageItem : silverPackageItem);
        if (isGoldSelected && (goldDiscount != null)) {
            goldDiscount.setGoldAmount(goldPackageItem.getLabPrice());
        }
        if (!isGoldSelected && (silverDiscount != null) && (silverPackageItem != null)) {
            silverDiscount.setGoldAmount(silverPackageItem.getLabPrice());
        }

    }

    @Override
    public void showDiscountWallet(String amountFromCoupon, String canUseWallet, String discountAmount) {
        // Only a case-insensitive "true" enables the wallet. A true value also enables the
        // discount path below.
        if (canUseWallet != null && !canUseWallet.equals("") && canUseWallet.equalsIgnoreCase("true")) {
            isDiscountApplied = true;
            discountEnabled = true;
        } else {
            isDiscountApplied = false;
        }

        if (discountAmount != null && !discountAmount.equals("")) {
            // The amount is parsed as a double and truncated, so "49.9" gives 49. Null or empty
            // gives 0.
            this.discountAmount = (int) Double.parseDouble(discountAmount);
        } else {
            this.discountAmount = 0;
        }

        // A coupon amount of "0" means there is no coupon: the stored coupon is cleared and the
        // prices are redrawn.
        if (amountFromCoupon.equals("0")) {
            couponChecked = true;
            couponValue = "";
            adapter.notifyDataSetChanged();
            updatePrices();
        } else {
            couponChecked = true;
            couponValue = amountFromCoupon;
            // The coupon amount also becomes the ViewModel's last-paid value, so getLastPaidValue
            // and startPayment use it from now on.
            viewModel.lastPaidValue = amountFromCoupon;

            // Without discountEnabled, the coupon is stored but nothing is recomputed here. Prices
            // change at the next updatePrices call made by another callback.
            if (discountEnabled) {
                if (silverDiscount == null) {
                    silverDiscount = new DiscountModel();
                }
                silverDiscount.setLastPaid(couponValue);

                if (goldDiscount == null) {
                    goldDiscount = new DiscountModel();
                }
                goldDiscount.setLastPaid(amountFromCoupon);

                // This mirrors initDiscountModels: the silver price falls back to "899" when the
                // silver item has none, and the gold amount is set only once the gold item exists.
                if (silverPackageItem != null && silverPackageItem.getLabPrice() != null) {
                    silverDiscount.setGoldAmount(silverPackageItem.getLabPrice());
                } else if (silverPackageItem != null) {
                    silverPackageItem.setLabPrice("899");
                    silverDiscount.setGoldAmount(silverPackageItem.getLabPrice());
                }
                isDiscountApplied = true;
                if (goldPackageItem != null) {
                    goldDiscount.setGoldAmount(goldPackageItem.getLabPrice());
                }
                adapter.notifyDataSetChanged();
                updatePrices();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Payment data is reset before either leaving the screen or showing the exit sheet, so it
        // is cleared even when the sheet keeps the screen open.
        PaymentDataHolder.resetPaymentDataHolder(TAG);
        if (showExitSheetIfNeeded())
            return;
        finish();
    }

    @Override
    public void onClick(View view) {
        // The buy button and the two small selector cards share this listener, and any other id is
        // ignored.
        switch (view.getId()) {

            case R.id.tv_buy_gold:
                onBuyClicked();
                break;

            case R.id.gold_small:
                onGold999Selected();
                break;

            case R.id.silver_small:
                onSilver899Selected();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupBaseViews and setupToolbar look up views in it.
        // initView comes last because it uses the toolbar's button text and the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_store_new);
        setupBaseViews();
        setupToolbar();
        initView();
    }

    private void invalidateMenu(GoldStoreNewActivity act) {
        if (act != null) {
            act.invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Home item exists only when the "btn" extra was true, and tapping it just closes this
        // screen.
        if (showHomeMenu) {
            menu.add(getString(R.string.home))
                    .setTitle(getResources().getString(R.string.home))
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            finish();
                            return false;
                        }
                    }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }


    /**
     * The event is sticky and the bus is unregistered in onStop, so a result posted while the
     * payment screen covered this one is delivered when onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        try {
            // If the screen is closing, the method returns before the removal below, so the sticky
            // event stays on the bus.
            if (isFinishing()) return;

            // The method reacts only when the payment holder's package id contains one of three
            // specific ids. Events for any other package are just removed.
            if (paymentEvent != null && PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().getPackageId() != null && (PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5002") || PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5006") || PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5003"))) {

                if (paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                    if (isNewDrCardUpdate) {
                        App.getEventBus().postSticky(new GoldPurchaseSuccessByKnowMore());
                        finish();
                    } else {
                        // The success dialog is shown after a 1200 ms delay and cannot be
                        // cancelled. It is shown only if the screen is not finishing by then, but
                        // GoldPurchaseEvent is posted either way.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PaymentGoldSuccessDialog dialog = new PaymentGoldSuccessDialog(GoldStoreNewActivity.this, fromLabs, new PaymentGoldSuccessDialog.OnInteractionListener() {
                                    @Override
                                    public void onPaymentAcknowledged(boolean redirectMessage) {
                                    }
                                }, true);
                                dialog.setCancelable(false);

                                try {
                                    if (GoldStoreNewActivity.this != null && !GoldStoreNewActivity.this.isFinishing())
                                        dialog.show();

                                    App.getEventBus().postSticky(new GoldPurchaseEvent());
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                            }
                        }, 1200);
                    }
                } else {
                    // Any status other than SUCCESS shows the failure sheet for the holder's
                    // consult id.
                    PaymentUtils.showPaymentFailureSheet(this, PaymentDataHolder.getInstance()
                            .getConsultId()).show();
                }
            }
            // Removing the sticky event stops it being delivered again the next time the bus
            // registers. An exception thrown earlier in the method skips this removal.
            App.getEventBus().removeStickyEvent(paymentEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // Each item's label price is reset to the value cached at fetch time. This undoes
            // later changes to the item's price, such as the one startPayment writes through the
            // holder.
            if (goldPackageItem != null) {
                goldPackageItem.setLabPrice(goldPriceCache);
            }
            if (silverPackageItem != null) {
                silverPackageItem.setLabPrice(silverPriceCache);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so payment events arrive only
        // while the screen is started.
        registerEventBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCouponError() {
        // Failing to load the coupon package closes the store after a toast.
        showToast(getString(R.string.unable_load_gold_package));
        finish();
    }


    @Override
    public void onStoreResult(String silverPrice, String goldPrice) {
        // Null or empty prices are shown as blank. updatePrices then overwrites both cards
        // whenever its guards pass.
        tvPriceSilverSmall.setText(TextUtils.isEmpty(silverPrice) ? "" : silverPrice);
        tvPriceGoldSmall.setText(TextUtils.isEmpty(goldPrice) ? "" : goldPrice);
        updatePrices();
    }

    /**
     * A grant is handled in onPermissionResult, which starts the pending call.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int reqCode) {

    }

    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int reqCode) {

    }

    @Override
    public void onPermissionResult(ArrayList<String> deniedPermissions, int result, int requestCode) {
        // The call starts only for request 101 with a granted result and a stored intent, so a
        // denial leaves the user on the store.
        if (requestCode == 101 && result == PackageManager.PERMISSION_GRANTED && pendingCallIntent != null) {
            startActivity(pendingCallIntent);
        }
    }

    private void setTitleText(String title) {
        // The title is written onto the buy button, not the toolbar. updatePrices later replaces
        // it with the price label.
        tvBuyGold.setText(title);
    }

    @Override
    protected IBaseView getBaseView() {
        return this;
    }

    @Override
    protected Class getViewModelClass() {
        return GoldStoreNewViewModel.class;
    }

    public GoldStoreNewViewModel getViewModel() {
        return viewModel;
    }

    public boolean isIsDiscountApplied() {
        return isDiscountApplied;
    }

    public boolean isIsGoldSelected() {
        return isGoldSelected;
    }

    public DiscountModel getGoldDiscount() {
        return goldDiscount;
    }


    /**
     * This reads the ViewModel's field, so it needs initView to have assigned viewModel.
     * showDiscountWallet overwrites the field with a coupon amount.
     */
    public String getLastPaidValue() {
        return viewModel.lastPaidValue;
    }

    public DiscountModel getSilverDiscount() {
        return silverDiscount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

}
