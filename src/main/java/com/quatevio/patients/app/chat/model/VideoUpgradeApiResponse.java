/*
 * Gson-mapped response that adds a showPopup flag to BaseApiResponse2.
 */
package com.quatevio.patients.app.chat.model;

import com.quatevio.patients.app.base.BaseApiResponse2;
import com.google.gson.annotations.SerializedName;

public class VideoUpgradeApiResponse extends BaseApiResponse2{
    /**
     * With no setter, the flag comes only from the JSON and is false when the key is absent.
     */
    @SerializedName("showPopup")
    private boolean showPopup;

    public boolean isShowPopup() {
        return showPopup;
    }
}
