/*
 * Gson target for a JSON object whose "hindi" and "english" keys each hold an array of commonly
 * asked questions. A key missing from the JSON leaves its list null.
 */
package com.quatevio.patients.app.faq.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonQuesModel {

    @SerializedName("hindi")
    @Expose
    private List<CommonlyAskedQuesModel> hindiQuestions = null;

    @SerializedName("english")
    @Expose
    private List<CommonlyAskedQuesModel> englishQuestions = null;

    public List<CommonlyAskedQuesModel> getEnglishQuestions() {
        return englishQuestions;
    }

    public List<CommonlyAskedQuesModel> getHindiQuestions() {
        return hindiQuestions;
    }

}
