/*
 * Wraps one Event value that the view model posts on the app event bus. The dialog switches on
 * that value to dismiss, count down, cancel or start payment.
 */
package com.quatevio.patients.app.screens.chat.calldoctor;

public class ChatCallDoctorEvent {
    public enum Event {
        ENQUIRE_YES,
        ENQUIRE_CANCEL,
        NOT_PAID_YES,
        NOT_PAID_CANCEL,
        CONFIRM_YES,
        CONFIRM_CANCEL,
        REQUESTING_CANCEL
    }

    private Event event;

    public ChatCallDoctorEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

}
