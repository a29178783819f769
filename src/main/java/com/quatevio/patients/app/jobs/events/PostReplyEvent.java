/*
 * Lists the stages of posting a reply as an event-bus message.
 */
package com.quatevio.patients.app.jobs.events;

public class PostReplyEvent {
    public enum Events {
        POST_STARTED,
        POSTING,
        POST_FINISHED
    }
}
