/*
 * Shows the booking-confirmed screen after a lab health package order and, when a reward coin is
 * waiting in LabsCoinsDataHolder, offers it through a scratch popup. onCreate reads the launch
 * extras, takes the coin and saves it, fills the summary from LabsHealthPackageDataHolder and
 * adjusts the layout for the multi-item cart experiment. A handler timer shows the popup on its
 * own after a delay. The home button and back both lead to goToStore, which shows the coin popup
 * first if it is still unseen. onDestroy clears the labs state this flow used.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.model.Coin;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.coinsAndRewards.view.CoinScratchPopupDialog;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.labsselfserve.LabsCoinsDataHolder;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.ActivityLabHealthPackageSuccessBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LabHealthPackageSuccess extends AppCompatActivity {

    ActivityLabHealthPackageSuccessBinding binding;
    /**
     * Defaults to "source_detail" and is replaced only when the launch intent carries
     * "extra_source"; "source_upsell" changes the header text and makes goHome just finish.
     */
    private String source = "source_detail";

    /**
     * Read from the "CouponCOde" extra and used only to clear a matching saved spinner coupon.
     */
    private String couponCode="";

    private Handler timerHandler;
    /**
     * Delay of 5000 ms before the scratch popup appears without user action.
     */
    private int timeoutMillis = 5 * 1000;

    /**
     * Set once the popup has been shown, so goToStore offers the coin only once and later calls
     * navigate instead.
     */
    boolean coinShown;
    Coin coin;

    boolean isMultipleCartItemEnabled = false;

    /**
     * Posted by startTimer; the isFinishing check stops the dialog from opening on an activity
     * that is already closing.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing())
                showScratchPopup();
        }
    };


    /**
     * Reports an analytics event only for a coin that is not yet in the saved map and has usage
     * status 1. It then rebuilds the whole saved coin list from the map's values, appends this
     * coin and writes the list back. Last, it clears the coin from LabsCoinsDataHolder so it is
     * not handed out again. The caller has already copied it into the coin field.
     */
    private void saveCoinReward(Coin coin) {

        HashMap<Integer, Coin> coinMap = SharedPrefApp.getCoinsMap();
        CoinsListData coinsListData = new CoinsListData();
        ArrayList<Coin> coinsList = new ArrayList<>();

        if (coinMap != null && coin != null
                && !coinMap.containsKey(coin.getCoinId())
                && coin.getCoinUsageStatus() == 1) {
            HashMap<String, Object> eventParamMap = new HashMap<>();
            eventParamMap.put("PatientId", ApplicationValues.patient.getId());
            eventParamMap.put("Mobile", ApplicationValues.patient.getPhonenumber());
            eventParamMap.put("Version", ApplicationValues.getAppVersion());
            eventParamMap.put("OS", ApplicationValues.osName);
            eventParamMap.put("coinSent", true);
            eventParamMap.put("purpose", coin.getPurpose());
            eventParamMap.put("coinValue", coin.getCoinValue());
            eventParamMap.put("userType", GoldUserTypeController.isGold()?"Gold":"Non Gold");
            EventReporterUtilities.reportEventParams(coin.getPurpose(), eventParamMap);
        }
        if (coinMap != null && coinMap.entrySet() != null) {
            for (Map.Entry<Integer, Coin> coins : coinMap.entrySet()) {
                coinsList.add(coins.getValue());
            }
        }
        // Appended whether or not the map already held this coin id.
        coinsList.add(coin);
        coinsListData.setCoins(coinsList);
        SharedPrefApp.saveCoinsDetails(coinsListData);

        if (LabsCoinsDataHolder.getInstance() != null && LabsCoinsDataHolder.getInstance().getCoin() != null)
            LabsCoinsDataHolder.getInstance().setCoin(null);
    }

    /**
     * Has three outcomes. (1) A coin that has not been shown opens the popup and stops the timer,
     * so it does not fire a second time; the screen stays open. (2) In the STORE labs flow it
     * opens the store's labs tab and finishes. (3) Otherwise it opens the same tab with NEW_TASK
     * and CLEAR_TASK flags, which replaces the whole task.
     */
    private void goToStore() {
        if (coin != null && !coinShown) {
            coinShown = true;
            showScratchPopup();
            cancelTimer();
        } else if(LabsDataHolder.getInstance()!= null && (LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.STORE))) {
            Intent intent = StoreActivity.getStoreIntent(this, "labSuccess", StoreActivity.Tabs.LABS.toString());
            intent.putExtra("isComingFromHome", true);
            startActivity(intent);
            finish();
        }else{
            Intent intent = StoreActivity.getStoreIntent(this, "labSuccess", StoreActivity.Tabs.LABS.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isComingFromHome", true);
            startActivity(intent);
        }
    }

    private void setupHeader() {
        binding.toolbar.tvToolbarCounter.setText(R.string.booking_confirmed);
        binding.toolbar.ivToolbarBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Empties the saved "spinner_labs_coupon" only when it matches this order's coupon, ignoring
     * case, so a different saved coupon is kept.
     */
    private void clearCouponPref() {
        if(!Utilities.isNullOrEmpty(couponCode)){
            String coupon = SharedPrefApp.getString(this, "spinner_labs_coupon", "");
            if(!Utilities.isNullOrEmpty(coupon) && coupon.equalsIgnoreCase(couponCode))
                SharedPrefApp.putString(this,  "spinner_labs_coupon", "");
        }
    }
    /**
     * Package type 1 shows the second card with the trimmed booking address. Any other type hides
     * that card and fills the detail text from the remote-config template, replacing
     * [PACKAGE_NAME] and [SUPPORT_PHONE].
     */
    private void populateSummary() {
        try{
            clearCouponPref();

            if (LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 1) {
                binding.secondCard.setVisibility(View.VISIBLE);
                binding.priceText.setText(LabsHealthPackageDataHolder.getInstance().getAddress().trim());
                binding.detailText.setText(R.string.your_order_has_been_successfully_placed);
            } else {
                binding.secondCard.setVisibility(View.GONE);
                String message= ApplicationValues.remoteConfig.getString("STR_PACKAGE_SUCCESS_MSG").replace("[PACKAGE_NAME]",PaymentDataHolder.getInstance().getPackageName())
                        .replace("[SUPPORT_PHONE]",ApplicationValues.remoteConfig.getString("SUPPORT_PHONE"));
                binding.detailText.setText(message);
            }
            // The shared isLeadCreated flag means only one lead is created per package, whether it
            // is created here or on the date screen's back press.
            if (!LabsHealthPackageDataHolder.getInstance().isLeadCreated())
            {
                com.quatevio.patients.common.RestAPIUtilsV2.createPackageLead2(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle(),
                        LabsHealthPackageDataHolder.getInstance().getItem().getPackageType(),"highPriority",
                        LabHealthPackageSuccess.class.getSimpleName());
                LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (source.equalsIgnoreCase("source_upsell")) {
            binding.headerText.setText("Go to consultation");
        }

        // Hides the first container when the item has no preparation text. onCreate may hide it
        // again for the multi-item cart case.
        try{
            if (LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                if(TextUtils.isEmpty(LabsHealthPackageDataHolder.getInstance().getItem().getPreparationRequired())){
                    binding.firstContainer.setVisibility(View.GONE);
                }
                else{
                    binding.firstContainer.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){

        }
    }

    private void showScratchPopup() {
        coinShown = true;
        CoinScratchPopupDialog.showDialog(this, LabHealthPackageSuccess.this, coin);
    }

    /**
     * Adds CLEAR_TOP so an existing instance lower in the stack is brought back. Only the source
     * is passed on as an extra.
     */
    public static void launchFromActivity(Activity activity, String source, String couponCode) {
        Intent intent = new Intent(activity, LabHealthPackageSuccess.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_source", source);
        activity.startActivity(intent);
    }

    /**
     * Records, at launch time, whether the user is in the multi-item cart experiment; onCreate
     * reads this flag back.
     */
    public static void launch(Context context, String source) {
        Intent intent = new Intent(context, LabHealthPackageSuccess.class);
        intent.putExtra("extra_source", source);
        intent.putExtra("isMultipleCartItemExperimentEnabled",DAExperimentController.iBelongToLabsMultipleCartItemExperiment());
        context.startActivity(intent);
    }

    /**
     * Besides the source and experiment flag, passes the coupon under "CouponCOde", the key
     * onCreate reads.
     */
    public static void launchWithCoupon(Context context, String source,String couponCode, boolean isCoupon) {
        Intent intent = new Intent(context, LabHealthPackageSuccess.class);
        intent.putExtra("extra_source", source);
        intent.putExtra("CouponCOde",couponCode);
        intent.putExtra("isMultipleCartItemExperimentEnabled",DAExperimentController.iBelongToLabsMultipleCartItemExperiment());
        context.startActivity(intent);
    }

    /**
     * Creates the handler lazily and posts the popup runnable. cancelTimer and onDestroy remove it
     * by the same runnable reference.
     */
    private void startTimer() {
        if (timerHandler == null)
            timerHandler = new Handler();
        timerHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }
    /**
     * Each else pairs with the nearest if. With no coin, an upsell source just finishes; any other
     * source reports "lab_patient_confirm" and then goes to the store. With a coin, only goToStore
     * runs, so the first tap shows the popup.
     */
    public void goHome(View view) {
        if (coin == null)
            if (source.equalsIgnoreCase("source_upsell")) {
                finish();
            } else {
                try {
                    // A failure while building the event is only logged, so navigation still
                    // happens.
                    EventReporterUtilities.reportBookingEventWithPosition("lab_patient_confirm", ApplicationValues.patient.getId(), ApplicationValues.patient.getPhonenumber(),
                            ApplicationValues.getAppVersion(),
                            ApplicationValues.osName,
                            (GoldUserTypeController.isGold()?"Gold":"Non Gold"),
                            "","","", "","","",
                            "", "","","","", "",
                            "", ApplicationValues.patient.getEmail(),
                            LabsHealthPackageDataHolder.getInstance().getAddress().trim(),
                            "", LabsHealthPackageDataHolder.getInstance().getDate(),
                            LabsHealthPackageDataHolder.getInstance().getTime(),
                            "",(LabsHealthPackageDataHolder.getInstance()!=null &&
                                    LabsHealthPackageDataHolder.getInstance().getItem()!=null?LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle():""),"","","","",
                            LabsDataHolder.getInstance().getPatientDetails().toString(),"");
                } catch (Exception e) {
                    Lg.logException(e);
                }
                goToStore();
                finish();
            }
        else {
            goToStore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lab_health_package_success);
        binding.setDataHolder(LabsHealthPackageDataHolder.getInstance());
        setupHeader();

        // The coupon is read only inside the "extra_source" check; an intent without a source
        // keeps the empty coupon.
        if(getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null) {
                if(bundle.containsKey("extra_source")) {
                    source = bundle.getString("extra_source", "source_detail");
                    couponCode = bundle.getString("CouponCOde","");
                }
            }
        }

        if (LabsCoinsDataHolder.getInstance() != null) {
            if(LabsCoinsDataHolder.getInstance().getCoin() != null) {
                // The timer starts before saveCoinReward clears the holder, and the coin field
                // keeps its own reference for the popup.
                startTimer();
                coin = LabsCoinsDataHolder.getInstance().getCoin();
                saveCoinReward(LabsCoinsDataHolder.getInstance().getCoin());
            }
        }

        populateSummary();

        // The experiment flag from the intent counts only in the lab store flow.
        isMultipleCartItemEnabled = getIntent().getBooleanExtra("isMultipleCartItemExperimentEnabled", false)
                                        && LabsHealthPackageDataHolder.getInstance().isLabStoreFlow();

        // A cart with exactly one item keeps the normal layout. This count is read before the cart
        // is emptied below; swapping the order would always give size 0.
        if(CartDatabase.getInstance(LabHealthPackageSuccess.this).cartDao().getAll().size() == 1) {
            isMultipleCartItemEnabled = false;
        }

        if(isMultipleCartItemEnabled){
            binding.firstContainer.setVisibility(View.GONE);
            binding.secondCard.setVisibility(View.GONE);
        }

        // Uses the current experiment membership rather than the intent flag to decide whether to
        // empty the cart after a successful order.
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() &&
                LabsHealthPackageDataHolder.getInstance().isLabStoreFlow()) {
            try {
                CartDatabase.getInstance(this).cartDao().deleteAll();
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops the popup from firing after the activity is gone.
        if (timerHandler != null)
            timerHandler.removeCallbacks(timeoutRunnable);
        // Clears the saved "LABS_BUILDER" value and resets LabsDataHolder, because the booking is
        // complete.
        SharedPrefApp.putString(ApplicationValues.appContext,"LABS_BUILDER","");
         LabsDataHolder.resetLabsDataHolder("");
    }
    private void cancelTimer() {
        timerHandler.removeCallbacks(timeoutRunnable);
    }
    /**
     * Overrides the default finish, so the first back press with an unseen coin shows the popup
     * rather than leaving.
     */
    @Override
    public void onBackPressed() {
        goToStore();
    }
}
