/*
 * Holds a whole survey: a title plus its ordered list of questions, as read by Gson. The dialog
 * counts questions by the list's size and steps through them in list order.
 */
package com.quatevio.patients.app.gold.productMarketSurvey.model;

import java.util.ArrayList;

public class ProductMarkeySurveyData {

    public ProductMarkeySurveyData(String title, ArrayList<ProductMarketQuestion> questions) {
        this.title = title;
        this.questions = questions;
    }

    public ProductMarkeySurveyData() {
    }

    public ArrayList<ProductMarketQuestion> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public void setQuestions(ArrayList<ProductMarketQuestion> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String title;

    /**
     * Null until a setter, the constructor or Gson fills it.
     */
    ArrayList<ProductMarketQuestion> questions = null;
}
