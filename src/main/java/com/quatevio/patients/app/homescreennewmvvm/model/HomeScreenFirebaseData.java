/*
 * Groups home-screen configuration: an ordering list of string keys, a gold top card and five
 * image banners. It has no parsing of its own, and each field stays null until its setter is
 * called.
 */
package com.quatevio.patients.app.homescreennewmvvm.model;

import java.util.ArrayList;

public class HomeScreenFirebaseData {

    private HomeScreenGoldTopCard homeScreenGoldTopCard;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getOrdering.
     */
    private ArrayList<String> ordering;
    /**
     * The five banner fields share the HomeScreenImageBanner type, so its getModelFromJson factory
     * can fill any of them.
     */
    private HomeScreenImageBanner opdBanner;
    private HomeScreenImageBanner medBanner;
    private HomeScreenImageBanner labBanner;
    private HomeScreenImageBanner goldBanner;
    private HomeScreenImageBanner referralBanner;

    public HomeScreenImageBanner getGoldBanner() {
        return goldBanner;
    }

    public HomeScreenGoldTopCard getHomeScreenGoldTopCard() {
        return homeScreenGoldTopCard;
    }

    public HomeScreenImageBanner getLabBanner() {
        return labBanner;
    }

    public HomeScreenImageBanner getMedBanner() {
        return medBanner;
    }

    public HomeScreenImageBanner getOpdBanner() {
        return opdBanner;
    }

    public ArrayList<String> getOrdering() {
        return ordering;
    }

    public HomeScreenImageBanner getReferralBanner() {
        return referralBanner;
    }

    public void setGoldBanner(HomeScreenImageBanner goldBanner) {
        this.goldBanner = goldBanner;
    }

    /**
     * The setter name has no HomeScreen prefix, unlike getHomeScreenGoldTopCard, but both work on
     * the same field.
     */
    public void setGoldTopCard(HomeScreenGoldTopCard goldTopCard) {
        this.homeScreenGoldTopCard = goldTopCard;
    }

    public void setLabBanner(HomeScreenImageBanner labBanner) {
        this.labBanner = labBanner;
    }

    public void setMedBanner(HomeScreenImageBanner medBanner) {
        this.medBanner = medBanner;
    }

    public void setOpdBanner(HomeScreenImageBanner opdBanner) {
        this.opdBanner = opdBanner;
    }

    public void setOrdering(ArrayList<String> ordering) {
        this.ordering = ordering;
    }

    public void setReferralBanner(HomeScreenImageBanner referralBanner) {
        this.referralBanner = referralBanner;
    }
}
