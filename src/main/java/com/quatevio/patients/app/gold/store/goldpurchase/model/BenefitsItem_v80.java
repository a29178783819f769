/*
 * Holds one benefit entry for the newer benefits layout: text, subtext, icon URL and two gradient
 * colours. getFromJSON and putIntoJSON use matching key names, so their output round-trips. Fields
 * stay null for any key that was absent.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class BenefitsItem_v80 {
    String iconUrl;
    String gradientStartColor;
    String gradientEndColor;
    String text;
    String subtext;

    public BenefitsItem_v80() {
    }

    /**
     * No subtext argument here; it stays null unless setSubtext is called or getFromJSON reads it.
     */
    public BenefitsItem_v80(String text, String iconUrl, String strGradientStartColor, String strGradientEndColor) {
        this.text = text;
        this.iconUrl = iconUrl;
        this.gradientStartColor = strGradientStartColor;
        this.gradientEndColor = strGradientEndColor;
    }

    /**
     * Each key is copied only when present. Any exception, including one from a null argument, is
     * swallowed, and the partly filled item is returned. The caller cannot tell a failed parse
     * from an empty one.
     */
    public static BenefitsItem_v80 getFromJSON(JSONObject jsonObject){
        BenefitsItem_v80 benefitItem = new BenefitsItem_v80();
        try{
            if(jsonObject.has("iconUrl"))
                benefitItem.setIconUrl(jsonObject.getString("iconUrl"));
            if(jsonObject.has("gradientStartColor"))
                benefitItem.setGradientStartColor(jsonObject.getString("gradientStartColor"));
            if(jsonObject.has("gradientEndColor"))
                benefitItem.setGradientEndColor(jsonObject.getString("gradientEndColor"));
            if(jsonObject.has("text"))
                benefitItem.setText(jsonObject.getString("text"));
            if(jsonObject.has("subtext"))
                benefitItem.setSubtext(jsonObject.getString("subtext"));
        }catch (Exception ex){

        }
        return benefitItem;
    }

    /**
     * Serialises the argument rather than this instance. Keys whose values are null are dropped by
     * JSONObject.put, and subtext is skipped explicitly when null. On an exception, the object
     * built so far is returned.
     */
    public JSONObject putIntoJSON(final BenefitsItem_v80 benefitItem) {
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("text", benefitItem.text);
            jsonObject.put("iconUrl", benefitItem.iconUrl);
            jsonObject.put("gradientStartColor", benefitItem.gradientStartColor);
            jsonObject.put("gradientEndColor", benefitItem.gradientEndColor);
            if (benefitItem.subtext != null)
                jsonObject.put("subtext", benefitItem.subtext);

        } catch (Exception e) {
            return jsonObject;
        }

        return jsonObject;
    }

    public String getGradientEndColor() {
        return gradientEndColor;
    }

    public void setGradientEndColor(String gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public String getGradientStartColor() {
        return gradientStartColor;
    }

    public void setGradientStartColor(String gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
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

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

}
