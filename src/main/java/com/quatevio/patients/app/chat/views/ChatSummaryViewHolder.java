/*
 * Binds one chat row for prescription, treatment-summary or report-analysis messages, and for some
 * summary messages draws a table of quoted medicines with prices, discount and total. bindMessage
 * picks the layout from the message type, sender domain and experiment flags, then
 * showSummaryOrHide either renders a summary cached in the message's content meta or fetches a
 * quote from the server. A fetched quote is turned by buildAndSaveSummary into the same JSON shape
 * renderSummary reads, written back into the content meta, and reported through
 * SummaryUpdateListener with the position last passed to setPosition. Clicks log analytics events,
 * then go to the item click listener or open the cart screen.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.newflow.activity.MyCartActivity;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModel;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.screens.controller.LockedPrescriptionController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context, message, itemClickListener, chatIcon and messageText fields used below are
 * inherited from BaseViewHolder.
 */
public class ChatSummaryViewHolder extends BaseViewHolder {
    CustomSexyTextView viewSummaryButton;
    TextView medicineDeliveryText;
    private LinearLayout newSummaryLayout;
    private LinearLayout newPrescriptionView;
    private RelativeLayout medsTableLayout;
    private CustomSexyTextView prescriptionDateText;
    private LinearLayout medsSummaryRowContainer;
    private LinearLayout chatContentLayout;
    private CustomSexyTextView deliveryTatText;
    private CustomSexyTextView summaryDateText;
    private CustomSexyButton prescriptionViewButton;
    private CustomSexyButton checkOutNowButton;
    /**
     * Adapter position stored by setPosition; it is read only when a fetched summary is reported,
     * so it holds whatever value was set last, or 0 if setPosition was never called.
     */
    private int position;
    /**
     * May be null; buildAndSaveSummary checks it before calling.
     */
    private SummaryUpdateListener summaryUpdateListener;

    public ChatSummaryViewHolder(Context context, View itemView, OnItemClickListner onItemClickListner, SummaryUpdateListener summaryUpdateListener) {
        super(context, itemView);
        viewSummaryButton = (CustomSexyTextView) itemView.findViewById(R.id.btn_view_summary);
        medicineDeliveryText = (TextView) itemView.findViewById(R.id.tv_medicine_delivery_text);
        // Hidden once at construction, but the older treatment-plan branch of bindMessage sets
        // this text visible again for non-patient summaries.
        if (!Utilities.isMedicineDeliveryTextEnabled()) {
            medicineDeliveryText.setVisibility(View.GONE);
        }
        newSummaryLayout = (LinearLayout) itemView.findViewById(R.id.new_summary_layout);
        newPrescriptionView = itemView.findViewById(R.id.view_new_prescription_view);
        medsTableLayout = itemView.findViewById(R.id.meds_table_view_layout);
        prescriptionDateText = itemView.findViewById(R.id.pres_date);
        medsSummaryRowContainer = itemView.findViewById(R.id.meds_summary_row_container);
        chatContentLayout = itemView.findViewById(R.id.ll_chat_content);
        deliveryTatText = itemView.findViewById(R.id.meds_summary_tat_message_text);
        summaryDateText = itemView.findViewById(R.id.meds_summary_view_date);
        prescriptionViewButton = itemView.findViewById(R.id.pres_view_prescription_btn);
        checkOutNowButton = itemView.findViewById(R.id.check_out_now_btn);
        this.itemClickListener = onItemClickListner;
        this.summaryUpdateListener = summaryUpdateListener;
    }

    /**
     * Layout the caller should inflate for this holder's item view.
     */
    public static int getLayoutResource() {
        return R.layout.row_chat_summary;
    }

