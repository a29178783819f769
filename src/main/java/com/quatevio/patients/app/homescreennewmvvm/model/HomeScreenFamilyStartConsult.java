/*
 * Builds a data holder for a family-consultation card from a JSON object and chooses the localized
 * image, title and description keys from the app's current language. The static factory is the
 * only code here that reads JSON, and the getters and setters only expose its five string fields.
 * Fields that the input lacks end up as empty strings or null, depending on which branch read
 * them.
 */
package com.quatevio.patients.app.homescreennewmvvm.model;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreenFamilyStartConsult {

    private String topic;
    private String forWhom;
    private String imageUrl;
    private String title;
    private String description;

    /**
     * A null dataJson gives an instance whose five fields are all null. A JSONException is caught
     * and logged, so it does not reach the caller.
     */
    public static HomeScreenFamilyStartConsult getFamilyStartConsultData(JSONObject dataJson) {

        HomeScreenFamilyStartConsult model = new HomeScreenFamilyStartConsult();

        if(dataJson != null) {
            try {
                model.setTopic(dataJson.optString("topic"));
                model.setForWhom(dataJson.optString("forWhom"));

                // Any language code other than "hi" uses the default keys, and optString turns a
                // missing key into an empty string instead of throwing.
                if(!LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                    model.setImageUrl(dataJson.optString("image_url"));
                    model.setTitle(dataJson.optString("title"));
                    model.setDescription(dataJson.optString("description"));

                } else {
                    model.setImageUrl(dataJson.optString("image_url_hi"));
                    // In this branch getString throws when title_hi is missing. The catch then
                    // leaves title and description null, while topic, forWhom and imageUrl have
                    // already been set.
                    model.setTitle(dataJson.getString("title_hi"));
                    model.setDescription(dataJson.getString("description_hi"));
                }
            } catch (JSONException e) {
                Lg.logException(e);
            }
        }

        return model;
    }

    public String getDescription() {
        return description;
    }

    public String getForWhom() {
        return forWhom;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForWhom(String forWhom) {
        this.forWhom = forWhom;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
