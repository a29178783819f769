/*
 * Holds the settings for a reviews section: a count kept as text, a header, the chosen sorting
 * type, the list of sorting types and two display flags. It only stores and returns these values,
 * with no checks or conversion.
 */
package com.quatevio.patients.app.objects;

import java.util.ArrayList;

public class OnboardingScreenMessage {

    /**
     * Stored as text; nothing here parses or checks it.
     */
    private String reviewsCount;
    private String sectionHeader;
    private String selectedSortingType;
    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so a change
     * made through either reference shows in both.
     */
    private ArrayList<ReviewSortingType> sortingTypes;
    /**
     * Both flags stay false until their setters run.
     */
    private boolean isShowReviewHeader;
    private boolean isShowReviewProgress;


    public String getReviewsCount() {
        return reviewsCount;
    }

    public String getSectionHeader() {
        return sectionHeader;
    }

    public String getSelectedSortingType() {
        return selectedSortingType;
    }

    public ArrayList<ReviewSortingType> getSortingTypes() {
        return sortingTypes;
    }

    public boolean isShowReviewHeader() {
        return isShowReviewHeader;
    }

    public boolean isShowReviewProgress() {
        return isShowReviewProgress;
    }

    public void setReviewsCount(String reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public void setSectionHeader(String sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public void setSelectedSortingType(String selectedSortingType) {
        this.selectedSortingType = selectedSortingType;
    }

    public void setShowReviewHeader(boolean showReviewHeader) {
        isShowReviewHeader = showReviewHeader;
    }

    public void setShowReviewProgress(boolean showReviewProgress) {
        isShowReviewProgress = showReviewProgress;
    }

    public void setSortingTypes(ArrayList<ReviewSortingType> sortingTypes) {
        this.sortingTypes = sortingTypes;
    }
}
