package com.quatevio.patients.app.onboardingflow.events;

/**
 * A stage of the onboarding ask flow, posted while its query is being sent.
 */
public class OBFAskQueryEvent {

    public enum Events {
        ASK_STARTED,
        ASK_FINISHED
    }

    private final Events event;

    public OBFAskQueryEvent(Events event) {
        this.event = event;
    }

    public Events getEvent() {
        return event;
    }
}
