/*
 * An ORMLite entity that stores one diagnosis row in table_diagnosis, linking a family id, patient
 * id and relation label to the diagnosis text.
 */
package com.quatevio.patients.app.familyFlow.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_diagnosis")
public class HealthItem {
    /**
     * The database generates this id on insert. Because generated-id insert is allowed, a non-zero
     * id set beforehand is written as given.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;
    @DatabaseField
    int familyId;
    @DatabaseField
    int patientId;
    @DatabaseField
    String diagnosis;
    @DatabaseField
    String relation;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows it reads.
     */
    public HealthItem() {

    }

    /**
     * Leaves id at 0, so the database assigns it on insert.
     */
    public HealthItem(int familyId, int patientId, String diagnosis, String relation) {
        this.familyId = familyId;
        this.patientId = patientId;
        this.diagnosis = diagnosis;
        this.relation = relation;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getRelation() {
        return relation;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

}
