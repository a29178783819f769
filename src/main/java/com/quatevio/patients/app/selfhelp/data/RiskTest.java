/*
 * Plain holder for one risk test card: an icon drawable id, title, subtitle, an id used as the
 * controller's topic key, and a text color that the adapter applies directly.
 */
package com.quatevio.patients.app.selfhelp.data;

public class RiskTest {

    private int iconRes;

    private String title;

    private String subtitle;

    /**
     * Passed as the topic to SelfHelpController lookups, so it must match the topic stored on the
     * test's consultations.
     */
    private String id;

    /**
     * A resolved color value, not a resource id.
     */
    private int color;

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getId() {
        return id;
    }

    public int getColor() {
        return color;
    }
}