    /**
     * Appends two footer rows, "Discount" shown as a negative amount and "Total", to the medicine
     * rows. Both values are the pre-formatted strings stored by buildAndSaveSummary. This is the
     * only place the table is made visible, so a summary without both values leaves the table's
     * visibility as it was.
     */
    private void addDiscountAndTotalFooter(String discountPrice, String totalPrice) {
        String currency = context.getResources().getString(R.string.icon_rupee);
        View newView = LayoutInflater.from(context).inflate(R.layout.meds_summary_footer_view, null, false);
        TextView titleText = newView.findViewById(R.id.meds_summary_footer_text);
        TextView totalPriceText = newView.findViewById(R.id.meds_summary_footer_price);
        titleText.setText("Discount");
        totalPriceText.setText("-" + String.format("%s%s", currency, discountPrice));
        medsSummaryRowContainer.addView(newView);

        newView = LayoutInflater.from(context).inflate(R.layout.meds_summary_footer_view, null, false);
        titleText = newView.findViewById(R.id.meds_summary_footer_text);
        totalPriceText = newView.findViewById(R.id.meds_summary_footer_price);
        titleText.setText("Total");
        totalPriceText.setText(String.format("%s%s", currency, totalPrice));
        medsSummaryRowContainer.addView(newView);
        medsTableLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Column header row; renderSummary adds it first, after clearing the container.
     */
    private void addMedsHeader() {
        View newView = LayoutInflater.from(context).inflate(R.layout.meds_summary_header_view, null, false);
        medsSummaryRowContainer.addView(newView);
    }

    /**
     * Adds one row per element of the cached "medicines" JSON array. A missing "qty" or "price"
     * key makes getString throw, and the catch below then ends the loop, so the remaining
     * medicines are dropped.
     */
    private void addMedicineRows(String medicinesJson) {
        try {
            JSONArray medicinesJsonArray = new JSONArray(medicinesJson);
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);

            if (medicinesJsonArray.length() > 0) {
                for (int i = 0; i < medicinesJsonArray.length(); i++) {
                    View newView = layoutInflater.inflate(R.layout.meds_summary_row_view, null, false);
                    TextView itemName = newView.findViewById(R.id.meds_summary_row_medicine_name);
                    TextView itemQty = newView.findViewById(R.id.meds_summary_row_meds_qty);
                    TextView itemPrice = newView.findViewById(R.id.meds_summary_row_meds_price);
                    JSONObject medicineObject = medicinesJsonArray.getJSONObject(i);
                    // An element without a name still adds a row, but its text views keep whatever
                    // the row layout shows by default.
                    if (!TextUtils.isEmpty(medicineObject.optString("name", ""))) {
                        itemName.setText(medicineObject.getString("name"));
                        itemQty.setText(!TextUtils.isEmpty(medicineObject.getString("qty")) ? medicineObject.getString("qty") : "NA");
                        // Price can be the placeholder "--" written by buildAndSaveSummary, which
                        // shows as the currency symbol followed by "--".
                        itemPrice.setText(String.format("%s%s", Utilities.getCurrencySymbol(this.context), medicineObject.getString("price")));
                    }
                    medsSummaryRowContainer.addView(newView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    /**
     * Only checks that the "prescriptionJson" key exists, not its value. Meta that fails to parse
     * is logged and treated as having no prescription, so the table gets hidden.
     */
    private boolean hasPrescriptionJson(Message message) {
        if (message != null) {
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                try {
                    JSONObject contentMetaJSON = new JSONObject(contentMeta);
                    if (contentMetaJSON.has("prescriptionJson")) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        }
        return false;
    }

    /**
     * Requests the medicine quote for the message's server id on an IO thread and handles the
     * result on the main thread, so the view changes in the callbacks are allowed. Failed requests
     * go through RetryWithDelay before onError runs. The callback keeps the message passed in, not
     * the holder's current one, so a late response can arrive after the row is rebound.
     */
    private void fetchSummary(Message message, String rxId) {
        try {
            RestAPIUtilsV2.fetchMedicineQuote(message.getServerMessageId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 2)).subscribe(new SingleObserver<DANetworkResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(DANetworkResponse response) {
                    if (response != null && response.success == 1) {
                        if (response.errorCode == 200 && response.data != null) {
                            try {
                                // The response data is a JSON object whose "message" string holds
                                // the quote JSON that Gson maps onto QuoteModel.
                                String data = new JSONObject(response.data).optString("message");
                                QuoteModel summaryModel = new Gson().fromJson(data, QuoteModel.class);
                                if (summaryModel != null)
                                    buildAndSaveSummary(message, summaryModel);
                            } catch (JSONException e) {
                                // Every failure, including a non-success flag, a non-200 code or
                                // unparsable data, is sent to onError so it hides the table the
                                // same way.
                                onError(new Throwable(e));
                            }
                        } else {
                            onError(new Throwable("error"));
                        }
                    } else {
                        onError(new Throwable("error"));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Hides the table so a failed or empty quote leaves no half-built table in the
                    // row.
                    if (medsTableLayout != null)
                        medsTableLayout.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
            if (medsTableLayout != null)
                medsTableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the "medsSummaryData" string cached in the content meta when the key exists; otherwise
     * it starts a network fetch. If the key exists but holds an empty string, nothing is rendered
     * or fetched.
     */
    private void showSummaryFromMeta(final Message message) {
        if (message != null) {
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                try {
                    JSONObject jsonObject = new JSONObject(contentMeta);
                    if (jsonObject.has("medsSummaryData")) {
                        String medsSummaryData = jsonObject.optString("medsSummaryData");
                        if (!TextUtils.isEmpty(medsSummaryData)) {
                            // The summary date comes from the message's creation time and is shown
                            // only when formatting gives a non-empty string.
                            String date = Utilities.getFormattedDate(message.getContentCreationTime());
                            if (!TextUtils.isEmpty(date)) {
                                summaryDateText.setText(date);
                                summaryDateText.setVisibility(View.VISIBLE);
                            }
                            renderSummary(medsSummaryData);
                        }
                    } else {
                        fetchSummary(message, message.getServerMessageId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        }
    }

    /**
     * Applies a percentage discount: for example, 200 at 10 gives 200 - (10 * 200) / 100 = 180.
     */
    private double discountedPrice(double priceBeforeDiscount, double discountPercentage) {
        return priceBeforeDiscount - (discountPercentage * priceBeforeDiscount) / 100;
    }

    /**
     * Totals the discounted line prices of medicines that have a nonzero price and quantity and
     * whose status is "AVAILABLE", ignoring case. All other medicines add nothing.
     */
    private double sumDiscountedPrice(ArrayList<QuoteMedicineModel> medicineModels) {
        double totalPrice = 0;
        for (QuoteMedicineModel medicine : medicineModels) {
            // For example, an available item at 100 x 2 with 10% off and another at 50 x 1 with 0%
            // give 180 + 50 = 230.
            if (medicine.getActualPrice() != 0 && medicine.getQuantity() != 0) {
                if (medicine.getAvailabilityStatus().equalsIgnoreCase("AVAILABLE"))
                    totalPrice += discountedPrice(medicine.getActualPrice() * medicine.getQuantity(), medicine.getDiscountPercentage());
            }
        }
        return totalPrice;
    }


    /**
     * Same filter as sumDiscountedPrice but without discounts, summed into a long; for the example
     * above 200 + 50 = 250.
     */
    private long sumActualPrice(ArrayList<QuoteMedicineModel> medicineModels) {
        long totalPrice = 0;
        for (QuoteMedicineModel medicine : medicineModels) {
            if (medicine.getActualPrice() != 0 && medicine.getQuantity() != 0) {
                if (medicine.getAvailabilityStatus().equalsIgnoreCase("AVAILABLE"))
                    totalPrice += (medicine.getActualPrice() * medicine.getQuantity());
            }
        }
        return totalPrice;
    }

    /**
     * Rebuilds the table from a summary JSON with optional "medicines", "discount", "price" and
     * "deliveryTat" keys.
     */
    private void renderSummary(String summary) {
        try {
            JSONObject summaryJSON = new JSONObject(summary);
            // Clears the rows first, because a recycled holder still has the previous message's
            // rows and they would otherwise pile up.
            medsSummaryRowContainer.removeAllViews();
            addMedsHeader();
            if (!TextUtils.isEmpty(summaryJSON.optString("medicines", "")))
                addMedicineRows(summaryJSON.optString("medicines", ""));
            // The footer needs both values; a quote with no discount stores no "discount" key, so
            // its total row is not drawn either.
            if (!TextUtils.isEmpty(summaryJSON.optString("discount", "")) && !TextUtils.isEmpty(summaryJSON.optString("price", "")))
                addDiscountAndTotalFooter(summaryJSON.optString("discount", ""), summaryJSON.optString("price", ""));
            if (!TextUtils.isEmpty(summaryJSON.optString("deliveryTat", ""))) {
                deliveryTatText.setVisibility(View.VISIBLE);
                deliveryTatText.setText(summaryJSON.optString("deliveryTat", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Converts a fetched quote into the summary JSON that renderSummary reads and caches it in the
     * message's content meta. Nothing is rendered here; the listener call is the only way the new
     * summary reaches the screen.
     */
    private void buildAndSaveSummary(final Message message, QuoteModel quoteModel) {
        try {
            ArrayList<QuoteMedicineModel> medicinesModels = new ArrayList<>();
            if (quoteModel.getMedicines() != null && quoteModel.getMedicines().length > 0)
                medicinesModels.addAll(Arrays.asList(quoteModel.getMedicines()));

            JSONObject summaryJsonObject = null;
            JSONArray medicinesJsonArray = new JSONArray();

            // With no medicines, summaryJsonObject stays null, nothing is cached, and the next
            // bind of this message fetches again.
            if (medicinesModels.size() > 0) {
                for (QuoteMedicineModel medicine : medicinesModels) {
                    try {
                        if (medicine != null) {
                            JSONObject medicineJsonObject = new JSONObject();
                            if (!TextUtils.isEmpty(medicine.getName()))
                                medicineJsonObject.put("name", medicine.getName());
                            // Medicines that are not available, or have zero quantity, are still
                            // listed, with "NA" as quantity.
                            if (medicine.getQuantity() != 0 && medicine.getAvailabilityStatus().equalsIgnoreCase("AVAILABLE"))
                                medicineJsonObject.put("qty", medicine.getQuantity());
                            else
                                medicineJsonObject.put("qty", "NA");
                            // Line price is unit price times quantity, before discount; a zero
                            // price or quantity stores "--".
                            if (medicine.getActualPrice() != 0 && medicine.getQuantity() != 0)
                                medicineJsonObject.put("price", (medicine.getActualPrice() * medicine.getQuantity()));
                            else
                                medicineJsonObject.put("price", "--");
                            medicinesJsonArray.put(medicineJsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }

                summaryJsonObject = new JSONObject();
                // With the example figures, actual is 250 and discounted 230, so "discount" is 20
                // and "price" is 230, each rounded to two places by Utilities.roundOff.
                long actualPrice = sumActualPrice(medicinesModels);
                double discountedPrice = sumDiscountedPrice(medicinesModels);
                // If either total is zero, as when nothing is available, neither key is written
                // and the footer is not drawn.
                if (actualPrice != 0 && discountedPrice != 0) {
                    double modifiedDiscountedPrice = actualPrice - discountedPrice;
                    // A zero difference means no discount, so the "discount" key is left out.
                    if (modifiedDiscountedPrice != 0)
                        summaryJsonObject.put("discount", Utilities.roundOff(modifiedDiscountedPrice, 2));
                    summaryJsonObject.put("price", Utilities.roundOff(discountedPrice, 2));
                }
            }
            if (summaryJsonObject != null) {
                // A delivery message saved in preferences takes precedence; the experiment-based
                // message is used only when that preference is empty.
                if (!TextUtils.isEmpty(SharedPrefApp.getDefaultString("pref_delivery_msg", "")))
                    summaryJsonObject.put("deliveryTat", SharedPrefApp.getDefaultString("pref_delivery_msg", ""));
                else if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_DELIVERY_MESSAGE_V2_4_15)) {
                    String tatMessage = Utilities.getDeliveryTatMessage();
                    if (tatMessage != null && !TextUtils.isEmpty(tatMessage))
                        summaryJsonObject.put("deliveryTat", tatMessage);
                }

                summaryJsonObject.put("medicines", medicinesJsonArray);
                // Cache the computed summary in the message's content meta
                if (!TextUtils.isEmpty(message.getContentMeta())) {
                    String metaData = message.getContentMeta();
                    try {
                        JSONObject contentMetaJSON = new JSONObject(metaData);
                        contentMetaJSON.put("medsSummaryData", summaryJsonObject.toString());
                        message.setContentMeta(contentMetaJSON.toString());
                        // Reports the update only while this holder is still bound to the same
                        // message object, so a response that arrives after the holder was recycled
                        // does not report a summary for another row.
                        if (summaryUpdateListener != null && message == this.message)
                            summaryUpdateListener.onSummaryUpdated(message, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Lg.logException(e);
                    }
                }
            }
            // The "Summary_received" event is sent only when the message's read flag is the string
            // "false", ignoring case.
            if (!TextUtils.isEmpty(message.getRead()) && message.getRead().equalsIgnoreCase("false")) {
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("PatientId", ApplicationValues.currentPatient.getId());
                parameters.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                parameters.put("Version", ApplicationValues.getAppVersion());
                parameters.put("OS", ApplicationValues.platform);
                parameters.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                parameters.put("consultationId", !TextUtils.isEmpty(message.getConsultationId()) ? message.getConsultationId() : "");
                parameters.put("rxquoteId", message.getServerMessageId());
                EventReporterUtilities.reportMedsEvent("Summary_received", parameters);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Switches the row to the new prescription card and fills in its date. The medicine table is
     * attempted only when the meta has a prescription key; otherwise it is hidden.
     */
    private void showSummaryOrHide(Message message) {
        chatContentLayout.setVisibility(View.GONE);
        newPrescriptionView.setVisibility(View.VISIBLE);
        String date = Utilities.getFormattedDate(message.getContentCreationTime());
        if (!TextUtils.isEmpty(date)) {
            prescriptionDateText.setText(date);
            prescriptionDateText.setVisibility(View.VISIBLE);
        }
        if (hasPrescriptionJson(message)) {
            showSummaryFromMeta(message);
        } else {
            medsTableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the row's look from the message type. Prescription and report-analysis messages show
     * the plain chat layout with a labelled button. Summary messages depend on the experiment and
     * on who sent them. Any other type only gets click listeners.
     */
    public void bindMessage(final Message message, Context context) {
        super.loadDataIntoUI(message);
        newPrescriptionView.setOnClickListener(this);
        prescriptionViewButton.setOnClickListener(this);
        checkOutNowButton.setOnClickListener(this);
        if (message.getType().equals(Message.Type.PRESCRIPTION)) {
            viewSummaryButton.setText("View Prescription");
            viewSummaryButton.setVisibility(View.VISIBLE);
            chatContentLayout.setVisibility(View.VISIBLE);
            newPrescriptionView.setVisibility(View.GONE);
        } else if (message.getType().equals(Message.Type.SUMMARY)) {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_NEW_PRESCRIPTION_VIEW_V2_4_47)) {
                // Messages sent from the patient side render as plain text with the summary button
                // and delivery text hidden.
                if (message.getDomain().equalsIgnoreCase("Patient")) {
                    chatIcon.setVisibility(View.GONE);
                    messageText.setText(message.getContent());
                    messageText.setVisibility(View.VISIBLE);
                    viewSummaryButton.setVisibility(View.GONE);
                    medicineDeliveryText.setVisibility(View.GONE);
                } else {
                    showSummaryOrHide(message);
                }
            } else {
                viewSummaryButton.setText("View Treatment Plan");
                if (message.getDomain().equalsIgnoreCase("Patient")) {
                    chatIcon.setVisibility(View.GONE);
                    messageText.setText(message.getContent());
                    messageText.setVisibility(View.VISIBLE);
                    viewSummaryButton.setVisibility(View.GONE);
                    medicineDeliveryText.setVisibility(View.GONE);
                } else {
                    chatIcon.setVisibility(View.VISIBLE);
                    messageText.setVisibility(View.GONE);
                    viewSummaryButton.setVisibility(View.VISIBLE);
                    // The saved delivery message replaces the text only when it is non-empty; the
                    // text view is shown in either case.
                    if (!TextUtils.isEmpty(SharedPrefApp.getDefaultString("pref_delivery_msg", "")))
                        medicineDeliveryText.setText(SharedPrefApp.getDefaultString("pref_delivery_msg", ""));
                    medicineDeliveryText.setVisibility(View.VISIBLE);
                }
            }
        } else if (message.getType().equals(Message.Type.REPORTANALYSIS)) {
            viewSummaryButton.setText("View Analysis");
            viewSummaryButton.setVisibility(View.VISIBLE);
            chatContentLayout.setVisibility(View.VISIBLE);
            newPrescriptionView.setVisibility(View.GONE);
            chatIcon.setVisibility(View.GONE);
        }
        // Set for every message type, so even types matched by no branch above route clicks
        // through onClick.
        viewSummaryButton.setOnClickListener(this);
        chatIcon.setOnClickListener(this);

        try {
            // Applies only to pay-later consultations that are not yet paid. parseInt on the local
            // consultation id can throw, and that skips this block through the outer catch.
            if (MessageDatabaseManager.getInstance().isPayLaterConsultation(message) && !MessageDatabaseManager.getInstance().isPaidConsultation(Integer.parseInt(message.getLocalConsultationId()))) {
                String firebaseConfigName = "PAY_LATER_DETAILS_V86";
                try {
                    JSONObject contentMetaJSON = new JSONObject(message.getContentMeta());
                    // The meta may name its own remote config entry under
                    // params.firebaseConfigName; otherwise the default name is kept.
                    firebaseConfigName = contentMetaJSON.getJSONObject("params").getString("firebaseConfigName");
                } catch (Exception e) {
                    // keep the default config name
                }
                try {
                    String txtTreatment = "text_treatment";
                    if (LockedPrescriptionController.isPrescriptionLocked()) {
                        txtTreatment = "text_treatment_v91";
                    }
                    JSONObject paylaterDetailsJSONObject = new JSONObject(ApplicationValues.remoteConfig.getString(firebaseConfigName));
                    // The button label key is built from the treatment key plus a language suffix:
                    // for example, a locked prescription and Hindi locale read
                    // "text_treatment_v91_hi", and any other language reads the "_en" key.
                    viewSummaryButton.setText(paylaterDetailsJSONObject.getString(txtTreatment + "_" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en")));
                } catch (Exception mE) {
                    // A missing config or key falls back to a fixed label.
                    viewSummaryButton.setText("View treatment plan");
                }
                // This event is reported on every bind of such a message, including rebinds during
                // scrolling.
                EventReporterUtilities.reportEvent("plPrescShownInApp", ApplicationValues.currentPatient.getId(), message.getConsultationId(), "ChatSummaryViewHolder");

            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        // Records that a prescription row has been displayed at least once; after that the flag is
        // never written again here.
        if (!SharedPrefApp.getDefaultBoolean("IS_RX_SHOWEN", false)) {
            SharedPrefApp.saveDefaultBoolean("IS_RX_SHOWEN", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_new_prescription_view:
            case R.id.btn_view_summary:
            case R.id.iv_chat:
            case R.id.pres_view_prescription_btn:
                // The analytics event is sent before the click is forwarded, and any failure while
                // building it is only logged, so the click still goes through.
                if (itemClickListener != null) {
                    try {
                        HashMap<String, Object> parameters = new HashMap<>();
                        parameters.put("PatientId", ApplicationValues.currentPatient.getId());
                        parameters.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                        parameters.put("Version", ApplicationValues.getAppVersion());
                        parameters.put("OS", ApplicationValues.platform);
                        parameters.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                        parameters.put("contentId", message != null ? message.getContentId() : "");
                        parameters.put("consultationId", message != null ? message.getConsultationId() : "");
                        parameters.put("contentMeta", message != null ? message.getContentMeta() : "");
                        EventReporterUtilities.reportTrackedEvent("Rx_pres_view", parameters);
                    } catch (Exception e) {
                        try {
                            Lg.logException(e);
                        } catch (Exception e2) {
                            Lg.logException(e2);
                        }
                    }
                    // Passes the holder's current adapter position, not the position field set by
                    // setPosition.
                    itemClickListener.onItemClick(getAdapterPosition());
                }
                break;
            case R.id.check_out_now_btn:
                // Without a network connection only a toast is shown and the cart screen is not
                // opened.
                if (Utilities.isNetworkAvailable(context)) {
                    try {
                        HashMap<String, Object> parameters = new HashMap<>();
                        parameters.put("PatientId", ApplicationValues.currentPatient.getId());
                        parameters.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                        parameters.put("Version", ApplicationValues.getAppVersion());
                        parameters.put("OS", ApplicationValues.platform);
                        parameters.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                        parameters.put("contentId", message != null ? message.getContentId() : "");
                        parameters.put("consultationId", message != null ? message.getConsultationId() : "");
                        parameters.put("contentMeta", message != null ? message.getContentMeta() : "");
                        EventReporterUtilities.reportMedsEvent("consult_medicine_check_out_now", parameters);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    // Opens the cart with the bound message and an empty string for the first
                    // extra argument.
                    context.startActivity(MyCartActivity.newIntentWithMessage(context, "", message));
                } else {
                    Toast.makeText(context, context.getString(R.string.please_check_the_internet_connection), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Must be called by whoever binds this holder so that a later summary update reports the right
     * row.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Called after a fetched summary has been written into a message's content meta, with that
     * message object and the holder's stored position.
     */
    public interface SummaryUpdateListener {
        void onSummaryUpdated(Message message, int position);
    }

}
