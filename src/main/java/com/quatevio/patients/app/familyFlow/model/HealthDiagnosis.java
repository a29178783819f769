/*
 * Stores one patient's list of diagnosis strings as an ORMLite row keyed by familyId, with an
 * archive column alongside.
 */
package com.quatevio.patients.app.familyFlow.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class HealthDiagnosis {


    /**
     * With allowGeneratedIdInsert, ORMLite generates the key when familyId is 0 and keeps an
     * explicit nonzero value, such as one passed to the constructor.
     */
    @DatabaseField(allowGeneratedIdInsert = true,generatedId = true)
    int familyId;
    @DatabaseField
    int archive;
    @DatabaseField
    int patientId;
    /**
     * SERIALIZABLE stores the whole list as one serialized column, which requires the concrete
     * ArrayList type; getDiagnostics returns that same list as a List.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList<String> diagnostics;

    public HealthDiagnosis() {
    }

    public HealthDiagnosis(int patientId, ArrayList<String> diagnostics, int familyId) {
        this.patientId = patientId;
        this.diagnostics = diagnostics;
        this.familyId = familyId;
    }

    public List<String> getDiagnostics() {
        return diagnostics;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setDiagnostics(ArrayList<String> diagnostics) {
        this.diagnostics = diagnostics;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

}
