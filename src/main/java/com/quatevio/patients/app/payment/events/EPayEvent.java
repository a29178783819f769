/*
 * Wraps one EPayEventType chosen at construction; with no setter, the type cannot change after the
 * event is built.
 */
package com.quatevio.patients.app.payment.events;

public class EPayEvent {
    private EPayEventType type;

    public EPayEvent(EPayEventType type){
        this.type=type;
    }

    public EPayEventType getType() {
        return type;
    }

    public enum EPayEventType {
        ELIGIBILE, SEND_OTP, VERIFY_OTP_SUCCESS, EPAY_FAIL, VERIFY_OTP_FAIL
    }
}
