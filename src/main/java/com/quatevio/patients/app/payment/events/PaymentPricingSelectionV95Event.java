/*
 * Mutable holder for a pricing selection: plan name, badge text, footnote and the chosen
 * PricingOption, each filled by its own setter. planName and pricingOption are read back through
 * getters, and any field never set stays null.
 */
package com.quatevio.patients.app.payment.events;

import com.quatevio.patients.app.payment.models.PricingOption;

public class PaymentPricingSelectionV95Event {
    private String planName;
    private String badgeText;
    private String footnote;
    private PricingOption pricingOption;
    public String getPlanName() {
        return planName;
    }

    public PricingOption getPricingOption() {
        return pricingOption;
    }
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public void setPricingOption(PricingOption pricingOption) {
        this.pricingOption = pricingOption;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }
}
