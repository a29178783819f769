/*
 * Carries a title and paired gold and consult values (purchase strings, static strings and URLs),
 * all as text, and maps them to and from a flat JSONObject whose keys match the field names.
 * Parsing leaves absent keys null and stops silently at the first value it cannot read; writing
 * likewise swallows errors. Nothing here formats, combines or validates these strings.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import org.json.JSONObject;

public class TickerModel {

    String title;
    /**
     * Held as a string exactly as the JSON supplied it; nothing converts it to a number.
     */
    String goldPurchases;
    String consultPurchases;
    String goldStatic;
    String consultStatic;
    String goldUrl;
    String consultUrl;

    public TickerModel() {
    }

    /**
     * Sets only the title and the four purchase and static values; goldUrl and consultUrl stay
     * null until their setters are called.
     */
    public TickerModel(String title, String gold, String consult, String goldStatic, String consultStatic) {
        this.title = title;
        this.goldPurchases = gold;
        this.consultPurchases = consult;
        this.goldStatic = goldStatic;
        this.consultStatic = consultStatic;
    }

    public String getConsultPurchases() {
        return consultPurchases;
    }

    public void setConsultPurchases(String consultPurchases) {
        this.consultPurchases = consultPurchases;
    }

    public String getConsultStatic() {
        return consultStatic;
    }

    public void setConsultStatic(String consultStatic) {
        this.consultStatic = consultStatic;
    }

    public String getGoldPurchases() {
        return goldPurchases;
    }

    public void setGoldPurchases(String goldPurchases) {
        this.goldPurchases = goldPurchases;
    }

    public String getGoldStatic() {
        return goldStatic;
    }

    public void setGoldStatic(String goldStatic) {
        this.goldStatic = goldStatic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoldUrl() {
        return goldUrl;
    }

    public void setGoldUrl(String goldUrl) {
        this.goldUrl = goldUrl;
    }

    public String getConsultUrl() {
        return consultUrl;
    }

    public void setConsultUrl(String consultUrl) {
        this.consultUrl = consultUrl;
    }

    public static TickerModel getModelFromJson(JSONObject jsonObject) {
        TickerModel model = new TickerModel();
        try {
            // Reading starts with the two purchase keys and reaches title third, so a failure on
            // an early key, such as a "consultPurchases" value that getString rejects, leaves
            // title and every later field null.
            if (jsonObject.has("goldPurchases")) {
                model.setGoldPurchases(jsonObject.getString("goldPurchases"));
            }
            if (jsonObject.has("consultPurchases")) {
                model.setConsultPurchases(jsonObject.getString("consultPurchases"));
            }
            if (jsonObject.has("title")) {
                model.setTitle(jsonObject.getString("title"));
            }
            if (jsonObject.has("goldStatic")) {
                model.setGoldStatic(jsonObject.getString("goldStatic"));
            }
            if (jsonObject.has("consultStatic")) {
                model.setConsultStatic(jsonObject.getString("consultStatic"));
            }
            if (jsonObject.has("goldUrl")) {
                model.setGoldUrl(jsonObject.getString("goldUrl"));
            }
            if (jsonObject.has("consultUrl")) {
                model.setConsultUrl(jsonObject.getString("consultUrl"));
            }
        } catch (Throwable t) {
        }

        return model;
    }

    public static JSONObject getJSONObjectFromModel(TickerModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Write order mirrors read order; null fields produce no key, since put with null
            // removes the entry, and parsing then treats them as absent.
            jsonObject.put("goldPurchases", model.getGoldPurchases());
            jsonObject.put("consultPurchases", model.getConsultPurchases());
            jsonObject.put("title", model.getTitle());
            jsonObject.put("goldStatic", model.getGoldStatic());
            jsonObject.put("consultStatic", model.getConsultStatic());
            jsonObject.put("goldUrl", model.getGoldUrl());
            jsonObject.put("consultUrl", model.getConsultUrl());
        } catch (Throwable t) {
        }
        return jsonObject;
    }
}
