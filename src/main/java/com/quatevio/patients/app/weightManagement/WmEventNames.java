/*
 * Declares an empty class in the weight-management package with no members.
 */
package com.quatevio.patients.app.weightManagement;

public class WmEventNames {
}
