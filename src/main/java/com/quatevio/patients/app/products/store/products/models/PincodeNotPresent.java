/*
 * An empty model type with no fields, methods or behaviour.
 */
package com.quatevio.patients.app.products.store.products.models;

public class PincodeNotPresent {
}
