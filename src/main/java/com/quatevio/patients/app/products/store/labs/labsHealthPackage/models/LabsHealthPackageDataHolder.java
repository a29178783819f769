/*
 * Keeps one process-wide object with the state of a lab-package booking so that screens can share
 * it: vendor and price strings, package and category ids, flow flags, address and pincode, pickup
 * date and time, and whether a lead was created. getInstance creates the object on first use with
 * set defaults. reset drops it so that the next getInstance starts over. getDateAndTime and
 * getPurchaseDate work out their values on each call and overwrite the matching field.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LabsHealthPackageDataHolder {

    private static final String TAG = "LabsHealthPackageDataHolder";

    /**
     * Null until the first getInstance, and null again after reset.
     */
    static LabsHealthPackageDataHolder instance;

    /**
     * All of these stay null until set; getInstance gives none of them a default.
     */
    private String agebracket, b2bprice, gender, vendorprice, vendorId,
            vendorName, designType, dateAndTime;


    /**
     * getInstance sets address, date and time to ""; pincode and purchaseDate start as null.
     */
    private String address, pincode, purchaseDate, date, time;
    private String categoryId, docsPackageId, packageId;
    /**
     * These three flags start false and change only through their setters.
     */
    private boolean isPartOfGrid = false;
    private boolean isComingFromHomeLabGrid = false;
    private boolean isLabStoreFlow = false;
    private LabsPackageItem item;
    private boolean isPresentOnlySinglePackage;
    private boolean leadCreated;
    LabPackageDetailResponse labPackageDetailResponseFromLabStoreActivity;

    private String packageDomain;
    /**
     * Each pickup field starts at 0 from getInstance.
     */
    private int pickupYear, pickupMonth, pickupDay;


    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private LabsHealthPackageDataHolder() {
    }

    /**
     * Creates the object lazily. Every caller gets the same object until reset is called.
     */
    public static LabsHealthPackageDataHolder getInstance() {
        if (instance == null) {
            instance = new LabsHealthPackageDataHolder();
            // Sets item to null, the lead flag to false, address, date and time to "", and the
            // pickup fields to 0.
            instance.setItem(null);
            instance.setAddress("");
            instance.setDate("");
            instance.setTime("");
            instance.setLeadCreated(false);
            instance.setPickupYear(0);
            instance.setPickupMonth(0);
            instance.setPickupDay(0);
        }
        return instance;
    }

    /**
     * Replaces each newline with ", ", so "12 Main St\nCity" becomes "12 Main St, City". A null
     * address makes replace throw; the exception is printed and null is returned.
     */
    public String getAddressWithComma() {
        String addressCommaReplaced = address;
        try {
            addressCommaReplaced = address.replace("\n", ", ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressCommaReplaced;
    }

    /**
     * The next getInstance builds a new object with the defaults. Callers that kept a reference to
     * the old object still use the old one.
     */
    public static void reset() {
        instance = null;
    }

    public String getAddress() {
        return address;
    }

    public String getAgebracket() {
        return agebracket;
    }

    public String getB2bprice() {
        return b2bprice;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDate() {
        return date;
    }

    public String getDateAndTime() {
        // Rebuilt on every call from date and time. "Mon" and "10 AM" give "Mon , 10 AM", and the
        // "" defaults give " , ".
        dateAndTime = date + " , " + time;
        return dateAndTime;
    }

    public String getDesignType() {
        return designType;
    }

    public String getDocsPackageId() {
        return docsPackageId;
    }

    public String getGender() {
        return gender;
    }

    public LabsPackageItem getItem() {
        return item;
    }

    public LabPackageDetailResponse getLabPackageDetailResponseFromLabStoreActivity() {
        return labPackageDetailResponseFromLabStoreActivity;
    }

    public String getPackageDomain() {
        return packageDomain;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getPickupDay() {
        return pickupDay;
    }

    public int getPickupMonth() {
        return pickupMonth;
    }

    public int getPickupYear() {
        return pickupYear;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPurchaseDate() {
        // Uses day, short month name and four-digit year in US English. Each call sets the field
        // to today, so a value from setPurchaseDate is replaced.
        SimpleDateFormat formatterPurchase = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        purchaseDate = formatterPurchase.format(new Date());
        return purchaseDate;
    }

    public String getTime() {
        return time;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorprice() {
        return vendorprice;
    }

    public boolean isComingFromHomeLabGrid() {
        return isComingFromHomeLabGrid;
    }

    public boolean isLabStoreFlow() {
        return isLabStoreFlow;
    }

    public boolean isLeadCreated() {
        return leadCreated;
    }

    public boolean isPartOfGrid() {
        return isPartOfGrid;
    }

    public boolean isPresentOnlySinglePackage() {
        return isPresentOnlySinglePackage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgebracket(String agebracket) {
        this.agebracket = agebracket;
    }

    public void setB2bprice(String b2bprice) {
        this.b2bprice = b2bprice;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setComingFromHomeLabGrid(boolean isComingFromHomeLabGrid) {
        this.isComingFromHomeLabGrid = isComingFromHomeLabGrid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public void setDocsPackageId(String docsPackageId) {
        this.docsPackageId = docsPackageId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * getInstance calls this with null, so getItem returns null until a package item is stored.
     */
    public void setItem(LabsPackageItem item) {
        this.item = item;
    }

    public void setLabPackageDetailResponseFromLabStoreActivity(LabPackageDetailResponse labPackageDetailResponseFromLabStoreActivity) {
        this.labPackageDetailResponseFromLabStoreActivity = labPackageDetailResponseFromLabStoreActivity;
    }

    public void setLabStoreFlow(boolean labStoreFlow) {
        isLabStoreFlow = labStoreFlow;
    }

    /**
     * getInstance sets this to false, and reset brings it back to false.
     */
    public void setLeadCreated(boolean leadCreated) {
        this.leadCreated = leadCreated;
    }

    public void setPackageDomain(String packageDomain) {
        this.packageDomain = packageDomain;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPartOfGrid(boolean partOfGrid) {
        isPartOfGrid = partOfGrid;
    }

    public void setPickupDay(int pickupDay) {
        this.pickupDay = pickupDay;
    }

    public void setPickupMonth(int pickupMonth) {
        this.pickupMonth = pickupMonth;
    }

    public void setPickupYear(int pickupYear) {
        this.pickupYear = pickupYear;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPresentOnlySinglePackage(boolean presentOnlySinglePackage) {
        isPresentOnlySinglePackage = presentOnlySinglePackage;
    }

    /**
     * getPurchaseDate overwrites the field with today's date, so this value is not what it
     * returns.
     */
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorprice(String vendorprice) {
        this.vendorprice = vendorprice;
    }
}
