/*
 * Holds a titled comparison made of two string lists, one for clinic and one for gold. It converts
 * the pair to and from JSON under the keys clinicList and goldList, keeping each list's order.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComparisonModel {
    String title;
    ArrayList<String> clinicList;
    ArrayList<String> goldList;

    public ComparisonModel() {
    }

    /**
     * The lists are stored by reference, so later changes to the caller's lists show up here.
     */
    public ComparisonModel(String title, ArrayList<String> clinicList, ArrayList<String> goldList) {
        this.title = title;
        this.clinicList = clinicList;
        this.goldList = goldList;
    }

    /**
     * title is written first, then clinicList, then goldList. A null clinicList throws in the
     * first loop, leaving only title in the output. A null goldList alone keeps clinicList and
     * omits goldList. Either way the Throwable is swallowed.
     */
    public static JSONObject getJSONObjectFromModel(ComparisonModel comparisionModel){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title",comparisionModel.getTitle());
            JSONArray jsonArray = new JSONArray();
            for(String clinicItem : comparisionModel.getClinicList()){
                jsonArray.put(clinicItem);
            }
            jsonObject.put("clinicList",jsonArray);

            JSONArray jsonArray_1 = new JSONArray();
            for(String goldItem : comparisionModel.getGoldList()){
                jsonArray_1.put(goldItem);
            }
            jsonObject.put("goldList",jsonArray_1);

        }catch (Throwable t){

        }
        return jsonObject;
    }

    /**
     * Each list stays null when its key is absent and becomes empty for an empty array. Both lists
     * are parsed in a single try. A failure while reading clinicList therefore skips goldList
     * entirely, leaving it null, and the partial model is returned.
     */
    public static ComparisonModel getModelFromJson(JSONObject jsonObject){
        ComparisonModel comparisonModel = new ComparisonModel();
        try{
            if(jsonObject.has("title"))
                comparisonModel.setTitle(jsonObject.getString("title"));
            if(jsonObject.has("clinicList")){
                comparisonModel.clinicList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("clinicList");
                if(jsonArray!=null){
                    for(int i = 0; i<jsonArray.length();i++){
                        comparisonModel.clinicList.add(jsonArray.getString(i));
                    }
                }
            }
            if(jsonObject.has("goldList")){
                comparisonModel.goldList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("goldList");
                if(jsonArray!=null){
                    for(int i = 0; i<jsonArray.length();i++){
                        comparisonModel.goldList.add(jsonArray.getString(i));
                    }
                }
            }
        }catch (Throwable t){

        }
        return comparisonModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getClinicList() {
        return clinicList;
    }

    public void setClinicList(ArrayList<String> clinicList) {
        this.clinicList = clinicList;
    }

    public ArrayList<String> getGoldList() {
        return goldList;
    }

    public void setGoldList(ArrayList<String> goldList) {
        this.goldList = goldList;
    }
}
