/*
 * Empty marker event whose type alone carries its meaning on the bus.
 */
package com.quatevio.patients.app.events;

public class ScrollViewEvent {
}
