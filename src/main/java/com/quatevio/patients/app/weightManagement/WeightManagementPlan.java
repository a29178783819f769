/*
 * A plain data holder for one weight-management plan: a title, a description, a package id and
 * three prices. Everything is kept as a string, and each field has a getter and a setter. The
 * fields are package-private, so code in the same package can also read and write them directly
 * without going through the accessors.
 */
package com.quatevio.patients.app.weightManagement;

public class WeightManagementPlan {

    String title;
    String description;
    String packageId;
    /**
     * The three prices are strings, and no code here parses or compares them, so any formatting or
     * numeric checks fall to the code that reads them.
     */
    String normalPrice;
    String goldPrice;
    String originalPrice;

    public String getDescription() {
        return description;
    }

    public String getGoldPrice() {
        return goldPrice;
    }

    public String getNormalPrice() {
        return normalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
