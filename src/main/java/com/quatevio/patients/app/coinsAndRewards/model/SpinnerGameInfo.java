/*
 * Maps a spinner game's id, name and activeRule from JSON through Gson, with plain getters and
 * setters.
 */
package com.quatevio.patients.app.coinsAndRewards.model;

import com.google.gson.annotations.SerializedName;

public class SpinnerGameInfo {

    /**
     * Leaves every field null; Gson uses this constructor and then sets only the keys the JSON
     * contains.
     */
    public SpinnerGameInfo() {
        // empty constructor for setting with null values
    }

    @SerializedName("id")
    private Integer id;

    /**
     * activeRule is kept as a raw string; nothing here interprets it.
     */
    @SerializedName("activeRule")
    private String activeRule;

    @SerializedName("name")
    private String name;

    public String getActiveRule() {
        return activeRule;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setActiveRule(String activeRule) {
        this.activeRule = activeRule;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
