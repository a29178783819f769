/*
 * Shows one doctor's profile screen, using a doctor record read from the local database by the
 * doctorId intent extra. onCreate binds the views, reads the extras, records the open and view
 * events, and parses the doctor's image and thumbnail JSON strings into lists. It then fills the
 * text sections, the photo and the thumbnail strip. Tapping a thumbnail opens a fullscreen
 * ViewPager overlay, which the close button or a back press hides. Consult actions from the layout
 * or the menu open AskQuery and finish this screen, and the share item picks between a custom
 * dialog and the system chooser. Fields set in onCreate, such as doctorId, source and consultFlag,
 * are read later by the click and menu handlers.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.adapter.ImageSliderAdapter;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.ProfileViewData;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.dialogbox.CustomShareDialogBox;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorProfileView extends AppCompatActivity implements OnClickListener {

    /**
     * Views found in onCreate and filled by bindDoctorDetails; each keeps its layout default when
     * the matching doctor field is null or the text "null".
     */
    TextView qualificationView;
    TextView hospitalView;
    TextView experienceView;
    TextView patientHelpView;
    TextView specialityView;
    TextView specializationView;
    TextView awardsView;
    TextView membershipView;
    TextView educationView;
    TextView consultCostView;
    TextView registrationView;
    TextView languagesView;

    /**
     * horizontalGalleryLayout receives one ImageView per thumbnail, and imagesLayout is shown or
     * hidden around it depending on whether thumbnails exist.
     */
    LinearLayout consultLayout;
    LinearLayout galleryLayout;
    LinearLayout horizontalGalleryLayout;
    LinearLayout imagesLayout;
    CircleImageView doctorImageView;
    LinearLayout servicesLayout;
    LinearLayout addressLayout;

    /**
     * Fullscreen gallery overlay: hidden until a thumbnail is tapped, then shows the ViewPager
     * with left, right and close buttons; a back press closes it before leaving the screen.
     */
    FrameLayout fullViewFrame;
    ViewPager imagePager;
    ImageView sliderLeftButton;
    ImageView sliderRightButton;
    ImageView fullscreenCloseButton;
    ImageSliderAdapter sliderAdapter;

    private Toolbar toolbar;

    /**
     * Kept from onCreateOptionsMenu so its visibility can follow consultFlag.
     */
    MenuItem consultMenuItem;

    /**
     * Set to this in onCreate and used by the share handler for package lookups, for the dialog
     * and for starting the chooser.
     */
    Activity activity;
    ApplicationValues appValues;
    /**
     * Screen name sent with the consult click events.
     */
    String screenName = "PROFILE_VIEW";

    /**
     * Read from intent extras in onCreate; consultationId is also sent with the profile view
     * report.
     */
    String doctorId = null,consultationId=null,consultationValue = null;
    String source = null;
    String topic = null;
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Defaults to true, so the consult button and menu item show unless the intent sets
     * consult_flag to false.
     */
    Boolean consultFlag = true;
    /**
     * Platform line separator, appended after every bullet line in formatBulletList.
     */
    private static final String NEW_LINE = System
            .getProperty("line.separator");

    /**
     * Format a list's items into a string line by line, with a bullet
     * before each item.
     */
    private String formatBulletList(String title, List<String> list) {
        StringBuilder sb = new StringBuilder();

        if (list == null || list.size() == 0)
            return sb.toString();

        // Each item goes through Html.fromHtml, so any markup is reduced to its text, then gets a
        // tab and a dash. Example: ["MBBS", "MD"] gives "\t- MBBS" and "\t- MD", each followed by
        // NEW_LINE; a null or empty list gives an empty string.
        for (int i = 0; i < list.size(); i++) {
            sb.append("\t"
                    + Html.fromHtml("- " + list.get(i)) + NEW_LINE);

        }

        return sb.toString();
    }

    /**
     * Parse a JSON array string and return a list of strings.
     */
    public static List<String> parseJsonList(String attribute) {
        try {

            // Null, empty and "null" in any letter case all give an empty list rather than null.
            if (attribute == null || attribute.length() == 0) {
                return new ArrayList<String>();
            }

            if (attribute.equalsIgnoreCase("null")) {
                return new ArrayList<String>();
            }

            // Text of three characters or fewer is not parsed, so "[]" yields an empty list
            // through the final return.
            if (attribute.length() > 3) {
                JSONArray myJsonArray = new JSONArray(attribute);
                List<String> strings = new ArrayList<String>();

                for (int index = 0; index < myJsonArray.length(); index++) {
                    // optString turns each element into text, so nested JSON objects come back as
                    // their JSON string; the fee parsing in bindDoctorDetails relies on this.
                    strings.add(myJsonArray.optString(index));
                }

                return strings;
            }
        } catch (Exception e) {
            // Malformed JSON is printed and falls through to an empty list, so callers never
            // receive null.
            e.printStackTrace();
        }
        return new ArrayList<String>();
    }

    /**
     * Populate a linear layout with bulleted list items.
     */
    private void populateBulletLayout(LinearLayout linearLayout,
                                      List<String> subItemList) {
        // Old rows are cleared first, so a second call replaces them rather than appending; an
        // empty or null list leaves the layout empty but visible, so callers hide it themselves.
        linearLayout.removeAllViews();

        if (subItemList == null || subItemList.size() == 0)
            return;

        for (String listItem : subItemList) {
            // Each item becomes a horizontal row of two 13sp grey TextViews, a fixed "\t- " bullet
            // and the item text, so the text wraps in its own column beside the bullet.
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lparams);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            // bullet point
            TextView bulletView = new TextView(this);
            bulletView.setTypeface(ApplicationValues.bodyTypeface);
            bulletView.setTextColor(getResources().getColor(R.color.v2_grey_text_100));
            bulletView.setTextSize(13);
            bulletView.setText("\t- ");

            layout.addView(bulletView);

            // list item
            TextView textelement = new TextView(this);
            textelement.setTypeface(ApplicationValues.bodyTypeface);
            textelement.setTextColor(getResources().getColor(R.color.v2_grey_text_100));
            textelement.setTextSize(13);
            textelement.setText(listItem);
            layout.addView(textelement);

            linearLayout.addView(layout);
        }

    }

    /**
     * Report the profile view to the server.
     */
    private void logProfileView(String docId, String source) {
        // The doctor id, the source extra and consultationId are carried in ProfileViewData's
        // name, title and image fields before posting.
        ProfileViewData viewData = new ProfileViewData();
        viewData.setProfileName(docId);
        viewData.setProfileTitle(source);
        viewData.setProfileImage(consultationId);

        RestAPIUtilsV2.postProfileView(viewData);
    }

    /**
     * Populate the layouts with data
     */
    private void bindDoctorDetails(final Doctor doctor) {
        // Each single-value field is set only when it is non-null and not the text "null".
        // Experience gets a " Yrs" suffix and consultation count a "+", so "12" shows as "12 Yrs"
        // or "12+".
        if (doctor.getExperience() != null && !doctor.getExperience().equals(
                "null")) {
            experienceView.setText(doctor.getExperience() + " Yrs");
        }
        if (doctor.getConsultationCount() != null && !doctor.getConsultationCount().equals("null")) {
            patientHelpView.setText(doctor.getConsultationCount() + "+");
        }

        if (doctor.getHospital() != null && !doctor.getHospital().equals(
                "null")) {
            hospitalView.setText(doctor.getHospital());
        }
        if (doctor.getQualification() != null && !doctor.getQualification().equals("null")) {
            qualificationView.setText(doctor.getQualification());
        }
        if (doctor.getSpeciality() != null && !doctor.getSpeciality().equals("null")) {
            specialityView.setText(doctor.getSpeciality());
        }

        // List sections expect non-null lists from Doctor; a non-empty list fills its view, and an
        // empty one hides that section's layout.
        if (doctor.getAddressList().size() > 0) {
            populateBulletLayout(addressLayout, doctor.getAddressList());
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        if (doctor.getLanguages().size() > 0) {
            languagesView.setText(formatBulletList("Languages",
                    doctor.getLanguages()));
        } else {
            findViewById(R.id.doctorprofile_languageLayout).setVisibility(View.GONE);
        }

        // The fee block is built only when the address-with-fee string is present, non-empty and
        // not "null"; each element of its JSON array is read as an object with fee and address
        // keys.
        if (doctor.getAddressWithFeeString() != null && !doctor.getAddressWithFeeString().equals("null")
                && doctor.getAddressWithFeeString().length() > 0) {
            List<String> mystrings = parseJsonList(doctor
                    .getAddressWithFeeString());

            // The platform fee line always comes first, so cost is never empty. Example: fee 300
            // and one element {"fee":"500","address":"Clinic A"} give "₹ 300 - CareLink fee\n₹ 500
            // - Clinic A\n".
            String cost = "₹ " + doctor.getFee() + " - CareLink fee";
            cost += "\n";
            for (String mystring : mystrings) {
                try {
                    JSONObject myJson = new JSONObject(mystring);
                    cost += "₹ " + myJson.optString("fee") + " - "
                            + myJson.optString("address");
                    cost += "\n";
                } catch (Exception e) {
                    // An element that is not a JSON object hides the fees section, and the loop
                    // goes on with the next element.
                    findViewById(R.id.doctorprofile_fees).setVisibility(View.GONE);

                }
            }

            if (cost.length() > 0) {
                // Drops the trailing newline left by the last appended line before showing the
                // text.
                cost = cost.substring(0, cost.length() - 1);
                consultCostView.setText(cost);
            }
        } else {
            findViewById(R.id.doctorprofile_fees).setVisibility(View.GONE);

        }

        if (doctor.getRegistrationId() != null && !doctor.getRegistrationId().equals("null")
                && doctor.getRegistrationId().length() > 0) {
            registrationView.setText(doctor.getRegistrationId());
            // Registration text is dark grey by default and turns blue and tappable only when a
            // link longer than two characters is present.
            registrationView.setTextColor(Color.parseColor("#FF494949"));

            if (doctor.getMcilink() != null && !doctor.getMcilink().equals(
                    "null") && doctor.getMcilink().length() > 2) {
                registrationView.setTextColor(Color.BLUE);
                registrationView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            String mcilink = doctor.getMcilink();
                            if (mcilink != null && mcilink.length() > 1) {
                                // Opens the link with ACTION_VIEW; any failure, such as no app
                                // able to handle it, is caught and printed, so the tap then does
                                // nothing.
                                Intent browserIntent = new Intent(
                                        Intent.ACTION_VIEW, Uri.parse(mcilink));
                                startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } else {
            findViewById(R.id.doctorprofile_registrationlayout).setVisibility(View.GONE);
        }

        if (doctor.getAwards().size() > 0) {
            awardsView.setText(formatBulletList("Awards", doctor.getAwards()));
        } else {
            findViewById(R.id.doctorprofile_awardsLayout).setVisibility(View.GONE);
        }

        if (doctor.getServices().size() > 0) {
            populateBulletLayout(servicesLayout, doctor.getServices());
        } else {
            servicesLayout.setVisibility(View.GONE);
        }

        if (doctor.getMembership().size() > 0) {
            membershipView.setText(formatBulletList("Membership",
                    doctor.getMembership()));
        } else {
            findViewById(R.id.doctorprofile_membershipLayout).setVisibility(View.GONE);
        }

        if (doctor.getEducation().size() > 0) {
            educationView.setText(formatBulletList("Education",
                    doctor.getEducation()));
        } else {
            findViewById(R.id.doctorprofile_educationLayout).setVisibility(View.GONE);
        }

        if (doctor.getSpecialization().size() > 0) {
            specializationView.setText(formatBulletList("Specialization",
                    doctor.getSpecialization()));
        } else {
            findViewById(R.id.doctorprofile_specLayout).setVisibility(View.GONE);
        }

    }


    private void loadDoctorImage(CircleImageView doctorImage, final Doctor doctor) {

        // Picasso is asked to load only when the location is not null, not "null" in any case, not
        // "undefined" and longer than one character; otherwise the layout's own image stays.
        // doctor_dummy is the placeholder passed to the loader.
        if (doctor.getImageLocation() != null && !doctor.getImageLocation().equalsIgnoreCase("null") && !doctor.getImageLocation().equals("undefined")
                && doctor.getImageLocation().length() > 1) {
            ImageHelpers.loadImagePicasso(this, doctor.getImageLocation(), doctorImage, R.mipmap.doctor_dummy);

        }
    }

    private void populateThumbnails(final Doctor doctor) {
        // Needs getThumbnails to be filled already, which onCreate does from the thumbnails JSON
        // before calling this.
        if (doctor != null && doctor.getThumbnails().size() > 0) {
            imagesLayout.setVisibility(View.VISIBLE);
            int counter = 0;

            for (String thumbnailUrl : doctor.getThumbnails()) {

                final ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Width is 100dp converted to pixels for the screen density, and height fills the
                // strip; the margins are given in raw pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UIHelpers.dpToPx(100, getApplicationContext()), LinearLayout.LayoutParams.MATCH_PARENT);

                params.setMargins(0, 5, 3, 5);
                img.setLayoutParams(params);
                // The tag holds the thumbnail's position, and the click handler passes it as the
                // pager index, so tapping the third thumbnail (tag 2) opens the third entry of the
                // images list.
                img.setTag(counter);
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showImageSlider(doctor, (int) v.getTag());
                    }
                });
                ImageHelpers.loadImagePicasso(this, thumbnailUrl, img, R.drawable.hospital_default);
                horizontalGalleryLayout.addView(img);
                counter++;
            }
        } else {
            imagesLayout.setVisibility(View.GONE);
        }
    }

    private void showImageSlider(Doctor doctor, int index) {
        // The slider shows the images list, not the thumbnails; when images is empty, a toast
        // appears and the overlay stays hidden.
        if (doctor != null && doctor.getImages().size() > 0) {

            // A new adapter is built and the listeners are reattached on every open, so each
            // opening starts from the tapped index.
            sliderAdapter = new ImageSliderAdapter(this, (ArrayList<String>) doctor.getImages());
            imagePager.setAdapter(sliderAdapter);
            imagePager.setCurrentItem(index);

            sliderLeftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Steps one page back from the current item; any exception is swallowed.
                        imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
                    } catch (Exception e) {

                    }
                }
            });

            sliderRightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Steps one page forward from the current item; any exception is
                        // swallowed.
                        imagePager.setCurrentItem(imagePager.getCurrentItem() + 1);
                    } catch (Exception e) {

                    }
                }
            });

            fullscreenCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    fullViewFrame.setVisibility(View.GONE);
                }
            });

            // The overlay is made visible only after the adapter, index and listeners are set.
            fullViewFrame.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(this, "No images found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the fullscreen gallery if it is open; only a later press leaves the
        // screen.
        if (fullViewFrame.getVisibility() == View.VISIBLE) {
            fullViewFrame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the consult layout registers this activity as its listener. The click opens
        // AskQuery, reports the event with doctor id and source, then finishes, so back does not
        // return to this profile.
        if (v.getId() == R.id.li_consult) {
            // do same activity when you click on consult
            AskQuery.startAskQueryForSource(this, "DoctorProfileView_liConsult", false);
            EventReporterUtilities.reportEvent("docProfileConsultButtonClicked", "docId:" + doctorId,
                    "source:" + source, screenName);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_doctor_profile_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        try {
            // Any exception while building or saving the open event is logged, so the screen still
            // opens.
            RestAPIUtilsV2.saveEventForSync(new Event("ActivityOpen", "DrProfile", "onCreate", ApplicationValues.currentPatient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }

        addressLayout = (LinearLayout) findViewById(R.id.li_address);
        servicesLayout = (LinearLayout) findViewById(R.id.li_services);
        specializationView = (TextView) findViewById(R.id.doctorprofile_specView);
        awardsView = (TextView) findViewById(R.id.doctorprofile_awardsView);
        membershipView = (TextView) findViewById(R.id.doctorprofile_membershipView);
        educationView = (TextView) findViewById(R.id.doctorprofile_educationView);
        consultCostView = (TextView) findViewById(R.id.doctorprofile_consultCostView);
        registrationView = (TextView) findViewById(R.id.doctorprofile_registrationView);
        qualificationView = (TextView) findViewById(R.id.doctorprofile_doctorqualification);
        hospitalView = (TextView) findViewById(R.id.doctorprofile_doctorhospital);
        specialityView = (TextView) findViewById(R.id.doctorprofile_speciality);
        doctorImageView = (CircleImageView) findViewById(R.id.doctorprofile_imageViewDoc);
        patientHelpView = (TextView) findViewById(R.id.doctorprofile_patienthelpView);
        experienceView = (TextView) findViewById(R.id.doctorprofile_expNumberView);

        languagesView = (TextView) findViewById(R.id.doctorprofile_languageView);
        consultLayout = (LinearLayout) findViewById(R.id.li_consult);
        consultLayout.setOnClickListener(this);
        galleryLayout = (LinearLayout) findViewById(R.id.li_gallery);
        horizontalGalleryLayout = (LinearLayout) findViewById(R.id.li_horizontal_gallery);
        imagesLayout = (LinearLayout) findViewById(R.id.doctorprofile_images);

        fullViewFrame = (FrameLayout) findViewById(R.id.frame_gallery_fullview);
        imagePager = (ViewPager) findViewById(R.id.slider_doctor_images);
        sliderLeftButton = (ImageView) findViewById(R.id.img_slider_left);
        sliderRightButton = (ImageView) findViewById(R.id.img_slider_right);
        fullscreenCloseButton = (ImageView) findViewById(R.id.img_fullscreen_close);

        // Looks up the platform action bar title view by name; the id may match no view, hence the
        // null check below.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

        TextView abTitle = (TextView) getWindow().findViewById(titleId);

        // Set custom font on the action bar title
        if (abTitle != null)
            abTitle.setTypeface(ApplicationValues.titleTypeface);

        activity = this;
        appValues = ((ApplicationValues) this.getApplication());

        // If extras are missing, the first try resets both consultation values to null, and the
        // second try redirects to MainActivity.
        Bundle extras = getIntent().getExtras();
        try {
            consultationId = extras.getString("consultationId");
            // consultationValue is looked up in the shared ApplicationValues.extras map, keyed by
            // consultationId.
            consultationValue = ApplicationValues.extras.get(consultationId);
        } catch (Exception e) {
            consultationId = null;
            consultationValue = null;
        }

        try {
            doctorId = extras.getString("doctorId");
            source = extras.getString("source");
            topic = extras.getString("topic");
            // consult_flag is optional; when it is absent, the consult actions stay visible.
            consultFlag = extras.containsKey("consult_flag")?
                    extras.getBoolean("consult_flag"):true;
        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, MainActivity.class));
            // finish() does not return from onCreate, so the method returns explicitly after the
            // redirect.
            finish();
            return;
        }
        if (consultFlag)
            consultLayout.setVisibility(View.VISIBLE);
        else
            consultLayout.setVisibility(View.GONE);

        // The view is reported before the doctor is loaded, using only values from the extras.
        logProfileView(doctorId, source);

        specialityView.setTypeface(ApplicationValues.captionTypeface);
        qualificationView.setTypeface(ApplicationValues.captionTypeface);
        hospitalView.setTypeface(ApplicationValues.captionTypeface);

        // Reads the doctor from the local database by its server id.
        final Doctor doctor = loadDoctor(doctorId);


        // Images and thumbnails arrive as JSON array strings and must be parsed into lists before
        // populateThumbnails and the slider read them.
        doctor.setImages(parseJsonList(doctor.getImagesString()));
        doctor.setThumbnails(parseJsonList(doctor.getThumbnailsString()));

        new StringBuilder().append(
                "").append(doctor.getImages().toString());
        getSupportActionBar().setTitle(doctor.getName());
        bindDoctorDetails(doctor);
        loadDoctorImage(doctorImageView, doctor);
        populateThumbnails(doctor);

        doctor.getDoctorJson();
    }



    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dr_profile, menu);
        consultMenuItem = menu.findItem(R.id.menuConsult);
        // The consult menu item follows consultFlag, like the consult layout in onCreate.
        if (consultFlag)
            consultMenuItem.setVisible(true);
        else
            consultMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.menuConsult) {

            // do same activity when you click on consult
            AskQuery.startAskQueryForSource(this, "DoctorProfileView_menuConsult", false);
            EventReporterUtilities.reportEvent("docProfileConsultButtonClicked", "docId:" + doctorId,
                    "source:" + source, screenName);
            finish();
            return true;
        } else if (id == R.id.menuShare) {
            // Counts how many of these three packages are installed; getApplicationIcon throws for
            // an absent package, and the catch skips it.
            String[] shareApps = {"com.google.android.gm","com.whatsapp", "com.google.android.apps.messaging"};
            int counter = 0;
            for (String app : shareApps) {
                try {
                    activity.getPackageManager().getApplicationIcon(app);
                    counter++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String message;
            // With two or more installed, for example the first two packages, the custom share
            // dialog opens; with zero or one, the system chooser is shown with a text message
            // built from the speciality view.
            if (counter>=2) {
                // show dialog here.
                final CustomShareDialogBox customShareDialogBox = new CustomShareDialogBox(activity);
                customShareDialogBox.show();
            } else {
                message = "Hi, I found this great "+specialityView.getText().toString() +" on CareLink"+
                        ". I think she might be helpful for you. Consult with her using CareLink mobile app - "+"http:////fsfsdfds";
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CareLink");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }


            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);

    }

    private Doctor loadDoctor(String doctorId) {
        // Delegates to the DoctorDatabaseManager singleton.
        return DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(doctorId);
    }
}
