/*
 * One page of a report as Gson reads it from JSON: page_no and page_content fill the two string
 * fields.
 */
package com.quatevio.patients.app.screens.ThyroAnalysis;

import com.google.gson.annotations.SerializedName;

public class AnalysisPage {

    @SerializedName("page_no")
    String pageNo;

    public String getPageContent() {
        return pageContent;
    }

    public String getPageNo() {
        return pageNo;
    }

    @SerializedName("page_content")
    String pageContent;
}
