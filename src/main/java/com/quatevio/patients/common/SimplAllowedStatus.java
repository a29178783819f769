package com.quatevio.patients.common;

/**
 * Whether Simpl pay-later was allowed for a phone number, and when that was learnt. Stored as a
 * Gson list in preferences by SimplHelpers.
 */
public class SimplAllowedStatus {
    public String phoneNumber;
    public Boolean allowed;
    public String timestamp;

    public SimplAllowedStatus() {
    }

    @Override
    public String toString() {
        return "SimplAllowedStatus{phoneNumber=" + phoneNumber + ", allowed=" + allowed + ", timestamp=" + timestamp + "}";
    }
}
