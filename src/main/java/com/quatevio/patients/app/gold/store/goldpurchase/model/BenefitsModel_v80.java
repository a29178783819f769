/*
 * Groups a titled list of BenefitsItem_v80 entries with one text colour. It converts the group to
 * and from JSON under the same keys as BenefitsModel, delegating each element to
 * BenefitsItem_v80's converters.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BenefitsModel_v80 {
    String title;
    String textColor;
    ArrayList<BenefitsItem_v80> benefitsList;

    public BenefitsModel_v80() {
    }

    public BenefitsModel_v80(String title, ArrayList<BenefitsItem_v80> benefitsList, String textColor) {
        this.title = title;
        this.textColor = textColor;
        this.benefitsList = benefitsList;
    }

    /**
     * Reads through the getters in key order. A null benefits list throws inside the loop, and the
     * swallowed Throwable leaves the output with title and textColor only. A null model produces
     * an empty object.
     */
    public static JSONObject getJSONObjectFromModel(BenefitsModel_v80 benefitsModel){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title",benefitsModel.getTitle());
            jsonObject.put("textColor",benefitsModel.getTextColor());
            JSONArray jsonArray = new JSONArray();
            for(BenefitsItem_v80 benefitItem : benefitsModel.getBenefitsList()){
                jsonArray.put(benefitItem.putIntoJSON(benefitItem));
            }
            jsonObject.put("benefitsList",jsonArray);

        }catch (Throwable t){

        }
        return jsonObject;
    }

    /**
     * benefitsList is null when its key is absent and empty when the array is empty. A non-object
     * element aborts the loop. The elements read before it are kept, and the failure itself is
     * silently ignored.
     */
    public static BenefitsModel_v80 getModelFromJson(JSONObject jsonObject){
        BenefitsModel_v80 benefitsModel = new BenefitsModel_v80();
        try{
            if(jsonObject.has("title"))
                benefitsModel.setTitle(jsonObject.getString("title"));
            if(jsonObject.has("textColor"))
                benefitsModel.setTextColor(jsonObject.getString("textColor"));
            if(jsonObject.has("benefitsList")) {
                benefitsModel.benefitsList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("benefitsList");
                if(jsonArray!=null){
                    for(int i = 0; i<jsonArray.length();i++){
                        benefitsModel.benefitsList.add(BenefitsItem_v80.getFromJSON(jsonArray.getJSONObject(i)));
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

    public ArrayList<BenefitsItem_v80> getBenefitsList() {
        return benefitsList;
    }

    public void setBenefitsList(ArrayList<BenefitsItem_v80> benefitsList) {
        this.benefitsList = benefitsList;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
