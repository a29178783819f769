/*
 * Runs a lab-test checkout screen in one of two modes, chosen by an experiment flag: a single
 * package read from LabsHealthPackageDataHolder with a quantity and optional family upsell cards,
 * or a multi-row cart read from CartDatabase. Every user action (quantity change, wallet toggle,
 * coupon, upsell card, cart row change) ends in recalculatePrice, which rewrites the shared price
 * fields and redraws the bill summary. Coupons are checked by a remote call and turned into a
 * percentage discount on the current amount. Paying first checks the pincode, then fills
 * PaymentDataHolder and LabsDataHolder and opens payment or patient details. The result comes back
 * as a sticky LabsPaymentEvent while the screen is resumed.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.models.DiscountModel;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.viewmodel.ResultCallBack;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDetailModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.LabsPaymentConfirmationDialog;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.ActivityRxCartV2Binding;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart adapter calls onPackageCountChanged on this activity when a row count changes, which
 * reprices the cart and drops any coupon.
 */
public class LabsStoreCartV2Activity extends AppCompatActivity implements CartTestsListAdapter.onChangePackageCountListener {

    ActivityRxCartV2Binding binding;

    /**
     * Drives the countdown text in savingsLabel. Each run of init cancels the old instance and
     * starts a new one. onPause, onDestroy and the timer's own onFinish cancel it and hide
     * exclusiveOfferCard.
     */
    private CDTimer timer;

    /**
     * In single-package mode, originalPrice, labDiscount, addOnPrice, goldSavingPerItem and
     * perItemPrice are per-unit values, and the *Total fields are those times quantity. In cart
     * mode both groups hold sums over every cart row already multiplied by row count. payableTotal
     * is reused: it first holds the effective price, and the summary passes then overwrite it with
     * the net amount after wallet and discounts.
     */
    private Double walletBalance = 0d, payableTotal = 0d, perItemPrice = 0d, originalPrice = 0d, walletDeduction = 0d,
            labDiscount = 0d, addOnPrice = 0d, couponDiscount = 0d, goldSavingPerItem = 0d, savingOnBooking = 0d,
            originalTotal = 0d, addOnTotal = 0d, discountTotal = 0d, goldSavingTotal = 0d, couponPercent = 0d,
            netPayable = 0d;

    /**
     * pincodeServiceable starts false, so the first pay tap always goes through checkPincode
     * before any payment data is used. paymentPending mirrors the labPaymentTempStatus preference
     * and chooses which failure sheet onEvent shows. goldPurchasePending is set by the gold buy
     * tap and consumed in onResume.
     */
    private Boolean pincodeServiceable = false,
            paymentPending = false,
            goldPurchasePending = false,
            expanded = false,
            useWallet = false,
            couponApplied = false;

    private CartTestsListAdapter cartAdapter;

    /**
     * In single-package mode this is read from the data holder in onCreate. In cart mode it stays
     * null until loadCartItemToPackage builds one from the first cart row at pay time.
     */
    private LabsPackageItem selectedPackage;

    /**
     * Set by resolvePackageId, which onCreate calls only after init returns, so it is unset for
     * anything init reaches synchronously. Later it is sent as the package id in coupon requests
     * and payment data.
     */
    private String docsPackageId;

    /**
     * The plus and minus buttons keep this between 1 and 6, and the upsell cards set it to 2, 3 or
     * 4. The discount formulas handle only 1 to 4, and they are reached only in the upsell flow,
     * where the buttons are hidden. Cart mode forces it to 1 at pay time so cart sums are not
     * multiplied again.
     */
    private int quantity = 1;
    /**
     * Comes from the extra_pincode extra, or in cart mode from the first cart row. A successful
     * check replaces it only in single-package mode.
     */
    private String pincode;
    /**
     * Built as a prefix plus the package or first row title. It goes into coupon requests,
     * LabsDataHolder and the payment launch.
     */
    String packageTag = "";
    final String openEventName = "event_lab_health_confirm_open";
    final String codEventName = "event_lab_health_confirm_cod";
    final String onlineEventName = "event_lab_health_confirm_online";

    /**
     * Created only when the multiple-cart experiment is on. Every use here sits behind that check
     * or after it in a short-circuit condition.
     */
    private CartDatabase cartDatabase;
    /**
     * Holds the current cart-total subscription so loadCartTotals can dispose the previous one
     * before subscribing again, and onDestroy can end it.
     */
    private Disposable cartTotalsDisposable;
    /**
     * Row count sent as the LabsDataHolder count in cart mode. loadCartItemToPackage updates it
     * only when the cart has exactly one row; otherwise it keeps its default of 1.
     */
    private int cartQuantity = 1;

    /**
     * One dialog is shared by the cart pay step, the wallet refresh and the pending-payment
     * restore. The null checks before show stop a second dialog from stacking on the first.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Filled only by applyCouponUi after the server accepts a code, and cleared on reset or
     * rejection. The payment launchers receive this value, not the edit-text contents.
     */
    String couponCode = "";

    /**
     * Selections are cumulative: choosing three also marks two, and choosing four marks all three.
     * The card handlers use this to let only the highest selected card be toggled off.
     */
    boolean twoItemSelected = false, threeItemSelected = false, fourItemSelected = false;

