/*
 * Plain mutable holder for one payment offer, with a title, a subtitle, an image URL and a list of
 * terms, each read and written through a matching getter and setter.
 */
package com.quatevio.patients.app.mycoupons.model;

import java.util.ArrayList;

public class PaymentOffer {

    private String title;
    private String imageUrl;
    private String subtitle;
    private ArrayList<String> terms;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * offer.
     */
    public ArrayList<String> getTerms() {
        return terms;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTerms(ArrayList<String> terms) {
        this.terms = terms;
    }
}
