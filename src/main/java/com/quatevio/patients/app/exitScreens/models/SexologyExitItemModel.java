/*
 * A title and subtitle pair set by the constructor and read through getters; nothing here changes
 * them afterwards.
 */
package com.quatevio.patients.app.exitScreens.models;

public class SexologyExitItemModel {
    String title;
    String subtitle;

    public SexologyExitItemModel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
