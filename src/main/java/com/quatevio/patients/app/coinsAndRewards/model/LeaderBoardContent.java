package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the leader board card, read from the remote config: whether the leader board
 * runs now, and its header and text.
 */
public class LeaderBoardContent {

    @SerializedName("isRunning")
    private boolean isRunning;

    @SerializedName("header")
    private String header;

    @SerializedName("content")
    private String content;

    public boolean isRunning() {
        return isRunning;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }
}
