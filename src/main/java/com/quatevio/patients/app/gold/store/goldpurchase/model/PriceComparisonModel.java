/*
 * Describes a two-sided comparison, a basic side and a gold side, each with its own title,
 * subtitle and list of PriceComparisonListItemModel entries, plus an overall title and a showBasic
 * flag. getModelFromJson reads a JSONObject into it and getJSONObjectFromModel writes it back with
 * the same keys, handing each list entry to the item model's converters. Both conversions catch
 * every exception and return what they built so far.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceComparisonModel {
    String title;
    String basicTitle;
    String basicSubtitle;
    String goldTitle;
    String goldSubtitle;
    /**
     * Stays false when the JSON has no "showBasic" key.
     */
    boolean showBasic;
    List<PriceComparisonListItemModel> basicList;
    List<PriceComparisonListItemModel> goldList;

    public PriceComparisonModel() {
    }

    /**
     * goldTitle is the last argument, after goldList rather than beside goldSubtitle, so
     * positional calls must follow this order.
     */
    public PriceComparisonModel(String title, String basicTitle, String basicSubtitle, String goldSubtitle, boolean showBasic, List<PriceComparisonListItemModel> basicList, List<PriceComparisonListItemModel> goldList, String goldTitle) {
        this.title = title;
        this.basicTitle = basicTitle;
        this.basicSubtitle = basicSubtitle;
        this.goldSubtitle = goldSubtitle;
        this.showBasic = showBasic;
        this.basicList = basicList;
        this.goldList = goldList;
        this.goldTitle = goldTitle;
    }

    public List<PriceComparisonListItemModel> getBasicList() {
        return basicList;
    }

    public String getBasicSubtitle() {
        return basicSubtitle;
    }

    public String getBasicTitle() {
        return basicTitle;
    }

    public List<PriceComparisonListItemModel> getGoldList() {
        return goldList;
    }

    public String getGoldSubtitle() {
        return goldSubtitle;
    }

    public String getGoldTitle() {
        return goldTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowBasic() {
        return showBasic;
    }

    public void setBasicList(List<PriceComparisonListItemModel> basicList) {
        this.basicList = basicList;
    }

    public void setBasicSubtitle(String basicSubtitle) {
        this.basicSubtitle = basicSubtitle;
    }

    public void setBasicTitle(String basicTitle) {
        this.basicTitle = basicTitle;
    }

    public void setGoldList(List<PriceComparisonListItemModel> goldList) {
        this.goldList = goldList;
    }

    public void setGoldSubtitle(String goldSubtitle) {
        this.goldSubtitle = goldSubtitle;
    }

    public void setGoldTitle(String goldTitle) {
        this.goldTitle = goldTitle;
    }

    public void setShowBasic(boolean showBasic) {
        this.showBasic = showBasic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static PriceComparisonModel getModelFromJson(JSONObject jsonObject) {
        PriceComparisonModel model = new PriceComparisonModel();
        try {
            // Scalar keys are read before the lists; a value of the wrong type stops parsing at
            // that key, so a bad "basicSubtitle" leaves goldSubtitle, showBasic and both lists
            // unset.
            if (jsonObject.has("title")) {
                model.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("basicTitle")) {
                model.setBasicTitle(jsonObject.getString("basicTitle"));
            }
            if (jsonObject.has("goldTitle")) {
                model.setGoldTitle(jsonObject.getString("goldTitle"));
            }
            if (jsonObject.has("basicSubtitle")) {
                model.setBasicSubtitle(jsonObject.getString("basicSubtitle"));
            }
            if (jsonObject.has("goldSubtitle")) {
                model.setGoldSubtitle(jsonObject.getString("goldSubtitle"));
            }
            if (jsonObject.has("showBasic")) {
                model.setShowBasic(jsonObject.getBoolean("showBasic"));
            }
            if (jsonObject.has("basicList")) {
                // Assigned directly rather than through the setter, and created before the array
                // is read, so the key alone gives a non-null list even when its elements fail
                // partway.
                model.basicList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("basicList");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        model.basicList.add(PriceComparisonListItemModel.getModelFromJson(array.getJSONObject(i)));
                    }
                }
            }

            if (jsonObject.has("goldList")) {
                // Reached only if basicList parsed without error; a failure there leaves goldList
                // null even when the JSON contains it.
                model.goldList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("goldList");
                if (null != array) {
                    for (int i = 0; i < array.length(); i++) {
                        model.goldList.add(PriceComparisonListItemModel.getModelFromJson(array.getJSONObject(i)));
                    }
                }
            }
        } catch (Throwable t) {
        }
        return model;
    }

    /**
     * The scalar fields are written first, so they are kept if a list fails later. A null
     * basicList drops only "basicList". A null goldList drops only
     * "goldList".
     */
    public static JSONObject getJSONObjectFromModel(PriceComparisonModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of storing null, so an
            // unset title produces no "title" entry.
            jsonObject.put("title", model.getTitle());
            jsonObject.put("basicTitle", model.getBasicTitle());
            jsonObject.put("goldTitle", model.getGoldTitle());
            jsonObject.put("basicSubtitle", model.getBasicSubtitle());
            jsonObject.put("goldSubtitle", model.getGoldSubtitle());
            // showBasic is a primitive, so it is always written, false by default.
            jsonObject.put("showBasic", model.isShowBasic());

            // An empty basicList still writes an empty array, which a later parse turns back into
            // an empty list rather than null.
            JSONArray array = new JSONArray();
            if (model.getBasicList() != null) {
                for (PriceComparisonListItemModel item : model.getBasicList()) {
                    array.put(PriceComparisonListItemModel.getJSONObjectFromModel(item));
                }
                jsonObject.put("basicList", array);
            }

            // A fresh array is needed because the previous one may already be stored under
            // "basicList".
            array = new JSONArray();
            for (PriceComparisonListItemModel item : model.getGoldList()) {
                array.put(PriceComparisonListItemModel.getJSONObjectFromModel(item));
            }
            jsonObject.put("goldList", array);

        } catch (Throwable t) {
        }
        return jsonObject;
    }
}
