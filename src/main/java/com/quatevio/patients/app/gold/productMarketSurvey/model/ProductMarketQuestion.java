/*
 * Holds one survey question as Gson fills it from the survey JSON: the question text, an optional
 * sub line, an input hint, a type string and, for choice questions, the option labels.
 */
package com.quatevio.patients.app.gold.productMarketSurvey.model;

import java.util.ArrayList;

public class ProductMarketQuestion {
    public ProductMarketQuestion() {
    }

    /**
     * The options parameter is a raw ArrayList, and getOptions hands its elements back as strings.
     */
    public ProductMarketQuestion(String question, String sub, String hint, String type, ArrayList options) {
        this.question = question;
        this.sub = sub;
        this.hint = hint;
        this.type = type;
        this.options = options;
    }

    String question;
    String sub;

    public String getHint() {
        return hint;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public String getSub() {
        return sub;
    }

    public String getType() {
        return type;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setType(String type) {
        this.type = type;
    }

    String hint;

    String type;

    /**
     * Stays null when the JSON entry has no options array, as with the TEXT questions in the
     * dialog's embedded survey.
     */
    ArrayList<String> options = null;
}
