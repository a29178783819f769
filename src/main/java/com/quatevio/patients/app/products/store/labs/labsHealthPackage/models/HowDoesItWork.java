package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

/**
 * One step of a health package's "how does it work": title, description and icon URL.
 */
public class HowDoesItWork {
    private String title, desc, icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
