/*
 * Holds one icon-and-text line inside a carousel slide. It maps that line to and from a JSONObject
 * with the keys iconUrl and text.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class CarousalMsg {
    String iconUrl;
    String text;


    public CarousalMsg() {
    }

    public CarousalMsg(String iconUrl, String text) {
        this.iconUrl = iconUrl;
        this.text = text;
    }

    /**
     * Null fields make put drop their keys. A null argument throws inside the try and yields an
     * empty object.
     */
    public static JSONObject getJSONObjectFromModel(CarousalMsg carousalMsg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iconUrl",carousalMsg.getIconUrl());
            jsonObject.put("text",carousalMsg.getText());
        }catch (Throwable t){

        }
        return jsonObject;
    }

    /**
     * Absent keys leave their fields null. A failing read is swallowed, and the message is
     * returned with whatever was set before it.
     */
    public static CarousalMsg getModelFromJson(JSONObject jsonObject){
        CarousalMsg carousalMsg = new CarousalMsg();
        try{
            if(jsonObject.has("iconUrl")) {
                carousalMsg.setIconUrl(jsonObject.getString("iconUrl"));
            }
            if(jsonObject.has("text")){
                carousalMsg.setText(jsonObject.getString("text"));
            }
        }catch (Throwable t){

        }
        return carousalMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
