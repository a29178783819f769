/*
 * Extends LabsHealthPackageModel with overrides that each forward straight to the superclass, so
 * an instance reads and writes exactly the state the parent keeps and can stand wherever the
 * parent is expected. Getters and setters come in matching pairs, except getGoldPriceWithRupee,
 * getLabDiscountText and getLabPriceWithRuppe, which are overridden only as getters. A nested enum
 * declares seven item type constants.
 */
package com.quatevio.patients.app.labsselfserve.dependency;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDetailModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;

public class LabsPackageItem extends LabsHealthPackageModel {

    /**
     * Implicitly calls the superclass no-argument constructor, so LabsHealthPackageModel must keep
     * one that subclasses can reach.
     */
    public LabsPackageItem() {

    }

    /**
     * Each override only calls super, so adding logic to one changes behaviour for LabsPackageItem
     * alone while the parent and its other subclasses keep theirs.
     */
    @Override
    public String getBannerImageUrl() {
        return super.getBannerImageUrl();
    }

    @Override
    public LabsHealthPackageDetailModel getDetail() {
        return super.getDetail();
    }

    @Override
    public String getGoldPrice() {
        return super.getGoldPrice();
    }

    /**
     * Returns whatever the parent returns, and no setter with this suffix is overridden in this
     * class.
     */
    @Override
    public String getGoldPriceWithRupee() {
        return super.getGoldPriceWithRupee();
    }

    @Override
    public String getHeader() {
        return super.getHeader();
    }

    /**
     * Returns a primitive int, so callers never get null here, and setId and setNosBooking
     * likewise take primitives.
     */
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

    @Override
    public boolean isShowGoldPrice() {
        return super.isShowGoldPrice();
    }

    /**
     * String setters pass their argument on as given, including null, since nothing is checked at
     * this level.
     */
    @Override
    public void setBannerImageUrl(String bannerImageUrl) {
        super.setBannerImageUrl(bannerImageUrl);
    }

    @Override
    public void setDetail(LabsHealthPackageDetailModel detail) {
        super.setDetail(detail);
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

    /**
     * Nested enums are implicitly static, so the constants are used without an item instance.
     * Ordinals run from 0 for SUB_HEADER to 6 for GOLDPACKAGE, so inserting or reordering
     * constants shifts ordinal() and compareTo results for any code relying on them.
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
