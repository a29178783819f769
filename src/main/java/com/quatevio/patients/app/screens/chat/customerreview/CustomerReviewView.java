/*
 * Callbacks through which CustomerReviewViewModel updates the review screen: colours, images,
 * option lists, enabled states, messages, rebinding and the follow-up after a submit.
 */
package com.quatevio.patients.app.screens.chat.customerreview;

public interface CustomerReviewView {

    void showInvalidRatingError();

    void setSubmitEnabled(boolean submitEnabled);

    void showTwoStarImage();

    void setRatingTextGreen();

    void onFourStarRating();

    void setRatingTextRed();

    void showThankYou();

    void scrollToBottom();

    void setOptions(String[] positiveOptions);

    void setRatingBarEnabled(boolean enabled);

    void showMessage(String message);

    void showFiveStarImage();

    void refresh();

    void showPostRatingDialog();
}
