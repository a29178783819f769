/*
 * Builds a column of selectable pricing option views from a chat message's JSON metadata and
 * reports which option the user picks. The constructor only stores the consultation and message
 * fields, and inflateView then binds the container, picks a currency symbol, reads the params
 * object and renders one option view per usable option. Each option view calls back into
 * onOptionSelected on this same instance. That method builds a pay label, posts it on the app
 * event bus, deselects the other views and can also send a broadcast. inflateView must run before
 * any rendering, because only bindViews sets the container.
 */
package com.quatevio.patients.app.doctorPriceCard.improved4rdoctorpricecard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctorPriceCard.events.CombinedDocPriceCardPriceSelectionEvent;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldSexologyExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each option view made in renderOptions is given this instance as its click listener, so every
 * selection comes back through onOptionSelected.
 */
public class ImprovedDocPricePricingOptionsContainer implements ImprovedDocPriceInfoOptionView.OnPriceInfoOptionClickListener {
    private final String logTag = ImprovedDocPricePricingOptionsContainer.class.getName();
    /**
     * Sent as the "tag" extra of the broadcast in onOptionSelected, so receivers can tell which
     * card fired.
     */
    int position;
    Context context;
    LinearLayout container;
    int consultationFees;
    String pricingOptionsJson;
    boolean hideIso;
    boolean hideCta;
    String currencySymbol;
    int layoutResId = R.layout.improved_dr_pricing_options;
    /**
     * Filled in render order; onOptionSelected compares positions in this list against the id
     * stored on the picked option.
     */
    ArrayList<ImprovedDocPriceInfoOptionView> optionViews = new ArrayList<>();
    String sourceScreen;
    Message message;
    Consultation consultation;
    /**
     * Set on each selection and carried inside the posted selection event.
     */
    PricingOption selectedOption;
    String topic;
    String consultationId;
    String messageServerId;
    /**
     * Nothing in this class sets it to true, so the first branch in renderOptions is skipped and
     * default marking happens only through the hidden-amount branch.
     */
    private boolean forceDefaultSelection = false;

    /**
     * Only stores state and builds no views. inflateView and postPriceSelectionEvent read the
     * message directly, so a null message here fails later, not now.
     */
    public ImprovedDocPricePricingOptionsContainer( Consultation consultation, Context context, Message message, String source, int position) {
        this.position = position;

        this.consultation = consultation;
        initFields(context, message, source);
    }

    /**
     * Parses both strings as ints, treating an empty string as 0: "500" and "100" give "400", and
     * "100" with "150" gives "-50". If either string is not a plain integer, such as "499.5", the
     * exception is logged and the original amount is returned unchanged.
     */
    private String subtractCoupon(String amount, String couponAmount){
        try{
            int final_amount;
            int amount_ = 0;
            int coupon_ = 0;
            amount_ = !TextUtils.isEmpty(amount) ? Integer.parseInt(amount) : 0;
            coupon_ = !TextUtils.isEmpty(couponAmount) ? Integer.parseInt(couponAmount) : 0;
            final_amount = amount_ - coupon_;
            return String.valueOf(final_amount);
        }catch (Exception e){
            e.printStackTrace();
            Lg.logException(e);
            return amount;
        }
    }

    /**
     * Bundles the consultation and doctor ids, the raw options JSON, the chosen option, the topic
     * and the display label into one event on the app-wide bus. The doctor and server message ids
     * are read from the message again rather than from the cached fields.
     */
    private void postPriceSelectionEvent(String final_amount) {
        CombinedDocPriceCardPriceSelectionEvent priceCardPriceSelectionEvent = new CombinedDocPriceCardPriceSelectionEvent();
        priceCardPriceSelectionEvent.setConsultationId(consultationId);
        priceCardPriceSelectionEvent.setDoctorId(this.message.getDoctorId());
        priceCardPriceSelectionEvent.setPricingOptionsJson(pricingOptionsJson);
        priceCardPriceSelectionEvent.setPricingOption(selectedOption);
        priceCardPriceSelectionEvent.setServerMessageId(this.message.getServerMessageId());
        priceCardPriceSelectionEvent.setTopic(this.topic);
        priceCardPriceSelectionEvent.setAmount(final_amount);
        App.getEventBus().post(priceCardPriceSelectionEvent);
    }

