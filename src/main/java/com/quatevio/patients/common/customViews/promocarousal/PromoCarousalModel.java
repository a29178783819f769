/*
 * Plain data holder for one promo banner, filled either through the five-argument constructor or,
 * as PromoCarousalRepository does, by Firebase mapping a snapshot onto the no-argument constructor
 * and setters. Every field is a nullable String, and the five-argument constructor leaves
 * deepLink, logoUrl and textColor null. Adapters read imageUrl, title, subTitle, type and logoUrl
 * for display, and the container view reads deepLink and id when a promo is tapped.
 */
package com.quatevio.patients.common.customViews.promocarousal;

public class PromoCarousalModel {
    private String id;
    private String imageUrl;
    private String title;
    private String subTitle;
    private String deepLink;
    private String type;
    private String logoUrl;
    private String textColor;


    /**
     * PromoCarousalAdapter compares type against this value exactly to pick the alternate page
     * layout.
     */
    public static final String TYPE_GOLD_NEW = "gold_new";

    /**
     * Needed by Firebase's getValue(Class) mapping, which builds the object empty and then fills
     * it.
     */
    public PromoCarousalModel() {
    }

    public PromoCarousalModel(String id, String imageUrl, String title, String subTitle, String type) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
    }

    /**
     * Consumers treat a null or empty deep link as a promo that does nothing on tap.
     */
    public String getDeepLink() {
        return deepLink;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
