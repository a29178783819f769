/*
 * Shows one doctor's profile, chosen by the doctorId extra, with either a consult button or a pay
 * prompt. Which one appears depends on the consult_flag extra and on static payment state held by
 * ChatScreen. onCreate binds the layout and reads the extras. onResume then reloads the doctor
 * from the local database on every return to the screen, fills the info, clinic and thumbnail
 * sections, and asks the controller for ratings. gotDrRatingEvent fills ratings and reviews when a
 * DoctorRating event is delivered on the main thread, which can happen only while the activity is
 * registered between onStart and onStop. Two public static flags gate the pay prompt and an
 * immediate finish on resume.
 */
package com.quatevio.patients.app.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.ImageSliderAdapter;
import com.quatevio.patients.app.doctor.models.DoctorRating;
import com.quatevio.patients.app.doctor.models.Review;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.app.screens.PaymentActivity;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;
import com.quatevio.patients.databinding.ActivityDoctorProfileBinding;
import com.quatevio.patients.databinding.LayoutItemDrClinicBinding;
import com.quatevio.patients.databinding.LayoutItemUserReviewBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class DoctorProfileActivity extends AppCompatActivity {

    /**
     * Reloaded from the database on every onResume. It is null until then, and stays null if no
     * row matches doctorId, in which case the activity finishes.
     */
    Doctor doctor;

    ActivityDoctorProfileBinding binding;

    ImageSliderAdapter imageSliderAdapter;

    /**
     * Defaults are empty strings. An empty doctorId makes onResume finish the activity.
     */
    String source = "", doctorId = "", consultationId = "";

    DoctorProfileController controller;

    /**
     * When true, onResume shows the consult button and hides the payment layout, whatever the
     * payment state.
     */
    boolean consultFlag = false;

    /**
     * Holds the original text of noRatingsText so the "[r]" placeholder can be filled again on
     * each rating event.
     */
    private String noRatingsTemplate;

    /**
     * Static, so it is shared by every instance. onResume shows the pay prompt only while it is
     * true.
     */
    public static boolean payButtonEnabled = true;

    /**
     * Static. onCreate resets it to false; if it is true when onResume runs, the activity calls
     * finish.
     */
    public static boolean finishOnResume = false;

    public static Intent createIntent(Activity activity, String source) {
        // Delegates using the application context, so the returned intent does not hold on to the
        // calling activity.
        return createIntent(activity.getApplicationContext(), source);
    }

    public static Intent createIntent(Context context, String source) {
        Intent intent = new Intent(context, DoctorProfileActivity.class);
        intent.putExtra("source", source);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a
        // non-activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupToolbar, which reads binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_profile);
        setupToolbar();
        // Extras are read before the analytics call so that doctorId, source and consultationId
        // are already set when they are logged.
        readIntentExtras(getIntent().getExtras());
        finishOnResume = false;
        controller = new DoctorProfileController();

        Analytics.logScreenEvent(doctorId, source, consultationId);
    }

    private void readIntentExtras(Bundle bundle) {
        // Each key is read in its own try block, so a failure on one key does not stop the others.
        // If the bundle is null, each containsKey call throws, the exception is caught, and the
        // fields keep their empty defaults; onResume then finishes the activity because doctorId
        // is empty.
        try {
            if (bundle.containsKey("source")) {
                source = bundle.getString("source", "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            if (bundle.containsKey("doctorId")) {
                doctorId = bundle.getString("doctorId", null);
            } else {
                // No doctorId means there is no profile to show.
                finish();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (bundle.containsKey("consultationId")) {
                consultationId = bundle.getString("consultationId", null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (bundle.containsKey("consult_flag")) {
                consultFlag = bundle.getBoolean("consult_flag", false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("Doctor Profile");
        binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

                Analytics.logScreenEvent("DoctorProfileActivity", "BackClicked", "");
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_HOME has no return, so after logging it falls through to the default handling.
        // KEYCODE_BACK logs, goes back and consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Analytics.logScreenEvent("DoctorProfileActivity", "HardwareHomeClicked", "");
            default:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                Analytics.logScreenEvent("DoctorProfileActivity", "HardwareBackClicked", "");
                onBackPressed();
                return true;
        }
    }

    View.OnClickListener consultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.logScreenEvent("DoctorProfileActivity", "ConsultButtonClicked", "");
            HashMap<String, String> params = new HashMap<>();
            params.put("screen", "DoctorProfileActivity");
            params.put("source", "li_consult");
            params.put("doctorId", doctorId);

            // Opens the query screen with the "li_consult" source, then reports the events.
            // finish() does not return early, so both reportEvent calls still run after it.
            AskQuery.start(DoctorProfileActivity.this, "li_consult", false);

            Log.d("MainActivity", "Starting Chatscreen activity");
            reportEvent("docProfileConsultButtonClicked", "docId:" + doctorId, "source:" + source);
            finish();
            reportEvent("newDoctorCtaConsult", source, "");
        }
    };


    View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Analytics.logScreenEvent("DoctorProfileActivity", "PayButtonClicked", "");

            // The amount, consultation and price card id all come from static ChatScreen fields.
            // ChatScreen.currentConsultation must be non-null here; onResume only attaches this
            // listener when it is.
            String amount = ChatScreen.paymentAmount;
            Intent intent = new Intent(ApplicationValues.appContext, PaymentActivity.class);
            intent.putExtra("consultId", ChatScreen.currentConsultation.getConsultationId());
            intent.putExtra("contentId", ChatScreen.priceCardMessageId);
            intent.putExtra("amount", amount);
            intent.putExtra("doctorId", PaymentActivity.myDoctorId);
            intent.putExtra("buttonText", "Pay");
            intent.putExtra("topic", ChatScreen.currentConsultation.getTopic());
            intent.putExtra("contentId", ChatScreen.priceCardMessageId);
            // The activity is started from the application context, hence the NEW_TASK flag on the
            // intent.
            ApplicationValues.appContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            BaseActivity.postEvent("AdminButton", "Button", "Button_action_payment_CID_" + ChatScreen.currentConsultation.getConsultationId(), ChatScreen.currentConsultation);
            Utilities.logAction("Button_action_payment_CID_" + ChatScreen.currentConsultation.getConsultationId());
            EventReporterUtilities.reportEvent("DoctorProfilePayment", "payButtonClick", "Button_action_payment_CID_" + ChatScreen.currentConsultation.getConsultationId(), "paymentpopup");
            try {
                // The payment layout is hidden two seconds after the tap. new Handler() binds to
                // the looper of the current thread, which is the main thread for a click callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.paymentLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            reportEvent("newDoctorCtaPay", source, "");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logCleverTapAttribute("DoctorProfileActivity", "");

        // finish() does not return, so the rest of onResume still runs in this case.
        if (finishOnResume) finish();

        // Video and fee cards are hidden on every resume and are not shown again anywhere in this
        // class.
        binding.cardVideo.setVisibility(View.GONE);
        binding.cardFee.setVisibility(View.GONE);

        if (doctorId != null && doctorId.length() > 0) {

            doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);

            if (consultFlag) {
                binding.consultFrame.setVisibility(View.VISIBLE);
                binding.consultFrame.setClickable(true);
                binding.consultFrame.setOnClickListener(consultClickListener);
                binding.paymentLayout.setVisibility(View.GONE);
            } else {

                binding.consultFrame.setVisibility(View.GONE);

                // The pay prompt needs all five conditions: a current consultation, payment not
                // yet done, payButtonEnabled true, and a non-null, non-empty amount. For example,
                // an amount of "499" gives the text "Pay ₹ 499 to start consultation".
                if (ChatScreen.currentConsultation != null && !ChatScreen.paymentDone && payButtonEnabled && ChatScreen.paymentAmount != null && ChatScreen.paymentAmount.length() > 0) {

                    binding.paymentLayout.setVisibility(View.VISIBLE);
                    binding.payFrame.setClickable(true);
                    binding.payFrame.setOnClickListener(payClickListener);
                    binding.payText.setText("Pay \u20b9 " + ChatScreen.paymentAmount + " to start consultation");
                } else {
                    binding.paymentLayout.setVisibility(View.GONE);
                }
            }


            if (doctor != null) {
                // The doctor stores its images and thumbnails as JSON strings. They are parsed
                // into lists here before binding, because setupThumbnails and showImages read the
                // lists.
                doctor.setImages(parseJsonList(doctor.getImagesString()));
                doctor.setThumbnails(parseJsonList(doctor.getThumbnailsString()));

                binding.setDoctor(doctor);


                setupThumbnails();

                populateInfoSection(binding.cardEducation, binding.educationLayout, doctor.getEducation());
                populateInfoSection(binding.cardExpertise, binding.experienceLayout, doctor.getServices());
                populateInfoSection(binding.cardSpecializations, binding.specializationLayout, doctor.getSpecialization());
                populateInfoSection(binding.cardAwards, binding.awardsLayout, doctor.getAwards());
                populateInfoSection(binding.cardLanguages, binding.languagesLayout, doctor.getLanguages());


                // The image is loaded only if the location is non-null, not "null" in any case,
                // not "undefined", and longer than one character. Otherwise the view keeps its
                // image from the layout.
                if (doctor.getImageLocation() != null && !doctor.getImageLocation().equalsIgnoreCase("null") && !doctor.getImageLocation().equals("undefined") && doctor.getImageLocation().length() > 1) {

                    Picasso.get().load(doctor.getImageLocation()).placeholder(R.mipmap.doctor_dummy).into(binding.profileImage);
                }


                if (doctor.getAddressList() != null && doctor.getAddressList().size() > 0) {
                    populateClinics(doctor.getAddressList());
                } else {
                    binding.cardClinics.setVisibility(View.GONE);
                }


                // Rating views are hidden and the "fetching" text is shown until gotDrRatingEvent
                // swaps them back.
                binding.doctorRating.setVisibility(View.GONE);
                binding.noRatingsText.setVisibility(View.GONE);
                binding.fetchingRatingsText.setVisibility(View.VISIBLE);
                controller.fetchDoctorRatings(doctor);

            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so rating events are delivered only while the
        // activity is started.
        App.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        App.getEventBus().unregister(this);
    }

    /**
     * Items are null-checked despite the annotation. A null or empty list hides the card. A card
     * hidden this way is not made visible again by this method, even if a later resume brings
     * items.
     */
    private void populateInfoSection(@NonNull CardView cardView, @NonNull LinearLayout layout, @NonNull List<String> items) {

        if (items != null && items.size() > 0) {
            // The layout is cleared first because onResume calls this on every resume; without it,
            // rows would repeat.
            layout.removeAllViews();

            for (String item : items) {
                View view = getLayoutInflater().inflate(R.layout.layout_item_dr_info, null);
                CustomRobotoTextViewRegular textView = (CustomRobotoTextViewRegular) view.findViewById(R.id.txt_dr_info);
                textView.setText(item);
                layout.addView(view);
            }

        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    private void populateClinics(List<String> items) {
        // The layout is cleared for the same reason: it is refilled on every resume. Each address
        // becomes one row, with the extra info and action views hidden.
        binding.clinicsLayout.removeAllViews();

        for (String item : items) {
            LayoutItemDrClinicBinding bind = LayoutItemDrClinicBinding.inflate(getLayoutInflater(), null, false);
            bind.setText(item);
            bind.clinicExtraInfo.setVisibility(View.GONE);
            bind.clinicActions.setVisibility(View.GONE);
            binding.clinicsLayout.addView(bind.getRoot());
        }
    }

    private void populateReviews(ArrayList<Review> items) {
        // Rows are cleared before adding, so a repeated event replaces the list rather than
        // appending to it.
        binding.reviewsLayout.removeAllViews();

        for (Review review : items) {
            LayoutItemUserReviewBinding bind = LayoutItemUserReviewBinding.inflate(getLayoutInflater(), null, false);
            bind.setReview(review);
            binding.reviewsLayout.addView(bind.getRoot());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotDrRatingEvent(DoctorRating event) {
        // A null event leaves the fetching text visible and only reports "newDoctorNoRatings".
        if (event != null) {
            binding.doctorRating.setRating(event.getRating());
            // Replaces the "[r]" placeholder with the count. For example, "[r] ratings" with a
            // count of 12 becomes "12 ratings". The original text is kept, so later counts
            // replace the same "[r]" placeholder.
            if (noRatingsTemplate == null) {
                noRatingsTemplate = binding.noRatingsText.getText().toString();
            }
            binding.noRatingsText.setText(noRatingsTemplate.replace("[r]", String.valueOf(event.getCount())));
            binding.doctorRating.setVisibility(View.VISIBLE);
            binding.noRatingsText.setVisibility(View.VISIBLE);
            binding.fetchingRatingsText.setVisibility(View.GONE);


            // getReviews() must not return null here. With no reviews, the whole reviews card is
            // hidden and "newDoctorNoReviews" is reported.
            if (event.getReviews().size() > 0) {

                binding.fetchingReviewsText.setVisibility(View.GONE);
                populateReviews(event.getReviews());
            } else {

                reportEvent("newDoctorNoReviews", source, "");
                binding.cardReviews.setVisibility(View.GONE);
            }

        } else {
            reportEvent("newDoctorNoRatings", source, "");
        }
    }

    private void setupThumbnails() {

        // getThumbnails() must not return null. onResume sets it from parseJsonList, which always
        // returns a list.
        if (doctor != null && doctor.getThumbnails().size() > 0) {

            binding.clinicPicsFrame.setVisibility(View.VISIBLE);
            binding.clinicPicsLayout.removeAllViews();
            int startIndex = 0;

            for (String item : doctor.getThumbnails()) {

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The width is 100 dp converted to pixels and the height fills the strip.
                // setMargins takes raw pixels, so the 5 and 3 are not scaled by screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UIHelpers.dpToPx(100, getApplicationContext()), ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 5, 3, 5);
                imageView.setLayoutParams(params);
                // The tag stores the thumbnail's position. Clicking thumbnail 2, for example,
                // opens the slider at images index 2, so images and thumbnails are expected to be
                // in the same order.
                imageView.setTag(startIndex);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImages(doctor, (Integer) v.getTag());
                    }
                });

                Picasso.get().load(item).placeholder(R.drawable.hospital_default).into(imageView);

                binding.clinicPicsLayout.addView(imageView);
                startIndex++;
            }

        } else {
            binding.clinicPicsFrame.setVisibility(View.GONE);
        }
    }

    private void showImages(Doctor doctor, int startIndex) {

        if (doctor != null && doctor.getImages().size() > 0) {

            // The cast holds when the images come from parseJsonList, which builds an ArrayList. A
            // new adapter is created on every thumbnail click.
            imageSliderAdapter = new ImageSliderAdapter(this, (ArrayList<String>) doctor.getImages());
            binding.doctorImagesSlider.setAdapter(imageSliderAdapter);
            binding.doctorImagesSlider.setCurrentItem(startIndex);

            binding.sliderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Moves one page back. Any exception is swallowed, so a tap at either end
                        // does nothing visible beyond what setCurrentItem does.
                        binding.doctorImagesSlider.setCurrentItem(binding.doctorImagesSlider.getCurrentItem() - 1);
                    } catch (Exception ex) {
                    }
                }
            });

            binding.sliderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        binding.doctorImagesSlider.setCurrentItem(binding.doctorImagesSlider.getCurrentItem() + 1);
                    } catch (Exception ex) {
                    }
                }
            });

            binding.fullscreenClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.galleryFullviewFrame.setVisibility(View.GONE);
                }
            });

            // The full-screen gallery stays open until the close button hides it.
            binding.galleryFullviewFrame.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(this, "No images found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Always returns a non-null list. Null, empty or "null" (any case) gives an empty list. Input
     * of three characters or fewer, such as "[]", also gives an empty list because items stays
     * null. For example, "[\"a\",\"b\"]" gives ["a", "b"]. Input that fails to parse as a JSON
     * array is logged and yields an empty list.
     */
    private List<String> parseJsonList(String input) {

        List<String> items = null;
        try {
            if (input == null || (input != null && input.length() == 0)) {
                return new ArrayList<>();
            } else if (input != null && input.equalsIgnoreCase("null")) {
                return new ArrayList<>();
            } else if (input != null && input.length() > 3) {


                JSONArray array = new JSONArray(input);
                items = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    // optString turns non-string elements into their string form instead of
                    // failing.
                    items.add(array.optString(i));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return items != null ? items : new ArrayList<>();
    }

    /**
     * consultationId is added to the params only when it is non-null. The screen name is fixed as
     * "DoctorProfileActivity".
     */
    private void reportEvent(String event, String gaLabel, String gaAction) {
        HashMap<String, String> params = new HashMap<>();

        try {
            if (consultationId != null) {
                params.put("consultationId", consultationId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // gaAction is passed before gaLabel in this call, the reverse of this method's own
        // parameter order.
        EventReporterUtilities.reportEventWithMap(event, gaAction, gaLabel, params, "DoctorProfileActivity");
    }
}
