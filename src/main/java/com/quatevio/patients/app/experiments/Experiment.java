/*
 * Gson target for one experiment entry in the remote config. It holds targeting fields (running
 * flag, ranges, topics, country, language, user types, minimum app version, app-version regex) and
 * payload fields (event names, meta string, meta JSON, image URL). The pod controllers bind it
 * from JSON, overwrite metaJson using org.json, and hand it to the DAExperimentController.Utils
 * checks. Every field has a plain getter and setter, with no validation or copying.
 */
package com.quatevio.patients.app.experiments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class Experiment {

    /**
     * Stays false when the JSON has no isRunning key.
     */
    @SerializedName("isRunning")
    private boolean isRunning;

    @SerializedName("ranges")
    private ArrayList<Range> ranges;

    @SerializedName("topics")
    private ArrayList<String> topics;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("language")
    private String language;

    @SerializedName("baseUserType")
    private String baseUserType;

    /**
     * The JSON key is baseUserTypeArray, not the field name; the 14-argument constructor does not
     * set it, so it stays null there.
     */
    @SerializedName("baseUserTypeArray")
    private String[] baseUserArray;

    @SerializedName("seenEventName")
    private String seenEventName;

    @SerializedName("clickEventName")
    private String clickEventName;

    @SerializedName("dismissEventName")
    private String dismissEventName;

    @SerializedName("meta")
    private String meta;

    @SerializedName("minAppVersion")
    private String minAppVersion;

    /**
     * Bound from the JSON key imageUrl and exposed as getImageBanner.
     */
    @SerializedName("imageUrl")
    private String imageBanner;

    /**
     * The controllers replace whatever Gson binds here with an org.json JSONObject read again from
     * the same entry, so getMetaJson returns an org.json object whenever that key holds a JSON
     * object.
     */
    @SerializedName("metaJson")
    private JSONObject metaJson;

    @SerializedName("appVersionRegex")
    private String appVersionRegex;

    /**
     * Builds a fully specified experiment without JSON; every field except baseUserArray is
     * assigned from its argument.
     */
    public Experiment(boolean isRunning, ArrayList<Range> ranges, ArrayList<String> topics, String countryCode, String language, String baseUserType, String seenEventName, String clickEventName, String dismissEventName, String meta, String minAppVersion, JSONObject metaJson, String appVersionRegex, String imageBanner) {
        this.isRunning = isRunning;
        this.ranges = ranges;
        this.topics = topics;
        this.countryCode = countryCode;
        this.language = language;
        this.baseUserType = baseUserType;
        this.seenEventName = seenEventName;
        this.clickEventName = clickEventName;
        this.dismissEventName = dismissEventName;
        this.meta = meta;
        this.minAppVersion = minAppVersion;
        this.metaJson = metaJson;
        this.appVersionRegex = appVersionRegex;
        this.imageBanner = imageBanner;
    }

    /**
     * Gson calls this no-argument constructor when one exists, so a bound experiment whose JSON
     * lacks meta reports an empty string rather than null.
     */
    public Experiment() {
        this.meta = "";
    }

    /**
     * Gson fills mod, start and end from the same-named keys of each element of the ranges array;
     * a missing key leaves that value 0.
     */
    class Range {
        @SerializedName("mod")
        private int mod;

        @SerializedName("start")
        private int start;

        @SerializedName("end")
        private int end;

        public void setMod(int mod) {
            this.mod = mod;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getMod() {
            return mod;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public ArrayList<Range> getRanges() {
        return ranges;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getBaseUserType() {
        return baseUserType;
    }

    public String[] getBaseUserArray() {
        return baseUserArray;
    }

    public String getSeenEventName() {
        return seenEventName;
    }

    public String getClickEventName() {
        return clickEventName;
    }

    public String getDismissEventName() {
        return dismissEventName;
    }

    public ArrayList<String> getTopics() {
        return topics;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * Despite the singular name, this replaces the whole ranges list.
     */
    public void setRange(ArrayList<Range> range) {
        this.ranges = range;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBaseUserType(String baseUserType) {
        this.baseUserType = baseUserType;
    }

    public void setBaseUserArray(String[] baseUserArray) {
        this.baseUserArray = baseUserArray;
    }

    public void setSeenEventName(String seenEventName) {
        this.seenEventName = seenEventName;
    }

    public void setClickEventName(String clickEventName) {
        this.clickEventName = clickEventName;
    }

    public void setDismissEventName(String dismissEventName) {
        this.dismissEventName = dismissEventName;
    }

    public void setTopics(ArrayList<String> topics) {
        this.topics = topics;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public JSONObject getMetaJson() {
        return metaJson;
    }

    public void setMetaJson(JSONObject metaJson) {
        this.metaJson = metaJson;
    }

    public String getAppVersionRegex() {
        return appVersionRegex;
    }

    public void setAppVersionRegex(String appVersionRegex) {
        this.appVersionRegex = appVersionRegex;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }


}
