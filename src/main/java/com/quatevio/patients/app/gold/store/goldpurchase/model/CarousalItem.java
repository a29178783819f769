/*
 * Holds one carousel slide: title, subtitle, image URL, text colour, gradient colours and a list
 * of CarousalMsg lines. It converts the slide to and from JSON, passing each message to
 * CarousalMsg's own converters under the key msgs. The colour getters substitute defaults for null
 * or empty values. Because getJSONObjectFromModel reads through those getters, serialising writes
 * the defaults rather than the missing values.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarousalItem {
    String title;
    String imageUrl;
    String gradientStartColor;
    String gradientEndColor;
    String subTitle;
    String textColor;
    ArrayList<CarousalMsg> msgs;

    public CarousalItem() {
    }

    /**
     * The arguments are positional, with msgs before textColor, unlike the field order.
     */
    public CarousalItem(String title, String imageUrl, String gradientStartColor, String gradientEndColor, String subTitle, ArrayList<CarousalMsg> msgs, String textColor) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.subTitle = subTitle;
        this.msgs = msgs;
        this.textColor = textColor;
    }

    /**
     * The colour getters apply their defaults here. An item with no text colour is therefore
     * written with textColor "#000000", and unset gradients with "#ffffff". A null msgs list makes
     * the loop throw after the scalar keys are in place. The Throwable is swallowed, so the output
     * just lacks msgs.
     */
    public static JSONObject getJSONObjectFromModel(CarousalItem carousalItem){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title",carousalItem.getTitle());
            jsonObject.put("textColor",carousalItem.getTextColor());
            jsonObject.put("imageUrl",carousalItem.getImageUrl());
            jsonObject.put("gradientStartColor",carousalItem.getGradientStartColor());
            jsonObject.put("gradientEndColor",carousalItem.getGradientEndColor());
            jsonObject.put("subTitle",carousalItem.getSubTitle());
            JSONArray jsonArray = new JSONArray();
            for(CarousalMsg carousalMsg : carousalItem.getMsgs()){
                jsonArray.put(CarousalMsg.getJSONObjectFromModel(carousalMsg));
            }
            jsonObject.put("msgs",jsonArray);

        }catch (Throwable t){

        }
        return jsonObject;
    }

    /**
     * Every scalar key is copied only when present. msgs stays null if absent and becomes an empty
     * list for an empty array. A non-object element stops parsing and keeps the messages read so
     * far, and any failure is ignored without a trace.
     */
    public static CarousalItem getModelFromJson(JSONObject jsonObject){
        CarousalItem carousalItem = new CarousalItem();
        try{
            if(jsonObject.has("title")) {
                carousalItem.setTitle(jsonObject.getString("title"));
            }
            if(jsonObject.has("imageUrl")) {
                carousalItem.setImageUrl(jsonObject.getString("imageUrl"));
            }
            if(jsonObject.has("gradientStartColor")) {
                carousalItem.setGradientStartColor(jsonObject.getString("gradientStartColor"));
            }
            if(jsonObject.has("gradientEndColor")) {
                carousalItem.setGradientEndColor(jsonObject.getString("gradientEndColor"));
            }
            if(jsonObject.has("subTitle")) {
                carousalItem.setSubTitle(jsonObject.getString("subTitle"));
            }
            if(jsonObject.has("textColor")) {
                carousalItem.setTextColor(jsonObject.getString("textColor"));
            }
            if(jsonObject.has("msgs")){
                carousalItem.msgs = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                if(jsonArray!=null){
                    for(int i = 0; i<jsonArray.length();i++){
                        carousalItem.msgs.add(CarousalMsg.getModelFromJson(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }catch (Throwable t){

        }
        return carousalItem;
    }

    /**
     * Null or empty falls back to white, so callers always receive a colour string. A non-empty
     * but malformed value is passed through as is.
     */
    public String getGradientEndColor() {
        if(gradientEndColor==null||gradientEndColor.equals("")){
            return "#ffffff";
        }
        return gradientEndColor;
    }

    public void setGradientEndColor(String gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    /**
     * Same fallback as the end colour: null or empty becomes "#ffffff".
     */
    public String getGradientStartColor() {
        if(gradientStartColor==null||gradientStartColor.equals("")){
            return "#ffffff";
        }
        return gradientStartColor;
    }

    public void setGradientStartColor(String gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<CarousalMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<CarousalMsg> msgs) {
        this.msgs = msgs;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Null or empty falls back to black, so text stays visible on the default white gradient.
     */
    public String getTextColor() {
        if(textColor==null||textColor.equals("")){
            return "#000000";
        }
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
