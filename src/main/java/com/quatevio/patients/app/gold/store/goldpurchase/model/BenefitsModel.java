/*
 * Groups a titled list of BenefitItem entries with one text colour. It converts the whole group to
 * and from JSON, handing each element to BenefitItem's own converters under the key benefitsList.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BenefitsModel {
    String title;
    String textColor;
    ArrayList<BenefitItem> benefitsList;

    public BenefitsModel() {
    }

    public BenefitsModel(String title, ArrayList<BenefitItem> benefitsList, String textColor) {
        this.title = title;
        this.textColor = textColor;
        this.benefitsList = benefitsList;
    }

    /**
     * A null benefits list makes the loop throw. The Throwable is swallowed, so the result keeps
     * title and textColor but has no benefitsList key. A null model yields an empty object.
     */
    public static JSONObject getJSONObjectFromModel(BenefitsModel benefitsModel){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title",benefitsModel.getTitle());
            jsonObject.put("textColor",benefitsModel.getTextColor());
            JSONArray jsonArray = new JSONArray();
            for(BenefitItem benefitItem : benefitsModel.getBenefitsList()){
                jsonArray.put(benefitItem.putIntoJSON(benefitItem));
            }
            jsonObject.put("benefitsList",jsonArray);

        }catch (Throwable t){

        }
        return jsonObject;
    }

    /**
     * benefitsList stays null when the key is absent, but becomes an empty list when the key holds
     * an empty array. If an element is not an object, parsing stops there. In that case the list
     * keeps the elements read before it.
     */
    public static BenefitsModel getModelFromJson(JSONObject jsonObject){
        BenefitsModel benefitsModel = new BenefitsModel();
        try{
            if(jsonObject.has("title"))
                benefitsModel.setTitle(jsonObject.getString("title"));
            if(jsonObject.has("textColor"))
                benefitsModel.setTextColor(jsonObject.getString("textColor"));
            if(jsonObject.has("benefitsList")){
                benefitsModel.benefitsList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("benefitsList");
                if(jsonArray!=null){
                    for(int i = 0; i<jsonArray.length();i++){
                        benefitsModel.benefitsList.add(BenefitItem.getFromJSON(jsonArray.getJSONObject(i)));
                    }
                }
            }
        }catch (Throwable t){

        }
        return benefitsModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<BenefitItem> getBenefitsList() {
        return benefitsList;
    }

    public void setBenefitsList(ArrayList<BenefitItem> benefitsList) {
        this.benefitsList = benefitsList;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
