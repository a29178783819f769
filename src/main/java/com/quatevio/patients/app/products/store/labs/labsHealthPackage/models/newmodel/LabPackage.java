/*
 * Describes one lab package as nested inside a category mapping, carrying its display texts, image
 * URLs, gender and age bracket, along with the same pincode and profile mapping lists that Datum
 * holds at the top level. Gson fills each field from its SerializedName key, and absent keys leave
 * Strings, Integers and lists null. Prices arrive as Strings, so any arithmetic or comparison on
 * them needs parsing by whoever reads them, and null or non-numeric values have to be handled
 * there. Getters and setters only read and store references, with no validation or copying.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabPackage {


    /**
     * The age bracket is kept as raw text in whatever format the server sends; no parsing happens
     * here.
     */
    @SerializedName("ageBracket")
    @Expose
    private String ageBracket;
    @SerializedName("bannerImageUrl")
    @Expose
    private String bannerImageUrl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("docsPackageId")
    @Expose
    private Integer docsPackageId;
    /**
     * Separate female and male thumbnails sit beside the generic thumbImageUrl; this class does
     * not choose among the three, so the caller picks one.
     */
    @SerializedName("femaleThumbImageUrl")
    @Expose
    private String femaleThumbImageUrl;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * These lists use the same element types as Datum's lists, so code that walks pincode or
     * profile mappings works at either level; each list is null, not empty, when its key is
     * absent.
     */
    @SerializedName("labPackagePincodeMappings")
    @Expose
    private List<LabPackagePincodeMapping> labPackagePincodeMappings = null;
    @SerializedName("labPackageProfileMappings")
    @Expose
    private List<LabPackageProfileMapping> labPackageProfileMappings = null;
    @SerializedName("maleThumbImageUrl")
    @Expose
    private String maleThumbImageUrl;
    @SerializedName("noOfTests")
    @Expose
    private Integer noOfTests;
    @SerializedName("packageDomain")
    @Expose
    private String packageDomain;
    /**
     * This is a boxed id, so comparing two of them with == tests identity rather than value
     * outside the small cached range; equals is needed for a reliable match.
     */
    @SerializedName("packageId")
    @Expose
    private Integer packageId;
    /**
     * List price and MRP are both Strings, so comparing them means parsing each first; compared as
     * text, "1000" sorts before "999".
     */
    @SerializedName("packageListPrice")
    @Expose
    private String packageListPrice;
    @SerializedName("packageMrp")
    @Expose
    private String packageMrp;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    @SerializedName("packageTag")
    @Expose
    private String packageTag;
    @SerializedName("packageTitle")
    @Expose
    private String packageTitle;
    @SerializedName("packageType")
    @Expose
    private String packageType;
    @SerializedName("thumbImageUrl")
    @Expose
    private String thumbImageUrl;

    public String getAgeBracket() {
        return ageBracket;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDocsPackageId() {
        return docsPackageId;
    }

    public String getFemaleThumbImageUrl() {
        return femaleThumbImageUrl;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible to every other holder
     * of this LabPackage.
     */
    public List<LabPackagePincodeMapping> getLabPackagePincodeMappings() {
        return labPackagePincodeMappings;
    }

    public List<LabPackageProfileMapping> getLabPackageProfileMappings() {
        return labPackageProfileMappings;
    }

    public String getMaleThumbImageUrl() {
        return maleThumbImageUrl;
    }

    public Integer getNoOfTests() {
        return noOfTests;
    }

    public String getPackageDomain() {
        return packageDomain;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public String getPackageListPrice() {
        return packageListPrice;
    }

    public String getPackageMrp() {
        return packageMrp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageTag() {
        return packageTag;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setAgeBracket(String ageBracket) {
        this.ageBracket = ageBracket;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocsPackageId(Integer docsPackageId) {
        this.docsPackageId = docsPackageId;
    }

    public void setFemaleThumbImageUrl(String femaleThumbImageUrl) {
        this.femaleThumbImageUrl = femaleThumbImageUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Stores the given reference without copying, so a later change to the caller's list shows up
     * here.
     */
    public void setLabPackagePincodeMappings(List<LabPackagePincodeMapping> labPackagePincodeMappings) {
        this.labPackagePincodeMappings = labPackagePincodeMappings;
    }

    public void setLabPackageProfileMappings(List<LabPackageProfileMapping> labPackageProfileMappings) {
        this.labPackageProfileMappings = labPackageProfileMappings;
    }

    public void setMaleThumbImageUrl(String maleThumbImageUrl) {
        this.maleThumbImageUrl = maleThumbImageUrl;
    }

    public void setNoOfTests(Integer noOfTests) {
        this.noOfTests = noOfTests;
    }

    public void setPackageDomain(String packageDomain) {
        this.packageDomain = packageDomain;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public void setPackageListPrice(String packageListPrice) {
        this.packageListPrice = packageListPrice;
    }

    public void setPackageMrp(String packageMrp) {
        this.packageMrp = packageMrp;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageTag(String packageTag) {
        this.packageTag = packageTag;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}
