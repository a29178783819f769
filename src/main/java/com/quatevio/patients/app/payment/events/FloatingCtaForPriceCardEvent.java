/*
 * Mutable holder for a floating call-to-action tied to a price card: display texts, a discount and
 * footer line, the selected PricingOption and a visibility flag. Every field is filled by its own
 * setter, so any field never set reads back as null, and visible as false.
 */
package com.quatevio.patients.app.payment.events;

import com.quatevio.patients.app.payment.models.PricingOption;

public class FloatingCtaForPriceCardEvent {
    private String title;
    private String subtitle;
    private String buttonText;
    /**
     * Holds the PricingOption reference passed to setPricingOption, not a copy.
     */
    private PricingOption pricingOption;
    private String discountText;
    private boolean visible = false;
    private String footerText;
    /**
     * Separate from buttonText; each has its own getter and setter, and neither is derived from
     * the other.
     */
    private String ctaText;

    public String getTitle() {
        return title;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public PricingOption getPricingOption() {
        return pricingOption;
    }

    public String getDiscountText() {
        return discountText;
    }
    public String getFooterText() {
        return footerText;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setPricingOption(PricingOption pricingOption) {
        this.pricingOption = pricingOption;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }
}
