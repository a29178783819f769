/*
 * Turns a JSON object for the gold top card into a data holder with a coupon, a running flag, a
 * user type, display texts and images. The static factory first reads the keys that do not depend
 * on language. It then reads either the default keys or the "_hi" keys for the saving texts, the
 * action text and the main image. The renew texts and renew image come from the same keys in both
 * branches. Keys are read one at a time in a fixed order, each guarded by has(), so a missing key
 * leaves its field null or false.
 */
package com.quatevio.patients.app.homescreennewmvvm.model;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenGoldTopCard {

    private String couponCode;
    /**
     * Stays false when the input is null or has no isRunning key.
     */
    private boolean isRunning;
    private String saveTextSaving;
    private String saveTextZeroSaving;
    private String actionText;
    private String imageURl;
    private String imageURlRenew;
    private String saveTextSavingRenew;
    private String actionTextRenew;
    private String userType;

    /**
     * Returns a new instance even for null input, in which case every string is null and isRunning
     * is false. A JSONException partway through is logged and stops the reading, so later keys
     * stay unset. For example, an isRunning value of "yes" makes getBoolean throw, and the coupon,
     * user type and all texts stay null.
     */
    public static HomeScreenGoldTopCard getDataFromGoldTopDataJson(JSONObject goldTopDataJson) {

        HomeScreenGoldTopCard model = new HomeScreenGoldTopCard();
        if(goldTopDataJson != null) {
            try {
                //set common data
                if(goldTopDataJson.has("isRunning")) {
                    model.setRunning(goldTopDataJson.getBoolean("isRunning"));
                }
                if(goldTopDataJson.has("coupon")) {
                    model.setCouponCode(goldTopDataJson.getString("coupon"));
                }
                // user_type is read before the locale check, so its value does not depend on the
                // language.
                if(goldTopDataJson.has("user_type")) {
                    model.setUserType(goldTopDataJson.getString("user_type"));
                }

                //set locale specific data to model
                if(!LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                    if(goldTopDataJson.has("save_text_saving")) {
                        model.setSaveTextSaving(goldTopDataJson.getString("save_text_saving"));
                    }
                    if(goldTopDataJson.has("save_text_zero_saving")) {
                        model.setSaveTextZeroSaving(goldTopDataJson.getString("save_text_zero_saving"));
                    }
                    if(goldTopDataJson.has("action_text")) {
                        model.setActionText(goldTopDataJson.getString("action_text"));
                    }
                    if(goldTopDataJson.has("img_url")) {
                        model.setImageURl(goldTopDataJson.getString("img_url"));
                    }
                    if(goldTopDataJson.has("img_url_renew")) {
                        model.setImageURlRenew(goldTopDataJson.getString("img_url_renew"));
                    }
                    if(goldTopDataJson.has("save_text_renew")) {
                        model.setSaveTextSavingRenew(goldTopDataJson.getString("save_text_renew"));
                    }
                    if(goldTopDataJson.has("action_text_renew")) {
                        model.setActionTextRenew(goldTopDataJson.getString("action_text_renew"));
                    }
                } else {
                    // Only these four fields switch to "_hi" keys, and nothing falls back to the
                    // default key. If the language is "hi" and the JSON has save_text_saving but
                    // no save_text_saving_hi, saveTextSaving stays null.
                    if(goldTopDataJson.has("save_text_saving_hi")) {
                        model.setSaveTextSaving(goldTopDataJson.getString("save_text_saving_hi"));
                    }
                    if(goldTopDataJson.has("save_text_zero_saving_hi")) {
                        model.setSaveTextZeroSaving(goldTopDataJson.getString("save_text_zero_saving_hi"));
                    }
                    if(goldTopDataJson.has("action_text_hi")) {
                        model.setActionText(goldTopDataJson.getString("action_text_hi"));
                    }
                    if(goldTopDataJson.has("img_url_hi")) {
                        model.setImageURl(goldTopDataJson.getString("img_url_hi"));
                    }
                    // The renew image and texts read the same keys as the default branch, so both
                    // languages get identical renew content.
                    if(goldTopDataJson.has("img_url_renew")) {
                        model.setImageURlRenew(goldTopDataJson.getString("img_url_renew"));
                    }
                    if(goldTopDataJson.has("save_text_renew")) {
                        model.setSaveTextSavingRenew(goldTopDataJson.getString("save_text_renew"));
                    }
                    if(goldTopDataJson.has("action_text_renew")) {
                        model.setActionTextRenew(goldTopDataJson.getString("action_text_renew"));
                    }
                }

            } catch (JSONException e) {
                // Callers get a partly filled model instead of an error, and fields set before the
                // failing key keep their values.
                Lg.logException(e);
            }
        }

        return model;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionTextRenew() {
        return actionTextRenew;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getImageURl() {
        return imageURl;
    }

    public String getImageURlRenew() {
        return imageURlRenew;
    }

    public String getSaveTextSaving() {
        return saveTextSaving;
    }

    public String getSaveTextSavingRenew() {
        return saveTextSavingRenew;
    }

    public String getSaveTextZeroSaving() {
        return saveTextZeroSaving;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setActionTextRenew(String actionTextRenew) {
        this.actionTextRenew = actionTextRenew;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setImageURl(String imageURl) {
        this.imageURl = imageURl;
    }

    public void setImageURlRenew(String imageURlRenew) {
        this.imageURlRenew = imageURlRenew;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setSaveTextSaving(String saveTextSaving) {
        this.saveTextSaving = saveTextSaving;
    }

    public void setSaveTextSavingRenew(String saveTextSavingRenew) {
        this.saveTextSavingRenew = saveTextSavingRenew;
    }

    public void setSaveTextZeroSaving(String saveTextZeroSaving) {
        this.saveTextZeroSaving = saveTextZeroSaving;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
