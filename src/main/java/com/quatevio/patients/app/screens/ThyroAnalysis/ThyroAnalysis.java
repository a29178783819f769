package com.quatevio.patients.app.screens.ThyroAnalysis;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A thyroid report's analysis as the chat message carries it: the overall impression and advice,
 * the prescription and the report's pages.
 */
public class ThyroAnalysis {

    @SerializedName("overall_impression")
    String overallImpression;

    @SerializedName("overall_advice")
    String overallAdvice;

    @SerializedName("prescription")
    String prescription;

    @SerializedName("pages")
    List<AnalysisPage> pages;

    public String getOverallImpression() {
        return overallImpression;
    }

    public String getOverallAdvice() {
        return overallAdvice;
    }

    public String getPrescription() {
        return prescription;
    }

    public List<AnalysisPage> getPages() {
        return pages;
    }
}
