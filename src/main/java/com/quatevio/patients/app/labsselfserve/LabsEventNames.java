/*
 * Declares an empty interface with no event names or methods in it.
 */
package com.quatevio.patients.app.labsselfserve;

public interface LabsEventNames {
}
