/*
 * Declares a medicines model class that has no fields or methods.
 */
package com.quatevio.patients.app.screens.medicines.model;

public class PrescriptionOrderModel {
}
