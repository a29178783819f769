/*
 * Model class with no fields or methods.
 */
package com.quatevio.patients.app.patientdetails.models;

public class LabsPatientDetailResponse {

}
