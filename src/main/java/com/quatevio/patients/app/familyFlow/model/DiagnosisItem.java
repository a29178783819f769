/*
 * Pairs one diagnosis name with a selected flag, and setSelected can flip it, so a caller can keep
 * selection state beside each name without a separate collection.
 */
package com.quatevio.patients.app.familyFlow.model;

public class DiagnosisItem {
    String diagnosis;
    boolean isSelected;

    public DiagnosisItem(String diagnosis, boolean isSelected) {
        this.diagnosis = diagnosis;
        this.isSelected = isSelected;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
