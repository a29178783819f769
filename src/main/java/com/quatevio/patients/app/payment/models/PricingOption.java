/*
 * Carries one pricing choice as read by Gson, where each annotated field is filled from the JSON
 * key named in its @SerializedName. The getters and setters only read or write those fields, with
 * no checks or conversions, so prices and amounts stay strings for callers to parse or format.
 * Getter, field and key names often differ, and some fields have only a getter. The key in the
 * annotation, not the accessor name, decides which JSON value fills a field.
 */
package com.quatevio.patients.app.payment.models;

import com.google.gson.annotations.SerializedName;

public class PricingOption {

  //surprise Discount Text
  @SerializedName("surpriseDiscountText")
  String surpriseDiscountText;

  public String getSurpriseDiscountText() {
    return surpriseDiscountText;
  }

  public void setSurpriseDiscountText(String surpriseDiscountText) {
    this.surpriseDiscountText = surpriseDiscountText;
  }

  /**
   * SlugData
   */
  @SerializedName("slugName")
  String slugName;
  @SerializedName("slugType")
  String slugType;

  public String getSlugName() {
    return slugName;
  }

  public void setSlugName(String slugName) {
    this.slugName = slugName;
  }

  public String getSlugType() {
    return slugType;
  }

  public void setSlugType(String slugType) {
    this.slugType = slugType;
  }

  /**
   * Returns the stored array itself, not a copy, so a caller's changes show up in this object; it
   * is null when the JSON had no bullets key.
   */
  public PricingInfoBullet[] getBullets() {
    return bullets;
  }

  public void setBullets(PricingInfoBullet[] bullets) {
    this.bullets = bullets;
  }

  public String getBulletsTxt() {
    return bulletsTxt;
  }

  public void setBulletsTxt(String bulletsTxt) {
    this.bulletsTxt = bulletsTxt;
  }

  @SerializedName("bullets")
  PricingInfoBullet[] bullets;

  @SerializedName("bulletsTxt")
  String bulletsTxt;

  //<editor-fold desc="RenewalData">
  @SerializedName("renewalDisplay")
  boolean renewalDisplay;

  @SerializedName("renewalData")
  GoldRenewalData renewalData;

  /**
   * The primitive field is boxed on return, so this never returns null; a missing key reads as
   * false.
   */
  public Boolean getRenewalDisplay() {
    return renewalDisplay;
  }

  /**
   * Unboxes its argument, so passing null throws NullPointerException.
   */
  public void setRenewalDisplay(Boolean renewalDisplay) {
    this.renewalDisplay = renewalDisplay;
  }

  public GoldRenewalData getRenewalData() {return renewalData;
  }
  //</editor-fold>


  public boolean isAutoApplyCoupon() {
    return autoApplyCoupon;
  }

  public void setAutoApplyCoupon(boolean autoApplyCoupon) {
    this.autoApplyCoupon = autoApplyCoupon;
  }

  public String getAutoApplyCouponCode() {
    return autoApplyCouponCode;
  }

  public void setAutoApplyCouponCode(String autoApplyCouponCode) {
    this.autoApplyCouponCode = autoApplyCouponCode;
  }

  public boolean isRecommended() {
    return isRecommended;
  }

  public void setRecommended(boolean recommended) {
    isRecommended = recommended;
  }

  @SerializedName("isRecommended")
  boolean isRecommended;

  @SerializedName("autoApplyCoupon")
  boolean autoApplyCoupon;

  @SerializedName("autoApplyCouponCode")
  String autoApplyCouponCode;

  /**
   * This class has no setter for this flag; it stays false unless the JSON sets isConsultationFree
   * to true.
   */
  public boolean getIsConsultationFree() {
    return isConsultationFree;
  }

  /**
   * Whether this consultation should be FREE
   */
  @SerializedName("isConsultationFree")
  boolean isConsultationFree = false;

  /**
   * Reads isHideAmount, which Gson fills from the hideAmount key; getter, field and key names all
   * differ, so renaming one leaves the others as they are.
   */
  public boolean isAmountShouldBeHidden() {
    return isHideAmount;
  }

