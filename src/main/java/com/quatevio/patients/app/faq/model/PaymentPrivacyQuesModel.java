/*
 * Gson-mapped privacy or payment question; note the JSON key "quesn" fills question, while title
 * and answer match directly.
 */
package com.quatevio.patients.app.faq.model;

import com.google.gson.annotations.SerializedName;

public class PaymentPrivacyQuesModel {
    @SerializedName("title")
    String title;

    @SerializedName("quesn")
    String question;

    @SerializedName("answer")
    String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getTitle() {
        return title;
    }
}
