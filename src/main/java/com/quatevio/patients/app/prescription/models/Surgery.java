/*
 * Holds one surgery entry (an item number, a name and an instruction), parsed from JSON by
 * fromJson using the key constants below.
 */
package com.quatevio.patients.app.prescription.models;

import org.json.JSONObject;

public class Surgery {

    /**
     * These are the exact keys fromJson reads; renaming one changes which JSON key is looked up.
     */
    private static final String SURGERY_NAME = "surgeryName";
    private static final String SURGERY_INSTRUCTION = "surgeryInstruction";
    private static final String ITEM_NUMBER = "itemNumber";

    private int itemNumber;
    private String name;
    private String instruction;

    public Surgery() {

    }

    /**
     * optInt gives 0 and optString an empty string for an absent key, so {"surgeryName":"S"} gives
     * item number 0. A null jsonObject throws on the first opt call, so the method prints the
     * trace and returns null.
     */
    public static Surgery fromJson(JSONObject jsonObject) {
        Surgery surgeryToReturn = new Surgery();
        try {
            surgeryToReturn.setItemNumber(jsonObject.optInt(ITEM_NUMBER));
            surgeryToReturn.setName(jsonObject.optString(SURGERY_NAME));
            surgeryToReturn.setInstruction(jsonObject.optString(SURGERY_INSTRUCTION));
        } catch (Exception e) {
            e.printStackTrace();
            surgeryToReturn = null;
        }
        return surgeryToReturn;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getName() {
        return name;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setName(String name) {
        this.name = name;
    }
}
