/*
 * Shows a spinner prize in a bottom-sheet styled DialogFragment and routes its use-now button to
 * the screen where the prize can be spent. newInstance puts a SpinnerInfoOption in the arguments;
 * onCreateView binds the layout, keeps the host activity and calls initData, which reads the
 * option into navigationCode and couponCode and wires the clicks. Use-now sends meds, consult and
 * labs topics to their screens with the coupon code, while package and gold topics fetch the gold
 * package price and then open payment through a shared package holder.
 */
package com.quatevio.patients.wallet.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfoOption;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.mycoupons.ui.activity.MyCouponsMainActivity;
import com.quatevio.patients.app.newrewards.model.MyCouponsItem;
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.FragmentSpinnerPrizeDialogBinding;

import org.json.JSONObject;

public class SpinnerPrizeDialog extends DialogFragment implements View.OnClickListener {
    private static String TAG = SpinnerPrizeDialog.class.getSimpleName();
    private FragmentSpinnerPrizeDialogBinding dataBinding;
    private Activity activity;
    private static final String EXTRA_TAB = "EXTRA_TAB";
    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String PAYTM="paytm";
    private SpinnerInfoOption spinnerInfoOption;
    /**
     * Holds the option's topic; left empty when no option arrives, which makes use-now do nothing.
     */
    private String navigationCode = "";
    private String couponCode = "";

    /**
     * Constant names must equal the topic exactly, since valueOf is case-sensitive.
     */
    private enum ACTION {
        meds,
        consult,
        labs,
        gold
    }

