/*
 * Holds one icon URL and text pair and maps it to and from a JSONObject under the keys "iconUrl"
 * and "text", using the same names in both directions.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class HowItWorksItem {
    String iconUrl;
    String text;

    /**
     * Never returns null: a null item throws inside the try, is caught, and yields an empty
     * object. Null fields leave their keys out.
     */
    public static JSONObject getJSONObjectFromModel(HowItWorksItem howItWorksItem) {
        JSONObject iconsJson = new JSONObject();
        try {
            iconsJson.put("iconUrl",howItWorksItem.getIconUrl());
            iconsJson.put("text",howItWorksItem.getText());
        }catch (Throwable e){
        }
        return iconsJson;

    }

    /**
     * Reads only the keys that are present, so missing ones leave fields null. A null argument
     * throws on has(), is caught, and returns an empty item.
     */
    public static HowItWorksItem getModelFromJson(JSONObject mJsonObject) {

        HowItWorksItem howItWorksItem = new HowItWorksItem();
        try {


            if (mJsonObject.has("iconUrl")){
                howItWorksItem.setIconUrl(mJsonObject.getString("iconUrl"));
            }
            if (mJsonObject.has("text")){
                howItWorksItem.setText(mJsonObject.getString("text"));
            }

        }catch (Throwable e){
        }

        return howItWorksItem;
    }

    public HowItWorksItem(String iconUrl, String text) {
        this.iconUrl = iconUrl;
        this.text = text;
    }
    public HowItWorksItem() {
    }
    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

}
