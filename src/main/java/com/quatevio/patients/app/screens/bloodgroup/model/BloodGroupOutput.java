package com.quatevio.patients.app.screens.bloodgroup.model;

/**
 * Answer to a blood group submission or request. The sheets only check that the call succeeded,
 * so no field of the body is read.
 */
public class BloodGroupOutput {
}
