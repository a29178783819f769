/*
 * Holds one benefit line, an icon URL and its text, which can be built from or written to a
 * JSONObject and also passed between Android components as a Parcelable. The JSON converters
 * swallow errors like the other models, while the Parcel path depends on writing and reading the
 * two strings in one fixed order.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UpsellBenefitListModel implements Parcelable {

    private String iconUrl;
    private String text;

    public UpsellBenefitListModel() {
    }

    public UpsellBenefitListModel(String iconUrl, String text) {
        this.iconUrl = iconUrl;
        this.text = text;
    }

    public static UpsellBenefitListModel getModelFromJson(JSONObject jsonObject) {
        UpsellBenefitListModel model = new UpsellBenefitListModel();
        try {
            if (jsonObject.has("iconUrl")) {
                model.setIconUrl(jsonObject.getString("iconUrl"));
            }
            if (jsonObject.has("text")) {
                model.setText(jsonObject.getString("text"));
            }
        } catch (Throwable t) {
        }

        return model;
    }

    public static JSONObject getJsonFromModel(UpsellBenefitListModel model) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iconUrl", model.getIconUrl());
            jsonObject.put("text", model.getText());
        } catch (Throwable t) {
        }
        return jsonObject;
    }

    /**
     * Reads iconUrl and then text, the same order writeToParcel writes them; adding a field means
     * changing both methods together, or the values shift into the wrong fields.
     */
    protected UpsellBenefitListModel(Parcel in) {
        iconUrl = in.readString();
        text = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel and to create typed
     * arrays of them.
     */
    public static final Creator<UpsellBenefitListModel> CREATOR = new Creator<UpsellBenefitListModel>() {
        @Override
        public UpsellBenefitListModel createFromParcel(Parcel in) {
            return new UpsellBenefitListModel(in);
        }

        @Override
        public UpsellBenefitListModel[] newArray(int size) {
            return new UpsellBenefitListModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(text);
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
}
