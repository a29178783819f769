package com.quatevio.patients.opd.model;

/** One bookable time of a day part (morning, afternoon or evening); the id is its slot id. */
public class Morning {
    private String id;
    private String timestamp;
    private boolean available;
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
