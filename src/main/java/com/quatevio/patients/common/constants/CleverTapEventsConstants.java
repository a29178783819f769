/*
 * Interface whose only member is a nested SCREEN interface, and neither declares any constants.
 */
package com.quatevio.patients.common.constants;

public interface CleverTapEventsConstants {
    interface SCREEN {
    }

}
