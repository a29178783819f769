/*
 * Runs the order-confirmation screen for the single lab or health package held in
 * LabsHealthPackageDataHolder, showing price, quantity, wallet deduction and a choice between
 * online and cash or partial payment, then hands off to a payment, patient-details or chat screen.
 * onResume calls buildPaymentData and then refreshPrices, so packagePrice is set before totals are
 * computed, and bindListeners rewires the views on every resume. Both price methods rebuild the
 * shared PaymentDataHolder singleton, and the payment launchers and analytics later read it.
 * Payment results arrive as sticky EventBus events while the activity is registered between
 * onStart and onStop. The preference "labPaymentTempStatus" marks a payment in flight so a spinner
 * shows on return, and a lead is recorded on back or destroy unless one already was.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.ui.LabsStoreCartV2Activity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PaymentDataHolder.PaymentType;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.LabsPaymentConfirmationDialog;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.databinding.ActivityLabPackageConfirmOrderBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabPackageConfirmOrderActivity extends AppCompatActivity {

    private static final String TAG = LabPackageConfirmOrderActivity.class.getSimpleName();
    /**
     * Taken from LabsHealthPackageDataHolder in onCreate. A null item finishes the activity before
     * anything else is bound, so later code reads this field without null checks.
     */
    LabsPackageItem packageItem;
    int layoutId = R.layout.activity_lab_package_confirm_order;
    ActivityLabPackageConfirmOrderBinding binding;

    /**
     * Selects the online route when true and the cash or partial route when false. The payment
     * radio group switches it. It picks the PaymentType that buildPaymentData uses and whether
     * refreshPrices runs calculateWalletSplit or the plain wallet deduction.
     */
    private boolean onlinePayment = true;
    /**
     * Whether the wallet balance is deducted from the total. onCreate sets it true so that the
     * last block of bindListeners flips it to false and clicks the checkbox, which sets it back to
     * true through the normal handler and draws the checked icon.
     */
    private boolean walletApplied = false;
    private boolean cashEnabled = false;
    /**
     * Starts true and is set true again after a successful serviceability check.
     * startPrePaymentFlow reads it to choose between booking and the non-serviceable dialog.
     */
    private boolean pincodeServiceable = true;
    private boolean priceDetailsExpanded = false;
    /**
     * Comes from the "extra_pincode" intent extra and is null when that extra is absent. A
     * successful serviceability check replaces it, and proceedToPayment saves it under
     * "LabsPincode" after every route.
     */
    private String pincode;
    /**
     * A boxed flag loaded from the "labPaymentTempStatus" preference by
     * showPendingPaymentProgress. Every outcome of onEvent resets it to false and writes it back,
     * so the pending spinner does not reappear.
     */
    private Boolean paymentTempStatus;
    /**
     * Shown while a payment is marked pending. onEvent dismisses it and nulls it when a lab
     * payment result arrives.
     */
    public CustomProgressDialog progressDialog;
    private BottomSheetDialog backExpDialog;
    /**
     * Set only by applyCoupon. It makes refreshPrices take 10% off the quantity total, and it
     * stops onBackPressed from offering the back sheet again.
     */
    private boolean couponApplied=false;
    /**
     * Set after the back sheet is first shown, so the next back press exits directly.
     */
    private boolean backDialogShown=false;
  /**
   * The unit price as text, either the gold price or the lab price, written by buildPaymentData.
   * refreshPrices parses it. If it is null or not numeric the parse fails inside the try, and
   * totalAmount keeps its previous value.
   */
  private String packagePrice;
    /**
     * All of these amounts are recomputed by refreshPrices on each quantity, wallet, coupon or
     * mode change. remainingAmount is set only by calculateWalletSplit and is the part of a cash
     * order paid up front.
     */
    private Double walletBalance = 0.0;
    private Double couponDiscount= 0.0;
    private Double walletAmountUsed = 0.0;
    private Double payableAmount = 0.0;
    private Double remainingAmount = 0.0;
    private Double totalAmount = 0.0;
    /**
     * In cash mode this is totalAmount minus 200 and is shown as the amount due on delivery.
     */
    private double extraSavings = 0.0;
    /**
     * Kept between 1 and 6 by the plus and minus buttons. It multiplies the unit price in
     * refreshPrices.
     */
    private int quantity = 1;

    /**
     * Analytics event names. onCreate reports the open event and startPayment reports the online
     * event, each with the package title and type.
     */
    final String eventOpenName = "event_lab_health_confirm_open";
    final String eventCodName = "event_lab_health_confirm_cod";
    final String eventOnlineName = "event_lab_health_confirm_online";
    /**
     * Read in onCreate from one of two remote keys, depending on whether the new pre-payment flow
     * is on, and false if the read throws. When false the cash option is hidden, and a cash order
     * books directly with a lead instead of opening a payment screen.
     */
    private boolean partialPaymentEnabled=false;

    /**
     * Offers the discount back sheet once per screen, only when the remote experiment is on and no
     * coupon is applied yet. Otherwise it leaves through exitScreen, which also records a lead.
     */
    @Override
    public void onBackPressed() {
        final Boolean labsBackButtonExp=ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_CART_BACK_BUTTON_EXPERIMENT);
        if(labsBackButtonExp && !couponApplied && !backDialogShown){
            showBackExperimentDialog();
        }
        else {
            exitScreen();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that every string and resource in this activity resolves in
        // the app's chosen locale.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist first, because setupToolbar and every later step read its views.
        binding = DataBindingUtil.setContentView(this, layoutId);
        // The pincode is read before setupToolbar because the toolbar shows it.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("extra_pincode")) {
            pincode = getIntent().getExtras().getString("extra_pincode");
        }
        setupToolbar();

        packageItem = LabsHealthPackageDataHolder.getInstance().getItem();
        // Without an item there is nothing to price, so the screen closes before any binding or
        // analytics.
        if (packageItem == null) {
            finish();
            return;
        }

        binding.setDataHolder(LabsHealthPackageDataHolder.getInstance());

        try {
           // With the new pre-payment flow on, the self-serve key decides partial payment;
           // otherwise the older key does. Any failure disables partial payment.
           partialPaymentEnabled=(ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) ? ApplicationValues.remoteConfig.getBoolean("LABS_PARTIAL_PAYMENT_BUTTON_COD_SELF_SERVE") : ApplicationValues.remoteConfig.getBoolean("LABS_PARTIAL_PAYMENT_BUTTON_COD");

        } catch (Exception e) {
            Lg.logException(e);
            partialPaymentEnabled=false;
        }

        // This has to run after partialPaymentEnabled is assigned, because it hides the cash radio
        // when partial payment is off.
        setPaymentOptionVisibility();

        try {
            EventReporterUtilities.reportEvent(eventOpenName, packageItem.getDetail().getTitle(), String.valueOf(packageItem.getPackageType()), TAG);
            // The header price is the gold price only when the user is gold and the gold labs
            // discount flag is on; otherwise it is the lab price. It is shown as a single unit
            // price, not multiplied by quantity.
            binding.confirmPriceText.setText(GoldUserTypeController.isGold() && ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81") ? "₹" + packageItem.getGoldPrice() : "₹" + packageItem.getLabPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Makes the first bindListeners pass show the wallet as applied.
        walletApplied = true;

    }

    @Override
    protected void onDestroy() {
        // Records a medium-priority lead unless a lead flag is already set. The cash and
        // partial-payment paths set that flag when they create their own high-priority lead, so
        // the same booking does not get a second lead.
        super.onDestroy();
        createLeadIfNeeded();
    }
    /**
     * Being sticky, a result posted while this screen was stopped is delivered when onStart
     * registers again. It closes the pending spinner and clears the pending flag. A success
     * carrying both ids opens the confirmation dialog or the patient-details screen. Any other
     * result shows a failure sheet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabsPaymentEvent paymentEvent) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        try {
            // A finishing screen only clears the pending flag and does not navigate.
            if (isFinishing()) {
                paymentTempStatus = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", paymentTempStatus);
                return;
            }
            if (paymentEvent != null && paymentEvent.getStatus().equals(LabsPaymentEvent.Status.SUCCESS)) {
                paymentTempStatus = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", paymentTempStatus);
                // Navigation and removal of the sticky event happen only when both ids are
                // non-zero. A success with a zero id is left sticky and gets delivered again on
                // the next registration.
                if (paymentEvent.getOrderId() != 0 && paymentEvent.getPaymentId() != 0) {



                    if (ApplicationValues.remoteConfig.getBoolean("LABS_PAYMENT_CONFIRMATION_POPUP")) {

                        try {
                            // If the confirmation dialog throws, the flow falls back to the
                            // patient-details screen so the booking can still go on.
                            LabsPaymentConfirmationDialog.getInstance().showConfirmation(this, true, "Store", paymentEvent.getOrderId(), paymentEvent.getPaymentId());
                        } catch (Exception e) {
                            Lg.logException(e);
                            AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
                            finish();
                        }

                    } else {


                        AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
                        finish();
                    }
                    App.getEventBus().removeStickyEvent(paymentEvent);
                }
            } else {

                // When a payment had been marked pending, the labs-specific failure sheet is
                // shown. Otherwise the generic sheet is shown with the consult id from
                // PaymentDataHolder.
                if (paymentTempStatus)
                    TransactionFailureBottomSheetDialog.newLabsInstance(true).show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
                else
                    TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId()).show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
                paymentTempStatus = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", paymentTempStatus);
            }
        } catch (Exception e) {
            // Any exception still clears the pending flag, so the spinner does not come back on
            // the next resume.
            paymentTempStatus = false;
            SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", paymentTempStatus);
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        // Ignored completely when the new pre-payment flow is on.
        if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) return;
        try {
            if (paymentEvent != null && paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {

                // On success an online order sends a paid booking message, opens the success
                // screen and closes this one. A cash order does anything only when partial payment
                // is enabled; it then records a high-priority lead, sets the lead flag and sends
                // the partial-payment message, which also opens the chat.
                if (onlinePayment) {
                    sendBookingMessage(false);
                    LabHealthPackageSuccess.launchFromActivity(this, "source_detail", "Labpackageconfirm");
                    finish();
                } else {
                    if(partialPaymentEnabled) {
                        RestAPIUtilsV2.createPackageLead2(packageItem.getDetail().getTitle(), packageItem.getPackageType(), "highPriority", TAG);
                        LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
                        sendBookingMessage(true);
                    }
                }
            } else {
                PaymentUtils.showPaymentFailureSheet(this, PaymentDataHolder.getInstance().getConsultId()).show();
            }
            // The event is removed after both success and failure, so it is not delivered again.
            App.getEventBus().removeStickyEvent(paymentEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches rebuild the holder for the current mode and then recompute prices.
        // buildPaymentData has to come first because it sets packagePrice and the fields that
        // refreshPrices copies.
        if (!onlinePayment) {
            buildPaymentData(PaymentDataHolder.PaymentType.PACKAGE_COD);
            refreshPrices(quantity);
        } else {
            buildPaymentData(PaymentDataHolder.PaymentType.PACKAGE);
            refreshPrices(quantity);
        }

        // Runs on every resume, so all click listeners are set again and the wallet checkbox state
        // is applied again.
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Pairs with the unregister in onStop. EventBus throws if the same subscriber
            // registers twice, and the catch absorbs that.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    private void checkPincodeServiceability(String pincode) {
        // Shows the inline spinner for the request. An error hides it and shows the
        // non-serviceable dialog. Only a result with success equal to 1 stores and displays the
        // new pincode; any other response just hides the spinner and keeps the old pincode.
        showProgress();
        APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), TAG, new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {

            @Override
            public void onError3(RetrofitException throwable) {
                hideProgress();
                showNonServiceableDialog();
            }

            @Override
            public void onNext(PincodeResultModel model) {
                hideProgress();
                if (model != null && model.getSuccess() == 1) {
                    pincodeServiceable = true;
                    binding.toolbarBase.pincode.setText(pincode);
                    // Qualified with the activity because the parameter shadows the field of the
                    // same name.
                    LabPackageConfirmOrderActivity.this.pincode = pincode;
                }
            }

            @Override
            public void onSubscribe(DisposableObserver d) {
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });

    }

    /**
     * Reads the item from the data holder instead of packageItem. Any exception, such as a missing
     * item, is swallowed so that onDestroy and back handling do not crash.
     */
    private void createLeadIfNeeded() {
        try {
            if (!LabsHealthPackageDataHolder.getInstance().isLeadCreated()) {
                RestAPIUtilsV2.createPackageLead2(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle(),
                        LabsHealthPackageDataHolder.getInstance().getItem().getPackageType(), "mediumPriority", TAG);
                LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {

        // Restores the spinner for a payment still pending from an earlier attempt before the rest
        // of the screen is wired.
        showPendingPaymentProgress();

        binding.originalPriceText.setPaintFlags(binding.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The text labels next to the radios select the matching radio when tapped.
        binding.onlinePaymentText.setOnClickListener(v -> binding.radioOnline.setChecked(true));
        binding.cashbackDescText.setOnClickListener(v -> binding.radioOnline.setChecked(true));
        binding.cashDeliveryText.setOnClickListener(v -> binding.radioCod.setChecked(true));
        // Plus stops at 6. At 6 the count is redrawn and prices are refreshed unchanged. The new
        // count is also saved under "LabsCount".
        binding.imageAdd.setOnClickListener(v -> {
            if (quantity != 6)
                quantity++;
            binding.countText.setText(String.valueOf(quantity));
            SharedPrefApp.saveInt(LabPackageConfirmOrderActivity.this, "LabsCount", quantity);
            refreshPrices(quantity);
        });
        // Minus stops at 1. Both branches redraw the label and refresh prices, so tapping at 1
        // only re-renders the same totals.
        binding.imageRemove.setOnClickListener(v -> {
            if (quantity != 1) {
                quantity--;
                binding.countText.setText(String.valueOf(quantity));
                refreshPrices(quantity);
            } else {
                binding.countText.setText(String.valueOf(quantity));
                refreshPrices(quantity);
            }
        });

        try {
            // The cashback text shows 10% of the lab price, capped at 100: a price of 650 gives
            // 65, and 1500 gives 150, which is capped to 100. It always uses the lab price, never
            // the gold price. A price that is not an integer fails the parse, and the fixed text
            // is shown instead.
            int price = Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice());
            double tencent = 0.1 * price;
            if (tencent > 100) tencent = 100;

            binding.cashbackDescText.setText(getResources().getString(R.string.firstpart) + (int) tencent + getResources().getString(R.string.secondpart));
        } catch (Exception e) {
            e.printStackTrace();
            binding.cashbackDescText.setText("10% cashback Use for Consultations, Medicines, Lab Tests");
        }

        // Changing the address or the date and time opens that screen and closes this one.
        binding.changeAddressText.setOnClickListener(view -> {
            AddressSelectorActivity.launch(LabPackageConfirmOrderActivity.this, "ACTION_CONFIRM_LAB_PACKAGE", "labs");
            finish();
        });

        binding.changeDateTimeText.setOnClickListener(view -> {
            LabPackageSelectDateTimeActivity.launch(LabPackageConfirmOrderActivity.this, true);
            finish();
        });


        // Checks the radio that matches onlinePayment. On the first bind the group listener below
        // is not yet attached, so this check does not trigger a rebuild.
        if (!onlinePayment) {
            binding.radioCod.setChecked(true);
            binding.radioCod.setSelected(true);
        } else {
            binding.radioOnline.setSelected(true);
            binding.radioOnline.setChecked(true);
        }

        // Choosing cash switches the holder to PACKAGE_COD, recomputes the up-front and
        // on-delivery split, and shows the partial-cash layout. Choosing online switches back to
        // PACKAGE and hides that layout.
        binding.paymentRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (R.id.radiobtn_lpd_confirm_payment_cod == checkedId) {
                onlinePayment = false;
                buildPaymentData(PaymentDataHolder.PaymentType.PACKAGE_COD);
                refreshPrices(quantity);
                binding.layoutPartialCod.setVisibility(View.VISIBLE);
            }

            if (R.id.radiobtn_lpd_confirm_payment_online == checkedId) {
                onlinePayment = true;
                buildPaymentData(PaymentDataHolder.PaymentType.PACKAGE);
                refreshPrices(quantity);
                binding.layoutPartialCod.setVisibility(View.GONE);
            }
        });

        // With partial payment on, the cash option is relabelled and its extra text also selects
        // the cash radio.
        if(partialPaymentEnabled)
        {
            binding.partialPaymentText.setVisibility(View.VISIBLE);
            binding.cashDeliveryText.setText(R.string.partial_payment);
            binding.partialPaymentText.setOnClickListener(v -> binding.radioCod.setChecked(true));
        }

        binding.relativeBillDetails.setClickable(true);
        // Toggles the expanded bill section: the original amount row, the wallet row (through its
        // remote-flag gate) and the arrow icon.
        binding.relativeBillDetails.setOnClickListener(view -> {

            if (!priceDetailsExpanded) {
                priceDetailsExpanded = true;
                binding.layoutOriginalAmount.setVisibility(View.VISIBLE);
                setQuatevioCashVisible(true);
                binding.imageArrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_up_arrow));
            } else {
                priceDetailsExpanded = false;
                binding.layoutOriginalAmount.setVisibility(View.GONE);
                setQuatevioCashVisible(false);
                binding.imageArrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_down_arrow));
            }
        });

        binding.confirmPayNowText.setClickable(true);
        // Only the label changes with the payment-flow experiment. The SingleClickListener keeps a
        // double tap from starting two payments.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            binding.confirmPayNowText.setText(getString(R.string.continue_text));
        } else {
            binding.confirmPayNowText.setText(getString(R.string.pay_now));
        }
        binding.confirmPayNowText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                proceedToPayment();
            }
        });

        // Toggles the wallet deduction and recomputes totals. In the apply branch the label is set
        // after refreshPrices, so its unrounded value stays on screen. In the remove branch
        // refreshPrices runs last, so its text replaces the label set just before.
        binding.checkboxSelect.setOnClickListener(view -> {
            if (!walletApplied) {
                walletApplied = true;
                refreshPrices(quantity);
                binding.checkboxSelect.setImageResource(R.drawable.ic_select_address);

                if (PaymentDataHolder.getInstance() != null) {
                    if (walletAmountUsed > 0)
                        binding.quatevioCashText.setText("- " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + walletAmountUsed);
                    else
                        binding.quatevioCashText.setText("- " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + PaymentDataHolder.getInstance().getWalletAmount());
                }
            } else {
                if (PaymentDataHolder.getInstance() != null) {
                    if (walletAmountUsed > 0)
                        binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + walletAmountUsed);
                    else
                        binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + PaymentDataHolder.getInstance().getWalletAmount());
                }

                walletApplied = false;
                refreshPrices(quantity);
                binding.checkboxSelect.setImageResource(R.drawable.bg_unslected_checbox);
            }
        });

        // Sets the flag back to false and clicks the checkbox so that the handler turns it on
        // again, redrawing the icon and totals on every resume.
        if (walletApplied) {
            walletApplied = false;
            binding.checkboxSelect.performClick();
        }
    }

    private void proceedToPayment() {
        // There are three routes. Online reports analytics and then starts the pre-payment flow or
        // startPayment with PACKAGE. Cash with partial payment does the same but with PACKAGE_COD
        // and the cash launcher. Plain cash records a lead, sends a booking message and closes the
        // screen without any payment screen.
        if (onlinePayment) {
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("PatientId", ApplicationValues.currentPatient.getId());
                map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                map.put("Version", ApplicationValues.getAppVersion());
                map.put("OS", ApplicationValues.platform);
                map.put("userType",  GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                map.put("SelectedPackage",LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
                map.put("packagequantity", quantity);
                // Both "itemtotal" and "Netpayable" report the holder amount that refreshPrices
                // set, which is the payable amount on the online route.
                map.put("itemtotal", PaymentDataHolder.getInstance().getAmount());
                map.put("docsappwalletamount", PaymentDataHolder.getInstance().getWalletAmount());
                map.put("Netpayable", PaymentDataHolder.getInstance().getAmount());
                map.put("PaymentMode", "Online");
                map.put("pincode", pincode);
               EventReporterUtilities.reportTrackedEvent("Lab_cart_paynow", map);
            } catch (Exception e) {
                Lg.logException(e);
            }
            if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {
                startPrePaymentFlow();
            }
            else {
                startPayment(PaymentType.PACKAGE, false);
            }
        } else {
            if(partialPaymentEnabled) {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PatientId", ApplicationValues.currentPatient.getId());
                    map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    map.put("Version", ApplicationValues.getAppVersion());
                    map.put("OS", ApplicationValues.platform);
                    map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    map.put("SelectedPackage", LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
                    map.put("packagequantity", quantity);
                    map.put("itemtotal", PaymentDataHolder.getInstance().getAmount());
                    map.put("docsappwalletamount", PaymentDataHolder.getInstance().getWalletAmount());
                    map.put("Netpayable", PaymentDataHolder.getInstance().getAmount());
                    map.put("PaymentMode", "PartialPayment");
                    map.put("pincode", pincode);
                    EventReporterUtilities.reportTrackedEvent("Lab_cart_paynow", map);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)) {
                    startPrePaymentFlow();
                } else {
                    startPayment(PaymentType.PACKAGE_COD, true);
                }
            }
            else {
                // Plain cash books at once: the high-priority lead and the lead flag keep
                // onDestroy from adding a medium-priority lead when finish runs below.
                RestAPIUtilsV2.createPackageLead2(packageItem.getDetail().getTitle(), packageItem.getPackageType(), "highPriority", TAG);
                LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
                sendBookingMessage(true);

                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PatientId", ApplicationValues.currentPatient.getId());
                    map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    map.put("Version", ApplicationValues.getAppVersion());
                    map.put("OS", ApplicationValues.platform);
                    map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    map.put("SelectedPackage", LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
                    map.put("packagequantity", quantity);
                    map.put("itemtotal", PaymentDataHolder.getInstance().getAmount());
                    map.put("docsappwalletamount", PaymentDataHolder.getInstance().getWalletAmount());
                    map.put("Netpayable", PaymentDataHolder.getInstance().getAmount());
                    map.put("PaymentMode", "COD");
                    map.put("pincode", pincode);
                    EventReporterUtilities.reportTrackedEvent("Lab_cart_paynow", map);
                } catch (Exception e) {
                    Lg.logException(e);
                }

                finish();
            }
        }

        // Runs after every route, including after finish has been requested, so the last pincode
        // is saved for later screens.
        SharedPrefApp.saveString(this, "LabsPincode", pincode);



    }

    /**
     * The wallet row stays hidden unless LABS_ENABLE_QUATEVIO_CASH is on, whatever state is
     * requested.
     */
    private void setQuatevioCashVisible(boolean state){
        if(ApplicationValues.remoteConfig.getBoolean("LABS_ENABLE_QUATEVIO_CASH")){
            if(state) binding.layoutQuatevioCash.setVisibility(View.VISIBLE);
            else binding.layoutQuatevioCash.setVisibility(View.GONE);
        }
        else binding.layoutQuatevioCash.setVisibility(View.GONE);

    }

    private void startPayment(PaymentType type, boolean isCod) {
        try {
            String packageName = "";
            // Package type 1 is prefixed as lab self-serve and 2 as a health package. Any other
            // type leaves the name empty.
            if (packageItem.getPackageType() == 1) {
                packageName = "labSelfServe_" + packageItem.getDetail().getTitle();
            } else if (packageItem.getPackageType() == 2) {
                packageName = "healthPackage_" + packageItem.getDetail().getTitle();
            }


            // Builds a new holder from the single-unit price, with no wallet amount and zero
            // cashback, replacing the values refreshPrices had set for quantity, coupon and
            // wallet.
            PaymentDataHolder.PaymentDataBuilder paymentDataHolderBuilder = new PaymentDataHolder.PaymentDataBuilder()
                    .setWalletAmount("")
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setConsultId("0")
                    .setContentId("0")
                    .setPaymentType(type)
                    .setPackageId(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()) : "")
                    .setPackageName(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "")
                    .setpackageDesc(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()) : "");

            SharedPrefApp.saveDefaultString("PackageName", LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "");

            // Uses the same gold rule as the header price, so the holder amount matches the shown
            // unit price.
            if (GoldUserTypeController.isGold() && ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81")) {
                if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                    paymentDataHolderBuilder.setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice())
                            .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice()))
                            .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice())
                            .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice());
                }
            } else {
                if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                    paymentDataHolderBuilder.setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                            .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()))
                            .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                            .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice());
                }
            }
            if (LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 1) {
                paymentDataHolderBuilder.setPackageType("labs");
            } else {
                paymentDataHolderBuilder.setPackageType("health");
            }
            paymentDataHolderBuilder.build(LabPackageConfirmOrderActivity.TAG + " 289");

            try {
                // The cash launcher is used for the partial-payment route and passes an extra
                // flag; otherwise the arguments are identical.
                if (!isCod) {
                    PaymentActivityUtil.launchPayment(this, "", "Pay Now", packageName, "0", TAG, false);

                } else {
                    PaymentActivityUtil.launchPaymentWithCod(this, "", "Pay Now", packageName, "0", TAG, false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        try {
            // Reported for both the online route and the partial-cash route, since both call this
            // method.
            EventReporterUtilities.reportEvent(eventOnlineName, packageItem.getDetail().getTitle(), String.valueOf(packageItem.getPackageType()), TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPrePaymentFlow() {
        // The package name uses the same prefix rule as startPayment. A failure here leaves it
        // empty and the flow goes on.
        String packageName = "";
        try {

            if (packageItem.getPackageType() == 1) {
                packageName = "labSelfServe_" + packageItem.getDetail().getTitle();
            } else if (packageItem.getPackageType() == 2) {
                packageName = "healthPackage_" + packageItem.getDetail().getTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        try {
            if(pincodeServiceable) {
                // Stores the order for the later screens: test name, quantity, pincode and wallet
                // choice, with zero ids and an empty patient list to be filled later.
                new LabsDataHolder.LabsDataBuilder()
                        .setTestname(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "")
                        .setLeadid(0)
                        .setPaymentId(0)
                        .setOrderId(0)
                        .setTopic(packageName)
                        .setCount(quantity)
                        .setPincode(pincode)
                        .setLabsType(LabsDataHolder.LabsType.STORE)
                        .setPatientDetails(new ArrayList<>())
                        .setWalletApplied(walletApplied)
                        .build("");

                // Under the payment-flow experiment, patient details come first. Otherwise the
                // pre-payment screen opens, and its flag depends on whether anything is left to
                // pay. For example, an online total of 500 with a wallet balance of 600 applied
                // gives a payable of 0, so false is passed.
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                    AddPatientDetailsActivity.launchWithType(LabPackageConfirmOrderActivity.this, LabsDataHolder.ModifyType.ADD, 0);
                } else if (PaymentDataHolder.getInstance().getAmount() <= 0) {
                    PaymentActivityUtil.launchPrePayment(this, "", "Pay Now", packageName, "0", TAG, false, false, true);
                } else {
                    PaymentActivityUtil.launchPrePayment(this, "", "Pay Now", packageName, "0", TAG, false, true, true);
                }
            }
            else{
                showNonServiceableDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    private void exitScreen() {
        // Calling the superclass directly skips this activity's override, so the back sheet cannot
        // open again here.
        super.onBackPressed();
        createLeadIfNeeded();
    }

    private void sendBookingMessage(boolean isCodAppointment) {
        try {

            // Health packages (type 2) send no chat message.
            if(LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 2) return;

            // The message goes into the lab-test consultation and combines title, address and slot
            // with a suffix for a partial payment or for an online payment. Only a partial-payment
            // booking also opens that chat.
            Consultation bookLabTestConsultation = ConsultationController.getInstance().getBookLabTestConsultation();

            String message;
            if(isCodAppointment)
                message = getString(R.string.I_have_booked_appointment_for) + " " + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle() + " " + getString(R.string.at) + " " + LabsHealthPackageDataHolder.getInstance().getAddress() +
                        " " + getString(R.string.on) + " " + LabsHealthPackageDataHolder.getInstance().getDateAndTime() + " " + getString(R.string.partial_payment_message);
            else
            message = getString(R.string.I_have_booked_appointment_for) + " " + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle() + " " + getString(R.string.at) + " " + LabsHealthPackageDataHolder.getInstance().getAddress() +
                    " " + getString(R.string.on) + " " + LabsHealthPackageDataHolder.getInstance().getDateAndTime() + " " + getString(R.string.i_have_already_paid_online);

            MessageController.getInstance().sendSimpleTextMessage(message, bookLabTestConsultation, false, TAG);
            if(isCodAppointment)
                ConsultationController.getInstance().openChatForTopicFromActivity(this,bookLabTestConsultation.getTopic());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshPrices(int qunatity) {

        // Takes the wallet from the current patient. A zero balance falls back to the stored
        // "WalletBalance" preference, defaulting to 0.
        walletBalance = ApplicationValues.currentPatient.getWallet();

        // Fall back to the stored balance when the patient reports none
        if (walletBalance == 0.0) {
            walletBalance = Double.parseDouble(SharedPrefApp.getString2(LabPackageConfirmOrderActivity.this, "WalletBalance", "0"));
        }
        if(walletBalance==null){
            walletBalance=0.0;
        }

        try {
            // The total is unit price times quantity, less 10% when a coupon is applied. For
            // example, 799 × 2 = 1598, and with a coupon the discount is 159.8, giving 1438.2.
            totalAmount = Double.parseDouble(packagePrice);
            totalAmount = totalAmount * qunatity;
         if(couponApplied){
            couponDiscount=totalAmount*10/100;
            if(couponDiscount!=0.0){
                totalAmount=totalAmount-couponDiscount;
            }
         }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }


        // Defaults the deduction to the whole balance. A zero balance therefore gives a deduction
        // of 0 on the online route.
        walletAmountUsed = walletBalance;

        if (!onlinePayment) {
            // Cash orders use the up-front/on-delivery split, which sets payableAmount,
            // remainingAmount and possibly walletAmountUsed.
            calculateWalletSplit(walletBalance, totalAmount);
        } else {
            // Online, a positive balance is capped at the total. For example, a balance of 300
            // against 1438.2 uses 300 and leaves 1138.2 payable, while a balance of 2000 uses
            // 1438.2 and leaves 0. A negative balance is used as it is, so applying it raises the
            // payable amount.
            if (walletBalance > 0 && totalAmount > 0) {
                if (walletBalance > totalAmount) {
                    walletAmountUsed = totalAmount;
                } else {
                    walletAmountUsed = walletBalance;
                }
            } else if (walletBalance < 0) {
                walletAmountUsed = walletBalance;
            }

            if (walletApplied) {
                payableAmount = totalAmount - walletAmountUsed;
            } else {
                payableAmount = totalAmount;
            }
        }

        // Round the totals to two decimal places
        totalAmount = Utilities.roundToDecimals(totalAmount, 2);
        walletAmountUsed = Utilities.roundToDecimals(walletAmountUsed, 2);
        payableAmount = Utilities.roundToDecimals(payableAmount, 2);
        remainingAmount = Utilities.roundToDecimals(remainingAmount, 2);
        extraSavings = Utilities.roundToDecimals(extraSavings, 2);

        // The holder's amount is what gets charged now: the payable amount online, or the up-front
        // remainingAmount for cash.
        double orderAmount = onlinePayment ? payableAmount : remainingAmount;

        if (PaymentDataHolder.getInstance() != null) {
            PaymentType type = !onlinePayment ? PaymentType.PACKAGE_COD : PaymentType.PACKAGE;
            SharedPrefApp.saveDefaultString("PackageName", PaymentDataHolder.getInstance().getPackageName());
            // Copies cashback, discount, ids, name, description and type from the previous holder,
            // so buildPaymentData must have filled the holder first. The net paid amount is
            // truncated to whole units. The wallet field carries the full balance, not the amount
            // used.
            PaymentDataHolder.PaymentDataBuilder paymentDataHolderBuilder = new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(String.valueOf(totalAmount))
                    .setAmount(orderAmount)
                    .setDiscountedAmount(String.valueOf(totalAmount))
                    .setWalletAmount(walletApplied ? String.valueOf(walletBalance) : "")
                    .setNetPaidAmount(String.valueOf((int) orderAmount))
                    .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                    .setDiscountPercent(PaymentDataHolder.getInstance().getDiscountPercent())
                    .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                    .setContentId(PaymentDataHolder.getInstance().getContentId())
                    .setPaymentType(type)
                    .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                    .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                    .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                    .setPackageType(PaymentDataHolder.getInstance().getPackageType());
            paymentDataHolderBuilder.build(LabPackageConfirmOrderActivity.TAG + " 581");

        }

        // A positive deduction is shown in whole units with a "- " prefix when applied. A negative
        // balance is shown as its absolute value. A zero deduction is shown with two decimals only
        // in India.
        if (walletAmountUsed != 0) {
            if (walletAmountUsed > 0) {
                try {
                    if (walletApplied) {
                        binding.quatevioCashText.setText("- " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + walletAmountUsed.intValue());
                    } else {
                        binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + walletAmountUsed.intValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);

                    if (walletApplied) {
                        binding.quatevioCashText.setText("- " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", walletAmountUsed));
                    } else {
                        binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", walletAmountUsed));
                    }
                }
            } else if (walletBalance < 0) {
                try {
                    binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + ((int) (walletAmountUsed * -1)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                    binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", walletAmountUsed * -1));
                }
            }
        } else {
            if (Utilities.isIndiaCountry())
                binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", walletAmountUsed));
        }

        if(!onlinePayment) {
            try {
                // In cash mode the amount due on delivery is the total minus 200, and the up-front
                // part is remainingAmount. For example, a total of 1598 with a wallet of 150
                // applied gives 100 up front and 1398 on delivery.
                extraSavings = totalAmount - 200;
                binding.codAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + ((int) extraSavings));
                binding.payNowAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + remainingAmount);

            } catch (Exception e) {
                Lg.logException(e);
                binding.codAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", extraSavings));
                binding.payNowAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", remainingAmount));
            }
        }

        try {
            // The net and original amounts are shown in whole units. If that formatting throws,
            // two decimals are shown instead.
            binding.paymentNetAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + payableAmount.intValue());
            binding.originalAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.valueOf(totalAmount.intValue()));
        } catch (Exception e) {
            e.printStackTrace();
            binding.paymentNetAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", payableAmount));
            binding.originalAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.format("%.2f", totalAmount));
        }
    }

    private void buildPaymentData(PaymentType type) {
        // Builds the single-unit holder for the given type with the patient's wallet balance. It
        // also sets packagePrice, which refreshPrices needs, and shows those unit values until
        // refreshPrices replaces them.
        Double walletBalance = ApplicationValues.currentPatient.getWallet();

        PaymentDataHolder.PaymentDataBuilder paymentDataHolderBuilder = new PaymentDataHolder.PaymentDataBuilder()
                .setWalletAmount("")
                .setCashbackAmount("0")
                .setDiscountPercent("0")
                .setConsultId("0")
                .setContentId("0")
                .setPaymentType(type)
                .setPackageId(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getId()) : "")
                .setPackageName(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "")
                .setpackageDesc(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabDesc()) : "");

        SharedPrefApp.saveDefaultString("PackageName", LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "");

        if (GoldUserTypeController.isGold() && ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81")) {
            if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                paymentDataHolderBuilder.setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice())
                        .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice()))
                        .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice())
                        .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice())
                        .setWalletAmount(String.valueOf(walletBalance));
                packagePrice = LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice();
            }
        } else {
            if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                paymentDataHolderBuilder.setOriginalAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                        .setAmount(Double.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice()))
                        .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                        .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice())
                        .setWalletAmount(String.valueOf(walletBalance));
                packagePrice = LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice();
            }
        }
        if (LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 1) {
            paymentDataHolderBuilder.setPackageType("labs");
        } else {
            paymentDataHolderBuilder.setPackageType("health");
        }
        paymentDataHolderBuilder.build(LabPackageConfirmOrderActivity.TAG + " 289");

        updateTotalsDisplay();
    }

    private void calculateWalletSplit(Double wallet, Double orderAmount) {
        // With wallet applied, the order pays 200 up front. A balance of at least 100 covers 100
        // of it, leaving 100 up front: a balance of 150 on 1598 gives 100 up front, 1498 payable
        // and 100 used. A smaller balance, for example 40, covers that much: 160 up front and 1558
        // payable. Without a wallet, with a zero balance or with a zero total, the whole 200 is up
        // front and the full total stays payable.
        if (wallet > 0 && walletApplied && orderAmount > 0) {
            if (wallet >= 100.0) {
                remainingAmount = 100.0;
                payableAmount = orderAmount - 100.0;
                walletAmountUsed = remainingAmount;
            } else {
                walletAmountUsed = wallet;
                remainingAmount = 200.0 - walletAmountUsed;
                payableAmount = orderAmount - walletAmountUsed;
            }
        } else {
            payableAmount = orderAmount;
            remainingAmount = 200.0;
        }
    }

    private void showProgress() {
        if (binding.progressBar != null) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (binding.progressBar != null) {
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        // The pincode row is visible only in the new pre-payment flow. Tapping it opens the
        // pincode dialog unless the location-based store is enabled.
        binding.toolbarBase.tvToolbarCounter.setText(getString(R.string.my_cart));

        if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)){
            binding.toolbarBase.llPincodeLayout.setVisibility(View.VISIBLE);
        }
        else {
            binding.toolbarBase.llPincodeLayout.setVisibility(View.GONE);
        }

        binding.toolbarBase.pincode.setText(pincode);
        binding.toolbarBase.ivToolbarBack.setOnClickListener(view -> onBackPressed());
        binding.toolbarBase.llPincodeLayout.setOnClickListener(view ->
        {
            if (!GoldExperimentController.isLocationBasedStoreEnabled() ){
                showPincodeDialog();
            }
        });
    }

    public static void launchCart(Activity activity, String pincode) {
        // The remote flag picks the newer cart or this screen. Both receive the pincode as
        // "extra_pincode", and CLEAR_TOP closes any activities above an existing instance in the
        // task.
        if (ApplicationValues.remoteConfig.getBoolean("LABS_NEW_CART")) {
            Intent intent = new Intent(activity, LabsStoreCartV2Activity.class);
            intent.putExtra("extra_pincode", pincode);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LabPackageConfirmOrderActivity.class);
            intent.putExtra("extra_pincode", pincode);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public void showBackExperimentDialog() {
        // Does nothing when the screen is finishing or the sheet is already up. Otherwise it shows
        // a full-screen, top-aligned sheet with a transparent background.
        if (isFinishing()) return;

        if (backExpDialog != null && backExpDialog.isShowing()) return;
        backExpDialog = new BottomSheetDialog(LabPackageConfirmOrderActivity.this, R.style.FullHeightDialog);
        backExpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backExpDialog.setContentView(R.layout.labs_bottomsheet_back_exp_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        if (backExpDialog.getWindow() != null) {
            lp.copyFrom(backExpDialog.getWindow()
                    .getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            backExpDialog.getWindow()
                    .setAttributes(lp);
            backExpDialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        backExpDialog.findViewById(R.id.btn_book_lab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon is applied before proceeding, so the discounted totals are written to
                // PaymentDataHolder before the chosen payment route reads it.
                applyCoupon("MYLABS10");
                proceedToPayment();
                backExpDialog.dismiss();
                try {
                    EventReporterUtilities.reportBookingEventWithPosition("Back_exp_now", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,  GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                            "",
                            "","",LabsHealthPackageDataHolder.getInstance() != null ?LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle():"" ,"","",payableAmount!=0.0?String.valueOf(payableAmount):"",
                            "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "");

                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        backExpDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining reports the event and then leaves through exitScreen, so a lead is
                // still recorded.
                backExpDialog.dismiss();
                try {
                    EventReporterUtilities.reportBookingEventWithPosition("Back_exp_notinterested", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,  GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                            "",
                            "","", LabsHealthPackageDataHolder.getInstance() != null ?LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle():"" ,"","",payableAmount!=0.0?String.valueOf(payableAmount):"",
                            "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "", "");

                } catch (Exception e) {
                Lg.logException(e);
                }

                exitScreen();

            }
        });

        backExpDialog.show();
        // Set only after show, so a sheet that returned early does not count as shown.
        backDialogShown=true;
    }

    public void showPincodeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_pincode_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow()
                    .getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            dialog.getWindow()
                    .setAttributes(lp);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final CustomSexyEditText pincodeEdit = dialog.findViewById(R.id.edit_pincode);
        pincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save is enabled only when exactly six characters are entered.
                if (pincodeEdit.getText()
                        .toString()
                        .length() == 6) {
                    dialog.findViewById(R.id.save)
                            .setEnabled(true);
                } else {
                    dialog.findViewById(R.id.save)
                            .setEnabled(false);
                }
            }
        });

        dialog.findViewById(R.id.save)
                .setOnClickListener(v -> {
                    String pincode = pincodeEdit.getText()
                            .toString();
                    // With a connection the pincode is checked through the API; without one a red
                    // snackbar is shown. The dialog closes in both cases.
                    if (Utilities.isNetworkConnected(ApplicationValues.appContext))
                        checkPincodeServiceability(pincode);
                    else {
                        Snackbar snackbar;
                        snackbar = Snackbar.make(binding.getRoot(), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                        snackbar.getView()
                                .setBackgroundColor(getResources().getColor(R.color.error_red));
                        snackbar.show();
                    }

                    dialog.dismiss();
                });
        dialog.show();
    }

    private void applyCoupon(String code) {
        // Any non-empty code sets the same flat 10% coupon; the code text is not used otherwise.
        // The flag is also stored under "couponApplied" in preferences.
        if (code == null || code.isEmpty()) {
            Toast.makeText(this, "Failed to Apply the coupon", Toast.LENGTH_SHORT).show();
        } else {
            try {
                couponApplied=true;
                refreshPrices(quantity);
                SharedPrefApp.saveBoolean(ApplicationValues.appContext,"couponApplied",true);
                Toast.makeText(this, "Coupon Applied", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    private void showNonServiceableDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow()
                    .getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            dialog.getWindow()
                    .setAttributes(lp);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Update reopens the pincode dialog, and cancel only closes this one.
        dialog.findViewById(R.id.update_button)
                .setOnClickListener(v -> {
                    showPincodeDialog();
                    dialog.dismiss();
                });

        dialog.findViewById(R.id.cancel_button)
                .setOnClickListener(v -> {
                    dialog.dismiss();
                });
        dialog.show();
    }

    void updateTotalsDisplay() {
        // Shows the holder amount as both the original and the net amount, with the wallet amount
        // text unformatted. buildPaymentData calls it before refreshPrices redraws the real
        // totals.
        if (PaymentDataHolder.getInstance() == null)
            return;
        binding.originalAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.valueOf(PaymentDataHolder.getInstance().getAmount().intValue()));
        binding.paymentNetAmountText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + String.valueOf(PaymentDataHolder.getInstance().getAmount().intValue()));
        binding.quatevioCashText.setText(" " + Utilities.getCurrencySymbol(LabPackageConfirmOrderActivity.this) + " " + PaymentDataHolder.getInstance().getWalletAmount());
    }

    private void showPendingPaymentProgress() {
        // A stored pending flag shows a blocking spinner until a lab payment result arrives in
        // onEvent.
        paymentTempStatus = SharedPrefApp.getDefaultBoolean("labPaymentTempStatus", false);

        if (paymentTempStatus) {
            try {
                if (!isFinishing()) {
                    progressDialog = new CustomProgressDialog(this);
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    private void setPaymentOptionVisibility(){

        // The new pre-payment flow hides the address card and shows the bill details and quantity
        // stepper. The older flow does the reverse. The cash option is hidden whenever partial
        // payment is off.
        if(ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)){
            binding.cardAddress.setVisibility(View.GONE);
            binding.cardBillDetails.setVisibility(View.VISIBLE);
            binding.layoutQuantity.setVisibility(View.VISIBLE);
        }

        else{
            binding.cardAddress.setVisibility(View.VISIBLE);
            binding.cardBillDetails.setVisibility(View.GONE);
            binding.layoutQuantity.setVisibility(View.GONE);
        }

        if(!partialPaymentEnabled) {
            binding.cashDeliveryText.setVisibility(View.GONE);
            binding.radioCod.setVisibility(View.GONE);
        }

    }
}
