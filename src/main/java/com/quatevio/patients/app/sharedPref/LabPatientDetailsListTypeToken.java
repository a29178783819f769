/*
 * Holds a Gson type token for a list of LabPatientDetails, so generic JSON lists can be parsed.
 */
package com.quatevio.patients.app.sharedPref;

import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class LabPatientDetailsListTypeToken extends TypeToken<List<LabPatientDetails>>{}
