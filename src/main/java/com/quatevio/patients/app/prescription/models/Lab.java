/*
 * Holds one lab test entry (an item number, a test name and a preparation text), built from JSON
 * by fromJson and read back through the getters.
 */
package com.quatevio.patients.app.prescription.models;

import org.json.JSONObject;

public class Lab {

    private int itemNumber;
    private String testName;
    private String testPreparation;

    public Lab() {
    }

    /**
     * Absent keys do not throw: optString yields an empty string and optInt yields 0, so
     * {"testName":"CBC"} gives item number 0 and an empty preparation. A null jsonObject throws on
     * the first opt call, so the catch prints the trace and returns null.
     */
    public static Lab fromJson(JSONObject jsonObject) {
        Lab labToReturn = new Lab();
        try {
            labToReturn.setTestName(jsonObject.optString("testName"));
            labToReturn.setItemNumber(jsonObject.optInt("itemNumber"));
            labToReturn.setTestPreparation(jsonObject.optString("testPreparation"));
        } catch (Exception e) {
            e.printStackTrace();
            labToReturn = null;
        }
        return labToReturn;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestPreparation() {
        return testPreparation;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTestPreparation(String testPreparation) {
        this.testPreparation = testPreparation;
    }
}