    /**
     * Computed in init. checkMultipleCartExperiment also forces it back to false, so cart mode and
     * the upsell flow are never both active.
     */
    boolean familyUpsellEligible = false;
    /**
     * Set after a wallet refresh so setupUpsellCards replays the previous upsell selection instead
     * of clearing it. The replayed select method clears it again.
     */
    boolean refreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rx_cart_v2);

        Bundle extras = getIntent().getExtras();
        // Without extras, pincode stays null until cart mode or the pincode dialog fills it.
        if (extras != null) {
            if (extras.containsKey("extra_pincode")) {
                pincode = extras.getString("extra_pincode");
            }
        }
        binding.toolbarLayout.actionIcon.setVisibility(View.GONE);
        // Cart mode opens the cart store first because loadCartPackageName, init and every later
        // cart read go through cartDatabase.
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            cartDatabase = CartDatabase.getInstance(ApplicationValues.appContext);
            loadCartPackageName();
        }
        setupToolbar();
        // Single-package mode has nothing to show without a package, so the screen closes; return
        // skips init. In cart mode a null package is expected, and the next block's
        // NullPointerException is caught, so no open event is reported.
        try {
            selectedPackage = LabsHealthPackageDataHolder.getInstance().getItem();
            if (selectedPackage == null && !DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                finish();
                return;
            }
        } catch (Exception ex) {
            Lg.d(ex);
        }
        try {
            EventReporterUtilities.reportEvent(openEventName, selectedPackage.getDetail().getTitle(), String.valueOf(selectedPackage.getPackageType()), getClass().getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // init builds the UI and prices from the fields set above. resolvePackageId runs after it,
        // so anything init triggers synchronously sees docsPackageId unset.
        init();
        resolvePackageId();
    }

    private void setupToolbar() {
        binding.toolbarLayout.titleText.setText(getString(R.string.my_cart));
        binding.toolbarLayout.changePincode.setVisibility(View.VISIBLE);

        // In cart mode loadCartPackageName has already put the first row's pincode in this field,
        // so only single-package mode writes the extra here.
        if (!DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            binding.toolbarLayout.pincodeText.setText(pincode);
        }

        binding.toolbarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.toolbarLayout.changePincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When location-based store is enabled the tap does nothing, so the pincode can't
                // be changed from this screen.
                if (!GoldExperimentController.isLocationBasedStoreEnabled()) {
                    showEnterPincodeDialog(false);
                }
            }
        });
    }

    /**
     * Shows the first cart row's pincode and copies it into the pincode field. An empty cart makes
     * get(0) throw, which leaves the text blank and pincode as the intent extra gave it.
     */
    private void loadCartPackageName() {
        try {
            LabCartItem labCartItem = cartDatabase.cartDao().getAll().get(0);
            binding.toolbarLayout.pincodeText.setText(labCartItem.getPincode());
            pincode = cartDatabase.cartDao().getAll().get(0).getPincode();
        } catch (Exception ex) {
            binding.toolbarLayout.pincodeText.setText("");
        }
    }

    /**
     * Besides answering whether cart mode is on, it clears familyUpsellEligible each time cart
     * mode is on, keeping the two flows exclusive at every call site. An exception from the flag
     * check counts as not in cart mode.
     */
    private boolean checkMultipleCartExperiment(boolean disable) {
        try {
            if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                familyUpsellEligible = false;
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Can run several times: from onCreate, from resetCart and after a wallet refresh. Each run
     * re-reads the wallet, recomputes prices, rebinds every listener and restarts the timer. Field
     * values that are not reset by a caller, such as useWallet and quantity, carry over into the
     * new run.
     */
    private void init() {

        // Computed before any pricing call, because recalculatePrice, the wallet toggle and the
        // coupon path branch on it.
        familyUpsellEligible = isFamilyUpsellEligible();

        binding.payNowText.setEnabled(false);
        walletBalance = ApplicationValues.patient.getWallet();
        binding.cashbackText.setText(Html.fromHtml(getString(R.string.pay_now_to_get_additional_10_cashback_in_quatevio_cash)));
        // Passing through checkMultipleCartExperiment here also zeroes familyUpsellEligible in
        // cart mode, even though isFamilyUpsellEligible already returned false there.
        if (checkMultipleCartExperiment(true)) {
            binding.labTestList.setVisibility(View.VISIBLE);
            binding.cartTestsContent.packageLayout.setVisibility(View.GONE);
            setupCartList();
            loadCartDetails(true);
            binding.payNowText.setEnabled(true);
        } else {
            binding.labTestList.setVisibility(View.GONE);
            binding.cartTestsContent.packageLayout.setVisibility(View.VISIBLE);
            loadPackageDetails();
        }

        binding.billDetailsRelative.setClickable(true);
        binding.billDetailsRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded only tracks which arrow to draw. The bill details start hidden or shown
                // according to the layout.
                if (!expanded) {
                    expanded = true;
                    binding.billDetailsLayout.setVisibility(View.VISIBLE);
                    binding.arrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_up_arrow));
                } else {
                    expanded = false;
                    binding.billDetailsLayout.setVisibility(View.GONE);
                    binding.arrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_down_arrow));
                }
            }
        });

        binding.selectCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches call recalculatePrice first because updateSavingsText reads the
                // quantity and discount fields that the recalculation leaves in place.
                if (!useWallet) {
                    useWallet = true;
                    recalculatePrice();
                    binding.selectCheckbox.setImageResource(R.drawable.ic_select_address);
                    if (familyUpsellEligible) {
                        updateSavingsText();
                    }
                } else {
                    useWallet = false;
                    recalculatePrice();
                    binding.selectCheckbox.setImageResource(R.drawable.ic_select_address_default);
                    if (familyUpsellEligible) {
                        updateSavingsText();
                    }
                }
            }
        });

        binding.couponClosedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the coupon entry with an empty field. The text watcher then turns the
                // apply button label to cancel.
                binding.couponEditText.setText("");
                binding.couponClosedButton.setVisibility(View.GONE);
                binding.couponOpenedLayout.setVisibility(View.VISIBLE);
                binding.couponAppliedRelative.setVisibility(View.GONE);
            }
        });

        binding.couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button label doubles as state: the apply handler compares it with the cancel
                // string to decide whether to close the entry or send the code.
                String enteredCode = s.toString();
                if (enteredCode != null && enteredCode.length() > 0) {
                    binding.couponApplyButton.setText(getResources().getString(R.string.apply));
                } else {
                    binding.couponApplyButton.setText(getResources().getString(R.string.cancel));
                }
            }
        });

        binding.cartTestsContent.btnPackageCountPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stops at 6. Any applied coupon is dropped because its discount was
                // computed on the old amount. resetCoupon calls recalculatePrice again after the
                // reset.
                if (quantity < 6) {
                    ++quantity;
                }
                binding.cartTestsContent.packageCount.setText(String.valueOf(quantity));
                SharedPrefApp.saveInt(LabsStoreCartV2Activity.this, "LabsCount", quantity);
                recalculatePrice();
                resetCoupon();
            }
        });

        binding.cartTestsContent.btnPackageCountMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the count stays put and only the price is refreshed, so the coupon is kept.
                if (quantity > 1) {
                    quantity = quantity - 1;
                    binding.cartTestsContent.packageCount.setText(String.valueOf(quantity));
                    recalculatePrice();
                    resetCoupon();
                } else {
                    binding.cartTestsContent.packageCount.setText(String.valueOf(quantity));
                    recalculatePrice();
                }
            }
        });

        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            binding.payNowText.setText(getString(R.string.continue_text));
        } else {
            binding.payNowText.setText(getString(R.string.pay_now));
        }

        binding.payNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap only shows a toast. Otherwise proceedToPayment checks
                // the pincode and then continues to payment.
                if (Utilities.isNetworkAvailable(LabsStoreCartV2Activity.this))
                    proceedToPayment();
                else {
                    Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.couponApplyButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A cancel label means the field is empty, so the tap closes the coupon entry
                // instead of sending a request.
                if (binding.couponApplyButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancel))) {
                    binding.couponEditText.setText("");
                    binding.couponClosedButton.setVisibility(View.VISIBLE);
                    binding.couponOpenedLayout.setVisibility(View.GONE);
                    binding.couponAppliedRelative.setVisibility(View.GONE);
                } else {
                    UtilsMethodsClass.hideKeyboard(LabsStoreCartV2Activity.this);
                    // A code that is blank after trimming is still sent to applyCoupon. Only a
                    // null Editable gets the local toast.
                    if (binding.couponEditText.getText() != null) {
                        applyCoupon(binding.couponEditText.getText().toString().trim());
                    } else {
                        UiUtils.showToast(getString(R.string.please_valid_coupon));
                    }
                }
            }
        });

        binding.cancelCouponIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCoupon();
                if (familyUpsellEligible) {
                    updateSavingsText();
                }
            }
        });

        binding.goldDiscountBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goldPurchasePending makes onResume drop the coupon and refresh the wallet when
                // the user comes back from the gold store. Without network the flag is cleared so
                // nothing runs on return.
                if (Utilities.isNetworkAvailable(LabsStoreCartV2Activity.this)) {
                    goldPurchasePending = true;
                    LabsDataHolder.resetLabsDataHolder("LabsCart");
                    GoldStoreActivity.startGoldStoreFromLabs(LabsStoreCartV2Activity.this, "quatevio-gold", "", false, true);
                } else {
                    goldPurchasePending = false;
                    Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.internet_connectivity), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each init cancels the previous countdown and starts a new one lasting 5 * 60 * 1000 =
        // 300000 ms, ticking every 1000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CDTimer(5 * 60 * 1000, 1000);
        timer.start();

        // The wallet starts switched on. The click toggles useWallet to true and runs the full
        // recalculation. On later init runs where it is already on, no click happens, so it is not
        // switched off.
        if (!useWallet) {
            binding.selectCheckbox.performClick();
        }
        binding.familyCareRelative.setVisibility(View.GONE);
        // In the upsell flow the quantity comes only from the cards or resetCart, which keeps it
        // within the 1 to 4 range the discount formulas handle.
        if (familyUpsellEligible) {
            setupUpsellCards();
            binding.cartTestsContent.btnPackageCountPlus.setVisibility(View.GONE);
            binding.cartTestsContent.btnPackageCountMinus.setVisibility(View.GONE);
        } else {
            binding.summaryContainer.setVisibility(View.GONE);
            binding.familyCareRelative.setVisibility(View.GONE);
        }

        // A coupon saved under spinner_labs_coupon is applied automatically. The steps copy the
        // manual flow: open the entry, fill the field, set the apply label so the handler sends
        // the code, then click.
        String coupon = SharedPrefApp.getString2(this, "spinner_labs_coupon", "");
        if (!Utilities.isNullOrEmpty(coupon)) {
            binding.couponClosedButton.callOnClick();
            binding.couponEditText.setText(coupon);
            binding.couponApplyButton.setText(getResources().getString(R.string.apply));
            binding.couponApplyButton.callOnClick();
        }
    }

    /**
     * Cart mode always wins. The upsell flag is read only for single-package checkouts.
     */
    private boolean isFamilyUpsellEligible() {
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            return false;
        }
        return DAExperimentController.iBelongToExperiment(DAExperimentController.LAB_FAMILY_UPSELL);
    }

    /**
     * After a wallet refresh, each selected card's select method runs in order from two to four,
     * so the quantity and labels end at the highest choice. Only the first replayed call sees
     * refreshed and skips resetCoupon. Otherwise the cards start cleared with a one-item label.
     */
    private void setupUpsellCards() {
        if (refreshed) {
            if (twoItemSelected) {
                selectTwoItems();
            }
            if (threeItemSelected) {
                selectThreeItems();
            }
            if (fourItemSelected) {
                selectFourItems();
            }
        } else {
            binding.cartTestsContent.packageCount.setText(R.string.oneitem);
            clearUpsellSelection();
        }
        binding.upsellLayout.twoItemCard.setOnClickListener(this::onTwoItemCardClick);
        binding.upsellLayout.threeItemCard.setOnClickListener(this::onThreeItemCardClick);
        binding.upsellLayout.fourItemCard.setOnClickListener(this::onFourItemCardClick);
    }

    private void clearUpsellSelection() {
        binding.upsellLayout.twoItemCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.upsellLayout.threeItemCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.upsellLayout.fourItemCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        binding.upsellLayout.twoItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_unchecked));
        binding.upsellLayout.threeItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_unchecked));
        binding.upsellLayout.fourItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_unchecked));
        twoItemSelected = false;
        threeItemSelected = false;
        fourItemSelected = false;
    }

    /**
     * Ignored while the three or four card is selected, since those include two. Removing two
     * calls resetCart, which zeroes prices and reruns init. The flag and card style are then
     * cleared after that.
     */
    private void onTwoItemCardClick(View v) {
        if (!threeItemSelected && !fourItemSelected) {
            if (!twoItemSelected) {
                try {
                    String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
                    HashMap<String, Object> mapDataEvent = new HashMap<>();
                    mapDataEvent.put("PatientId", ApplicationValues.patient.getId());
                    mapDataEvent.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    mapDataEvent.put("Version", ApplicationValues.getAppVersion());
                    mapDataEvent.put("OS", ApplicationValues.osName);
                    mapDataEvent.put("userType", userType);
                    mapDataEvent.put("screenName", getClass().getSimpleName());
                    EventReporterUtilities.reportTrackedEvent("upsell_1", mapDataEvent);
                } catch (Exception e) {
                    Lg.d(e);
                }
                selectTwoItems();
            } else {
                try {
                    String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
                    HashMap<String, Object> mapDataEvent = new HashMap<>();
                    mapDataEvent.put("PatientId", ApplicationValues.patient.getId());
                    mapDataEvent.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    mapDataEvent.put("Version", ApplicationValues.getAppVersion());
                    mapDataEvent.put("OS", ApplicationValues.osName);
                    mapDataEvent.put("userType", userType);
                    mapDataEvent.put("screenName", getClass().getSimpleName());
                    EventReporterUtilities.reportTrackedEvent("upsell_1_remove", mapDataEvent);
                } catch (Exception e) {
                    Lg.d(e);
                }
                resetCart();
                binding.cartTestsContent.packageCount.setText(R.string.oneitem);
                twoItemSelected = false;
                binding.upsellLayout.twoItemCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                binding.upsellLayout.twoItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_unchecked));
            }
        }
    }

    /**
     * Ignored while four is selected. Removing it clears both the two and three selections,
     * because selecting three had marked both.
     */
    private void onThreeItemCardClick(View v) {
        if (!fourItemSelected) {
            if (!threeItemSelected) {
                try {
                    String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
                    HashMap<String, Object> mapDataEvent = new HashMap<>();
                    mapDataEvent.put("PatientId", ApplicationValues.patient.getId());
                    mapDataEvent.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    mapDataEvent.put("Version", ApplicationValues.getAppVersion());
                    mapDataEvent.put("OS", ApplicationValues.osName);
                    mapDataEvent.put("userType", userType);
                    mapDataEvent.put("screenName", getClass().getSimpleName());
                    EventReporterUtilities.reportTrackedEvent("upsell_2", mapDataEvent);
                } catch (Exception e) {
                    Lg.d(e);
                }
                selectThreeItems();
            } else {
                try {
                    String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
                    HashMap<String, Object> mapDataEvent = new HashMap<>();
                    mapDataEvent.put("PatientId", ApplicationValues.patient.getId());
                    mapDataEvent.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    mapDataEvent.put("Version", ApplicationValues.getAppVersion());
                    mapDataEvent.put("OS", ApplicationValues.osName);
                    mapDataEvent.put("userType", userType);
                    mapDataEvent.put("screenName", getClass().getSimpleName());
                    EventReporterUtilities.reportTrackedEvent("upsell_2_remove", mapDataEvent);
                } catch (Exception e) {
                    Lg.d(e);
                }
                resetCart();
                binding.cartTestsContent.packageCount.setText(R.string.oneitem);
                twoItemSelected = false;
                threeItemSelected = false;
                binding.upsellLayout.twoItemCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                binding.upsellLayout.twoItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_unchecked));
                binding.upsellLayout.threeItemCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                binding.upsellLayout.threeItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_unchecked));
            }
        }
    }

    /**
     * Always acts, since four is the top choice. Removing it resets the cart and clears every
     * card.
     */
    private void onFourItemCardClick(View v) {
        if (!fourItemSelected) {
            try {
                String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
                HashMap<String, Object> mapDataEvent = new HashMap<>();
                mapDataEvent.put("PatientId", ApplicationValues.patient.getId());
                mapDataEvent.put("Mobile", ApplicationValues.patient.getPhonenumber());
                mapDataEvent.put("Version", ApplicationValues.getAppVersion());
                mapDataEvent.put("OS", ApplicationValues.osName);
                mapDataEvent.put("userType", userType);
                mapDataEvent.put("screenName", getClass().getSimpleName());
                EventReporterUtilities.reportTrackedEvent("upsell_3", mapDataEvent);
            } catch (Exception e) {
                Lg.d(e);
            }
            selectFourItems();
        } else {
            try {
                String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
                HashMap<String, Object> mapDataEvent = new HashMap<>();
                mapDataEvent.put("PatientId", ApplicationValues.patient.getId());
                mapDataEvent.put("Mobile", ApplicationValues.patient.getPhonenumber());
                mapDataEvent.put("Version", ApplicationValues.getAppVersion());
                mapDataEvent.put("OS", ApplicationValues.osName);
                mapDataEvent.put("userType", userType);
                mapDataEvent.put("screenName", getClass().getSimpleName());
                EventReporterUtilities.reportTrackedEvent("upsell_3_remove", mapDataEvent);
            } catch (Exception e) {
                Lg.d(e);
            }
            resetCart();
            binding.cartTestsContent.packageCount.setText(R.string.oneitem);
            clearUpsellSelection();
        }
    }

    /**
     * A replay after a wallet refresh keeps the coupon state. A real tap drops the coupon because
     * the amount changes. recalculatePrice must run before updateSavingsText, which overwrites the
     * discount line that the recalculation just drew.
     */
    private void selectTwoItems() {
        if (refreshed) {
            refreshed = false;
        } else {
            resetCoupon();
        }
        binding.familyCareRelative.setVisibility(View.VISIBLE);

        quantity = 2;
        recalculatePrice();
        SharedPrefApp.saveInt(LabsStoreCartV2Activity.this, "LabsCount", quantity);
        updateSavingsText();

        binding.cartTestsContent.packageCount.setText(R.string.twoitem);
        twoItemSelected = true;
        binding.upsellLayout.twoItemCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        binding.upsellLayout.twoItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
    }

    /**
     * Also marks the two card, so the two card can't be toggled while three is active.
     */
    private void selectThreeItems() {
        if (refreshed) {
            refreshed = false;
        } else {
            resetCoupon();
        }
        binding.familyCareRelative.setVisibility(View.VISIBLE);

        quantity = 3;
        recalculatePrice();
        SharedPrefApp.saveInt(LabsStoreCartV2Activity.this, "LabsCount", quantity);
        updateSavingsText();

        binding.cartTestsContent.packageCount.setText(R.string.threeitem);
        twoItemSelected = true;
        threeItemSelected = true;
        binding.upsellLayout.twoItemCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        binding.upsellLayout.twoItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
        binding.upsellLayout.threeItemCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        binding.upsellLayout.threeItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
    }

    private void selectFourItems() {
        if (refreshed) {
            refreshed = false;
        } else {
            resetCoupon();
        }
        binding.familyCareRelative.setVisibility(View.VISIBLE);

        quantity = 4;
        recalculatePrice();
        SharedPrefApp.saveInt(LabsStoreCartV2Activity.this, "LabsCount", quantity);
        updateSavingsText();

        binding.cartTestsContent.packageCount.setText(R.string.fouritem);
        fourItemSelected = true;
        twoItemSelected = true;
        threeItemSelected = true;
        binding.upsellLayout.twoItemCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        binding.upsellLayout.twoItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
        binding.upsellLayout.threeItemCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        binding.upsellLayout.threeItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
        binding.upsellLayout.fourItemCard.setCardBackgroundColor(getResources().getColor(R.color.mc_green_fill));
        binding.upsellLayout.fourItemCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
    }

    /**
     * Example: originalPrice 1000, lab price 800, non-gold user, quantity 2. labDiscount 200 gives
     * netDiscount 400, and calculateTotalOriginalPrice gives 480. The family line then shows 480 -
     * 400 = 80.
     */
    private void updateSavingsText() {
        Double netDiscount = Utilities.roundOff(labDiscount * quantity, 2);
        Double totalPayable = Utilities.roundOff(calculateTotalOriginalPrice() - netDiscount, 2);
        binding.discountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(netDiscount));
        binding.familyDiscountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(totalPayable));
    }

    /**
     * Each row adds price times count. A null or non-numeric price string makes parseDouble throw,
     * which loadCartDetails turns into a toast and finish().
     */
    private double sumOriginalPrices(List<LabCartItem> carts) {
        double sum = 0;
        for (LabCartItem cart : carts) {
            sum += Double.parseDouble(cart.getOriginalPrice()) * cart.getCount();
        }
        return sum;
    }

    private double sumLabPrices(List<LabCartItem> carts) {
        double sum = 0;
        for (LabCartItem cart : carts) {
            sum += Double.parseDouble(cart.getLabPrice()) * cart.getCount();
        }
        return sum;
    }

    /**
     * Rows with no gold price count at their lab price, so they add nothing to the lab-minus-gold
     * saving.
     */
    private double sumGoldPrices(List<LabCartItem> carts) {
        double sum = 0;
        for (LabCartItem cart : carts) {
            sum += Double.parseDouble(TextUtils.isEmpty(cart.getGoldPrice()) ? cart.getLabPrice() : cart.getGoldPrice()) * cart.getCount();
        }
        return sum;
    }

    /**
     * Uses gold prices only for gold users and only on rows that have one. This is the sum that
     * loadCartDetails stores as payableTotal.
     */
    private double sumEffectivePrices(List<LabCartItem> carts) {
        double sum = 0;
        for (LabCartItem cart : carts) {
            Double price = (GoldUserTypeController.isGold() && !TextUtils.isEmpty(cart.getGoldPrice())) ? Double.valueOf(cart.getGoldPrice()) : Double.valueOf(cart.getLabPrice());
            sum += price * cart.getCount();
        }
        return sum;
    }

    /**
     * Tiered discount: the first unit gets the plain discount, the second 10% off the actual
     * price, the third and fourth 15% off. Example: original 1000, actual 800, non-gold. Quantity
     * 2 gives 200 + (1000 - 720) = 480, quantity 3 gives 480 + (1000 - 680) = 800, and quantity 4
     * gives 1120. For a gold user with a gold price, quantity times goldSavingPerItem is then
     * subtracted.
     */
    private double calculateTotalOriginalPrice() {
        double originalPerItem = Double.parseDouble(selectedPackage.getLabOriginalPrice());
        double actualPerItem = Double.valueOf((GoldUserTypeController.isGold() && !TextUtils.isEmpty(selectedPackage.getGoldPrice())) ?
                selectedPackage.getGoldPrice() :
                selectedPackage.getLabPrice());
        double perItemDiscount = originalPerItem - actualPerItem;
        double total = 0;

        // Quantity 1 returns labDiscount, not perItemDiscount. Quantities above 4 match no branch
        // and return 0.
        if (quantity == 1) {
            total = labDiscount;
        } else if (quantity == 2) {
            total = perItemDiscount + (originalPerItem - (actualPerItem - (0.10 * actualPerItem)));
            if (GoldUserTypeController.isGold()) {
                if (!TextUtils.isEmpty(selectedPackage.getGoldPrice())) {
                    total = total - (2 * goldSavingPerItem);
                }
            }
        } else if (quantity == 3) {
            total = perItemDiscount +
                    (originalPerItem - (actualPerItem - (0.10 * actualPerItem))) +
                    (originalPerItem - (actualPerItem - (0.15 * actualPerItem)));

            if (GoldUserTypeController.isGold()) {
                if (!TextUtils.isEmpty(selectedPackage.getGoldPrice())) {
                    total = total - (3 * goldSavingPerItem);
                }
            }
        } else if (quantity == 4) {
            total = perItemDiscount +
                    (originalPerItem - (actualPerItem - (0.10 * actualPerItem))) +
                    (originalPerItem - (actualPerItem - (0.15 * actualPerItem))) +
                    (originalPerItem - (actualPerItem - (0.15 * actualPerItem)));
            if (GoldUserTypeController.isGold()) {
                if (!TextUtils.isEmpty(selectedPackage.getGoldPrice())) {
                    total = total - (4 * goldSavingPerItem);
                }

            }
        }
        return total;
    }

    /**
     * Total after tiered discount, coupon and, for gold users, gold saving. Example with the
     * figures above, non-gold, quantity 2, no coupon: 2000 + 0 - 480 - 0 = 1520. Quantities
     * outside 1 to 4 return 0.
     */
    private Double computeCartTotal() {
        double total = 0;
        if (quantity == 1) {
            total = originalPrice + addOnPrice - labDiscount - couponDiscount - (GoldUserTypeController.isGold() ? goldSavingPerItem : 0);
        } else if (quantity == 2) {
            total = 2.0 * originalPrice +
                    (2.0 * addOnPrice) -
                    calculateTotalOriginalPrice() -
                    couponDiscount - (GoldUserTypeController.isGold() ? 2.0 * goldSavingPerItem : 0);
        } else if (quantity == 3) {
            total = 3.0 * originalPrice +
                    (3.0 * addOnPrice) -
                    calculateTotalOriginalPrice() -
                    couponDiscount - (GoldUserTypeController.isGold() ? 3.0 * goldSavingPerItem : 0);
        } else if (quantity == 4) {
            total = 4.0 * originalPrice +
                    (4.0 * addOnPrice) -
                    calculateTotalOriginalPrice() -
                    couponDiscount - (GoldUserTypeController.isGold() ? 4.0 * goldSavingPerItem : 0);
        }
        return total;
    }

    /**
     * Every price field is zeroed, including walletBalance, before init runs. init re-reads the
     * wallet from the patient and rebuilds prices from the package. The LabsCount preference is
     * set back to 1.
     */
    private void resetCart() {
        binding.cartTestsContent.packageCount.setText(R.string.oneitem);
        binding.couponEditText.setText("");
        binding.couponClosedButton.setVisibility(View.VISIBLE);
        binding.couponOpenedLayout.setVisibility(View.GONE);
        binding.couponAppliedRelative.setVisibility(View.GONE);
        binding.familyCareRelative.setVisibility(View.GONE);
        quantity = 1;
        walletBalance = 0d;
        payableTotal = 0d;
        perItemPrice = 0d;
        originalPrice = 0d;
        walletDeduction = 0d;
        labDiscount = 0d;
        addOnPrice = 0d;
        couponDiscount = 0d;
        goldSavingPerItem = 0d;
        savingOnBooking = 0d;
        originalTotal = 0d;
        addOnTotal = 0d;
        discountTotal = 0d;
        goldSavingTotal = 0d;
        couponPercent = 0d;
        SharedPrefApp.saveInt(this, "LabsCount", quantity);
        init();
    }

    /**
     * couponDiscount must already be set, because the label and recalculatePrice read it.
     * couponCode is stored only after this point, once the server has accepted the code.
     */
    private void applyCouponUi(String couponCodeValue) {
        couponApplied = true;
        binding.couponDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(couponDiscount, 2)));
        binding.couponCodeText.setText(couponCodeValue);
        binding.couponClosedButton.setVisibility(View.GONE);
        binding.couponOpenedLayout.setVisibility(View.GONE);
        binding.couponAppliedRelative.setVisibility(View.VISIBLE);
        recalculatePrice();
        couponCode = couponCodeValue;
        if (familyUpsellEligible) {
            updateSavingsText();
        }
    }

    /**
     * Builds the request amount in one of three ways. Cart mode uses the whole-cart perItemPrice.
     * Single mode uses perItemPrice times quantity. The upsell flow uses the tiered total before
     * the coupon. The result arrives asynchronously, so the price fields may have changed by the
     * time couponApplyCallBack uses them.
     */
    public void applyCoupon(final String couponCodeStr) {
        String couponPackageId;
        Double baseAmount;
        // In cart mode the package id sent is the first cart row's docs package id, whatever the
        // number of rows.
        if (checkMultipleCartExperiment(false)) {
            baseAmount = perItemPrice;
            couponPackageId = String.valueOf(cartDatabase.cartDao().getAll().get(0).getDocsPackageId());
        } else {
            baseAmount = perItemPrice * quantity;
            couponPackageId = (selectedPackage != null) ? docsPackageId : "";
        }
        Double amount = baseAmount;
        Coupon coupon = new Coupon();
        if (familyUpsellEligible) {
            // Upsell amount, traced with the example above at quantity 2: 2000 - 480 - 0 = 1520.
            // This matches computeCartTotal without a coupon.
            amount = Utilities.roundOff(originalTotal - Utilities.roundOff(calculateTotalOriginalPrice(), 2) - couponDeductionForQuantity(), 2);
        }
        // The Coupon fields carry request values that don't follow their names: type holds the
        // amount, amount holds "nonConsult", title holds the patient id, validity holds
        // packageTag, endDate holds the package id and note holds the screen name.
        coupon.setType(String.valueOf(amount));

        coupon.setStatus("");
        coupon.setAmount("nonConsult");
        coupon.setTitle(ApplicationValues.patient.getId());
        coupon.setValidity(packageTag);
        coupon.setEndDate(couponPackageId);
        coupon.setStartDate("");
        coupon.setCode(couponCodeStr);
        coupon.setNote(getClass().getSimpleName());

        RestAPIUtilsV2.applyCoupon(coupon, new ResultCallBack<DiscountModel>() {
            @Override
            public void onSuccess(DiscountModel discountModel) {
                // A rejected code clears couponCode. If the rejected code is the auto-applied
                // saved one, the field and the saved preference are cleared without a toast, so it
                // is not retried on the next init.
                if (discountModel == null || discountModel.getSuccess() != 1) {
                    couponCode = "";
                    try {
                        String previousCouponCode = SharedPrefApp.getString2(LabsStoreCartV2Activity.this, "spinner_labs_coupon", "");
                        if (!Utilities.isNullOrEmpty(previousCouponCode) &&
                                binding.couponEditText.getText().toString().equalsIgnoreCase(previousCouponCode)) {
                            binding.couponEditText.setText("");
                            SharedPrefApp.saveString(LabsStoreCartV2Activity.this, "spinner_labs_coupon", "");
                        } else {
                            Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Lg.d(ex);
                    }
                } else {
                    couponApplyCallBack(discountModel, couponCodeStr);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                couponCode = "";
            }
        });
    }

    // Apply coupon call back
    private void couponApplyCallBack(DiscountModel discountModel, String couponCodeStr) {
        // The server gives a percentage and a maximum. getMaximum is parsed as a number and also
        // used as a percentage cap. An empty maximum counts as an invalid coupon.
        try {
            String maxDiscount = discountModel.getMaximum();
            couponPercent = discountModel.getDisCount();
            if (TextUtils.isEmpty(maxDiscount)) {
                Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
                couponCode = "";
                return;
            }
            // Example: discount 20, maximum "15", base 1520. The percentage is capped to 15,
            // giving couponDiscount = 1520 * 15 / 100 = 228.0. Cart mode always uses perItemPrice
            // as the base, whatever the upsell flag says.
            if (couponPercent != null && couponPercent > Double.parseDouble(maxDiscount)) {
                couponPercent = Double.valueOf(maxDiscount);
                Double base = familyUpsellEligible
                        ? Utilities.roundOff(originalTotal - Utilities.roundOff(calculateTotalOriginalPrice(), 2) - couponDeductionForQuantity(), 2)
                        : perItemPrice * quantity;
                if (checkMultipleCartExperiment(false))
                    base = perItemPrice;
                couponDiscount = (base * couponPercent) / 100;
                if (!familyUpsellEligible)
                    couponDiscount = Utilities.roundOff(couponDiscount, 2);
                else {
                    couponDiscount = Utilities.roundOff(couponDiscount, 2);
                }
                applyCouponUi(couponCodeStr);
            } else {
                try {
                    // A null percentage fails the cap test above and lands here. The method then
                    // returns with no toast and no change to the coupon UI.
                    if (couponPercent == null)
                        return;
                    Double base = familyUpsellEligible
                            ? Utilities.roundOff(originalTotal - Utilities.roundOff(calculateTotalOriginalPrice(), 2) - couponDeductionForQuantity(), 2)
                            : perItemPrice * quantity;
                    if (checkMultipleCartExperiment(false))
                        base = perItemPrice;
                    couponDiscount = (base * couponPercent) / 100;
                    if (!familyUpsellEligible)
                        couponDiscount = Utilities.roundOff(couponDiscount, 2);
                    else {
                        couponDiscount = Utilities.roundOff(couponDiscount, 2);
                    }
                    applyCouponUi(couponCodeStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Lg.d(ex);
                    Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
                    couponCode = "";
                }
            }
        } catch (Exception ex) {
            Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
            Lg.d(ex);
        }
    }

    /**
     * For gold users this returns quantity times goldSavingPerItem for quantities 1 to 4. It
     * returns 0 for non-gold users and for any other quantity.
     */
    public double couponDeductionForQuantity() {
        double result = 0.0;

        if (quantity == 1) {
            result = GoldUserTypeController.isGold() ? goldSavingPerItem : 0.0;
        } else if (quantity == 2) {
            result = GoldUserTypeController.isGold() ? (2.0 * goldSavingPerItem) : 0.0;
        } else if (quantity == 3) {
            result = GoldUserTypeController.isGold() ? (3.0 * goldSavingPerItem) : 0.0;
        } else if (quantity == 4) {
            result = GoldUserTypeController.isGold() ? (4.0 * goldSavingPerItem) : 0.0;
        }

        return result;
    }

    /**
     * parseInt throws on a null or non-numeric pincode before any request is made. A network error
     * opens the non-serviceable dialog. A response without success == 1 only hides the progress
     * bar.
     */
    private void checkPincode(String pincode, boolean buyButton) {
        binding.mainProgress.setVisibility(View.VISIBLE);
        APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), getClass().getSimpleName(), new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {
            @Override
            public void onError3(RetrofitException e) {
                binding.mainProgress.setVisibility(View.GONE);
                showNonServiceablePincodeDialog(buyButton);
            }

            @Override
            public void onNext(PincodeResultModel result) {
                binding.mainProgress.setVisibility(View.GONE);
                if (result != null && result.getSuccess() == 1) {
                    pincodeServiceable = true;
                    // Cart mode keeps the cart row's pincode in the field and the toolbar. Only
                    // single-package mode adopts the newly checked one.
                    if (!DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                        binding.toolbarLayout.pincodeText.setText(pincode);
                        LabsStoreCartV2Activity.this.pincode = pincode;
                    }
                    // With buyButton true, a serviceable pincode sends the user straight back into
                    // proceedToPayment. pincodeServiceable is now true, so that call passes its
                    // check.
                    if (buyButton) {
                        proceedToPayment();
                    }
                }
            }

            @Override
            public void onSubscribe(DisposableObserver d) {
                //nothing to implement here
            }

            @Override
            public void onComplete() {
                binding.mainProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Full-width, full-height sheet pinned to the top with a transparent window background.
     * buyButton is carried through to checkPincode so the check can resume payment.
     */
    public void showEnterPincodeDialog(boolean buyButton) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.dialog_enter_pincode_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (bottomSheetDialog.getWindow() != null) {
            lp.copyFrom(bottomSheetDialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            bottomSheetDialog.getWindow().setAttributes(lp);

            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        CustomSexyEditText pincodeEditText = bottomSheetDialog.findViewById(R.id.edit_pincode);
        pincodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save is enabled only while the text is exactly six characters long.
                if (pincodeEditText.getText().toString().length() == 6) {
                    bottomSheetDialog.findViewById(R.id.save).setEnabled(true);
                } else {
                    bottomSheetDialog.findViewById(R.id.save).setEnabled(false);
                }
            }
        });
        bottomSheetDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredPincode = pincodeEditText.getText().toString();
                if (Utilities.isNetworkAvailable(ApplicationValues.appContext)) {
                    checkPincode(enteredPincode, buyButton);
                } else {
                    Snackbar messageBar = Snackbar.make(binding.getRoot(), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                    messageBar.getView().setBackgroundColor(getResources().getColor(R.color.error_red));
                    messageBar.show();
                }
                // The sheet closes whether the check started or was blocked by no network. The
                // check's result then arrives on the screen behind it.
                bottomSheetDialog.dismiss();
            }
        });

        if (!isFinishing()) {
            bottomSheetDialog.show();
        }
    }

    private void showNonServiceablePincodeDialog(boolean buyButton) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (bottomSheetDialog.getWindow() != null) {
            lp.copyFrom(bottomSheetDialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            bottomSheetDialog.getWindow().setAttributes(lp);

            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        bottomSheetDialog.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens pincode entry with the same buyButton, so a valid new pincode still
                // continues to payment.
                showEnterPincodeDialog(buyButton);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        if (!isFinishing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Runs twice when the pincode has not been checked: once here up to the serviceable test, then
     * again from checkPincode after success. Each pass rebuilds PaymentDataHolder from the current
     * prices before launching anything.
     */
    private void proceedToPayment() {
        LabsHealthPackageDataHolder.getInstance().setLabStoreFlow(true);
        LabsHealthPackageDataHolder.getInstance().setPincode(pincode);

        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            if (progressDialog == null && !isFinishing()) {
                progressDialog = new CustomProgressDialog(this);
                progressDialog.show();
            }
            // The coupon is left out here because itemTotal below subtracts couponDiscount once.
            // loadCartItemToPackage then sets quantity to 1, so this whole-cart price is not
            // multiplied.
            perItemPrice = originalPrice + addOnPrice - labDiscount - 0.0 - (GoldUserTypeController.isGold() ? goldSavingPerItem : 0.0);
            loadCartItemToPackage();
        }

        // Marks the holder's package type as 1 before analytics and payment. packageTag was
        // already built from the earlier type.
        LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(1);
        try {
            String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
            HashMap<String, Object> mapData = new HashMap<>();
            mapData.put("PatientId", ApplicationValues.patient.getId());
            mapData.put("Mobile", ApplicationValues.patient.getPhonenumber());
            mapData.put("Version", ApplicationValues.getAppVersion());
            mapData.put("OS", ApplicationValues.osName);
            mapData.put("userType", userType);
            mapData.put("SelectedPackage", LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
            mapData.put("packagequantity", quantity);
            // Both amounts in the event are payableTotal plus couponDiscount.
            mapData.put("itemtotal", payableTotal + couponDiscount);
            mapData.put("docsappwalletamount", useWallet ? String.valueOf(walletDeduction) : "");
            mapData.put("Netpayable", payableTotal + couponDiscount);
            mapData.put("PaymentMode", "Online");
            mapData.put("pincode", pincode);
            EventReporterUtilities.reportTrackedEvent("Lab_cart_paynow", mapData);
        } catch (Exception e) {
            Lg.d(e);
        }
        SharedPrefApp.saveString(this, "LabsPincode", pincode);

        // Single-package example: perItemPrice 800, quantity 2, coupon 160 gives 1440. With the
        // wallet on and walletDeduction 100, netPayable is 1340. In the upsell flow the total
        // comes from computeCartTotal, which already subtracts the coupon.
        Double itemTotal = couponApplied ? perItemPrice * quantity - couponDiscount : perItemPrice * quantity;
        Double itemTotalRounded = Utilities.roundOff(itemTotal, 2);
        if (familyUpsellEligible) {
            itemTotalRounded = Utilities.roundOff(computeCartTotal(), 2);
        }
        netPayable = useWallet ? itemTotalRounded - walletDeduction : itemTotalRounded;
        try {
            PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder();

            // In the upsell flow the original amount, discounted amount and net paid are rounded
            // to whole units. Other flows keep two decimals.
            Double baseForOriginal = familyUpsellEligible
                    ? Utilities.roundOff(originalTotal - Utilities.roundOff(calculateTotalOriginalPrice(), 2) - couponDeductionForQuantity(), 0)
                    : perItemPrice * quantity;

            paymentDataBuilder.setOriginalAmount(String.valueOf(baseForOriginal))
                    .setAmount(netPayable)
                    .setDiscountedAmount(String.valueOf(familyUpsellEligible ? Utilities.roundOff(itemTotalRounded, 0) : itemTotalRounded))
                    .setWalletAmount(useWallet ? String.valueOf(walletDeduction) : "0")
                    .setNetPaidAmount(String.valueOf(familyUpsellEligible ? Utilities.roundOff(netPayable, 0) : netPayable))
                    .setCashbackAmount(PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getCashbackAmount() : "0")
                    .setDiscountPercent(String.valueOf(couponPercent))
                    .setConsultId(PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getConsultId() : "0")
                    .setContentId(PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getContentId() : "0")
                    .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                    .setPackageId(selectedPackage != null ? docsPackageId : "")
                    .setPackageName(selectedPackage != null ? String.valueOf(selectedPackage.getDetail().getTitle()) : "")
                    .setpackageDesc(selectedPackage != null ? String.valueOf(selectedPackage.getDetail().getDesc()) : "")
                    .setPackageType(selectedPackage != null ? String.valueOf(selectedPackage.getPackageType()) : "")
                    .setCouponAmount(String.valueOf(Utilities.roundOff(couponDiscount, 2)))
                    .build(getClass().getSimpleName() + " 581");
            binding.mainProgress.setVisibility(View.VISIBLE);
            if (pincodeServiceable) {
                // The bundle is a snapshot of PaymentDataHolder as it stands after the build
                // above.
                Bundle bundle = buildPaymentBundle();

                new LabsDataHolder.LabsDataBuilder()
                        .setTestname(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "")
                        .setLeadid(0L)
                        .setPaymentId(0L)
                        .setOrderId(0L)
                        .setTopic(packageTag)
                        .setCount(DAExperimentController.iBelongToLabsMultipleCartItemExperiment() ? cartQuantity : quantity)
                        .setPincode(pincode)
                        .setLabsType(LabsDataHolder.LabsType.STORE)
                        .setPatientDetails(new ArrayList<>())
                        .setWalletApplied(useWallet)
                        .setPaymentBundle(bundle)
                        .build("");

                // More than one cart row shows all packages rather than a single one, and always
                // goes straight to payment, skipping the payment-flow experiment.
                if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && cartDatabase.cartDao().getAll().size() > 1) {
                    if (!isFinishing() && progressDialog != null)
                        progressDialog.dismiss();
                    LabsHealthPackageDataHolder.getInstance().setPresentOnlySinglePackage(false);
                    binding.mainProgress.setVisibility(View.GONE);
                    // The calls differ only in one boolean, chosen by whether anything remains to
                    // pay after discounts and wallet.
                    if (PaymentDataHolder.getInstance().getAmount() <= 0)
                        PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", packageTag, "0", getClass().getSimpleName(), false, false, true);
                    else {
                        PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", packageTag, "0", getClass().getSimpleName(), false, true, true);
                    }
                } else {
                    //single item
                    if (!isFinishing() && progressDialog != null)
                        progressDialog.dismiss();
                    LabsHealthPackageDataHolder.getInstance().setPresentOnlySinglePackage(true);
                    // In this experiment the patient details screen comes before payment, and the
                    // coupon code is carried along.
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                        binding.mainProgress.setVisibility(View.GONE);
                        AddPatientDetailsActivity.launchWithCoupon(this, LabsDataHolder.ModifyType.ADD, 0, couponCode);
                    } else {
                        binding.mainProgress.setVisibility(View.GONE);
                        if (PaymentDataHolder.getInstance().getAmount() <= 0)
                            PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", packageTag, "0", getClass().getSimpleName(), false, false, true);
                        else {
                            PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", packageTag, "0", getClass().getSimpleName(), false, true, true);
                        }
                    }
                }
            } else {
                // Drops the dialog and reference so the second pass after a successful check can
                // show a fresh one.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                checkPincode(pincode, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
            binding.mainProgress.setVisibility(View.GONE);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Zeroes the coupon fields and restores the closed coupon entry. It then reprices so totals
     * and the wallet cap no longer include the discount.
     */
    private void resetCoupon() {
        couponDiscount = couponPercent = 0d;
        couponCode = "";
        couponApplied = false;
        binding.couponCodeText.setText("");
        binding.couponEditText.getText().clear();
        binding.couponClosedButton.setVisibility(View.VISIBLE);
        binding.couponOpenedLayout.setVisibility(View.GONE);
        binding.couponAppliedRelative.setVisibility(View.GONE);
        recalculatePrice();
    }

    /**
     * Fills the package card. Any failure shows a toast, disables pay and closes the screen after
     * 200 ms.
     */
    private void showPackageHeader() {
        try {
            binding.cartTestsContent.packageDetailLayout.setVisibility(View.VISIBLE);
            binding.cartTestsContent.labTitle.setText(selectedPackage.getLabTitle());
            binding.cartTestsContent.includedTests.setText("Includes " + selectedPackage.getDetail().getNoOfUsages());
            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                binding.cartTestsContent.includedTests.setText("Includes " + selectedPackage.getDetail().getNoOfUsages() + " test");
            }
            binding.cartTestsContent.labOriginalPrice.setText("  " + Utilities.getCurrencySymbol(this) + " " + selectedPackage.getLabOriginalPrice());
            binding.cartTestsContent.labOriginalPrice.setPaintFlags(binding.cartTestsContent.labOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            int salePrice = 0;
            int salePercent;
            try {
                salePrice = Integer.parseInt(selectedPackage.getLabPrice());
                // Uses the originalPrice field, which loadPackageDetails sets before calling here.
                // Example: 1000 and a lab price of "750" give (int)250 / 1000.0 * 100 = 25, shown
                // as 25% OFF. A lab price that isn't a whole number makes parseInt throw, so both
                // the percent and the shown price stay 0.
                salePercent = (int) ((int) (originalPrice - salePrice) / originalPrice * 100.0);
            } catch (Exception ex) {
                salePercent = 0;
            }
            binding.cartTestsContent.discountPercent.setText(String.valueOf(salePercent) + "% OFF");
            binding.cartTestsContent.labPrice.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(salePrice));
            binding.payNowText.setEnabled(true);
        } catch (Exception ex) {
            Lg.d(ex);
            Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
            binding.payNowText.setEnabled(false);
            new Handler().postDelayed(this::finishActivity, 200);
        }
    }

    private void finishActivity() {
        if (!isFinishing())
            finish();
    }

    /**
     * Recomputes every cart-wide price from the current rows. An empty cart makes items.get(0)
     * throw at the end, and the catch turns that into a toast and finish().
     */
    private void loadCartDetails(boolean reset) {
        List<LabCartItem> items = cartDatabase.cartDao().getAll();
        if (items != null) {
            try {
                originalPrice = sumOriginalPrices(items);
                payableTotal = sumEffectivePrices(items);
                labDiscount = originalPrice - sumLabPrices(items);
                addOnPrice = 0d;

                Double goldSaving = 0d;
                // The string form of a double is never empty, so this test always passes. Rows
                // without a gold price add nothing to the saving, because sumGoldPrices counts
                // them at lab price.
                if (!TextUtils.isEmpty(String.valueOf(sumGoldPrices(items)))) {
                    goldSaving = sumLabPrices(items) - sumGoldPrices(items);
                }
                goldSavingPerItem = goldSaving;

                originalPrice = Utilities.roundOff(originalPrice, 2);
                payableTotal = Utilities.roundOff(payableTotal, 2);
                labDiscount = Utilities.roundOff(labDiscount, 2);
                addOnPrice = Utilities.roundOff(addOnPrice, 2);
                goldSavingPerItem = Utilities.roundOff(goldSavingPerItem, 2);

                // In cart mode perItemPrice means the whole cart after lab discount, coupon and,
                // for gold users, gold saving.
                perItemPrice = originalPrice + addOnPrice - labDiscount - couponDiscount - (GoldUserTypeController.isGold() ? goldSavingPerItem : 0d);
                walletDeduction = walletBalance > payableTotal ? payableTotal : walletBalance;
                walletDeduction = Utilities.roundOff(walletDeduction, 2);
                updateWalletDeduction();
                loadCartTotals();
                packageTag = "labSelfServe_" + items.get(0).getTitle();
            } catch (Exception ex) {
                Lg.d(ex);
                Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Disposing first keeps repeated recalculations from stacking observers. Each emission redraws
     * the summary through updatePriceFromCart on the main thread.
     */
    private void loadCartTotals() {
        try {
            if (cartTotalsDisposable != null) {
                cartTotalsDisposable.dispose();
            }
            cartTotalsDisposable = cartDatabase.cartDao().observeAll()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(items -> updatePriceFromCart(items));
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Example: original 1000, lab 800, gold 750. labDiscount is 200 and goldSavingPerItem is 50. A
     * gold user gets perItemPrice 750 and payableTotal 750; a non-gold user gets 800 for both. The
     * wallet cap is the smaller of walletBalance and payableTotal.
     */
    private void loadPackageDetails() {
        try {
            if (selectedPackage != null) {
                originalPrice = Double.valueOf(selectedPackage.getLabOriginalPrice());
                payableTotal = (GoldUserTypeController.isGold() && !TextUtils.isEmpty(selectedPackage.getGoldPrice())) ?
                        Double.valueOf(selectedPackage.getGoldPrice()) :
                        Double.valueOf(selectedPackage.getLabPrice());
                labDiscount = originalPrice - Double.parseDouble(selectedPackage.getLabPrice());
                addOnPrice = 0d;
                Double goldSaving = 0d;
                if (!TextUtils.isEmpty(selectedPackage.getGoldPrice())) {
                    goldSaving = Double.parseDouble(selectedPackage.getLabPrice()) - Double.parseDouble(selectedPackage.getGoldPrice());
                }
                goldSavingPerItem = goldSaving;

                originalPrice = Utilities.roundOff(originalPrice, 2);
                payableTotal = Utilities.roundOff(payableTotal, 2);
                labDiscount = Utilities.roundOff(labDiscount, 2);
                addOnPrice = Utilities.roundOff(addOnPrice, 2);
                goldSavingPerItem = Utilities.roundOff(goldSavingPerItem, 2);

                perItemPrice = originalPrice + addOnPrice - labDiscount - couponDiscount - (GoldUserTypeController.isGold() ? goldSavingPerItem : 0d);
                walletDeduction = walletBalance > payableTotal ? payableTotal : walletBalance;
                walletDeduction = Utilities.roundOff(walletDeduction, 2);
                updateWalletDeduction();
                showPackageHeader();
                updateSummaryFromPackage();
                // Package types other than 1 and 2 leave packageTag at its previous value,
                // initially empty.
                try {
                    if (selectedPackage.getPackageType() == 1)
                        packageTag = "labSelfServe_" + selectedPackage.getDetail().getTitle();
                    else if (selectedPackage.getPackageType() == 2)
                        packageTag = "healthPackage_" + selectedPackage.getDetail().getTitle();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Lg.d(ex);
                }
            }
        } catch (Exception ex) {
            Lg.d(ex);
            Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The adapter gets the cart database and this activity, which lets row changes reach
     * onPackageCountChanged.
     */
    private void showCartItems(List<LabCartItem> items) {
        cartAdapter = new CartTestsListAdapter(items,
                this,
                true,
                cartDatabase,
                this);
        binding.labTestList.setAdapter(cartAdapter);
    }

    /**
     * A stored pending-payment flag is cleared right away and answered with a progress dialog.
     * paymentPending stays true until onEvent, which then shows the labs failure sheet instead of
     * the generic one.
     */
    private void restorePendingPayment() {
        paymentPending = SharedPrefApp.getDefaultBoolean("labPaymentTempStatus", false);
        if (paymentPending) {
            try {
                if (!isFinishing()) {
                    SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                    progressDialog = new CustomProgressDialog(this);
                    progressDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Lg.d(ex);
            }
        }
    }

    /**
     * With the wallet on, this shows the deduction and sets a provisional payableTotal. The
     * summary methods that follow recompute payableTotal from the totals. With it off, the line
     * shows zero, and readers elsewhere check useWallet before using walletDeduction.
     */
    private void updateWalletDeduction() {
        if (useWallet) {
            try {
                binding.quateVioCashText.setText("- " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(walletDeduction, 2)));
            } catch (Exception ex) {
                Lg.d(ex);
            }
            payableTotal = familyUpsellEligible ? (computeCartTotal() - walletDeduction) : (perItemPrice - walletDeduction);
            payableTotal = Utilities.roundOff(payableTotal, 2);
        } else {
            // Only cart mode zeroes the deduction when the wallet is off. The other modes keep the
            // value but ignore it while useWallet is false.
            if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                walletDeduction = 0d;
            }
            try {
                binding.quateVioCashText.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(0.0));
            } catch (Exception ex) {
                Lg.d(ex);
            }
        }
    }

    /**
     * Example: single package, quantity 2, original 1000, lab 800, non-gold, wallet on with 100.
     * Payable is 2000 - 100 - 400 = 1500 and savings are 400. An applied coupon would lower
     * payable and raise savings by the same amount.
     */
    private void updateTotalSavings() {
        try {
            savingOnBooking = Utilities.roundOff(discountTotal + couponDiscount + (GoldUserTypeController.isGold() ? goldSavingTotal : 0), 2);
            payableTotal = Utilities.roundOff(originalTotal
                    + addOnTotal
                    - (useWallet ? walletDeduction : 0)
                    - discountTotal
                    - couponDiscount
                    - (GoldUserTypeController.isGold() ? goldSavingTotal : 0), 2);

            binding.netPayableAmount.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(payableTotal, 2)));
            binding.totalSavings.setText(getString(R.string.saving_on_booking, Utilities.getCurrencySymbol(this) + " " + savingOnBooking));
        } catch (Exception ex) {
            Lg.d(ex);
            Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Central repricing step. The upsell flow caps the wallet at the tiered total. Cart mode
     * reloads cart sums and then refreshes the summary asynchronously. Single mode caps the wallet
     * at quantity times the unit price, less any coupon, then redraws the summary at once.
     */
    private void recalculatePrice() {
        if (familyUpsellEligible) {
            Double cartTotal = computeCartTotal();
            walletDeduction = walletBalance > cartTotal ? cartTotal : walletBalance;
            walletDeduction = Utilities.roundOff(walletDeduction, 2);
            updateWalletDeduction();
            updateSummaryFromQuantity();
        } else {
            if (checkMultipleCartExperiment(false)) {
                loadCartDetails(false);
                // This overwrites the cap that loadCartDetails just set. It uses the whole-cart
                // perItemPrice, which already has the coupon taken off.
                walletDeduction = walletBalance > perItemPrice ? perItemPrice : walletBalance;
            } else {
                // Example: perItemPrice 800, quantity 2, coupon 160 gives 1440. A wallet of 2000
                // is capped at 1440, while a wallet of 100 is used in full.
                Double walPayable = perItemPrice * quantity;
                if (couponApplied && couponDiscount > 0) {
                    walPayable = walPayable - couponDiscount;
                }
                walletDeduction = walletBalance > walPayable ? walPayable : walletBalance;
            }
            walletDeduction = Utilities.roundOff(walletDeduction, 2);
            updateWalletDeduction();
            if (checkMultipleCartExperiment(false)) {
                loadCartTotals();
            } else {
                updateSummaryFromPackage();
            }
        }
    }

    /**
     * Only the first cart row becomes the holder's package and docsPackageId, even when the cart
     * has several rows. Any exception leaves the holder and fields as they were.
     */
    private void loadCartItemToPackage() {
        try {
            LabCartItem item = cartDatabase.cartDao().getAll().get(0);
            LabsPackageItem labsPackageItem = new LabsPackageItem();
            labsPackageItem.setDetail(new LabsHealthPackageDetailModel());
            labsPackageItem.getDetail().setTitle(item.getTitle());
            labsPackageItem.setPackageType(item.getPackageType());
            labsPackageItem.getDetail().setId(item.getPackageId());
            labsPackageItem.setLabOriginalPrice(item.getOriginalPrice());
            labsPackageItem.setLabPrice(item.getLabPrice());
            labsPackageItem.setGoldPrice(item.getGoldPrice());
            labsPackageItem.getDetail().setNoOfUsages(String.valueOf(item.getItemId()));
            labsPackageItem.getDetail().setDesc(item.getDesc());
            labsPackageItem.setTopic(item.getLabTitle());
            labsPackageItem.setLabTitle(item.getLabTitle());
            LabsHealthPackageDataHolder.getInstance().setDocsPackageId(String.valueOf(item.getDocsPackageId()));
            LabsHealthPackageDataHolder.getInstance().setItem(labsPackageItem);
            LabsHealthPackageDataHolder.getInstance().setVendorId(String.valueOf(item.getVendorId()));
            LabsHealthPackageDataHolder.getInstance().setVendorName(item.getVendorName());
            try {
                LabsHealthPackageDataHolder.getInstance().setB2bprice(String.valueOf(item.getB2bPrice()));
                LabsHealthPackageDataHolder.getInstance().setVendorprice(String.valueOf(item.getVendorPrice()));
            } catch (Exception ex) {
                Lg.d(ex);
            }

            docsPackageId = LabsHealthPackageDataHolder.getInstance().getDocsPackageId();
            selectedPackage = labsPackageItem;
            // Cart prices are already summed over counts, so quantity must be 1 before
            // proceedToPayment multiplies by it.
            quantity = 1;
            if (cartDatabase.cartDao().getAll().size() == 1)
                cartQuantity = cartDatabase.cartDao().getAll().get(0).getCount();
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Upsell summary: the discount line is the tiered amount from calculateTotalOriginalPrice, not
     * labDiscount times quantity. The other totals scale linearly.
     */
    private void updateSummaryFromQuantity() {
        try {
            originalTotal = originalPrice * quantity;
            discountTotal = calculateTotalOriginalPrice();
            addOnTotal = addOnPrice * quantity;
            goldSavingTotal = goldSavingPerItem * quantity;

            originalTotal = Utilities.roundOff(originalTotal, 2);
            addOnTotal = Utilities.roundOff(addOnTotal, 2);
            discountTotal = Utilities.roundOff(discountTotal, 2);
            goldSavingTotal = Utilities.roundOff(goldSavingTotal, 2);

            if (GlobalExperimentController.isQuateVioCashEnabled()) {
                binding.quateVioCashRelative.setVisibility(View.VISIBLE);
            } else {
                binding.quateVioCashRelative.setVisibility(View.GONE);
            }
            binding.pickupChargeAmount.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(addOnTotal, 2)));
            binding.totalPrice.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(originalTotal, 2)));
            binding.discountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + discountTotal);

            // Gold users see their gold saving plainly. Others see it struck through next to the
            // buy-gold link, and since updateTotalSavings subtracts it only for gold users,
            // non-gold totals don't include it.
            if (GoldUserTypeController.isGold()) {
                binding.goldDiscountRelative.setVisibility(View.VISIBLE);
                binding.goldDiscountTitle.setPaintFlags(0);
                binding.goldDiscountAmount.setPaintFlags(0);
                binding.goldDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + goldSavingTotal);
                binding.goldDiscountBuyLayout.setVisibility(View.GONE);
            } else {
                binding.goldDiscountRelative.setVisibility(View.VISIBLE);
                binding.goldDiscountTitle.setPaintFlags(binding.goldDiscountTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.goldDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + goldSavingTotal);
                binding.goldDiscountAmount.setPaintFlags(binding.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.goldDiscountBuyLayout.setVisibility(View.VISIBLE);
            }
            updateTotalSavings();
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Single-package summary: each per-unit value times quantity, rounded to two places, then
     * handed to updateTotalSavings.
     */
    private void updateSummaryFromPackage() {
        try {
            originalTotal = originalPrice * quantity;
            addOnTotal = addOnPrice * quantity;
            discountTotal = labDiscount * quantity;
            goldSavingTotal = goldSavingPerItem * quantity;

            originalTotal = Utilities.roundOff(originalTotal, 2);
            addOnTotal = Utilities.roundOff(addOnTotal, 2);
            discountTotal = Utilities.roundOff(discountTotal, 2);
            goldSavingTotal = Utilities.roundOff(goldSavingTotal, 2);

            if (GlobalExperimentController.isQuateVioCashEnabled()) {
                binding.quateVioCashRelative.setVisibility(View.VISIBLE);
            } else {
                binding.quateVioCashRelative.setVisibility(View.GONE);
            }
            binding.pickupChargeAmount.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(addOnTotal, 2)));
            binding.totalPrice.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(originalTotal, 2)));
            binding.discountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + discountTotal);

            if (GoldUserTypeController.isGold()) {
                binding.goldDiscountRelative.setVisibility(View.VISIBLE);
                binding.goldDiscountTitle.setPaintFlags(0);
                binding.goldDiscountAmount.setPaintFlags(0);
                binding.goldDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + goldSavingTotal);
                binding.goldDiscountBuyLayout.setVisibility(View.GONE);
            } else {
                binding.goldDiscountRelative.setVisibility(View.VISIBLE);
                binding.goldDiscountTitle.setPaintFlags(binding.goldDiscountTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.goldDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + goldSavingTotal);
                binding.goldDiscountAmount.setPaintFlags(binding.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.goldDiscountBuyLayout.setVisibility(View.VISIBLE);
            }
            updateTotalSavings();
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Cart fields are already sums, so nothing is multiplied here. originalTotal comes from the
     * emitted rows, while the discount and gold totals reuse what loadCartDetails last stored.
     */
    private void updatePriceFromCart(List carts) throws Exception {
        originalTotal = sumOriginalPrices(carts);
        addOnTotal = 0d;
        discountTotal = labDiscount;
        goldSavingTotal = goldSavingPerItem;

        originalTotal = Utilities.roundOff(originalTotal, 2);
        addOnTotal = Utilities.roundOff(addOnTotal, 2);
        discountTotal = Utilities.roundOff(discountTotal, 2);
        goldSavingTotal = Utilities.roundOff(goldSavingTotal, 2);

        if (GlobalExperimentController.isQuateVioCashEnabled()) {
            binding.quateVioCashRelative.setVisibility(View.VISIBLE);
        } else {
            binding.quateVioCashRelative.setVisibility(View.GONE);
        }

        binding.pickupChargeAmount.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundOff(addOnTotal, 2)));
        binding.totalPrice.setText("  " + Utilities.getCurrencySymbol(this) + " " + originalTotal);
        binding.discountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + discountTotal);

        if (GoldUserTypeController.isGold()) {
            binding.goldDiscountRelative.setVisibility(View.VISIBLE);
            binding.goldDiscountTitle.setPaintFlags(0);
            binding.goldDiscountAmount.setPaintFlags(0);
            binding.goldDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + goldSavingTotal);
            binding.goldDiscountBuyLayout.setVisibility(View.GONE);
        } else {
            binding.goldDiscountRelative.setVisibility(View.VISIBLE);
            binding.goldDiscountTitle.setPaintFlags(binding.goldDiscountTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.goldDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + goldSavingTotal);
            binding.goldDiscountAmount.setPaintFlags(binding.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.goldDiscountBuyLayout.setVisibility(View.VISIBLE);
        }
        updateTotalSavings();
    }

    /**
     * This subscription rebuilds the adapter on every cart emission. It is not stored, so
     * onDestroy does not dispose it.
     */
    private void setupCartList() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.labTestList.setLayoutManager(mLinearLayoutManager);
        cartDatabase.cartDao().observeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<LabCartItem>>() {
                    @Override
                    public void accept(List<LabCartItem> cartList) throws Exception {
                        showCartItems(cartList);
                    }
                });
    }

    /**
     * Copies the holder's amounts and package data into fixed keys. With no holder instance the
     * bundle is empty.
     */
    private Bundle buildPaymentBundle() {
        Bundle bundle = new Bundle();
        if (PaymentDataHolder.getInstance() != null) {
            bundle.putString("SAVE_ORIGINAL_AMOUNT", PaymentDataHolder.getInstance().getOriginalAmount());
            bundle.putDouble("SAVE_AMOUNT", PaymentDataHolder.getInstance().getAmount());
            bundle.putString("SAVE_NET_PAID_AMOUNT", PaymentDataHolder.getInstance().getNetPaidAmount());
            bundle.putString("SAVE_DISCOUNTED_AMOUNT", PaymentDataHolder.getInstance().getDiscountedAmount());
            bundle.putString("SAVE_WALLET_AMOUNT", PaymentDataHolder.getInstance().getWalletAmount());
            bundle.putString("SAVE_CASHBACK_AMOUNT", PaymentDataHolder.getInstance().getCashbackAmount());
            bundle.putString("SAVE_DISCOUNT_PERCENT", PaymentDataHolder.getInstance().getDiscountPercent());
            bundle.putString("SAVE_CONSULT_ID", PaymentDataHolder.getInstance().getConsultId());
            bundle.putString("SAVE_CONTENT_ID", PaymentDataHolder.getInstance().getContentId());
            bundle.putString("SAVE_PACKAGE_DESC", PaymentDataHolder.getInstance().getpackageDesc());
            bundle.putString("SAVE_PACKAGE_ID", PaymentDataHolder.getInstance().getPackageId());
            bundle.putString("SAVE_PACKAGE_NAME", PaymentDataHolder.getInstance().getPackageName());
            bundle.putString("SAVE_PACKAGE_TYPE", PaymentDataHolder.getInstance().getPackageType());
            bundle.putString("SAVE_PAYMENT_TYPE", PaymentDataHolder.getInstance().getPaymentType().name());
            bundle.putString("SAVE_COUPON_AMOUNT", PaymentDataHolder.getInstance().getCouponAmount());
        }
        return bundle;
    }

    /**
     * Refreshes the wallet balance after a gold purchase. A successful response saves it and
     * reruns init with refreshed set, which keeps the upsell selection. A request failure shows a
     * toast and leaves prices as they were.
     */
    private void fetchWalletBalance() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.show();
        }
        List<NameValuePair> para = RestAPIUtilsV2.buildCommonParams();
        try {
            DARetrofitClient.getService().genericPost(RestAPIUtilsV2.walletBalanceUrl, NetworkClientUtils.toJson(para)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(LabsStoreCartV2Activity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    JSONObject walletResponse = null;
                    try {
                        // An error response has no body in Retrofit, so this throws and the method
                        // returns without re-running init.
                        walletResponse = new JSONObject(response.body().string());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    // optDouble returns a primitive that is boxed here, so it is never null. A
                    // missing or non-numeric wallet key stores 0.
                    Double obtainedWalletAmount = walletResponse.optDouble("wallet", 0d);

                    if (obtainedWalletAmount != null) {
                        ApplicationValues.patient.setWallet(obtainedWalletAmount);
                        SharedPrefApp.saveDefaultString("WalletBalance", String.valueOf(obtainedWalletAmount));
                    } else {
                        ApplicationValues.patient.setWallet(0d);
                    }
                    refreshed = true;
                    init();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The marketplace flow takes the id the holder stored. The other flow takes the package detail
     * id. A null package or any failure leaves the id empty.
     */
    private void resolvePackageId() {
        try {
            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                docsPackageId = LabsHealthPackageDataHolder.getInstance().getDocsPackageId();
            } else
                docsPackageId = String.valueOf(selectedPackage.getDetail().getId());

        } catch (Exception ex) {
            Lg.d(ex);
            docsPackageId = "";
        }
    }

    /**
     * A row count change alters the cart amount, so prices are refreshed and any coupon is
     * dropped.
     */
    @Override
    public void onPackageCountChanged() {
        recalculatePrice();
        resetCoupon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimerAndHideProgress();
        if (cartTotalsDisposable != null) {
            cartTotalsDisposable.dispose();
        }
    }

    /**
     * The event is sticky, so a payment result posted while this screen was not registered
     * (registered in onResume, unregistered in onPause) is delivered on the next registration. It
     * is removed only on success.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabsPaymentEvent event) {
        // Any progress dialog from the pay step or the pending restore is closed first, whatever
        // the result.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                Lg.d(ex);
            } catch (Exception e) {
                paymentPending = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                e.printStackTrace();
                return;
            }
        }
        try {
            // A finishing screen only clears the pending flag. The sticky event stays for the next
            // registration.
            if (isFinishing()) {
                paymentPending = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                return;
            }
            // A null event or any non-success status goes to the failure sheet below. A null
            // status throws and is handled by the outer catch.
            if (event != null && event.getStatus().equals(LabsPaymentEvent.Status.SUCCESS)) {
                paymentPending = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                // Follow-up runs only when both ids are non-zero. A remote-config switch chooses
                // between the confirmation popup and the patient details screen.
                if (event.getOrderId() != 0L && event.getPaymentId() != 0L) {
                    boolean isPopupAllowedForLabSelfServe = ApplicationValues.remoteConfig.getBoolean("LABS_PAYMENT_CONFIRMATION_POPUP");
                    if (isPopupAllowedForLabSelfServe) {
                        try {
                            LabsPaymentConfirmationDialog.getInstance().showConfirmation(this, true, "Store", event.getOrderId(), event.getPaymentId());
                        } catch (Exception ex) {
                            Lg.d(ex);
                            // Patient details opens only outside cart mode or when the cart has
                            // more than one row. A one-row cart stays on this screen.
                            if (!DAExperimentController.iBelongToLabsMultipleCartItemExperiment() || (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && CartDatabase.getInstance(ApplicationValues.appContext).cartDao().getAll().size() > 1)) {
                                AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
                                finish();
                            }
                        }
                    } else {
                        if (!DAExperimentController.iBelongToLabsMultipleCartItemExperiment() || (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && CartDatabase.getInstance(ApplicationValues.appContext).cartDao().getAll().size() > 1)) {
                            AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
                            finish();
                        }
                    }
                }
                App.getEventBus().removeStickyEvent(event);
            } else {
                // The labs-specific sheet appears only when the payment was recorded as pending.
                // Otherwise the generic sheet gets the holder's consult id.
                if (paymentPending)
                    TransactionFailureBottomSheetDialog.newLabsInstance(true).show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
                else {
                    TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId()).show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
                }
                paymentPending = false;
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
            }
        } catch (Exception e) {
            paymentPending = false;
            SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
            e.printStackTrace();
        }
    }

    /**
     * Unregistering here means payment events are held as sticky until onResume registers again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            App.getEventBus().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        stopTimerAndHideProgress();
    }

    /**
     * Hides exclusiveOfferCard and cancels the countdown. Nothing restarts the timer until the
     * next init.
     */
    private void stopTimerAndHideProgress() {
        binding.exclusiveOfferCard.setVisibility(View.GONE);
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Registers for payment events, refreshes walletBalance, restores a pending payment, and
     * handles a return from the gold store.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!App.getEventBus().isRegistered(this)) {
                App.getEventBus().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        walletBalance = ApplicationValues.patient.getWallet();
        // A zero balance on the patient falls back to the last value saved by fetchWalletBalance,
        // with "0" when nothing was saved.
        if (walletBalance.doubleValue() == 0d) {
            walletBalance = Double.parseDouble(SharedPrefApp.getString2(this, "WalletBalance", "0"));
        }
        restorePendingPayment();

        // After a gold purchase, prices change for a gold user, so the coupon is dropped and the
        // wallet refresh reruns init.
        if (goldPurchasePending) {
            resetCoupon();
            goldPurchasePending = false;
            fetchWalletBalance();
        }

    }

    /**
     * Wraps the base context with the saved language before onCreate, so every string resource
     * here resolves in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }

    public class CDTimer extends CountDownTimer {

        public CDTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A fixed amount is subtracted from the remaining time, and the result is formatted as
            // an instant with the mm:ss pattern. Only that instant's minute and second fields in
            // the default time zone are shown.
            millisUntilFinished = millisUntilFinished - 1800000L;
            try {
                DateFormat formatter = new SimpleDateFormat("mm:ss");
                binding.savingsLabel.setText(formatter.format(millisUntilFinished) + " Mins");
            } catch (Exception ex) {
                Lg.d(ex);
            }
        }

        @Override
        public void onFinish() {
            stopTimerAndHideProgress();
        }
    }
}
