/*
 * Runs the first payment screen: it collects and checks the patient's name, email and mobile
 * number, applies a coupon and wallet cash to the price, and then either records a zero-amount
 * payment, opens the wallet screen (India) or opens Razorpay Checkout. onCreateView picks one of
 * two layouts from profile completeness and the parity of the patient id, then wires listeners,
 * prefills the form and, on the new layout, starts GoldUpsellViewController. That controller
 * fetches upsell cards and a discount, and rewrites the shared PaymentDataHolder when a card is
 * chosen. Coupon, doctor-profile and wallet results arrive as EventBus events between onStart and
 * onStop, and each ends in refreshPayableAmounts, which turns coupon and wallet into the payable
 * amount and writes it back to the holder. Many amounts pass through static fields of
 * PaymentActivityUtil (couponCode, couponType, lastErrorMessage), so their order of writes
 * matters.
 */
package com.quatevio.patients.app.payment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldUpsellModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.gold.view.CouponSuggestionsBottomSheet;
import com.quatevio.patients.app.goldstorenewmvvm.view.adapter.GoldUpsellAdapter;
import com.quatevio.patients.app.goldstorenewmvvm.viewmodel.GoldStoreNewViewModel;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.MiscHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.jobs.events.DoctorProfileEvent;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.payment.controller.PayDetailsFragRemoteConfigController;
import com.quatevio.patients.app.payment.controller.PayLaterFirstPaymentScreenController;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.goldupsell.GoldUpsellCardModel;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EmailValidator;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.ToolTipUtil;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.gson.Gson;
import com.razorpay.Checkout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment details screen: collects the patient details, applies coupons and wallet cash,
 * shows the gold upsell cards and starts the payment.
 */
public class PayDetailsFragment extends Fragment {
    /**
     * Currency shown by Razorpay Checkout. onCreateView resets it to "INR" and
     * loadCurrencyForCountry overwrites it only when the remote config has a match. It is static,
     * so every instance of this fragment shares it.
     */
    public static String currencyCode;
    /**
     * Reset to 1.0 in onCreateView. None of the shown conversions read it; the checkout amount
     * uses fixed factors instead.
     */
    public static double currencyRate;
    /**
     * Static and shared across instances. Each onCreateView replaces it, and applyCoupon shows it,
     * while onApplyCouponEvents and the pay click dismiss it under the same pay-later condition. A
     * static dialog keeps the last created activity reachable until the next onCreateView replaces
     * it.
     */
    public static CustomProgressDialog progressDialog;

    /**
     * Set by bindActivity when the context passed to onAttach is an Activity. dpToPx reads it
     * first, before getActivity().
     */
    Activity attachedActivity;
    /**
     * The holder as read once in onCreateView. switchToSilver, switchToGold and applyCardPricing
     * take wallet, cashback, ids and package fields from it, while the current net paid amount and
     * parent consultation id are read again through PaymentDataHolder.getInstance().
     */
    PaymentDataHolder paymentData;
    /**
     * The view that starts payment: payClickListener is attached to it, and the wallet event
     * shakes it.
     */
    CustomSexyTextView proceedText;
    CustomSexyButton enterCouponButton;
    /**
     * The gold card from the upsell fetch. switchToGold and the coupon and wallet banners read its
     * discounted amount, so they need a fetch to have completed first.
     */
    GoldUpsellCardModel goldUpsellCard;
    /**
     * Null when the host activity does not implement OnToolbarDecisionMade; every use checks for
     * null first.
     */
    OnToolbarDecisionMade toolbarListener;
    ScrollView scrollView;
    /**
     * Layout chosen when the profile is incomplete or the odd/even top-section config is not
     * positive. The next field is the layout for the opposite case.
     */
    int layoutPayDetails = R.layout.fragment_pay_details;
    int layoutPayDetailsNew = R.layout.fragment_pay_details_new;

    /**
     * These ButterKnife fields belong to the silver/gold block of the new layout. ButterKnife.bind
     * runs only when onCreateView inflates layoutPayDetailsNew, so on the old layout they stay
     * null and only the new-layout path may touch them.
     */
    @BindView(R.id.ic_check_silver)
    AppCompatImageView ic_check_silver;
    @BindView(R.id.ic_gold_check)
    AppCompatImageView ic_gold_check;
    @BindView(R.id.img_savings)
    AppCompatImageView img_savings;
    @BindView(R.id.layout_gold)
    LinearLayout layout_gold;
    @BindView(R.id.layout_silver)
    LinearLayout layout_silver;
    @BindView(R.id.rv_benefit_list)
    RecyclerView rv_benefit_list;
    @BindView(R.id.txt_benefits)
    CustomSexyTextView txt_benefits;
    @BindView(R.id.txt_gold)
    CustomSexyTextView txt_gold;
    @BindView(R.id.txt_gold_duration)
    CustomSexyTextView txt_gold_duration;
    @BindView(R.id.txt_gold_price_discounted)
    CustomSexyTextView txt_gold_price_discounted;
    @BindView(R.id.txt_gold_price_original)
    CustomSexyTextView txt_gold_price_original;
    @BindView(R.id.txt_header)
    CustomSexyTextView txt_header;
    @BindView(R.id.txt_silver)
    CustomSexyTextView txt_silver;
    @BindView(R.id.txt_silver_duration)
    CustomSexyTextView txt_silver_duration;
    @BindView(R.id.txt_silver_price_discouted)
    CustomSexyTextView txt_silver_price_discouted;
    @BindView(R.id.txt_silver_price_original)
    CustomSexyTextView txt_silver_price_original;
    @BindView(R.id.txt_subtext)
    CustomSexyTextView txt_subtext;

    /**
     * Doctor id from the arguments or, when absent, from the stored consultation for the current
     * consult id (see onCreate). The doctor top sections use it to look up or fetch the doctor.
     */
    private String doctorServerId;
    private String topic;
    private String sourceScreen;
    private Doctor doctor;
    /**
     * Last value passed to setTopSectionType. onDoctorProfileEvent reuses it, so a doctor fetched
     * later is drawn in the same style (1 or 7) that requested it.
     */
    private int topSectionType;
    private Consultation consultation;
    /**
     * Type of the last upsell card the user chose, for example "SINGLE_CONSULT_CARD". Together
     * with the pay-later check it decides whether the progress dialog is shown or dismissed.
     */
    private String upsellType;
    private OnFragmentInteractionListener fragmentListener;
    /**
     * Coupon suggestion sheet. onApplyCouponEvents shows it after a failed coupon on special
     * screens, and reads its selected code on success.
     */
    private CouponSuggestionsBottomSheet couponSheet;
    private GoldUpsellAdapter benefitsAdapter;
    /**
     * Activity captured in onCreateView. Toasts and the finish after a free payment use it instead
     * of calling getActivity() again.
     */
    private Activity liveActivity;
    /**
     * Payment countdown started by setupTimer. onDestroy cancels it and reports the exit event.
     */
    private CountDownTimer countDownTimer;

    private CustomSexyEditText nameInput;
    private CustomSexyEditText emailInput;
    private CustomSexyEditText dummyInput;
    private CustomSexyEditText promoCodeInput;
    private TextView mobileInput;
    private TextView appliedCouponText;
    private TextView quatevioCashText;
    private TextView originalAmountText;
    private TextView discountPriceText;
    private LinearLayout timerLayout;
    private TextView walletApplicableText;
    private TextView timerText;
    /**
     * Despite its name, this button applies the coupon: onCreateView gives it applyCouponListener.
     * It starts disabled and the promo-code watcher enables it only while the code field has text.
     */
    private Button proceedButton;
    private ImageView couponUnselectIcon;
    private ProgressBar quatevioCashProgress;
    private TextView cancelCouponText;
    private TextView cashbackText;
    private LinearLayout cashbackLayout;
    private LinearLayout topSectionLayout;
    private LinearLayout topSectionPraisedLayout;
    private LinearLayout socialProofLayout;
    private LinearLayout satisfiedLayout;
    private LinearLayout formLayout;
    private View goldUpsellLayout;
    private RelativeLayout doctorLayout;
    private RelativeLayout doctorIllusionLayout;
    private RelativeLayout noCodeLayout;
    private CustomSexyTextView topSectionText;
    private ImageView goldBannerImage;
    private ImageView topSectionImage;
    private View goldCardView;
    private ImageView topSectionPraisedImage;
    private View individualCardView;
    private ImageView checkboxImage;
    private View upsellFinalLayout;
    private ImageView quatevioCheckImage;
    private AppCompatImageView individualRadio;
    private AppCompatImageView goldRadio;
    private TextView goldTitle;
    private TextView goldSubtitle;
    private TextView indiTitle;
    private TextView indiSubtitle;
    private LinearLayout appliedCodeLayout;
    private TextView goldOriginalAmountText;
    private LinearLayout couponCodeLayout;
    private TextView goldDiscountedAmountText;
    private LinearLayout appliedCouponLayout;
    private TextView indiOriginalAmountText;
    private LinearLayout partialCodLayout;
    private TextView indiDiscountedAmountText;
    private CustomSexyTextView netAmountText;
    private TextView goldUpsellFinalText;
    private CustomSexyTextView couponCodeText;
    private TextView amountText;
    private CustomSexyTextView couponAmountText;
    private TextView goldRefundBanner;
    private CustomSexyTextView socialProofText;
    private TextView goldRefundAmountText;
    private CustomSexyTextView payNowAmountText;
    private CustomSexyTextView codAmountText;

    /**
     * Amount paid up front in partial payment mode: 200 minus the wallet share, or 100 when the
     * wallet covers at least 100 (see applyWalletLimit). It becomes the payable amount only when
     * partialPaymentMode is on.
     */
    private double upsellPrice = 0.0;
    /**
     * In partial mode, the part left for cash on delivery: the coupon-adjusted price minus 200,
     * shown in codAmountText.
     */
    private double savingsAmount = 0.0;
    /**
     * Whether wallet cash is deducted. The field starts false, onResume sets it true, and the
     * wallet check images toggle it.
     */
    public boolean useWallet = false;
    /**
     * Despite the name, this is the amount left to pay after the wallet deduction, not the wallet
     * balance. It is shown as the net amount and written to the holder as the payable amount
     * outside partial mode.
     */
    Double walletAmount = 0.0;
    /**
     * Rupee value of the applied coupon, subtracted from the base price in refreshPayableAmounts.
     * resetCoupon and onCardSelected set it back to 0.
     */
    Double couponAmount = 0.0;
    /**
     * Wallet cash actually used for this payment, capped by the price or the prescription rule. It
     * is negative when the patient's wallet balance is negative, which makes the payable amount
     * larger.
     */
    Double walletDeduction = 0.0;
    boolean couponApplied = false;
    /**
     * Minimum gap between two accepted pay taps once the details have passed validation. For
     * example, taps at 0 ms and 1,500 ms submit only once.
     */
    final int debounceMillis = 2000;
    /**
     * Set at the start of every submitDetails call, so failed validations also restart the
     * debounce window.
     */
    private long lastClickMillis = 0L;
    /**
     * Result of the last submitDetails validation. While false, the debounce is skipped so the
     * user can retry at once after fixing a field.
     */
    boolean detailsValid = true;
    /**
     * Set once the details pass validation, and reset by onStart. While it is set, wallet balance
     * events no longer shake the pay button or recompute amounts.
     */
    private boolean detailsSubmitted = false;
    /**
     * True when onCreateView inflated the new layout. It switches on the top section, the gold
     * upsell, the wallet checkbox and the different wallet-image visibility.
     */
    private boolean newLayoutUsed = false;
    /**
     * The "coupon" argument, stored as the text "true" or "false" by newInstance. isDiscountedFlow
     * treats only "true" as the discounted flow, in which the coupon row is hidden and the
     * discounted amount is the base price.
     */
    private String couponFlag = null;
    /**
     * Prescription amount from the arguments. When the wallet banner is on, it caps how much
     * wallet cash may be used.
     */
    private int rxAmount = 0;
    /**
     * Discount from the arguments. It is subtracted from rxAmount to get the wallet cap; for
     * example rxAmount 300 and discount 50 allow at most 250 of wallet cash.
     */
    private double discount = 0.0;
    private boolean showWalletBanner = false;
    /**
     * Random 10-character prefix plus the creation time, built in onCreateView. Every timer event
     * name carries it so that one screen visit can be told apart from another.
     */
    private String timerSessionId = "";
    /**
     * Argument that asks for the countdown. setupTimer also needs the remote timer experiment and
     * a real consult id.
     */
    private boolean showTimer = false;
    /**
     * Partial payment mode: the wallet is limited by applyWalletLimit, a fixed 200 is charged now
     * and the rest is shown as cash on delivery. bindViews also swaps the coupon row for the
     * partial row.
     */
    private boolean partialPaymentMode = false;
    /**
     * Which of the silver and gold options is selected in the new layout. switchToSilver and
     * switchToGold act only when it actually changes, so a repeated tap does nothing.
     */
    private boolean silverSelected = true;

    /**
     * Quote templates; each %s takes the doctor's name. showDoctorTopSection picks one index and
     * uses the same index in testimonialNames, so both arrays must keep the same length and order.
     */
    private String[] testimonials = new String[]{
            "\"I recommend CareLink happily. The doctor was friendly and patient. Thanks %s\"",
            "\"Thanks a lot %s. You understood my problem and helped me! \"",
            "\"Very satisfied with consultation with %s. Listened without hurry and gave correct medicines.\"",
            "\"Thanks %s. You are friendly and caring. Really appreciate it!\"",
            "\"Am grateful to you %s. I had been stressed for a while, but you have really helped! \"",
            "\"Very good doctor. Good, solid, deep medical knowledge. Kind also. Thanks %s\"",
            "\"Had met many doctors had not recovered. Followed doctor advise. Feel much better. Thanks %s. \"",
            "\"Had been quite stressed for many days. Will follow treatment given by %s\"",
            "\"Nice doctor. Doesn’t give unnecessary medicines. Good advise. Thanks %s\"",
            "\"Good diagnosis. Have followed advise and have been improving. Thanks %s\""
    };

    /**
     * Author labels, paired by index with testimonials. showDoctorTopSection bolds the label by
     * searching for its text in the finished string.
     */
    private String[] testimonialNames = new String[]{
            "Nisha ****",
            "Varun *******",
            "Lata ***",
            "Kavya ****",
            "Rohan ********",
            "Pooja ****",
            "Deepa ********",
            "Mohan ******",
            "Arjun *****",
            "Nikhil *****",
    };

    /**
     * Counts for the "friends" top section (case 6): even patient ids get 3 or 5 and odd ids get 4
     * or 6. Both arrays must keep two entries because the index comes from nextInt(2).
     */
    private int[] evenActiveFriends = new int[]{3,5};
    private int[] oddActiveFriends = new int[]{4,6};

