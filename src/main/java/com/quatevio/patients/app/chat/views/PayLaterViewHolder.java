/*
 * Binds a pay-later offer row in the chat and opens a payment bottom sheet when its button is
 * tapped. bind reads the offer's parameters from the message's content meta JSON, fills the title,
 * detail and button texts from the remote config named in that meta, and reports display and
 * experiment events. Texts are looked up under keys suffixed by localizeKey for the app language,
 * and the tap handler picks the confirm-availability sheet or the plain sheet from a flag in the
 * same config.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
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

public class PayLaterViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    private TextView titleText,detailText;
    private AppCompatButton startButton;
    Context context;
    public static String hindiCode="hi";
    public static String englishCode="en";


    public PayLaterViewHolder(Context context, View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.context=context;
    }


    /**
     * Reads the localized format string for key from config, or from the PAY_LATER_DETAILS_V86
     * remote config when config is null, and formats price into it: key "text_start_now" in Hindi
     * reads "text_start_now_hi", and a value "Start for %s" with price "99" shows "Start for 99".
     * A missing key or bad JSON throws JSONException to the caller.
     */
    private void setLocalizedText(TextView textView,String key,String config,String price) throws JSONException {
        if(config != null) {
            JSONObject obj = new JSONObject(config);
            String value = obj.getString(localizeKey(key));
            textView.setText(String.format(value, price));
        } else {
            String payLaterV86 = ApplicationValues.remoteConfig.getString("PAY_LATER_DETAILS_V86");
            JSONObject obj = new JSONObject(payLaterV86);
            String value = obj.getString(localizeKey(key));
            textView.setText(String.format(value, price));
        }
    }

    /**
     * True only when config parses and its paylater_v92_confirm_availability object has
     * experiment_enable set to true; a null or malformed config, a missing object or key, or a
     * non-boolean value is logged and gives false.
     */
    private boolean isExperimentEnabled(String config) {
        try {
            JSONObject object = new JSONObject(config);
            JSONObject innerObject = object.getJSONObject("paylater_v92_confirm_availability");
            if (innerObject.getBoolean("experiment_enable")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public void bind(Message message, Consultation consultation) {
        String doctorName = "";
        String configName = "";
        String price = "";
        String path = "";
        String priceChangeText = "";
        String experiment = "false";
        try {
            // The four getString keys are required, while the two optString keys default to "" and
            // "false". A bad meta or a missing required key hides the row, and binding then goes
            // on with whatever values were read before the failure.
            JSONObject jsonObjectMeta = new JSONObject(message.getContentMeta());
            JSONObject paramsObj = jsonObjectMeta.getJSONObject("params");
            configName = paramsObj.getString("firebaseConfigName");
            price = paramsObj.getString("price");
            doctorName = paramsObj.getString("drName");
            path = paramsObj.getString("path");
            priceChangeText = paramsObj.optString("payLaterPriceChangeExperimentText", "");
            experiment = paramsObj.optString("isPayLaterPriceChangeExperiment", "false");
            // Made visible again because a reused holder may have been hidden by an earlier failed
            // bind.
            rootView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
        final String doctorLabel;
        titleText = rootView.findViewById(R.id.tx1);
        detailText = rootView.findViewById(R.id.tx2);
        startButton = rootView.findViewById(R.id.btn_start_consultation);
        // Final copies let the anonymous click listener capture values that were reassigned inside
        // the try above.
        final String pricef = price;
        final String pathf = path;
        final String configNamef = configName;
        try {
            // Price-change experiment events fire only when the flag reads "true" in any case;
            // each report has its own try so that one failure does not stop the other.
            if (!TextUtils.isEmpty(experiment) && experiment.equalsIgnoreCase("true")) {
                try {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("patientID", ApplicationValues.currentPatient.getPatId());
                    dataMap.put("consultID", message.getConsultationId());
                    dataMap.put("topic", message.getTopic());
                    AppSeeEventReportUtilities.addEvent("payLater99sent",
                            dataMap);
                } catch (Exception e) {
                    Lg.logException(e);
                }

                try {
                    EventReporterUtilities.reportEvent("payLater99sent",
                            ApplicationValues.currentPatient.getPatId(), message.getConsultationId(),
                            message.getTopic());
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            // The title and button pass an empty price. Any JSONException from these lookups skips
            // every later step in this try, including setting the click listener.
            setLocalizedText(titleText, "text_quatevio_pay_later", ApplicationValues.remoteConfig.getString(configName), "");
            // A price-change text from the meta, when present, replaces the localized detail text
            // as is.
            if (!TextUtils.isEmpty(priceChangeText)) {
                detailText.setText(priceChangeText);
            } else {
                setLocalizedText(detailText, "text_start_now", ApplicationValues.remoteConfig.getString(configName), price);
            }
            setLocalizedText(startButton, "text_cta_msg", ApplicationValues.remoteConfig.getString(configName), "");

            // An eligible consultation labels the doctor with the generic string resource;
            // otherwise the drName value from the meta is used.
            doctorLabel = DoctorProfileController.isConsultationEligible(consultation)
                    ? startButton.getContext().getString(R.string.doctor)
                    : doctorName;
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        EventReporterUtilities.reportEvent("pay_later_msg_clicked",
                                ApplicationValues.currentPatient.getPatId(), message.getConsultationId(),
                                "ChatScreen");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    // The experiment flag is read from remote config at tap time, not at bind
                    // time. Both sheets cast the context to AppCompatActivity, so the holder needs
                    // one, and both are shown under the PayLaterBottomSheet tag.
                    if (isExperimentEnabled(ApplicationValues.remoteConfig.getString(configNamef))) {
                        // show confirm availability bottomsheet
                        PayLaterConfirmAvailabilityBottomSheet.newInstance(message.getConsultationId(),
                                doctorLabel, message.getServerMessageId(), ApplicationValues.remoteConfig.getString(configNamef),
                                pricef, pathf, consultation.getDoctor())
                                .show(((AppCompatActivity) context).getSupportFragmentManager(), PayLaterBottomSheet.class.getSimpleName());
                    } else {
                        PayLaterBottomSheet
                                .newInstance(message.getConsultationId(),
                                        doctorLabel, message.getServerMessageId(), ApplicationValues.remoteConfig.getString(configNamef),
                                        pricef, pathf)
                                .show(((AppCompatActivity) context).getSupportFragmentManager(), PayLaterBottomSheet.class.getSimpleName());
                    }
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
        try {
            // Reported on every bind and outside the try above, so it fires even when the texts or
            // the listener could not be set.
            AppSeeEventReportUtilities.reportEvent("Paylayter_ShownInChat", ApplicationValues.currentPatient.getPatId(), message.getConsultationId());
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * Appends the current hindiCode ("hi" as initialized) when the app language is Hindi and
     * englishCode otherwise: "text_cta_msg" becomes "text_cta_msg_en".
     */
    public static String localizeKey(String key) {
        String suffix = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? hindiCode : englishCode;
        return key + "_" + suffix;
    }

    public static int getLayoutResource() {
        return R.layout.layout_pay_later_chat;
    }
}
