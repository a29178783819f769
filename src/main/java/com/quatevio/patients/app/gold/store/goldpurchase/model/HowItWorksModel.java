/*
 * Holds a title and an ordered list of items, and converts them to and from a JSONObject under the
 * keys "title" and "howItWorksList", passing each list element to the item type's own converters.
 * Parsing and writing both swallow every exception and return whatever was built before the
 * failure, so callers get a partly filled object rather than an error.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HowItWorksModel {

    String title;
    ArrayList<HowItWorksItem> howItWorksList;

    public HowItWorksModel() {
    }

    public HowItWorksModel(String title, ArrayList<HowItWorksItem> listings) {
        this.title = title;
        this.howItWorksList = listings;
    }

    public ArrayList<HowItWorksItem> getHowItWorksList() {
        return howItWorksList;
    }

    public void setHowItWorksList(ArrayList<HowItWorksItem> howItWorksList) {
        this.howItWorksList = howItWorksList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static HowItWorksModel getModelFromJson(JSONObject jsonObject) {
        HowItWorksModel model = new HowItWorksModel();
        try {
            if (jsonObject.has("title")) {
                model.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("howItWorksList")) {
                // The list is created before any element is read, so a present key always gives a
                // non-null list; if element 1 of three is not an object, the list keeps one item.
                model.howItWorksList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("howItWorksList");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        model.howItWorksList.add(HowItWorksItem.getModelFromJson(array.getJSONObject(i)));
                    }
                }
            }
        } catch (Throwable t) {
        }
        return model;
    }

    public static JSONObject getJSONObjectFromModel(HowItWorksModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", model.getTitle());

            JSONArray array = new JSONArray();
            // A null list makes this loop throw; the title is already written and "howItWorksList"
            // is left out.
            for (HowItWorksItem item : model.getHowItWorksList()) {
                array.put(HowItWorksItem.getJSONObjectFromModel(item));
            }
            jsonObject.put("howItWorksList", array);
        } catch (Throwable t) {
        }
        return jsonObject;
    }
}
