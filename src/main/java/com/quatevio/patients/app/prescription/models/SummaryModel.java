/*
 * Carries one consultation summary as plain strings: identifiers, patient and prescription
 * details, a date string, and several fields holding JSON text for prescription, diagnosis, lab
 * tests, surgery and follow-up advice. The constructor is private and is called only from the
 * nested SummaryModelBuilder. Callers set the values they know with chained setters, then call
 * build. No method of SummaryModel reassigns a field after construction, so a built model only
 * hands its values out through getters.
 */
package com.quatevio.patients.app.prescription.models;

public class SummaryModel {
    private String messageId;
    private String doctorId;
    private String consultId;
    private String localConsultId;
    private String summaryNumber;
    private String prescription;
    private String diagnosisText;
    /**
     * The prescription_name, prescription_age and prescription_gender values are kept apart from
     * the patient_* fields below; the class never copies one set into the other, so each must be
     * set on the builder on its own.
     */
    private String prescription_name;
    private String prescription_age;
    private String prescription_gender;
    private String patient_name;
    private String patient_sex;
    private String patient_age;
    private String dateString;
    /**
     * The *Json fields hold JSON as text; this class neither parses nor checks it, so a malformed
     * value is passed through unchanged to whoever reads it.
     */
    private String prescriptionJson;
    private String diagnosisJson;
    private String labTestJson;
    private String surgeryJson;
    private String followUpAdviceJson;

    /**
     * Takes all nineteen values positionally and all as String, so the compiler cannot catch two
     * swapped arguments. The argument order in build must match this parameter list exactly,
     * including prescriptionJson coming before diagnosisJson.
     */
    private SummaryModel(String messageId, String doctorId, String consultId, String localConsultId, String summaryNumber, String prescription, String diagnosisText, String prescription_name, String prescription_age, String prescription_gender, String patient_name, String patient_sex, String patient_age, String dateString, String prescriptionJson, String diagnosisJson, String labTestJson, String surgeryJson, String followUpAdviceJson) {
        this.messageId = messageId;
        this.doctorId = doctorId;
        this.consultId = consultId;
        this.localConsultId = localConsultId;
        this.summaryNumber = summaryNumber;
        // prescription and diagnosisText are plain text, separate from prescriptionJson and
        // diagnosisJson; the builder fills each one independently.
        this.prescription = prescription;
        this.diagnosisText = diagnosisText;
        this.prescription_name = prescription_name;
        this.prescription_age = prescription_age;
        this.prescription_gender = prescription_gender;
        this.patient_name = patient_name;
        this.patient_sex = patient_sex;
        this.patient_age = patient_age;
        this.dateString = dateString;
        this.prescriptionJson = prescriptionJson;
        this.diagnosisJson = diagnosisJson;
        this.labTestJson = labTestJson;
        this.surgeryJson = surgeryJson;
        this.followUpAdviceJson = followUpAdviceJson;
    }


    public String getConsultId() {
        return consultId;
    }

    public String getDateString() {
        return dateString;
    }

    public String getDiagnosisJson() {
        return diagnosisJson;
    }

