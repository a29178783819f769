/*
 * Concatenates an event's type, info, element and screen into one comma-separated label:value
 * string with a StringBuilder.
 */
package com.quatevio.patients.app.labsselfserve.dependency;

public class EventReporterUtilities {

    public static void buildEventString(String eventType, String info, String element, String screen) {
        StringBuilder eventStringBuilder = new StringBuilder();
        // For example, tap, x, btn and home give eventType:tap,info:x,element:btn,screen:home, and
        // a null argument is appended as the text null.
        eventStringBuilder.append("eventType:")
                .append(eventType)
                .append(",info:")
                .append(info)
                .append(",element:")
                .append(element)
                .append(",screen:");
        eventStringBuilder.append(screen);

    }
}
