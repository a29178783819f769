/*
 * Holds the data for a package detail page: texts, an id, lists of help entries, collapsible items
 * and reviews, and flags that say which sections to show. Every member is a plain getter or
 * setter, with no checks or copies.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models;

import com.quatevio.patients.app.doctor.models.Review;

import java.util.ArrayList;

public class LabsHealthPackageDetailModel {
    /**
     * Each of these strings is null until its setter is called.
     */
    private String title, noOfUsages, descNew, desc, howWillItWorkText;
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    /**
     * The lists are null until set. Setters store the caller's list and getters return the same
     * object, so changing a returned list changes this model.
     */
    private ArrayList<HowItHelps> howWillItHelp;
    private ArrayList<CollapsibleItemModel> whatWillIget;
    private ArrayList<Review> packageReviews;
    /**
     * showWhyQuateVio, showCTA and showPress default to true. All the other show flags default to
     * false until set.
     */
    private boolean showWhyQuateVio = true;
    private boolean showHowWillItHelp, showHowWillItWork, showHowDoesItWork, showWhyShouldIdo, showWhyChooseQuateVioHealth, showWhyChooseQuateVioLab;
    private boolean showCTA = true;
    private boolean showPress = true;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public ArrayList<CollapsibleItemModel> getWhatWillIget() {
        return whatWillIget;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns null if setPackageReviews was never called.
     */
    public ArrayList<Review> getPackageReviews() {
        return packageReviews;
    }

    /**
     * Returns null if setHowWillItHelp was never called.
     */
    public ArrayList<HowItHelps> getHowWillItHelp() {
        return howWillItHelp;
    }

    public String getDescNew() {
        return descNew;
    }

    public String getNoOfUsages() {
        return noOfUsages;
    }

    public String getHowWillItWorkText() {
        return howWillItWorkText;
    }

    public boolean isShowWhyShouldIdo() {
        return showWhyShouldIdo;
    }

    public boolean isShowHowDoesItWork() {
        return showHowDoesItWork;
    }

    public boolean isShowHowWillItHelp() {
        return showHowWillItHelp;
    }

    public boolean isShowHowWillItWork() {
        return showHowWillItWork;
    }

    public boolean isShowWhyChooseQuateVioLab() {
        return showWhyChooseQuateVioLab;
    }

    public boolean isShowWhyChooseQuateVioHealth() {
        return showWhyChooseQuateVioHealth;
    }

    public boolean isShowPress() {
        return showPress;
    }

    /**
     * Returns true unless setShowWhyQuateVio(false) was called.
     */
    public boolean isShowWhyQuateVio() {
        return showWhyQuateVio;
    }

    /**
     * Returns true unless setShowCTA(false) was called.
     */
    public boolean isShowCTA() {
        return showCTA;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the reference as given; a null clears the list.
     */
    public void setHowWillItHelp(ArrayList<HowItHelps> howWillItHelp) {
        this.howWillItHelp = howWillItHelp;
    }

    public void setPackageReviews(ArrayList<Review> packageReviews) {
        this.packageReviews = packageReviews;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the caller's list, so later changes the caller makes to it show up here.
     */
    public void setWhatWillIget(ArrayList<CollapsibleItemModel> whatWillIget) {
        this.whatWillIget = whatWillIget;
    }

    public void setNoOfUsages(String noOfUsages) {
        this.noOfUsages = noOfUsages;
    }

    public void setDescNew(String descNew) {
        this.descNew = descNew;
    }

    public void setHowWillItWorkText(String howWillItWorkText) {
        this.howWillItWorkText = howWillItWorkText;
    }

    public void setShowHowDoesItWork(boolean showHowDoesItWork) {
        this.showHowDoesItWork = showHowDoesItWork;
    }

    public void setShowHowWillItHelp(boolean showHowWillItHelp) {
        this.showHowWillItHelp = showHowWillItHelp;
    }

    public void setShowHowWillItWork(boolean showHowWillItWork) {
        this.showHowWillItWork = showHowWillItWork;
    }

    public void setShowWhyShouldIdo(boolean showWhyShouldIdo) {
        this.showWhyShouldIdo = showWhyShouldIdo;
    }

    public void setShowWhyChooseQuateVioHealth(boolean showWhyChooseQuateVioHealth) {
        this.showWhyChooseQuateVioHealth = showWhyChooseQuateVioHealth;
    }

    public void setShowWhyChooseQuateVioLab(boolean showWhyChooseQuateVioLab) {
        this.showWhyChooseQuateVioLab = showWhyChooseQuateVioLab;
    }

    /**
     * Passing false is the only way to turn off this flag, which starts as true.
     */
    public void setShowCTA(boolean showCTA) {
        this.showCTA = showCTA;
    }

    public void setShowWhyQuateVio(boolean showWhyQuateVio) {
        this.showWhyQuateVio = showWhyQuateVio;
    }

    /**
     * Like the CTA and why-QuateVio flags, this one starts as true, so only an explicit false
     * hides its section.
     */
    public void setShowPress(boolean showPress) {
        this.showPress = showPress;
    }
}
