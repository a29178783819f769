package com.quatevio.patients.app.doctorPriceCard.events;

import com.quatevio.patients.app.payment.models.PricingOption;

/**
 * Mutable holder for one chosen price. Every field stays null until its setter is called. Amounts
 * are kept as the raw strings they were set with and are never parsed here.
 */
public class CombinedDocPriceCardPriceSelectionEvent {
    private String packageName;
    private String amount;
    private String displayAmount;
    private String slugName;
    private PricingOption pricingOption;
    private String slugType;
    private String consultationId;

    public String getPackageName() {
        return packageName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getSlugName() {
        return slugName;
    }

    public PricingOption getPricingOption() {
        return pricingOption;
    }

    public String getSlugType() {
        return slugType;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public void setSlugName(String slugName) {
        this.slugName = slugName;
    }

    public void setPricingOption(PricingOption pricingOption) {
        this.pricingOption = pricingOption;
    }

    public void setSlugType(String slugType) {
        this.slugType = slugType;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }
}
