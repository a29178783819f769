/*
 * Holds one blood group name and a selection flag, probably for a list of choices; both fields can
 * be changed after construction.
 */
package com.quatevio.patients.app.screens.bloodgroup.model;

public class BloodGroup {
    private String bloodGroupName;
    /**
     * Boxed Boolean, so the value is null until setSelected is called; callers that unbox
     * getSelected must allow for that.
     */
    private Boolean selected;

    public BloodGroup(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    public String getBloodGroupName() {
        return bloodGroupName;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setBloodGroupName(String bloodGroupName) {
        this.bloodGroupName = bloodGroupName;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
