/*
 * Carries two tiers of upsell content, gold and silver, and moves it between org.json objects and
 * Android Parcels. Each tier has a header, subtext, title, duration and a list of benefit items.
 * JSON keys match the field names exactly, so output of getJsonFromModel can be read back by
 * getModelFromJson. The parcel constructor and writeToParcel must handle the ten fields in the
 * same order, lists first. Benefit items are converted by UpsellBenefitListModel's own JSON
 * methods and CREATOR.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldUpsellModel implements Parcelable {

    /**
     * Null until set or read from "goldbenefitsList"; getJsonFromModel needs it non-null to emit
     * either benefits array.
     */
    private ArrayList<UpsellBenefitListModel> goldbenefitsList;
    private ArrayList<UpsellBenefitListModel> silverbenefitsList;
    private String goldheader;
    private String goldsubtext;
    private String silverheader;
    private String silversubtext;
    private String goldtitle;
    private String goldduration;
    private String silvertitle;
    private String silverduration;

    /**
     * Writes the eight strings first, leaving out any that are null, then the gold and silver
     * benefit arrays. A null gold list throws inside its loop and is caught, so both arrays are
     * left out. A null silver list leaves out only "silverbenefitsList".
     */
    public static JSONObject getJsonFromModel(GoldUpsellModel mGoldUpsellModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goldheader", mGoldUpsellModel.getGoldheader());
            jsonObject.put("goldsubtext", mGoldUpsellModel.getGoldsubtext());
            jsonObject.put("silverheader", mGoldUpsellModel.getSilverheader());
            jsonObject.put("silversubtext", mGoldUpsellModel.getSilversubtext());
            jsonObject.put("goldtitle", mGoldUpsellModel.getGoldtitle());
            jsonObject.put("goldduration", mGoldUpsellModel.getGoldduration());
            jsonObject.put("silvertitle", mGoldUpsellModel.getSilvertitle());
            jsonObject.put("silverduration", mGoldUpsellModel.getSilverduration());

            JSONArray jsonArray = new JSONArray();
            for (UpsellBenefitListModel mUpsellBenefitListModel: mGoldUpsellModel.getGoldbenefitsList()){
                jsonArray.put(UpsellBenefitListModel.getJsonFromModel(mUpsellBenefitListModel));
            }
            jsonObject.put("goldbenefitsList",jsonArray);

            // A new array is needed because the gold array is already stored under its key by
            // reference; appending to it would put silver items into the gold output too.
            jsonArray = new JSONArray();
            for (UpsellBenefitListModel mUpsellBenefitListModel: mGoldUpsellModel.getSilverbenefitsList()){
                jsonArray.put(UpsellBenefitListModel.getJsonFromModel(mUpsellBenefitListModel));
            }
            jsonObject.put("silverbenefitsList",jsonArray);
        } catch (Throwable e) {
        }
        return jsonObject;
    }

    /**
     * Builds a model from the keys present in mJsonObject; missing keys leave fields null. The
     * first value that cannot be read ends parsing and keeps whatever was set before it. A null
     * argument gives an all-null model, never null.
     */
    public static GoldUpsellModel getModelFromJson(JSONObject mJsonObject) {
        GoldUpsellModel model = new GoldUpsellModel();
        try {

            if (mJsonObject.has("goldheader")){
                model.setGoldheader(mJsonObject.getString("goldheader"));
            }
            if (mJsonObject.has("goldsubtext")){
                model.setGoldsubtext(mJsonObject.getString("goldsubtext"));
            }
            if (mJsonObject.has("silverheader")){
                model.setSilverheader(mJsonObject.getString("silverheader"));
            }
            if (mJsonObject.has("silversubtext")){
                model.setSilversubtext(mJsonObject.getString("silversubtext"));
            }
            if (mJsonObject.has("goldtitle")){
                model.setGoldtitle(mJsonObject.getString("goldtitle"));
            }
            if (mJsonObject.has("goldduration")){
                model.setGoldduration(mJsonObject.getString("goldduration"));
            }
            if (mJsonObject.has("silvertitle")){
                model.setSilvertitle(mJsonObject.getString("silvertitle"));
            }
            if (mJsonObject.has("silverduration")){
                model.setSilverduration(mJsonObject.getString("silverduration"));
            }

            if (mJsonObject.has("goldbenefitsList")){
                // Created before the array is fetched, so a present key yields a non-null list,
                // empty for [].
                model.goldbenefitsList = new ArrayList<>();
                JSONArray benefitsArray = mJsonObject.getJSONArray("goldbenefitsList");
                if (benefitsArray != null){
                    for (int index = 0; index < benefitsArray.length(); index++){
                        // Items are added in array order. If one element is not an object, earlier
                        // items stay and the silver list is not read.
                        JSONObject mBenefitsJSON = benefitsArray.getJSONObject(index);
                        UpsellBenefitListModel mBenefitsModel = UpsellBenefitListModel.getModelFromJson(mBenefitsJSON);
                        model.goldbenefitsList.add(mBenefitsModel);
                    }
                }
            }

            if (mJsonObject.has("silverbenefitsList")){
                model.silverbenefitsList = new ArrayList<>();
                JSONArray benefitsArray = mJsonObject.getJSONArray("silverbenefitsList");
                if (benefitsArray != null){
                    for (int index = 0; index < benefitsArray.length(); index++){
                        JSONObject mBenefitsJSON = benefitsArray.getJSONObject(index);
                        UpsellBenefitListModel mBenefitsModel = UpsellBenefitListModel.getModelFromJson(mBenefitsJSON);
                        model.silverbenefitsList.add(mBenefitsModel);
                    }
                }
            }
        } catch (Throwable mE) {
        }
        return model;
    }

    public GoldUpsellModel(){}

    /**
     * Keeps the passed lists by reference, without copying.
     */
    public GoldUpsellModel(ArrayList<UpsellBenefitListModel> goldbenefitsList, ArrayList<UpsellBenefitListModel> silverbenefitsList, String goldheader, String goldsubtext, String silverheader, String silversubtext, String goldtitle, String goldduration, String silvertitle, String silverduration) {
        this.goldbenefitsList = goldbenefitsList;
        this.silverbenefitsList = silverbenefitsList;
        this.goldheader = goldheader;
        this.goldsubtext = goldsubtext;
        this.silverheader = silverheader;
        this.silversubtext = silversubtext;
        this.goldtitle = goldtitle;
        this.goldduration = goldduration;
        this.silvertitle = silvertitle;
        this.silverduration = silverduration;
    }

    /**
     * Reads in exactly the order writeToParcel writes: gold list, silver list, then the eight
     * strings. createTypedArrayList returns null for a list written as null, so null lists survive
     * the round trip.
     */
    protected GoldUpsellModel(Parcel in) {
        goldbenefitsList = in.createTypedArrayList(UpsellBenefitListModel.CREATOR);
        silverbenefitsList = in.createTypedArrayList(UpsellBenefitListModel.CREATOR);
        goldheader = in.readString();
        goldsubtext = in.readString();
        silverheader = in.readString();
        silversubtext = in.readString();
        goldtitle = in.readString();
        goldduration = in.readString();
        silvertitle = in.readString();
        silverduration = in.readString();
    }

    /**
     * A new field must be added here and in the Parcel constructor at the same position, or every
     * later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(goldbenefitsList);
        dest.writeTypedList(silverbenefitsList);
        dest.writeString(goldheader);
        dest.writeString(goldsubtext);
        dest.writeString(silverheader);
        dest.writeString(silversubtext);
        dest.writeString(goldtitle);
        dest.writeString(goldduration);
        dest.writeString(silvertitle);
        dest.writeString(silverduration);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel rebuilds the model through the
     * protected constructor.
     */
    public static final Creator<GoldUpsellModel> CREATOR = new Creator<GoldUpsellModel>() {
        @Override
        public GoldUpsellModel createFromParcel(Parcel in) {
            return new GoldUpsellModel(in);
        }

        @Override
        public GoldUpsellModel[] newArray(int size) {
            return new GoldUpsellModel[size];
        }
    };

    /**
     * Returns the live list, so edits through it change what getJsonFromModel and writeToParcel
     * emit.
     */
    public ArrayList<UpsellBenefitListModel> getGoldbenefitsList() {
        return goldbenefitsList;
    }

    public String getGoldduration() {
        return goldduration;
    }

    public String getGoldheader() {
        return goldheader;
    }

    public String getGoldsubtext() {
        return goldsubtext;
    }

    public String getGoldtitle() {
        return goldtitle;
    }

    public ArrayList<UpsellBenefitListModel> getSilverbenefitsList() {
        return silverbenefitsList;
    }

    public String getSilverduration() {
        return silverduration;
    }

    public String getSilverheader() {
        return silverheader;
    }

    public String getSilversubtext() {
        return silversubtext;
    }

    public String getSilvertitle() {
        return silvertitle;
    }

    public void setGoldbenefitsList(ArrayList<UpsellBenefitListModel> goldbenefitsList) {
        this.goldbenefitsList = goldbenefitsList;
    }

    public void setGoldduration(String goldduration) {
        this.goldduration = goldduration;
    }

    public void setGoldheader(String goldheader) {
        this.goldheader = goldheader;
    }

    public void setGoldsubtext(String goldsubtext) {
        this.goldsubtext = goldsubtext;
    }

    public void setGoldtitle(String goldtitle) {
        this.goldtitle = goldtitle;
    }

    public void setSilverbenefitsList(ArrayList<UpsellBenefitListModel> silverbenefitsList) {
        this.silverbenefitsList = silverbenefitsList;
    }

    public void setSilverduration(String silverduration) {
        this.silverduration = silverduration;
    }

    public void setSilverheader(String silverheader) {
        this.silverheader = silverheader;
    }

    public void setSilversubtext(String silversubtext) {
        this.silversubtext = silversubtext;
    }

    public void setSilvertitle(String silvertitle) {
        this.silvertitle = silvertitle;
    }
}
