/*
 * Collects a star rating, an optional comment and low-rating reasons for a doctor and a chat
 * topic, submits them, and then changes what the dialog shows depending on the score. onCreate
 * sets up the Facebook share dialog, whose callbacks show a toast and report the share result, and
 * binds the views. The rating bar listener keeps the rating field, smiley and reason list in step,
 * and onClick reads that field when Rate is pressed. shareDialog and callbackManager are static,
 * so each new instance replaces the ones created by the previous instance.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.ShareHelper;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomEditTextMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rating dialog. Five stars leads to a Play Store prompt, exactly four to a Facebook share prompt,
 * and anything lower closes with a thank-you.
 */
public class DoctorRatingDialogBox extends Dialog implements
        View.OnClickListener {
    Button rateButton, cancelButton, playStoreButton;
    CustomEditTextMedium commentsInput;
    RatingBar ratingBar;
    /**
     * Set only by the rating bar listener and 0 until the user touches the bar. While it is 0,
     * Rate submits nothing but still posts the click event.
     */
    float rating;
    /**
     * Both values come from the constructor and are passed into the rating submission and the
     * event categories.
     */
    String doctorId, topic;
    TextView titleText;
    TextView smileyText;
    String ratingSource;
    ImageView smileyImage;
    boolean finishOnDone;
    ShareButton fbShareButton;
    TextView fbShareText;
    LinearLayout commentLayout;
    String eventLabel;



    public Activity activity;
    /**
     * Static and shared by every instance. onClick checks it for null before offering the store or
     * share step.
     */
    static ShareDialog shareDialog = null;
    static CallbackManager callbackManager;
    @Override
    protected void onCreate(Bundle savedState) {

        super.onCreate(savedState);
        // Has to be called before setContentView, which adds the content and fixes the window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.doctor_rating_dialog_box);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // If SDK setup throws before the assignment, shareDialog keeps its earlier value (null on
        // first use). A null share dialog makes the five-star path dismiss and the share button
        // just close the dialog.
        try {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            callbackManager = CallbackManager.Factory.create();

            shareDialog = new ShareDialog(activity);
            // Each outcome shows a toast and reports an event, with eventLabel used as category,
            // action and source.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {

                    Toast.makeText(activity.getApplicationContext(), "Shared", Toast.LENGTH_SHORT).show();
                    reportTimedEvent("fbShareSuccess", eventLabel, eventLabel);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity.getApplicationContext(), "Share cancelled", Toast.LENGTH_SHORT).show();
                    reportTimedEvent("fbShareCancelled", eventLabel, eventLabel);
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(activity.getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
                    reportTimedEvent("fbShareFailed", eventLabel, eventLabel);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        titleText = (TextView) findViewById(R.id.dialog_title);
        titleText.setTypeface(ApplicationValues.textTypeface);

        smileyImage = (ImageView) findViewById(R.id.smiley);
        smileyText = (TextView) findViewById(R.id.text_smiley);
        smileyText.setTypeface(ApplicationValues.textTypeface);
        rateButton = (Button) findViewById(R.id.rate);
        rateButton.setTypeface(ApplicationValues.textTypeface);
        cancelButton = (Button) findViewById(R.id.cancel);

        playStoreButton = (Button) findViewById(R.id.btn_rate_playstore);

        cancelButton.setTypeface(ApplicationValues.textTypeface);
        cancelButton.setOnClickListener(this);

        rateButton.setOnClickListener(this);

        playStoreButton.setTypeface(ApplicationValues.textTypeface);
        playStoreButton.setOnClickListener(this);

        commentsInput = (CustomEditTextMedium) findViewById(R.id.comments);
        ratingBar = (RatingBar) findViewById(R.id.dialog_ratingbar);


        fbShareText = (TextView) findViewById(R.id.txt_fb_share);
        fbShareButton = (ShareButton) findViewById(R.id.btn_doc_rating_fb_share);

        fbShareButton.setOnClickListener(this);



        commentLayout = (LinearLayout) findViewById(R.id.layout_doc_rate_comment);


        // The same five checkbox ids are read again in onClick to collect the ticked reasons.
        int[] optionId = {R.id.option1, R.id.option2, R.id.option3,
                R.id.option4, R.id.option5};
        for (int option : optionId) {
            CheckBox tv = (CheckBox) findViewById(option);
            tv.setTypeface(ApplicationValues.textTypeface);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The listener parameter has the same name as the field, so the outer instance is
                // named explicitly to store the value.
                DoctorRatingDialogBox.this.rating = rating;
                // Ratings are mapped to labels as follows: below 2 is "Very Bad", from 2 up to 3
                // is "Bad", exactly 3 is "Ok-Ok", above 3 and below 5 is "Good", and 5 is "Very
                // Good". For example, 3.5 shows the happy face and "Good".
                if (rating < 3) {
                    smileyImage
                            .setImageResource(R.drawable.dr_rating_0_sad_selected);
                    if (rating < 2)
                        smileyText.setText("Very Bad");
                    else
                        smileyText.setText("Bad");
                } else if (rating == 3) {
                    smileyImage
                            .setImageResource(R.drawable.dr_rating_1_neutral_selected);
                    smileyText.setText("Ok-Ok");
                } else if (rating > 3) {
                    smileyImage
                            .setImageResource(R.drawable.dr_rating_2_happy_selected);
                    if (rating < 5)
                        smileyText.setText("Good");
                    else
                        smileyText.setText("Very Good");
                }
                smileyImage.setVisibility(View.VISIBLE);
                smileyText.setVisibility(View.VISIBLE);
                // Low ratings ask for the reasons
                if (rating <= 3) {
                    findViewById(R.id.lowratingReason).setVisibility(
                            View.VISIBLE);
                } else {
                    findViewById(R.id.lowratingReason).setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The activity is kept because onCreate and the share callbacks need it for the SDK, the share
     * dialog and the toasts.
     */
    protected DoctorRatingDialogBox(Activity activity, String doctorId, String topic) {
        super(activity);
        this.activity = activity;
        this.doctorId = doctorId;
        this.topic = topic;
    }

    /**
     * Logs a timestamp before and after logEvent. The source is always eventLabel, whatever
     * arguments are passed.
     */
    final void reportTimedEvent(String type, String category, String action) {
        Log.d("Timer", String.valueOf(System.currentTimeMillis()));
        Event cEvent = new Event();
        cEvent.setCategory(category);
        cEvent.setType(type);
        cEvent.setAction(action);
        cEvent.setSource(eventLabel);
        EventReporterUtilities.logEvent(cEvent);
        Log.d("Timer", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel posts its event and then closes without submitting a rating.
                Event cEvent = new Event();
                cEvent.setCategory("{topic:" + topic + "}");
                cEvent.setType("doctorRating");
                cEvent.setAction("Pressed Cancel");
                cEvent.setSource("DoctorRatingDialogBox");
                RestAPIUtils.postEvent(cEvent);

                dismiss();
                break;
            case R.id.rate:
                String comments = "";
                // If reading the comment fails, the comment is sent as an empty string.
                try {
                    comments = commentsInput.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (rating != 0) {
                    Log.d("DoctorRating", "Sending doctor rating");

                    int[] optionId = {R.id.option1, R.id.option2, R.id.option3,
                            R.id.option4, R.id.option5};
                    JSONObject jsonObj = new JSONObject();
                    JSONArray jsonArr = new JSONArray();
                    // A five-star rating sends an empty reason list, even if boxes were ticked
                    // while the rating was lower.
                    if (rating != 5) {
                        for (int option : optionId) {
                            CheckBox tv = (CheckBox) findViewById(option);
                            if (tv.isChecked())
                                jsonArr.put(((CheckBox) findViewById(option))
                                        .getText().toString());
                        }
                    }
                    // For example, with comment "late" and one ticked box, the payload is
                    // {"comment":"late","reason":["<box text>"]}.
                    try {
                        jsonObj.put("comment", comments);
                        jsonObj.put("reason", jsonArr);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The rating is sent as float text, so four stars becomes "4.0".
                    if (rating != 0)
                        RestAPIUtils.submitConsultRating(doctorId, "" + rating, topic, jsonObj.toString(), "");

                    // A five-star rating locks the bar and swaps the comment area for the store
                    // button only when sharing can be shown. Otherwise the dialog closes.
                    if (rating >= 5) {
                        ratingBar.setEnabled(false);
                        this.setCancelable(true);
                        finishOnDone = false;
                        if (shareDialog != null && ShareDialog.canShow(ShareLinkContent.class)) {
                            commentLayout.setVisibility(View.GONE);
                            playStoreButton.setVisibility(View.VISIBLE);
                            findViewById(R.id.dialog_ratingbar).setVisibility(View.GONE);
                        } else
                            this.dismiss();
                    } else if (rating == 4) {
                        this.setCancelable(true);
                        finishOnDone = false;
                        commentLayout.setVisibility(View.GONE);
                        fbShareText.setVisibility(View.VISIBLE);
                        fbShareButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_rate_doc).setVisibility(View.GONE);
                        findViewById(R.id.txt_shareFb).setVisibility(View.VISIBLE);
                    } else {
                        this.dismiss();
                        Toast.makeText(getContext(), "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Posted on every Rate press, including when rating is 0, for example with the
                // action "Rated 0.0 Pressed Ok".
                cEvent = new Event();
                cEvent.setCategory("{topic:" + topic + ",rating:" + rating + "}");
                cEvent.setType("doctorRating");
                cEvent.setAction("Rated " + rating + " Pressed Ok");
                cEvent.setSource("DoctorRatingDialogBox");
                RestAPIUtils.postEvent(cEvent);

                // The host activity finishes only when finishOnDone is set. Both the four-star and
                // five-star paths clear it first.
                if (activity != null && finishOnDone)
                    activity.finish();

                break;

            case R.id.btn_rate_playstore:
                // The market link opens the store app in its own new task, kept out of this app's
                // back stack.
                Uri appUrl = Uri.parse("market://details?id=" + ApplicationValues.appContext.getPackageName());
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, appUrl);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    ApplicationValues.appContext.startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    // No market app: fall back to the Play Store web page
                    try {
                        // The web page fallback; if this also fails, the error is printed and the
                        // dialog still dismisses below.
                        ApplicationValues.appContext
                                .startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + ApplicationValues.appContext
                                                .getPackageName()))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The store event is posted whether or not a store screen actually opened.
                Event rateEvent = new Event();
                rateEvent.setCategory("PlayStoreRateUsRate");
                rateEvent.setType("doctorRatingRate");
                rateEvent.setAction("PlayStoreRateUsCancel_doctorRatingRate");
                rateEvent.setSource("DoctorRatingDialogBox");
                RestAPIUtils.postEvent(rateEvent);

                dismiss();
                break;

            case R.id.btn_doc_rating_fb_share:
                // Without a share dialog the button only dismisses.
                if (shareDialog!=null)
                try {
                    // With no network, a toast is shown and the dialog stays open, so the user can
                    // try again.
                    if (Utilities.isNetworkAvailable(activity.getApplicationContext())) {

                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            // If the helper returns null, no share dialog appears, but the delayed
                            // dismiss below is still scheduled.
                            ShareLinkContent linkContent = ShareHelper.getShareLinkContent();
                            if (linkContent != null) {
                                shareDialog.show(linkContent);
                                fbShareButton.setEnabled(false);
                                reportTimedEvent("fbShareShown", eventLabel, eventLabel);
                            }
                            // The Handler uses the looper of the thread that called onClick (the
                            // UI thread), and the dialog closes 3000 ms later whether or not the
                            // share finished.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            }, 3000);
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Error while sharing to Facebook", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    } else
                        Toast.makeText(activity.getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "Error while sharing to Facebook",
                            Toast.LENGTH_SHORT).show();

                }
                else
                    dismiss();


            default:
                break;
        }

    }


}
