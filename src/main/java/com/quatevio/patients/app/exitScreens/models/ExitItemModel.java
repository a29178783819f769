/*
 * Holds one exit-screen option: key, title, subtitle and visibility set at construction, plus a
 * selected flag that starts false and changes only through setSelected.
 */
package com.quatevio.patients.app.exitScreens.models;

public class ExitItemModel {
    boolean selected;
    String title;
    String key;
    boolean visible;
    String subtitle;

    public ExitItemModel(String key, String title, boolean visible, String subtitle) {
        this.key = key;
        this.title = title;
        this.visible = visible;
        this.subtitle = subtitle;
    }

    /**
     * Leaves key and subtitle null, so getKey and getSubtitle return null for items built this
     * way.
     */
    public ExitItemModel(String title, boolean visible) {
        this.title = title;
        this.visible = visible;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
