package com.quatevio.patients.app.patientdetails;

/**
 * The slot picked for a lab booking, kept until the payment is posted: the due date, the hour
 * and the minutes.
 */
public class LabTempPatientData {
    private final String dueDate;
    private final String dateHour;
    private final String dateMin;

    public LabTempPatientData(String dueDate, String dateHour, String dateMin) {
        this.dueDate = dueDate;
        this.dateHour = dateHour;
        this.dateMin = dateMin;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDateHour() {
        return dateHour;
    }
}
