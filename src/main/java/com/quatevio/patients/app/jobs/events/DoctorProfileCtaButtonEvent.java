/*
 * Carries the call-to-action button state for a doctor profile: enabled, visible and label text.
 */
package com.quatevio.patients.app.jobs.events;

public class DoctorProfileCtaButtonEvent {
    private boolean ctaEnabled;
    private String ctaText;
    private boolean ctaVisible;

    /**
     * The Boolean arguments unbox into primitive fields, so passing null throws
     * NullPointerException.
     */
    public DoctorProfileCtaButtonEvent(Boolean ctaEnabled, Boolean ctaVisible, String ctaText) {
        this.ctaEnabled = ctaEnabled;
        this.ctaText = ctaText;
        this.ctaVisible = ctaVisible;
    }

    public Boolean getCtaVisible() {
        return ctaVisible;
    }

    public String getCtaText() {
        return ctaText;
    }

    public boolean isCtaEnabled() {
        return ctaEnabled;
    }
}
