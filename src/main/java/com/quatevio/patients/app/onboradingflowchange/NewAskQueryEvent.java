/*
 * Carries one stage of the ask-query job; NewSelectSpecialityActivity toggles its progress bar and
 * navigation on it.
 */
package com.quatevio.patients.app.onboradingflowchange;

public class NewAskQueryEvent {
    Events events;

    public NewAskQueryEvent(Events events) {
        this.events = events;
    }

    public Events getEvents() {
        return events;
    }

    public enum Events{
        ASK_STARTED,
        ASKING,
        ASK_FINISHED;

    }

}
