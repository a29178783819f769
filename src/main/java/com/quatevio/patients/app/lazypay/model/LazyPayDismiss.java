/*
 * Mutable holder of three boolean flags, for the email, help-screen and OTP-verification screens,
 * each false until set.
 */
package com.quatevio.patients.app.lazypay.model;

public class LazyPayDismiss {
    /**
     * Primitive booleans, so unlike the Integer success codes in the output models these are never
     * null.
     */
    private boolean emaildDismiss;
    private boolean helpscreen;
    private boolean otpVerificationScreen;

    public boolean isEmaildDismiss() {
        return this.emaildDismiss;
    }

    public boolean isHelpscreen() {
        return this.helpscreen;
    }

    public boolean isOtpVerificationScreen() {
        return this.otpVerificationScreen;
    }

    public void setEmaildDismiss(boolean emaildDismiss) {
        this.emaildDismiss = emaildDismiss;
    }

    public void setHelpscreen(boolean helpscreen) {
        this.helpscreen = helpscreen;
    }

    public void setOtpVerificationScreen(boolean otpVerificationScreen) {
        this.otpVerificationScreen = otpVerificationScreen;
    }
}
