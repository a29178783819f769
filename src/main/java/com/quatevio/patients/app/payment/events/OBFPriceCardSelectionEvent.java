/*
 * Mutable holder for a selected price card: title, subtitle, badge, price, call-to-action and
 * footer texts plus the chosen PricingOption. There is no constructor with arguments, so each
 * field reads back as null until its setter runs, and the setters may be called in any order.
 */
package com.quatevio.patients.app.payment.events;

import com.quatevio.patients.app.payment.models.PricingOption;

public class OBFPriceCardSelectionEvent {
    private String title;
    private String subtitle;
    private String badgeText;
    /**
     * Stored as the reference handed to setPricingOption; the getter returns that same object, so
     * changes made to it elsewhere show here.
     */
    private PricingOption pricingOption;
    private String ctaText;
    private String priceText;
    private String footerText;
    public String getSubtitle() {
        return subtitle;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public String getTitle() {
        return title;
    }

    public PricingOption getPricingOption() {
        return pricingOption;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPricingOption(PricingOption pricingOption) {
        this.pricingOption = pricingOption;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }
}
