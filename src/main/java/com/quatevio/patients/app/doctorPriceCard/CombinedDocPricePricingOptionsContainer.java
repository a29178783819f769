/*
 * Builds the pricing-option section of a doctor price card from a chat message stored locally. The
 * constructor looks up the message by its server id to get the consultation id and topic.
 * createView inflates the layout, picks the currency symbol, reads the fee, the options JSON and
 * the hide flags from the message's content meta "params", and then renders one
 * CombinedDocPriceInfoOptionView per option. Each option view calls back onOptionSelected, which
 * builds the pay-button label, posts a price selection event on the app event bus and deselects
 * the other views. createView must run before any selection, because it sets currencySymbol and
 * fills optionViews.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.doctorPriceCard.events.CombinedDocPriceCardPriceSelectionEvent;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldDataSourceController;
import com.quatevio.patients.app.gold.controller.GoldSexologyExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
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

public class CombinedDocPricePricingOptionsContainer implements CombinedDocPriceInfoOptionView.OnPriceInfoOptionClickListener {
    String serverMessageId;
    Context context;
    String source;
    int tag;

    LinearLayout optionsContainer;
    TextView sectionTitleView;

    String pricingOptionsJson;
    String consultationId;

    int layoutResId;
    String sectionTitle;
    /**
     * Holds one view per rendered option in the order they were added; onOptionSelected compares
     * these list indices with the selected option's id to decide which views to deselect.
     */
    ArrayList<CombinedDocPriceInfoOptionView> optionViews;

    /**
     * In the shown code only the constructor assigns this, setting it to false, so renderOptions
     * marks defaults only through its second branch.
     */
    private boolean defaultSelectionEnabled;

    PricingOption selectedOption;
    Message message;

    String currencySymbol;
    /**
     * Parsed from params.consultationFees in createView.
     */
    int consultationFees;

    String topic;

    boolean hideISO, hideCTA;

    private final String logTag = CombinedDocPricePricingOptionsContainer.class.getName();
    Consultation consultation;

    /**
     * Construction already runs a database query, because initFields looks up the message for
     * serverMessageId.
     */
    public CombinedDocPricePricingOptionsContainer(Consultation consultation, Context context, String serverMessageId,
                                                   String source, String sectionTitle, int tag) {
        defaultSelectionEnabled = false;
        layoutResId = R.layout.combined_pricing_options;
        optionViews = new ArrayList<>();
        this.tag = tag;
        this.consultation = consultation;
        initFields(context, serverMessageId, source, sectionTitle);
    }

    /**
     * @param payablePrice
     * @param discountPrice
     * @return returns say 679-200 = 479
     */
    private String subtractAmounts(String payablePrice, String discountPrice) {
        // The payable price is returned unchanged as a fallback when either string fails to parse
        // as an integer, for example when the discount is "abc".
        String finalPayablePrice = payablePrice;

        try {
            int discountP = Integer.parseInt(discountPrice);
            int payableP = Integer.parseInt(payablePrice);

            finalPayablePrice = String.valueOf(payableP - discountP);

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return finalPayablePrice;
    }

    /**
     * Must run before renderOptions, which needs optionsContainer; sectionTitle has already been
     * set by initFields in the constructor.
     */
    private void bindViews(View view) {
        optionsContainer = (LinearLayout) view.findViewById(R.id.ll_clean_pricing_options);
        sectionTitleView = (TextView) view.findViewById(R.id.tv_section_title);
        sectionTitleView.setText(sectionTitle);
    }

    /**
     * The doctor id and server message id come from the stored message record rather than from the
     * constructor arguments, so message must not be null here.
     */
    private void postPriceSelectionEvent(String amountText) {
        CombinedDocPriceCardPriceSelectionEvent event = new CombinedDocPriceCardPriceSelectionEvent();
        event.setConsultationId(consultationId);
        event.setDoctorId(message.getDoctorId());
        event.setPricingOptionsJson(pricingOptionsJson);
        event.setPricingOption(selectedOption);
        event.setServerMessageId(message.getServerMessageId());
        event.setTopic(topic);
        event.setAmount(amountText);
        App.getEventBus().post(event);
    }

    /**
     * Gson maps the JSON array to PricingOption[]; when it yields null, renderOptions clears the
     * container and returns without adding any views.
     */
    private void parsePricingOptions() {
        PricingOption[] pricingOptions = new Gson().fromJson(pricingOptionsJson, PricingOption[].class);
        renderOptions(pricingOptions);
    }

    private void initFields(Context context, String serverMessageId, String source, String sectionTitle) {
        this.context = context;
        this.serverMessageId = serverMessageId;
        this.source = source;
        this.sectionTitle = sectionTitle;

        // When no message is stored for this id, consultationId and topic stay null, and
        // createView later reads message directly.
        message = MessageDatabaseManager.getInstance().getMessageForServerId(this.serverMessageId);
        if (message != null) {
            consultationId = message.getConsultationId();
            topic = message.getTopic();
        }
    }

    private void renderOptions(PricingOption[] pricingOptions) {
        // Clearing both the list and the container first means a second render replaces the old
        // rows instead of appending to them.
        optionViews.clear();
        optionsContainer.removeAllViews();
        optionsContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        optionsContainer.startAnimation(animation);
        try {
            // Both branches do the same thing: they mark the first option as default unless its
            // package id matches one of the two excluded ids, and clear the default flag on every
            // later option. The second branch runs only when the first option asks for its amount
            // to be hidden.
            if (defaultSelectionEnabled && pricingOptions != null) {
                for (int i = 0; i < pricingOptions.length; i++) {
                    PricingOption option = pricingOptions[i];
                    if (i == 0 && option != null) {

                        if (option.getPackageId() == null || (option.getPackageId() != null && !option.getPackageId().equalsIgnoreCase("5006") && !option.getPackageId().equalsIgnoreCase("5002"))) {
                            pricingOptions[i].setDefault(true);
                            // for users who have not paid for a consultation, auto-apply the coupon code
                            if (!ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {
                                pricingOptions[i].setAutoApplyCoupon(true);
                                pricingOptions[i].setAutoApplyCouponCode(PaymentActivityUtil.defaultCouponCode);
                            }
                        }

                    } else {
                        pricingOptions[i].setDefault(false);
                    }
                }
            } else if (pricingOptions != null && pricingOptions.length > 0 && pricingOptions[0].isAmountShouldBeHidden()) {
                for (int i = 0; i < pricingOptions.length; i++) {
                    PricingOption option = pricingOptions[i];
                    if (i == 0 && option != null) {
                        if (option.getPackageId() == null || (option.getPackageId() != null && !option.getPackageId().equalsIgnoreCase("5006") && !option.getPackageId().equalsIgnoreCase("5002"))) {
                            pricingOptions[i].setDefault(true);
                            // for users who have not paid for a consultation, auto-apply the coupon code
                            if (!ConsultationDatabaseManager.getInstance().didUserPayForConsultation()) {
                                pricingOptions[i].setAutoApplyCoupon(true);
                                pricingOptions[i].setAutoApplyCouponCode(PaymentActivityUtil.defaultCouponCode);
                            }
                        }
                    } else {
                        pricingOptions[i].setDefault(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while marking defaults is logged as a warning, and rendering continues
            // with whatever flags were already set.
            e.printStackTrace();
            Lg.logWarning(logTag, e.toString());
        }

        if (pricingOptions == null) {
            return;
        }

        // i walks the array, and j is the id given to each rendered option. A null entry advances
        // j without adding a view, while an option taken for the sexology popup advances neither.
        // For [A, null, B], A gets id 0 and B gets id 2.
        for (int i = 0, j = 0; i < pricingOptions.length; i++) {
            if (pricingOptions[i] == null) {
                j++;
                continue;
            }
            // skipped options do not take an id
            if (GoldSexologyExperimentController.shouldShowSexologyPopup(topic, pricingOptions[i], consultationId)) {
                continue;
            }
            // For the single-pay offer, the option's amount is replaced by the topic's 1x price,
            // but only when that price is non-empty.
            if (GoldSexologyExperimentController.shouldShowSinglePayOffer(topic, consultationId, pricingOptions[i])
                    && !TextUtils.isEmpty(GoldSexologyExperimentController.getPrice1x(topic))) {
                pricingOptions[i].setAmount(GoldSexologyExperimentController.getPrice1x(topic));
            }

            // Each option gets its own view, and this container is registered as that view's click
            // listener.
            CombinedDocPriceInfoOptionView view = new CombinedDocPriceInfoOptionView(context, source, this, consultationId, consultation);

            pricingOptions[i].setId(j);
            try {
                if (pricingOptions[i].getPackageData() != null) {
                    Gson gson = new Gson();
                    // This static field is overwritten by each option that has package data, so
                    // the last such option in the array decides its value.
                    ChatScreen.packageDataJson = gson.toJson(pricingOptions[i].getPackageData());
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
            optionsContainer.addView(view.getView(pricingOptions[i]));

            // The view is given the same index j that was just set as the option's id.
            view.setSelectedIndex(j);
            optionViews.add(view);
            j++;
        }

    }

    @Override
    public void onOptionSelected(PricingOption option, boolean isFromUser, int position) {
        selectedOption = option;

        int offset = option.getId(); // Number of options before the selected option

        String text;
        if (option.getIsConsultationFree()) {
            text = context.getString(R.string.start_free_consultation);
        } else if (!TextUtils.isEmpty(option.getFinalPrice())) {
            text = context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencySymbol + option.getFinalPrice();
        } else {

            // The coupon amount is read from the gold data source under the key
            // "coupon_code_amount".
            String couponPrice = GoldDataSourceController.getCouponValue("coupon_code_amount");

            // checking if user is under discount on final price experiment & coupon price is present
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DISCOUNT_IN_FINALPRICE_v2_4_06) && !TextUtils.isEmpty(couponPrice) && !TextUtils.isEmpty(option.getPackageId())) {
                text = context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencySymbol + subtractAmounts(option.getAmount(), couponPrice);
            } else {
                text = context.getResources().getString(R.string.text_proceed_to_pay) + " " + currencySymbol + option.getAmount();
            }

        }
        // The event is posted before the other views are deselected.
        postPriceSelectionEvent(text);

        // Every view whose list index differs from offset is deselected; the selected view itself
        // is left untouched here.
        for (int i = 0; i < optionViews.size(); i++) {
            if (i != offset) {
                optionViews.get(i).deselect();
            }
        }

        // Only user selections broadcast the tag, and only receivers holding the app's private
        // permission get it.
        if (isFromUser) {
            Intent intent = new Intent(Utilities.paymentSelectedAction);
            intent.putExtra("tag", tag);
            ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
        }
    }

    /**
     * The steps run in order: bind the views, choose the currency, then parse and render the
     * options. Rendering needs both optionsContainer and currencySymbol to be set.
     */
    public View createView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutResId, null);
        bindViews(view);

        if (Utilities.isIndiaCountry()) {
            currencySymbol = context.getResources().getString(R.string.icon_rupee);

        } else {
            currencySymbol = context.getResources().getString(R.string.icon_dollar);
        }
        // This requires the message found in the constructor; contentMeta must be a JSON object
        // containing a "params" object.
        String contentMeta = message.getContentMeta();

        try {
            JSONObject jsonObj = new JSONObject(contentMeta);
            JSONObject params = jsonObj.getJSONObject("params");
            // getString throws JSONException when consultationFees is missing, which skips the
            // rest of this block, so no options are rendered and no impression is reported.
            consultationFees = Integer.valueOf(params.getString("consultationFees"));
            pricingOptionsJson = params.optString("pricingOptions");
            // Both flags default to false. Each is read on its own and stays false when its key
            // is missing.
            hideISO = params.optBoolean("hideISO");
            hideCTA = params.optBoolean("hideCTA");
            parsePricingOptions();

            // The impression is reported only after the options have been parsed and rendered
            // without a JSONException.
            EventReporterUtilities.reportEvent("impressionPricingOptions", ApplicationValues.currentPatient.getId(), source, "PriceInfoOptions");
            if (hideCTA)
                sectionTitleView.setVisibility(View.GONE);
        } catch (JSONException e) {
            // On a JSON error the view is still returned, with its title set but no options.
            e.printStackTrace();
            Lg.logException(e);
        }

        return view;
    }
}
