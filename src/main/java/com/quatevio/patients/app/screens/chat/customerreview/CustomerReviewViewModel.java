/*
 * Holds the state the review layout binds to: labels, visibility flags, the rating and the reason
 * lists, plus the doctor, topic and ids copied from the intent. The screen fills it in order,
 * setting the review type before parseContentMeta. applyRating turns each star change into a
 * rating message, a colour, images and reason options, sent back through CustomerReviewView.
 * submitReview checks the choice and posts the rating with a JSON reason payload. It then queues
 * an event for sync and asks the view for a follow-up based on the star count. Fields are plain,
 * so the view's refresh must run after changes.
 */
package com.quatevio.patients.app.screens.chat.customerreview;

import android.text.TextUtils;

import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerReviewViewModel {

    private CustomerReviewView view;

    /**
     * Whole stars, 0 until the first valid tap; ratings 1 to 5 index RATING_LABELS as rating - 1.
     */
    private int rating = 0;
    /**
     * Reasons offered for low doctor and diet-chart ratings; each leading space becomes part of
     * the reason text that is submitted.
     */
    private String[] doctorReasons = {
            " Late response",
            " Did not ask enough questions",
            " Not friendly",
            " Not satisfied with answer",
            " Didn't answer all the questions"
    };

    /**
     * Liked list for five-star medicine reviews, and the dynamic-review negatives when content
     * meta fails to parse before its negatives are read.
     */
    private String[] serviceReasons = {
            " Delivery Time",
            " Convenience",
            " Price",
            " Customer Support",
            " Other"
    };

    /**
     * Issue list for medicine reviews under five stars.
     */
    private String[] medicineReasons = {
            " Late medicine delivery",
            " Partial medicines delivered",
            " Wrong medicines delivered",
            " Late response from Medicine team",
            " Others"
    };

    private String doctorId;
    private String reviewType;
    private String title;
    private String doctorNameLabel;
    private String doctorSpecialityLabel;
    private String ratingMessage;
    private String dietChartPrompt;
    private String feedbackHint;
    private String submitLabel;
    private String thankYouMessage;
    private String questionLabel;


    /**
     * Read by the layout binding; they change only through the setters and take effect on the next
     * refresh.
     */
    private boolean headerVisible;
    private boolean subHeaderVisible;
    private boolean commentEnabled;
    private boolean dietChartMode;
    private boolean optionsVisible;
    private boolean optionsAvailable;
    private boolean feedbackVisible;
    private boolean submitButtonEnabled;
    private String[] positiveOptions;
    private String[] negativeOptions;

    private String consultationId;
    private Doctor doctor;
    private String topic;
    private static final String[] RATING_LABELS = { "Very Bad", "Poor", "Average", "Good", "Excellent" };

    /**
     * Sets the doctor-consultation defaults, which each setup method in the screen partly
     * overrides. The non-empty starting rating message lets the check at the end of applyRating
     * pass.
     */
    public CustomerReviewViewModel(CustomerReviewView view) {
        this.view = view;

        title = "Please rate your doctor";
        doctorNameLabel = "Doctor Name";
        doctorSpecialityLabel = "Doctor Speciality";
        ratingMessage = "Please click star to rate";
        dietChartPrompt = "I have not gone through diet chart yet";
        feedbackHint = "Make the doctor's day by sending a feedback note! It will also help other people. Thank you :)";
        submitLabel = "Send Doctor Feedback";
        thankYouMessage = "Thank you for your feedback!";
        questionLabel = "What went wrong?";

        setHeaderVisible(true);
        setSubHeaderVisible(true);
        setFeedbackVisible(false);
        setOptionsVisible(false);
        setCommentEnabled(false);
    }

    /**
     * Expects an object holding positiveOptions and negativeOptions string arrays and a title.
     * reviewType must be non-null whenever json is non-empty. A JSONException skips everything
     * after it. A missing negativeOptions key leaves positiveOptions filled, falls back to
     * serviceReasons and keeps the old title. A missing title keeps both arrays.
     */
    public void parseContentMeta(String json) {
        if (!TextUtils.isEmpty(json) && reviewType.equalsIgnoreCase(CustomerReviewScreen.TYPE_DYNAMIC_REVIEW)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray arrayPositive = obj.getJSONArray("positiveOptions");
                positiveOptions = new String[arrayPositive.length()];
                for (int i = 0; i < arrayPositive.length(); i++) {
                    positiveOptions[i] = arrayPositive.getString(i);
                }
                JSONArray arrayNegative = obj.getJSONArray("negativeOptions");
                negativeOptions = new String[arrayNegative.length()];
                for (int i = 0; i < arrayNegative.length(); i++) {
                    negativeOptions[i] = arrayNegative.getString(i);
                }
                // positiveOptions and negativeOptions are filled only here, and they are the main
                // source of reasons for the dynamic review; serviceReasons stands in for missing
                // negative options.
                this.title = obj.getString("title");


            } catch (JSONException e) {
                e.printStackTrace();
                if (negativeOptions == null) {
                    negativeOptions = serviceReasons;
                }
            }
        }
    }

    /**
     * Stores the star count. A positive count either submits at once or rebuilds the state for the
     * current review type; zero reports an invalid rating. The view is refreshed at the end in
     * every case.
     */
    public void applyRating(int rating) {
        this.rating = rating;

        if (getRating() > 0) {
            // With the remote flag on, 4 or 5 stars submit at once with no reasons and an empty
            // comment; submitReview checks options only below 4, so this submit goes through.
            if (getRating() >= 4 && FirebaseRemoteConfig.getInstance().getBoolean("FLAG_SKIP_FEEDBACK_AFTER_GOOD_RATING")) {
                submitReview(new ArrayList<>(), "");
            } else {
                if (getReviewType() != null && getReviewType().equalsIgnoreCase(CustomerReviewScreen.TYPE_WEIGHT_MANAGEMENT)) {
                    // Diet charts: 2 stars gives "It is Poor!", red text, the two-star picture and
                    // the doctor reasons; 4 or more turn green, show the five-star picture and
                    // hide options.
                    setRatingMessage("It is " + RATING_LABELS[getRating() - 1] + "!");
                    if (getRating() < 4) {
                        view.setRatingTextRed();
                        setFeedbackHint("We are sorry you are not satisfied. Help our doctor improve by your feedback!");
                        view.showTwoStarImage();
                        setOptionsVisible(true);
                        view.setOptions(doctorReasons);
                    } else {
                        view.setRatingTextGreen();
                        setFeedbackHint("Make the doctor's day by sending a feedback note! It will also help other people. Thank you :)");
                        view.showFiveStarImage();
                        setOptionsVisible(false);
                    }
                } else if (getReviewType() != null && getReviewType().equalsIgnoreCase(CustomerReviewScreen.TYPE_DOCTOR_CONSULTATION)) {
                    // Doctor consultations split at 4 stars like diet charts, but without changing
                    // the picture.
                    setRatingMessage(RATING_LABELS[getRating() - 1] + " Consultation!");
                    if (getRating() < 4) {
                        view.setRatingTextRed();
                        setFeedbackHint("We are sorry you are not satisfied. Help our doctor improve by your feedback!");
                        setOptionsVisible(true);
                        view.setOptions(doctorReasons);
                    } else {
                        view.setRatingTextGreen();
                        setFeedbackHint("Make the doctor's day by sending a feedback note! It will also help other people. Thank you :)");
                        setOptionsVisible(false);
                    }
                } else if (getReviewType() != null && getReviewType().equalsIgnoreCase(CustomerReviewScreen.TYPE_MEDS_CHAT)) {
                    // Medicine reviews split at 5, not 4: 4 stars gives "Good Service!" in red
                    // with the issue list, and only 5 shows the liked list. Options stay visible
                    // either way.
                    setRatingMessage(RATING_LABELS[getRating() - 1] + " Service!");
                    setHeaderVisible(false);
                    setSubHeaderVisible(false);
                    setSubmitLabel("Send Feedback");
                    if (getRating() < 5) {
                        view.setRatingTextRed();
                        setOptionsVisible(true);
                        setQuestionLabel("What are the issues?");
                        view.setOptions(medicineReasons);
                    } else {
                        view.setRatingTextGreen();
                        setOptionsVisible(true);
                        setQuestionLabel("What did you like the most?");
                        view.setOptions(serviceReasons);
                    }
                } else if (getReviewType() != null && getReviewType().equalsIgnoreCase(CustomerReviewScreen.TYPE_DYNAMIC_REVIEW)) {
                    // Dynamic reviews split at 4 and take both option lists from content meta.
                    setRatingMessage(RATING_LABELS[getRating() - 1] + " Service!");
                    setHeaderVisible(false);
                    setSubHeaderVisible(false);
                    if (getRating() < 4) {
                        view.setRatingTextRed();
                        setOptionsVisible(true);
                        setQuestionLabel("What are the issues?");
                        view.setOptions(negativeOptions);
                    } else {
                        view.setRatingTextGreen();
                        setOptionsVisible(true);
                        setQuestionLabel("What did you like the most?");
                        view.setOptions(positiveOptions);
                    }
                }

                // Each branch above sets a non-empty message, and so does the constructor, so this
                // reveals feedback and submit for any rating above zero. The free-text comment is
                // turned off for medicine and dynamic reviews.
                if(!getRatingMessage().isEmpty()){
                    setOptionsAvailable(true);
                    setFeedbackVisible(true);
                    setSubmitButtonEnabled(true);
                    if(getReviewType().equals(CustomerReviewScreen.TYPE_MEDS_CHAT) || getReviewType().equalsIgnoreCase(CustomerReviewScreen.TYPE_DYNAMIC_REVIEW)){
                        setCommentEnabled(false);
                    }else{
                        setCommentEnabled(true);
                    }
                    view.scrollToBottom();
                }
            }
        } else {
            view.showInvalidRatingError();
        }

        view.refresh();
    }

    // The topic also serves as the speciality label.
    public void setTopic(String topic) {
        this.topic = topic;
        doctorSpecialityLabel = topic;
    }

    /**
     * Low ratings need at least one reason, except for diet charts: 3 stars with nothing ticked
     * shows a message and returns before anything is sent or disabled.
     */
    public void submitReview(ArrayList<String> selectedOptions, String feedback) {

        JSONObject selectedObject = new JSONObject();
        JSONArray selectedJSONArray = new JSONArray();

        if (getRating() < 4 && !getReviewType().equals(CustomerReviewScreen.TYPE_WEIGHT_MANAGEMENT) && selectedOptions.size()==0) {
            view.showMessage("Please select an option");
            return;
        }

        if (selectedOptions.size() > 0) {
            for (String option : selectedOptions) {
                selectedJSONArray.put(option);
            }
        }

        // The detail payload has the form {"comment": feedback, "reason": [ticked texts]}; a
        // failed put is printed and the object is still sent.
        try {
            selectedObject.put("comment", feedback);
            selectedObject.put("reason", selectedJSONArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", getDoctorId());
            map.put("rating", getRating());
            Analytics.logScreenEventWithParams("CustomerReviewScreen", "DoctorRatingClicked", topic, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rating is sent as a string, such as "5"; the bar and button are disabled right after
        // the call to block a second submit.
        RestAPIUtilsV2.submitConsultRating(getDoctorId(), "" + getRating(), getTopic(), selectedObject.toString(), getConsultationId());

        view.setRatingBarEnabled(false);
        view.setSubmitEnabled(false);

        Event event = new Event();
        // The element string is built by hand rather than JSON-encoded, giving for example
        // {topic:Diet,rating:3,consultationId:42}.
        event.setElement("{topic:" + getTopic() + ",rating:" + getRating() + ",consultationId:" + getConsultationId() + "}");
        event.setEventType("doctorRating");
        event.setInfo("Rated " + getRating() + " Pressed Ok");
        event.setScreen("DoctorRatingDialogBox");

        RestAPIUtilsV2.saveEventForSync(event);


        // Follow-up by stars: 5 lets the view choose an upsell, store or share dialog, 4 goes to
        // sharing, and 1 to 3 show thanks and close.
        if (getRating() == 5) {

            view.showPostRatingDialog();

        } else if (getRating() == 4) {
            view.onFourStarRating();
        } else {
            view.showThankYou();
        }
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setSubmitLabel(String submitLabel) {
        this.submitLabel = submitLabel;
    }

    public void setSubmitButtonEnabled(boolean submitButtonEnabled) {
        this.submitButtonEnabled = submitButtonEnabled;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorNameLabel(String doctorNameLabel) {
        this.doctorNameLabel = doctorNameLabel;
    }

    public void setDoctorSpecialityLabel(String doctorSpecialityLabel) {
        this.doctorSpecialityLabel = doctorSpecialityLabel;
    }

    public void setFeedbackHint(String feedbackHint) {
        this.feedbackHint = feedbackHint;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public void setSubHeaderVisible(boolean subHeaderVisible) {
        this.subHeaderVisible = subHeaderVisible;
    }

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    public void setDietChartMode(boolean dietChartMode) {
        this.dietChartMode = dietChartMode;
    }

    public void setQuestionLabel(String questionLabel) {
        this.questionLabel = questionLabel;
    }

    public void setOptionsVisible(boolean optionsVisible) {
        this.optionsVisible = optionsVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getRatingMessage() {
        return ratingMessage;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getSubmitLabel() {
        return submitLabel;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorNameLabel() {
        return doctorNameLabel;
    }

    public String getDoctorSpecialityLabel() {
        return doctorSpecialityLabel;
    }

    public String getFeedbackHint() {
        return feedbackHint;
    }

    public String getDietChartPrompt() {
        return dietChartPrompt;
    }

    public String getQuestionLabel() {
        return questionLabel;
    }

    public int getRating() {
        return rating;
    }

    public String getThankYouMessage() {
        return thankYouMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getReviewType() {
        return reviewType;
    }

    public boolean isOptionsAvailable() {
        return optionsAvailable;
    }

    public boolean isFeedbackVisible() {
        return feedbackVisible;
    }

    public boolean isSubmitButtonEnabled() {
        return submitButtonEnabled;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public boolean isSubHeaderVisible() {
        return subHeaderVisible;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isDietChartMode() {
        return dietChartMode;
    }

    public boolean isOptionsVisible() {
        return optionsVisible;
    }

    public void setRatingMessage(String ratingMessage) {
        this.ratingMessage = ratingMessage;
    }

    public void setOptionsAvailable(boolean optionsAvailable) {
        this.optionsAvailable = optionsAvailable;
    }

    public void setFeedbackVisible(boolean feedbackVisible) {
        this.feedbackVisible = feedbackVisible;
    }
}
