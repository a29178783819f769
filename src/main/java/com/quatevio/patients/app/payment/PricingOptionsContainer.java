/*
 * Builds the price-card view for a chat message, lists the pricing options carried in that
 * message's content meta, and lets the patient pick one and pay. A constructor stores the context
 * and the message, which is either looked up by server id or passed in. createView then inflates
 * the layout, binds its views, parses the message parameters and calls renderOptions, which
 * chooses one of four renderings: the V80 list, the clean V78 list, a ViewPager carousel or a
 * plain list. Each option view calls back into one of three selection handlers, which store
 * selectedOption, relabel the pay button, deselect the sibling views by option id and post
 * event-bus events. The pay button then either opens a free-consult confirmation sheet or builds
 * payment data and starts payment for the selected option.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.chat.adapter.ChatAdapter;
import com.quatevio.patients.app.chat.packageFlow.StartConsultConfirmationBottomSheet;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldSexologyExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.controller.ChatDocPriceCardNewFlowController;
import com.quatevio.patients.app.payment.controller.FloatingCtaForPriceCardConfigController;
import com.quatevio.patients.app.payment.controller.VariableCouponCodeController;
import com.quatevio.patients.app.payment.customview.PriceInfoOptionHorizontalView;
import com.quatevio.patients.app.payment.customview.PriceInfoOptionView;
import com.quatevio.patients.app.payment.customview.PriceInfoOptionView_v78;
import com.quatevio.patients.app.payment.customview.PriceInfoOptionView_v80;
import com.quatevio.patients.app.payment.events.FloatingCtaForPriceCardEvent;
import com.quatevio.patients.app.payment.events.OBFPriceCardSelectionEvent;
import com.quatevio.patients.app.payment.events.PaymentPricingSelectionV95Event;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CirclePageIndicator;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself into every option view it creates, so it receives their clicks. selectedOption is
 * the state the three handlers write and the pay button reads. It stays null until the user picks
 * an option, and until then the pay button shows a toast instead of paying.
 */
