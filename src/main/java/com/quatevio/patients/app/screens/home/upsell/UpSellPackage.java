/*
 * Holds one upsell offer: its titles, prices, discount, image, call-to-action labels, detail
 * fields and the topics it applies to. UpsellRepository fills instances from database children
 * through the setters, or by hand for the doctor package, and UpSellDialog hands the list to
 * UpSellAdapter. Every value is a String, prices and discount included; the getters ending in
 * "Text" add display formatting on top of the raw values.
 */
package com.quatevio.patients.app.screens.home.upsell;

import java.util.ArrayList;

/**
 * This class is a data holder for upsell package. Each upsell package contains different items like
 * package image, expiry, detail type etc
 */
public final class UpSellPackage {

    /**
     * Prices and discount are kept as digits in text, for example "800" and "20", and nothing in
     * this class parses them.
     */
    private String packageTitle,
            packageSubTitle,
            packageImage,
            packageDesc,
            packagePrice,
            packageDiscount,
            packageOriginalPrice,
            packageExpiry,
            txtCta1,
            txtCta2,
            packageDetailType,
            packageDetailSlug,
            packageShowDetail,
            packageId,
            preparationRequired;

    /**
     * Speciality names this package is shown for; the repository skips a package whose list is
     * null and keeps it when any entry equals the speciality exactly.
     */
    private ArrayList<String> packageTopics;

    public String getPackageDesc() {
        return packageDesc;
    }

    public String getPackageDetailSlug() {
        return packageDetailSlug;
    }

    /**
     * "dr" marks the doctor consultation package built in the repository; other values come from
     * the database.
     */
    public String getPackageDetailType() {
        return packageDetailType;
    }

    public String getPackageDiscount() {
        return packageDiscount;
    }

    /**
     * Appends "% off" with no check, so "20" gives "20% off" and an unset discount gives "null%
     * off".
     */
    public String getPackageDiscountText() {
        return packageDiscount + "% off";
    }

    public String getPackageExpiry() {
        return packageExpiry;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageImage() {
        return packageImage;
    }

    public String getPackageOriginalPrice() {
        return packageOriginalPrice;
    }

    /**
     * Prefixes the rupee sign and a space: "1000" gives "₹ 1000".
     */
    public String getPackageOriginalPriceText() {
        return "₹ " + packageOriginalPrice;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    /**
     * Same format as the original price text; for a doctor package built from a fee of "199" this
     * gives "₹ 800".
     */
    public String getPackagePriceText() {
        return "₹ " + packagePrice;
    }

    /**
     * Holds a flag as a string; the doctor package sets it to "0".
     */
    public String getPackageShowDetail() {
        return packageShowDetail;
    }

    public String getPackageSubTitle() {
        return packageSubTitle;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public ArrayList<String> getPackageTopics() {
        return packageTopics;
    }

    public String getPreparationRequired() {
        return preparationRequired;
    }

    public String getTxtCta1() {
        return txtCta1;
    }

    public String getTxtCta2() {
        return txtCta2;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public void setPackageDetailSlug(String packageDetailSlug) {
        this.packageDetailSlug = packageDetailSlug;
    }

    public void setPackageDetailType(String packageDetailType) {
        this.packageDetailType = packageDetailType;
    }

    public void setPackageDiscount(String packageDiscount) {
        this.packageDiscount = packageDiscount;
    }

    public void setPackageExpiry(String packageExpiry) {
        this.packageExpiry = packageExpiry;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageImage(String packageImage) {
        this.packageImage = packageImage;
    }

    public void setPackageOriginalPrice(String packageOriginalPrice) {
        this.packageOriginalPrice = packageOriginalPrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setPackageShowDetail(String packageShowDetail) {
        this.packageShowDetail = packageShowDetail;
    }

    public void setPackageSubTitle(String packageSubTitle) {
        this.packageSubTitle = packageSubTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getPackageTopics.
     */
    public void setPackageTopics(ArrayList<String> packageTopics) {
        this.packageTopics = packageTopics;
    }

    public void setPreparationRequired(String preparationRequired) {
        this.preparationRequired = preparationRequired;
    }

    public void setTxtCta1(String txtCta1) {
        this.txtCta1 = txtCta1;
    }

    public void setTxtCta2(String txtCta2) {
        this.txtCta2 = txtCta2;
    }
}
