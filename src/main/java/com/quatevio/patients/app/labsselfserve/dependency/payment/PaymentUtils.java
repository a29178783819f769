/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

public class PaymentUtils {

}
