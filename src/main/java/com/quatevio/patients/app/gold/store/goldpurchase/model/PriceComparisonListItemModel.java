/*
 * Holds one priced entry (a title, a price kept as text, an integer id and an image URL) and maps
 * it to and from a flat JSONObject with keys of the same names. An absent key leaves its field at
 * the default, null or id 0, and any read or write error is swallowed, returning the object as
 * filled so far.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class PriceComparisonListItemModel {
    String title;
    String price;
    int id;
    String imageUrl;

    public PriceComparisonListItemModel() {
    }

    public PriceComparisonListItemModel(String title, String price, int id, String imageUrl) {
        this.title = title;
        this.price = price;
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static PriceComparisonListItemModel getModelFromJson(JSONObject jsonObject) {
        PriceComparisonListItemModel model = new PriceComparisonListItemModel();
        try {
            // Keys are read in the order title, price, imageUrl, id; a value that cannot be read
            // as the requested type ends parsing there, so the later keys stay unset.
            if (jsonObject.has("title")) {
                model.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("price")) {
                model.setPrice(jsonObject.getString("price"));
            }
            if (jsonObject.has("imageUrl")) {
                model.setImageUrl(jsonObject.getString("imageUrl"));
            }
            if (jsonObject.has("id")) {
                model.setId(jsonObject.getInt("id"));
            }
        } catch (Throwable t) {
        }
        return model;
    }

    public static JSONObject getJSONObjectFromModel(PriceComparisonListItemModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", model.getTitle());
            jsonObject.put("price", model.getPrice());
            jsonObject.put("imageUrl", model.getImageUrl());
            // id is always written, even when it is still 0 because the source had no "id" key.
            jsonObject.put("id", model.getId());
        } catch (Throwable t) {
        }
        return jsonObject;
    }
}
