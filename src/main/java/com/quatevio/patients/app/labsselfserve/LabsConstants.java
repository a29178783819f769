/*
 * Declares an empty interface with no constants or methods in it.
 */
package com.quatevio.patients.app.labsselfserve;

public interface LabsConstants {
}