    public String getDiagnosisText() {
        return diagnosisText;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getFollowUpAdviceJson() {
        return followUpAdviceJson;
    }

    public String getLabTestJson() {
        return labTestJson;
    }

    public String getLocalConsultId() {
        return localConsultId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPatient_age() {
        return patient_age;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public String getPrescription() {
        return prescription;
    }

    public String getPrescriptionJson() {
        return prescriptionJson;
    }

    public String getPrescription_age() {
        return prescription_age;
    }

    public String getPrescription_gender() {
        return prescription_gender;
    }

    public String getPrescription_name() {
        return prescription_name;
    }

    public String getSummaryNumber() {
        return summaryNumber;
    }

    public String getSurgeryJson() {
        return surgeryJson;
    }

    /**
     * Collects values before creating a SummaryModel; each setter returns the builder itself so
     * calls chain, for example new
     * SummaryModelBuilder().setConsultId("c1").setDoctorId("d1").build().
     */
    @SuppressWarnings("unused")
    public static class SummaryModelBuilder {
        /**
         * Every field starts as an empty string, so a value never set yields "" from the matching
         * getter rather than null. Passing null to a setter still stores null, as no setter checks
         * its argument.
         */
        private String messageId = "";
        private String doctorId = "";
        private String consultId = "";
        private String localConsultId = "";
        private String summaryNumber = "";
        private String prescription = "";
        private String diagnosisText = "";
        private String prescription_name = "";
        private String prescription_age = "";
        private String prescription_gender = "";
        private String patient_name = "";
        private String patient_sex = "";
        private String patient_age = "";
        private String dateString = "";
        /**
         * Declared in a different order from the constructor parameters, which is harmless because
         * build names each field in constructor order.
         */
        private String diagnosisJson = "";
        private String prescriptionJson = "";
        private String labTestJson = "";
        private String surgeryJson = "";
        private String followUpAdviceJson = "";

        /**
         * Copies the builder's current values into a new model and keeps them. Later setter calls
         * followed by another build produce a second model without changing the first, since
         * String values cannot be altered.
         */
        public SummaryModel build() {
            return new SummaryModel(messageId, doctorId, consultId, localConsultId, summaryNumber, prescription, diagnosisText, prescription_name, prescription_age, prescription_gender, patient_name, patient_sex, patient_age, dateString, prescriptionJson, diagnosisJson, labTestJson, surgeryJson, followUpAdviceJson);
        }

        /**
         * Each setter overwrites the earlier value, so calling one twice keeps only the last
         * argument.
         */
        public SummaryModelBuilder setConsultId(String consultId) {
            this.consultId = consultId;
            return this;
        }

        public SummaryModelBuilder setDateString(String dateString) {
            this.dateString = dateString;
            return this;
        }

        public SummaryModelBuilder setDiagnosisJson(String diagnosisJson) {
            this.diagnosisJson = diagnosisJson;
            return this;
        }

        public SummaryModelBuilder setDiagnosisText(String diagnosisText) {
            this.diagnosisText = diagnosisText;
            return this;
        }

        public SummaryModelBuilder setDoctorId(String doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        public SummaryModelBuilder setFollowUpAdviceJson(String followUpAdviceJson) {
            this.followUpAdviceJson = followUpAdviceJson;
            return this;
        }

        public SummaryModelBuilder setLabTestJson(String labTestJson) {
            this.labTestJson = labTestJson;
            return this;
        }

        public SummaryModelBuilder setLocalConsultId(String localConsultId) {
            this.localConsultId = localConsultId;
            return this;
        }

        public SummaryModelBuilder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public SummaryModelBuilder setPatient_age(String patient_age) {
            this.patient_age = patient_age;
            return this;
        }

        public SummaryModelBuilder setPatient_name(String patient_name) {
            this.patient_name = patient_name;
            return this;
        }

        public SummaryModelBuilder setPatient_sex(String patient_sex) {
            this.patient_sex = patient_sex;
            return this;
        }

        public SummaryModelBuilder setPrescription(String prescription) {
            this.prescription = prescription;
            return this;
        }

        public SummaryModelBuilder setPrescriptionJson(String prescriptionJson) {
            this.prescriptionJson = prescriptionJson;
            return this;
        }

        public SummaryModelBuilder setPrescription_age(String prescription_age) {
            this.prescription_age = prescription_age;
            return this;
        }

        public SummaryModelBuilder setPrescription_gender(String prescription_gender) {
            this.prescription_gender = prescription_gender;
            return this;
        }

        public SummaryModelBuilder setPrescription_name(String prescription_name) {
            this.prescription_name = prescription_name;
            return this;
        }

        public SummaryModelBuilder setSummaryNumber(String summaryNumber) {
            this.summaryNumber = summaryNumber;
            return this;
        }

        public SummaryModelBuilder setSurgeryJson(String surgeryJson) {
            this.surgeryJson = surgeryJson;
            return this;
        }
    }


}