    private void initData() {
        // Any exception while reading the option is logged; the listeners below are set after the
        // try so the buttons work either way.
        try {
            if (getArguments() != null) {
                spinnerInfoOption = getArguments().getParcelable("spinnerinfooption");
                if (spinnerInfoOption != null) {
                    String desc = spinnerInfoOption.getDesc();
                    navigationCode = spinnerInfoOption.getTopic();
                    if (spinnerInfoOption.getCouponsItem() != null){
                        couponCode = spinnerInfoOption.getCouponsItem().getCode();
                    }
                    String topic = spinnerInfoOption.getTopic();
                    if (!Utilities.isNullOrBlankOrEmptyJson(desc)) {
                        dataBinding.tvGiftTxt.setText(desc);
                    }
                    // A topic matching PAYTM, ignoring case, hides both coupon actions, leaving
                    // only close.
                    if (!Utilities.isNullOrBlankOrEmptyJson(topic) && topic.equalsIgnoreCase(PAYTM)) {
                        dataBinding.tvGotToMyCoupon.setVisibility(View.GONE);
                        dataBinding.btnUsenow.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        dataBinding.tvGotToMyCoupon.setOnClickListener(this);
        dataBinding.ivClose.setOnClickListener(this);
        dataBinding.btnUsenow.setOnClickListener(this);

    }

    /**
     * The bundle key must match the one read in initData.
     */
    public static SpinnerPrizeDialog newInstance(SpinnerInfoOption spinnerContent) {
        SpinnerPrizeDialog spinnerDialog = new SpinnerPrizeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("spinnerinfooption", spinnerContent);
        spinnerDialog.setArguments(bundle);
        return spinnerDialog;
    }

    private void startPaymentGold(MyCouponsItem customCoupon) {
        try {
            // The holder's item was just set by fetchGoldPrice, so this must run only after that
            // call.
            LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(2);
            // The lab price is used as original, net and discounted amount; a price that is not
            // numeric makes Double.valueOf throw, the outer catch logs it, and no payment screen
            // opens.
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
                    .setPackageId(LabsHealthPackageDataHolder.getInstance().getItem().getId() + "")
                    .setPackageName(LabsHealthPackageDataHolder.getInstance().getItem().getTopic())
                    .setpackageDesc(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc())
                    .setPackageType("health")
                    .build(TAG + " 512");
            try {
                // The coupon's code and topic go to the payment screen; a failure here is logged
                // on its own after the payment data is built.
                PaymentActivityUtil.startPaymentActivity(activity, customCoupon.getCode()
                        , "Pay Now", customCoupon.getTopic(), "0", "SpinnerPrizeUseNowCTA", false);
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismisses before routing whenever the host is alive; close has no case below, so this is
        // all it does.
        if (activity != null && !activity.isFinishing()){
            dismiss();
        }
        switch (view.getId()) {
            case R.id.btn_usenow:
                try {
                    // Routing needs both a coupon item and a non-blank topic; otherwise the tap
                    // only dismisses.
                    if (spinnerInfoOption != null && spinnerInfoOption.getCouponsItem() != null && !Utilities.isNullOrBlankOrEmptyJson(navigationCode)) {
                        try {
                            CleverTapEvents.getInstance().logEarnBurn(TAG, navigationCode);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }

                        // The package topic, in any case, takes the same gold payment path as the
                        // gold action.
                        if (navigationCode.equalsIgnoreCase("package")) {
                            fetchGoldPrice(spinnerInfoOption.getCouponsItem());
                        } else {
                            // A topic that is not an exact constant name throws
                            // IllegalArgumentException, logged by the catch below.
                            ACTION action = ACTION.valueOf(navigationCode);
                            switch (action) {
                                case meds:
                                    // The medicines screen receives the coupon code as an intent
                                    // extra.
                                    ApplicationValues.pendingMessage = "SpinnerPrizeUseNowCTA";
                                    Intent intent = new Intent(activity, MedicineHomeActivity.class);
                                    intent.putExtra(IntentConstants.COUPON_CODE, couponCode);
                                    startActivity(intent);
                                    break;

                                case consult:
                                    if (activity != null) {
                                        // Experiment membership chooses between the new onboarding
                                        // flow and the ask-query screen, both given the coupon
                                        // code.
                                        if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment()) {
                                            // launch new onboarding flow
                                            NewSelectSpecialityActivity.openWithCoupon(activity, TAG, true, couponCode);
                                        } else {
                                            AskQuery.startAskQueryFromLink(activity,
                                                    TAG + "_consultListAskNew", false, couponCode);
                                        }
                                    }
                                    break;

                                case labs:
                                    ApplicationValues.pendingPhone = "SpinnerPrizeUseNowCTA";
                                    // set labs coupon id
                                    SharedPrefApp.saveString(activity, "spinner_labs_coupon", couponCode);
                                    activity.startActivity(StoreActivity.getStoreIntent(activity, TAG, StoreActivity.Tabs.LABS.toString()));
                                    break;

                                case gold:
                                    fetchGoldPrice(spinnerInfoOption.getCouponsItem());
                                    break;


                            }
                        }
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
                break;

            case R.id.tv_got_to_my_coupon:
                if (activity != null) {
                    MyCouponsMainActivity.launch(activity);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding =
                DataBindingUtil.bind(inflater.inflate(R.layout.fragment_spinner_prize_dialog, container, false));
        // Kept for use in the click handlers, since the view may outlive a single getActivity
        // call.
        activity = getActivity();
        initData();
        return dataBinding.getRoot();
    }


    @Override
    public int getTheme() {
        // Returns a style from the app module, not the wallet module.
        return com.quatevio.patients.R.style.CustomBottomSheetDialogTheme;
    }

    /**
     * The request is asynchronous, so payment starts from the callback; onError is empty, so a
     * failed fetch leaves the user with nothing open.
     */
    private void fetchGoldPrice(MyCouponsItem customCoupon) {
        GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
            @Override
            public void onError() {
            }

            @Override
            public void dataFetched(Object data) {
                try {
                    // The data is cast to String and parsed as JSON; a cast or parse failure is
                    // logged and no payment starts.
                    JSONObject packageLabObj = new JSONObject((String) data);
                    LabsPackageItem labItem = LabsPackageItem.getToLabItem(packageLabObj);
                    // Inside the experiment the price comes from its meta gold_price; if that key
                    // is missing, getString throws and the fetched price stays. Only a blank
                    // result then falls back to 999.
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                        try {
                            JSONObject jo = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06);
                            labItem.setLabPrice(jo.getString("gold_price"));
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // fall back to the default price when none is set
                        if (Utilities.isNullOrBlankOrEmptyJson(labItem.getLabPrice())) {
                            labItem.setLabPrice("999");
                        }
                    }
                    // Stored in the shared holder before startPaymentGold, which reads the item
                    // back from it.
                    LabsHealthPackageDataHolder.getInstance().setItem(labItem);
                    startPaymentGold(customCoupon);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        }, false);
    }
}
