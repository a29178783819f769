/*
 * Shows a LazyPay pay-later card in a chat list. loadDataIntoUI fills the amount from the
 * message's params.price and takes the label and button texts from the PAY_LATER_DETAILS_V86
 * remote config. On click it fills a LazyPayPayLater request from the message and posts it on the
 * app event bus. It also records the message id in a static field.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.lazypay.model.LazyPayPayLater;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public class CombinedDocPriceCardLazyPayViewHolder extends RecyclerView.ViewHolder {

    public static String hindiLanguageCode = "hi";
    public static String englishLanguageCode = "en";

    private AppCompatButton startButton;
    private AppCompatTextView amountView, payLaterView;
    View rootView;
    Context context;
    /**
     * Shared by all instances and set only on click, so it holds the server message id of the most
     * recently clicked card.
     */
    public static String lastServerMessageId;

    public CombinedDocPriceCardLazyPayViewHolder(Context context, View view) {
        super(view);

        this.rootView = view;
        this.context = context;
    }

    /**
     * Looks up the language-suffixed key in configValue, or in PAY_LATER_DETAILS_V86 when
     * configValue is null. The text is formatted with one argument, and a missing key throws
     * JSONException.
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

    public void loadDataIntoUI(final Message message) {
        // A fresh request object on each call; the click listener captures it, so the amount set
        // here travels with the later click.
        LazyPayPayLater payLater = new LazyPayPayLater();
        startButton = rootView.findViewById(R.id.btn_start_consultation);
        amountView = rootView.findViewById(R.id.tvConsultAmount);
        payLaterView = rootView.findViewById(R.id.quatevio_pay_later);
        // Reset before parsing because the row may be recycled from another message.
        amountView.setText("");
        startButton.setEnabled(false);

        // With a null message the amount stays empty and the button disabled, though the listener
        // is still attached below.
        if(message!=null){
            try {
                // If the price is missing or unparsable, the amount view stays empty and the
                // button stays disabled.
                JSONObject paylaterObject = new JSONObject(message.getContentMeta()).getJSONObject("params");
                payLater.setAmount(paylaterObject.getString("price"));
                amountView.setText(amountView.getContext().getString(R.string.lazy_pay_desc, paylaterObject.getString("price")));
                startButton.setEnabled(true);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        try {
            // Both texts always come from PAY_LATER_DETAILS_V86, not from a config named in the
            // message. If the first key is missing, the button text is left unset.
            setLocalizedText(payLaterView, "text_quatevio_pay_later", ApplicationValues.remoteConfig.getString("PAY_LATER_DETAILS_V86"), "");
            setLocalizedText(startButton, "text_cta_msg", ApplicationValues.remoteConfig.getString("PAY_LATER_DETAILS_V86"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This event sends the patient's getId value, while the shown event below uses
                // getPatId.
                EventReporterUtilities.reportEvent("lazyPayCTAClicked", ApplicationValues.currentPatient.getId(), message.getConsultationId(), DoctorPriceCardActivity.TAG);
                lastServerMessageId = message.getServerMessageId();
                // Each click resets OTP validation to false and copies the ids and email from the
                // message before posting the request.
                payLater.setOTPIsValidated(false);
                payLater.setConsultationId(message.getConsultationId());
                payLater.setPatientId(message.getPatientId());
                payLater.setEmail(message.getEmail());
                payLater.setContentId(message.getContentId());
                App.getEventBus().post(payLater);
            }
        });

        try {
            EventReporterUtilities.reportEvent("lazypayButtonShown",ApplicationValues.currentPatient.getPatId(), message.getConsultationId(), "CombineDoctorPriceCardScreen");
        } catch (Exception ex) {
            Lg.logException(ex);
        }

    }

    /**
     * Appends _hi when the app language is "hi" in any case, otherwise _en. For English,
     * "text_cta_msg" becomes "text_cta_msg_en".
     */
    public static String localizedKey(String baseKey) {
        boolean isHindi = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
        return baseKey + "_" + (isHindi ? hindiLanguageCode : englishLanguageCode);
    }

    public static int getLayoutResource() {
        return R.layout.layout_combine_doc_price_lazy_pay;
    }
}