public class PricingOptionsContainer implements PriceInfoOptionView.OnPriceInfoOptionClickListener,
        PriceInfoOptionHorizontalView.OnPriceInfoOptionClickListener,
        PriceInfoOptionView_v78.OnPriceInfoOptionClickListener,
        PriceInfoOptionView_v80.OnPriceInfoOptionClickListener {

    /**
     * Passed as the tag to the payment builder, to the payment start and to the click events, so
     * those reports name this price card.
     */
    private final String logTag = "PricingOptionsFragment";

    /**
     * Must be an Activity, and an AppCompatActivity for the free-consult path, because the pay
     * click casts it to both.
     */
    Context context;

    /**
     * Holds the content meta that createView parses. The constructors that take a server id load
     * it from the database and leave it null when no row matches.
     */
    Message message;
    Consultation consultation;
    String sectionTitle;
    String consultationId;
    String topic;
    /**
     * Raw JSON array of options taken from the params. renderOptions parses it, and the pay click
     * hands it unchanged to the payment screen.
     */
    String pricingOptionsJson;

    String serverMessageId;

    ViewPager viewPager;
    LottieAnimationView swipeAnimationView;

    String sourceScreen;

    LinearLayout pricingOptionsLayout;
    RelativeLayout viewPagerContainer;
    LinearLayout v80PricingLayout;
    LinearLayout cleanPricingLayout;
    CirclePageIndicator pagerIndicator;

    TextView sectionTitleView;
    Button payButton;
    int consultationFees;
    String currencyIcon;
    boolean hideIso;
    boolean hideCta;

    private RelativeLayout variableCouponContainer;
    private FrameLayout variableCouponFrame;
    private TextView couponCodeText;
    private TextView couponMessage;
    private ProgressBar couponLoader;
    private Button unlockCouponButton;
    private FrameLayout pricingSectionFrame;

    PricingOption selectedOption;
    /**
     * Sent as the tag extra on the payment-selected broadcast, so receivers can tell containers
     * apart. It stays 0 for the constructors that do not take it.
     */
    int broadcastTag;

    String flowSource;

    /**
     * Set only by the isNonConsultPackage constructor. It makes renderV78Options mark a default
     * option whatever the first option's hidden-amount flag says.
     */
    private boolean useAlternateFlow = false;

    /**
     * When true, bindViews hides both the pay button and the whole pricing section frame.
     */
    private boolean hidePaySection;

    int layoutResId = R.layout.fragment_pricing_options;
    PricingPagerAdapter pagerAdapter;
    /**
     * Each list is kept in step with the option ids: an option's id is its index in the list for
     * its rendering path. The handlers rely on this when they deselect every other view.
     */
    ArrayList<PriceInfoOptionView> optionViews = new ArrayList<>();
    ArrayList<PriceInfoOptionView_v78> optionViewsV78 = new ArrayList<>();
    ArrayList<PriceInfoOptionView_v80> optionViewsV80 = new ArrayList<>();

    public ArrayList<PriceInfoOptionHorizontalView> horizontalOptionViews = new ArrayList<>();

    PriceInfoOptionView.OnPriceInfoOptionClickListener optionClickListener;
    PriceInfoOptionHorizontalView.OnPriceInfoOptionClickListener horizontalOptionClickListener;

    View priceOptionsCard;
    View certifiedOld;
    View certifiedClean;
    View certifiedCleanDivider;

    OnPricingOptionSelectedListener selectionListener;

    /**
     * Static, so every container shares it. onOptionClick sets it to true, and nothing in this
     * class resets it.
     */
    public static boolean pricingOptionSelected;

    /**
     * Leaves useAlternateFlow false, broadcastTag 0 and consultation null.
     */
    public PricingOptionsContainer(Context conext, String serverMessageId, String sourceScreen, String sectionTitle) {
        initFromMessageId(conext, serverMessageId, sourceScreen, sectionTitle);
    }

    /**
     * useAlternateFlow is assigned after init because init does not touch it. It only takes effect
     * once createView renders the V78 list.
     */
    public PricingOptionsContainer(Context conext, String serverMessageId, String sourceScreen, String sectionTitle, boolean isNonConsultPackage) {
        initFromMessageId(conext, serverMessageId, sourceScreen, sectionTitle);
        useAlternateFlow = isNonConsultPackage;
    }

    /**
     * The fields that later clicks read are set first; init then loads the message by its id.
     */
    public PricingOptionsContainer(Consultation consultation, Context context, String serverMessageId, String sourceScreen, String sectionTitle, int broadcastTag, String flowSource) {
        this.broadcastTag = broadcastTag;
        this.consultation = consultation;
        this.flowSource = flowSource;
        initFromMessageId(context, serverMessageId, sourceScreen, sectionTitle);
    }

    /**
     * Takes the message object itself, so no database lookup happens. The server id is read from
     * the message.
     */
    public PricingOptionsContainer(Consultation consultation, Context context, Message message, String sourceScreen, String sectionTitle, int broadcastTag, String flowSource, boolean hidePaySection) {
        this.broadcastTag = broadcastTag;
        this.consultation = consultation;
        this.flowSource = flowSource;
        this.hidePaySection = hidePaySection;
        initFromMessage(context, message, sourceScreen, sectionTitle);
    }

    /**
     * When no message has this server id, message, consultationId and topic all stay null, and the
     * later eligibility checks receive those nulls.
     */
    private void initFromMessageId(Context context, String serverMessageId, String sourceScreen, String sectionTitle) {
        this.context = context;
        this.serverMessageId = serverMessageId;
        this.sourceScreen = sourceScreen;
        this.sectionTitle = sectionTitle;

        message = MessageDatabaseManager.getInstance().getMessageForServerId(serverMessageId);
        if (message != null) {
            this.consultationId = message.getConsultationId();
            topic = message.getTopic();
        }

        // Both listener fields point back at this container, so callbacks from the option views
        // reach the handlers below.
        optionClickListener = this;
        horizontalOptionClickListener = this;
    }

    private void initFromMessage(Context context, Message message, String sourceScreen, String sectionTitle) {
        this.context = context;
        this.serverMessageId = message.getServerMessageId();
        this.sourceScreen = sourceScreen;
        this.sectionTitle = sectionTitle;

        this.message = message;
        if (this.message != null) {
            this.consultationId = this.message.getConsultationId();
            topic = this.message.getTopic();
        }

        optionClickListener = this;
        horizontalOptionClickListener = this;
    }

    public void setOnPricingOptionSelectedListener(OnPricingOptionSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Must run after a constructor and before any click handler, because it binds every view the
     * handlers touch. Parsing comes after bindViews because renderOptions and the hide flags need
     * the bound views. Example: params with hideISO and hideCTA both true hide the title, the pay
     * button and all three ISO views, then the whole options card. A JSONException, such as
     * missing params or a missing consultationFees, is printed and the partly built view is still
     * returned.
     */
    public View createView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller attaches the returned root itself.
        View rootView = inflater.inflate(layoutResId, null);

        bindViews(rootView);

        // This symbol prefixes every pay button label that shows a price.
        if (Utilities.isIndiaCountry())
            currencyIcon = context.getResources().getString(R.string.icon_rupee);
        else
            currencyIcon = context.getResources().getString(R.string.icon_dollar);

        try {
            JSONObject parameters = new JSONObject(message.getContentMeta()).getJSONObject("params");
            // The fee arrives as a string and is parsed to an int. A non-numeric value raises
            // NumberFormatException, which leaves createView because only JSONException is caught
            // here.
            consultationFees = Integer.valueOf(parameters.getString("consultationFees"));
            pricingOptionsJson = parameters.optString("pricingOptions");
            // Each flag is read on its own and stays false when its key is missing.
            hideIso = parameters.optBoolean("hideISO");
            hideCta = parameters.optBoolean("hideCTA");
            // Options render before the hide flags are applied, so hideISO can override the ISO
            // badge choices made by the V78 and V80 renderers.
            renderOptions();
            EventReporterUtilities.reportEvent("impressionPricingOptions", ApplicationValues.currentPatient.getId(), sourceScreen, "PriceInfoOptions");
            if (hideCta) {
                sectionTitleView.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
            }
            if (hideIso) {
                certifiedOld.setVisibility(View.GONE);
                certifiedClean.setVisibility(View.GONE);
                certifiedCleanDivider.setVisibility(View.GONE);
            }
            // The card itself goes only when both flags are set; with one flag set, the other part
            // stays visible.
            if (hideIso && hideCta) {
                priceOptionsCard.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Adds consultationId to the map only when it is non-empty; otherwise the event is sent with
     * an empty map.
     */
    public void reportEvent(String category, String action, String label) {
        HashMap<String, String> dataMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(consultationId))
                dataMap.put("consultationId", consultationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEventWithMap(category, action, label, dataMap, "chatScreenCustomAdapter");
    }

    /**
     * Looks up every view the rest of the class uses and wires the pay and coupon buttons. Fields
     * not bound here stay null.
     */
    private void bindViews(View rootView) {

        priceOptionsCard = rootView.findViewById(R.id.priceoptionscard);
        certifiedOld = rootView.findViewById(R.id.certified_old);
        certifiedClean = rootView.findViewById(R.id.certified_clean);
        certifiedCleanDivider = rootView.findViewById(R.id.certified_clean_divider);
        v80PricingLayout = rootView.findViewById(R.id.ll_price_options_v80);
        cleanPricingLayout = rootView.findViewById(R.id.ll_clean_pricing_options);
        pricingOptionsLayout = rootView.findViewById(R.id.ll_pricing_options);
        sectionTitleView = rootView.findViewById(R.id.tv_section_title);
        payButton = rootView.findViewById(R.id.btn_clickToPay);
        // The title comes from the constructor argument; createView hides it later when hideCTA is
        // set.
        sectionTitleView.setText(sectionTitle);

        viewPagerContainer = rootView.findViewById(R.id.rl_viewpager_container);
        viewPager = rootView.findViewById(R.id.viewpager);
        swipeAnimationView = rootView.findViewById(R.id.animation_view);
        pagerIndicator = rootView.findViewById(R.id.pager_indicator_promo);
        pricingSectionFrame = rootView.findViewById(R.id.fl_pricing_options_section);
        payButton.requestFocus();
        // In the new price-card flow the selection is reported through the event bus, so the local
        // pay button and the ISO badges are hidden. The pay click also returns early in this case.
        if (ChatDocPriceCardNewFlowController.isEligible(consultationId, topic)) {
            payButton.setVisibility(View.GONE);
            certifiedOld.setVisibility(View.GONE);
            certifiedClean.setVisibility(View.GONE);
            certifiedCleanDivider.setVisibility(View.GONE);
        }
        // hidePaySection is set only by the constructor that takes a Message.
        if (hidePaySection) {
            payButton.setVisibility(View.GONE);
            pricingSectionFrame.setVisibility(View.GONE);
        }

        // Variable coupon code bindings
        variableCouponContainer = rootView.findViewById(R.id.rl_variable_coupon);
        // The other coupon views are bound only for eligible topics, and the coupon show methods
        // below assume they are bound. The block starts in the locked state.
        if (VariableCouponCodeController.isCouponEligible(topic)) {
            variableCouponFrame = rootView.findViewById(R.id.fl_variable_coupon);
            couponMessage = rootView.findViewById(R.id.txt_variable_coupon_msg);
            couponCodeText = rootView.findViewById(R.id.tv_variable_coupon_code);
            couponLoader = rootView.findViewById(R.id.pb_variable_coupon_loader);
            unlockCouponButton = rootView.findViewById(R.id.btn_variable_coupon_unlock);
            unlockCouponButton.setText(VariableCouponCodeController.getLocalizedString(VariableCouponCodeController.unlockKey));
            showCouponLocked();
            try {
                AppSeeEventReportUtilities.reportEvent("variableCouponShown", ApplicationValues.currentPatient.getPatId(), consultationId);
                EventReporterUtilities.reportEvent("variableCouponShown", ApplicationValues.currentPatient.getPatId(), consultationId, "PriceInfoOptions:" + topic);
            } catch (Exception e) {
                Lg.logException(e);
            }

            // A tap moves the block to loading, which reveals the code three seconds later. A
            // failure while reporting is logged and does not stop the reveal.
            unlockCouponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCouponLoading();
                    try {
                        AppSeeEventReportUtilities.reportEvent("variableCouponUnlocked", ApplicationValues.currentPatient.getPatId(), consultationId);
                        EventReporterUtilities.reportEvent("variableCouponUnlocked", ApplicationValues.currentPatient.getPatId(), consultationId, "PriceInfoOptions:" + topic);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });
        }

        // Order of checks: return at once in the new flow, show a toast when nothing is selected,
        // open a confirmation sheet for a free consult, and otherwise build payment data and start
        // the payment screen.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ChatDocPriceCardNewFlowController.isEligible(consultationId, topic)) {
                    return;
                }

                if (selectedOption == null) {
                    try {
                        // Any Throwable raised while showing the toast is swallowed, and the click
                        // then returns.
                        Toast.makeText(context, context.getString(R.string.please_select_payment), Toast.LENGTH_SHORT).show();
                    } catch (Throwable t) {
                    }
                    return;
                }

                // Free consultations go through a confirmation bottom sheet instead of payment.
                // The doctor is passed only when a consultation was supplied to the constructor.
                if (selectedOption.getIsConsultationFree()) {
                    String packageJson = new Gson().toJson(selectedOption.getPackageData());
                    DialogFragment dialog;
                    if (consultation != null) {
                        dialog = StartConsultConfirmationBottomSheet.newInstance(packageJson, consultationId, flowSource, message.getServerMessageId(), consultation.getDoctor());
                    } else {
                        dialog = StartConsultConfirmationBottomSheet.newInstance(packageJson, consultationId, flowSource, message.getServerMessageId());
                    }
                    dialog.setCancelable(true);
                    // This cast requires the context to be an AppCompatActivity.
                    dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), StartConsultConfirmationBottomSheet.class.getSimpleName());
                } else {
                    PaymentDataHolder.PaymentType paymentType;
                    String packageName = selectedOption.getPackageName();
                    String packageType = selectedOption.getPackageType();
                    String couponCode = "";
                    // One amount string fills the original, net paid and discounted amounts and is
                    // also parsed as a double for setAmount, so no discount is applied here. For
                    // example, 499 goes into all four.
                    String strAmount = String.valueOf(selectedOption.getAmount());
                    String packageId = selectedOption.getPackageId();
                    EventReporterUtilities.reportEvent("clickPayWithOptions", selectedOption.getTitle(), sourceScreen, "PriceInfoOptions");
                    try {
                        // A consultationId of exactly "0" marks a non-consult package purchase.
                        // Null, empty or any other id means a consultation payment.
                        if (!TextUtils.isEmpty(consultationId) && consultationId.equals("0"))
                            paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                        else
                            paymentType = PaymentDataHolder.PaymentType.CONSULTATION;

                        // build receives logTag. setContentId is called twice, and the second call
                        // passes serverMessageId.
                        new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(strAmount)
                                .setAmount(Double.valueOf(strAmount))
                                .setNetPaidAmount(strAmount)
                                .setDiscountedAmount(strAmount)
                                .setWalletAmount("")
                                .setCashbackAmount("0")
                                .setDiscountPercent("0")
                                .setConsultId(consultationId)
                                .setContentId(message.getServerMessageId())
                                .setPaymentType(paymentType)
                                .setPackageName(packageName)
                                .setPackageType(packageType)
                                .setPackageId(packageId)
                                .setParentConsultationId(consultationId)
                                .setContentId(serverMessageId)
                                .setTopic(topic)
                                .build(logTag);

                        // Package 5007 starts with no coupon; every other package starts from
                        // ChatScreen.paymentReference. Example: for package 5001 the
                        // paymentReference value is kept unless the option auto-applies its own
                        // code, which then replaces it.
                        if (selectedOption != null && !TextUtils.isEmpty(selectedOption.getPackageId()) && selectedOption.getPackageId().equalsIgnoreCase("5007"))
                            couponCode = "";
                        else
                            couponCode = ChatScreen.paymentReference;

                        if (selectedOption != null) {
                            // A coupon auto-applied on the option takes priority over the one
                            // chosen above.
                            couponCode = selectedOption.isAutoApplyCoupon() ? selectedOption.getAutoApplyCouponCode() : couponCode;
                            // The full options JSON is sent to the payment screen, not just the
                            // selected option. The cast needs an Activity context.
                            PaymentActivityUtil.startPaymentWithPricingOptions(pricingOptionsJson, (Activity) PricingOptionsContainer.this.context, couponCode, "Pay Now", topic, message.getDoctorId(), logTag, true);
                        } else {
                            PaymentActivityUtil.startPaymentWithPricingOptions(pricingOptionsJson, (Activity) PricingOptionsContainer.this.context, couponCode, "Pay Now", topic, message.getDoctorId(), logTag, true);
                        }

                        // These reports run only after the payment screen has started. An
                        // exception anywhere in this block skips the reports and the listener and
                        // is logged.
                        reportEvent("AdminButton", "Button", "Button_action_payment_CID_" + consultationId);
                        EventReporterUtilities.reportEvent("click_to_pay", consultationId, ApplicationValues.currentPatient.getId(), logTag);

                        // The listener hears only paid selections, never the free-consult path.
                        if (selectionListener != null)
                            selectionListener.onPayClicked(selectedOption);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            }
        });

        // For users in the reduced-SLA experiment, the meta JSON is parsed and an image key is
        // chosen: img_hi when the app language is Hindi, img_en otherwise. Any parse error or
        // missing key is logged.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_REDUCED_SLA_TIME_v2_4_02, topic)) {
            try {
                String metaString = DAExperimentController.getMeta(DAExperimentController._4R_REDUCED_SLA_TIME_v2_4_02);
                JSONObject metaData = new JSONObject(metaString);
                boolean isHindi = LocaleHelper.getLanguage(ApplicationValues.appContext).equalsIgnoreCase("hi");
                String imageUrl = metaData.getString("img" + (isHindi ? "_hi" : "_en"));
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

    }

    /**
     * Handler that keeps optionViewsV78 in step. Ids from renderV78Options equal list indexes, so
     * every view except the picked one is unmarked. Example: picking id 1 of three calls
     * markUnselected on views 0 and 2.
     */
    @Override
    public void onPriceOptionClicked(PricingOption option, boolean isBroadcastEvent, int pos) {
        selectedOption = option;
        int pricingOptionSelectedPosition = option.getId();
        try {
            // The coupon block is hidden for packages 5006 and 5002 and for ineligible topics. Any
            // failure here is logged and the rest of the handler still runs.
            if (VariableCouponCodeController.isCouponEligible(topic)) {
                if (selectedOption != null) {
                    if (!TextUtils.isEmpty(selectedOption.getPackageId()) && (selectedOption.getPackageId().equals("5006") || selectedOption.getPackageId().equals("5002")))
                        variableCouponContainer.setVisibility(View.GONE);
                    else
                        variableCouponContainer.setVisibility(View.VISIBLE);
                } else {
                    variableCouponContainer.setVisibility(View.GONE);
                }
            } else {
                variableCouponContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Label order: free-consult text first. Otherwise finalPrice when it is present, with
        // booking wording when the doctor-choice experiment runs and the chat scrolls to the
        // bottom. Otherwise the amount, less a pre-applied gold coupon when that experiment
        // applies.
        if (option.getIsConsultationFree()) {
            payButton.setText(context.getString(R.string.start_free_consultation));
        } else {
            if (!TextUtils.isEmpty(option.getFinalPrice())) {
                if (DAExperimentController.isDoctorChoiceExperimentRunning() && ChatAdapter.sScrollToBottom)
                    payButton.setText(context.getResources().getString(R.string.click_to_book) + " " + currencyIcon + option.getFinalPrice());
                else
                    payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + option.getFinalPrice());
            } else {
                String pre_applied_coupon_code_amount = GoldDataSourceController.getCouponValue("coupon_code_amount");
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_06) &&
                        !TextUtils.isEmpty(pre_applied_coupon_code_amount) &&
                        !TextUtils.isEmpty(option.getPackageId())) {
                    String final_amount;
                    // Example: an amount of 999 with a coupon amount of 100 shows 899.
                    final_amount = subtractAmount(option.getAmount(), pre_applied_coupon_code_amount);
                    payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + final_amount);
                } else {
                    payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + option.getAmount());
                }
            }
        }

        // The label has to be set first because the floating CTA and OBF events carry the button's
        // current text. When the floating CTA is eligible, the inline button is hidden and the
        // floating one takes its place.
        try {
            if (FloatingCtaForPriceCardConfigController.isEligible(consultationId, topic)) {
                payButton.setVisibility(View.GONE);
                postFloatingCtaEvent(payButton.getText().toString());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            postObfSelectionEvent(payButton.getText().toString());
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            if (ChatDocPriceCardNewFlowController.isEligible(consultationId, topic)) {
                postPricingSelectionEvent();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Skips only the view whose index equals the picked id, so the picked view keeps its own
        // selected state.
        for (int i = 0; i < optionViewsV78.size(); i++) {
            if (i != pricingOptionSelectedPosition) {
                optionViewsV78.get(i).markUnselected();
            }
        }

        // Sent with the app's private permission, so only holders of that permission receive it.
        // The tag extra identifies which container sent it.
        if (isBroadcastEvent) {
            Intent implicitBroadcast = new Intent(Utilities.paymentSelectedAction);
            implicitBroadcast.putExtra("tag", broadcastTag);
            ApplicationValues.appContext.sendBroadcast(implicitBroadcast, ApplicationValues.appContext.getString(R.string.local_private_permission));
        }
    }

    /**
     * Handler for the plain list and the carousel. Unlike onPriceOptionClicked, it has no
     * free-consult or coupon handling and always shows finalPrice or the amount.
     */
    @Override
    public void onPricingOptionSelected(PricingOption option) {
        selectedOption = option;
        int pricingOptionSelectedPosition = option.getId();
        if (!TextUtils.isEmpty(option.getFinalPrice())) {
            payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + option.getFinalPrice());
        } else {
            payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + option.getAmount());
        }

        try {
            if (FloatingCtaForPriceCardConfigController.isEligible(consultationId, topic)) {
                payButton.setVisibility(View.GONE);
                postFloatingCtaEvent(payButton.getText().toString());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            postObfSelectionEvent(payButton.getText().toString());
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            if (ChatDocPriceCardNewFlowController.isEligible(consultationId, topic)) {
                postPricingSelectionEvent();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Uses the same odd/even remote-config test as renderOptions. When it holds, the carousel
        // adapter created there does the deselecting and the plain-list loop is skipped.
        if (Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_PRICING_OPTIONS_CAROUSAL_ODD")
                || !Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_PRICING_OPTIONS_CAROUSAL_EVEN")) {
            pagerAdapter.deselectOthers(option);
            return;
        }
        // Plain-list ids were set to their loop index, so this deselects every other view.
        for (int i = 0; i < optionViews.size(); i++) {
            if (i != pricingOptionSelectedPosition) {
                optionViews.get(i).deselect();
            }
        }
    }

    /**
     * Handler for the V80 views. It also sets the static pricingOptionSelected flag and, unlike
     * the other two handlers, posts no OBF event.
     */
    @Override
    public void onOptionClick(PricingOption option, boolean isBroadcastEvent) {
        pricingOptionSelected = true;
        selectedOption = option;
        int pricingOptionSelectedPosition = option.getId();
        if (!TextUtils.isEmpty(option.getFinalPrice())) {
            payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + option.getFinalPrice());
        } else {
            payButton.setText(context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencyIcon + option.getAmount());
        }

        try {
            if (FloatingCtaForPriceCardConfigController.isEligible(consultationId, topic)) {
                payButton.setVisibility(View.GONE);
                postFloatingCtaEvent(payButton.getText().toString());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            if (ChatDocPriceCardNewFlowController.isEligible(consultationId, topic)) {
                postPricingSelectionEvent();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Every V80 view other than the one at the picked id gets resetSelection called with the
        // picked option.
        for (int i = 0; i < optionViewsV80.size(); i++) {
            if (i != pricingOptionSelectedPosition) {
                optionViewsV80.get(i).resetSelection(option);
            }
        }

        if (isBroadcastEvent) {
            Intent implicitBroadcast = new Intent(Utilities.paymentSelectedAction);
            implicitBroadcast.putExtra("tag", broadcastTag);
            ApplicationValues.appContext.sendBroadcast(implicitBroadcast, ApplicationValues.appContext.getString(R.string.local_private_permission));
        }

    }

    /**
     * The branch order sets the priority: V80 card, then clean V78 card, then carousel, then plain
     * list. Only the chosen container is made visible here.
     */
    private void renderOptions() {
        // Clears the plain-list layout and its view lists so a repeat call does not stack views.
        // The V78 and V80 lists are cleared in their own methods.
        pricingOptionsLayout.removeAllViews();

        optionViews.clear();
        horizontalOptionViews.clear();

        // Gson returns null for an empty string, and optString gives "" when pricingOptions is
        // absent. The V78 path, the V80 path and the plain list loop render nothing for null
        // options.
        PricingOption[] options = new Gson().fromJson(pricingOptionsJson, PricingOption[].class);
        // Reads the topic straight from message, so it needs a non-null message.
        if (GoldExperimentController.isPriceCardV80Enabled(message.getTopic())) {
            renderV80Options(options);
        } else if (GoldExperimentController.isCleanPriceCardEnabled(message.getTopic())) {
            renderV78Options(options);
        } else if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_PRICING_OPTIONS_CAROUSAL_ODD"))
                || (!Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_PRICING_OPTIONS_CAROUSAL_EVEN"))) {
            viewPager.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.VISIBLE);
            viewPagerContainer.setVisibility(View.VISIBLE);

            // The carousel path is the only one that creates pagerAdapter, which
            // onPricingOptionSelected relies on.
            pagerAdapter = new PricingPagerAdapter(context, options, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setClipToPadding(false);
            // Padding and page margin are raw pixel values that leave neighbouring pages showing
            // at the sides.
            viewPager.setPadding(44, 0, 48, 0);
            viewPager.setPageMargin(24);

            EventReporterUtilities.reportEvent("PackageCarousalDrCard", ApplicationValues.currentPatient.getId().toString(), "Viewed", logTag);

            // Any touch hides the swipe hint and saves SHOW_SWIPE_ANIMATION as false, so later
            // cards skip the hint. Returning false lets the pager still handle the swipe.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    EventReporterUtilities.reportEvent("PackageCarousalDrCard", ApplicationValues.currentPatient.getId().toString(), "Scrolled", logTag);
                    swipeAnimationView.setVisibility(View.GONE);
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "SHOW_SWIPE_ANIMATION", false);
                    return false;
                }
            });

            // After 500 ms the pager shakes once. The hint appears only while the saved flag is
            // still true, which is its default.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation overshootAnimation = AnimationUtils.loadAnimation(ApplicationValues.appContext, R.anim.shake);
                    viewPager.startAnimation(overshootAnimation);
                    if (SharedPrefApp.getBoolean(ApplicationValues.appContext, "SHOW_SWIPE_ANIMATION", true)) {
                        swipeAnimationView.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);

            pagerIndicator.setViewPager(viewPager);
        } else {
            pricingOptionsLayout.setVisibility(View.VISIBLE);

            // Ids are set to the loop index so they match the optionViews positions.
            for (int i = 0; options != null && i < options.length; i++) {
                PriceInfoOptionView view = new PriceInfoOptionView(context, sourceScreen, this, consultationId);
                options[i].setId(i);
                pricingOptionsLayout.addView(view.createView(options[i]));
                optionViews.add(view);
            }
        }
    }

    /**
     * Subtracts the coupon from the price as whole numbers. If either string is not a whole
     * number, such as 499.5, the exception is logged and priceAmount is returned unchanged. A
     * coupon larger than the price gives a negative result, so 100 minus 150 gives -50.
     */
    private String subtractAmount(String priceAmount, String couponAmount) {
        int price_Amount;
        try {
            int coup_amount = Integer.parseInt(couponAmount);
            price_Amount = Integer.parseInt(priceAmount);
            return String.valueOf(price_Amount - coup_amount);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return priceAmount;
    }

    /**
     * Locked state: the unlock button is visible, the loader hidden, and the code INVISIBLE so it
     * still holds its space in the layout.
     */
    private void showCouponLocked() {
        variableCouponContainer.setVisibility(View.VISIBLE);
        unlockCouponButton.setVisibility(View.VISIBLE);
        couponLoader.setVisibility(View.GONE);
        couponCodeText.setVisibility(View.INVISIBLE);
        couponMessage.setText(VariableCouponCodeController.getLocalizedString(VariableCouponCodeController.unlockMsgKey));
    }

    /**
     * The message is rendered as legacy-mode HTML; the code shown is the localized couponCodeKey
     * string.
     */
    private void showCouponRevealed() {
        variableCouponContainer.setVisibility(View.VISIBLE);
        unlockCouponButton.setVisibility(View.GONE);
        couponLoader.setVisibility(View.GONE);
        couponCodeText.setVisibility(View.VISIBLE);
        couponMessage.setText(Html.fromHtml(VariableCouponCodeController.getLocalizedString(VariableCouponCodeController.unlockedMsgKey), Html.FROM_HTML_MODE_LEGACY));
        couponCodeText.setText(VariableCouponCodeController.getLocalizedString(VariableCouponCodeController.couponCodeKey));
    }

    /**
     * Loading state: shows the loader and, 3000 ms later through a new Handler, switches to the
     * revealed state. Nothing in this class cancels the pending reveal.
     */
    private void showCouponLoading() {
        variableCouponContainer.setVisibility(View.VISIBLE);
        unlockCouponButton.setVisibility(View.GONE);
        couponLoader.setVisibility(View.VISIBLE);
        couponCodeText.setVisibility(View.INVISIBLE);
        couponMessage.setText(VariableCouponCodeController.getLocalizedString(VariableCouponCodeController.unlockingMsgKey));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showCouponRevealed();
            }
        }, 3000);
    }

    /**
     * Callback for the host, fired from the pay click once a paid payment flow has started.
     */
    public interface OnPricingOptionSelectedListener {
        void onPayClicked(PricingOption option);
    }

    /**
     * Tells the floating CTA to show for the current selection with the given text.
     */
    private void postFloatingCtaEvent(String floatingCtaText) {
        FloatingCtaForPriceCardEvent event = new FloatingCtaForPriceCardEvent();
        event.setPricingOption(selectedOption);
        event.setVisible(true);
        event.setCtaText(floatingCtaText);
        App.getEventBus().post(event);
    }

    /**
     * Posted on every selection by the two handlers that call it, carrying the pay button text.
     */
    private void postObfSelectionEvent(String cta) {
        OBFPriceCardSelectionEvent event = new OBFPriceCardSelectionEvent();
        event.setPricingOption(selectedOption);
        event.setCtaText(cta);
        App.getEventBus().post(event);
    }

    /**
     * Posted only in the new price-card flow, and carries only the selection.
     */
    private void postPricingSelectionEvent() {
        PaymentPricingSelectionV95Event event = new PaymentPricingSelectionV95Event();
        event.setPricingOption(selectedOption);
        App.getEventBus().post(event);
    }

    /**
     * Renders the clean card: it sets the ISO badges, marks a default option, then adds one V78
     * view per rendered option.
     */
    void renderV78Options(PricingOption[] options) {
        optionViewsV78.clear();
        cleanPricingLayout.removeAllViews();

        // With the white image, the clean badge and divider show; with the other image, the old
        // badge shows. When shouldShowIsoImage is false, the visibility set during binding is left
        // as it is.
        boolean shouldShow = PaymentGoldUpsellController.shouldShowIsoImage();
        if (shouldShow && PaymentGoldUpsellController.isIsoImageWhite()) {
            certifiedOld.setVisibility(View.GONE);
            certifiedClean.setVisibility(View.VISIBLE);
            certifiedCleanDivider.setVisibility(View.VISIBLE);
        } else if (PaymentGoldUpsellController.shouldShowIsoImage() && !PaymentGoldUpsellController.isIsoImageWhite()) {
            certifiedOld.setVisibility(View.VISIBLE);
            certifiedClean.setVisibility(View.GONE);
            certifiedCleanDivider.setVisibility(View.GONE);
        }

        cleanPricingLayout.setVisibility(View.VISIBLE);
        cleanPricingLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

        // Counts only rendered options, so ids stay equal to optionViewsV78 positions even when
        // options are skipped.
        int pricingOptionsIndex = 0;

        // Makes the first option (unless it is package 5006 or 5002) the default one with an auto-applied coupon
        try {
            // Default marking runs in the alternate flow, or when the first option hides its
            // amount. Index 0 becomes the default unless its package is 5006 or 5002, in which
            // case no option is marked, and every later option is set to non-default. A user who
            // has never paid for a consultation also gets PaymentActivityUtil.defaultCouponCode
            // auto-applied on the default option. Any exception is logged as a warning and
            // rendering continues.
            if (useAlternateFlow && options != null) {
                for (int itr = 0; itr < options.length; itr++) {
                    PricingOption opt = options[itr];
                    if (itr == 0 && opt != null) {
                        if (opt.getPackageId() != null && opt.getPackageId() != null && (opt.getPackageId().equalsIgnoreCase("5006") || opt.getPackageId().equalsIgnoreCase("5002"))) {
                            continue;
                        }
                        options[itr].setDefault(true);
                        if (!ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {
                            options[itr].setAutoApplyCoupon(true);
                            options[itr].setAutoApplyCouponCode(PaymentActivityUtil.defaultCouponCode);
                        }
                    } else {
                        options[itr].setDefault(false);
                    }
                }
            } else if (options != null && options.length > 0 && options[0].isAmountShouldBeHidden()) {
                // Same marking as above, reached when the first option hides its amount and the
                // alternate flow is off.
                for (int itr = 0; itr < options.length; itr++) {
                    PricingOption opt = options[itr];
                    if (itr == 0 && opt != null) {
                        if (opt.getPackageId() != null && opt.getPackageId() != null && (opt.getPackageId().equalsIgnoreCase("5006") || opt.getPackageId().equalsIgnoreCase("5002"))) {
                            continue;
                        }
                        options[itr].setDefault(true);
                        if (!ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {
                            options[itr].setAutoApplyCoupon(true);
                            options[itr].setAutoApplyCouponCode(PaymentActivityUtil.defaultCouponCode);
                        }
                    } else {
                        options[itr].setDefault(false);
                    }
                }
            }
        } catch (Exception e) {
            Lg.logWarning(logTag, e.toString());
        }

        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                // Options that should open the sexology popup are left out of the list.
                if (GoldSexologyExperimentController.shouldShowSexologyPopup(topic, options[i], consultationId))
                    continue;
                // The single-pay offer replaces the amount with price1x only when that price is
                // non-empty.
                if (GoldSexologyExperimentController.shouldShowSinglePayOffer(topic, consultationId, options[i]) && !TextUtils.isEmpty(GoldSexologyExperimentController.getPrice1x(topic))) {
                    options[i].setAmount(GoldSexologyExperimentController.getPrice1x(topic));
                }
                PriceInfoOptionView_v78 view = new PriceInfoOptionView_v78(context, sourceScreen, this, consultationId, consultation);
                options[i].setId(pricingOptionsIndex);
                try {
                    // ChatScreen.packageDataJson is static and is rewritten for each option that
                    // has package data, so after the loop it holds the last such option's data.
                    if (options[i].getPackageData() != null)
                        ChatScreen.packageDataJson = new Gson().toJson(options[i].getPackageData());
                } catch (Exception e) {
                    Lg.logException(e);
                }
                cleanPricingLayout.addView(view.createView(options[i]));
                // The view's position and the option's id both take pricingOptionsIndex.
                view.setPosition(pricingOptionsIndex);
                optionViewsV78.add(view);
                pricingOptionsIndex++;
            }
        }
    }

    /**
     * Like renderV78Options, this renders no options when options is null. Sexology-popup options
     * are skipped without taking an id, so ids stay gapless.
     */
    void renderV80Options(PricingOption[] options) {
        optionViewsV80.clear();
        v80PricingLayout.removeAllViews();

        boolean shouldShow = PaymentGoldUpsellController.shouldShowIsoImage();
        if (shouldShow && PaymentGoldUpsellController.isIsoImageWhite()) {
            certifiedOld.setVisibility(View.GONE);
            certifiedClean.setVisibility(View.VISIBLE);
            certifiedCleanDivider.setVisibility(View.VISIBLE);
        } else if (PaymentGoldUpsellController.shouldShowIsoImage() && !PaymentGoldUpsellController.isIsoImageWhite()) {
            certifiedOld.setVisibility(View.VISIBLE);
            certifiedClean.setVisibility(View.GONE);
            certifiedCleanDivider.setVisibility(View.GONE);
        }

        v80PricingLayout.setVisibility(View.VISIBLE);
        v80PricingLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

        int pricingOptionsIndex = 0;

        for (int i = 0; options != null && i < options.length; i++) {
            if (GoldSexologyExperimentController.shouldShowSexologyPopup(topic, options[i], consultationId))
                continue;
            if (GoldSexologyExperimentController.shouldShowSinglePayOffer(topic, consultationId, options[i])) {
                // Unlike the V78 path, the special price is applied without a check for an empty
                // value.
                options[i].setAmount(GoldSexologyExperimentController.getSexologySpecialPrice());
            }
            PriceInfoOptionView_v80 view = new PriceInfoOptionView_v80(context, sourceScreen, this, consultationId, consultation);
            options[i].setId(pricingOptionsIndex);
            v80PricingLayout.addView(view.createView(options[i]));
            optionViewsV80.add(view);
            pricingOptionsIndex++;
        }
    }

}
