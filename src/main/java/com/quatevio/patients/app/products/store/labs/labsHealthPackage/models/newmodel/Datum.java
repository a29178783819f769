/*
 * Holds one entry of the lab package detail payload as Gson maps it from JSON, each field filled
 * from the key named in its SerializedName annotation. Beside plain text and number fields it
 * links to three lists of mapping objects: category mappings that each wrap a LabPackage, pincode
 * mappings that each carry per-vendor price rows, and profile mappings that each wrap a LabProfile
 * with its own test list. Two display lists and two boolean switches sit alongside them. Every
 * getter hands back the stored reference directly, so a list changed by a caller is changed inside
 * this object too.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.HowDoesItWork;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Datum {

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise each field here is still read and written
     * under its SerializedName key.
     */
    @SerializedName("bannerImageUrl")
    @Expose
    private String bannerImageUrl;
    /**
     * Boxed Integer rather than int, so a missing or null categoryId stays null, and a caller that
     * unboxes it gets a NullPointerException.
     */
    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("designType")
    @Expose
    private String designType;
    @SerializedName("docsPackageId")
    @Expose
    private Integer docsPackageId;
    /**
     * The explicit null initializer matches the default: the list stays null, not empty, when the
     * key is absent, so callers iterating it need a null check first.
     */
    @SerializedName("labCategoryPackageMappings")
    @Expose
    private List<LabCategoryPackageMapping> labCategoryPackageMappings = null;
    @SerializedName("labPackagePincodeMappings")
    @Expose
    private List<LabPackagePincodeMapping> labPackagePincodeMappings = null;
    @SerializedName("labPackageProfileMappings")
    @Expose
    private List<LabPackageProfileMapping> labPackageProfileMappings = null;
    /**
     * Boxed count held exactly as received; nothing here checks it against the number of entries
     * in the profile mappings.
     */
    @SerializedName("noOfTests")
    @Expose
    private Integer noOfTests;
    @SerializedName("packageDomain")
    @Expose
    private String packageDomain;
    @SerializedName("packageId")
    @Expose
    private Integer packageId;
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
    /**
     * Declared as the concrete ArrayList type, unlike the List fields above, so Gson builds an
     * ArrayList here and the setter accepts only an ArrayList.
     */
    @SerializedName("howDoesItWork")
    @Expose
    private ArrayList<HowDoesItWork> howDoesItWork;
    @SerializedName("whyShouldIBook")
    @Expose
    private ArrayList<String> whyShouldIBook;
    /**
     * Primitive boolean: when the key is missing from the JSON the field keeps its default false,
     * so an absent flag and an explicit false cannot be told apart.
     */
    @SerializedName("showHowWillItWork")
    @Expose
    private boolean showHowWillItWork;
    @SerializedName("showWhyShouldIDo")
    @Expose
    private boolean showWhyShouldIDo;
    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignType() {
        return designType;
    }

    public Integer getDocsPackageId() {
        return docsPackageId;
    }

    /**
     * Returns the live list reference, not a copy, so edits made through it change this Datum.
     */
    public ArrayList<HowDoesItWork> getHowDoesItWork() {
        return howDoesItWork;
    }

    public List<LabCategoryPackageMapping> getLabCategoryPackageMappings() {
        return labCategoryPackageMappings;
    }

    public List<LabPackagePincodeMapping> getLabPackagePincodeMappings() {
        return labPackagePincodeMappings;
    }

    public List<LabPackageProfileMapping> getLabPackageProfileMappings() {
        return labPackageProfileMappings;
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

    public ArrayList<String> getWhyShouldIBook() {
        return whyShouldIBook;
    }

    public boolean isShowHowWillItWork() {
        return showHowWillItWork;
    }

    public boolean isShowWhyShouldIDo() {
        return showWhyShouldIDo;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public void setDocsPackageId(Integer docsPackageId) {
        this.docsPackageId = docsPackageId;
    }

    public void setHowDoesItWork(ArrayList<HowDoesItWork> howDoesItWork) {
        this.howDoesItWork = howDoesItWork;
    }

    public void setLabCategoryPackageMappings(List<LabCategoryPackageMapping> labCategoryPackageMappings) {
        this.labCategoryPackageMappings = labCategoryPackageMappings;
    }

    public void setLabPackagePincodeMappings(List<LabPackagePincodeMapping> labPackagePincodeMappings) {
        this.labPackagePincodeMappings = labPackagePincodeMappings;
    }

    public void setLabPackageProfileMappings(List<LabPackageProfileMapping> labPackageProfileMappings) {
        this.labPackageProfileMappings = labPackageProfileMappings;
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

    public void setShowHowWillItWork(boolean showHowWillItWork) {
        this.showHowWillItWork = showHowWillItWork;
    }

    public void setShowWhyShouldIDo(boolean showWhyShouldIDo) {
        this.showWhyShouldIDo = showWhyShouldIDo;
    }

    /**
     * Replaces the stored reference outright without copying; passing null clears the list.
     */
    public void setWhyShouldIBook(ArrayList<String> whyShouldIBook) {
        this.whyShouldIBook = whyShouldIBook;
    }
}
