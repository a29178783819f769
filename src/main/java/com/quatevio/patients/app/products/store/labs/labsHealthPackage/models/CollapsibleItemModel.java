package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

/**
 * One profile of a health package ("what will I get"): its title, icon, the tests it includes
 * as comma-separated text, and their count.
 */
public class CollapsibleItemModel {
    private String title, desc, icon;
    private int noOfTest;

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

    public int getNoOfTest() {
        return noOfTest;
    }

    public void setNoOfTest(int noOfTest) {
        this.noOfTest = noOfTest;
    }
}
