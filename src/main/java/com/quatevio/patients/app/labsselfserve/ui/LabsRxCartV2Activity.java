/*
 * Shows a lab-test cart built from a prescription and lets the patient remove tests, apply or drop
 * a coupon, toggle wallet use and change the pincode, then passes the computed amounts to the
 * payment flow. onCreate reads the intent extras and calls fetchCart. Each successful cart load,
 * coupon change, wallet toggle or test removal runs refreshCart, which recomputes the shared
 * Double amount fields and redraws the list and bill summary. startPayment copies those fields
 * into PaymentDataHolder and LabsDataHolder before opening the patient-details or payment screen.
 * Payment results come back as sticky LabsPaymentEvent posts on the app event bus, which is
 * registered only between onResume and onPause.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.quatevio.patients.app.base.BaseDefaultDialog;
import com.quatevio.patients.app.base.IBaseDialogActionClick;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.LabsEvents;
import com.quatevio.patients.app.labsselfserve.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.DeleteCartTestItemRequestModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.LabsApiClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.models.DiscountModel;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.viewmodel.ResultCallBack;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.LabsPaymentConfirmationDialog;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.ActivityRxCartV2Binding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's click listener, so a row's remove action comes back through
 * onItemClick, which then asks for confirmation.
 */
public class LabsRxCartV2Activity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener {

