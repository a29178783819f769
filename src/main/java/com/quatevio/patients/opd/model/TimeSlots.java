package com.quatevio.patients.opd.model;

/** One day of a doctor's slots; selected marks the day picked in the date strip. */
public class TimeSlots {
    private String date;
    private Slots slots;
    private transient boolean selected;

    public String getDate() {
        return date;
    }

    public Slots getSlots() {
        return slots;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
