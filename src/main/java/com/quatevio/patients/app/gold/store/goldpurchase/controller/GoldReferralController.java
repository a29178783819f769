/*
 * Turns the JSON string stored under REFERRAL_GOLD_CARD in ApplicationValues.remoteConfig into a
 * GoldReferralModel and hands it to the caller's fetchData callback. The JSON has one nested
 * object per language plus a shared top-level CTA action. The app's current language picks which
 * nested object supplies the text fields. Any parse or lookup failure is reported through onError
 * instead of a model.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.controller;

import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldReferralModel;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class GoldReferralController {

    /**
     * Keys into the referral JSON; all except ctaActionKey are read from the per-language object,
     * and ctaActionKey is read from the top level.
     */
    static String hindiKey = "hindi",
            englishKey = "english",
            titleKey = "title",
            descriptionKey = "description",
            fallbackDescriptionKey = "fallbackDescription",
            buttonKey = "button",
            noPermissionButtonKey = "noPermissionButton",
            fallbackButtonKey = "fallbackButton",
            shareStringKey = "shareString",
            ctaActionKey = "ctaAction";

    public interface fetchData{
        void onReferralLoaded(GoldReferralModel referralModel);
        void onError();
    }


    public static void loadGoldReferral(fetchData callback){
        try {
            JSONObject fbDataJson = new JSONObject(ApplicationValues.remoteConfig.getString("REFERRAL_GOLD_CARD"));
            JSONObject localeJson;
            // Only a language code of "hi", in any case, selects the Hindi object; every other
            // language falls back to English.
            if(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") )
                localeJson = fbDataJson.getJSONObject(hindiKey);
            else
                localeJson = fbDataJson.getJSONObject(englishKey);

            // getString throws when a key is absent, so one missing field sends the whole load to
            // onError. An exception thrown inside onReferralLoaded is caught as well and also
            // leads to onError.
            callback.onReferralLoaded(new GoldReferralModel(localeJson.getString(titleKey),
                    localeJson.getString(descriptionKey),
                    localeJson.getString(fallbackDescriptionKey),
                    localeJson.getString(buttonKey),
                    localeJson.getString(noPermissionButtonKey),
                    localeJson.getString(fallbackButtonKey),
                    localeJson.getString(shareStringKey),
                    fbDataJson.getString(ctaActionKey)));
        } catch (Exception e) {
            Lg.logException(e);
            callback.onError();
        }
    }


}