  /**
   * Whether this amount should be hidden from the patient
   */
  @SerializedName("hideAmount")
  boolean isHideAmount = false;

  /**
   * getIsDefault/setIsDefault and getDefault/setDefault both read and write this one field, so
   * each pair sees the other's changes.
   */
  public Boolean getIsDefault() {
    return isDefault;
  }

  public void setIsDefault(Boolean aDefault) {
    isDefault = aDefault;
  }

  /**
   * Boxed, so it can hold null, for example after setIsDefault(null); a caller that unboxes the
   * getter's result would then throw.
   */
  @SerializedName("isDefault")
  Boolean isDefault = false;

  public Boolean getDefault() {
    return isDefault;
  }

  public void setDefault(Boolean aDefault) {
    isDefault = aDefault;
  }

  /**
   * Reads and writes the lastPaidAmount field, which is filled from the lastPaidAmount key.
   */
  public String getLastPaid() {
    return lastPaidAmount;
  }

  public void setLastPaid(String lastPaid) {
    this.lastPaidAmount = lastPaid;
  }

  @SerializedName("heading")
  String heading;
  @SerializedName("subTitleList")
  String[] subTitleList;
  @SerializedName("subTitle")
  String subTitle;
  @SerializedName("deductibleAmountList")
  String[] deductibleAmountList;
  @SerializedName("displayAmount")
  String displayAmount;
  /**
   * Reached through getOriginalAmount/setOriginalAmount; Gson follows the annotation value, so the
   * key must stay as written here even if the field is renamed.
   */
  @SerializedName("orignalAmount")
  String orignalAmount;
  @SerializedName("lastPaidAmount")
  String lastPaidAmount;
  /**
   * A primitive int, so a missing tag key leaves 0.
   */
  @SerializedName("tag")
  int tag;
  @SerializedName("packageId")
  String packageId;
  @SerializedName("packageName")
  String packageName;
  @SerializedName("amount")
  String amount;
  @SerializedName("fakePrice")
  String fakePrice;
  @SerializedName("title")
  String title;
  @SerializedName("packageType")
  String packageType;
  int id;

  public PackageData getPackageData() {
    return packageData;
  }

  @SerializedName("packageData")
  PackageData packageData;
  String finalPrice;

  public String getValidityText() {
    return validityText;
  }

  public void setValidityText(String validityText) {
    this.validityText = validityText;
  }

  @SerializedName("validityText")
  String validityText;

  public String getHeading() {
    return heading;
  }

  public void setHeading(String heading) {
    this.heading = heading;
  }

  /**
   * Like getBullets, returns the stored array itself.
   */
  public String[] getSubTitleList() {
    return subTitleList;
  }

  public void setSubTitleList(String[] subTitleList) {
    this.subTitleList = subTitleList;
  }

  public String[] getDeductibleAmountList() {
    return deductibleAmountList;
  }

  public void setDeductibleAmountList(String[] deductibleAmountList) {
    this.deductibleAmountList = deductibleAmountList;
  }

  public String getDisplayAmount() {
    return displayAmount;
  }

  public void setDisplayAmount(String displayAmount) {
    this.displayAmount = displayAmount;
  }

  public String getOriginalAmount() {
    return orignalAmount;
  }

  public void setOriginalAmount(String orignalAmount) {
    this.orignalAmount = orignalAmount;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getFakePrice() {
    return fakePrice;
  }

  public void setFakePrice(String fakePrice) {
    this.fakePrice = fakePrice;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPackageId() {
    return packageId;
  }

  public void setPackageId(String packageId) {
    this.packageId = packageId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getPackageType() {
    return packageType;
  }

  public void setPackageType(String packageType) {
    this.packageType = packageType;
  }

  public String getFinalPrice() {
    return this.finalPrice;
  }

  /**
   * The parameter is named amount, but only finalPrice changes; the amount field keeps its value.
   */
  public void setFinalPrice(String amount) {
    this.finalPrice = amount;
  }

  public int getTag() {
    return tag;
  }

  public void setTag(int tag) {
    this.tag = tag;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }
}
