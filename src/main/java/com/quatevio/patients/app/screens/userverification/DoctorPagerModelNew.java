package com.quatevio.patients.app.screens.userverification;

/**
 * One page of the carousel on the verification screen: a picture and an optional caption.
 */
public class DoctorPagerModelNew {
    private final int imageResource;
    private final String caption;

    public DoctorPagerModelNew(int imageResource, String caption) {
        this.imageResource = imageResource;
        this.caption = caption;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getCaption() {
        return caption;
    }
}
