/*
 * Holds one lab carousel slide as a public, mutable pair of strings: an image reference loaded
 * into the page and a deeplink opened on tap.
 */
package com.quatevio.patients.common.customViews.labscarousal;

public class LabCarousalDataItem {

    public String image;
    public String deeplink;

    /**
     * Leaves both fields null, so consumers must tolerate null image and deeplink.
     */
    public LabCarousalDataItem() {
    }

    public LabCarousalDataItem(String image, String deeplink) {
        this.image = image;
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImage() {
        return image;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
