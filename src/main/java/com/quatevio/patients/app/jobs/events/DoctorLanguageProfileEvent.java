/*
 * Empty marker class; its type alone is the message.
 */
package com.quatevio.patients.app.jobs.events;

public class DoctorLanguageProfileEvent {
}
