/*
 * Extends the package model with category, package id and domain fields and a row-kind enum, and
 * converts a small set of fields to and from JSON. getToLabItem reads topic, labPrice, labDesc,
 * labTitle and id from a JSONObject, and labToString writes the same five back, so a round trip
 * through JSON keeps only those. The type is exposed twice. getType/setType work with the enum's
 * name as a string. getTypeVal/setTypeVal work with the enum itself and carry Firebase's @Exclude,
 * so the database mapper sees only the string form.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

import com.google.firebase.database.Exclude;

import org.json.JSONObject;

public class LabsPackageItem extends LabsHealthPackageModel {
    /**
     * These four fields are public as well as having getters and setters, so they can be changed
     * without going through the setters.
     */
    public String categoryId;
    public String docsPackageId;
    public String packageDomain;
    public String packageId;
    /**
     * Null until set, in which case getType returns null.
     */
    private LabsPackageItemType type;

    /**
     * Copies each key only if present, so absent keys keep the constructor defaults, such as id 0
     * and the two info lines. Any exception throws away the partly filled item and returns null,
     * so callers must check for null. This includes a null obj and an "id" that getInt cannot read
     * as a number, such as "abc".
     */
    public static LabsPackageItem getToLabItem(JSONObject obj) {
        LabsPackageItem item;

        try {
            item = new LabsPackageItem();
            if (obj.has("topic"))
                item.setTopic(obj.getString("topic"));
            if (obj.has("labPrice"))
                item.setLabPrice(obj.getString("labPrice"));
            if (obj.has("labDesc"))
                item.setLabDesc(obj.getString("labDesc"));
            if (obj.has("labTitle"))
                item.setLabTitle(obj.getString("labTitle"));
            if (obj.has("id"))
                item.setId(obj.getInt("id"));
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    /**
     * Null string fields are left out rather than written, so an item with nothing set produces
     * {"id":0}. A null item throws inside the try and makes the method return "".
     */
    public static String labToString(LabsPackageItem item) {
        try {
            JSONObject obj = new JSONObject();
            if (item.getLabPrice() != null) obj.put("labPrice", item.getLabPrice());
            if (item.getLabDesc() != null) obj.put("labDesc", item.getLabDesc());
            if (item.getLabTitle() != null) obj.put("labTitle", item.getLabTitle());
            if (item.getTopic() != null) obj.put("topic", item.getTopic());
            obj.put("id", item.getId());
            return obj.toString();
        } catch (Exception e) {
            // An empty string signals failure, so a caller parsing the result must expect text
            // that is not valid JSON.
            return "";
        }
    }

    /**
     * This and the overrides below only delegate to the parent and add no behavior of their own.
     */
    @Override
    public String getBannerImageUrl() {
        return super.getBannerImageUrl();
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public LabsHealthPackageDetailModel getDetail() {
        return super.getDetail();
    }

    public String getDocsPackageId() {
        return docsPackageId;
    }

    @Override
    public String getGoldPrice() {
        return super.getGoldPrice();
    }

    @Override
    public String getGoldPriceWithRupee() {
        return super.getGoldPriceWithRupee();
    }

    @Override
    public String getHeader() {
        return super.getHeader();
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public String getLabDesc() {
        return super.getLabDesc();
    }

    @Override
    public String getLabDiscount() {
        return super.getLabDiscount();
    }

    @Override
    public String getLabDiscountText() {
        return super.getLabDiscountText();
    }

    @Override
    public String getLabInfo1() {
        return super.getLabInfo1();
    }

    @Override
    public String getLabInfo2() {
        return super.getLabInfo2();
    }

    @Override
    public String getLabOriginalPrice() {
        return super.getLabOriginalPrice();
    }

    @Override
    public String getLabPrice() {
        return super.getLabPrice();
    }

    @Override
    public String getLabPriceWithRuppe() {
        return super.getLabPriceWithRuppe();
    }

    @Override
    public String getLabTitle() {
        return super.getLabTitle();
    }

    @Override
    public int getNosBooking() {
        return super.getNosBooking();
    }

    public String getPackageDomain() {
        return packageDomain;
    }

    public String getPackageId() {
        return packageId;
    }

    @Override
    public String getPackageIncludes() {
        return super.getPackageIncludes();
    }

    @Override
    public String getPreparationRequired() {
        return super.getPreparationRequired();
    }

    @Override
    public String getThumbImageUrl() {
        return super.getThumbImageUrl();
    }

    @Override
    public String getTopic() {
        return super.getTopic();
    }

    public String getType() {
        // Returns the constant's name, such as "PACKAGE", which setType accepts back unchanged.
        return type != null ? type.name() : null;
    }

    /**
     * Excluded from Firebase mapping so the enum is stored only through the getType/setType string
     * pair.
     */
    @Exclude
    public LabsPackageItemType getTypeVal() {
        return type;
    }

    @Override
    public boolean isShowGoldPrice() {
        return super.isShowGoldPrice();
    }

    @Override
    public void setBannerImageUrl(String bannerImageUrl) {
        super.setBannerImageUrl(bannerImageUrl);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void setDetail(LabsHealthPackageDetailModel detail) {
        super.setDetail(detail);
    }

    public void setDocsPackageId(String docsPackageId) {
        this.docsPackageId = docsPackageId;
    }

    @Override
    public void setGoldPrice(String goldPrice) {
        super.setGoldPrice(goldPrice);
    }

    @Override
    public void setHeader(String header) {
        super.setHeader(header);
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    @Override
    public void setLabDesc(String labDesc) {
        super.setLabDesc(labDesc);
    }

    @Override
    public void setLabDiscount(String labDiscount) {
        super.setLabDiscount(labDiscount);
    }

    @Override
    public void setLabInfo1(String labInfo1) {
        super.setLabInfo1(labInfo1);
    }

    @Override
    public void setLabInfo2(String labInfo2) {
        super.setLabInfo2(labInfo2);
    }

    @Override
    public void setLabOriginalPrice(String labOriginalPrice) {
        super.setLabOriginalPrice(labOriginalPrice);
    }

    @Override
    public void setLabPrice(String labPrice) {
        super.setLabPrice(labPrice);
    }

    @Override
    public void setLabTitle(String labTitle) {
        super.setLabTitle(labTitle);
    }

    @Override
    public void setNosBooking(int nosBooking) {
        super.setNosBooking(nosBooking);
    }

    public void setPackageDomain(String packageDomain) {
        this.packageDomain = packageDomain;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public void setPackageIncludes(String packageIncludes) {
        super.setPackageIncludes(packageIncludes);
    }

    @Override
    public void setPreparationRequired(String preparationRequired) {
        super.setPreparationRequired(preparationRequired);
    }

    @Override
    public void setShowGoldPrice(boolean showGoldPrice) {
        super.setShowGoldPrice(showGoldPrice);
    }

    @Override
    public void setThumbImageUrl(String thumbImageUrl) {
        super.setThumbImageUrl(thumbImageUrl);
    }

    @Override
    public void setTopic(String topic) {
        super.setTopic(topic);
    }

    public void setType(String type) {
        // valueOf needs an exact, case-sensitive constant name. Any other text throws
        // IllegalArgumentException and null throws NullPointerException, and type is left
        // unchanged in both cases.
        this.type = LabsPackageItemType.valueOf(type);
    }

    @Exclude
    public void setTypeVal(LabsPackageItemType type) {
        this.type = type;
    }

    /**
     * Row kinds an item can have; the names are stored as text through getType, so renaming a
     * constant breaks reading back any stored value.
     */
    public enum LabsPackageItemType {
        SUB_HEADER,
        PACKAGE,
        ADVANTAGE,
        CERTIFICATES,
        SUPPORT,
        UPSELL_PACKAGE,
        GOLDPACKAGE
    }
}
