package com.quatevio.patients.app.screens.askquery;

/**
 * A speciality offered on the ask form, with up to two lines that describe it and an optional
 * banner.
 */
public class Topic {

    private String id;
    private String title;
    private String descText1;
    private String descText2;
    private boolean bannerEnabled;
    private String bannerText;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescText1() {
        return descText1;
    }

    public String getDescText2() {
        return descText2;
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public String getBannerText() {
        return bannerText;
    }
}
