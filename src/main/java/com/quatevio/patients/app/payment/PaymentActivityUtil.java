package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.payment.fragments.AddNewCardFragment;
import com.quatevio.patients.app.payment.fragments.PaymentOptionsFragment;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.constants.IntentConstants;

/**
 * The payment screen. Every "pay" button of the app (price cards, gold store, lab and medicine
 * carts, chat, deep links) calls one of the static launch methods: they keep what the caller
 * passed in the static fields below, which the payment fragments, presenters and jobs read, and
 * start this activity. It shows the payment details first (PayDetailsFragment), which then asks for
 * the payment options (PayOptionsFragment through showWalletScreen); a medicine cart, whose details
 * are the cart's, opens on its payment options (PaymentOptionsFragment, also the options step of
 * PaymentDetailsFragmentNewFlow through showPaymentOptions). The card form of the options step comes last.
 */
public class PaymentActivityUtil extends BaseActivity implements PayDetailsFragment.OnToolbarDecisionMade,
        PayOptionsFragment.OnFragmentInteractionListener, PaymentModesFragment.OnFragmentInteractionListener,
        PaymentOptionsFragment.OnFragmentInteractionListener {

    private static final String TAG = "PaymentActivityUtil";
    private static final String EXTRA_BUTTON_TEXT = "titleText";
    private static final String EXTRA_CONSULT = "is_consult";
    private static final String EXTRA_PARTIAL_PAYMENT = "extra_show_partial_payment";
    private static final String EXTRA_CART = "extra_cart_data";
    private static final String STATE_ORDER_ID = "state_order_id";
    private static final String STATE_TITLE = "state_title";
    private static final String STATE_TOPIC = "state_topic";
    private static final String STATE_DOCTOR_ID = "state_doctor_id";
    private static final String STATE_COUPON = "state_coupon";
    private static final String STATE_SOURCE = "state_source";
    private static final String STATE_PRICING = "state_pricing";

    public static final int paymentRequestCode = 1101;
    public static final int payuRequestCode = 1102;
    public static final int epayRequestCode = 1103;
    public static final int allBanksRequestCode = 1104;
    public static final int paymentResultCode = 1105;

    // what the caller passed
    public static String couponCode = "";
    public static String titleText = "";
    public static String topic = "";
    public static String myDoctorId = "";
    public static String source = "";
    public static String pricingOptionsJson = "";

    // the same values under the names that the payment steps read them by
    public static String couponValidity = "";
    public static String promoCode = "";
    public static String defaultCouponCode = "";
    public static String autoApplyCouponCode = "";
    public static String patientId = "";
    public static String customerEmail = "";

    // the order of the running payment
    public static String orderId = "";
    public static String transactionId = "";
    public static String lastTransactionId = "";
    public static String paymentToken = "";
    public static String paymentSessionId = "";
    public static String payLaterId = "";

    // coupon state
    public static String couponType = "";
    public static String couponStatus = "";
    public static String couponNote = "";
    public static String couponRequestId = "";
    public static String appliedCouponCode = "";
    public static String appliedCoupon = "";
    public static String lastErrorMessage = "";
    public static boolean discountFetched = false;

    // payment state
    public static String paymentMethod = "";
    public static String paymentMode = "";
    public static String selectedPaymentMethod = "";
    public static boolean paymentInProgress = false;
    public static boolean isPaymentInProgress = false;
    public static boolean paymentStarted = false;
    public static boolean isConsultStartPending = false;

    private int containerId;
    private ProgressBar loader;

    public static void startPaymentActivity(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        open(activity, couponCode, buttonText, topic, doctorId, source, isConsult, false, false, null, false, "");
    }

    public static void startPaymentActivity(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, boolean isLabs) {
        open(activity, couponCode, buttonText, topic, doctorId, source, isConsult, false, isLabs, null, false, "");
    }

    public static void startPaymentActivity(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        open(activity, couponCode, buttonText, topic, doctorId, source, isConsult, false, false, null, false, pricingOptions);
    }

    public static void launchPayment(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void launchPayment(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void launchPayment(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, boolean isCod, boolean isLabs) {
        open(activity, couponCode, buttonText, topic, doctorId, source, isConsult, isCod, isLabs, null, false, "");
    }

    public static void startPayment(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void startPayment(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void startPayment(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, boolean isCod, boolean isLabs) {
        launchPayment(activity, couponCode, buttonText, topic, doctorId, source, isConsult, isCod, isLabs);
    }

    public static void openPaymentScreen(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void openPaymentScreen(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void openPaymentScreen(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, CartModel cartModel, boolean isMedTab) {
        open(activity, couponCode, buttonText, topic, doctorId, source, isConsult, false, false, cartModel, isMedTab, "");
    }

    public static void launchPaymentScreen(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, String price, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void openPayment(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void openPaymentActivity(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void openPaymentActivity(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, boolean isCod, boolean isLabs) {
        launchPayment(activity, couponCode, buttonText, topic, doctorId, source, isConsult, isCod, isLabs);
    }

    public static void launchPaymentActivity(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void startPaymentFlow(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void launchPrePayment(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, boolean isCod, boolean isLabs) {
        launchPayment(activity, couponCode, buttonText, topic, doctorId, source, isConsult, isCod, isLabs);
    }

    public static void launchPaymentWithCod(Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult, boolean isCod) {
        launchPayment(activity, couponCode, buttonText, topic, doctorId, source, isConsult, isCod, true);
    }

    public static void openPaymentOptions(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void startPaymentWithPricing(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    public static void startPaymentWithPricingOptions(String pricingOptions, Activity activity, String couponCode, String buttonText, String topic, String doctorId, String source, boolean isConsult) {
        startPaymentActivity(pricingOptions, activity, couponCode, buttonText, topic, doctorId, source, isConsult);
    }

    /**
     * Starts a new payment: the caller's values go into the fields that the payment steps read,
     * the payment gets its order id, and what an earlier payment left there is cleared.
     */
    protected static void keepPaymentValues(String coupon, String buttonText, String paymentTopic, String doctorId, String sourceScreen, String pricingOptions) {
        couponCode = promoCode = appliedCouponCode = coupon != null ? coupon : "";
        titleText = buttonText != null ? buttonText : "";
        topic = couponValidity = paymentTopic != null ? paymentTopic : "";
        myDoctorId = doctorId != null ? doctorId : "";
        source = sourceScreen != null ? sourceScreen : "";
        pricingOptionsJson = pricingOptions != null ? pricingOptions : "";
        try {
            patientId = ApplicationValues.currentPatient.getPatId();
            customerEmail = ApplicationValues.currentPatient.getEmail();
        } catch (Exception e) {
            Lg.logException(e);
        }
        // a new order, made the way the options step makes the next one after a failed attempt
        orderId = PaymentUtils.generateTransactionId(consultId(), topic, source);
        transactionId = "";
        couponType = "";
        discountFetched = false;
        lastErrorMessage = "";
        paymentInProgress = isPaymentInProgress = paymentStarted = false;
    }

    /**
     * Keeps the caller's values for the payment steps and opens the payment screen. A coupon the
     * caller passes is applied by the details step.
     */
    private static void open(Activity activity, String coupon, String buttonText, String paymentTopic, String doctorId, String sourceScreen,
                             boolean isConsult, boolean isCod, boolean isLabs, CartModel cartModel, boolean isMedTab, String pricingOptions) {
        keepPaymentValues(coupon, buttonText, paymentTopic, doctorId, sourceScreen, pricingOptions);
        Intent intent = new Intent(activity, PaymentActivityUtil.class);
        intent.putExtra(IntentConstants.DOCTOR_ID, myDoctorId);
        intent.putExtra(IntentConstants.TOPIC, topic);
        intent.putExtra(IntentConstants.SOURCE, source);
        intent.putExtra("coupon", couponCode);
        intent.putExtra(EXTRA_BUTTON_TEXT, titleText);
        intent.putExtra(EXTRA_CONSULT, isConsult);
        intent.putExtra(EXTRA_PARTIAL_PAYMENT, isCod);
        intent.putExtra(IntentConstants.extraIsLabs, isLabs);
        intent.putExtra(IntentConstants.extraIsMedTab, isMedTab);
        intent.putExtra(EXTRA_CART, cartModel);
        activity.startActivityForResult(intent, paymentRequestCode);
    }

    /**
     * The amount a coupon takes off: its percent of the original amount, capped at the coupon's
     * maximum when that is positive. A percent or original amount that is not a number throws.
     */
    public static double cappedCouponAmount(String discountPercent, double maximum) {
        double amount = (Double.parseDouble(discountPercent) * Double.parseDouble(PaymentDataHolder.getInstance().getOriginalAmount())) / 100;
        if (maximum > 0 && amount > maximum) {
            amount = maximum;
        }
        return amount;
    }

    public static void logPaymentEvent(String eventType, String element, String info) {
        logPaymentEvent(eventType, element, info, topic);
    }

    public static void logPaymentEvent(String eventType, String element, String info, String paymentTopic) {
        try {
            EventReporterUtilities.reportEvent(eventType, info, element, paymentTopic);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void logPaymentAttempt(String eventType, String element, String info, String paymentTopic) {
        logPaymentEvent(eventType, element, info, paymentTopic);
    }

    public static void logPaymentEventWithParams(String eventType, String element, String info) {
        logPaymentEvent(eventType, element, info, topic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only after the process was killed, which leaves the fields empty; a screen rotated keeps them as they are.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ORDER_ID) && TextUtils.isEmpty(orderId)) {
            orderId = savedInstanceState.getString(STATE_ORDER_ID, "");
            titleText = savedInstanceState.getString(STATE_TITLE, "");
            topic = couponValidity = savedInstanceState.getString(STATE_TOPIC, "");
            myDoctorId = savedInstanceState.getString(STATE_DOCTOR_ID, "");
            couponCode = promoCode = appliedCouponCode = savedInstanceState.getString(STATE_COUPON, "");
            source = savedInstanceState.getString(STATE_SOURCE, "");
            pricingOptionsJson = savedInstanceState.getString(STATE_PRICING, "");
        }
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loader = new ProgressBar(this);
        loader.setVisibility(View.GONE);
        FrameLayout.LayoutParams loaderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loaderParams.gravity = android.view.Gravity.CENTER;
        root.addView(loader, loaderParams);
        setContentView(root);
        setTitle(titleText);
        if (savedInstanceState == null) {
            Fragment details;
            if (getIntent().getParcelableExtra(EXTRA_CART) != null) {
                details = paymentOptions();
            } else {
                details = new PayDetailsFragment();
                details.setArguments(getIntent().getExtras());
            }
            getSupportFragmentManager().beginTransaction().replace(containerId, details).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ORDER_ID, orderId);
        outState.putString(STATE_TITLE, titleText);
        outState.putString(STATE_TOPIC, topic);
        outState.putString(STATE_DOCTOR_ID, myDoctorId);
        outState.putString(STATE_COUPON, couponCode);
        outState.putString(STATE_SOURCE, source);
        outState.putString(STATE_PRICING, pricingOptionsJson);
    }

    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private static String consultId() {
        return PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getConsultId() : "";
    }

    /**
     * The options step of PayDetailsFragment.
     */
    public void showWalletScreen() {
        showStep(PayOptionsFragment.newInstance(orderId, titleText, consultId(), topic, getIntent().getBooleanExtra(EXTRA_CONSULT, false)));
    }

    /**
     * The options step of PaymentDetailsFragmentNewFlow.
     */
    public void showPaymentOptions() {
        showStep(paymentOptions());
    }

    private Fragment paymentOptions() {
        return PaymentOptionsFragment.Companion.newInstance(orderId, titleText, consultId(), topic, myDoctorId, couponCode,
                false, getIntent().getBooleanExtra(IntentConstants.extraIsLabs, false),
                (CartModel) getIntent().getParcelableExtra(EXTRA_CART), getIntent().getBooleanExtra(IntentConstants.extraIsMedTab, false));
    }

    /**
     * The card form, once the card details are valid.
     */
    public void onCardDetailsValidated() {
        showStep(AddNewCardFragment.Companion.newInstance(getIntent().getBooleanExtra(IntentConstants.extraIsMedTab, false)));
    }

    public void onCardPaymentEventReceived() {
        hideLoader();
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void showLoader() {
        loader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }

    public void startPaymentLoader() {
        showLoader();
    }

    public void showPaymentLoader() {
        showLoader();
    }

    public void hidePaymentLoader() {
        hideLoader();
    }

    public void hideActivityLoader() {
        hideLoader();
    }

    public void prepareForPayment() {
        paymentStarted = true;
        showLoader();
    }

    public void onPaymentLaunch() {
        paymentInProgress = isPaymentInProgress = true;
    }

    public void showActivityFailure() {
        hideLoader();
        paymentInProgress = isPaymentInProgress = false;
    }

    @Override
    public void showDoctorInfo(Doctor doctor, String topic) {
        if (getSupportActionBar() != null && doctor != null) {
            getSupportActionBar().setSubtitle(doctor.getName());
        }
    }

    @Override
    public void showGoldBanner(boolean decision) {
    }

    @Override
    public void onPaymentScreenDismiss() {
        finish();
    }

    @Override
    public void onAllBanksClicked() {
        startActivityForResult(new Intent(this, AllBanksListActivity.class), allBanksRequestCode);
    }
}
