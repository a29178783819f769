/*
 * Gson-mapped availability response that adds two video flags to BaseApiResponse2.
 */
package com.quatevio.patients.app.chat.model;

import com.quatevio.patients.app.base.BaseApiResponse2;
import com.google.gson.annotations.SerializedName;

public class VideoAvailabilityResponse extends BaseApiResponse2 {
    /**
     * The JSON keys carry an "is" prefix that the fields drop, and since there are no setters,
     * both flags come only from deserialization, defaulting to false.
     */
    @SerializedName("isVideoCalendarOn")
    private boolean videoCalendarOn;
    @SerializedName("isVideoConsultation")
    private boolean videoConsultation;

    public boolean isVideoCalendarOn() {
        return videoCalendarOn;
    }

    public boolean isVideoConsultation() {
        return videoConsultation;
    }
}
