/*
 * Holds one help entry, a text and an image URL, as plain fields with getters and setters.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

public class HowItHelps {

    String help;
    String imgUrl;

    public String getHelp() {
        return help;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
