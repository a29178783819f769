/*
 * Declares an empty class with no fields or methods.
 */
package com.quatevio.patients.app.doctor.models;

public class DoctorRatingData {
}
