/*
 * Holds the text for one lab test package: its title, description, two info lines, prices and
 * discount, all stored as display-ready strings behind plain getters and setters.
 */
package com.quatevio.patients.app.products.store.labs;

public class LabPackageModel {
    private String title;
    private String description;
    private String pickupInfo;
    private String reportInfo;
    /**
     * Prices are kept as preformatted text such as "1,600" rather than numbers, so no arithmetic
     * is done on them; the adapter only prepends "Rs. " when showing them.
     */
    private String price;
    private String originalPrice;
    /**
     * Bare percentage text such as "37"; the adapter appends "% Discount".
     */
    private String discount;

    /**
     * Fills both info lines with fixed defaults, so every package shows the pickup and report text
     * unless a caller overwrites them with the setters.
     */
    public LabPackageModel()
    {
        setPickupInfo("Free home pickup");
        setReportInfo("Free Lab report analysis by MD Doctor");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPickupInfo() {
        return pickupInfo;
    }

    public void setPickupInfo(String pickupInfo) {
        this.pickupInfo = pickupInfo;
    }

    public String getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(String reportInfo) {
        this.reportInfo = reportInfo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
