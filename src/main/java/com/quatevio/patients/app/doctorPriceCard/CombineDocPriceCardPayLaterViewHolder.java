/*
 * Shows a pay-later offer card inside a chat list. bind reads personalised parameters from the
 * message's content metadata and takes the localized title, subtitle and button texts from a
 * remote-config JSON named by those parameters. It then sets a button that opens one of two bottom
 * sheets, chosen on each click from that same JSON. Event reports are sent when a price-change
 * experiment flag is set, when the card is shown and when the button is clicked. Each report is
 * wrapped so that a failure is only logged.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.paylater.view.PayLaterBottomSheet;
import com.quatevio.patients.app.chat.paylater.view.PayLaterConfirmAvailabilityBottomSheet;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CombineDocPriceCardPayLaterViewHolder extends RecyclerView.ViewHolder {

    /**
     * These views are looked up again in bind, not in the constructor.
     */
    private CustomSexyTextView titleView, subtitleView;
    private AppCompatButton ctaButton;
    View rootView;
    /**
     * On click this is cast to AppCompatActivity to get the fragment manager for the bottom
     * sheets, so it must be one.
     */
    Context context;
    /**
     * Suffixes that localizedKey appends to a base key.
     */
    public static String hindiLanguageCode = "hi";
    public static String englishLanguageCode = "en";

    public CombineDocPriceCardPayLaterViewHolder(Context context, View view) {
        super(view);

        this.rootView = view;
        this.context = context;

    }

    /**
     * Reads the key for the current language from configValue, or from the PAY_LATER_DETAILS_V86
     * config when configValue is null. The text is formatted with objectToReplace as its only
     * argument, so a %s receives the price or an empty string. A missing key or bad JSON throws
     * JSONException to the caller.
     */
    private void setLocalizedText(TextView view, String key, String configValue, String objectToReplace) throws JSONException {
        if (configValue != null) {
            JSONObject payLaterObject = new JSONObject(configValue);
            String text = payLaterObject.getString(localizedKey(key));
            view.setText(String.format(text, objectToReplace));
        } else {
            String defaultJson = ApplicationValues.remoteConfig.getString("PAY_LATER_DETAILS_V86");
            JSONObject payLaterObject = new JSONObject(defaultJson);
            String text = payLaterObject.getString(localizedKey(key));
            view.setText(String.format(text, objectToReplace));
        }
    }

    /**
     * Returns true only when the JSON holds a paylater_v92_confirm_availability object whose
     * experiment_enable is true. Bad JSON, a missing key or a null value all give false after
     * logging.
     */
    private boolean isPayLaterExperimentEnabled(String remoteConfigValue) {
        boolean isExperimentEnabled = false;
        try {
            JSONObject payLaterObject = new JSONObject(remoteConfigValue);
            JSONObject payLaterV92ConfirmAvailabilityObject = payLaterObject.getJSONObject("paylater_v92_confirm_availability");
            isExperimentEnabled = payLaterV92ConfirmAvailabilityObject.getBoolean("experiment_enable");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return isExperimentEnabled;
    }

    public void bind(final Message message, final Consultation consultation) {

        String configName = "";
        String price = "";
        String ctaText = "";
        String pathValue = "";
        String payLaterPriceChangeExperimentText = "";
        String isPayLaterPriceChangeExperiment = "false";

        // Made visible first because a recycled row may have been hidden by an earlier parse
        // failure.
        rootView.setVisibility(View.VISIBLE);
        try {
            // Without a message or metadata, all values keep their empty defaults. A missing
            // required key hides the row, but fields read before the failure keep their values and
            // the rest of bind still runs.
            if(message != null && message.getContentMeta() != null) {
                JSONObject pernsonalisedPayLaterObject = new JSONObject(message.getContentMeta()).getJSONObject("params");
                configName = pernsonalisedPayLaterObject.getString("firebaseConfigName");
                price = pernsonalisedPayLaterObject.getString("price");
                ctaText = pernsonalisedPayLaterObject.getString("drName");
                pathValue = pernsonalisedPayLaterObject.getString("path");
                payLaterPriceChangeExperimentText = pernsonalisedPayLaterObject.optString("payLaterPriceChangeExperimentText", "");
                isPayLaterPriceChangeExperiment = pernsonalisedPayLaterObject.optString("isPayLaterPriceChangeExperiment", "false");
            }
        } catch (Exception e) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            Lg.logException(e);
        }

        // Effectively final copies so the click listener can capture them.
        final String finalConfigName = configName;
        final String finalPrice = price;
        final String finalPathValue = pathValue;

        titleView = (CustomSexyTextView) rootView.findViewById(R.id.tx1);
        subtitleView = (CustomSexyTextView) rootView.findViewById(R.id.tx2);
        ctaButton = (AppCompatButton) rootView.findViewById(R.id.btn_start_consultation);
        try {
            // Compared case-insensitively, so "TRUE" also triggers the experiment events.
            if (!TextUtils.isEmpty(isPayLaterPriceChangeExperiment)) {
                if (isPayLaterPriceChangeExperiment.equalsIgnoreCase("true")) {
                    try {
                        Map<String, Object> props = new HashMap<>();
                        props.put("patientID", ApplicationValues.currentPatient.getPatId());
                        props.put("consultID", message.getConsultationId());
                        props.put("topic", message.getTopic());
                        AppSeeEventReportUtilities.addEvent("payLater99sent", props);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }

                    try {
                        EventReporterUtilities.reportEvent("payLater99sent", ApplicationValues.currentPatient.getPatId(), message != null ? message.getConsultationId() : "", message.getTopic());


                    } catch (Exception ex) {
                        Lg.logException(ex);
                    }
                }
            }

            // All three texts come from the config named in the message. If any lookup throws, the
            // remaining texts and the click listener are skipped and the outer catch only logs it.
            setLocalizedText(titleView, "text_quatevio_pay_later", ApplicationValues.remoteConfig.getString(finalConfigName), "");
            // A non-empty experiment text from the message replaces the price subtitle.
            if (!TextUtils.isEmpty(payLaterPriceChangeExperimentText)) {
                subtitleView.setText(payLaterPriceChangeExperimentText);
            } else {
                setLocalizedText(subtitleView, "text_start_now", ApplicationValues.remoteConfig.getString(finalConfigName), finalPrice);
            }
            setLocalizedText(ctaButton, "text_cta_msg", ApplicationValues.remoteConfig.getString(finalConfigName), "");
            // An eligible consultation passes the doctor string resource to the sheet; otherwise
            // the drName parameter is used.
            final String finalCtaText = DoctorProfileController.isConsultationEligible(consultation) ? ctaButton.getContext().getString(R.string.doctor) : ctaText;
            ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventReporterUtilities.reportEvent("paylaterCTAClicked", ApplicationValues.currentPatient.getPatId(), message != null ? message.getConsultationId() : "", DoctorPriceCardActivity.TAG);
                    } catch (Exception ex) {
                        Lg.logException(ex);
                    }

                    // The config is read again here, so its value at click time decides which
                    // sheet opens.
                    String remoteConfigValue = ApplicationValues.remoteConfig.getString(finalConfigName);
                    if (isPayLaterExperimentEnabled(remoteConfigValue)) {
                        // Only the confirm-availability sheet also receives the consultation's
                        // doctor.
                        PayLaterConfirmAvailabilityBottomSheet payLaterConfirmAvailabilityBottomSheet = PayLaterConfirmAvailabilityBottomSheet.newInstance(message.getConsultationId(), finalCtaText, message.getServerMessageId(), ApplicationValues.remoteConfig.getString(finalConfigName), finalPrice, finalPathValue, consultation.getDoctor());
                        // Both sheets are shown with the PayLaterBottomSheet simple name as the
                        // fragment tag.
                        payLaterConfirmAvailabilityBottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), PayLaterBottomSheet.class.getSimpleName());
                    } else {
                        PayLaterBottomSheet payLaterBottomSheet = PayLaterBottomSheet.newInstance(message.getConsultationId(), finalCtaText, message.getServerMessageId(), ApplicationValues.remoteConfig.getString(finalConfigName), finalPrice, finalPathValue);
                        payLaterBottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), PayLaterBottomSheet.class.getSimpleName());
                    }
                }
            });

        } catch (Exception e) {
            Lg.logException(e);
        }

        // Reported on every bind, including when the row was hidden by a parse failure.
        try {
            AppSeeEventReportUtilities.reportEvent("Paylayter_ShownInChat", ApplicationValues.currentPatient.getPatId(), message != null ? message.getConsultationId() : "");
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * Builds the per-language config key. With the app language "hi" in any case, "text_cta_msg"
     * becomes "text_cta_msg_hi"; any other language gives "text_cta_msg_en".
     */
    public static String localizedKey(String baseKey) {
        boolean isHindi = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
        return baseKey + "_" + (isHindi ? hindiLanguageCode : englishLanguageCode);
    }

    /**
     * Layout resource for rows of this holder.
     */
    public static int getLayoutResource() {
        return R.layout.layout_combine_doc_price_pay_later;
    }
}
