package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

/**
 * One question of the gold store FAQ and its answer, mapped under "title" and "desc".
 */
public class FAQItem {
    String title;
    String desc;

    public static JSONObject getJSONObjectFromModel(FAQItem item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", item.getTitle());
            jsonObject.put("desc", item.getDesc());
        } catch (Throwable e) {
        }
        return jsonObject;
    }

    public static FAQItem getModelFromJson(JSONObject jsonObject) {
        FAQItem item = new FAQItem();
        try {
            if (jsonObject.has("title")) {
                item.title = jsonObject.getString("title");
            }
            if (jsonObject.has("desc")) {
                item.desc = jsonObject.getString("desc");
            }
        } catch (Throwable e) {
        }
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
