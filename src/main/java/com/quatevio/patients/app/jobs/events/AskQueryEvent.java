/*
 * Carries one stage of a query request as an event-bus message.
 */
package com.quatevio.patients.app.jobs.events;

public class AskQueryEvent {

    public enum Events {
        ASK_STARTED,
        ASKING,
        ASK_FINISHED
    }

    Events event;

    public AskQueryEvent(Events event) {
        this.event = event;
    }

    public Events getEvent() {
        return event;
    }
}
