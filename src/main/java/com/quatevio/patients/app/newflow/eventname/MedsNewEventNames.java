/*
 * Empty interface in the event-name package; it declares no constants or methods.
 */
package com.quatevio.patients.app.newflow.eventname;

public interface MedsNewEventNames {
}
