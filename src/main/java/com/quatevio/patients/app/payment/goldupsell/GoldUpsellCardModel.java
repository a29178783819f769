/*
 * Converts a gold upsell card between a JSONObject and plain fields. getCardObject starts from an
 * empty model and copies each of nine keys only when that key is present. getJSONObject writes all
 * nine fields back under the same key names, so a model can be stored as JSON and read again. Both
 * methods catch any Throwable and return whatever they built up to that point.
 */
package com.quatevio.patients.app.payment.goldupsell;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldUpsellCardModel {
    String discountedAmount;
    String msg;
    String originalPrice;
    String payableText;
    boolean showHalfUsers;
    String title;
    String type;
    boolean visible;
    ArrayList<String> topics;

    /**
     * Leaves every string and topics null and both flags false; getCardObject fills fields onto
     * such an instance.
     */
    public GoldUpsellCardModel() {
    }

    /**
     * Keys are read in the order below, and a throw from any get call ends parsing. For example, a
     * failure on title leaves type, visible, showHalfUsers and topics at their defaults, while the
     * earlier fields keep their values. A null object fails at the first has() call and yields an
     * all-default model.
     */
    public static GoldUpsellCardModel getCardObject(JSONObject object) {
        GoldUpsellCardModel cardModel = new GoldUpsellCardModel();
        try {
            if (object.has("discountedAmount")) {
                cardModel.setDiscountedAmount(object.getString("discountedAmount"));
            }
            if (object.has("msg")) {
                cardModel.setMsg(object.getString("msg"));
            }
            if (object.has("payableText")) {
                cardModel.setPayableText(object.getString("payableText"));
            }
            if (object.has("originalPrice")) {
                cardModel.setOriginalPrice(object.getString("originalPrice"));
            }
            if (object.has("title")) {
                cardModel.setTitle(object.getString("title"));
            }
            if (object.has("type")) {
                cardModel.setType(object.getString("type"));
            }
            if (object.has("visible")) {
                cardModel.setVisible(object.getBoolean("visible"));
            }
            if(object.has("showHalfUsers")) {
                cardModel.setShowHalfUsers(object.getBoolean("showHalfUsers"));
            }
            if (object.has("topics")) {
                // The list is created before the array is read, so a topics value that cannot be
                // read as an array leaves an empty list instead of null; with no topics key the
                // field stays null.
                cardModel.topics = new ArrayList<>();
                JSONArray jsonArray = object.getJSONArray("topics");
                if (jsonArray != null) {
                    // Strings are added in index order; if a getString call throws, the items
                    // added so far remain.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        cardModel.topics.add(jsonArray.getString(i));
                    }
                }
            }
        } catch (Throwable e) {

        }
        return cardModel;
    }

    /**
     * Uses the same key names that getCardObject checks; a throw stops the remaining puts, and the
     * partly filled object is returned.
     */
    public static JSONObject getJSONObject(GoldUpsellCardModel model) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("discountedAmount", model.discountedAmount);
            jsonObject.put("msg", model.msg);
            jsonObject.put("originalPrice", model.originalPrice);
            jsonObject.put("payableText", model.payableText);
            jsonObject.put("title", model.title);
            jsonObject.put("type", model.type);
            jsonObject.put("visible", model.visible);
            jsonObject.put("showHalfUsers", model.showHalfUsers);
            // Wraps topics in a new JSONArray rather than storing the list object itself.
            jsonObject.put("topics", new JSONArray(model.topics));
        } catch (Throwable e) {

        }

        return jsonObject;
    }

    /**
     * Keeps the topics list reference as given, so later changes to that list show in the model.
     */
    public GoldUpsellCardModel(String discountedAmount, String msg, String originalPrice, String payableText, boolean showHalfUsers, String title, String type, boolean visible, ArrayList<String> topics) {
        this.discountedAmount = discountedAmount;
        this.msg = msg;
        this.originalPrice = originalPrice;
        this.payableText = payableText;
        this.showHalfUsers = showHalfUsers;
        this.title = title;
        this.type = type;
        this.visible = visible;
        this.topics = topics;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public String getMsg() {
        return msg;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPayableText() {
        return payableText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, which is null if getCardObject saw no topics key or the
     * constructor received null.
     */
    public ArrayList<String> getTopics() {
        return topics;
    }

    public String getType() {
        return type;
    }

    public boolean isShowHalfUsers() {
        return showHalfUsers;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDiscountedAmount(String discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayableText(String payableText) {
        this.payableText = payableText;
    }

    public void setShowHalfUsers(boolean showHalfUsers) {
        this.showHalfUsers = showHalfUsers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
