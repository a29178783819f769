/*
 * Declares a public interface in the payment package that has no members.
 */
package com.quatevio.patients.app.payment;

public interface PayPalInterface {
}
