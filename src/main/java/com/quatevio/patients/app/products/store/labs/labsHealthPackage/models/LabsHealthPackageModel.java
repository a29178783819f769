/*
 * Holds the display and pricing data for one lab test or health package as a mutable bean made of
 * string fields plus a few numbers, lists and a nested detail object. The constructor fills in
 * both info lines and creates a detail object. Every other reference field starts null, except
 * bannerImageSexyUrl, which starts as an empty string. The two "WithRupee" helpers add a rupee
 * prefix to a price, or return "0" when it is missing. getLabDiscountText builds its suffix from a
 * string resource read through the application-wide context.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

import android.text.TextUtils;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;

import java.util.ArrayList;

public class LabsHealthPackageModel {

    /**
     * Candidate values for packageType; setPackageType accepts any int and does not check it
     * against these.
     */
    public static final int LABS = 1;
    public static final int HEALTH = 2;

    private String topic;
    private String header;
    private String labTitle;
    private String labDesc;
    private String labDiscount;
    private String labInfo1;
    private String labInfo2;
    private String labOriginalPrice;
    private String labPrice;
    private String packageTag;
    private String preparationRequired;
    private String b2bprice;
    private String bannerImageUrl;
    /**
     * Defaults to 0 until set.
     */
    private int nosBooking;
    private String thumbImageUrl;
    /**
     * Starts as "" rather than null, so a caller that never sets it reads an empty string, unlike
     * the other URL fields.
     */
    private String bannerImageSexyUrl = "";
    private String pickuptype;
    private String packageIncludes;
    private ArrayList<HowDoesItWork> howDoesItWork;
    private ArrayList<String> whyShouldIBook;
    private String goldPrice;
    private boolean showGoldPrice;
    private String vendor;
    private String vendorId;
    private String vendorprice;
    private String offer;
    private LabsHealthPackageDetailModel detail;
    private String packageBannerUrl;
    /**
     * Defaults to 0, which matches neither LABS nor HEALTH until a caller sets it.
     */
    private int packageType;
    private String gender;
    private String gridtitle;
    /**
     * Defaults to 0; LabsPackageItem.labToString always writes this value, so an unset id is
     * serialized as 0.
     */
    private int id;

    /**
     * The defaults go through the setters, so an override of setLabInfo1 or setLabInfo2 in a
     * subclass runs during construction. The detail object is created here, so getDetail is
     * non-null until setDetail replaces it, possibly with null.
     */
    public LabsHealthPackageModel() {
        this.setLabInfo1("Free home pickup");
        this.setLabInfo2("Free Lab report analysis by MD Doctor");
        detail = new LabsHealthPackageDetailModel();
    }

    /**
     * Goldprice with rupee as prefix, or "0" when no gold price is set
     */
    public String getGoldPriceWithRupee() {
        // Treats null, "" and the literal text "null" in any letter case as missing. For example,
        // "250" gives "₹ 250", while "NULL" falls to the else branch.
        if (!TextUtils.isEmpty(goldPrice) && !goldPrice.equalsIgnoreCase("null")) {
            return "₹ " + goldPrice;
        }
        else{
            // The fallback is a bare "0" with no prefix, while a stored "0" gives "₹ 0", so
            // callers can tell a missing price from a zero one.
            return "0";
        }
    }



    /**
     * Get Lab Price with rupees as prefix, or "0" when no lab price is set
     */
    public String getLabPriceWithRuppe() {
        // Same rules as getGoldPriceWithRupee, applied to labPrice: "499" gives "₹ 499", and null,
        // "" or "null" gives "0".
        if (!TextUtils.isEmpty(labPrice) && !labPrice.equalsIgnoreCase("null")) {
            return "₹ " + labPrice;
        }
        else{
            return "0";
        }
    }

    public String getB2bprice() {
        return b2bprice;
    }

    public void setB2bprice(String b2bprice) {
        this.b2bprice = b2bprice;
    }

    public String getBannerImageSexyUrl() {
        return bannerImageSexyUrl;
    }

    public void setBannerImageSexyUrl(String bannerImageSexyUrl) {
        this.bannerImageSexyUrl = bannerImageSexyUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    /**
     * Returns the held instance itself, so changes made through it show up on this model.
     */
    public LabsHealthPackageDetailModel getDetail() {
        return detail;
    }

    public void setDetail(LabsHealthPackageDetailModel detail) {
        this.detail = detail;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getGridtitle() {
        return gridtitle;
    }

    public void setGridtitle(String gridtitle) {
        this.gridtitle = gridtitle;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Returns the stored list, which is null until set; changes to it alter this model's list.
     */
    public ArrayList<HowDoesItWork> getHowDoesItWork() {
        return howDoesItWork;
    }

    public void setHowDoesItWork(ArrayList<HowDoesItWork> howDoesItWork) {
        this.howDoesItWork = howDoesItWork;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabDesc() {
        return labDesc;
    }

    public void setLabDesc(String labDesc) {
        this.labDesc = labDesc;
    }

    public String getLabDiscount() {
        return labDiscount;
    }

    public void setLabDiscount(String labDiscount) {
        this.labDiscount = labDiscount;
    }


    public String getLabDiscountText() {
        // labDiscount is not checked, so an unset discount gives "null% " plus the resource text,
        // and "20" gives "20% " plus it. ApplicationValues.appContext must be set before this
        // runs, or the call throws NullPointerException.
        return labDiscount + "% " + ApplicationValues.appContext.getResources().getString(R.string.off_labconfirm);
    }

    public String getLabInfo1() {
        return labInfo1;
    }

    public void setLabInfo1(String labInfo1) {
        this.labInfo1 = labInfo1;
    }

    public String getLabInfo2() {
        return labInfo2;
    }

    public void setLabInfo2(String labInfo2) {
        this.labInfo2 = labInfo2;
    }

    public String getLabOriginalPrice() {
        return labOriginalPrice;
    }

    public void setLabOriginalPrice(String labOriginalPrice) {
        this.labOriginalPrice = labOriginalPrice;
    }

    public String getLabPrice() {
        return labPrice;
    }

    public void setLabPrice(String labPrice) {
        this.labPrice = labPrice;
    }

    public String getLabTitle() {
        return labTitle;
    }

    public void setLabTitle(String labTitle) {
        this.labTitle = labTitle;
    }

    public int getNosBooking() {
        return nosBooking;
    }

    public void setNosBooking(int nosBooking) {
        this.nosBooking = nosBooking;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getPackageBannerUrl() {
        return packageBannerUrl;
    }

    public void setPackageBannerUrl(String packageBannerUrl) {
        this.packageBannerUrl = packageBannerUrl;
    }

    public String getPackageIncludes() {
        return packageIncludes;
    }

    public void setPackageIncludes(String packageIncludes) {
        this.packageIncludes = packageIncludes;
    }

    public String getPackageTag() {
        return packageTag;
    }

    public void setPackageTag(String packageTag) {
        this.packageTag = packageTag;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPickuptype() {
        return pickuptype;
    }

    public void setPickuptype(String pickuptype) {
        this.pickuptype = pickuptype;
    }

    public String getPreparationRequired() {
        return preparationRequired;
    }

    public void setPreparationRequired(String preparationRequired) {
        this.preparationRequired = preparationRequired;
    }

    public boolean isShowGoldPrice() {
        return showGoldPrice;
    }

    public void setShowGoldPrice(boolean showGoldPrice) {
        this.showGoldPrice = showGoldPrice;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorprice() {
        return vendorprice;
    }

    public void setVendorprice(String vendorprice) {
        this.vendorprice = vendorprice;
    }

    public ArrayList<String> getWhyShouldIBook() {
        return whyShouldIBook;
    }

    public void setWhyShouldIBook(ArrayList<String> whyShouldIBook) {
        this.whyShouldIBook = whyShouldIBook;
    }


}
