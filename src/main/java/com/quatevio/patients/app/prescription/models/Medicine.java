/*
 * Describes one prescribed medicine, filled either by its own fromJson method from a JSONObject or
 * by Gson through the @SerializedName keys. The two paths fill different fields. fromJson copies
 * one JSON key into pairs such as name and medicineName and turns the meal flags into booleans,
 * while Gson matches keys to the String fields that carry those key names. Getters and setters
 * only read and write the fields, with no checks.
 */
package com.quatevio.patients.app.prescription.models;

import com.quatevio.patients.common.Lg;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class Medicine implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("dosage")
    private String dosage;
    @SerializedName("price")
    private String price;
    @SerializedName("unit")
    private String unit;
    @SerializedName("medicineName")
    private String medicineName;
    @SerializedName("medicineStrength")
    private String medicineStrength;
    /**
     * Unannotated fields such as this one are matched by Gson under their own field name with its
     * default naming, so Gson looks for "duration" while fromJson fills it from
     * "medicineDosageDuration".
     */
    private String duration;
    @SerializedName("medicineDosageDuration")
    private String medicineDosageDuration;
    @SerializedName("medicineDescription")
    private String medicineDescription;
    @SerializedName("medicineDosagePattern")
    private String medicineDosagePattern;
    private String instruction;
    @SerializedName("medicineInstruction")
    private String medicineInstruction;
    /**
     * beforeMeal and medicineBeforeMeal share the JSON key "medicineBeforeMeal": fromJson stores
     * it as a boolean here, while the annotation maps the same key to the String field below.
     */
    private boolean beforeMeal;
    @SerializedName("medicineBeforeMeal")
    private String medicineBeforeMeal;
    private boolean afterMeal;
    @SerializedName("medicineAfterMeal")
    private String medicineAfterMeal;
    private String genericName;
    private String templateId;

    /**
     * Fills this existing object rather than returning a new one, so earlier values are
     * overwritten. Each key is read with an opt method, so an absent key sets an empty string or
     * false instead of throwing; for example {"medicineName":"X"} sets name and medicineName to
     * "X" and genericName to "". quantity, price, unit, medicineDescription, medicineInstruction,
     * medicineBeforeMeal and medicineAfterMeal are not touched and keep their earlier values.
     */
    public void fromJson(JSONObject jsonObject) {
        try {
            // Both name and medicineName take "medicineName", so getName and getMedicineName agree
            // after this call; the dosage and duration pairs below are filled the same way.
            setName(jsonObject.optString("medicineName"));
            setMedicineName(jsonObject.optString("medicineName"));
            setMedicineStrength(jsonObject.optString("medicineStrength"));
            setDuration(jsonObject.optString("medicineDosageDuration"));
            setMedicineDosageDuration(jsonObject.optString("medicineDosageDuration"));
            setDosage(jsonObject.optString("medicineDosagePattern"));
            setMedicineDosagePattern(jsonObject.optString("medicineDosagePattern"));
            // instruction is filled from "medicineInstruction", but the medicineInstruction field
            // itself is left as it was.
            setInstruction(jsonObject.optString("medicineInstruction"));
            setBeforeMeal(jsonObject.optBoolean("medicineBeforeMeal"));
            setAfterMeal(jsonObject.optBoolean("medicineAfterMeal"));
            // The key read here is "medicineGenericName", while Gson would match this unannotated
            // field as "genericName", so the two paths look for different keys.
            setGenericName(jsonObject.optString("medicineGenericName"));
            setTemplateId(jsonObject.optString("templateId"));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public String getDosage() {
        return dosage;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenericName() {
        return genericName;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getMedicineAfterMeal() {
        return medicineAfterMeal;
    }

    public String getMedicineBeforeMeal() {
        return medicineBeforeMeal;
    }

    public String getMedicineDescription() {
        return medicineDescription;
    }

    public String getMedicineDosageDuration() {
        return medicineDosageDuration;
    }

    public String getMedicineDosagePattern() {
        return medicineDosagePattern;
    }

    public String getMedicineInstruction() {
        return medicineInstruction;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getMedicineStrength() {
        return medicineStrength;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isAfterMeal() {
        return afterMeal;
    }

    public boolean isBeforeMeal() {
        return beforeMeal;
    }

    public void setAfterMeal(boolean afterMeal) {
        this.afterMeal = afterMeal;
    }

    public void setBeforeMeal(boolean beforeMeal) {
        this.beforeMeal = beforeMeal;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setMedicineAfterMeal(String medicineAfterMeal) {
        this.medicineAfterMeal = medicineAfterMeal;
    }

    public void setMedicineBeforeMeal(String medicineBeforeMeal) {
        this.medicineBeforeMeal = medicineBeforeMeal;
    }

    public void setMedicineDescription(String medicineDescription) {
        this.medicineDescription = medicineDescription;
    }

    public void setMedicineDosageDuration(String medicineDosageDuration) {
        this.medicineDosageDuration = medicineDosageDuration;
    }

    public void setMedicineDosagePattern(String medicineDosagePattern) {
        this.medicineDosagePattern = medicineDosagePattern;
    }

    public void setMedicineInstruction(String medicineInstruction) {
        this.medicineInstruction = medicineInstruction;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setMedicineStrength(String medicineStrength) {
        this.medicineStrength = medicineStrength;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
