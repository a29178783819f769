/*
 * Lists the patient's available coupons, lets the user apply a typed code, and routes a tapped
 * coupon to a flow chosen by its action. Requests go through MyCouponsController. Their results
 * arrive as EventBus posts handled on the main thread by applyCouponCodeResonse and
 * getAllCouponLists, so these are received only while the fragment is registered, between onStart
 * and onStop. onCreateView creates the controller and binding before initData, which wires the
 * apply button, requests the list and builds the adapter; later list responses replace the
 * adapter's items. Gold and silver coupons first fetch package info, store a price-adjusted item
 * in the shared LabsHealthPackageDataHolder, and then start payment from that item.
 */
package com.quatevio.patients.app.mycoupons.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimCouponItemClickListener;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.mycoupons.ui.adapter.AvailableCouponAdapter;
import com.quatevio.patients.app.newrewards.controller.MyCouponsController;
import com.quatevio.patients.app.newrewards.model.ApplyCouponInput;
import com.quatevio.patients.app.newrewards.model.ApplyCouponOutput;
import com.quatevio.patients.app.newrewards.model.MyCouponsItem;
import com.quatevio.patients.app.newrewards.model.MyCouponsListResponse;
import com.quatevio.patients.app.newrewards.model.RefreshUIElement;
import com.quatevio.patients.app.objects.Event;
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
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.FragmentAvailableCouponBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AvailableCouponFragment extends Fragment
        implements OnClaimCouponItemClickListener {

    private static final String TAG = AvailableCouponFragment.class.getSimpleName();
    FragmentAvailableCouponBinding binding;

    private Activity activity;
    private MyCouponsController controller;
    /**
     * Null until a list response is handled; the fragment registers for events only in onStart,
     * after onCreateView has built the adapter, so the first adapter is given null.
     */
    private ArrayList<MyCouponsItem> coupons;

    private AvailableCouponAdapter adapter;
    /**
     * Created on the first apply and reused after that.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The first call creates the dialog with the please-wait text; later calls only re-show it
     * when it is hidden.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), Boolean.FALSE);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void applyCoupon() {
        // A code rejected by isNullOrBlankOrEmptyJson gets a toast and sends no request; otherwise
        // the dialog stays up until applyCouponCodeResonse hides it.
        if (Utilities.isNullOrBlankOrEmptyJson(binding.codeEditText.getText().toString())) {
            UiUtils.showToast(getString(R.string.enter_coupon_code));
        } else {
            showProgressDialog();
            controller.applyCoupon3(buildApplyCouponInput());
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void fetchCouponList() {
        try {
            // getAllCouponLists hides this spinner when a response arrives; an exception here is
            // only logged and leaves the spinner visible.
            binding.progressBar.setVisibility(View.VISIBLE);
            controller.getAllCouponLists(ApplicationValues.currentPatient.getId());
        } catch (Exception e) {
            Lg.logException(e);
        }

    }


    private void toggleKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // This toggles rather than shows, so whether the keyboard ends up open depends on its
            // state before the call.
            imm.toggleSoftInputFromWindow(binding.enterCodeLayout.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private ApplyCouponInput buildApplyCouponInput() {
        ApplyCouponInput input = new ApplyCouponInput();


        // The coupon stays unset when the field has no text. The patient is sent as getPatId here,
        // while the list request uses getId.
        if (binding.codeEditText.getText() != null) {
            input.setCoupon(binding.codeEditText.getText().toString());
        }
        input.setPatientId(ApplicationValues.currentPatient.getPatId());
        return input;
    }

    private void showCouponAppliedDialog(String msg) {
        if (getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity(),
                    R.style.BaseBottomSheetDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is not cancelable, so only the cancel icon closes it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_coupon_applied);
            CustomSexyTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatImageView ivcancel = dialog.findViewById(R.id.iv_cancel);

            tvMsg.setText(msg);
            ivcancel.setOnClickListener(v -> dismissDialog(dialog, v));
            if (!getActivity().isFinishing()) {
                dialog.show();
            }

            // The list reloads even when the activity is finishing and the dialog was not shown.
            fetchCouponList();
        }
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void openConsultQuery(String code) {
        if (activity != null) {
            // Experiment members go to the speciality picker with the code; the return keeps the
            // ask-query screen from opening as well.
            if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment()) {
                NewSelectSpecialityActivity.openWithCoupon(
                        activity,
                        TAG + "_consultListAskNew",
                        true, code);
                return;
            }
            AskQuery.startAskQueryFromLink(
                    activity,
                    TAG + "_consultListAskNew",
                    false, code);
        }
    }

    /**
     * Passes the code to the medicine screen under IntentConstants.couponCode.
     */
    private void openMedicineHome(String couponCode) {
        Intent intent = new Intent(activity, MedicineHomeActivity.class);
        intent.putExtra(IntentConstants.couponCode, couponCode);
        activity.startActivity(intent);
    }

    private void claimNowCouponIsClicked(MyCouponsItem item) {
        // The event label joins the fixed prefix with the code; code ABC gives
        // "AvaliableCouponsABC". The event is posted before the action check, so every tap is
        // reported.
        EventReporterUtilities.postEventAsync(new Event("AvaliableCoupons"+item.getCode(),
                "MyCoupons", "MyCouponsActivity",
                ApplicationValues.currentPatient.getId(),
                "HomeScreenInteracted", ""));
        // A null action, or one not matched below, does nothing beyond the event.
        if (item.getAction() != null) {
            switch (item.getAction()) {
                case "gold":
                    fetchGoldPrice(item);
                    break;
                case "silver":
                    startSilverPayment(item);
                    break;
                case "consult":
                    openConsultQuery(item.getCode());
                    break;
                case "meds":
                    openMedicineHome(item.getCode());
                    break;
                case "labs":
                    // For labs, the code is passed through shared preferences under
                    // "spinner_labs_coupon", and the store then opens on its labs tab.
                    SharedPrefApp.saveString(
                            activity,
                            "spinner_labs_coupon",
                            item.getCode());
                    activity.startActivity(
                            StoreActivity.getStoreIntent(
                                    activity,
                                    TAG,
                                    StoreActivity.Tabs.LABS.toString()));
                    break;
            }
        }
    }

    private void initData() {
        binding.applyCodeText.setOnClickListener(v -> applyCoupon());
        toggleKeyboard();
        fetchCouponList();
        setRecyclerView();

    }

    private void setRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // With no binding, no adapter is created, and list responses only update the coupons
            // field.
            if (binding != null) {
                binding.couponsList.setLayoutManager(layoutManager);
                adapter = new AvailableCouponAdapter(getActivity(),
                        coupons,
                        this);
                binding.couponsList.setAdapter(adapter);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Reads the package that the caller stored in LabsHealthPackageDataHolder, so fetchGoldPrice
     * or startSilverPayment must set the item first. An exception while building the payment data
     * skips payment; the inner catch only guards opening the payment screen.
     */
    private void startPaymentGold(MyCouponsItem item) {
        try {
            LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(2);
            // The same lab price fills the original, charged, net-paid and discounted amounts,
            // with cashback and discount percent set to "0". The package id comes from the item's
            // id, so the silver path's 5003 becomes "5003".
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()))
                    .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                    .setCashbackAmount("0").setDiscountPercent("0").setWalletAmount("").setConsultId("0")
                    .setContentId("0").setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                    .setPackageId("" + LabsHealthPackageDataHolder.getInstance().getItem().getId()).setPackageName(LabsHealthPackageDataHolder.getInstance().getItem().getTopic())
                    .setpackageDesc(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()).setPackageType("health")
                    .build(TAG + " 512");


            try {
                // The payment screen gets the coupon's code and topic, not the package's.
                PaymentActivityUtil.startPaymentActivity(activity, item.getCode(), "Pay Now", item.getTopic(), "0", TAG, false);

            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyCouponCodeResonse(ApplyCouponOutput applyCouponOutput) {
        // Responses that arrive once the activity is gone or finishing are ignored, and the
        // progress dialog is not hidden in that case.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideProgressDialog();
            // When offline, only a message is shown, and the error area keeps its previous state.
            if (applyCouponOutput.isInternetAvaliable()) {
                if (applyCouponOutput.isResponseSucessfull()) {
                    binding.errorCodeLayout.setVisibility(View.GONE);
                    // A success with no message shows a toast instead of the dialog; the field is
                    // cleared and the refresh posted either way.
                    if (!Utilities.isNullOrBlankOrEmptyJson(applyCouponOutput.getMessage())) {
                        showCouponAppliedDialog(applyCouponOutput.getMessage());
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                    binding.codeEditText.setText("");
                    App.getEventBus().post(new RefreshUIElement(true));
                } else {
                    // A blank failure message is replaced with the generic error text, which then
                    // appears in the error layout under the field.
                    if (Utilities.isNullOrBlankOrEmptyJson(applyCouponOutput.getMessage())) {
                        applyCouponOutput.setMessage(getString(R.string.something_went_wrong));
                    }

                    binding.codeErrorText.setText(applyCouponOutput.getMessage());
                    binding.errorCodeLayout.setVisibility(View.VISIBLE);
                }
            } else {
                UiUtils.showMessage(getString(R.string.nointernet_connection));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAllCouponLists(MyCouponsListResponse myCoupons) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                binding.progressBar.setVisibility(View.GONE);
                // A null or offline response keeps the current items; only the spinner is hidden.
                if (myCoupons != null) {
                    if (myCoupons.isInternetAvaliable()) {
                        // A null coupon list throws here, and the outer catch logs it after the
                        // spinner is already hidden.
                        if (myCoupons.getMyCoupons().size() > 0) {
                            binding.noDataText.setVisibility(View.GONE);
                            this.coupons = (ArrayList<MyCouponsItem>) myCoupons.getMyCoupons();
                            // adapter is null when setRecyclerView had no binding or threw; the
                            // items are still kept in coupons.
                            if (adapter != null) {
                                adapter.setItems(coupons);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty result shows the no-data text and clears the adapter's
                            // previous items.
                            binding.noDataText.setVisibility(View.VISIBLE);
                            this.coupons = new ArrayList<>();
                            if (adapter != null) {
                                adapter.setItems(coupons);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        UiUtils.showMessage(getString(R.string.nointernet_connection));
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Cached once here; the claim actions use this reference.
        this.activity = getActivity();
        this.controller = new MyCouponsController();

        this.binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_available_coupon,
                container, false));

        initData();
        // If binding failed, no view is returned.
        return this.binding == null ? null : binding.getRoot();
    }

    @Override
    public void onStart() {
        try {
            // Registration comes before the request below so that its response can be delivered;
            // an exception, such as registering twice, is only logged.
            App.getEventBus().register(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
        super.onStart();
        // With the request in initData, the list is requested twice when the fragment first
        // appears.
        controller.getAllCouponLists(ApplicationValues.currentPatient.getId());
    }

    @Override
    public void onStop() {
        try {
            // While the fragment is stopped, responses are not received, and onStart requests the
            // list again.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
        super.onStop();
    }


    public static AvailableCouponFragment newInstance() {

        return new AvailableCouponFragment();
    }

    @Override
    public void onClaimCouponItemClicked(MyCouponsItem item) {
        // Clicks before onCreateView has set activity are ignored.
        if (activity != null) {
            claimNowCouponIsClicked(item);
        }
    }

    private void fetchGoldPrice(MyCouponsItem myCouponsItem) {

        // The response is parsed as a JSON string. Inside GOLD_COUPON_AB_v2_4_06, the item's price
        // is replaced with the experiment's gold_price; the item is then stored in the shared
        // holder, which startPaymentGold reads.
        GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
            @Override
            public void dataFetched(Object responseData) {
                try {
                    final LabsPackageItem labsItem = LabsPackageItem.getToLabItem(
                            new JSONObject((String) responseData));
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                        try {
                            // A missing gold_price is logged, and payment still starts at the
                            // fetched price.
                            labsItem.setLabPrice(
                                    DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_price"));
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }

                    LabsHealthPackageDataHolder.getInstance().setItem(labsItem);
                    startPaymentGold(myCouponsItem);

                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

            // Fetch errors are ignored, so the tap has no visible effect.
            @Override
            public void onError() {

            }
        }, false);
    }

    private void startSilverPayment(MyCouponsItem myCouponsItem) {
        // Unlike gold, payment starts only inside the experiment branch. Outside
        // GOLD_COUPON_AB_v2_4_06, or when silver_price is missing, the item is neither stored nor
        // paid.
        GoldDataSourceController.fetchPackageLabInfo(new GoldCallbacks.GoldInterface() {
            @Override
            public void dataFetched(Object responseData) {
                try {
                    final LabsPackageItem labsItem = LabsPackageItem.getToLabItem(
                            new JSONObject((String) responseData));
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                        try {
                            labsItem.setLabPrice(
                                    DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_price"));
                            LabsHealthPackageDataHolder.getInstance().setItem(labsItem);
                            // The stored item's id is set to 5003, and startPaymentGold then uses
                            // it as the package id.
                            LabsHealthPackageDataHolder.getInstance().getItem().setId(5003);
                            startPaymentGold(myCouponsItem);

                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }

                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

            @Override
            public void onError() {

            }
        }, true);
    }
}
