/*
 * Holds one benefit entry: text, icon URL, text colour and two gradient colours. getFromJSON and
 * putIntoJSON use the same key names, so each reads what the other writes. Fields are
 * package-private and stay null for any key that was absent.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class BenefitItem {
    String iconUrl;
    String gradientStartColor;
    String gradientEndColor;
    String text;
    String textColor;


    public BenefitItem() {
    }

    /**
     * The argument order differs from the field order: text first, then icon URL, gradient start,
     * gradient end and text colour.
     */
    public BenefitItem(String text, String iconUrl, String strGradientStartColor, String strGradientEndColor, String strTxtColor) {
        this.text = text;
        this.iconUrl = iconUrl;
        this.gradientStartColor = strGradientStartColor;
        this.gradientEndColor = strGradientEndColor;
        this.textColor = strTxtColor;
    }

    /**
     * Each key is copied only when present, so a missing key leaves its field null. If any read
     * throws, including on a null argument, the error is ignored. The item is then returned with
     * only the fields set before the failure.
     */
    public static BenefitItem getFromJSON(JSONObject jsonObject){
        BenefitItem benefitItem = new BenefitItem();
        try{
            if(jsonObject.has("iconUrl"))
                benefitItem.setIconUrl(jsonObject.getString("iconUrl"));
            if(jsonObject.has("gradientStartColor"))
                benefitItem.setGradientStartColor(jsonObject.getString("gradientStartColor"));
            if(jsonObject.has("gradientEndColor"))
                benefitItem.setGradientEndColor(jsonObject.getString("gradientEndColor"));
            if(jsonObject.has("text"))
                benefitItem.setText(jsonObject.getString("text"));
            if(jsonObject.has("textColor"))
                benefitItem.setTextColor(jsonObject.getString("textColor"));
        }catch (Exception ex){

        }
        return benefitItem;
    }

    /**
     * Serialises the argument, not this instance, so callers pass the item itself. JSONObject.put
     * with a null value removes the key, so null text, icon or gradient fields simply do not
     * appear in the output. On an exception, the object built so far is returned.
     */
    public JSONObject putIntoJSON(final BenefitItem benefitItem) {
        final JSONObject jsonObject = new JSONObject();

        try {
                jsonObject.put("text", benefitItem.text);
                jsonObject.put("iconUrl", benefitItem.iconUrl);
                jsonObject.put("gradientStartColor", benefitItem.gradientStartColor);
                jsonObject.put("gradientEndColor", benefitItem.gradientEndColor);
                if (benefitItem.textColor != null)
                    jsonObject.put("textColor", benefitItem.textColor);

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

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }


}
