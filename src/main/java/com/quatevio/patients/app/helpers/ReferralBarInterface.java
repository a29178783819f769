/*
 * Callback that lets another component show or hide a referral bar.
 */
package com.quatevio.patients.app.helpers;

public interface ReferralBarInterface {
    void setReferralBarVisible(boolean visible);
}
