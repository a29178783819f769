/*
 * Holds the data for a doctor-profile card as a plain mutable bean: a list of item models plus
 * four display strings, filled either through the full constructor or through the no-argument
 * constructor followed by the setters.
 */
package com.quatevio.patients.app.payment.models;

import java.util.ArrayList;

public class DoctorProfileGoldCardModel {

    /**
     * Public and also exposed by getList and setList; the getter hands back this same list object,
     * so changes made through the field or through the getter are shared.
     */
    public ArrayList<DoctorProfileListItemModel> list;
    String cardText;
    String expandedTitle;
    String ctaText;
    String ctaBannerUrl;

    public DoctorProfileGoldCardModel(ArrayList<DoctorProfileListItemModel> list, String cardText, String expandedTitle, String ctaText, String ctaBannerUrl) {
        this.list = list;
        this.cardText = cardText;
        this.expandedTitle = expandedTitle;
        this.ctaText = ctaText;
        this.ctaBannerUrl = ctaBannerUrl;
    }

    /**
     * Leaves the list and all four strings null until the setters run.
     */
    public DoctorProfileGoldCardModel() {

    }

    public String getCardText() {
        return cardText;
    }

    public String getCtaBannerUrl() {
        return ctaBannerUrl;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getExpandedTitle() {
        return expandedTitle;
    }

    public ArrayList<DoctorProfileListItemModel> getList() {
        return list;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    public void setCtaBannerUrl(String ctaBannerUrl) {
        this.ctaBannerUrl = ctaBannerUrl;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setExpandedTitle(String expandedTitle) {
        this.expandedTitle = expandedTitle;
    }

    public void setList(ArrayList<DoctorProfileListItemModel> list) {
        this.list = list;
    }

}