    private void parseAndRenderOptions() {
        // Gson returns null for an empty string, which is what inflateView stores when
        // "pricingOptions" is absent; renderOptions then leaves an empty, visible container.
        PricingOption[] options = new Gson().fromJson(pricingOptionsJson, PricingOption[].class);
        renderOptions(options);
    }

    /**
     * Caches the ids and topic once; the rest of the class reads these copies, which stay null
     * when the message is null.
     */
    private void initFields(Context context, Message message, String source) {
        this.context = context;
        this.sourceScreen = source;
        this.message = message;
        if (message != null) {
            this.messageServerId = message.getServerMessageId();
            this.consultationId = this.message.getConsultationId();
            this.topic = this.message.getTopic();
        }
    }

    /**
     * Rebuilds the option list from scratch: it resets the views, may mark the first option as the
     * default with an auto-applied coupon, and then adds one view per non-null option that is not
     * filtered out.
     */
    private void renderOptions(PricingOption[] options) {
        ImprovedDocPriceInfoOptionView optionView;
        // Clearing both the list and the container keeps a repeat render from doubling the views
        // and keeps list positions starting at 0.
        optionViews.clear();
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade_in));

        try {
            // The first option becomes the default unless its package id is "5006" or "5002",
            // compared case-insensitively, and every later option is forced to non-default. The
            // coupon is auto-applied only while the local database shows no paid consultation.
            if (forceDefaultSelection && options != null) {
                for (int i = 0; i < options.length; i++) {
                    PricingOption option = options[i];
                    if (i == 0 && option != null) {
                        if (option.getPackageId() == null || (option.getPackageId() != null && !option.getPackageId().equalsIgnoreCase("5006") && !option.getPackageId().equalsIgnoreCase("5002"))) {
                            options[i].setDefault(true);
                            // auto coupon application
                            if (!ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {
                                options[i].setAutoApplyCoupon(true);
                                options[i].setAutoApplyCouponCode(PaymentActivityUtil.autoApplyCouponCode);
                            }
                        }
                    } else {
                        options[i].setDefault(false);
                    }
                }
            } else if (options != null && options.length > 0 && options[0].isAmountShouldBeHidden()) {
                for (int i = 0; i < options.length; i++) {
                    PricingOption option = options[i];
                    if (i == 0 && option != null) {
                        if (option.getPackageId() == null || (option.getPackageId() != null && !option.getPackageId().equalsIgnoreCase("5006") && !option.getPackageId().equalsIgnoreCase("5002"))) {
                            options[i].setDefault(true);
                            if (!ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {
                                options[i].setAutoApplyCoupon(true);
                                options[i].setAutoApplyCouponCode(PaymentActivityUtil.autoApplyCouponCode);
                            }
                        }
                    } else {
                        options[i].setDefault(false);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logWarning(logTag, e.toString());
        }

        // Reached after the container has already been cleared and made visible, so a null array
        // leaves it visible and empty.
        if (options == null) {
            return;
        }

        // The id tracks array positions for null entries but not for skipped ones, because
        // continue bypasses id++. For example, [A, null, B] gives A id 0 and B id 2, while [A
        // skipped, B] gives B id 0.
        int id = 0;
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null) {

                if (GoldSexologyExperimentController.shouldShowSexologyPopup(topic, options[i], consultationId)) {
                    continue;
                }

                // When the single-pay offer applies, the option's amount is overwritten with the
                // topic's 1x price, but only if that price is non-empty.
                if (GoldSexologyExperimentController.shouldShowSinglePayOffer(topic, consultationId, options[i])) {
                    String p1x = GoldSexologyExperimentController.getPrice1x(topic);
                    if (!TextUtils.isEmpty(p1x)) {
                        options[i].setAmount(p1x);
                    }
                }
                optionView = new ImprovedDocPriceInfoOptionView(this.context, this.sourceScreen, this, consultationId,consultation);
                options[i].setId(id);
                try {
                    // Writes to a static field on ChatScreen, so each option that has package data
                    // overwrites it and the last one rendered wins.
                    if (options[i].getPackageData() != null)
                        ChatScreen.packageDataJson = new Gson().toJson(options[i].getPackageData());
                }catch (Exception e){
                    Lg.logException(e);
                }


                container.addView(optionView.createView(options[i]));
                optionView.setSelectedIndex(id);
                optionViews.add(optionView);
            }
            id++;
        }
    }

    @Override
    public void onOptionSelected(PricingOption option, boolean shouldSendBroadCast, int optionIndex) {
        selectedOption = option;
        int selectedIndex = option.getId();
        String final_amount;

        if (option.getIsConsultationFree()) {
            final_amount = context.getString(R.string.start_free_consultation);
        } else {

            if (!TextUtils.isEmpty(option.getFinalPrice()))
                final_amount = context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencySymbol + option.getFinalPrice();
            else {

                // For now this holds the raw coupon amount, which is used only in the check below
                // and then replaced by the label.
                final_amount = GoldDataSourceController.getCouponValue("coupon_code_amount");
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_06) && !TextUtils.isEmpty(final_amount) && !TextUtils.isEmpty(option.getPackageId())) {
                    String price =  subtractCoupon(option.getAmount(), final_amount);
                    final_amount = context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencySymbol + price;
                } else {
                    final_amount = context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencySymbol + option.getAmount();
                }
            }
        }

        postPriceSelectionEvent(final_amount);
        // Deselects every view whose list position differs from the picked option's id; the picked
        // view itself is not touched here.
        for (int i = 0; i < optionViews.size(); i++) {
            if (i != selectedIndex)
                optionViews.get(i).deselect();
        }

        // The broadcast requires the local_private_permission string as its receiver permission,
        // so only receivers holding that permission get it.
        if (shouldSendBroadCast) {
            Intent intent = new Intent(Utilities.paymentSelectedAction);
            intent.putExtra("tag", position);

            ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
        }
    }


    /**
     * Inflates without a parent and returns the root view even when the metadata fails to parse,
     * in which case the container keeps no option views. bindViews has to come before
     * parseAndRenderOptions because renderOptions uses the container.
     */
    public View inflateView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.improved_dr_pricing_options, null);
        bindViews(v);
        if (Utilities.isIndiaCountry())
            currencySymbol = context.getResources().getString(R.string.icon_rupee);
        else currencySymbol = context.getResources().getString(R.string.icon_dollar);

        JSONObject params;
        try {
            // The content meta must be a JSON object with a "params" object; otherwise the
            // JSONException handler below skips both rendering and the impression event.
            params = new JSONObject(message.getContentMeta()).getJSONObject("params");

            // "consultationFees" is required: a missing key throws JSONException and nothing is
            // rendered.
            consultationFees = Integer.valueOf(params.getString("consultationFees"));
            // "pricingOptions" is optional and defaults to an empty string.
            pricingOptionsJson = params.optString("pricingOptions", "");

            // Both flags are optional, and the empty catch leaves them false; if "hideISO" is
            // missing, "hideCTA" is never read.
            try {
                hideIso = params.getBoolean("hideISO");
                hideCta = params.getBoolean("hideCTA");
            } catch (Exception e) {
            }

            parseAndRenderOptions();
            // Sent only after a successful render, and it reads the current patient's id directly.
            EventReporterUtilities.sendEvent("impressionPricingOptions", ApplicationValues.currentPatient.getId(), this.sourceScreen, "PriceInfoOptions");

        } catch (JSONException e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        return v;
    }


    private void bindViews(View v) {
        container = (LinearLayout) v.findViewById(R.id.ll_clean_pricing_options);
    }
}
