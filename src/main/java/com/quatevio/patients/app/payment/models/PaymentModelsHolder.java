/*
 * An empty final class with no fields, methods or constructor declared.
 */
package com.quatevio.patients.app.payment.models;

public final class PaymentModelsHolder {
}
