/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.views;

public class LabPackageDatePickerDialog {
}