    /**
     * Handler for the coupon apply button. It toggles the soft keyboard and then calls
     * applyCoupon; a failure to reach the input service is only logged, and the coupon is still
     * applied.
     */
    View.OnClickListener applyCouponListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }catch (Exception e){
                e.printStackTrace();
            }

            applyCoupon();
        }
    };

    View.OnClickListener cancelCouponListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetCoupon();
        }
    };

    /**
     * Handler for the pay action. It dismisses any coupon dialog, clears the coupon type, logs the
     * tap, and calls submitDetails unless the debounce blocks it.
     */
    View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Same condition as in applyCoupon and onApplyCouponEvents: the dialog is used
                // unless this is a pay-later first payment with the single-consult card chosen. If
                // the three places stop matching, the dialog can stay on screen or be dismissed
                // before it was shown.
                if (!PayLaterFirstPaymentScreenController.isPayLaterFirstPayment(consultation) || upsellType == null || !upsellType.equalsIgnoreCase("SINGLE_CONSULT_CARD")) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            // The selected card type is cleared here, so a coupon result that arrives after this
            // tap is filtered against an empty type in onApplyCouponEvents.
            PaymentActivityUtil.couponType = "";

            try {
                ApxorEvents.getInstance().trackEvent(new Event.Builder().
                        setEventType("PaymentDetailsScreenProceed").addParameter("topic", PaymentActivityUtil.topic)
                        .addParameter("source", PaymentActivityUtil.source)
                        .addParameter("language", LocaleHelper.getLanguage2(ApplicationValues.appContext)).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            long currentTimestamp = System.currentTimeMillis();
            if(PayDetailsFragRemoteConfigController.isTimerExperimentEnabled()) {
                EventReporterUtilities.reportEvent("timerStopOnClickPay" + "-" + timerSessionId, paymentData.getConsultId(), "" + currentTimestamp, PayDetailsFragment.class.getName());
            }
            // Debounce repeated taps once the details were valid
            if (detailsValid) {
                // Example: lastClickMillis = 10,000 and the tap comes at 11,500, a 1,500 ms gap,
                // so it is ignored; a tap at 12,100 gives 2,100 ms and submits. The comparison is
                // strict, so a gap of exactly 2,000 ms is still ignored.
                if (currentTimestamp - lastClickMillis > debounceMillis) {
                    submitDetails(getActivity());
                }
            } else {
                submitDetails(getActivity());
            }
        }
    };

    /**
     * Toggles wallet use from the cash check image and recomputes. When turning it off, the "Rs"
     * texts are written first as a fallback; in India refreshPayableAmounts rewrites both texts
     * right after with the rupee symbol.
     */
    View.OnClickListener walletToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!useWallet) {
                quatevioCheckImage.setImageResource(R.drawable.ic_select_address);
                useWallet = true;
                refreshPayableAmounts();
            } else {
                quatevioCheckImage.setImageResource(R.drawable.ic_select_address_default);
                quatevioCashText.setText("Rs. -00");
                netAmountText.setText("Rs "+Utilities.roundToDecimals(
                        Double.valueOf(PaymentDataHolder.getInstance().getAmount()),2));
                useWallet = false;
                refreshPayableAmounts();
            }
        }
    };

    public PayDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Called from both onAttach overloads. It keeps the context when it is an Activity and takes
     * the host as toolbar listener when it implements OnToolbarDecisionMade. It returns early when
     * getActivity() is still null, which leaves the listener unset.
     */
    private void bindActivity(Context context){
        try {
            if (context instanceof Activity) {
                attachedActivity = (Activity) context;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        if(getActivity()==null)
            return;
        try {
            // A host that does not implement the interface throws ClassCastException here. The
            // exception is swallowed, so the listener stays null and every caller checks for null.
            toolbarListener = (OnToolbarDecisionMade) getActivity();
        } catch (ClassCastException e){
            // the hosting activity does not listen for toolbar decisions
        }
    }

    private void applyCoupon() {
        // A code made only of spaces counts as empty and ends with a toast. If promoCodeInput is
        // null, this check is skipped.
        if (promoCodeInput != null && promoCodeInput.getText().toString().replace(" ", "").equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), R.string.str_error_promo_code, Toast.LENGTH_SHORT).show();
            return;
        }
        // Outside India, the code typed here is not copied, so the request carries whatever
        // PaymentActivityUtil.couponCode already holds, for example a code set by a card
        // selection.
        if (Utilities.isIndiaCountry()) {
            PaymentActivityUtil.couponCode = promoCodeInput.getText().toString();
        }
        Coupon coupon = new Coupon();
        coupon.setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount());
        coupon.setDescription(PaymentActivityUtil.orderId);
        // The coupon type sent to the server depends on whether the stored consultation for this
        // consult id, with the current package name, counts as a non-consult package.
        if (Utilities.isNonConsultPackage(ConsultationDatabaseManager.getInstance()
                        .getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId()),
                PaymentDataHolder.getInstance().getPackageName())) {
            coupon.setType("nonConsult");
        } else {
            coupon.setType("consult");
        }
        coupon.setPatientId(ApplicationValues.currentPatient.getPatId());
        coupon.setTopic(PaymentActivityUtil.topic);
        if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().getPackageId() != null) {
            coupon.setPackageId(PaymentDataHolder.getInstance().getPackageId());
        }
        coupon.setConsultId(PaymentDataHolder.getInstance().getConsultId());
        coupon.setCouponCode(PaymentActivityUtil.couponCode);
        coupon.setCouponType(PaymentActivityUtil.couponType);
        // Runs before the progress dialog and the request. When it matches, it clears the code and
        // the field, marks the coupon box in error, shows a tooltip and resets the coupon, so no
        // network call is made. Package id, code and experiment must all match; any failure inside
        // is logged and the normal path continues.
        try {
            // First30 is not allowed on the 5002 and 5006 packages
            if (!TextUtils.isEmpty(coupon.getPackageId())
                    && (coupon.getPackageId().trim().equalsIgnoreCase("5002") || coupon.getPackageId().trim().equalsIgnoreCase("5006"))
                    && !TextUtils.isEmpty(coupon.getCouponCode()) && coupon.getCouponCode().equalsIgnoreCase("First30")
                    && DAExperimentController.iBelongToExperiment(DAExperimentController.CSAT_FIRST30_COUPON_BUGFIX_v2_4_05)) {
                PaymentActivityUtil.couponCode = "";
                promoCodeInput.setText("");
                noCodeLayout.setBackground(ContextCompat.getDrawable(ApplicationValues.appContext, R.drawable.bg_edit_text_error_sexy));
                ToolTipUtil.getInstance().showTooltip(noCodeLayout.getContext(), "Coupon not applicable\n", noCodeLayout, ViewTooltip.Position.BOTTOM);
                resetCoupon();
                return;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        // The dialog is skipped when the single-consult card is selected on a pay-later first
        // payment, matching the dismiss checks elsewhere.
        if (!PayLaterFirstPaymentScreenController.isPayLaterFirstPayment(consultation) || upsellType == null
                || !upsellType.equalsIgnoreCase("SINGLE_CONSULT_CARD")) {
            progressDialog.setMessage(getString(R.string.dialog_apply_coupon_text));
            progressDialog.show();
        }
        // Nothing here waits for the reply. onApplyCouponEvents handles ApplyCouponEvent,
        // dismisses this dialog and updates the price.
        RestAPIUtilsV2.applyCoupon(coupon);
        try {
            // A null sourceScreen throws here; the catch keeps topic unchanged. When the source is
            // the gold store, the topic is replaced with "Gold Store" for the events below, and
            // the change persists for later events from this instance.
            if (sourceScreen.equalsIgnoreCase(GoldStoreActivity.class.getSimpleName())) {
                topic = "Gold Store";
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        PaymentActivityUtil.logPaymentEvent("paymentAttempt", "couponCode",
                "consult:" + PaymentDataHolder.getInstance().getConsultId(), topic);
        try {
            PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic,
                    "" + PaymentDataHolder.getInstance().getAmount(), "PROMO_CODE");
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * A profile is complete only when the name is present, the email is valid, the age is not null
     * and the phone number is neither "NA" nor "null". onCreateView uses the result to choose
     * between the two layouts.
     */
    private boolean isProfileComplete() {
        boolean profileComplete = false;
        try {
            // The literal texts "NA" and "null" (any case) count as missing, in the same way as a
            // real null.
            boolean detailsPresent = ApplicationValues.currentPatient.getName() != null
                    && !ApplicationValues.currentPatient.getName().equalsIgnoreCase("NA")
                    && !ApplicationValues.currentPatient.getName().equalsIgnoreCase("null");
            if (ApplicationValues.currentPatient.getEmail() == null || ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("NA")
                    || ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null")
                    || !EmailValidator.isValid(ApplicationValues.currentPatient.getEmail())) {
                detailsPresent = false;
            }
            // A null phone number throws here, which the catch turns into false. A missing age
            // alone also leaves the profile incomplete, even with a valid name and email.
            if (ApplicationValues.currentPatient.getAge() != null && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("NA")
                    && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("null")) {
                profileComplete = detailsPresent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileComplete;
    }

    /**
     * Draws the doctor part of the top section for the two doctor styles. Type 1 either shows the
     * fixed illusion layout or hands the doctor to the toolbar. Type 7 builds a random testimonial
     * naming the doctor. Any other type does nothing.
     */
    private void showDoctorTopSection(Doctor doctor,int typeOfOperation)
    {
        try {
            if (typeOfOperation == 1) {
                // For a consultation that DoctorProfileController marks eligible, the doctor card
                // is replaced by the illusion layout. Otherwise the host toolbar shows the doctor,
                // and if the host is not a listener nothing is drawn.
                if (DoctorProfileController.isConsultationEligible(consultation)){
                    doctorLayout.setVisibility(View.GONE);
                    doctorIllusionLayout.setVisibility(View.VISIBLE);
                }else {
                    if (toolbarListener != null){
                        toolbarListener.showDoctorInfo(doctor,topic);
                    }
                }
            } else if (typeOfOperation == 7) {

                String drName = doctor.getName();
                Random r = new Random();
                // nextInt(10) gives 0..9, one index for both arrays. For example, 4 pairs the
                // fifth quote with the fifth author label.
                int number = r.nextInt(10);
                topSectionText.setText(String.format(testimonials[number],drName)+ " - "+testimonialNames[number]);
                topSectionText.setTextColor(Color.parseColor("#505b86"));
                SpannableString styledText = new SpannableString(topSectionText.getText().toString());
                // The bold span covers the first occurrence of the author label in the final text.
                // If the doctor's name contained the same text, the span would land there instead.
                styledText.setSpan(new StyleSpan(Typeface.BOLD), styledText.toString().indexOf(testimonialNames[number]), styledText.toString().indexOf(testimonialNames[number])+testimonialNames[number].length(), 0);
                topSectionText.setText(styledText);
                topSectionImage.setImageResource(R.drawable.ic_testimonial_payment);
                topSectionLayout.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_purple);
                topSectionLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast to the UI thread through getActivity(), so callers need not be on the main
     * thread. If the fragment is detached, the call fails and is only logged.
     */
    public void showOfferInfoToast(final String message) {
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(liveActivity,message, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            Lg.logException(e);
        }
    }

    /**
     * Finds every view by id in whichever layout was inflated. Several ids exist in only one of
     * the two layouts, so some fields may be null, and the checks below guard those. It must run
     * before any method that touches these fields.
     */
    void bindViews(View view){
        scrollView = (ScrollView)view.findViewById(R.id.svLayout);
        goldRefundAmountText = (TextView) view.findViewById(R.id.goldRefundAmount);
        goldRefundBanner = (TextView)view.findViewById(R.id.goldRefundBanner);
        cashbackLayout = (LinearLayout) view.findViewById(R.id.payment_cash_back);
        individualRadio = (AppCompatImageView) view.findViewById(R.id.indiRadioButton);
        goldRadio = (AppCompatImageView) view.findViewById(R.id.goldRadioButton);
        goldTitle = (TextView) view.findViewById(R.id.goldTitle);
        goldSubtitle = (TextView) view.findViewById(R.id.goldSubtitle);
        indiTitle = view.findViewById(R.id.indiTitle);
        indiSubtitle = view.findViewById(R.id.indiSubTitle);
        goldOriginalAmountText = view.findViewById(R.id.goldOriginalAmount);
        goldDiscountedAmountText = view.findViewById(R.id.goldDiscountedAmount);
        indiOriginalAmountText = view.findViewById(R.id.indiOriginalAmount);
        indiDiscountedAmountText = view.findViewById(R.id.indiDiscountedAmount);
        goldCardView = view.findViewById(R.id.card_gold);

        // The gold card is shown only for India; other countries never see it, and
        // animateUpsellCards keeps the same rule.
        if( goldCardView != null )
        {
            if(!Utilities.isIndiaCountry()) {
                goldCardView.setVisibility(View.GONE);
            }
            else {
                goldCardView.setVisibility(View.VISIBLE);
            }
        }
        individualCardView = view.findViewById(R.id.card_individual);
        goldUpsellFinalText = view.findViewById(R.id.goldUpsellFinalTextView);
        upsellFinalLayout = view.findViewById(R.id.goldUpsellFinal);
        amountText = view.findViewById(R.id.txt_amount);
        netAmountText = view.findViewById(R.id.txtpaymentnetamount);
        cancelCouponText = (TextView) view.findViewById(R.id.txt_cancel_coupon);
        proceedButton = (Button)view.findViewById(R.id.btn_pay);
        proceedText = (CustomSexyTextView) view.findViewById(R.id.btn_proceed);
        formLayout = (LinearLayout)view.findViewById(R.id.li_form);
        nameInput = (CustomSexyEditText) view.findViewById(R.id.paydetailsName);
        dummyInput = (CustomSexyEditText) view.findViewById(R.id.dummy);
        emailInput = (CustomSexyEditText) view.findViewById(R.id.payDetailsEmail);
        mobileInput = (TextView) view.findViewById(R.id.paydetailsMobile);
        noCodeLayout = (RelativeLayout) view.findViewById(R.id.rl_no_code);
        appliedCodeLayout = (LinearLayout) view.findViewById(R.id.rl_applied_code);
        appliedCouponText = (TextView) view.findViewById(R.id.txt_applied);
        quatevioCashText = (TextView) view.findViewById(R.id.txt_quatevio_cash) ;
        walletApplicableText = (TextView) view.findViewById(R.id.tv_wallet_applicable) ;
        payNowAmountText = view.findViewById(R.id.txt_pay_now_amount);
        codAmountText = view.findViewById(R.id.txt_cod_amount);
        originalAmountText = (TextView) view.findViewById(R.id.txt_original_amount);
        discountPriceText = (TextView) view.findViewById(R.id.txt_discount_price);
        cashbackText = (TextView)view.findViewById(R.id.txt_earn_cashback);
        quatevioCheckImage = (ImageView)view.findViewById(R.id.img_quatevio_checked);
        quatevioCashProgress = (ProgressBar)view.findViewById(R.id.progress_docsappcash);
        couponCodeLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_code);
        partialCodLayout = (LinearLayout) view.findViewById(R.id.ll_partial_cod);
        appliedCouponLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_applied);
        couponUnselectIcon = (ImageView)view.findViewById(R.id.coupon_unselect);
        couponCodeText = (CustomSexyTextView) view.findViewById(R.id.txt_coupon_code);
        enterCouponButton = (CustomSexyButton) view.findViewById(R.id.enter_coupon_code);
        couponAmountText = (CustomSexyTextView) view.findViewById(R.id.txt_coupon_amount);
        checkboxImage = (ImageView)view.findViewById(R.id.checkbox_select);
        promoCodeInput = (CustomSexyEditText) view.findViewById(R.id.txtPromoCode);
        satisfiedLayout = (LinearLayout)view.findViewById(R.id.linear_payment_satisfied);
        socialProofLayout = (LinearLayout)view.findViewById(R.id.linear_social_proof_banner);
        socialProofText = (CustomSexyTextView)view.findViewById(R.id.txt_ask_query_social_proof);
        doctorLayout = (RelativeLayout)view.findViewById(R.id.layout_payment_dr);
        doctorIllusionLayout = (RelativeLayout)view.findViewById(R.id.layout_payment_dr_illusion);
        topSectionLayout = (LinearLayout)view.findViewById(R.id.linear_payment_top_section);
        topSectionPraisedLayout = (LinearLayout)view.findViewById(R.id.linear_payment_top_section_praised_info);
        topSectionImage = (ImageView)view.findViewById(R.id.img_top_section);
        topSectionPraisedImage = (ImageView)view.findViewById(R.id.img_top_section_praised);
        topSectionText = (CustomSexyTextView)view.findViewById(R.id.text_top_section);
        goldBannerImage = view.findViewById(R.id.gold_in_pay);
        goldUpsellLayout = view.findViewById(R.id.layout_gold_upsell);
        // In the discounted flow (couponFlag "true") the coupon entry row is hidden, because the
        // price is already discounted.
        if (couponCodeLayout!=null && couponFlag!= null) {
            if (!TextUtils.isEmpty(couponFlag) && couponFlag.equalsIgnoreCase("true")) {
                couponCodeLayout.setVisibility(View.GONE);
            }
        }
        if(cashbackLayout!=null) {
            if(!Utilities.isIndiaCountry()) {
                cashbackLayout.setVisibility(View.GONE);
            }
            else {
                cashbackLayout.setVisibility(View.VISIBLE);
            }
        }
        // The wallet banner is only ever switched on here; a false flag leaves the layout default
        // as it is.
        if(showWalletBanner && walletApplicableText!=null) {
            walletApplicableText.setVisibility(View.VISIBLE);
        }
        // Partial mode replaces the coupon row with the partial cash-on-delivery row, so no coupon
        // can be entered in that mode. Both views must exist for the swap to run.
        if(partialPaymentMode){
            if( partialCodLayout != null && couponCodeLayout !=null){
                partialCodLayout.setVisibility(View.VISIBLE);
                couponCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads a remote-config JSON array of objects with "countryId" and "currencyCode". The first
     * entry whose id matches (any case) sets the static currencyCode. With no match, or with
     * invalid JSON, the value set in onCreateView stays.
     */
    private void loadCurrencyForCountry(String countryId) {
        String jsonStr = ApplicationValues.remoteConfig.getString("SHOW_INTERNATIONAL_DATA");
        try {
            JSONArray jsonarray = new JSONArray(jsonStr);
            for (int i = 0;i < jsonarray.length();i++) {
                JSONObject currencydata = (JSONObject) jsonarray.get(i);

                String currencycountryid = (String) currencydata.get("countryId");
                // Entries with an empty id are skipped, so an empty countryId argument cannot
                // match them.
                if (!currencycountryid.isEmpty() && countryId.equalsIgnoreCase(currencycountryid)) {
                    currencyCode = (String) currencydata.get("currencyCode");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the remote-config JSON object and takes its "odd" or "even" boolean by user parity. A
     * missing key, an invalid JSON text or any other exception leaves the result false, so the
     * banner stays hidden.
     */
    private boolean isGoldBannerEnabled() {
        boolean goldBannerEnabled = false;
        try {
            if(Utilities.isOddUser()){
                JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_STORE_DETAILS_IN_PRICE_V83"));
                goldBannerEnabled = jsonObject.getBoolean("odd");
            }else {
                JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_STORE_DETAILS_IN_PRICE_V83"));
                goldBannerEnabled = jsonObject.getBoolean("even");
            }
        }catch (Exception e){
            //Banner will not be shown if there is an error
        }
        return goldBannerEnabled;
    }

    // Partial payment: of the 200 paid up front, at most 100 is taken from the wallet
    private void applyWalletLimit(Double wallet, Double originalAmount){
        // Worked cases with a coupon-adjusted price of 400: wallet 150 takes 100, so 100 is paid
        // now and 300 is left; wallet 60 takes all 60, so 140 is paid now and 340 is left; no
        // wallet or wallet off gives 200 now and 400 left. A wallet at or above 100 always takes
        // exactly 100.
        if(wallet > 0 && useWallet && originalAmount > 0){
            if(wallet>=100){
                upsellPrice = 100;
                walletAmount = originalAmount - 100;
                walletDeduction = upsellPrice;
            }else {
                walletDeduction = wallet;
                upsellPrice = 200 - wallet;
                walletAmount = originalAmount - walletDeduction;
            }

        } else {
            walletAmount = originalAmount;
            upsellPrice = 200;
        }
    }

    /**
     * Converts density independent pixels (dp) to pixels (px) based on the device's screen density.
     *
     * @param dp The size in density-independent pixels (dp) to convert.
     * @return The corresponding size in pixels (px), or dp itself if the density is unavailable.
     */
    private int dpToPx(int dp) {
        // Density comes from the attached activity, then getActivity(), then the fragment's own
        // resources. Any exception returns dp unscaled.
        float density;
        try {
            if (attachedActivity != null && attachedActivity.getResources() != null) {
                density = attachedActivity.getResources().getDisplayMetrics().density;
            } else if (getActivity() != null && getActivity().getResources() != null) {
                density = getActivity().getResources().getDisplayMetrics().density;
            } else {
                density = getResources().getDisplayMetrics().density;
            }
        } catch (Exception e) {
            Lg.logException(e);
            return dp;
        }
        // Rounds half up: 6 dp at density 2.75 gives 16.5 + 0.5 = 17.0, so 17 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the Indian Rupee symbol (₹) as a string.
     * If the activity is available, it attempts to retrieve the symbol from resources.
     *
     * @return The Indian Rupee symbol as a string.
     */
    private String getRupeeSymbol() {
        // The resource value replaces the literal only while the fragment has an activity; on
        // failure the literal is kept.
        String rupeeSymbol = "₹";
        try {
            if (getActivity() != null) {
                rupeeSymbol = getActivity().getResources().getString(R.string.icon_rupee);
            }
        } catch (Exception e) {
            Lg.logException(e);
            rupeeSymbol = "₹";
        }
        return rupeeSymbol;
    }

    /**
     * Selects the silver option in the new layout: it swaps the checks, backgrounds and benefit
     * grid to silver, picks the silver coupon code and rebuilds the payment data from the values
     * read in onCreateView. It then refreshes the texts and the payable amount. Tapping silver
     * again while silver is selected does nothing.
     */
    private void switchToSilver(GoldUpsellModel goldUpsellModel,View view){

        if(!silverSelected){
            EventReporterUtilities.postEventAsync(new Event("switchToSilver", "PayDetailsFragment", "", "", topic, PaymentDataHolder.getInstance().getConsultId()));
            ic_check_silver.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_check_green));
            ic_gold_check.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_check_grey));
            layout_silver.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_rounded_corner_light_green_fill_8_dp));
            layout_gold.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_grey_border_rectangle_shape_sexy));
            silverSelected = true;
            txt_benefits.setText("Benefits of Silver");
            txt_benefits.setTypeface(Typeface.DEFAULT_BOLD);
            // A new adapter on a three-column grid is built on every switch rather than reusing
            // the old one.
            benefitsAdapter = new GoldUpsellAdapter(getActivity(), goldUpsellModel.getSilverbenefitsList());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
            rv_benefit_list.setLayoutManager(gridLayoutManager);
            rv_benefit_list.setAdapter(benefitsAdapter);
            benefitsAdapter.notifyDataSetChanged();
            txt_header.setText(goldUpsellModel.getSilverheader());
            txt_subtext.setText(goldUpsellModel.getSilversubtext());
            img_savings.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_silver_coin));
            // Set before refreshAmountTexts, which re-applies a non-empty code in India outside
            // the discounted flow, so switching options also sends this coupon again.
            PaymentActivityUtil.couponCode = GoldDataSourceController.getCouponValue("coupon_code_silver");
            try {
                // Takes the original and the amount from paymentData's discounted amount, and the
                // discounted and net paid amounts from the current holder's net paid amount. A
                // null current coupon amount is stored as "0". Any failure while building is
                // logged, and the refresh still runs on the old values.
                new PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(paymentData.getDiscountedAmount())
                        .setAmount(Double.valueOf(paymentData.getDiscountedAmount()))
                        .setDiscountedAmount(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getNetPaidAmount() : "")
                        .setWalletAmount(paymentData.getWalletAmount())
                        .setNetPaidAmount(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getNetPaidAmount() : "")
                        .setCashbackAmount(paymentData.getCashbackAmount())
                        .setDiscountPercent(paymentData.getDiscountPercent())
                        .setConsultId(paymentData.getConsultId())
                        .setContentId(paymentData.getContentId())
                        .setPaymentType(paymentData.getPaymentType())
                        .setPackageId(paymentData.getPackageId())
                        .setPackageName(paymentData.getPackageName())
                        .setPackageType(paymentData.getPackageType())
                        .setpackageDesc(paymentData.getpackageDesc())
                        .setParentConsultationId(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getParentConsultationId() : "")
                        .setCouponAmount(PaymentDataHolder.getInstance().getCouponAmount()==null?"0":PaymentDataHolder.getInstance().getCouponAmount())
                        .build("PayDetailsFragment");
            } catch (Exception ex) {
                Lg.logException(ex);
            }
            // Order matters: refreshAmountTexts may re-apply the coupon and redraw the base texts,
            // then refreshPayableAmounts computes the wallet deduction from the rebuilt holder.
            refreshAmountTexts();
            refreshPayableAmounts();
        }
    }

    /**
     * Mirror of switchToSilver for the gold option. It needs goldUpsellCard to have been set by
     * the card fetch in checkGoldUpsell, because the new amounts come from that card, and it sets
     * the gold package id, name and type as fixed values.
     */
    private void switchToGold(GoldUpsellModel goldUpsellModel, View view){

        if(silverSelected){
            EventReporterUtilities.postEventAsync(new Event("switchToGold", "PayDetailsFragment", "", "", topic, PaymentDataHolder.getInstance().getConsultId()));
            ic_check_silver.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_check_grey));
            ic_gold_check.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_check_green));
            layout_silver.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_grey_border_rectangle_shape_sexy));
            layout_gold.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_rounded_corner_light_green_fill_8_dp));
            silverSelected = false;
            txt_benefits.setText("Benefits of Gold");
            txt_benefits.setTypeface(Typeface.DEFAULT_BOLD);
            benefitsAdapter = new GoldUpsellAdapter(getActivity(), goldUpsellModel.getGoldbenefitsList());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
            rv_benefit_list.setLayoutManager(gridLayoutManager);
            rv_benefit_list.setAdapter(benefitsAdapter);
            benefitsAdapter.notifyDataSetChanged();
            txt_header.setText(goldUpsellModel.getGoldheader());
            txt_subtext.setText(goldUpsellModel.getGoldsubtext());
            img_savings.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_gold_trophy));
            // The gold coupon code from the gold data source; refreshAmountTexts below may apply
            // it straight away.
            PaymentActivityUtil.couponCode = GoldDataSourceController.getCouponValue("coupon_code");
            try {
                // The gold card's discounted amount becomes both the original amount and the
                // amount. Wallet, cashback and ids are copied from paymentData, and a null coupon
                // amount becomes "0".
                new PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(goldUpsellCard.getDiscountedAmount())
                        .setAmount(Double.valueOf(goldUpsellCard.getDiscountedAmount()))
                        .setDiscountedAmount(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getNetPaidAmount() : "")
                        .setWalletAmount(paymentData.getWalletAmount())
                        .setNetPaidAmount(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getNetPaidAmount() : "")
                        .setCashbackAmount(paymentData.getCashbackAmount())
                        .setDiscountPercent(paymentData.getDiscountPercent())
                        .setConsultId(paymentData.getConsultId())
                        .setContentId(paymentData.getContentId())
                        .setPaymentType(paymentData.getPaymentType())
                        .setPackageId("5006")
                        .setPackageName("CareLink Gold")
                        .setPackageType("health")
                        .setpackageDesc(paymentData.getpackageDesc())
                        .setParentConsultationId(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getParentConsultationId() : "")
                        .setCouponAmount(PaymentDataHolder.getInstance().getCouponAmount()==null?"0":PaymentDataHolder.getInstance().getCouponAmount())
                        .build("PayDetailsFragment");
            } catch (Exception ex) {
                Lg.logException(ex);
            }
            refreshAmountTexts();
            refreshPayableAmounts();
        }
    }

    /**
     * Builds the fragment with its arguments; onCreate reads them back by the same keys.
     * dueToApplied is stored as the text "true" or "false" under "coupon", which isDiscountedFlow
     * later compares to "true".
     */
    public static PayDetailsFragment
    newInstance(String doctorId, String topic, String source, boolean showTimer, boolean dueToApplied, boolean partialPaymentMode,int rxAmount,double discount, boolean showWalletBanner) {
        PayDetailsFragment fragment = new PayDetailsFragment();
        Bundle args = new Bundle();
        args.putString(IntentConstants.DOCTOR_ID, doctorId);
        args.putString(IntentConstants.TOPIC, topic);
        args.putString(IntentConstants.SOURCE, source);
        args.putBoolean("show_payment_timer",showTimer);
        args.putString("coupon",""+dueToApplied);
        args.putBoolean("extra_show_partial_payment",partialPaymentMode);
        args.putInt("rxAmount",rxAmount);
        args.putDouble("discount",discount);
        args.putBoolean(IntentConstants.SHOW_WALLET_BANNER,showWalletBanner);
        fragment.setArguments(args);

        return fragment;
    }

    private void submitDetails(final Context context){
        // Stamped before validation, so the debounce in payClickListener counts from the last
        // attempt, whether or not it passed.
        lastClickMillis = System.currentTimeMillis();

        if(emailInput != null) {
            // Spaces at the ends are trimmed before validation. Inner spaces are removed only
            // after the address passes, and the cleaned text is written back to the field.
            String email = emailInput.getText().toString().trim();
            if(!EmailValidator.isValid(email)){
                emailInput.setError(getString(R.string.email_id_error),emailInput, ViewTooltip.Position.BOTTOM);
                emailInput.requestFocus();
                detailsValid = false;
                return;
            }
            emailInput.setText(email.replace(" ",""));
        }
        // Checks run in the order email, name, mobile. The first failure focuses that field, shows
        // its error, marks the details invalid and stops, so only one error is shown at a time.
        if(nameInput != null && nameInput.getText().toString().replace(" ","").equalsIgnoreCase("")){
            nameInput.requestFocus();
            nameInput.setError(getString(R.string.name_error),nameInput, ViewTooltip.Position.BOTTOM);
            detailsValid = false;
            return;
        }
        // The mobile number must be exactly ten digits and nothing else. For example "9876543210"
        // passes, while "+919876543210" or "98765 43210" fail.
        if(mobileInput != null && !mobileInput.getText().toString().matches("\\d{10}")){
            mobileInput.requestFocus();
            mobileInput.setError(getString(R.string.phone_error));
            detailsValid = false;
            return;
        }
        // Once valid, the three values are copied into the shared patient and posted to the server
        // before any payment step. This happens even when the payment holder turns out to be null
        // just below.
        detailsValid = true;
        detailsSubmitted=true;
        ApplicationValues.currentPatient.setPhonenumber(mobileInput.getText().toString());
        ApplicationValues.currentPatient.setEmail(emailInput.getText().toString());
        ApplicationValues.currentPatient.setName(nameInput.getText().toString());
        RestAPIUtilsV2.postPatientInfo(ApplicationValues.currentPatient);


        // Without a payment holder no payment can be built, so the user gets a toast and the
        // method stops.
        if(PaymentDataHolder.getInstance() == null) {
            Lg.logWarning("PayDetailsFragment","PaymentDataHolder instance null");
            try {
                Toast.makeText(getActivity(), "Payment failed please restart the application and try.",
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Lg.logException(e);
            }
            return;
        }
        try{
            GoogleAnalyticsEventsReporter.sendPaymentButtonClick(topic, PaymentDataHolder.getInstance().getConsultId(), String.valueOf(PaymentDataHolder.getInstance().getAmount()));
            // A zero amount, for example when a coupon covers the whole price, skips the payment
            // gateway. The payment is reported as a promo-code success and the activity finishes.
            if(PaymentDataHolder.getInstance().getAmount() == 0) {
                // Nothing left to pay: record the payment as done with the promo code
                boolean isWalletUsed = false;
                // The wallet counts as used only when the original price was not "0" and the
                // holder's wallet amount is positive. A wallet amount that cannot be parsed is
                // logged and counts as not used.
                if (!PaymentDataHolder.getInstance().getOriginalAmount().equalsIgnoreCase("0")) {
                    try {
                        if (Double.valueOf(PaymentDataHolder.getInstance().getWalletAmount()) > 0)
                            isWalletUsed = true;
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
                // The holder's values go to PayDetails setters by fixed position, not by matching
                // names; for example the consult id goes to setAmount and the package id to
                // setErrorMessage. completeFreePayment uses the same placement, so both must
                // change together.
                PayDetails details = new PayDetails();
                details.setAmount(PaymentDataHolder.getInstance().getConsultId());
                details.setOrderType(PaymentActivityUtil.topic);
                details.setProductName(ApplicationValues.currentPatient.getPatId());
                details.setCurrency(PaymentDataHolder.getInstance().getContentId());

                try {
                    details.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
                    details.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
                    details.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
                    details.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
                    details.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
                    details.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
                    details.setOrderId(PaymentActivityUtil.couponCode);
                    details.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
                    details.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
                    details.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
                    details.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
                    details.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
                }catch (Exception e){
                    e.printStackTrace();
                }


                details.setSource(PayDetails.Source.promoCode);
                details.setPaymentStatus(PayDetails.PaymentStatus.success);
                // In India the recorded summary includes the typed promo code; elsewhere the
                // coupon part is left empty.
                if(Utilities.isIndiaCountry()) {
                    details.setCustomerPhone("{phone:" + ApplicationValues.currentPatient.getPhonenumber() + ",email:" + ApplicationValues.currentPatient.getEmail() + ",name:" +
                            nameInput.getText().toString() + ",couponApplied:" + promoCodeInput.getText().toString() + "}");
                }
                else
                {
                    details.setCustomerPhone("{phone:" + ApplicationValues.currentPatient.getPhonenumber() + ",email:" + ApplicationValues.currentPatient.getEmail() + ",name:" +
                            nameInput.getText().toString() + ",couponApplied:" + "" + "}");

                }
                // The current time in milliseconds fills the merchant key slot of the result.
                details.setMerchantKey(System.currentTimeMillis() + "");
                details.setDescription(PaymentActivityUtil.orderId);
                RestAPIUtilsV2.handlePaymentResult(details);

                try {
                    PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic,
                            couponAmount+"", "PROMO_CODE",PaymentDataHolder.getInstance().getPackageId());
                } catch (Exception e) {
                    Lg.logException(e);
                }

                // The success event carries the wallet flag computed above, and the activity is
                // closed right after.
                PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS,isWalletUsed),"PayDetailsFragment 258");
                getActivity().finish();
                return;
            } else{
                // For a pending doctor card on an e-pay topic, eligibility is checked with the
                // amount before the next screen opens. The two steps below run without waiting for
                // it.
                if(ChatScreen.isDoctorCardPending && Utilities.isEpayTopic(PaymentActivityUtil.topic)) {
                    RestAPIUtilsV2.checkEpayEligibility(String.valueOf(PaymentDataHolder.getInstance().getAmount()));
                }
                ((PaymentActivityUtil) getActivity()).setToolbarTitle(getActivity().getResources().getString(R.string.patment_activity_2_title));
                // India continues to the wallet screen of the host activity; other countries go
                // straight to Razorpay Checkout.
                if(Utilities.isIndiaCountry()) {
                    ((PaymentActivityUtil) getActivity()).showWalletScreen();
                } else {
                    openRazorpayCheckout();
                }
            }
        }catch (Exception e){
            Lg.logException(e);
            return;
        }
        // Reached only on the non-zero path; the zero path returns above, after finishing the
        // activity.
        try {
            if(sourceScreen.equalsIgnoreCase(GoldStoreActivity.class.getSimpleName())){
                topic="Gold Store";
            }
        }catch (Exception e){
            Lg.logException(e);
        }
        try{

            PaymentActivityUtil.logPaymentEvent("paymentAttempt","patientDetails","consultId:"+PaymentDataHolder.getInstance().getConsultId()+",phoneNumber:"+ApplicationValues.currentPatient.getPhonenumber()+
                    ", name:"+ApplicationValues.currentPatient.getName()+", email:"+ApplicationValues.currentPatient.getEmail(),topic);
        } catch (Exception e){
            try{
                e.printStackTrace();
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        }
    }

    /**
     * Shows the silver/gold block of the new layout with silver preselected: silver benefits,
     * texts, both titles and durations, a struck-through silver base price and the couponed silver
     * price. It also binds the two option taps to switchToSilver and switchToGold. Called from the
     * silver upsell fetch callback.
     */
    private void showSilverUpsell(GoldUpsellModel goldUpsellModel){
        goldUpsellLayout.setVisibility(View.VISIBLE);
        txt_benefits.setText("Benefits of Silver");
        txt_benefits.setTypeface(Typeface.DEFAULT_BOLD);
        benefitsAdapter = new GoldUpsellAdapter(getActivity(), goldUpsellModel.getSilverbenefitsList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        rv_benefit_list.setLayoutManager(gridLayoutManager);
        rv_benefit_list.setAdapter(benefitsAdapter);
        benefitsAdapter.notifyDataSetChanged();
        txt_header.setText(goldUpsellModel.getSilverheader());
        txt_subtext.setText(goldUpsellModel.getSilversubtext());
        img_savings.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_silver_coin));
        txt_gold.setText(goldUpsellModel.getGoldtitle());
        txt_gold.setTypeface(Typeface.DEFAULT_BOLD);
        txt_silver.setText(goldUpsellModel.getSilvertitle());
        txt_silver.setTypeface(Typeface.DEFAULT_BOLD);
        txt_gold_duration.setText(goldUpsellModel.getGoldduration());
        txt_silver_duration.setText(goldUpsellModel.getSilverduration());
        // The silver base price is the holder's original amount, drawn with strike-through.
        txt_silver_price_original.setText(getRupeeSymbol()+"" +PaymentDataHolder.getInstance().getOriginalAmount());
        txt_silver_price_original.setPaintFlags(txt_silver_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String couponAmount = GoldDataSourceController.getCouponValue("coupon_code_amount_silver");
        // Both values are parsed as whole numbers; for example 499 minus a silver coupon of 100
        // shows ₹399. A decimal text such as "499.0" would make parseInt throw.
        int couponAmountDiscounted = Integer.parseInt(PaymentDataHolder.getInstance().getOriginalAmount()) - Integer.parseInt(couponAmount);
        txt_silver_price_discouted.setText(getRupeeSymbol()+couponAmountDiscounted);

        txt_silver_price_discouted.setTypeface(Typeface.DEFAULT_BOLD);
        ic_check_silver.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_check_green));
        ic_gold_check.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.ic_check_grey));
        layout_silver.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_rounded_corner_light_green_fill_8_dp));
        layout_gold.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.bg_grey_border_rectangle_shape_sexy));
        // Each option's tap goes through the switch methods, which act only when the selection
        // changes.
        layout_silver.setOnClickListener((v) -> switchToSilver(goldUpsellModel,v));
        layout_gold.setOnClickListener( (v)-> switchToGold(goldUpsellModel,v));
    }

    /**
     * Stores the mode's toString() under "pref_last_payment_mode". A null mode is ignored, and a
     * write failure is only printed.
     */
    private void saveLastPaymentMode(PaymentDataHolder.PaymentModes paymentMode) {

        if(paymentMode != null) {
            try {
                SharedPrefApp.saveString(ApplicationValues.appContext,"pref_last_payment_mode", "" + paymentMode.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Central price calculation: it takes the base price (discounted or original) minus the
     * coupon, subtracts the wallet share allowed by the current mode, rounds to two decimals,
     * writes the amounts back to the holder and redraws the cash, net and partial texts. Coupon
     * results, wallet events, toggles and card changes all call it.
     */
    private void refreshPayableAmounts() {
        Double wallet  = ApplicationValues.currentPatient.getWallet()==null?0d:ApplicationValues.currentPatient.getWallet();
        couponAmount = couponAmount == null? 0d : couponAmount;
        // Fallback base price used only when the holder's amount text cannot be parsed; in that
        // case the result is computed from 1000.
        Double originalAmount = 1000.0;

        try {
            // Example: discounted flow with discounted amount "450" and coupon 50 gives a base of
            // 400. Outside it, an original amount of "500" with the same coupon gives 450.
            if(isDiscountedFlow()) {
                originalAmount = Double.parseDouble(PaymentDataHolder.getInstance().getDiscountedAmount()) - couponAmount;
            }else {
                originalAmount = Double.parseDouble(PaymentDataHolder.getInstance().getOriginalAmount()) - couponAmount;
            }
        }catch (Exception e){
            // keep the default amount
        }
        // The deduction is reset on every call, so a mode or toggle change never carries over an
        // old deduction.
        walletDeduction = 0d;
        // In partial mode applyWalletLimit sets walletAmount and upsellPrice itself, and the
        // negative-wallet branch below does not run.
        if(partialPaymentMode){
            applyWalletLimit(wallet,originalAmount);
        } else {
            if(wallet > 0 && useWallet && originalAmount > 0){
                // With the wallet banner, the wallet may cover only rxAmount minus discount. For
                // example rxAmount 300, discount 50 and wallet 400 give a deduction of 250; wallet
                // 100 gives 100. When rxAmount is 0 or not above discount, no wallet is used.
                if(showWalletBanner){
                    // wallet may only cover the prescription amount left after the discount
                    if(rxAmount > 0 && rxAmount>discount){
                        if(wallet>rxAmount-discount){
                            walletDeduction = Double.valueOf(rxAmount-discount);
                        }else{
                            walletDeduction = wallet;
                        }
                    }else {
                        walletDeduction = 0d;
                    }
                } else if(wallet>originalAmount){
                    walletDeduction = originalAmount;
                }else{
                    walletDeduction = wallet;
                }
            }
            else if(wallet < 0){
                // A negative balance is applied even when useWallet is off. For example wallet -20
                // on a base of 400 gives a deduction of -20 and a payable amount of 420.
                walletDeduction = wallet;
            }
            walletAmount = originalAmount- walletDeduction;
        }

        // The check image follows the result, not the toggle: a turned-on wallet with zero balance
        // still shows as unchecked.
        if(walletDeduction>0){
            quatevioCheckImage.setImageResource(R.drawable.ic_select_address);
        }else{
            quatevioCheckImage.setImageResource(R.drawable.ic_select_address_default);

        }
        // All amounts are rounded to two decimals before they are stored or shown, so the holder
        // never carries longer fractions from these values.
        originalAmount = Utilities.roundToDecimals(originalAmount,2);
        walletDeduction = Utilities.roundToDecimals(walletDeduction,2);
        walletAmount = Utilities.roundToDecimals(walletAmount,2);
        this.upsellPrice = Utilities.roundToDecimals(this.upsellPrice,2);
        this.savingsAmount = Utilities.roundToDecimals(this.savingsAmount,2);
        double amountToBePaid = 0;
        // The amount to charge is the up-front part in partial mode and the amount after the
        // wallet otherwise.
        if(partialPaymentMode){
            amountToBePaid = upsellPrice;
        }else{
            amountToBePaid = walletAmount;
        }
        // Writes the new amount and wallet deduction into the payment data and copies the other
        // fields from the current holder. Outside the discounted flow, the coupon-adjusted base is
        // stored as the discounted amount. A null coupon amount becomes "0".
        if(PaymentDataHolder.getInstance()!=null){
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
                    .setAmount(amountToBePaid)
                    .setDiscountedAmount(isDiscountedFlow() ? PaymentDataHolder.getInstance().getDiscountedAmount() : String.valueOf(originalAmount))
                    .setWalletAmount(String.valueOf(walletDeduction))
                    .setNetPaidAmount(String.valueOf(amountToBePaid))
                    .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                    .setDiscountPercent(PaymentDataHolder.getInstance().getDiscountPercent())
                    .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                    .setContentId(PaymentDataHolder.getInstance().getContentId())
                    .setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
                    .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                    .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                    .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                    .setPackageType(PaymentDataHolder.getInstance().getPackageType())
                    .setParentConsultationId(PaymentDataHolder.getInstance().getParentConsultationId())
                    .setCouponAmount(PaymentDataHolder.getInstance().getCouponAmount()==null?"0":PaymentDataHolder.getInstance().getCouponAmount())
                    .build("PayDetailsFragment 581");
        }

        // Only India updates the cash text. A positive deduction shows as "- ₹ 150.00", a negative
        // balance shows its absolute value without the minus sign, and zero shows "₹ 0.00". The
        // catch repeats the same formatting.
        if(walletDeduction!=0d){
            if(walletDeduction>0){
                try {
                    if (Utilities.isIndiaCountry()) {
                        quatevioCashText.setText("- " + getRupeeSymbol() + " " + String.format("%.2f", walletDeduction));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (Utilities.isIndiaCountry()) {
                        quatevioCashText.setText("- "+getRupeeSymbol()+" "+String.format("%.2f", walletDeduction));
                    }
                }
            }else if(wallet<0){
                // Reached only when the deduction is negative, which happens only outside partial
                // mode with a negative balance.
                try{
                    if (Utilities.isIndiaCountry()) {
                        quatevioCashText.setText(" "+getRupeeSymbol()+" "+String.format("%.2f", walletDeduction*-1));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (Utilities.isIndiaCountry()) {
                        quatevioCashText.setText(" "+getRupeeSymbol()+" "+String.format("%.2f", walletDeduction*-1));
                    }
                }
            }
        }else{
            if (Utilities.isIndiaCountry()) {
                quatevioCashText.setText(" "+getRupeeSymbol()+" "+String.format("%.2f", walletDeduction));
            }
        }
        // Partial mode texts: a base of 400 with wallet 60 shows 200 for cash on delivery and 140
        // to pay now.
        if (partialPaymentMode && getActivity() != null) {
            try {
                // The cash-on-delivery part is always the base minus the fixed 200 up-front
                // amount, whatever the wallet took.
                savingsAmount = originalAmount - 200;
                codAmountText.setText(" " + Utilities.getCurrencySymbol(getActivity()) + " " + savingsAmount);
                payNowAmountText.setText(" " + Utilities.getCurrencySymbol(getActivity()) + " " + upsellPrice);
            } catch (Exception e) {
                Lg.logException(e);
                payNowAmountText.setText(" " + Utilities.getCurrencySymbol(getActivity()) + " " + String.format("%.2f", upsellPrice));
            }
        }

        // The net text always shows walletAmount, so in partial mode it shows the amount left
        // after the wallet, not the up-front charge. Outside India the dollar icon is used.
        try{
            if(Utilities.isIndiaCountry()) {
                netAmountText.setText(" "+getRupeeSymbol()+" "+Utilities.roundToDecimals(walletAmount,2));}
            else
            {
                netAmountText.setText(" "+getActivity().getResources().getString(R.string.icon_dollar)+" "+Utilities.roundToDecimals(walletAmount,2));
            }

        }catch (Exception e){
            e.printStackTrace();
            if(Utilities.isIndiaCountry()) {
                netAmountText.setText(" "+getRupeeSymbol()+" "+String.format("%.2f", walletAmount));}
            else
            {
                netAmountText.setText(" "+getActivity().getResources().getString(R.string.icon_dollar)+" "+String.format("%.2f", walletAmount));
            }
        }
    }

    /**
     * Shows a 15-minute payment countdown when the remote experiment is on, the showTimer argument
     * is set and the consult id is real. The start time is saved per consult in shared
     * preferences, so leaving and reopening the screen continues the same countdown instead of
     * restarting it. It also sets the social proof and satisfied sections.
     */
    private void setupTimer(View view){
        String consultId = null;
        if(PaymentDataHolder.getInstance()!=null)
            consultId = PaymentDataHolder.getInstance().getConsultId();
        // A consult id of null, "", "0" or "null" (any case) disables the timer, because the saved
        // start time is keyed by that id.
        if( PayDetailsFragRemoteConfigController.isTimerExperimentEnabled() && showTimer && consultId!=null && !consultId.equals("0") && !consultId.equals("") && !consultId.equalsIgnoreCase("null")){
            socialProofLayout.setVisibility(View.VISIBLE);
            socialProofText.setText(MiscHelpers.getSocialProofNo());
            satisfiedLayout.setVisibility(View.GONE);
            // The new layout hides both social proof sections even though the lines above just
            // made one visible.
            if(newLayoutUsed){
                socialProofLayout.setVisibility(View.GONE);
                satisfiedLayout.setVisibility(View.GONE);
            }
            else {
                socialProofLayout.setVisibility(View.VISIBLE);
                socialProofText.setText(MiscHelpers.getSocialProofNo());
                satisfiedLayout.setVisibility(View.GONE);
            }
            timerLayout = (LinearLayout)view.findViewById(R.id.ll_timer);
            timerText = (TextView)view.findViewById(R.id.txt_timer);
            timerLayout.setVisibility(View.VISIBLE);
            // The saved start time for this consult; 0 means the countdown has never started for
            // it.
            long timerCount = SharedPrefApp.getLong2(ApplicationValues.appContext,"timer_screen_"+paymentData.getConsultId(),0L);
            long timerDuration = 15 * 60 * 1000L;
            boolean showTimer = true;
            // First visit: the current time is saved as the start and a timer start event is
            // reported, using the full 15 minutes.
            if(timerCount==0){
                //No timer data present . timer will start now
                SharedPrefApp.saveLong(ApplicationValues.appContext, "timer_screen_"+paymentData.getConsultId(),System.currentTimeMillis());
                EventReporterUtilities.reportEvent("timerStart"+"-"+timerSessionId, paymentData.getConsultId(), "" + System.currentTimeMillis(), PayDetailsFragment.class.getName());

            }
            else{
                // Later visits continue from the saved start. For example, 6 minutes elapsed
                // leaves 9 minutes (540,000 ms). Once 15 minutes or more have passed, no countdown
                // is shown, and it never restarts for that consult.
                long timerCountDifference = System.currentTimeMillis() - timerCount;
                if (timerCountDifference < timerDuration) {
                    timerDuration = timerDuration - timerCountDifference;

                }else{
                    showTimer = false;
                }
            }
            if(showTimer){
                timerLayout.setVisibility(View.VISIBLE);
                // Ticks once a second from the remaining time; onFinish hides the layout and
                // reports a stop event.
                countDownTimer = new CountDownTimer(timerDuration, 1000) {
                    @Override
                    public void onTick(long millis) {
                        // Formats mm:ss from the remaining milliseconds: 65,000 ms gives 65 s, so
                        // 1 minute and 5 seconds, shown as "01:05".
                        long seconds = millis / 1000;

                        long minutes = seconds / 60;
                        seconds = seconds % 60;
                        String sec = String.valueOf(seconds);
                        String min = String.valueOf(minutes);
                        if(minutes<10) {
                            min = 0 + min;
                        }
                        if(seconds<10){
                            sec = 0 + sec;
                        }
                        // The label and minute word come from remote config in Hindi or English by
                        // the current language, in two font colours.
                        String html =
                                "<font color='#2d2d2d'>"
                                        + PayDetailsFragRemoteConfigController.getTimerText(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) + "</font>" +
                                        "<font color='#c40941'> " + min + ":" + sec + " "+PayDetailsFragRemoteConfigController.getTimerMinuteLabel(LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) + "</font>";
                        // From Android N onward the flag overload of Html.fromHtml is used; older
                        // versions use the deprecated single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            timerText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            timerText.setText(Html.fromHtml(html));
                        }
                    }

                    @Override
                    public void onFinish() {
                        timerLayout.setVisibility(View.GONE);
                        EventReporterUtilities.reportEvent("timerStop"+"-"+timerSessionId, paymentData.getConsultId(), "" + System.currentTimeMillis(), PayDetailsFragment.class.getName());
                    }

                }.start();
            }
            else {
                timerLayout.setVisibility(View.GONE);
            }
        }
        else {
            if(timerLayout!=null) {
                timerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a card payment through Razorpay Checkout. It saves CARD as the last payment mode,
     * records a free payment directly when the amount is zero, logs the attempt off the main
     * thread, and opens the checkout with the amount in paise for the two foreign countries.
     */
    private void openRazorpayCheckout() {
        saveLastPaymentMode(PaymentDataHolder.PaymentModes.CARD);
        // A zero amount must not reach the gateway, so it is recorded as a successful payment and
        // the activity finishes.
        if(isZeroAmount()){
            completeFreePayment();
            return;
        }

        try {
            PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic,
                    PaymentDataHolder.getInstance().getAmount()+"", "RAZOR_PAY");
        } catch (Exception e) {
            Lg.logException(e);
        }

        // The logging runs on the disk executor so the checkout opening is not delayed by it.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                PaymentActivityUtil.logPaymentEventWithParams("paymentAttempt", "payUsingRazorPay","consultId:"+PaymentDataHolder.getInstance().getConsultId());
                EventReporterUtilities.reportEvent("RazorPayButtonClicked",ApplicationValues.currentPatient.getPhonenumber(),"","PayDetailsFragment");
            }
        });
        Checkout co = new Checkout();

        co.setKeyID("RAZORPAY_KEY_ID");

        if (getActivity() != null) {
            Activity activity = getActivity();
            try
            {
                JSONObject options = new JSONObject();
                options.put("name", "HealthDesk");
                options.put("description", "Talk to Doctor");
                // The base currency is INR. For the two foreign countries the user sees their own
                // currency through display_currency and display_amount.
                options.put("currency", "INR");
                // International users see their own currency; the charged amount is converted to paise
                if(SharedPrefApp.getDefaultString(Utilities.COUNTRY_PREF_KEY,Utilities.DEFAULT_COUNTRY_ID).equalsIgnoreCase(Utilities.PRIMARY_FOREIGN_COUNTRY_ID))
                {
                    // Fills the static currencyCode from remote config before it is read on the
                    // next line.
                    loadCurrencyForCountry(Utilities.PRIMARY_FOREIGN_COUNTRY_ID);

                    options.put("display_currency", currencyCode);
                    options.put("display_amount", PaymentDataHolder.getInstance().getAmount());
                    // The charged amount is the shown amount times a fixed per-country factor and
                    // times 100. For example 10 in the primary country gives 10 × 70 × 100 =
                    // 70,000. The secondary country uses 92 instead.
                    options.put("amount", PaymentDataHolder.getInstance().getAmount()*70*100);

                }
                else if(SharedPrefApp.getDefaultString(Utilities.COUNTRY_PREF_KEY,Utilities.DEFAULT_COUNTRY_ID).equalsIgnoreCase(Utilities.SECONDARY_FOREIGN_COUNTRY_ID))
                {
                    loadCurrencyForCountry(Utilities.SECONDARY_FOREIGN_COUNTRY_ID);

                    options.put("display_currency", currencyCode);
                    options.put("display_amount", PaymentDataHolder.getInstance().getAmount());
                    options.put("amount", PaymentDataHolder.getInstance().getAmount()*92*100);
                }


                JSONObject preFill = new JSONObject();
                // Full-screen mode is turned off before the checkout opens on the current
                // activity. Any failure while building the options is swallowed and nothing opens.
                co.setFullScreenDisable(true);
                co.open(activity, options);
            }
            catch (Exception e) {
                // checkout is not opened when the options cannot be built
            }
        }
    }

    /**
     * Draws the top section for the given style number: 1 and 7 are doctor based, 2 the newspaper
     * image, 3 to 6 counters or trust texts, 8 the certification text. Any other number changes
     * nothing. onCreateView passes the odd or even remote value. The consultation is stored only
     * if none was set before.
     */
    public void setTopSectionType(int topSectionType, Consultation consultation) {
        this.topSectionType = topSectionType;
        if (this.consultation == null) {
            this.consultation = consultation;
        }
        switch (topSectionType) {
            // Case 1 needs a real consult id and a doctor id. A doctor already in the local
            // database is drawn at once; otherwise the profile is fetched and onDoctorProfileEvent
            // draws it when it arrives. With no consult id the doctor card is hidden.
            case 1: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                topSectionLayout.setVisibility(View.GONE);
                // The break inside this block skips the doctorLayout hide below, so the card stays
                // visible whenever a consult id exists.
                if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId())
                        && !PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0")) {
                    try {
                        if (doctorServerId != null && doctorServerId.length() > 0) {
                            doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                            if (doctor != null) {
                                showDoctorTopSection(doctor, topSectionType);
                            } else {
                                RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", topic);
                            }
                        } else {
                            EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                doctorLayout.setVisibility(View.GONE);
                break;
            }
            // Case 2 shows the newspaper image in Hindi or English by the app language and hides
            // the other sections.
            case 2: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.VISIBLE);
                }
                if (LocaleHelper.getLanguage2(getActivity().getApplicationContext()).equalsIgnoreCase("hi")) {
                    topSectionPraisedImage.setImageResource(R.drawable.img_hindi_newspaper);
                } else {
                    topSectionPraisedImage.setImageResource(R.drawable.img_english_newspaper);
                }
                doctorLayout.setVisibility(View.GONE);
                topSectionLayout.setVisibility(View.GONE);
                break;
            }
            // Case 3 shows an active-consults counter: a random value from 300 to 500
            // (nextInt(201) + 300), kept in shared preferences and reused until 30 minutes
            // (1,800,000 ms) have passed.
            case 3: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                doctorLayout.setVisibility(View.GONE);
                topSectionLayout.setVisibility(View.VISIBLE);
                topSectionImage.setImageResource(R.drawable.ic_conversation_real_time);
                long syncTime = SharedPrefApp.getLong2(ApplicationValues.appContext, "activeConsultsSyncTime", 0L);
                int count;
                // a new number is shown at most every 30 minutes
                if (System.currentTimeMillis() - syncTime > 1800000L) {
                    count = new Random().nextInt(201) + 300;
                    topSectionText.setText(String.format(getString(R.string.txt_active_consults), count));
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "activeConsultsSyncTime", System.currentTimeMillis());
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "activeConsults", count);
                } else {
                    count = SharedPrefApp.getInt(ApplicationValues.appContext, "activeConsults", 0);
                    topSectionText.setText(String.format(getString(R.string.txt_active_consults), count));
                }
                topSectionText.setTextColor(Color.parseColor("#ec4f71"));
                SpannableString styledText = new SpannableString(topSectionText.getText().toString());
                // The bold span covers the first place where the counter's digits appear in the
                // formatted text.
                styledText.setSpan(new StyleSpan(Typeface.BOLD), styledText.toString().indexOf(Integer.toString(count)),
                        styledText.toString().indexOf(Integer.toString(count)) + Integer.toString(count).length(), 0);
                topSectionText.setText(styledText);
                topSectionLayout.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_pink);
                break;
            }
            // Case 4 works like case 3, but with its own preference keys and a refresh window of
            // one day (86,400,000 ms).
            case 4: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                doctorLayout.setVisibility(View.GONE);
                topSectionLayout.setVisibility(View.VISIBLE);
                topSectionImage.setImageResource(R.drawable.ic_check_consulted);
                long syncTime = SharedPrefApp.getLong2(ApplicationValues.appContext, "currentWeekConsultsSyncTime", 0L);
                int count;
                // a new number is shown at most once a day
                if (System.currentTimeMillis() - syncTime > 86400000L) {
                    count = new Random().nextInt(201) + 300;
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_consults), count));
                    SharedPrefApp.saveLong(ApplicationValues.appContext, "currentWeekConsultsSyncTime", System.currentTimeMillis());
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "currentWeekConsults", count);
                } else {
                    count = SharedPrefApp.getInt(ApplicationValues.appContext, "currentWeekConsults", 0);
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_consults), count));
                }
                topSectionText.setTextColor(Color.parseColor("#4a8c3e"));
                SpannableString styledText = new SpannableString(topSectionText.getText().toString());
                styledText.setSpan(new StyleSpan(Typeface.BOLD), styledText.toString().indexOf(Integer.toString(count)),
                        styledText.toString().indexOf(Integer.toString(count)) + Integer.toString(count).length(), 0);
                topSectionText.setText(styledText);
                topSectionLayout.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_green);
                break;
            }
            // Case 5 shows a fixed trust text. The bold span needs the resource text to contain
            // the figure searched for here, and the span length 9 matches that figure's length.
            case 5: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                doctorLayout.setVisibility(View.GONE);
                topSectionLayout.setVisibility(View.VISIBLE);
                topSectionImage.setImageResource(R.drawable.ic_shield_trusted);
                topSectionText.setText(R.string.quatevio_trust_no);
                topSectionText.setTextColor(Color.parseColor("#ea9101"));
                SpannableString styledText = new SpannableString(topSectionText.getText().toString());
                styledText.setSpan(new StyleSpan(Typeface.BOLD), styledText.toString().indexOf("30,00,000"),
                        styledText.toString().indexOf("30,00,000") + 9, 0);
                topSectionText.setText(styledText);
                topSectionLayout.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_orange);
                break;
            }
            // Case 6 picks 3 or 5 for an even patient id and 4 or 6 for an odd one. Once a
            // positive count is stored it is reused on every later visit.
            case 6: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                doctorLayout.setVisibility(View.GONE);
                topSectionLayout.setVisibility(View.VISIBLE);
                topSectionImage.setImageResource(R.drawable.ic_user_friends_talked);
                int count;
                if (SharedPrefApp.getInt(ApplicationValues.appContext, "currentWeekActiveFriends", 0) <= 0) {
                    int index = new Random().nextInt(2);
                    // The patient id must be numeric text; otherwise valueOf throws and the
                    // section is left as it was.
                    Integer patientId = Integer.valueOf(ApplicationValues.currentPatient.getPatId());
                    count = evenActiveFriends[index];
                    if (patientId % 2 != 0) {
                        count = oddActiveFriends[index];
                    }
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_active_friends), count));
                    SharedPrefApp.saveInt(ApplicationValues.appContext, "currentWeekActiveFriends", count);
                } else {
                    count = SharedPrefApp.getInt(ApplicationValues.appContext, "currentWeekActiveFriends", 0);
                    topSectionText.setText(String.format(getString(R.string.txt_current_week_active_friends), count));
                }
                topSectionText.setTextColor(Color.parseColor("#1d7ddc"));
                SpannableString styledText = new SpannableString(topSectionText.getText().toString());
                styledText.setSpan(new StyleSpan(Typeface.BOLD), styledText.toString().indexOf(Integer.toString(count)),
                        styledText.toString().indexOf(Integer.toString(count)) + Integer.toString(count).length(), 0);
                topSectionText.setText(styledText);
                topSectionLayout.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_blue);
                break;
            }
            // Case 7 follows case 1's lookup and fetch, but draws a testimonial. With no consult
            // id it hides the top section instead of the doctor card.
            case 7: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                doctorLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId())
                        && !PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0")) {
                    if (doctorServerId != null && doctorServerId.length() > 0) {
                        doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorServerId);
                        if (doctor != null) {
                            showDoctorTopSection(doctor, topSectionType);
                        } else {
                            RestAPIUtilsV2.fetchDoctorProfile(doctorServerId, 0, "", topic);
                        }
                    } else {
                        EventReporterUtilities.reportEvent("Invalid DoctorID", "", "", PayDetailsFragment.class.getSimpleName());
                    }
                    break;
                }
                topSectionLayout.setVisibility(View.GONE);
                break;
            }
            // Case 8 shows the certification text in bold on a dark blue background.
            case 8: {
                if (topSectionPraisedLayout != null) {
                    topSectionPraisedLayout.setVisibility(View.GONE);
                }
                doctorLayout.setVisibility(View.GONE);
                topSectionLayout.setVisibility(View.VISIBLE);
                topSectionImage.setImageResource(R.drawable.ic_iso_logo_payment);
                topSectionText.setText(R.string.quatevio_iso_certified);
                topSectionText.setTextColor(Color.parseColor("#0052a9"));
                topSectionText.setTypeface(null, Typeface.BOLD);
                topSectionLayout.setBackgroundResource(R.drawable.background_rectangle_rounded_corners_dark_blue);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Decides which gold promotion to show. On the new layout in the first-pay-screen experiment,
     * with package "5003" in the cart, it fetches the silver upsell and the first gold card.
     * Otherwise, and always on the old layout, it shows the gold banner, but only when the screen
     * was opened from the gold store and the banner is enabled for this user's parity. onResume
     * calls it every time, so the fetches repeat on each resume.
     */
    void checkGoldUpsell() {
        if (newLayoutUsed) {
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_UPSELL_FIRST_PAY_SCREEN")){
                if (PaymentDataHolder.getInstance() != null) {
                    if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().getPackageId()) && PaymentDataHolder.getInstance().getPackageId().equalsIgnoreCase("5003")) {
                        EventReporterUtilities.postEventAsync(new Event("silverInCart", "PayDetailsFragment", "", "", topic, PaymentDataHolder.getInstance().getConsultId()));
                        // The silver upsell is built only when the fetch returns a model; errors
                        // are ignored and leave the block hidden. The boolean argument selects
                        // Hindi content.
                        GoldDataSourceController.fetchUpsellFirstPay(new GoldCallbacks.GoldInterface() {
                            @Override
                            public void dataFetched(Object responseData) {
                                GoldUpsellModel card = (GoldUpsellModel) responseData;
                                if (card != null) {
                                    showSilverUpsell(card);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        }, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"));

                        // Runs alongside the silver fetch. Only the first card is used, and it is
                        // stored in goldUpsellCard for switchToGold and the banners.
                        PaymentGoldUpsellController.fetchPaymentCards(true, new PaymentGoldUpsellController.FirebaseFetchCallback() {
                            @Override
                            public void onCardsFetched(ArrayList<GoldUpsellCardModel> upsellCards) {
                                if (upsellCards.size() > 0) {
                                    goldUpsellCard = upsellCards.get(0);
                                    if (null == goldUpsellCard)
                                        return;
                                    txt_gold_price_original.setText(getRupeeSymbol() + goldUpsellCard.getDiscountedAmount());
                                    txt_gold_price_original.setPaintFlags(txt_gold_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    String couponAmount = GoldDataSourceController.getCouponValue("coupon_code_amount");
                                    // Whole-number parsing again: a gold price of 999 with a
                                    // coupon of 200 shows ₹799 as the bold price, next to the
                                    // struck-through 999.
                                    int couponAmountDiscounted = Integer.parseInt(goldUpsellCard.getDiscountedAmount()) - Integer.parseInt(couponAmount);
                                    txt_gold_price_discounted.setText(getRupeeSymbol() + couponAmountDiscounted);
                                    txt_gold_price_discounted.setTypeface(Typeface.DEFAULT_BOLD);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                } else {
                    Lg.logWarning("PayDetailsFragment", "PaymentDataHolder instance null");
                }
            }
            else{
                // The banner needs the gold store as source; any other source, or none, returns
                // before the remote flag is checked.
                if (sourceScreen == null || !sourceScreen.equals(GoldStoreActivity.class.getSimpleName()) ){
                    return;
                }
                if ( !isGoldBannerEnabled())
                    return;
                if (toolbarListener!=null){
                    toolbarListener.showGoldBanner(true);
                }
                if (goldBannerImage != null) {
                    goldBannerImage.setVisibility(View.VISIBLE);
                    String url = "";
                    // Users without the basic gold preference get the experiment's payment banner;
                    // users with it get the renewal banner. The image loads through Picasso with a
                    // blurred placeholder.
                    if (!GoldUserTypeController.isBasicGoldPrefActive()) {
                        url = GoldExperimentController.getBannerRef(GoldExperimentController.BannerType.PAYMENT_BANNER);
                    } else {
                        url = GoldDataSourceController.getCouponTextOrDefault("renewal_banner");
                    }
                    ImageHelpers.loadImagePicasso(getActivity(), url, goldBannerImage, R.drawable.blur_placeholder);
                }
            }
        }
        else {
            if (sourceScreen == null || !sourceScreen.equals(GoldStoreActivity.class.getSimpleName()) ){
                return;
            }
            if ( !isGoldBannerEnabled())
                return;
            if (toolbarListener!=null){
                toolbarListener.showGoldBanner(true);
            }
            if (goldBannerImage != null) {
                goldBannerImage.setVisibility(View.VISIBLE);
                String url = "";
                if (!GoldUserTypeController.isBasicGoldPrefActive()) {
                    url = GoldExperimentController.getBannerRef(GoldExperimentController.BannerType.PAYMENT_BANNER);
                } else {
                    url = GoldDataSourceController.getCouponTextOrDefault("renewal_banner");
                }
                ImageHelpers.loadImagePicasso(getActivity(), url, goldBannerImage, R.drawable.blur_placeholder);
            }
        }
    }

    /**
     * Removes an applied coupon. It shows the entry row again, sets the coupon value to 0,
     * rebuilds the payment data with the discounted amount and discount percent as "0", recomputes
     * the payable amount, clears the shared code and re-enables the apply button. With no payment
     * holder it does nothing.
     */
    void resetCoupon() {
        if (PaymentDataHolder.getInstance() == null) {
            return;
        }
        noCodeLayout.setVisibility(View.VISIBLE);
        appliedCodeLayout.setVisibility(View.GONE);
        appliedCouponLayout.setVisibility(View.GONE);
        couponAmount = 0.0;
        // All fields are copied from the current holder except the two set to "0". The coupon
        // amount is not passed to this builder.
        new PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
                .setAmount(PaymentDataHolder.getInstance().getAmount())
                .setDiscountedAmount("0")
                .setWalletAmount(PaymentDataHolder.getInstance().getWalletAmount())
                .setNetPaidAmount(PaymentDataHolder.getInstance().getNetPaidAmount())
                .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                .setDiscountPercent("0")
                .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                .setContentId(PaymentDataHolder.getInstance().getContentId())
                .setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
                .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                .setPackageType(PaymentDataHolder.getInstance().getPackageType())
                .setParentConsultationId(PaymentDataHolder.getInstance().getParentConsultationId())
                .build("PayDetailsFragment 787");
        // Must follow the rebuild and the couponAmount reset so the payable amount no longer
        // subtracts the old coupon.
        refreshPayableAmounts();
        PaymentActivityUtil.couponCode = "";
        // Re-enabled even if the promo field is now empty; the text watcher disables it again on
        // the next edit that empties the field.
        proceedButton.setEnabled(true);
        proceedButton.setClickable(true);
    }

    /**
     * Records a zero-amount gateway payment as a success without opening the checkout, then
     * finishes the screen's activity. The holder values go to the same PayDetails positions as in
     * submitDetails, but the coupon, wallet, discount and cashback positions are left empty.
     */
    public void completeFreePayment() {
        boolean isOriginalAmountZero = PaymentDataHolder.getInstance().getOriginalAmount().equalsIgnoreCase("0");
        boolean isWalletUsed = false;
        // The wallet counts as used when the original price is not "0" and the holder's wallet
        // amount is positive. Here a wallet amount that cannot be parsed is not caught and stops
        // the method.
        if (!isOriginalAmountZero && Double.valueOf(PaymentDataHolder.getInstance().getWalletAmount()) > 0.0) {
            isWalletUsed = true;
        }
        PayDetails details = new PayDetails();
        details.setAmount(PaymentDataHolder.getInstance().getConsultId());
        details.setOrderType(PaymentActivityUtil.topic);
        details.setProductName(ApplicationValues.currentPatient.getPatId());
        details.setCurrency(PaymentDataHolder.getInstance().getContentId());
        try {
            details.setPaymentType(PaymentDataHolder.getInstance().getPaymentType());
            details.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
            details.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
            details.setEmail("");
            details.setPaymentId("");
            details.setTransactionId("");
            details.setOrderId("");
            details.setBankName("");
            details.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
            details.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
            details.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
            details.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marked as a gateway source, unlike the promo-code source used by submitDetails for the
        // same zero-amount case.
        details.setSource(PayDetails.Source.razorPay);
        details.setPaymentStatus(PayDetails.PaymentStatus.success);
        details.setCustomerPhone("{phone:" + ApplicationValues.currentPatient.getPhonenumber() + ",email:" + ApplicationValues.currentPatient.getEmail()
                + ",name:" + ApplicationValues.currentPatient.getName() + ",couponApplied:}");
        details.setMerchantKey("" + System.currentTimeMillis());
        details.setDescription(PaymentActivityUtil.orderId);
        RestAPIUtilsV2.handlePaymentResult(details);
        PaymentEvent.raisePaymentEvent(new PaymentEvent(PaymentEvent.Status.SUCCESS, isWalletUsed), "PayDetailsFragment 258");
        // Uses the activity saved in onCreateView, so it can finish even when called while the
        // fragment is no longer attached.
        if (liveActivity != null) {
            liveActivity.finish();
        }
    }

    /**
     * Redraws the base price texts from the holder. Outside the discounted flow in India it first
     * re-applies any stored coupon code, which sends another coupon request. It then writes the
     * net amount, the original or discounted amount and the cashback banner. With no holder it
     * does nothing.
     */
    void refreshAmountTexts(){
        if(PaymentDataHolder.getInstance()!=null){
            if(!isDiscountedFlow()){
                // This makes a code chosen by a card or a silver/gold switch apply as soon as the
                // texts are refreshed, without a tap on the apply button.
                if(PaymentActivityUtil.couponCode != null && !PaymentActivityUtil.couponCode.isEmpty() && Utilities.isIndiaCountry()){
                    promoCodeInput.setText(PaymentActivityUtil.couponCode);
                    applyCoupon();
                }
            }
            // The net text here is the holder's amount before wallet handling;
            // refreshPayableAmounts later replaces it with the amount after the wallet.
            if(Utilities.isIndiaCountry()){
                netAmountText.setText(" "+getRupeeSymbol()+Utilities.roundToDecimals(
                        Double.valueOf(PaymentDataHolder.getInstance().getAmount()),2));
            } else{
                netAmountText.setText(" "+getActivity().getResources().getString(R.string.icon_dollar)+
                        Utilities.roundToDecimals(Double.valueOf(PaymentDataHolder.getInstance().getAmount()),2));
            }
            // The discounted flow shows the discounted amount as the base; otherwise the original
            // amount is shown. Each is rounded to two decimals with the rupee or dollar icon.
            if(isDiscountedFlow()) {
                if (Utilities.isIndiaCountry()) {
                    originalAmountText.setText(" " + String.format("%s %s", getRupeeSymbol(), Utilities.roundToDecimals(Double.valueOf(PaymentDataHolder.getInstance().getDiscountedAmount()), 2)));
                } else {
                    originalAmountText.setText(" " + String.format("%s %s", getActivity().getResources().getString(R.string.icon_dollar), Utilities.roundToDecimals(Double.valueOf(PaymentDataHolder.getInstance().getDiscountedAmount()), 2)));
                }
            }else {
                if(Utilities.isIndiaCountry()) {
                    originalAmountText.setText(" " + String.format("%s %s", getRupeeSymbol(), Utilities.roundToDecimals(Double.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()), 2)));
                } else {
                    originalAmountText.setText(" " + String.format("%s %s", getActivity().getResources().getString(R.string.icon_dollar), Utilities.roundToDecimals(Double.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()), 2)));
                }
            }
            // The [CASHBACK] placeholder in the offer text is replaced by the remote config value
            // "DISCOUNT_CASHBACK".
            cashbackText.setText(getResources().getString(R.string.str_offer_banner_offer).replace("[CASHBACK]", ApplicationValues.remoteConfig.getString("DISCOUNT_CASHBACK")));
        }
    }

    /**
     * Handles the coupon reply on the main thread. A success in India stores the discount and the
     * capped coupon amount, shows the applied row and recomputes the price. A failure shows a
     * tooltip, resets the coupon and, on special screens, toggles the suggestion sheet. Outside
     * India no UI changes after the dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyCouponEvents(ApplyCouponEvent event) {
        // Matches the condition under which applyCoupon showed the dialog.
        if (!PayLaterFirstPaymentScreenController.isPayLaterFirstPayment(consultation) || upsellType == null || !upsellType.equalsIgnoreCase("SINGLE_CONSULT_CARD")) {
            progressDialog.dismiss();
        }
        try {
            // ignore results that belong to another coupon type
            if (event == null || event.getCode() == null || event.getCode().equals(PaymentActivityUtil.couponType)) {
                // Only replies whose code equals the current card type are handled. For example,
                // with couponType "GOLD_CARD" a reply coded "SINGLE_CONSULT_CARD" is ignored.
                if(Utilities.isIndiaCountry()) {
                    if (event != null && event.isSuccess()) {
                        // The reporting below is wrapped separately, so an analytics failure does
                        // not stop the coupon from being applied.
                        couponApplied = true;
                        try {
                            EventReporterUtilities.reportEvent("appliedCouponCode", ApplicationValues.currentPatient.getPatId(), (PaymentDataHolder.getInstance() != null) ? PaymentDataHolder.getInstance().getConsultId() : "", PaymentActivityUtil.couponCode);
                            Map<String, Object> jsonObject = new HashMap<>();
                            jsonObject.put("patientID", ApplicationValues.currentPatient.getPatId());
                            jsonObject.put("consultID", PaymentDataHolder.getInstance().getConsultId());
                            jsonObject.put("couponcode", PaymentActivityUtil.couponCode);
                            AppSeeEventReportUtilities.addEvent("appliedCouponCode",jsonObject);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                        String couponName = "0";
                        double couponCap = 0;
                        // details is a JSON object with a "discount" value and an optional
                        // "maximum" cap (0 when absent). When details is empty, the name stays "0"
                        // and the cap stays 0.
                        String details = event.getDetails();
                        if (details != null && !details.equalsIgnoreCase("")) {
                            //parse details and fetch the discount percent
                            try {
                                JSONObject status = new JSONObject(details);
                                String discount = status.getString("discount");
                                couponName = discount;
                                couponCap = status.optDouble("maximum", 0);
                                // The capped amount comes from
                                // PaymentActivityUtil.cappedCouponAmount with the discount and the
                                // cap. This local value only feeds the holder; the field
                                // couponAmount is set again further down.
                                Double couponAmount = PaymentActivityUtil.cappedCouponAmount(discount, couponCap);

                                // Stores the discount percent, the topic and the coupon amount
                                // rounded to two decimals, and copies the other fields from the
                                // current holder. A parse or build failure shows a toast,
                                // re-enables the button and returns before the UI changes.
                                new PaymentDataHolder.PaymentDataBuilder()
                                        .setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
                                        .setAmount(PaymentDataHolder.getInstance().getAmount())
                                        .setDiscountedAmount(PaymentDataHolder.getInstance().getDiscountedAmount())
                                        .setWalletAmount(PaymentDataHolder.getInstance().getWalletAmount())
                                        .setNetPaidAmount(PaymentDataHolder.getInstance().getNetPaidAmount())
                                        .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                                        .setDiscountPercent(discount)
                                        .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                                        .setContentId(PaymentDataHolder.getInstance().getContentId())
                                        .setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
                                        .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                                        .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                                        .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                                        .setPackageType(PaymentDataHolder.getInstance().getPackageType())
                                        .setParentConsultationId(PaymentDataHolder.getInstance().getParentConsultationId())
                                        .setTopic(PaymentActivityUtil.topic)
                                        .setCouponAmount(String.valueOf(Utilities.roundToDecimals(couponAmount.doubleValue(), 2)))
                                        .build("PayDetailsFragment 920");


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Coupon application failed", Toast.LENGTH_SHORT).show();
                                proceedButton.setEnabled(true);
                                proceedButton.setClickable(true);
                                return;
                            }
                        }
                        // The label truncates the percent to a whole number: a discount of "15.5"
                        // shows "15% off Consultation". An unparsable value is logged and the
                        // label is left as it was.
                        if(!TextUtils.isEmpty(couponName) && !couponName.equalsIgnoreCase("null")) {
                            try {
                                appliedCouponText.setText((int)(Double.parseDouble(couponName)) + "% off Consultation");
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                        appliedCouponLayout.setVisibility(View.VISIBLE);
                        couponCodeLayout.setVisibility(View.GONE);
                        // A code picked in the suggestion sheet replaces the typed text, so the
                        // shown code matches what was chosen there.
                        if (couponSheet != null && !Utilities.isNullOrBlankOrEmptyJson(couponSheet.getSelectedCode())) {
                            promoCodeInput.setText(couponSheet.getSelectedCode());
                        }
                        couponCodeText.setText(promoCodeInput.getText().toString());
                        noCodeLayout.setVisibility(View.GONE);
                        // Codes longer than four characters are cut for the cancel label:
                        // "SAVE100" becomes "SAVE..". Shorter codes are shown whole.
                        if(PaymentActivityUtil.couponCode.length()>4) {
                            try{
                                cancelCouponText.setText(PaymentActivityUtil.couponCode.substring(0, 4) + "..");
                            }catch (Exception e){
                                cancelCouponText.setText(PaymentActivityUtil.couponCode);
                            }
                        }
                        else {
                            cancelCouponText.setText(PaymentActivityUtil.couponCode);
                        }
                        // Sets the field that refreshPayableAmounts subtracts from the base price.
                        // The discount view shows the raw value, while the coupon amount view
                        // shows it rounded to two decimals.
                        couponAmount = PaymentActivityUtil.cappedCouponAmount(couponName, couponCap);
                        discountPriceText.setText("- "+getRupeeSymbol()+" "+couponAmount);
                        couponAmountText.setText("- "+getRupeeSymbol()+" "+String.valueOf(Utilities.roundToDecimals(
                                couponAmount.doubleValue(),2)));
                        refreshPayableAmounts();

                    } else {
                        //Handle Failure for coupon apply
                        noCodeLayout.setBackground(ContextCompat.getDrawable(ApplicationValues.appContext,R.drawable.bg_edit_text_error_sexy));
                        // The server's detail text is shown as the tooltip when present; otherwise
                        // a fixed message is used.
                        if(!TextUtils.isEmpty(event.getDetails())){
                            ToolTipUtil.getInstance().showTooltip(noCodeLayout.getContext(), event.getDetails(), noCodeLayout, ViewTooltip.Position.BOTTOM);
                        }
                        else {
                            ToolTipUtil.getInstance().showTooltip(noCodeLayout.getContext(), "Coupon not applicable", noCodeLayout, ViewTooltip.Position.BOTTOM);

                        }
                        proceedButton.setEnabled(true);
                        proceedButton.setClickable(true);
                        couponApplied = false;
                        // The reset rebuilds the holder without the coupon and recomputes the
                        // price, so a failed code leaves no discount behind.
                        resetCoupon();
                        // On special source screens a failure toggles the suggestion sheet: it
                        // opens if hidden and is dismissed if already visible. Nothing happens
                        // when the activity is finishing.
                        if (Utilities.isSpecialScreen(sourceScreen)) {
                            couponSheet = CouponSuggestionsBottomSheet.getInstance();
                            if (couponSheet != null && getActivity()!=null && !getActivity().isFinishing()) {
                                if (!couponSheet.isVisible()) {
                                    couponSheet.show(getChildFragmentManager(), "CouponSuggestions");
                                } else {
                                    couponSheet.dismiss();
                                }
                            }
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Older attach callback that passes an Activity; bindActivity handles both overloads in the
     * same way.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        bindActivity(activity);
    }

    /**
     * Reads the arguments stored by newInstance. When no doctor id was passed, it loads the stored
     * consultation for the holder's consult id and takes the doctor from it; a consult id of "0"
     * or empty skips this lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            doctorServerId = getArguments().getString(IntentConstants.DOCTOR_ID);
            topic = getArguments().getString(IntentConstants.TOPIC);
            // Stays null when the key is missing, which isDiscountedFlow treats as not discounted.
            couponFlag = getArguments().getString("coupon", null);
            try {
                sourceScreen = getArguments().getString(IntentConstants.SOURCE);
            }catch (Exception e){
                sourceScreen = null;
            }
            showTimer = getArguments().getBoolean("show_payment_timer", false);
            partialPaymentMode =  getArguments().getBoolean("extra_show_partial_payment");
            rxAmount = getArguments().getInt("rxAmount");
            discount = getArguments().getDouble("discount");
            showWalletBanner = getArguments().getBoolean(IntentConstants.SHOW_WALLET_BANNER);
        }
        if(TextUtils.isEmpty(doctorServerId) && PaymentDataHolder.getInstance()!=null && !TextUtils.isEmpty(PaymentDataHolder.getInstance().getConsultId()) && !PaymentDataHolder.getInstance().getConsultId().equalsIgnoreCase("0")) {
            consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
            if (consultation != null)
                doctorServerId = consultation.getDoctor();
        }
    }

    /**
     * Builds the screen. It inflates a default layout, then picks the old or new layout by profile
     * completeness and patient-id parity and binds all views. After that it sets up the timer, top
     * section, coupon, wallet, pay and form listeners, prefills the form, logs the opening and, on
     * the new layout, loads the gold upsell cards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing holder finishes the activity, but building continues with a null paymentData.
        if(PaymentDataHolder.getInstance()==null){
            getActivity().finish();
        }
        paymentData = PaymentDataHolder.getInstance();
        // The currency and the static dialog are reset on every view creation, so they always
        // belong to the newest instance.
        currencyCode = "INR";
        currencyRate = 1.0;
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage("Checking for CareLinkCash");
        // This first inflate is the result used if the layout choice below throws. On success it
        // is replaced.
        View rootPaydetailsView = inflater.inflate(R.layout.fragment_pay_details, container, false);

        int consultIdODD=1;

        // Example form: ten random alphanumeric characters, a dash, then the current time in
        // milliseconds.
        timerSessionId = Utilities.generateRandomAlphanumeric(10)+"-"+System.currentTimeMillis();

        try {
            consultIdODD = Integer.valueOf(ApplicationValues.currentPatient.getPatId());

            newLayoutUsed = false;
            // the new layout is used for complete profiles when the odd/even remote config enables it
            if (isProfileComplete()) {
                // Example: patient id 1235 is odd. If PAYMENT_PAGE1_ODD_TOP_SECTION is "3", the
                // new layout is used and top section 3 is shown later. A value of 0 or less keeps
                // the old layout. Even ids read the even key instead.
                if (consultIdODD % 2 != 0) {
                    if (Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE1_ODD_TOP_SECTION")) > 0) {
                        rootPaydetailsView = inflater.inflate(
                                layoutPayDetailsNew, container, false);
                        newLayoutUsed = true;
                        // ButterKnife binds only the new layout, which holds the silver/gold
                        // views; the old layout never binds them.
                        ButterKnife.bind(this, rootPaydetailsView);
                    } else {
                        rootPaydetailsView = inflater.inflate(
                                layoutPayDetails, container, false);
                        newLayoutUsed = false;
                    }
                } else if (Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE1_EVEN_TOP_SECTION")) > 0) {
                    rootPaydetailsView = inflater.inflate(
                            layoutPayDetailsNew, container, false);
                    newLayoutUsed = true;
                    ButterKnife.bind(this, rootPaydetailsView);
                }
                else{
                    rootPaydetailsView = inflater.inflate(
                            layoutPayDetails,container, false);
                    newLayoutUsed = false;
                }
            }else {
                rootPaydetailsView = inflater.inflate(
                        layoutPayDetails,container, false);
                newLayoutUsed = false;
                // An incomplete profile always gets the old layout and reports that patient
                // details are missing.
                EventReporterUtilities.reportEvent("PatientDetailsMissing","","",PayDetailsFragment.class.getSimpleName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        liveActivity = getActivity();

        // Must run before setupTimer and the listeners below, which use the views it finds.
        bindViews(rootPaydetailsView);

        try {
            setupTimer(rootPaydetailsView);
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            // The top section exists only on the new layout. The consultation is loaded if
            // onCreate did not find one, and the same parity key as the layout choice decides the
            // style.
            if (newLayoutUsed) {

                consultIdODD = Integer.valueOf(ApplicationValues.currentPatient.getPatId());
                if(consultation==null){
                    consultation = ConsultationDatabaseManager.getInstance().
                            getConsultationFromServerConsultationId(PaymentDataHolder.getInstance().getConsultId());
                }
                if (consultIdODD % 2 != 0) {
                    setTopSectionType(Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE1_ODD_TOP_SECTION")), consultation);
                } else {
                    setTopSectionType(Integer.parseInt(ApplicationValues.remoteConfig.getString("PAYMENT_PAGE1_EVEN_TOP_SECTION")), consultation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the coupon row toggles the code box: a visible box is hidden, otherwise the box
        // opens, the row hides and the code field takes focus.
        couponCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(noCodeLayout.getVisibility()==View.VISIBLE){
                    noCodeLayout.setVisibility(View.GONE);
                }else{
                    noCodeLayout.setVisibility(View.VISIBLE);
                    couponCodeLayout.setVisibility(View.GONE);
                    promoCodeInput.requestFocus();
                }
            }
        });
        // Same toggle as the coupon row, without moving focus to the code field.
        enterCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(noCodeLayout.getVisibility()==View.VISIBLE){
                    noCodeLayout.setVisibility(View.GONE);
                }else{
                    noCodeLayout.setVisibility(View.VISIBLE);
                    couponCodeLayout.setVisibility(View.GONE);
                }
            }
        });
        couponUnselectIcon.setOnClickListener(cancelCouponListener);
        // Only the new layout has this wallet checkbox. It flips useWallet and recomputes, and
        // sets its own image after the recompute.
        if (newLayoutUsed) {
            checkboxImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!useWallet) {
                        useWallet = true;
                        refreshPayableAmounts();
                        checkboxImage.setImageResource(R.drawable.ic_select_address);

                    } else {
                        quatevioCashText.setText("Rs. -00");
                        if (PaymentDataHolder.getInstance() != null) {
                            netAmountText.setText("Rs " + Utilities.roundToDecimals(
                                    Double.valueOf(PaymentDataHolder.getInstance().getAmount()), 2));
                        }
                        useWallet = false;
                        refreshPayableAmounts();
                        checkboxImage.setImageResource(R.drawable.ic_select_address_default);
                    }
                }
            });
        }
        nameInput.clearFocus();
        dummyInput.requestFocus();
        // The coupon apply button starts disabled; the promo watcher enables it once the field has
        // text.
        proceedButton.setEnabled(false);

        // The e-pay tooltip over the pay view shows only for a pending doctor card on an e-pay
        // topic, and hides itself after 3 seconds.
        if(ChatScreen.isDoctorCardPending && Utilities.isEpayTopic(PaymentActivityUtil.topic)){
            ViewTooltip
                    .on(proceedText)
                    .autoHide(true, 3000L)
                    .corner(30)
                    .color(liveActivity.getResources().getColor(R.color.epay_tooltip))
                    .textColor(liveActivity.getResources().getColor(R.color.epay_tooltip_text))
                    .position(ViewTooltip.Position.TOP).text(liveActivity.getResources().getString(R.string.pay_later_epay))
                    .show();
        }
        if (!newLayoutUsed) {

            promoCodeInput.clearFocus();
        }
        // Enables and colours the apply button while the code field has text. Clearing the field
        // also marks the coupon as not applied, but leaves any discount already in the holder.
        promoCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if(s != null && s.length() > 0) {
                    proceedButton.setEnabled(true);

                    proceedButton.setBackground(ContextCompat.getDrawable(proceedButton.getContext(),R.drawable.bg_purplefill_sexy));
                } else {
                    couponApplied = false;
                    proceedButton.setEnabled(false);

                    proceedButton.setBackground(ContextCompat.getDrawable(proceedButton.getContext(),R.drawable.bg_grayfill_gradient_sexy));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after the listeners are attached, since a stored coupon code may be re-applied here
        // and its reply updates these views.
        refreshAmountTexts();
        quatevioCheckImage.setOnClickListener(walletToggleListener);
        // The button named proceedButton applies the coupon, while proceedText starts payment.
        proceedButton.setOnClickListener(applyCouponListener);
        proceedText.setOnClickListener(payClickListener);
        if(Utilities.isIndiaCountry()) {
            if (cancelCouponText != null)
                cancelCouponText.setOnClickListener(cancelCouponListener);
        }

        // Each form field clears its error tooltip as soon as its text starts to change.
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                nameInput.setError(null);
            }


            @Override
            public void afterTextChanged(Editable s) {
                nameInput.setError(null);
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                emailInput.setError(null);
            }


            @Override
            public void afterTextChanged(Editable s) {
                emailInput.setError(null);
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                mobileInput.setError(null);
            }


            @Override
            public void afterTextChanged(Editable s) {
                mobileInput.setError(null);
            }
        });

        // Shows the offer info toast when the touch ends. Returning false lets the view keep
        // handling the same touch.
        rootPaydetailsView.findViewById(R.id.lyt_availdiscount).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showOfferInfoToast(getActivity().getString(R.string.str_payment_offer_info));
                }
                return false;
            }
        });

        // guestLogin stays 0 unless the phone and age checks pass; it then takes detailsPresent,
        // which is 1 only when the name and a valid email were also present.
        int guestLogin = 0;
        int detailsPresent = 1;

        // prefill the form; it is hidden only when name, email and phone are all known
        try {
            if (ApplicationValues.currentPatient.getName() != null && !ApplicationValues.currentPatient.getName().equalsIgnoreCase("NA") && !ApplicationValues.currentPatient.getName().equalsIgnoreCase("null")) {
                nameInput.setText(ApplicationValues.currentPatient.getName());
            } else {
                detailsPresent = 0;
            }
            if (ApplicationValues.currentPatient.getEmail() != null && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("NA") && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null") && EmailValidator.isValid(ApplicationValues.currentPatient.getEmail())) {
                emailInput.setText(ApplicationValues.currentPatient.getEmail());
            } else {
                emailInput.setText("");
                detailsPresent = 0;
            }
            if (ApplicationValues.currentPatient.getAge() != null && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("NA") && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("null")) {
                mobileInput.setText(ApplicationValues.currentPatient.getPhonenumber());
                // The form is hidden only when name, email and phone are all usable; any missing
                // one keeps the form open and logs an incomplete-details event.
                guestLogin = detailsPresent;
            } else {
                mobileInput.setText("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        if(guestLogin != 0){
            hideForm();
        } else
        {
            RestAPIUtilsV2.saveEventForSync(new Event("PatientDetailsIncomplete", "PayDetailsFragment", "showPatientDetails", ApplicationValues.currentPatient.getId()));
        }

        try{
            RestAPIUtilsV2.saveEventForSync(new Event("FragmentOpen", "PayDetailsFragment", "onCreateView", ApplicationValues.currentPatient.getId()));
        } catch (Exception e){
            Lg.logException(e);
        }

        try {
            if(PaymentDataHolder.getInstance()!=null && PaymentDataHolder.getInstance().getConsultId()!=null) {
                PaymentEvents.trackPayDetailsOpened(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic,
                        PaymentDataHolder.getInstance().getAmount()+"", !TextUtils.isEmpty(sourceScreen)? sourceScreen : "NA");
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            ApxorEvents.getInstance().trackEvent(new Event.Builder().
                    setEventType("PaymentDetailsScreenOpened").addParameter("topic", PaymentActivityUtil.topic)
                    .addParameter("source", PaymentActivityUtil.source)
                    .addParameter("paymentFor", PaymentActivityUtil.topic)
                    .addParameter("language",LocaleHelper.getLanguage2(ApplicationValues.appContext)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The upsell cards exist only on the new layout, so the controller is created only there.
        if(newLayoutUsed) {
            GoldUpsellViewController controller = new GoldUpsellViewController();
            controller.loadUpsell();
        }
        return rootPaydetailsView;
    }

    /**
     * Stops the countdown so it no longer ticks on views that are gone, and reports a screen-exit
     * event with this visit's session id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (PayDetailsFragRemoteConfigController.isTimerExperimentEnabled()) {
                EventReporterUtilities.reportEvent("timerScreenExit" + "-" + timerSessionId, paymentData != null ? paymentData.getConsultId() : "NA", "" + System.currentTimeMillis(), PayDetailsFragment.class.getName());
            }
        }
    }

    /**
     * Drops the listener reference when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
    }

    /**
     * Receives a fetched doctor profile and draws it with the top-section style that requested the
     * fetch. Failed or empty replies are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorProfileEvent(DoctorProfileEvent event) {
        if(event.isSuccess() && event.getDoctor()!=null) {
            doctor = event.getDoctor();
            showDoctorTopSection(event.getDoctor(),topSectionType);
        }
    }

    /**
     * On a wallet balance reply in India, before the details are submitted, it shakes the pay view
     * and recomputes with the new balance. The new layout hides the cash check image and the
     * loader; the old one shows the image and hides the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent walletEvent) {
        switch (walletEvent.getEvent()) {

            case GOT_WALLET_BALANCE:{
                if(!detailsSubmitted &&(Utilities.isIndiaCountry())) {
                    Animation shake = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
                    proceedText.startAnimation(shake);
                    refreshPayableAmounts();
                    if (newLayoutUsed) {
                        quatevioCheckImage.setVisibility(View.GONE);
                        quatevioCashProgress.setVisibility(View.GONE);
                    } else {
                        quatevioCheckImage.setVisibility(View.VISIBLE);
                        quatevioCashProgress.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns the wallet on at every resume, requests a fresh balance and re-runs the gold upsell
     * checks. If the balance request throws, the pay view shakes instead. The balance reply is
     * handled by onEvent(WalletEvent).
     */
    @Override
    public void onResume() {
        super.onResume();
        quatevioCheckImage.setImageResource(R.drawable.ic_select_address);
        useWallet = true;
        try {
            RestAPIUtilsV2.refreshWalletBalance(true, 5);

        }catch (Exception e){
            Animation shake = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
            proceedText.startAnimation(shake);
        }
        // Runs on every resume, so the gold fetches and banner checks repeat after each return to
        // the screen.
        this.checkGoldUpsell();
    }

    /**
     * Subscribes to EventBus for the visible period; coupon, doctor and wallet replies that arrive
     * while stopped are not delivered to this instance. A restart also allows wallet updates
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        detailsSubmitted = false;
        App.getEventBus().register(this);
    }

    /**
     * Unregisters before the parent's onStop, pairing with the registration in onStart.
     */
    @Override
    public void onStop() {
        App.getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Newer attach callback; both overloads run bindActivity, so the toolbar listener is resolved
     * on any API level.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindActivity(context);
    }

    /**
     * Hides the patient details form.
     */
    private void hideForm(){
        formLayout.setVisibility(View.GONE);
    }

    /**
     * Null-safe: only the exact text "true" counts, so a null or "false" flag means the original
     * amount is the base price.
     */
    private boolean isDiscountedFlow() {
        return "true".equals(couponFlag);
    }

    /**
     * Exact comparison with zero; an amount such as 0.004 counts as non-zero and goes to the
     * gateway.
     */
    public boolean isZeroAmount(){
        return (PaymentDataHolder.getInstance().getAmount()==0);
    }

    /**
     * Inner controller for the new layout's individual and gold cards. It reads and writes the
     * fragment's views and shared payment fields directly. loadUpsell starts it: a discount fetch
     * and a card fetch run, then the cards are bound, and selecting one reprices the holder
     * through applyCardPricing.
     */
    public class GoldUpsellViewController {
        boolean isVisible = false;
        boolean showHalfUsers = false;
        boolean topicMatched = false;

        /**
         * Puts a single-consult card at the front of the list, priced at the holder's original
         * amount. Pay-later first payments get a localized message from the controller; others get
         * a fixed text. Each has a Hindi or English variant by the app language.
         */
        void addUpsellCards(ArrayList<GoldUpsellCardModel> upsellCardModels) {
            if (PayLaterFirstPaymentScreenController.isPayLaterFirstPayment(consultation)) {
                upsellCardModels.add(0,
                        LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?
                                new GoldUpsellCardModel(PaymentDataHolder.getInstance().getOriginalAmount(), PayLaterFirstPaymentScreenController.getLocalizedString(PayLaterFirstPaymentScreenController.singleConsultMsgKey), PaymentDataHolder.getInstance().getOriginalAmount(), "केयरलिंक गोल्ड चुनें और ₹2000+ बचाएँ", false, "", "SINGLE_CONSULT_CARD",true, new ArrayList<String>()) :
                                new GoldUpsellCardModel(PaymentDataHolder.getInstance().getOriginalAmount(), PayLaterFirstPaymentScreenController.getLocalizedString(PayLaterFirstPaymentScreenController.singleConsultMsgKey), PaymentDataHolder.getInstance().getOriginalAmount(), "Save Rs.2000+ on consultations, choose CareLink Gold!", false, "", "SINGLE_CONSULT_CARD",true, new ArrayList<String>()));
            } else
                upsellCardModels.add(0,
                        LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?
                                new GoldUpsellCardModel(PaymentDataHolder.getInstance().getOriginalAmount(), "1 परामर्श\n3 दिन तक वैध", PaymentDataHolder.getInstance().getOriginalAmount(), "केयरलिंक गोल्ड चुनें और ₹2000+ बचाएँ", false, "", "SINGLE_CONSULT_CARD",true, new ArrayList<String>()) :
                                new GoldUpsellCardModel(PaymentDataHolder.getInstance().getOriginalAmount(), "1 Consultation\nValid For 3 Days", PaymentDataHolder.getInstance().getOriginalAmount(), "Save Rs.2000+ on consultations, choose CareLink Gold!", false, "", "SINGLE_CONSULT_CARD",true, new ArrayList<String>()));
        }

        /**
         * @return the price
         */
        String getCouponPrice(GoldUpsellCardModel card) {
            // lastErrorMessage here holds the coupon amount stored by fetchDiscountWallet; a
            // non-empty value means the price after that amount is used.
            if(PaymentActivityUtil.lastErrorMessage != null && !PaymentActivityUtil.lastErrorMessage.equals("") ){
                return getPriceAfterCoupon(card);
            }
            else return card.getDiscountedAmount();
        }

        /**
         * @return the price
         */
        public String getPriceAfterCoupon(GoldUpsellCardModel card) {
            // A non-numeric stored value gives a cashback of 0. Example: card price "999" with
            // stored "200" gives "799".
            int cashback = 0;
            try{
                cashback = Integer.parseInt(PaymentActivityUtil.lastErrorMessage);
            }
            catch (Exception e){
                // no cashback when the value is not a number
            }
            // The card's discounted amount must be whole-number text; otherwise parseInt throws to
            // the caller.
            return "" +
                    (Integer.parseInt(card.getDiscountedAmount()) - cashback);
        }

        /**
         * @return the price
         */
        String getEffectivePrice(GoldUpsellCardModel card) {
            // Only a gold card with the refund experiment on gets the coupon-adjusted price. If
            // that lookup throws, the card's own discounted amount is kept.
            String price = card.getDiscountedAmount();
            if(card.getType().equals("GOLD_CARD")) {
                if (isRefundExperimentOn()) {
                    try {
                        price = getCouponPrice(card);
                    } catch (Exception ex) {
                        //Do nothing, continue with default price
                    }
                }
            }
            return price;
        }

        /**
         * Selects a card: it reprices the payment data first, then sets the payable text and fee
         * label and marks this card as selected and the other as not.
         */
        void bindCardSelection(GoldUpsellCardModel card, AppCompatImageView icon,AppCompatImageView iconOutline,View selectedCardLayout, View nonSelectedCardLayout) {

            // Pricing comes first so the holder and both amount texts are up to date before the
            // labels change.
            applyCardPricing(card);
            goldUpsellFinalText.setText(card.getPayableText());
            amountText.setText(card.getType().equals("GOLD_CARD")? getString(R.string.docs_gold) : getString(R.string.doctor_fee));
            icon.setBackground(getResources().getDrawable(R.drawable.ic_select_address));
            iconOutline.setBackground(getResources().getDrawable(R.drawable.ic_circle_gray));
            selectedCardLayout.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_light_green_fill));
            nonSelectedCardLayout.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_white_fill));
        }

        void showCouponBanner(boolean showFlag, GoldUpsellCardModel card) {
            // Without the refund amount view there is no banner on this layout.
            if (null == goldRefundAmountText)
                return;
            // With a stored coupon amount and the flag set, the banner shows the card message and
            // the card price minus that amount. For example 999 minus 200 shows ₹ 799; if the
            // subtraction fails, 999 is shown. Without a stored amount, both banner views are
            // hidden.
            if (PaymentActivityUtil.lastErrorMessage != null && !PaymentActivityUtil.lastErrorMessage.equals("")) {
                if (showFlag) {
                    try {
                        goldRefundBanner.setText(card.getMsg());
                        goldRefundAmountText.setVisibility(View.VISIBLE);
                        goldRefundBanner.setVisibility(View.VISIBLE);
                        Integer gref = Integer.parseInt(card.getDiscountedAmount());
                        try {
                            gref = Integer.parseInt(card.getDiscountedAmount()) - Integer.parseInt(PaymentActivityUtil.lastErrorMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        goldRefundAmountText.setText(" \u20B9 " + gref.toString());
                        goldRefundBanner.setBackgroundResource(0);
                    } catch (Exception e) {
                        goldRefundAmountText.setVisibility(View.GONE);
                        goldRefundBanner.setVisibility(View.GONE);
                    }
                }
            } else {
                goldRefundAmountText.setVisibility(View.GONE);
                goldRefundBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Skips the cards for users in no package class. Otherwise it starts the discount fetch,
         * clears the pricing choice and fetches package info. Gold users and fetch errors hide
         * both cards; everyone else gets the card fetch.
         */
        void loadUpsell(){
            if (GoldExperimentController.isUnclassifiedPackageUser()) {
                hideUpsellCards();
                return;
            }

            // Runs next to the package fetch, so the banner may be drawn before or after the cards
            // are bound.
            fetchDiscountWallet();

            // Clears any earlier pricing choice made in the container before new cards are shown.
            PricingOptionsContainer.pricingOptionSelected = false;
            PaymentGoldUpsellController.fetchGoldPackageInfo(true, new PaymentGoldUpsellController.FetchCallback() {
                @Override
                public void onPackageInfoFetched() {
                    if(GoldUserTypeController.isGold()){
                        hideUpsellCards();
                    }
                    else {
                        fetchUpsellCards();
                    }
                }

                @Override
                public void onError() {
                    hideUpsellCards();
                }
            }, false, false);
        }

        void fetchDiscountWallet(){
            // The fetch repeats unless an earlier fetch succeeded and stored a non-empty coupon
            // amount; a stored empty value also causes a fetch.
            boolean isDiscountApiSuccessful = PaymentActivityUtil.discountFetched;
            boolean isLastErrorNullOrEmpty = TextUtils.isEmpty(PaymentActivityUtil.lastErrorMessage);

            // fetch again unless a discount was already fetched
            if(!isDiscountApiSuccessful ||
                    (isDiscountApiSuccessful && isLastErrorNullOrEmpty))
            {
                PaymentGoldUpsellController.fetchDiscountWallet(null, new PaymentGoldUpsellController.DiscountWalletDetailsFetchCallback() {

                    @Override
                    public void onWalletDetailsFetched(String couponAmount,String isWallet, String walletString) {
                        // Wallet flow is on only when isWallet is "true" in any case.
                        boolean isWalletFlow = isWallet!=null && !isWallet.equals("") &&isWallet.equalsIgnoreCase("true");

                        // The wallet text is parsed as a double and truncated: "150.75" gives 150,
                        // and empty or null gives 0.
                        int wallet = walletString!=null && !walletString.equals("") ? (int)Double.parseDouble(walletString) : 0;

                        // Wallet flow with a positive amount shows the wallet banner; a zero
                        // wallet falls back to the coupon banner.
                        if (isWalletFlow) {
                            if (wallet > 0) {
                                showWalletBanner(wallet);
                            } else {
                                showCouponCodeBanner();
                            }
                        } else {
                            // A coupon amount of "0" is stored as an empty marker, so no price
                            // reduction applies and the coupon banner is shown instead.
                            if (couponAmount.equals("0")) {
                                PaymentActivityUtil.discountFetched = true;
                                PaymentActivityUtil.lastErrorMessage = "";
                                showCouponCodeBanner();
                            } else {
                                PaymentActivityUtil.discountFetched = true;
                                // The coupon amount is stored for later pricing and the gold card
                                // is repriced and redrawn. A card that has not arrived yet is
                                // skipped; setupGoldCard reads the stored amount when it binds
                                // later.
                                PaymentActivityUtil.lastErrorMessage = couponAmount;
                                String price = GoldStoreNewViewModel.getPrice("", null,true);

                                if (goldUpsellCard != null) {
                                    goldUpsellCard.setDiscountedAmount(price);
                                    bindGoldCardDetails(goldUpsellCard,goldTitle,goldSubtitle,goldDiscountedAmountText,goldOriginalAmountText,goldCardView,individualCardView,goldRadio,individualRadio,isRefundExperimentOn());
                                    showCouponBanner(isRefundExperimentOn(), goldUpsellCard);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // On error the fetch is marked done with an empty amount, so the coupon
                        // banner is shown and later checks fetch again.
                        PaymentActivityUtil.discountFetched = true;
                        PaymentActivityUtil.lastErrorMessage = "";
                        showCouponCodeBanner();
                    }
                });
            }
        }

        /**
         * Shows the coupon on the gold card: the coupon amount as a deduction, the coupon text as
         * a highlighted subtitle, and a refund banner with the card price minus the coupon. It
         * returns when any of the four views is missing or when either coupon value is empty.
         */
        void showCouponCodeBanner() {
            if( null == goldRefundAmountText || null == goldDiscountedAmountText || null == goldSubtitle || null == goldRefundBanner)
                return;
            String couponText, couponCopy;
            // In the coupon experiment the amount and code come from the experiment's metadata; a
            // missing key falls back to the gold data source values.
            if( DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {

                try {
                    couponText = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code_amount"
                    );
                    couponCopy = DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code"
                    );
                } catch (Exception e) {
                    couponText = GoldDataSourceController.getCouponValue("coupon_code_amount");
                    couponCopy = GoldDataSourceController.getCouponValue("coupon_code");
                }
            }
            else
            {
                couponText = GoldDataSourceController.getCouponValue("coupon_code_amount");
                couponCopy = GoldDataSourceController.getCouponValue("coupon_code");
            }
            if (TextUtils.isEmpty(couponText) || TextUtils.isEmpty(couponCopy)) {
                return;
            }
            try {
                goldDiscountedAmountText.setVisibility(View.VISIBLE);
                goldSubtitle.setVisibility(View.VISIBLE);
                goldDiscountedAmountText.setText(" - " + getRupeeSymbol() + " " + couponText);
                goldDiscountedAmountText.setGravity(Gravity.RIGHT);
            } catch (Exception e) {
                Lg.logException(e);
            }
            // The subtitle text is HTML from the data source, read with a default when absent.
            goldSubtitle.setText(Html.fromHtml(GoldDataSourceController.getCouponTextOrDefault("coupon_code_text")));
            goldSubtitle.setBackgroundResource(R.drawable.bg_gold_coupon_sexy);
            goldSubtitle.setPadding(dpToPx(6), dpToPx(4), dpToPx(4), dpToPx(6));
            try {
                goldRefundBanner.setText(goldUpsellCard.getMsg());
                goldRefundAmountText.setVisibility(View.VISIBLE);
                goldRefundBanner.setVisibility(View.VISIBLE);
                // Example: gold price 999 and coupon "200" show ₹ 799. If the coupon is not a
                // whole number, the full 999 is shown; if the gold card is missing, the banner
                // views are hidden.
                Integer gref = Integer.parseInt(goldUpsellCard.getDiscountedAmount());
                try {
                    gref = Integer.parseInt(goldUpsellCard.getDiscountedAmount()) - Integer.parseInt(couponText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goldRefundAmountText.setText(" \u20B9 " + gref.toString());
                goldRefundBanner.setBackgroundResource(0);
            } catch (Exception e) {
                goldRefundAmountText.setVisibility(View.GONE);
                goldRefundBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Like the coupon banner, but for wallet cash: the amount is shown as a deduction,
         * formatted into the wallet subtitle, and subtracted from the gold price. For example 999
         * with wallet 150 shows ₹ 799 becoming ₹ 849.
         */
        void showWalletBanner(int amount) {
            goldDiscountedAmountText.setVisibility(View.VISIBLE);
            goldSubtitle.setVisibility(View.VISIBLE);
            goldDiscountedAmountText.setText(" - " + getRupeeSymbol() + " " + amount);
            goldDiscountedAmountText.setTypeface(null, Typeface.NORMAL);
            goldDiscountedAmountText.setGravity(Gravity.RIGHT);
            try {
                goldSubtitle.setText(Html.fromHtml(String.format(GoldDataSourceController.getCouponTextOrDefault("wallet_banner"), String.valueOf(amount))));
                goldSubtitle.setBackgroundResource(R.drawable.bg_gold_coupon_sexy);
                goldSubtitle.setPadding(dpToPx(6), dpToPx(4), dpToPx(4), dpToPx(6));
            } catch (Exception e) {
                Lg.logException(e);
            }
            try {
                goldRefundBanner.setText(goldUpsellCard.getMsg());
                goldRefundAmountText.setVisibility(View.VISIBLE);
                goldRefundBanner.setVisibility(View.VISIBLE);
                // Only the card price is parsed here; if it is not a whole number, or the gold
                // card is missing, the outer catch hides the banner.
                Integer gref = Integer.parseInt(goldUpsellCard.getDiscountedAmount());
                try {
                    gref = Integer.parseInt(goldUpsellCard.getDiscountedAmount()) - amount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goldRefundAmountText.setText(" \u20B9 " + gref.toString());
                goldRefundBanner.setBackgroundResource(0);
            } catch (Exception e) {
                goldRefundAmountText.setVisibility(View.GONE);
                goldRefundBanner.setVisibility(View.GONE);
            }
        }

        /**
         * Fills a non-gold card. A blank title or message hides its view. Equal original and
         * discounted prices show one price; otherwise the original is struck through. Tapping the
         * card or its icon selects it with the other card as the alternative.
         */
        void bindUpsellCard(GoldUpsellCardModel card, TextView titleView,TextView subtitleView,TextView discountAmountView,TextView originalAmountView,View cardLayout,View altCardLayout,AppCompatImageView iconView,AppCompatImageView iconAltView) {
            if (card.getTitle() != null && !card.getTitle().trim().equals("")) {
                titleView.setText(card.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (card.getMsg() != null && !card.getMsg().trim().equals("")) {
                subtitleView.setText(card.getMsg());
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // The prices are compared as text, so "499" and "499.0" count as different and both
            // are shown.
            if (card.getOriginalPrice().equals(card.getDiscountedAmount())) {
                if(Utilities.isIndiaCountry()) {
                    discountAmountView.setText(getRupeeSymbol() + " " + card.getOriginalPrice());
                } else {
                    discountAmountView.setText(getActivity().getResources().getString(R.string.icon_dollar) + " " + card.getOriginalPrice());
                }
                originalAmountView.setVisibility(View.GONE);
            } else {
                if(Utilities.isIndiaCountry()) {
                    originalAmountView.setText(getRupeeSymbol() + " " + card.getOriginalPrice());
                    discountAmountView.setText(getRupeeSymbol() + " " + card.getDiscountedAmount());
                } else {
                    originalAmountView.setText(getActivity().getResources().getString(R.string.icon_dollar) + " " + card.getOriginalPrice());
                    discountAmountView.setText(getActivity().getResources().getString(R.string.icon_dollar) + " " + card.getDiscountedAmount());
                }
                originalAmountView.setPaintFlags(originalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardSelected(card,iconView, iconAltView,cardLayout, altCardLayout);
                }
            });

            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardSelected(card,iconView, iconAltView,cardLayout, altCardLayout);

                }
            });
        }

        /**
         * Binds the gold card. On pay-later first payments it prefixes the localized extra title,
         * then sets the gold price from GoldStoreNewViewModel.getPrice and stores the card for
         * later use. It binds the card and banner with the refund experiment flag.
         */
        void setupGoldCard(GoldUpsellCardModel goldCard) {
            if (PayLaterFirstPaymentScreenController.isPayLaterFirstPayment(consultation)) {
                goldCard.setTitle(PayLaterFirstPaymentScreenController.getLocalizedString(PayLaterFirstPaymentScreenController.goldConsultExtraAppendTitleKey) + " + " + goldCard.getTitle());
            }
            goldUpsellCard = goldCard;
            // This shared price replaces the card's own discounted amount before binding, so every
            // gold price text uses it.
            String price = GoldStoreNewViewModel.getPrice("",null,true);
            goldUpsellCard.setDiscountedAmount(price);
            boolean isrefundwinnercell = isRefundExperimentOn();
            bindGoldCardDetails(goldCard,goldTitle,goldSubtitle,goldDiscountedAmountText,goldOriginalAmountText,goldCardView,individualCardView,goldRadio,individualRadio,isrefundwinnercell);
            showCouponBanner(isrefundwinnercell, goldCard);
        }

        /**
         * Fills the gold card. With showBanner off it behaves like bindUpsellCard. With it on, the
         * struck line shows the gold price, and the discount view and subtitle show the stored
         * coupon amount with the remote-config refund message.
         */
        void bindGoldCardDetails(GoldUpsellCardModel goldCard,TextView titleView,TextView subtitleView,TextView discountAmountView,TextView originalAmountView,View cardLayout,View altCardLayout,AppCompatImageView iconView,AppCompatImageView iconAltView,boolean showBanner) {
            if (goldCard.getTitle() != null && !goldCard.getTitle().trim().equals("")) {
                titleView.setText(goldCard.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (goldCard.getMsg() != null && !goldCard.getMsg().trim().equals("")) {
                subtitleView.setText(goldCard.getMsg());
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // Equal prices hide the original line whatever showBanner says.
            if (goldCard.getOriginalPrice().equals(goldCard.getDiscountedAmount())) {
                discountAmountView.setText(getRupeeSymbol() + " " + goldCard.getOriginalPrice());
                originalAmountView.setVisibility(View.GONE);
            } else {
                if (!showBanner) {
                    originalAmountView.setText(getRupeeSymbol() + " " + goldCard.getOriginalPrice());
                    discountAmountView.setText(getRupeeSymbol() + " " + goldCard.getDiscountedAmount());
                    originalAmountView.setPaintFlags(originalAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // In banner mode the price line keeps the discounted amount; the deduction
                    // text and message are added only when a coupon amount is stored.
                    originalAmountView.setText(getRupeeSymbol() + " " + goldCard.getDiscountedAmount());
                    if (PaymentActivityUtil.lastErrorMessage != null && !PaymentActivityUtil.lastErrorMessage.equalsIgnoreCase("")) {
                        discountAmountView.setText(" - " + getRupeeSymbol() + " " + PaymentActivityUtil.lastErrorMessage);
                        discountAmountView.setTypeface(null, Typeface.NORMAL);
                        discountAmountView.setGravity(Gravity.RIGHT);
                        try {
                            // The message comes from the remote JSON key bannerMsg_hi or
                            // bannerMsg_en by language, with the coupon amount formatted into it.
                            // A missing key is logged and the subtitle stays as it was.
                            subtitleView.setText(Html.fromHtml(String.format(Utilities.getRemoteJson("REFUND_EXPERIMENT_V85").getString("bannerMsg" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi") ? "_hi" : "_en")), PaymentActivityUtil.lastErrorMessage)));
                            subtitleView.setBackgroundResource(R.drawable.bg_gold_coupon_sexy);
                            subtitleView.setPadding(dpToPx(6), dpToPx(4), dpToPx(4), dpToPx(6));
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                }
            }
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardSelected(goldCard,iconView, iconAltView,cardLayout, altCardLayout);
                }
            });

            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardSelected(goldCard,iconView, iconAltView,cardLayout, altCardLayout);

                }
            });
        }

        /**
         * Sets the coupon type to this card's type, binds it and selects it, which makes the
         * individual card the default selection and prices the holder for it.
         */
        void setupIndividualCard(GoldUpsellCardModel indiCard) {
            // Set first so that coupon replies for this card pass the type filter in
            // onApplyCouponEvents.
            PaymentActivityUtil.couponType = indiCard.getType();
            bindUpsellCard(indiCard,indiTitle,indiSubtitle,indiDiscountedAmountText,indiOriginalAmountText,individualCardView,goldCardView,individualRadio,goldRadio);
            bindCardSelection(indiCard,individualRadio, goldRadio,individualCardView, goldCardView);
        }

        /**
         * The flags come from the first fetched card only, before addUpsellCards puts the
         * single-consult card in front of it.
         */
        void readUpsellFlags(ArrayList<GoldUpsellCardModel> upsellCards) {
            GoldUpsellCardModel card = upsellCards.get(0);
            isVisible = card.isVisible();
            showHalfUsers = card.isShowHalfUsers();
            // The topic must be in that card's topic list; shouldHideUpsell uses this to hide the
            // cards for any other non-empty topic.
            topicMatched = card.getTopics().contains(topic);
        }

        /**
         * Hides both cards, but only in India and only when both views exist.
         */
        void hideUpsellCards(){
            if(Utilities.isIndiaCountry() && goldCardView!=null && individualCardView!=null) {
                goldCardView.setVisibility(View.GONE);
                individualCardView.setVisibility(View.GONE);
            }
        }

        /**
         * Handles a card tap. It stores the card type for the dialog and coupon checks, clears the
         * coupon value, gives a gold card the default gold code if none is set, reprices through
         * bindCardSelection, scrolls down and reports the choice.
         */
        void onCardSelected(GoldUpsellCardModel model,AppCompatImageView iconView,AppCompatImageView iconAltView,View cardLayout,View altCardLayout) {
            upsellType = model.getType();
            PaymentActivityUtil.couponType = model.getType();
            // Clearing the value first means the new card's price has no old coupon subtracted
            // until a new reply arrives.
            couponAmount = 0.0;
            String couponname = GoldDataSourceController.getCouponValue("coupon_code");
            switch (model.getType()) {
                case "GOLD_CARD": {
                    // An existing code is kept; only an empty code is replaced by the gold code.
                    if (TextUtils.isEmpty(PaymentActivityUtil.couponCode)) {
                        PaymentActivityUtil.couponCode = couponname;
                    }
                }
                break;
            }

            bindCardSelection(model,iconView,iconAltView,cardLayout,altCardLayout);
            // Waits 200 ms, then animates the scroll to 1000 px over 1,100 ms so the payment
            // summary comes into view.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{1000}).setDuration(1100).start();
                }
            }, 200);
            switch (model.getType()) {
                case "SINGLE_CONSULT_CARD":
                    EventReporterUtilities.reportEvent("select_single_consult_cart_upsell", "", "", "Payment details screen");
                    break;
                case "GOLD_CARD":
                    EventReporterUtilities.reportEvent("select_gold_cart_upsell", "", "", "Payment details screen");
                    break;
            }
        }

        /**
         * Gets the upsell cards. An empty or failed fetch, a missing final layout or the hide
         * rules hide both cards. Otherwise the single-consult card is added, both cards fade in,
         * and each card is bound as gold or individual.
         */
        void fetchUpsellCards() {
            PaymentGoldUpsellController.fetchPaymentCards( true, new PaymentGoldUpsellController.FirebaseFetchCallback() {
                @Override
                public void onCardsFetched(ArrayList<GoldUpsellCardModel> upsellCards) {
                    // upsellFinalLayout exists only in the new layout; without it the cards are
                    // hidden.
                    if(upsellCards != null && upsellCards.size() != 0 && upsellFinalLayout != null ){
                        readUpsellFlags(upsellCards);
                        if(shouldHideUpsell()) {
                            animateUpsellCards(false);
                        }
                        else {
                            // Adds the single-consult card at the front, so the loop below also
                            // binds it as an individual card.
                            addUpsellCards(upsellCards);

                            animateUpsellCards(true);
                            if(!Utilities.isIndiaCountry()) {
                                upsellFinalLayout.setVisibility(View.GONE);
                            }
                            else {
                                upsellFinalLayout.setVisibility(View.VISIBLE);
                            }
                            // Every non-gold card goes through setupIndividualCard, so the last
                            // non-gold card in the list is the one left selected and priced.
                            for (GoldUpsellCardModel card : upsellCards) {
                                if (card.getType().equals("GOLD_CARD")) {
                                    setupGoldCard(card);
                                } else {
                                    setupIndividualCard(card);
                                }
                            }
                            // Pay-later first payments also show the coupon banner straight away,
                            // without waiting for the discount fetch.
                            if(PayLaterFirstPaymentScreenController.isPayLaterFirstPayment(consultation)){
                                showCouponCodeBanner();
                            }
                        }
                    } else {
                        animateUpsellCards(false);
                    }
                }

                @Override
                public void onError() {
                    animateUpsellCards(false);
                }
            });
        }

        /**
         * Reads the "pay_screen_odd" or "pay_screen_even" boolean from the REFUND_EXPERIMENT_V85
         * remote JSON, by user parity.
         */
        boolean isRefundExperimentOn (){

            return Utilities.getJsonBoolean("REFUND_EXPERIMENT_V85", Utilities.isOddUser()? "pay_screen_odd":"pay_screen_even");
        }


        /**
         * Hides the cards when the first card is not visible, the patient or its id is missing, or
         * a non-empty topic is not in the card's topics. With showHalfUsers on, odd users also do
         * not see them, and a parity check that throws hides them too.
         */
        boolean shouldHideUpsell(){
            boolean hideUpsellCards = true;
            if(!isVisible || ApplicationValues.currentPatient==null || ApplicationValues.currentPatient.getId()==null){
                return true;
            }
            // An empty or null topic skips the topic check, so the cards can show for any topic.
            if (topic != null && !topic.equals("") && !topicMatched)
                return true;
            try{
                if(showHalfUsers) {
                    hideUpsellCards = Utilities.isOddUser();
                }
                else {
                    hideUpsellCards = false;
                }
            }catch (Exception ex){
                hideUpsellCards = true;
            }
            return hideUpsellCards;
        }


        /**
         * Fades both cards in over 1.5 seconds, with the gold card only in India, or hides both.
         * Nothing happens unless both views exist.
         */
        void animateUpsellCards(boolean animate){
            if(goldCardView!=null && individualCardView!=null) {
                AlphaAnimation fadeIn = new AlphaAnimation(0.f, 1.f);
                fadeIn.setDuration(1500);
                fadeIn.setRepeatCount(0);
                if(animate) {
                    if(Utilities.isIndiaCountry()) {
                        goldCardView.setVisibility(View.VISIBLE);
                        goldCardView.startAnimation(fadeIn);}
                    individualCardView.setVisibility(View.VISIBLE);
                    individualCardView.startAnimation(fadeIn);
                }
                else{
                    individualCardView.setVisibility(View.GONE);
                    goldCardView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Finds the gold pricing option in the JSON stored by PaymentActivityUtil, then rebuilds
         * the payment data for the card at its effective price and refreshes both amount texts. A
         * gold card takes its package id, name and type from the option found, or from fixed
         * defaults when none matches.
         */
        void applyCardPricing(GoldUpsellCardModel card) {
            String pricingJson = PaymentActivityUtil.pricingOptionsJson;
            PricingOption gold = null;
            try {
                // Invalid or empty JSON is logged and leaves the option null, so the fixed
                // defaults are used.
                PricingOption[] options = new Gson().fromJson(pricingJson, PricingOption[].class);
                if (options != null && options.length > 0) {
                    for (int i = 0; i < options.length; i++) {
                        // The first option whose amount or package name contains "999" is taken;
                        // the checks are grouped as (amount and contains) or (name and contains).
                        if (!TextUtils.isEmpty(options[i].getAmount()) && options[i].getAmount().contains("999") || (  !TextUtils.isEmpty(options[i].getPackageName()) && options[i].getPackageName().contains("999") )) {
                            gold = options[i];
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }

            try {
                // The original, amount and discounted values all use the effective price; an empty
                // price gives an amount of 0.0. Wallet, cashback and ids come from paymentData.
                // Non-gold cards keep paymentData's package fields.
                new PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(getEffectivePrice(card) != null ? getEffectivePrice(card) : "")
                        .setAmount(!TextUtils.isEmpty(getEffectivePrice(card)) ? Double.valueOf(getEffectivePrice(card)) : 0.0)
                        .setDiscountedAmount(getEffectivePrice(card) != null ? getEffectivePrice(card) : "")
                        .setWalletAmount(paymentData.getWalletAmount())
                        .setNetPaidAmount(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getNetPaidAmount() : "")
                        .setCashbackAmount(paymentData.getCashbackAmount())
                        .setDiscountPercent(paymentData.getDiscountPercent())
                        .setConsultId(paymentData.getConsultId())
                        .setContentId(paymentData.getContentId())
                        .setPaymentType(paymentData.getPaymentType())
                        .setPackageId(card.getType().equals("GOLD_CARD")? (gold == null ? "5006" : gold.getPackageId()) : paymentData.getPackageId())
                        .setPackageName(card.getType().equals("GOLD_CARD")? (gold == null ? "Consult Package 999" : gold.getPackageName()) : paymentData.getPackageName())
                        .setPackageType(card.getType().equals("GOLD_CARD")? (gold == null ? "consultPackage" : gold.getPackageType()) : paymentData.getPackageType())
                        .setpackageDesc(paymentData.getpackageDesc())
                        .setParentConsultationId(PaymentDataHolder.getInstance()!=null ? PaymentDataHolder.getInstance().getParentConsultationId() : "")
                        .build("PayDetailsFragment");
            } catch (Exception ex) {
                Lg.logException(ex);
            }
            // Refreshing the texts may re-apply the stored coupon code, and the payable amount is
            // then recomputed from the rebuilt holder.
            refreshAmountTexts();
            refreshPayableAmounts();
        }
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Lets the hosting activity react to decisions that affect its toolbar.
     */
    public interface OnToolbarDecisionMade{
        /**
         * Called for doctor style 1 when the consultation is not eligible for the illusion layout;
         * it passes the doctor and the current topic.
         */
        void showDoctorInfo(Doctor doctor,String topic);
        /**
         * Called with true when the gold store banner is shown on this screen.
         */
        void showGoldBanner(boolean decision);
    }

}
