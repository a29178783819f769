/*
 * Gson-mapped request body that carries the old and new doctor ids, the consultation and patient
 * ids, and the consultation type, topic and time. Callers fill it through its setters, and the
 * @SerializedName keys decide the JSON property names.
 */
package com.quatevio.patients.app.chat.model;

import com.google.gson.annotations.SerializedName;

public class DoctorAssignRequest {

    /**
     * As a primitive long, this goes out as 0 rather than null when it is never set, and the same
     * holds for the other ids.
     */
    @SerializedName("oldDoctorId")
    private long oldDoctorid;
    @SerializedName("doctorId")
    private long doctorId;
    @SerializedName("consultationId")
    private long consultationId;
    @SerializedName("patientId")
    private long patientId;
    @SerializedName("consultationType")
    private String consultastionTyoe;

    /**
     * This field has package access, so code in this package can set it directly as well as
     * through setTopicName.
     */
    @SerializedName("topic")
    String topicName;
    /**
     * Time is held as a string, so its format is whatever the caller supplies.
     */
    @SerializedName("consultationTime")
    private String consultationTime;

    public String getConsultastionTyoe() {
        return consultastionTyoe;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public long getOldDoctorid() {
        return oldDoctorid;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setConsultastionTyoe(String consultastionTyoe) {
        this.consultastionTyoe = consultastionTyoe;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setOldDoctorid(long oldDoctorid) {
        this.oldDoctorid = oldDoctorid;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
