/*
 * Gson target for a JSON object with "hindi" and "english" arrays of payment and privacy
 * questions. A key that is absent from the JSON keeps that list null.
 */
package com.quatevio.patients.app.faq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentQuesnModel {

    @SerializedName("hindi")
    @Expose
    private List<PaymentPrivacyQuesModel> hindiQuestions = null;

    @SerializedName("english")
    @Expose
    private List<PaymentPrivacyQuesModel> englishQuestions = null;

    public List<PaymentPrivacyQuesModel> getEnglishQuestions() {
        return englishQuestions;
    }

    public List<PaymentPrivacyQuesModel> getHindiQuestions() {
        return hindiQuestions;
    }

}
