/*
 * Holds a titled image used for a comparison view. It maps the image to and from a JSONObject with
 * the keys title and imageUrl, and a missing key leaves its field null.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class ComparisonImageModel {
    String title;
    String imageUrl;

    public ComparisonImageModel() {
    }

    /**
     * Takes the image URL before the title, the reverse of the field order.
     */
    public ComparisonImageModel(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    /**
     * Null fields are dropped by put. A null argument is caught and produces an empty object.
     */
    public static JSONObject getJSONObjectFromModel(ComparisonImageModel comparisonImageModel){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title",comparisonImageModel.getTitle());
            jsonObject.put("imageUrl",comparisonImageModel.getImageUrl());
        }catch (Throwable t){

        }
        return jsonObject;
    }

    /**
     * Each key is copied only when present, and any exception is swallowed with the partial model
     * returned.
     */
    public static ComparisonImageModel getModelFromJson(JSONObject jsonObject){
        ComparisonImageModel comparisonImageModel = new ComparisonImageModel();
        try{
            if(jsonObject.has("title")) {
                comparisonImageModel.setTitle(jsonObject.getString("title"));
            }
            if(jsonObject.has("imageUrl")){
                comparisonImageModel.setImageUrl(jsonObject.getString("imageUrl"));
            }
        }catch (Throwable t){

        }
        return comparisonImageModel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
