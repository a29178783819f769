/*
 * Mutable holder that pairs an icon string and a text with a JSONObject of popup details.
 */
package com.quatevio.patients.app.onboardingflow.model;

import org.json.JSONObject;

public class GenericIconTextModel {
    
    private String icon;
    private String text;
    /**
     * Stored by reference, so later changes to the passed JSONObject show through getPopupDetails.
     */
    private JSONObject popupDetails;

    public String getIcon() {
        return icon;
    }

    public JSONObject getPopupDetails() {
        return popupDetails;
    }

    public String getText() {
        return text;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPopupDetails(JSONObject popupDetails) {
        this.popupDetails = popupDetails;
    }

    public void setText(String text) {
        this.text = text;
    }
}
