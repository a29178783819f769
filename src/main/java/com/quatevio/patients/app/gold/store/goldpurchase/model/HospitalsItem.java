/*
 * Holds an image URL and a title and converts them to and from a flat JSONObject with keys
 * "imageUrl" and "title". The keys match the field names, so the two static methods round-trip.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class HospitalsItem {

    String imageUrl;
    String title;

    /**
     * A null field leaves its key out, since org.json removes keys put with null. A null item
     * throws, is caught, and yields an empty object.
     */
    public static JSONObject getJSONObjectFromModel(HospitalsItem mHospitalsItem) {
        JSONObject hospitalsCardjson = new JSONObject();
        try {
            hospitalsCardjson.put("imageUrl",mHospitalsItem.getImageUrl());
            hospitalsCardjson.put("title",mHospitalsItem.getTitle());
        }catch (Throwable e){
        }
        return hospitalsCardjson;
    }

    /**
     * Absent keys leave fields null, and a null argument gives an empty item rather than null.
     */
    public static HospitalsItem getModelFromJson(JSONObject mJsonObject) {
        HospitalsItem mHospitalsItem = new HospitalsItem();
        try {
            if (mJsonObject.has("title")) {
                mHospitalsItem.setTitle(mJsonObject.getString("title"));
            }
            if (mJsonObject.has("imageUrl")) {
                mHospitalsItem.setImageUrl(mJsonObject.getString("imageUrl"));
            }
        }catch (Throwable e){
        }
        return mHospitalsItem;
    }

    public HospitalsItem(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public HospitalsItem() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
