/*
 * Shows a rating form for a doctor consultation, a diet chart, a medicine order or a configurable
 * service review, chosen by the EXTRA_TYPE extra. onCreate copies the intent extras into
 * CustomerReviewViewModel, sets up the views, then runs one setup method that fills the model's
 * labels and visibility flags and rebinds. Each star change goes to the model's applyRating. That
 * calls back through CustomerReviewView to colour the title, swap images and load reason
 * checkboxes into optionItems, the list the OptionsAdapter also holds. Submit passes the ticked
 * reasons and comment to the model, which posts them and picks a thank-you, share, upsell,
 * store-rating or referral follow-up.
 */
package com.quatevio.patients.app.screens.chat.customerreview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newreferral.ShouldReferDialog;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.rating.RateInPlayStoreConfirmDialog;
import com.quatevio.patients.app.screens.home.upsell.UpSellDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Llm;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.DialogBox.WhatsAppShareDialog;
import com.quatevio.patients.databinding.CustomReviewActivityBinding;
import com.quatevio.patients.paytm.PaytmController;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

public class CustomerReviewScreen extends AppCompatActivity implements CustomerReviewView, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private static final String[] RATING_LABELS = {"Very Bad", "Poor", "Average", "Good", "Excellent"};
    CustomReviewActivityBinding binding;
    /**
     * Created in onCreate with this activity as its view; every setup method and callback reads
     * and writes this one instance, and refresh rebinds it to the layout.
     */
    CustomerReviewViewModel viewModel;

    public static String TYPE_WEIGHT_MANAGEMENT = "WeightManagement";
    public static String TYPE_DOCTOR_CONSULTATION = "DoctorConsultation";

    public static String TYPE_MEDS_CHAT = "MEDS_CHAT";
    public static String TYPE_DYNAMIC_REVIEW = "Dynamic Review Screen";


    private OptionsAdapter optionsAdapter;

    /**
     * The same list instance is handed to OptionsAdapter in initView, so setOptions changes it in
     * place rather than replacing it, and the adapter's checkbox clicks write ticks back into
     * these items.
     */
    private ArrayList<OptionItem> optionItems;

    WhatsAppShareDialog shareDialog;


    /**
     * Finishes the screen when the share dialog is cancelled, so backing out of the share prompt
     * also leaves the review.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            CustomerReviewScreen.this.finish();
        }
    };

    /**
     * applyRating stores the star value cast to int, so any value below 1 (never tapped, or under
     * one star) stops here with a toast and the model is not called.
     */
    private void submitReview() {
        if(viewModel.getRating()<1){
            showToast("Please tap a rating to submit");
            return;
        }

        // The ticked option texts and the raw comment go to the model, which can still refuse the
        // submit when the rating is under 4 and nothing is ticked.
        viewModel.submitReview(getSelectedOptions(), binding.commentEdit.getText().toString());
    }

    /**
     * Keeps a title already read from EXTRA_CONTENT_META and uses a generic one otherwise;
     * headers, options, comment, feedback and submit all start hidden or off until a star is
     * tapped.
     */
    private void setupDynamicReview() {

        if (TextUtils.isEmpty(viewModel.getTitle())) {
            viewModel.setTitle("Please Rate our Services");
        }
        viewModel.setHeaderVisible(false);
        viewModel.setSubHeaderVisible(false);
        viewModel.setOptionsVisible(false);
        viewModel.setCommentEnabled(false);
        viewModel.setFeedbackVisible(false);
        viewModel.setSubmitButtonEnabled(false);

        refresh();
    }

    /**
     * Returns the text of each ticked option in list order; the result is an empty list, never
     * null, when nothing is ticked or no options were loaded.
     */
    private ArrayList<String> getSelectedOptions() {
        ArrayList<String> selectedStringsList = new ArrayList<>();
        if(optionItems!=null && optionItems.size()>0){
            for(OptionItem item : optionItems){
                if(item.isChecked()){
                    selectedStringsList.add(item.getText());
                }
            }
        }

        return selectedStringsList;
    }

    /**
     * Long, centred toast, unlike showMessage, which uses a short toast at the default position.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * onCreate runs this before any setup method; it must come before the first setOptions call,
     * because that uses the optionItems and optionsAdapter created here.
     */
    private void initView() {
        binding.sixthText.setTypeface(ApplicationValues.subtitleTypeface);
        binding.closeImage.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View v) {
                    CustomerReviewScreen.this.onBackPressed();
                    }
                });

        binding.firstText.setTypeface(ApplicationValues.titleTypeface);
        binding.secondText.setTypeface(ApplicationValues.titleTypeface);
        binding.ratingBar.setOnRatingBarChangeListener(this);
        binding.titleText.setTypeface(ApplicationValues.titleTypeface);
        binding.fourthText.setTypeface(ApplicationValues.labelTypeface);

        // Underlines the whole "Rate later" text, from index 0 to its length, so the line reads as
        // a link; taps on it are handled in onClick.
        SpannableString spannableString = new SpannableString("Haven't seen diet chart? Rate later");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        binding.fourthText.setText(spannableString);

        binding.fourthText.setOnClickListener(this);

        LinearLayoutManager layoutManager = new Llm(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.optionsList.setLayoutManager(layoutManager);
        optionItems = new ArrayList<>();
        optionsAdapter = new OptionsAdapter(optionItems);

        binding.optionsList.setNestedScrollingEnabled(false);
        binding.optionsList.setAdapter(optionsAdapter);

        binding.thirdText.setTypeface(ApplicationValues.captionTypeface);
        binding.commentEdit.setTypeface(ApplicationValues.titleTypeface);
        // The comment box starts unfocusable, so it cannot take focus until the user taps it
        // through the touch listener below.
        binding.commentEdit.setFocusable(false);

        binding.commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift the box becomes focusable and takes focus, and the scroll view is
                // sent to its bottom 100 ms later on the main thread. Returning false leaves the
                // event to the EditText's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.commentEdit.setFocusableInTouchMode(true);
                    binding.commentEdit.setFocusable(true);
                    binding.commentEdit.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100);
                }
                return false;
            }
        });

        // Also scrolls to the bottom when the box gains focus some other way; on a tap both
        // listeners post a scroll, and each one only moves to the bottom.
        binding.commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100);
                }
            }
        });

        binding.submitButton.setTypeface(ApplicationValues.subtitleTypeface);
        binding.submitButton.setOnClickListener(this);

        binding.fifthText.setTypeface(ApplicationValues.subtitleTypeface);
        binding.fifthText.setVisibility(View.GONE);
    }

    @Override
    public void showThankYou() {
        binding.fifthText.setVisibility(View.VISIBLE);
        showToast("Thank you for your feedback!");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomerReviewScreen.this.finish();
            }
        }, 500);
    }

    /**
     * When the doctor record was found, its name and speciality fill both the text views and the
     * model labels. This overwrites the speciality label that setTopic wrote earlier in onCreate.
     * The photo loads only when an image location is set.
     */
    public void setupDoctorRating() {

        viewModel.setTitle("Please Rate your doctor");

        if (viewModel.getDoctor() != null) {
            binding.firstText.setText(viewModel.getDoctor().getName());
            binding.secondText.setText(viewModel.getDoctor().getSpeciality());
            viewModel.setDoctorNameLabel(viewModel.getDoctor().getName());
            viewModel.setDoctorSpecialityLabel(viewModel.getDoctor().getSpeciality());
            if (!TextUtils.isEmpty(viewModel.getDoctor().getImageLocation())) {
                loadDoctorImage();
            }
        }

        viewModel.setDietChartMode(false);
        viewModel.setOptionsVisible(false);
        viewModel.setCommentEnabled(false);
        viewModel.setFeedbackVisible(false);
        viewModel.setSubmitButtonEnabled(false);

        refresh();
    }

    @Override
    public void setOptions(String[] options) {
        ArrayList<OptionItem> items = new ArrayList<>();

        for(String text : options){
            items.add(new OptionItem(text));
        }

        // Cleared and refilled rather than reassigned, because the adapter holds this same list
        // object.
        optionItems.clear();
        optionItems.addAll(items);
        optionsAdapter.notifyDataSetChanged();
    }

    /**
     * Blanks the title and reuses the two doctor labels as the order heading and prompt, with the
     * prescription picture in the image slot; applyRating hides both headers once a star is
     * chosen.
     */
    public void setupMedicineRating() {
        viewModel.setTitle("");
        viewModel.setDoctorNameLabel("Rate Medicine Order");
        viewModel.setDoctorSpecialityLabel("Please let us know how was your medicine order experience with us.");
        showPrescriptionImage();

        viewModel.setHeaderVisible(true);
        viewModel.setSubHeaderVisible(true);
        viewModel.setDietChartMode(false);
        viewModel.setOptionsVisible(false);
        viewModel.setCommentEnabled(false);
        viewModel.setFeedbackVisible(false);
        viewModel.setSubmitButtonEnabled(false);
        refresh();
    }

    /**
     * Callers check that the image location is non-empty first; any exception while loading is
     * printed and ignored.
     */
    public void loadDoctorImage() {
        try {
            ImageHelpers.loadImagePicasso(this, viewModel.getDoctor().getImageLocation(), binding.doctorImage, R.drawable.ic_chat_doctor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in shareDialog; cancelling it finishes the
     * activity through cancelListener.
     */
    public void showWhatsAppShareDialog() {
        shareDialog = new WhatsAppShareDialog(this);
        shareDialog.setOnCancelListener(cancelListener);
        shareDialog.setFinishOnShare(true);
        shareDialog.show();
    }

    /**
     * Finishes the activity on any dismissal of the store-rating dialog.
     */
    public void showPlayStoreDialog() {
        Dialog dialog = new RateInPlayStoreConfirmDialog(this, "CustomerReviewScreen");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CustomerReviewScreen.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Only this setup turns diet-chart mode on; with both headers hidden, the chart picture and
     * the title fill the top of the screen.
     */
    public void setupDietChartRating() {

        viewModel.setTitle("Please Rate your diet chart");
        showDietChartImage();

        viewModel.setDietChartMode(true);
        viewModel.setHeaderVisible(false);
        viewModel.setSubHeaderVisible(false);
        viewModel.setOptionsVisible(false);
        viewModel.setCommentEnabled(false);
        viewModel.setFeedbackVisible(false);
        viewModel.setSubmitButtonEnabled(false);

        refresh();
    }



    @Override
    public void onBackPressed() {
        try {
            Analytics.logScreenEvent("CustomerReviewScreen", "HardwareBackClicked", PaytmController.topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.submitButton) {
                submitReview();
        } else if (v == binding.fourthText) {
                try {
                    Analytics.logScreenEvent("CustomerReviewScreen", "BackClicked", PaytmController.topic);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.custom_review_activity);
        viewModel = new CustomerReviewViewModel(this);

        // The extras bundle is used without a null check, so the screen expects to be started with
        // extras.
        Bundle bundle = this.getIntent().getExtras();

        // Without EXTRA_TYPE the screen falls back to the doctor consultation review.
        if (bundle.containsKey("EXTRA_TYPE"))
            viewModel.setReviewType(bundle.getString("EXTRA_TYPE"));
        else
            viewModel.setReviewType(TYPE_DOCTOR_CONSULTATION);


        if (bundle.containsKey(IntentConstants.DOCTOR_ID)) {
            viewModel.setDoctorId(bundle.getString(IntentConstants.DOCTOR_ID));
        }

        // The review type must already be set here, because parseContentMeta reads it and parses
        // only for the dynamic review type.
        if (bundle.containsKey("EXTRA_CONTENT_META")) {
            viewModel.parseContentMeta(bundle.getString("EXTRA_CONTENT_META"));
        }

        // A doctor is looked up in the local database only for a non-empty id other than "0", "1"
        // or "2"; for those ids getDoctor stays null and the doctor's name, speciality and photo
        // are skipped.
        if (viewModel.getDoctorId() != null && !viewModel.getDoctorId().isEmpty() && !viewModel.getDoctorId().equalsIgnoreCase("0") &&
                !viewModel.getDoctorId().equalsIgnoreCase("1") && !viewModel.getDoctorId().equalsIgnoreCase("2")) {
            viewModel.setDoctor(DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(viewModel.getDoctorId()));
        }

        // setTopic also replaces the speciality label, which setupDoctorRating may overwrite again
        // below when a doctor was found.
        if (bundle.containsKey(IntentConstants.TOPIC)) {
            viewModel.setTopic(bundle.getString(IntentConstants.TOPIC));
        }


        if (bundle.containsKey(IntentConstants.CONSULTATION_ID)) {
            viewModel.setConsultationId(bundle.getString(IntentConstants.CONSULTATION_ID));
        }

        // The views and the options list must exist before the type-specific setup runs.
        initView();

        // Types match ignoring case; an unknown type finishes the activity, but the rest of
        // onCreate still runs.
        if (viewModel.getReviewType() != null && viewModel.getReviewType().equalsIgnoreCase(TYPE_WEIGHT_MANAGEMENT)) {
            setupDietChartRating();
        } else if (viewModel.getReviewType() != null && viewModel.getReviewType().equalsIgnoreCase(TYPE_DOCTOR_CONSULTATION)) {
            setupDoctorRating();
        } else if (viewModel.getReviewType() != null && viewModel.getReviewType().equalsIgnoreCase(TYPE_MEDS_CHAT)) {
            setupMedicineRating();
        }else if (viewModel.getReviewType() != null && viewModel.getReviewType().equalsIgnoreCase(TYPE_DYNAMIC_REVIEW)) {
            setupDynamicReview();
        } else {
            finish();
        }

        try {
            Analytics.logCleverTapAttribute("CustomerReviewScreen", PaytmController.topic);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Final bind after all setup, so the layout shows the model's last state.
        binding.setViewModel(viewModel);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        try {
            binding.commentEdit.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.applyRating((int) rating);
    }

    @Override
    public void showPostRatingDialog() {

        if (viewModel.getTopic().equalsIgnoreCase("Pediatrics")) {
            showWhatsAppShareDialog();
        } else {
            if (UpSellDialog.shouldShowUpsell(viewModel.getTopic())) {
                Dialog dialog = new UpSellDialog(this, viewModel.getDoctor(), viewModel.getTopic(), viewModel.getConsultationId());
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CustomerReviewScreen.this.finish();
                    }
                });
            } else {
                if (FirebaseRemoteConfig.getInstance().getBoolean("STR_FLAG_SHOW_PLAYSTORE")) {
                    if (!SharedPrefApp.getBoolean(ApplicationValues.appContext, "RatedUs", Boolean.FALSE))
                        showPlayStoreDialog();
                    else
                        showWhatsAppShareDialog();
                } else {
                    new ShouldReferDialog(this).show();
                }
            }
        }
    }

    @Override
    public void showInvalidRatingError() {
        showMessage("Please select a valid rating");
    }


    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        binding.submitButton.setEnabled(submitEnabled);
    }

    @Override
    public void showTwoStarImage() {
        binding.doctorImage.setImageResource(R.drawable.two_star);
    }


    @Override
    public void setRatingTextGreen() {
        binding.titleText.setTextColor(getResources().getColor(R.color.quatevio_green));
    }

    @Override
    public void onFourStarRating() {
        showWhatsAppShareDialog();
    }


    @Override
    public void setRatingTextRed() {
        binding.titleText.setTextColor(getResources().getColor(R.color.quatevio_red));
    }

    @Override
    public void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = LocaleHelper.getLocalizedContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public void setRatingBarEnabled(boolean enabled) {
        binding.ratingBar.setEnabled(enabled);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showPrescriptionImage() {
        binding.doctorImage.setImageResource(R.drawable.img_prescription_rating);
    }

    public void showDietChartImage() {
        binding.doctorImage.setImageResource(R.drawable.chart);
    }

    @Override
    public void showFiveStarImage() {
        binding.doctorImage.setImageResource(R.drawable.five_star);
    }

    @Override
    public void refresh() {
        binding.setViewModel(viewModel);
    }
}
