/*
 * Maps one cart entry to a row of cartitem: Room stores each private field in a column of the same
 * name, except itemId, docsPackageId and includedTest, which @ColumnInfo renames, and reads and
 * writes them through the public getters and setters. Counts and identifiers are ints, while every
 * price is kept as text.
 */
package com.quatevio.patients.app.labsselfserve.db.cart;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cartitem")
public class LabCartItem {

    /**
     * With autoGenerate on an int key, an itemId of 0 counts as unset, so inserting an item built
     * with 0 lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int itemId;

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    private String pincode;

    public void setDocsPackageId(int docsPackageId) {
        this.docsPackageId = docsPackageId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int packageId;
    /**
     * Renaming this column or includedtest changes the table shape, which the database checks on
     * every open.
     */
    @ColumnInfo(name = "docspackageId")
    private int docsPackageId;
    private int vendorId;
    private String vendorName;
    private int packageType;

    public void setGoldPrice(String goldPrice) {
        this.goldPrice = goldPrice;
    }

    /**
     * itemId is the seventh argument, after includedTest. Five fields are left null here: pincode,
     * vendorName, goldPrice, vendorPrice and b2bPrice stay null until their setters run.
     */
    public LabCartItem(int packageId, int docsPackageId, int vendorId, int packageType, int count, int includedTest, int itemId, String labTitle, String title, String desc, String originalPrice, String labPrice) {
        this.packageId = packageId;
        this.docsPackageId = docsPackageId;
        this.vendorId = vendorId;
        this.packageType = packageType;
        this.count = count;
        this.includedTest = includedTest;
        this.itemId = itemId;
        this.labTitle = labTitle;
        this.title = title;
        this.desc = desc;
        this.originalPrice = originalPrice;
        this.labPrice = labPrice;
    }
    public LabCartItem()
    {

    }
    private int count;
    @ColumnInfo(name = "includedtest")
    private int includedTest;
    private String labTitle;
    private String title;
    private String desc;
    private String originalPrice;
    private String labPrice;
    private String goldPrice;
    /**
     * The table's '' default for this column and b2bPrice applies only to inserts that leave the
     * column out; an insert that supplies null stores null.
     */
    private String vendorPrice;
    private String b2bPrice;

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(String vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public String getB2bPrice() {
        return b2bPrice;
    }

    public void setB2bPrice(String b2bPrice) {
        this.b2bPrice = b2bPrice;
    }

    public int getIncludedTest() {
        return includedTest;
    }

    public String getTitle() {
        return title;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getLabPrice() {
        return labPrice;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getLabTitle() {
        return labTitle;
    }

    public String getDesc() {
        return desc;
    }

    public int getDocsPackageId() {
        return docsPackageId;
    }

    public int getCount() {
        return count;
    }

    public String getPincode() {
        return pincode;
    }


    public String getGoldPrice() {
        return goldPrice;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setIncludedTest(int includedTest) {
        this.includedTest = includedTest;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Returns Object's class-and-hash text, not the field values, so logging an item does not
        // show its contents.
        return super.toString();
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setLabPrice(String labPrice) {
        this.labPrice = labPrice;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setOriginalPrice(String price) {
        this.originalPrice = price;
    }

    public void setLabTitle(String labTitle) {
        this.labTitle = labTitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