    ActivityRxCartV2Binding binding;
    /**
     * consultationId and contentMessage are package-private because the separate click handler
     * class reads them straight from this activity. contentMessage can be null when the intent
     * carries no content_id, so most call sites fall back to an empty id.
     */
    String consultationId;
    Message contentMessage;
    private String pinCode;
    private String city;
    /**
     * Test names from the intent. They may be null. They are sent in the cart request, joined into
     * the payment package name, and listed in back-offer events.
     */
    private ArrayList<String> testNames;
    /**
     * Null until fetchCart gets a successful response. refreshCart returns early while it is null.
     * A delete response replaces it as a whole.
     */
    private MyCartModel cart;
    private String patientName, patientAge, patientGender;
    /**
     * Rebuilt on every refresh by fillPatientDetails. startPayment wraps it in a one-element list
     * when it is set.
     */
    private LabPatientDetails patientDetails;
    /**
     * Boxed doubles start at 0.0 so arithmetic that runs before the cart loads does not unbox
     * null. originalAmount is rewritten from the loaded cart on every refresh.
     */
    private Double walletBalance = 0.0, payableAmount = 0.0, originalAmount = 0.0, cartTotal = 0.0, walletDeduction = 0.0, discountAmount = 0.0, serviceCharge = 0.0, couponAmount = 0.0, totalSavings = 0.0, discountPercent = 0.0;
    /**
     * useWallet starts false and setupViews clicks the checkbox once, so the wallet is on by
     * default. backExperimentShown limits the back-button offer to one showing per activity
     * instance.
     */
    private Boolean pincodeServiceable = false, useWallet = false, detailsExpanded = true, backExperimentAccepted = false, backExperimentShown = false, fullyCovered = false;
    /**
     * refreshCart derives packageFlow from the cart's gold flags. couponApplied gates the back
     * offer, the wallet cap and discountedAmount in startPayment.
     */
    private Boolean packageFlow = false, couponApplied = false;
    /**
     * Kept as a field so showBackExperimentDialog can skip building a second sheet while one is
     * still showing.
     */
    private BottomSheetDialog backExperimentDialog;
    /**
     * The same list instance is cleared and refilled by setCartItems, and it is handed to each new
     * adapter.
     */
    private List<CartDetailsModel> cartDetails = new ArrayList<>();
    private CartTestsListAdapter cartAdapter;
    /**
     * Stays 1 until setCartItems replaces it with the number of cart rows. It feeds launchForLabs.
     */
    private int cartItemCount = 1;
    /**
     * Both messages are rebuilt from the cart rows on every refresh and passed to LabsDataHolder
     * in startPayment.
     */
    private String failureMessage;
    private String successMessage;
    /**
     * Set only by applyCouponSuccess and cleared on coupon failure or removal. startPayment passes
     * it to whichever screen it launches.
     */
    private String couponCode;
    /**
     * Created by showPendingProgress and dismissed and cleared by onEvent once a payment result
     * arrives.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Created and started in setupViews. stopTimer cancels it.
     */
    private CDTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rx_cart_v2);
        // init runs the view setup synchronously, while the cart arrives later through fetchCart's
        // callback.
        init();
    }

    private void init() {
        // The pay button stays disabled until refreshCart completes without an exception, so a
        // payment cannot start before amounts exist.
        binding.payNowText.setEnabled(false);
        // onResume reads this again and falls back to a stored balance when it is zero.
        walletBalance = ApplicationValues.currentPatient.getWallet();
        binding.labTestList.setVisibility(View.VISIBLE);
        binding.cartTestsContent.packageDetailLayout.setVisibility(View.GONE);
        if (getIntent() != null) {
            pinCode = getIntent().getStringExtra("selected_pin_code");
            city = getIntent().getStringExtra("selected_city");
            consultationId = getIntent().getStringExtra("consultation_id");
            contentMessage = (Message) getIntent().getSerializableExtra("content_id");
            testNames = getIntent().getStringArrayListExtra("test_names");
        }
        // These extras are read outside the null-intent check. A missing extra gives null rather
        // than an exception, and fillPatientDetails treats null and empty alike by falling back to
        // the cart's values.
        try {
            patientName = getIntent().getStringExtra("name");
            patientAge = getIntent().getStringExtra("age");
            patientGender = getIntent().getStringExtra("gender");
        } catch (Exception e) {
            Lg.logException(e);
            patientName = "";
            patientAge = "";
            patientGender = "";
        }
        // setUpToolBar runs after the extras are read because it shows pinCode. fetchCart starts
        // the network request that eventually fills the screen.
        setUpToolBar();
        setupViews();
        fetchCart();
        binding.summaryContainer.setVisibility(View.GONE);
        binding.familyCareRelative.setVisibility(View.GONE);
    }

    private void setupViews() {
        binding.labTestList.setHasFixedSize(true);
        // Html.fromHtml renders markup stored in the string resource, for example bold text,
        // instead of showing the tags.
        binding.cashbackText.setText(Html.fromHtml(getString(R.string.pay_now_to_get_additional_10_cashback_in_quatevio_cash)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.labTestList.setLayoutManager(layoutManager);
        binding.billDetailsRelative.setClickable(true);
        binding.billDetailsRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detailsExpanded starts true, so the first tap collapses the bill details and
                // flips the arrow to point down.
                if (!detailsExpanded) {
                    detailsExpanded = true;
                    binding.billDetailsLayout.setVisibility(View.VISIBLE);
                    binding.arrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_up_arrow));
                } else {
                    detailsExpanded = false;
                    binding.billDetailsLayout.setVisibility(View.GONE);
                    binding.arrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_down_arrow));
                }
            }
        });
        binding.selectCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before refreshCart so the recompute uses the new choice.
                // Before the cart loads, refreshCart returns at once and only the icon changes.
                if (!useWallet) {
                    useWallet = true;
                    refreshCart();
                    binding.selectCheckbox.setImageResource(R.drawable.ic_select_address);
                } else {
                    useWallet = false;
                    refreshCart();
                    binding.selectCheckbox.setImageResource(R.drawable.ic_select_address_default);
                }
            }
        });

        binding.couponClosedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher below, which relabels the apply button as
                // cancel.
                binding.couponEditText.setText("");
                binding.couponClosedButton.setVisibility(View.GONE);
                binding.couponOpenedLayout.setVisibility(View.VISIBLE);
                binding.couponAppliedRelative.setVisibility(View.GONE);
            }
        });
        binding.couponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String enteredCode = editable.toString();
                // The button label doubles as the mode: empty input reads cancel and any text
                // reads apply. The apply handler checks the label to decide what a tap means.
                if (enteredCode == null || enteredCode.length() <= 0) {
                    binding.couponApplyButton.setText(getResources().getString(R.string.cancel));
                } else {
                    binding.couponApplyButton.setText(getResources().getString(R.string.apply));
                }
            }
        });
        // startPayment checks the same experiment to choose between the patient-details screen and
        // the direct payment screen, so the label matches where the tap leads.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            binding.payNowText.setText(getString(R.string.continue_text));
        } else {
            binding.payNowText.setText(getString(R.string.pay_now));
        }
        binding.payNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNetworkConnected(LabsRxCartV2Activity.this)) {
                    try {
                        // cart.getActualTotal throws if the cart has not loaded, and the catch
                        // only logs it, so payment still starts.
                        EventReporterUtilities.reportBookingEvent("Rx_pay_now", ApplicationValues.currentPatient.getId(),
                                ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                                GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                                "", pinCode, "", String.valueOf(cart.getActualTotal()),
                                payableAmount.toString(), "Online Payment", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    // Marks this payment as started from the pay button. The back-offer sheet sets
                    // the flag to true instead.
                    backExperimentAccepted = false;
                    startPayment();
                } else {
                    Toast.makeText(LabsRxCartV2Activity.this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });

        binding.couponApplyButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Compares with the localized cancel string, which is what the watcher sets for
                // empty input.
                if (binding.couponApplyButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancel))) {
                    binding.couponEditText.setText("");
                    binding.couponClosedButton.setVisibility(View.VISIBLE);
                    binding.couponOpenedLayout.setVisibility(View.GONE);
                    binding.couponAppliedRelative.setVisibility(View.GONE);
                } else {
                    // Input is trimmed before sending, so a code typed as " SAVE10 " goes as
                    // "SAVE10". Whitespace-only input keeps the apply label but sends an empty
                    // code.
                    LabsEvents.reportClassEvent("apply_coupon", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", LabsRxCartV2Activity.class);
                    UtilsMethodsClass.hideKeyboard(LabsRxCartV2Activity.this);
                    applyCoupon(binding.couponEditText.getText().toString().trim());
                }
            }
        });

        binding.cancelCouponIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeCoupon resets the coupon state and recomputes the amounts.
                removeCoupon();
            }
        });
        // onTick updates savingsLabel about once a second, and onFinish hides the offer card when
        // the countdown ends.
        timer = new CDTimer(300000, 1000); //5 min timer
        timer.start();
        // useWallet is always false at this point, so the click turns the wallet on. Its
        // refreshCart is a no-op because the cart has not loaded, and the wallet deduction first
        // applies when fetchCart's refresh runs.
        if (!useWallet)
            binding.selectCheckbox.performClick();
    }

    /**
     * The request amount is originalAmount from the last refresh, which is 0.0 before any cart
     * loads. The cart id is sent as an empty string when there is no cart.
     */
    public void applyCoupon(final String code) {
        Coupon coupon = new Coupon();
        coupon.setAmount(String.valueOf(originalAmount));
        coupon.setPackageId("");
        coupon.setPaymentType("nonConsult");
        coupon.setPatientId(ApplicationValues.currentPatient.getId());
        coupon.setTopic("Book a Lab Test");
        coupon.setCartId(cart != null ? String.valueOf(cart.getCartId()) : "");
        coupon.setConsultId(consultationId);
        coupon.setCouponCode(code);
        coupon.setSource("LabsRxCartV2Activity");
        RestAPIUtilsV2.applyCoupon(coupon, new ResultCallBack<DiscountModel>() {
            @Override
            public void onSuccess(DiscountModel result) {
                // Only a success value of exactly 1 counts. A null result or any other value shows
                // the invalid-coupon toast and clears the stored code and flag.
                if (result == null || result.getSuccess() != 1) {
                    Toast.makeText(LabsRxCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
                    couponCode = "";
                    couponApplied = false;
                } else {
                    applyDiscount(result, code);
                }
            }

            @Override
            public void onFailure(String failure) {
                // Transport failures get a generic error toast rather than the invalid-coupon one,
                // with the same reset of code and flag.
                Toast.makeText(LabsRxCartV2Activity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                couponCode = "";
                couponApplied = false;
            }
        });
    }

    /**
     * getDisCount is used as a percentage and getMaximum as a cap on that percentage. Capped case:
     * discount 30, maximum "20", originalAmount 500 gives 20 * 500 / 100 = 100.
     * Uncapped case: discount 10 on 500 gives 50.
     */
    private void applyDiscount(DiscountModel result, String code) {
        try {
            String maxPrice = result.getMaximum();
            discountPercent = result.getDisCount();
            // An empty maximum rejects the coupon. Only the code is cleared here, and
            // couponApplied is left as it was.
            if (TextUtils.isEmpty(maxPrice)) {
                Toast.makeText(LabsRxCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
                couponCode = "";
            } else {
                // Double.parseDouble throws on a non-numeric maximum, and the outer catch only
                // logs it. A null percent skips the cap and also skips the else branch's null
                // check, so nothing is applied.
                if (discountPercent != null && discountPercent > Double.parseDouble(maxPrice)) {
                    discountPercent = Double.valueOf(maxPrice);
                    couponAmount = discountPercent * originalAmount / 100;
                    couponAmount = Utilities.roundToDecimals(couponAmount, 2);
                    // applyCouponSuccess marks the coupon applied and reruns refreshCart, which
                    // subtracts couponAmount from the payable total.
                    applyCouponSuccess(code);
                } else {
                    try {
                        if (discountPercent != null) {
                            // This branch rounds originalAmount to two places before multiplying,
                            // while the capped branch above uses it as stored.
                            couponAmount = discountPercent * Utilities.roundToDecimals(originalAmount, 2) / 100;
                            couponAmount = Utilities.roundToDecimals(couponAmount, 2);
                            applyCouponSuccess(code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                        couponCode = "";
                        Toast.makeText(LabsRxCartV2Activity.this, getString(R.string.this_coupon_is_invalid), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Does nothing while the activity is finishing, since showing a dialog on a finishing activity
     * can fail.
     */
    public void showBackExperimentDialog() {
        if (!isFinishing()) {
            // Rebuilds the sheet only when none exists or the previous one is not showing, so
            // repeated calls cannot stack sheets.
            if (backExperimentDialog == null || !backExperimentDialog.isShowing()) {
                backExperimentDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
                backExperimentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                backExperimentDialog.setContentView(R.layout.labs_bottomsheet_back_exp_layout);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                if (backExperimentDialog.getWindow() != null) {
                    layoutParams.copyFrom(backExperimentDialog.getWindow().getAttributes());
                    // Full width and height with top gravity and a transparent window background
                    // let the layout draw its own full-screen sheet.
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.TOP;
                    backExperimentDialog.getWindow().setAttributes(layoutParams);
                    backExperimentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                backExperimentDialog.findViewById(R.id.btn_book_lab).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backExperimentDialog.dismiss();
                        try {
                            EventReporterUtilities.reportBookingEvent("Back_exp_now", ApplicationValues.currentPatient.getId(),
                                    ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "",
                                    testNames.size() > 0 ? testNames.toString() : "",
                                    "", "",
                                    payableAmount != 0 ? payableAmount.toString() : "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "");
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // Set before startPayment so the flag marks this payment as coming from
                        // the back offer.
                        backExperimentAccepted = true;
                        Toast.makeText(LabsRxCartV2Activity.this, "Coupon Applied", Toast.LENGTH_SHORT).show();
                        startPayment();
                    }
                });
                backExperimentDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        backExperimentDialog.dismiss();
                        try {
                            EventReporterUtilities.reportBookingEvent("Back_exp_notinterested", ApplicationValues.currentPatient.getId(),
                                    ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "",
                                    testNames.size() > 0 ? testNames.toString() : "",
                                    "", "",
                                    payableAmount != 0 ? payableAmount.toString() : "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "");
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        // Uses finishBack rather than onBackPressed, so the offer is not checked
                        // again and the screen closes.
                        finishBack();
                    }
                });
                backExperimentDialog.show();
                // Set only after show(), so onBackPressed offers the sheet at most once and later
                // back presses close the screen.
                backExperimentShown = true;
            }
        }
    }


    @Override
    public void onItemClick(String id, String name) {
        // The event is reported even when id or name is null. The confirmation dialog needs both.
        reportCartEvent("remove_test", name);
        if (id != null && name != null) {
            confirmTestRemoval(id, name);
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // The offer appears only when the remote flag is on, no coupon is applied and the
            // sheet has not been shown. If this check throws, the exception is logged and the
            // screen stays open.
            if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_CART_BACK_BUTTON_EXPERIMENT) && !couponApplied && !backExperimentShown) {
                showBackExperimentDialog();
            } else {
                finishBack();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // Reported whichever branch ran above, including when the offer sheet was shown
            // instead of closing.
            LabsEvents.reportClassEvent("go_back", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void finishBack() {
        // Calls the superclass directly so the default back handling runs. Calling onBackPressed
        // here would re-enter the offer check in this class.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped after super.onDestroy. stopTimer also hides the offer card.
        stopTimer();
    }

    /**
     * Closes the pending progress dialog and handles the result of a lab payment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabsPaymentEvent event) {
        try {
            // Runs before the isFinishing check, so a pending progress dialog is closed even when
            // the result is otherwise ignored.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        try {
            // When the activity is finishing, the event is neither handled nor removed, so it
            // stays sticky.
            if (isFinishing()) {
                return;
            }
            // A null event fails this test and goes to the failure branch. A success with a zero
            // order or transaction id does nothing and stays sticky.
            if (event != null && event.getStatus().equals(LabsPaymentEvent.Status.SUCCESS)) {
                if ((event.getOrderId() != 0) && (event.getTransactionId() != 0)) {
                    // With the confirmation popup enabled, the popup takes over. If it throws, the
                    // flow falls back to adding patient details and closes this screen.
                    if (GlobalExperimentController.isPaymentConfirmationPopupEnabled()) {
                        try {
                            LabsPaymentConfirmationDialog.getInstance().showConfirmation(this, true, "Rx", event.getOrderId(), event.getTransactionId());
                        } catch (Exception e) {
                            Lg.logException(e);
                            AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
                            finish();
                        }
                    } else {
                        // cartItemCount is the row count from the last setCartItems, and pinCode
                        // may have been changed through the pincode dialog.
                        AddPatientDetailsActivity.launchForLabs(this, event.getOrderId(), event.getTransactionId(), cartItemCount, pinCode);
                    }
                    // Removed only after a success has been handled, so registering again in
                    // onResume does not deliver it a second time.
                    App.getEventBus().removeStickyEvent(event);
                }
            } else {
                // Any status other than SUCCESS opens the failure sheet, using the consult id
                // stored in PaymentDataHolder. This branch does not remove the sticky event.
                TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId())
                        .show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
            }

        } catch (final Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    @Override
    protected void onPause() {
        // The bus is registered in onResume and unregistered here. The timer is cancelled and not
        // restarted in onResume, so after the first pause the offer card stays hidden.
        super.onPause();
        try {
            // Unregistering an object that was never registered can throw, so the call is wrapped
            // and the exception is only printed.
            App.getEventBus().unregister(this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Cancelling here also hides the offer card for the rest of the screen's life.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fallback is used only when the patient's balance is exactly 0. It parses the stored
        // WalletBalance string, default "0". The new balance takes effect at the next refreshCart.
        walletBalance = ApplicationValues.currentPatient.getWallet();
        if (walletBalance == 0) {
            walletBalance = Double.parseDouble(SharedPrefApp.getString2(this, "WalletBalance", "0"));
        }
        // Shows the progress dialog only when the stored labPaymentTempStatus flag is set.
        showPendingProgress();
        // Registered after the pending progress dialog is shown, so a sticky result can close it.
        try {
            App.getEventBus().register(this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpToolBar() {
        // The back button lookup is checked for null because the included toolbar layout may not
        // contain it.
        if (binding.toolbarLayout.getRoot().findViewById(R.id.backButton) != null) {
            binding.toolbarLayout.getRoot().findViewById(R.id.backButton).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });
        }
        binding.toolbarLayout.pincodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens first. The event that follows reads cart.getActualTotal and is
                // dropped, with the exception logged, if the cart has not loaded.
                showPincodeDialog();
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_icon", ApplicationValues.currentPatient.getId(),
                            ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            "", "", String.valueOf(cart.getActualTotal()),
                            payableAmount.toString(), "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        binding.toolbarLayout.titleText.setText(getResources().getString(R.string.my_cart));
        // String concatenation turns a null pinCode into the text null.
        binding.toolbarLayout.pincodeText.setText("" + pinCode);
    }

    private void fetchCart() {
        // The spinner is hidden again in onNext, onError3 and onComplete, so any way the request
        // ends clears it.
        binding.mainProgress.setVisibility(View.VISIBLE);
        MyCartRequestBodyModel model = new MyCartRequestBodyModel();
        model.setCity(city);
        model.setGoldCustomer(GoldUserTypeController.isGold());
        model.setPinCode(pinCode);
        model.setUser(ApplicationValues.currentPatient.getId());
        model.setConsultationId(consultationId);
        // The prescription id is the content message's server id, or an empty string when no
        // message was passed.
        model.setPrescriptionId(contentMessage != null ? contentMessage.getServerMessageId() : "");
        String[] emptyArray = new String[0];
        // The request always carries an array of names, empty when the intent had none.
        model.setItemNames(testNames != null ? testNames.toArray(emptyArray) : emptyArray);
        // Recommendation is only ever set to true here. When the flag is off, the model keeps its
        // own default.
        if (GlobalExperimentController.isRxRecommendationFlowEnabled()) {
            model.setRecommendation(true);
        }
        LabsApiClient.createCart2(model, new APIClient.ReactiveErrorNetWorkResponse<MyCartResponseModel>() {
            @Override
            public void onSubscribe(DisposableObserver observer) {

            }

            @Override
            public void onNext(MyCartResponseModel response) {
                binding.mainProgress.setVisibility(View.GONE);
                if (response != null) {
                    // success must be 1 and data present. Otherwise the server's error text is
                    // toasted if present; a failed response with no error text shows nothing and
                    // keeps the pay button disabled.
                    if (response.getSuccess() == 1 && response.getData() != null) {
                        cart = response.getData();
                        refreshCart();
                    } else if (response.error != null) {
                        Toast.makeText(LabsRxCartV2Activity.this, response.error, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError3(RetrofitException e) {
                // Network errors only hide the spinner. No message appears and the pay button
                // stays disabled.
                binding.mainProgress.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                binding.mainProgress.setVisibility(View.GONE);
            }
        });
    }

    private Bundle buildPaymentBundle() {
        // Reads PaymentDataHolder's singleton, so it must be called after startPayment has built
        // the holder for this payment.
        Bundle paymentBundle = new Bundle();
        if (PaymentDataHolder.getInstance() != null) {
            paymentBundle.putString("SAVE_ORIGINAL_AMOUNT", PaymentDataHolder.getInstance().getOriginalAmount());
            paymentBundle.putDouble("SAVE_AMOUNT", PaymentDataHolder.getInstance().getAmount());
            paymentBundle.putString("SAVE_NET_PAID_AMOUNT", PaymentDataHolder.getInstance().getNetPaidAmount());
            paymentBundle.putString("SAVE_DISCOUNTED_AMOUNT", PaymentDataHolder.getInstance().getDiscountedAmount());
            paymentBundle.putString("SAVE_WALLET_AMOUNT", PaymentDataHolder.getInstance().getWalletAmount());
            paymentBundle.putString("SAVE_CASHBACK_AMOUNT", PaymentDataHolder.getInstance().getCashbackAmount());
            paymentBundle.putString("SAVE_DISCOUNT_PERCENT", PaymentDataHolder.getInstance().getDiscountPercent());
            paymentBundle.putString("SAVE_CONSULT_ID", PaymentDataHolder.getInstance().getConsultId());
            paymentBundle.putString("SAVE_CONTENT_ID", PaymentDataHolder.getInstance().getContentId());
            paymentBundle.putString("SAVE_PACKAGE_DESC", PaymentDataHolder.getInstance().getpackageDesc());
            paymentBundle.putString("SAVE_PACKAGE_ID", PaymentDataHolder.getInstance().getPackageId());
            paymentBundle.putString("SAVE_PACKAGE_NAME", PaymentDataHolder.getInstance().getPackageName());
            paymentBundle.putString("SAVE_PACKAGE_TYPE", PaymentDataHolder.getInstance().getPackageType());
            // getPaymentType().name() assumes the holder's payment type is set, which startPayment
            // always does before this call.
            paymentBundle.putString("SAVE_PAYMENT_TYPE", PaymentDataHolder.getInstance().getPaymentType().name());
            paymentBundle.putString("SAVE_COUPON_AMOUNT", PaymentDataHolder.getInstance().getCouponAmount());
        }
        return paymentBundle;
    }

    private void startPayment() {
        // Clears the lab-store flag so downstream screens treat this payment as the prescription
        // cart flow.
        LabsHealthPackageDataHolder.getInstance().setLabStoreFlow(false);
        PaymentDataHolder.PaymentType paymentType = null;
        String packageName = "";
        String packageType = "";
        String packageId = "";
        // A cart with gold in it is paid as a fixed combo package. Otherwise the tests are paid as
        // a non-consult payment named after the joined test names.
        if (packageFlow) {
            paymentType = PaymentDataHolder.PaymentType.PACKAGE;
            try {
                packageId = "5006";
                packageName = "Labs and gold combo package";
                packageType = "labsPackage";
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
                return;
            }
        } else {
            // For example, ["CBC","TSH"] gives the package name "CBC,TSH".
            packageName = testNames != null ? joinTestNames(testNames) : "";
            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
            try {
                packageType = "labs";
                packageId = "";
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
                return;
            }
        }
        try {

            //All Payable amount will be passed
            payableAmount = Utilities.roundToDecimals(payableAmount, 2);
            walletDeduction = Utilities.roundToDecimals(walletDeduction, 2);
            SharedPrefApp.saveDefaultString("PackageName", packageName);
            // For example, originalAmount 800 with an 80 coupon gives 720. Without an applied
            // coupon it stays 800.
            Double discountedAmount = couponApplied ? originalAmount - couponAmount : originalAmount;
            discountedAmount = Utilities.roundToDecimals(discountedAmount, 2);
            // The payment holder is built before the bundle because buildPaymentBundle reads these
            // values back out of it.
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(String.valueOf(originalAmount))
                    .setAmount(payableAmount)
                    .setNetPaidAmount(String.valueOf(payableAmount))
                    .setDiscountedAmount(String.valueOf(discountedAmount))
                    .setWalletAmount(useWallet ? String.valueOf(walletDeduction) : "0")
                    .setCashbackAmount("0")
                    .setDiscountPercent(String.valueOf(discountPercent))
                    .setConsultId(consultationId)
                    .setContentId(contentMessage != null ? contentMessage.getServerMessageId() : "")
                    .setPaymentType(paymentType)
                    .setPackageName(packageName)
                    .setPackageType(packageType)
                    .setPackageId(packageId)
                    .setCouponAmount(String.valueOf(Utilities.roundToDecimals(couponAmount, 2)))
                    .build("LabsRxCartV2Activity");
            // The pincode is saved for later screens, including any value accepted through the
            // pincode dialog.
            SharedPrefApp.saveString(this, "LabsPincode", pinCode);
            List<LabPatientDetails> patientList = new ArrayList<>();
            // Before the first refresh, patientDetails is null and the list is sent empty.
            if (patientDetails != null) {
                patientList.add(patientDetails);
            }
            Bundle paymentBundle = buildPaymentBundle();
            new LabsDataHolder.LabsDataBuilder()
                    .setTopic(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "")
                    .setOrderId(0L)
                    .setLeadid(0L)
                    .setPaymentId(0L)
                    .setTestname("Book a Lab Test")
                    .setCount(1)
                    .setDoctorId(contentMessage != null ? contentMessage.getDoctorId() : "0")
                    .setPincode(pinCode)
                    .setLabsType(LabsDataHolder.LabsType.RX)
                    .setPatientDetails(patientList)
                    .setWalletApplied(useWallet)
                    .setFailedMessage(failureMessage)
                    .setSuccessMessage(successMessage)
                    .setPaymentBundle(paymentBundle)
                    .build("LabsRxCartV2Activity");
            // In the experiment, payment goes through patient details first, with the coupon code.
            // Otherwise the payment screen opens directly.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                AddPatientDetailsActivity.launchWithCoupon(this, LabsDataHolder.ModifyType.ADD, 0, couponCode);
            } else {
                // The two launches differ only in the second-to-last flag, which is false when
                // nothing remains to pay after wallet and discounts.
                if (payableAmount <= 0) {
                    PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", "Book a Lab Test", contentMessage != null ? contentMessage.getDoctorId() : "0", "LabsRxCartV2Activity", false, false, true);
                } else {
                    PaymentActivityUtil.launchPayment(this, couponCode, "Pay Now", "Book a Lab Test", contentMessage != null ? contentMessage.getDoctorId() : "0", "LabsRxCartV2Activity", false, true, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    private void checkPincode(String pincode) {
        binding.mainProgress.setVisibility(View.VISIBLE);
        // Integer.parseInt needs digits only. The dialog enables save only when the text is
        // exactly 6 characters long.
        APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), "LabsRxCartV2Activity", new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {

            @Override
            public void onSubscribe(DisposableObserver observer) {

            }

            @Override
            public void onNext(PincodeResultModel res) {
                binding.mainProgress.setVisibility(View.GONE);
                // Only a success value of 1 updates pinCode and the toolbar. Any other response
                // just hides the spinner. The cart is not fetched again for the new pincode.
                if (res != null && res.getSuccess() == 1) {
                    try {
                        EventReporterUtilities.reportBookingEvent("Rx_pincode_pop_manual", ApplicationValues.currentPatient.getId(),
                                ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                                GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                                "", pinCode, "Yes", "", "", "", "", "", "", "", "", "", "", "", "",
                                "", "", "", "", "", "", "");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    pincodeServiceable = true;
                    binding.toolbarLayout.pincodeText.setText("" + pincode);
                    pinCode = pincode;
                }
            }


            @Override
            public void onError3(RetrofitException e) {
                binding.mainProgress.setVisibility(View.GONE);
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_pop_manual", ApplicationValues.currentPatient.getId(),
                            ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            pinCode, "No", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "");
                } catch (Exception ex) {
                    Lg.logException(ex);
                }
                // A network error is treated as non-serviceable, and the dialog there lets the
                // user enter another pincode.
                showNonServiceableDialog();
            }

            @Override
            public void onComplete() {
                binding.mainProgress.setVisibility(View.GONE);
            }
        });
    }

    private void checkEmptyCart() {
        // Only a loaded cart whose details list is present and empty counts as empty. A null list
        // does not trigger a back press.
        if (cart != null && cart.getCartDetails() != null && cart.getCartDetails().size() == 0) {
            // onBackPressed may show the back offer sheet instead of closing, under the same
            // conditions as a user's back press.
            onBackPressed();
        }
    }

    private void showPincodeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_pincode_layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final CustomSexyEditText pincodeEdit = (CustomSexyEditText) dialog.findViewById(R.id.edit_pincode);
        pincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The save button is enabled only at exactly 6 characters. Any other length
                // disables it again.
                if (pincodeEdit.getText().toString().length() == 6) {
                    dialog.findViewById(R.id.save).setEnabled(true);
                } else {
                    dialog.findViewById(R.id.save).setEnabled(false);
                }
            }
        });
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pincode = pincodeEdit.getText().toString();
                // Connectivity is checked with the application context. When offline, a snackbar
                // appears on the activity's parent layout.
                if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                    checkPincode(pincode);
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.parent_layout), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.error_red));
                    snackbar.show();
                }
                // The event is reported and the dialog closed whether or not the check ran.
                LabsEvents.reportClassEventWithExtra("save_pincode", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", pincode, NewLabsMyCartActivity.class);
                dialog.dismiss();
            }
        });
        // The see_pincode_popup event below is reported even when the dialog is not shown.
        if (!isFinishing())
            dialog.show();
        LabsEvents.reportClassEvent("see_pincode_popup", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", getClass());
    }

    private void showNonServiceableDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        dialog.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh pincode dialog before dismissing this one, so the user can retry
                // at once.
                showPincodeDialog();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_manual_cancel", ApplicationValues.currentPatient.getId(),
                            ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                } catch (Exception e) {
                    Lg.logException(e);
                }
                // Cancelling leaves pinCode unchanged.
                dialog.dismiss();
            }
        });
        if (!isFinishing())
            dialog.show();
    }

    private void confirmTestRemoval(final String id, final String name) {
        Dialog deleteDialog = new BaseDefaultDialog(this, getString(R.string.delete_test), getString(R.string.are_you_sure_to_delete, name), new IBaseDialogActionClick() {
            @Override
            public void onPositiveClick() {
                reportCartEvent("confirm_test_removalpi", name);
                // Removal only starts from the positive button. Cancelling or dismissing, which
                // setCancelable allows, leaves the cart as is.
                deleteCartItem(id);
            }

            @Override
            public void onNegativeClick() {
                reportCartEvent("cancel_test_removal", name);
            }
        });
        deleteDialog.setCancelable(true);
        if (!isFinishing()) {
            deleteDialog.show();
        }
    }

    /**
     * The adapter's item id is sent as the order id. On status 1 the response replaces the whole
     * cart and all amounts are recomputed; errors show a message and the list stays as it was.
     */
    private void deleteCartItem(String orderId) {
        DeleteCartTestItemRequestModel model = new DeleteCartTestItemRequestModel();
        // The cart is non-null here because rows, and so removal clicks, exist only after a loaded
        // cart was set on the adapter.
        model.setCartId(cart.getCartId());
        model.setItemId(orderId);
        model.setUser(ApplicationValues.currentPatient.getId());
        APIClient.deleteTestFromCart2(model, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            @Override
            public void onSubscribe(DisposableObserver observer) {
            }

            @Override
            public void onNext(MyCartModel res) {
                if (res != null && res.getSuccess() == 1) {
                    cart = res;
                    // refreshCart runs before the empty check, so the list and amounts reflect the
                    // removal even when the screen then leaves.
                    refreshCart();
                    checkEmptyCart();
                }
            }

            @Override
            public void onError3(RetrofitException e) {
                // Only network errors show a toast. A response without success 1 is ignored
                // silently.
                Toast.makeText(LabsRxCartV2Activity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Central recompute, run after every cart, coupon or wallet change. Example: actual total 1000
     * and discounted total 800 give cartTotal 1000, discountAmount 200 and
     * originalAmount 800. With a 300 wallet the deduction is 300. refreshPriceSummary then sets
     * payable = 1000 + 0 - 300 - 200 - 0 = 500. payableAmount is written three times, and the
     * value from refreshPriceSummary is the one shown and paid.
     */
    private void refreshCart() {
        try {
            // Covers wallet toggles and coupon results that arrive before the cart has loaded.
            if (cart == null) {
                return;
            }
            // Patient details are rebuilt first because the cart supplies the fallback name,
            // gender, age and relation.
            fillPatientDetails();
            cartTotal = Utilities.roundToDecimals(Double.valueOf(cart.getActualTotal()), 2);
            payableAmount = Utilities.roundToDecimals(Double.valueOf(cart.getCartDiscountedTotal()) - couponAmount, 2);
            // The discount is the gap between the actual and discounted totals. For example, 1000
            // and 800 give 200.
            discountAmount = Utilities.roundToDecimals(cartTotal - cart.getCartDiscountedTotal(), 2);
            serviceCharge = Double.valueOf(0);
            // Recomputed on every refresh so it follows the current cart after test removal.
            originalAmount = Utilities.roundToDecimals(cartTotal + serviceCharge - discountAmount, 2);
            // With an applied coupon the wallet can cover at most what remains after it. For
            // example, originalAmount 800 and coupon 80 give a cap of 720, and a 1000 balance then
            // deducts 720.
            Double walletDeductAmt = (couponApplied && couponAmount > 0) ? originalAmount - couponAmount : originalAmount;
            // A balance equal to the cap takes the else branch, which gives the same amount.
            if (walletBalance > walletDeductAmt) {
                walletDeduction = walletDeductAmt;
            } else {
                walletDeduction = walletBalance;
            }
            updateWalletDisplay();
            // A gold customer's cart counts as fully covered. Gold added to the cart switches
            // payment to the package flow.
            if (cart.isGoldCustomer()) {
                fullyCovered = true;
                packageFlow = false;
            } else if (cart.isGoldInCart()) {
                fullyCovered = false;
                packageFlow = true;
            } else {
                fullyCovered = false;
                packageFlow = false;
            }
            setCartItems(cart.getCartDetails());
            updateSummaryViews();
            // The pay button is enabled only once the whole recompute has finished.
            binding.payNowText.setEnabled(true);
        } catch (Exception e) {
            Lg.logException(e);
            Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
            // Any exception in the recompute shows an error and closes the screen rather than
            // leaving stale amounts.
            finish();
        }
    }

    private void setCartItems(List<CartDetailsModel> cartDetailsList) {
        try {
            // The shared list is cleared and refilled in place, and a new adapter is set on every
            // refresh. A null list throws at addAll, which is logged and leaves the item count
            // unchanged.
            cartDetails.clear();
            cartDetails.addAll(cartDetailsList);
            cartItemCount = cartDetails.size();
            cartAdapter = new CartTestsListAdapter(cartDetails, this, this);
            binding.labTestList.setAdapter(cartAdapter);
            // Both support messages are rebuilt from the same rows, so they always list the
            // current cart.
            buildSuccessMessage(cartDetails, null);
            buildFailureMessage(cartDetails, null);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void updateSummaryViews() {
        try {
            if (GlobalExperimentController.isQuateVioCashEnabled()) {
                binding.quateVioCashRelative.setVisibility(View.VISIBLE);
            } else {
                binding.quateVioCashRelative.setVisibility(View.GONE);
            }
            // The pickup charge is always shown as 0, which matches serviceCharge being reset to 0
            // in refreshCart.
            binding.pickupChargeAmount.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(0));
            binding.totalPrice.setText("  " + Utilities.getCurrencySymbol(this) + " " + cartTotal);
            binding.discountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + discountAmount);
            binding.discountPrice.setText("- " + Utilities.getCurrencySymbol(this) + " " + discountAmount);
            binding.goldDiscountRelative.setVisibility(View.GONE);
            // Runs last, so its payable value is the one the screen shows.
            refreshPriceSummary();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void refreshPriceSummary() {
        try {
            // For example, discount 200 and coupon 80 give total savings of 280.
            totalSavings = discountAmount + couponAmount;
            totalSavings = Utilities.roundToDecimals(totalSavings, 2);
            // With a coupon, for example 1000 + 0 - 300 wallet - 200 discount - 80 coupon gives
            // 420. The wallet term counts only while useWallet is on.
            payableAmount = cartTotal + serviceCharge - (useWallet ? walletDeduction : 0) - discountAmount - couponAmount;
            payableAmount = Utilities.roundToDecimals(payableAmount, 2);
            binding.netPayableAmount.setText("  " + Utilities.getCurrencySymbol(this) + " " + payableAmount);
            binding.totalSavings.setText(getString(R.string.saving_on_booking, Utilities.getCurrencySymbol(this) + " " + totalSavings));
        } catch (Exception e) {
            Lg.logException(e);
            Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
        }

    }


    private void updateWalletDisplay() {
        // The wallet row shows the rounded deduction only while the wallet is on, and 0 otherwise.
        if (useWallet) {
            try {
                binding.quateVioCashText.setText("- " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(Utilities.roundToDecimals(walletDeduction, 2)));
            } catch (Exception e) {
                Lg.logException(e);
            }
            payableAmount = Double.valueOf(cart.getCartDiscountedTotal()) - walletDeduction;
        } else {
            try {
                binding.quateVioCashText.setText("  " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(0));
            } catch (Exception e) {
                Lg.logException(e);
            }
            payableAmount = Double.valueOf(cart.getCartDiscountedTotal());
        }
    }

    private void stopTimer() {
        // The card is hidden before the null check, so a call with no timer still hides it. This
        // runs from onPause, onDestroy and the timer's own onFinish.
        binding.exclusiveOfferCard.setVisibility(View.GONE);
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (final Exception e) {
            Lg.logException(e);
        }
    }

    private void buildSuccessMessage(List<CartDetailsModel> cartDetails, List<Object> packageItemsList) {
        try {
            // The message starts from a header string and gets one line per cart item with its
            // description and discounted price.
            successMessage = getString(R.string.lab_success_message_part1);
            Double total = 0.0;
            StringBuilder successMsgBuilder = new StringBuilder();
            for (CartDetailsModel cartItem : cartDetails) {
                successMsgBuilder.append("\n").append(cartItem.getItemDescription()).append(" ,Price Rs.").append(String.valueOf(cartItem.getItemDiscountedPrice()));
                // For example, items at 300 and 500 give a total of 800, printed as "Rs.800.0"
                // because total is a Double.
                total += cartItem.getItemDiscountedPrice();
            }
            successMessage = successMessage + successMsgBuilder.toString();
            try {
                // The footer with the total and the remote-config agent number is added only when
                // the price label is not already in the text.
                if (!successMessage.contains(getString(R.string.lab_success_message_price))) {
                    String messageEnd = "\n\n" + getString(R.string.lab_success_message_price) + ": " + "Rs." + total + getString(R.string.lab_payment_failiure_message_to_support_part2) + (" ") + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER);
                    successMessage = successMessage + messageEnd;
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void buildFailureMessage(List<CartDetailsModel> cartDetails, List<Object> packageItemsList) {
        try {
            // Built like the success message, with the failure header and failure price label. The
            // same support footer string ends both.
            failureMessage = getString(R.string.lab_payment_failiure_message_to_support_part1);
            Double total = 0.0;
            StringBuilder failureMsgBuilder = new StringBuilder();
            for (CartDetailsModel cartItem : cartDetails) {
                failureMsgBuilder.append("\n").append(cartItem.getItemDescription()).append(" ,Price Rs.").append(String.valueOf(cartItem.getItemDiscountedPrice()));
                total += cartItem.getItemDiscountedPrice();
            }
            failureMessage = failureMessage + failureMsgBuilder.toString();
            try {
                // The agent number comes from remote config each time, so it follows the current
                // config value.
                if (!failureMessage.contains(getString(R.string.lab_failed_message_price))) {
                    String messageEnd = "\n\n" + getString(R.string.lab_failed_message_price) + ": " + "Rs." + total + getString(R.string.lab_payment_failiure_message_to_support_part2) + (" ") + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER);
                    failureMessage = failureMessage + messageEnd;
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void fillPatientDetails() {
        patientDetails = new LabPatientDetails();
        // Intent values win when non-empty. Otherwise the cart's values are used. The relation
        // always comes from the cart.
        if (!TextUtils.isEmpty(patientName)) {
            patientDetails.setName(patientName);
        } else {
            patientDetails.setName(cart.getPatientName());
        }
        patientDetails.setRelation(cart.getRelation());
        if (!TextUtils.isEmpty(patientGender)) {
            patientDetails.setGender(patientGender);
        } else {
            patientDetails.setGender(cart.getGender());
        }
        if (!TextUtils.isEmpty(patientAge)) {
            // Ages longer than 3 characters keep only the first space-separated token, so "32
            // years" becomes "32". The field itself is overwritten, so later refreshes see "32".
            if (patientAge.length() > 3) {
                try {
                    patientAge = patientAge.split(" ")[0];
                    patientDetails.setAge(patientAge);
                } catch (Exception e) {
                    Lg.logException(e);
                    patientDetails.setAge(String.valueOf(cart.getAge()));
                }
            } else {
                patientDetails.setAge(patientAge);
            }
        } else {
            patientDetails.setAge(String.valueOf(cart.getAge()));
        }
    }

    private void showPendingProgress() {
        // The flag lives in default shared preferences. It is cleared before the dialog is shown,
        // so one stored flag gives one progress dialog.
        if (SharedPrefApp.getDefaultBoolean("labPaymentTempStatus", false)) {
            try {
                if (isFinishing()) {
                    return;
                }
                // It is cleared only when the activity is not finishing. A finishing activity
                // leaves the flag for the next resume.
                SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                progressDialog = new CustomProgressDialog(this);
                progressDialog.show();
            } catch (final Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    private void applyCouponSuccess(String code) {
        // The flag is set before refreshCart so the wallet cap there subtracts the coupon.
        couponApplied = true;
        binding.couponDiscountAmount.setText("- " + Utilities.getCurrencySymbol(this) + " " + String.valueOf(couponAmount));
        binding.couponCodeText.setText(code);
        binding.couponClosedButton.setVisibility(View.GONE);
        binding.couponOpenedLayout.setVisibility(View.GONE);
        binding.couponAppliedRelative.setVisibility(View.VISIBLE);
        couponCode = code;
        // The recompute subtracts couponAmount from the payable total and updates the savings.
        refreshCart();
    }

    private void removeCoupon() {
        // Every coupon field is reset before refreshCart, so the wallet cap and payable total go
        // back to the values without a coupon.
        discountPercent = 0.0;
        couponApplied = false;
        binding.couponCodeText.setText("");
        // Clearing the text fires the watcher, which relabels the apply button as cancel for the
        // next time the field opens.
        binding.couponEditText.getText().clear();
        binding.couponClosedButton.setVisibility(View.VISIBLE);
        binding.couponOpenedLayout.setVisibility(View.GONE);
        binding.couponAppliedRelative.setVisibility(View.GONE);
        LabsEvents.reportClassEvent("remove_applied_coupon", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", LabsRxCartV2Activity.class);
        couponAmount = 0.0;
        couponCode = "";
        refreshCart();
    }

    private void reportCartEvent(String action, String testName) {
        try {
            // Any exception in reporting is logged so a removal click still proceeds.
            LabsEvents.reportClassEventWithExtra(action, consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", testName, NewLabsMyCartActivity.class);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Joins names with commas and no trailing comma. For example, ["CBC","TSH"] gives "CBC,TSH",
     * and an empty list gives an empty string. A null element would be written as the text null.
     */
    public static String joinTestNames(ArrayList<String> testNames) {
        String joinedTestNames = "";
        if (testNames.size() > 0) {
            StringBuilder testNamesBuilder = new StringBuilder();
            for (String testName : testNames) {
                testNamesBuilder.append(testName).append(",");
            }
            if (testNamesBuilder.length() > 0) {
                testNamesBuilder.deleteCharAt(testNamesBuilder.length() - 1);
                joinedTestNames = testNamesBuilder.toString();
            }
        }
        return joinedTestNames;
    }

    /**
     * An inner class so its callbacks can reach the binding and stopTimer.
     */
    public class CDTimer extends CountDownTimer {

        public CDTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            stopTimer();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shifted by a fixed 1800000 ms before formatting.
            millisUntilFinished = millisUntilFinished - 1800000;
            try {
                // SimpleDateFormat treats the adjusted value as an instant and prints its minute
                // and second fields in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                binding.savingsLabel.setText(simpleDateFormat.format(millisUntilFinished) + " Mins");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }
    }
}
