package com.quatevio.patients.app.baddoctorrating.model;

/**
 * Model representing a bad doctor rating option.
 */
public class BadDoctorRatingModel {

    /**
     * Code associated with this bad doctor rating option.
     */
    String code;

    /**
     * Display text describing the bad doctor rating option.
     */
    String text;

    /**
     * Indicates whether this option is currently selected by the user.
     */
    boolean selected;

    /**
     * Flag passed in when the option is created.
     */
    boolean flagged;

    /**
     * Note passed in when the option is created.
     */
    String note;

    /**
     * Constructs a new BadDoctorRatingModel with the given details.
     *
     * @param code    Code for this rating option.
     * @param text    Display text for the rating option.
     * @param flagged Flag for this option.
     * @param note    Note for this option.
     */
    public BadDoctorRatingModel(String code, String text, boolean flagged, String note) {
        // selected is not a constructor parameter, so every new option starts unselected. The
        // sheet builds options with an empty code and note, so getCode returns "" for them.
        this.code = code;
        this.text = text;
        this.flagged = flagged;
        this.note = note;
    }

    /**
     * @return The display text for this rating option.
     */
    public String getText() {
        return text;
    }

    /**
     * @return The code for this rating option.
     */
    public String getCode() {
        return code;
    }

    /**
     * @return {@code true} if this option is selected, otherwise {@code false}.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets the selection state of this option.
     *
     * @param selected true to mark as selected, false to mark as unselected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
