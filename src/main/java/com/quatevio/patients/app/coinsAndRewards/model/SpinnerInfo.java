package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the spinner wheel: whether a spin is open now, the wheel's slots, and the title
 * and text shown while the wheel is locked.
 */
public class SpinnerInfo {

    @SerializedName("spinState")
    private boolean spinState;

    @SerializedName("options")
    private ArrayList<SpinnerInfoOption> options;

    @SerializedName("title")
    private String title;

    @SerializedName("spinText")
    private String spinText;

    public boolean getSpinState() {
        return spinState;
    }

    public List<SpinnerInfoOption> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getSpinText() {
        return spinText;
    }
}
