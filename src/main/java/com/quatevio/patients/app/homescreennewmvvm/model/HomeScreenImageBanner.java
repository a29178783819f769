/*
 * Parses one image banner from a JSON object: an image URL, a deep-link URL and a free-trial flag.
 * Errors are logged, and the return in finally hands back whatever fields were set so far, so the
 * factory does not throw. An optional nested appversion object can replace the top-level URLs with
 * its own. It also switches the flag on, but only when its version string matches the single case
 * in the switch.
 */
package com.quatevio.patients.app.homescreennewmvvm.model;

import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

public class HomeScreenImageBanner {

    private String imageUrl;
    private String deeplinkUrl;
    private boolean freeTrialGold;

    public static HomeScreenImageBanner getModelFromJson(JSONObject bannerJson) {
        HomeScreenImageBanner model = new HomeScreenImageBanner();
        try {
            if(bannerJson != null) {
                try {
                    // Both keys must be present before anything is read. A JSON object with only
                    // imageUrl yields a model whose fields are all null.
                    if (bannerJson.has("imageUrl") && bannerJson.has("deeplinkUrl")) {
                        if (bannerJson.has("appversion") && bannerJson.getJSONObject("appversion").has("version")) {

                            // Only the listed case reads the nested URLs and sets freeTrialGold.
                            // Any other version uses the top-level URLs and leaves the flag false.
                            // If the nested object lacks one of its URLs, getString throws, the
                            // exception is logged, and the flag stays false.
                            switch (bannerJson.getJSONObject("appversion").getString("version")) {
                                case "2.4.49":
                                    model.setImageUrl(bannerJson.getJSONObject("appversion").getString("imageUrl"));
                                    model.setDeeplinkUrl(bannerJson.getJSONObject("appversion").getString("deeplinkUrl"));
                                    model.setFreeTrialGold(true);
                                    break;
                                default:
                                    model.setImageUrl(bannerJson.getString("imageUrl"));
                                    model.setDeeplinkUrl(bannerJson.getString("deeplinkUrl"));
                                    break;
                            }
                        } else {
                            if (bannerJson.has("imageUrl")) {
                                model.setImageUrl(bannerJson.getString("imageUrl"));
                            }
                            if (bannerJson.has("deeplinkUrl")) {
                                model.setDeeplinkUrl(bannerJson.getString("deeplinkUrl"));
                            }
                        }
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        } finally {
            return model;
        }
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFreeTrialGold() {
        return freeTrialGold;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setFreeTrialGold(boolean freeTrialGold) {
        this.freeTrialGold = freeTrialGold;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
