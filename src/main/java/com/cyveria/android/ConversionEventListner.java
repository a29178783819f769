package com.cyveria.android;

import org.json.JSONObject;

/**
 * Callback interface for conversion events.
 */
public interface ConversionEventListner {

    /**
     * @param userRewardInfo the event data
     */
    void onConversionEvent(JSONObject userRewardInfo);

}
