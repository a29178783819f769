/*
 * Holds one prescribed medicine: name, dosage duration and pattern, instruction, before/after-meal
 * flags, generic name and template id. loadFromJson fills these from a JSON object that uses
 * "medicine"-prefixed keys.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class Medicine {
    private String name;
    private String dosageDuration;
    private String dosagePattern;
    private String instruction;

    private boolean beforeMeal;
    private boolean afterMeal;
    private String genericName;
    private String templateId;

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
    }

    public String getDosageDuration() {
        return dosageDuration;
    }

    public void setDosageDuration(String s) {
        dosageDuration = s;
    }

    public String getDosagePattern() {
        return dosagePattern;
    }

    public void setDosagePattern(String s) {
        dosagePattern = s;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String s) {
        instruction = s;
    }

    public boolean isBeforeMeal() {
        return beforeMeal;
    }

    public void setBeforeMeal(boolean value) {
        beforeMeal = value;
    }

    public boolean isAfterMeal() {
        return afterMeal;
    }

    public void setAfterMeal(boolean value) {
        afterMeal = value;
    }

    public void setGenericName(String s) {
        genericName = s;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Overwrites every field on each call, so a reused instance keeps nothing from earlier data.
     * With org.json opt accessors, a missing key gives "" for the string fields and false for both
     * meal flags instead of throwing, so loading a partial object still succeeds.
     */
    public void loadFromJson(JSONObject o) {
        try {
            Medicine me = this;
            me.setName(o.optString("medicineName"));
            me.setDosageDuration(o.optString("medicineDosageDuration"));
            me.setDosagePattern(o.optString("medicineDosagePattern"));
            me.setInstruction(o.optString("medicineInstruction"));
            me.setBeforeMeal(o.optBoolean("medicineBeforeMeal"));
            me.setAfterMeal(o.optBoolean("medicineAfterMeal"));
            me.setGenericName(o.optString("medicineGenericName"));
            me.setTemplateId(o.optString("templateId"));
        } catch (Exception e) {
			// Any exception is logged, not rethrown, so fields set before the failure keep their
			// new values.
			Lg.logException(e);
        }
    }

}
