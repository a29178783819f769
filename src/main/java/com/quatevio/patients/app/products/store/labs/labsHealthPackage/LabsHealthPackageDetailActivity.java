/*
 * Shows the detail screen for a single lab or health package and drives its booking and pincode
 * flows. The package comes either from the shared LabsHealthPackageDataHolder or, when a slug is
 * passed, from a Firebase Realtime Database query whose answer rebinds the screen through
 * bindPackageDetails. Booking a type 1 package can require a serviceable pincode, found in one of
 * three ways: from shared preferences, from the device location (Google Play services or
 * LocationHelper, after a runtime permission request), or from a manual entry dialog. Every
 * candidate then passes through validatePincode's server check before the cart or package list
 * opens. Async callbacks coordinate through fields such as serviceable, awaitingBooking,
 * manualPincodeUpdate, exitOnDialogBack and awaitingPincodeList. Payment outcomes arrive as sticky
 * EventBus events, which are received only between onStart and onStop.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.doctor.models.Review;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.StorePageLinkController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.ui.LabsMultiplePackagesActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.CollapsibleItemModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.HowItHelps;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.views.CollapsibleListItemView;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.ActivityLabsHealthPackageDetailBinding;
import com.quatevio.patients.databinding.LayoutItemHealthHowItHelpBinding;
import com.quatevio.patients.databinding.LayoutItemUserTestimonyBinding;
import com.quatevio.patients.logging.UserData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The permission and Google API client callbacks let a location lookup continue once permission is
 * granted or the client connects. The LocationListener interface is what allows this activity to
 * be passed to requestLocationUpdates.
 */
public class LabsHealthPackageDetailActivity extends BaseActivity implements RequestPermissionFragment.PermissionCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final String LOG_TAG = LabsHealthPackageDetailActivity.class.getSimpleName();
    /**
     * Written and restarted by LabsHealthPackageDetailAnimationListener, which reloads it each
     * time the previous run ends.
     */
    Animation slideAnimation;
    private String pincode;
    private String city;
    /**
     * Filled only by the pincode-list callback in onCreate and null until then.
     * checkPincodeServiceable does nothing while it is null or empty.
     */
    private List<String> servicePincodes;
    /**
     * Package-private because LabsHealthPackageDetailAnimationListener reaches the call-agent
     * button through it.
     */
    ActivityLabsHealthPackageDetailBinding binding;
    private Location lastLocation;
    private LocationRequest locationRequest;
    /**
     * At most one pincode dialog is shown at a time. onStop dismisses it and sets this field to
     * null, so the next showPincodeDialog builds a new one.
     */
    private BottomSheetDialog pincodeDialog;

    /**
     * Kept with reviewsListener so the live testimonials listener can be detached before rebinding
     * and in onDestroy.
     */
    DatabaseReference reviewsReference;
    ValueEventListener reviewsListener;

    /**
     * Created only when a slug is given. packageListener dismisses it on either answer.
     */
    ProgressDialog progressDialog;
    /**
     * Launch source taken from the intent. The values PricingOptions and GoldUpsellCard, compared
     * without case, hide the book-now bar.
     */
    String source;

    LabsHealthPackageModel packageModel;
    /**
     * Turns on the gold price layout in updateGoldBanner. Set from the extra_gold extra, or by a
     * fetched package whose show-gold-price flag is true.
     */
    private boolean goldPriceShown;
    private boolean fromDeeplink;
    /**
     * From extra_show_new_flow. It selects the pincode-driven branch in onCreate and shows
     * layoutNewFlow, which init hides again.
     */
    private boolean showNewFlow;
    /**
     * Set from extra_is_servicable and by a successful validation. Book Now opens the cart
     * directly only when this is true and a pincode is saved.
     */
    private boolean serviceable;
    private GoogleApiClient googleApiClient;
    /**
     * Kept between the call button tap and the permission result, so onPermissionResult can start
     * the same call intent.
     */
    Intent callIntent;

    /**
     * Layout inflated by onCreate through data binding.
     */
    int layoutResId = R.layout.activity_labs_health_package_detail;
    /**
     * Location update intervals used by requestLocationUpdates: 10 s normal and 2 s fastest.
     */
    private long updateIntervalMs = 10000l;
    private long fastestIntervalMs = 2000l;
    /**
     * Snapshot of the holder's item taken in onPause and written back in onResume. The singleton
     * holder then points at this screen's package again after another screen has replaced it.
     */
    LabsPackageItem cachedItem = null;
    /**
     * An empty slug means init takes the package from the shared holder instead of querying
     * Firebase.
     */
    String slug = "";
    /**
     * Chooses the Firebase node in init. The value health selects health_packages and labs selects
     * preventive_lab_packages; any other value sends the user home.
     */
    String slugType = "health";
    /**
     * Reported in bindPackageDetails with the package title and type each time details are bound.
     */
    final String openEventName = "event_lab_health_open";
    final String reviewEventName = "event_lab_health_got_questions";

    /**
     * Set when Book Now needs a pincode resolved first. A later successful validatePincode clears
     * it and opens the confirm order screen instead of re-checking the service list.
     */
    private boolean awaitingBooking = false;
    private boolean pincodeRequestInFlight = false;
    /**
     * True when the pincode being validated came from the manual dialog. On success the
     * manual_pincode_update preference is then saved as true; startLocationHelper's callback sets
     * it back to false.
     */
    private boolean manualPincodeUpdate = false;
    /**
     * When true, the back key in the pincode dialog also finishes the activity. onCreate sets it
     * for the not-serviceable new-flow start, and init clears it.
     */
    private boolean exitOnDialogBack = false;
    /**
     * Set when the serviceable check in onCreate ran before the service pincode list arrived.
     */
    private boolean awaitingPincodeList = false;


    /**
     * Every launcher picks the V2 activity or this one by experiment membership. Each one passes
     * its extras, which onCreate reads.
     */
    public static void launch(Activity activity) {


        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(activity, LabsHealthPackageDetailActivityV2.class) :
                new Intent(activity, LabsHealthPackageDetailActivity.class));


        // If an instance of the target is already in the task, the activities above it are cleared
        // before it is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * A non-empty slug makes init query Firebase by slug. slugType selects the health or labs
     * node.
     */
    public static void launchWithSlug(Activity activity, String slug, String slugType) {


        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(activity, LabsHealthPackageDetailActivityV2.class) :
                new Intent(activity, LabsHealthPackageDetailActivity.class));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_slug", slug);
        intent.putExtra("extra_slug_type", slugType);
        activity.startActivity(intent);
    }

    /**
     * This launcher, unlike the others, adds no CLEAR_TOP flag. The source extra can hide the
     * book-now bar in init and bindPackageDetails.
     */
    public static void launchWithSlugAndSource(Activity activity, String slug, String slugType,String source) {


        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(activity, LabsHealthPackageDetailActivityV2.class) :
                new Intent(activity, LabsHealthPackageDetailActivity.class));

        intent.putExtra("extra_slug", slug);
        intent.putExtra("extra_slug_type", slugType);
        intent.putExtra(IntentConstants.SOURCE, source);
        activity.startActivity(intent);
    }

    /**
     * The isFromDeeplink extra sends init down its deeplink branch. For labs that branch can query
     * the gold node when the remote config flag is on, and it catches query exceptions.
     */
    public static void launchFromDeeplink(Activity activity, String slug, String slugType, boolean isFromDeepLink) {


        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(activity, LabsHealthPackageDetailActivityV2.class) :
                new Intent(activity, LabsHealthPackageDetailActivity.class));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_slug", slug);
        intent.putExtra("extra_slug_type", slugType);
        intent.putExtra("isFromDeeplink", isFromDeepLink);
        activity.startActivity(intent);
    }

    /**
     * These flags steer onCreate. extra_show_new_flow enables the pincode branch, and
     * extra_is_servicable then chooses between checking the service list and loading the saved
     * pincode. extra_gold shows the gold price layout.
     */
    public static void launchWithFlags(Activity activity, boolean goldExtra, boolean serviceableExtra, boolean flowExtra) {


        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(activity, LabsHealthPackageDetailActivityV2.class) :
                new Intent(activity, LabsHealthPackageDetailActivity.class));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_gold", goldExtra);
        intent.putExtra("extra_show_new_flow", flowExtra);
        intent.putExtra("extra_is_servicable", serviceableExtra);
        activity.startActivity(intent);
    }

    /**
     * Same as launchWithFlags, with an added vendorid extra.
     */
    public static void launchWithVendor(Activity activity, boolean goldExtra, boolean serviceableExtra, boolean flowExtra, String vendorId) {


        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(activity, LabsHealthPackageDetailActivityV2.class) :
                new Intent(activity, LabsHealthPackageDetailActivity.class));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_gold", goldExtra);
        intent.putExtra("extra_show_new_flow", flowExtra);
        intent.putExtra("extra_is_servicable", serviceableExtra);
        intent.putExtra("vendorid", vendorId);
        activity.startActivity(intent);
    }


    /**
     * Takes any Context rather than an Activity and sets only extra_gold. The package therefore
     * comes from the shared holder.
     */
    public static void launchGoldOnly(Context context, boolean goldExtra) {
        Intent intent = (DAExperimentController.iBelongToLabPackageDetailV2Experiment() ?
                new Intent(context, LabsHealthPackageDetailActivityV2.class) :
                new Intent(context, LabsHealthPackageDetailActivity.class));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_gold", goldExtra);
        context.startActivity(intent);
    }

    /**
     * Creates at most one lead per holder state: the holder's lead-created flag is checked first
     * and set afterwards, so later exits do nothing until it is reset elsewhere. It requires
     * packageModel; a null detail gives an empty topic.
     */
    private void createExitLead(String source) {
        Lg.d(LOG_TAG, "createExitLead() called with: source = [" + source + "]");
        if (!LabsHealthPackageDataHolder.getInstance().isLeadCreated() && packageModel != null) {

            String topic = (packageModel.getDetail() != null) ? packageModel.getDetail().getTitle() : "";

            RestAPIUtilsV2.createPackageLead2(topic, packageModel.getPackageType(), "lessPriority", LOG_TAG);
            LabsHealthPackageDataHolder.getInstance().setLeadCreated(true);
        }
    }

    /**
     * Only the language code hi maps to Hindi. For example, en or ta both give
     * lab_package_testimonials/en/.
     */
    private String getTestimonialsPath() {
        String language = LocaleHelper.getLanguage2(ApplicationValues.appContext);
        String languageName = language.equalsIgnoreCase("hi") ? "Hindi" : "English";
        if (!languageName.equals("Hindi")) {
            return "lab_package_testimonials/" + "en/";
        }

        return "lab_package_testimonials/" + "hi/";
    }

    /**
     * Loads fixed remote images into the five tiles of the why-should-I-do section.
     * bindPackageDetails calls it only when the package detail enables that section.
     */
    private void loadWhyShouldIdoImages() {
        String imageUrl = "https://images.example/patient-app-public/img_stress_life.jpg";
        ImageHelpers.loadImage(getApplicationContext(), imageUrl, binding.whyShouldIDo.imageStressLife);

        imageUrl = "https://images.example/patient-app-public/img_overweight.jpg";
        ImageHelpers.loadImage(getApplicationContext(), imageUrl, binding.whyShouldIDo.imageOverweight);

        imageUrl = "https://images.example/patient-app-public/img_alcohol.jpg";
        ImageHelpers.loadImage(getApplicationContext(), imageUrl, binding.whyShouldIDo.imageAlcohol);

        imageUrl = "https://images.example/patient-app-public/img_weakness.jpg";
        ImageHelpers.loadImage(getApplicationContext(), imageUrl, binding.whyShouldIDo.imageWeakness);

        imageUrl = "https://images.example/patient-app-public/img_family.jpg";
        ImageHelpers.loadImage(getApplicationContext(), imageUrl, binding.whyShouldIDo.imageFamily);
    }

    /**
     * Stores a fixed address string in the holder before opening the cart. Without a network
     * connection only a toast appears and nothing is launched.
     */
    private void openConfirmOrder(String pincode) {

        LabsHealthPackageDataHolder.getInstance().setAddress("1 Sample Road, Example Nagar, Sample City 100001");

        if (Utilities.isNetworkConnected(this)) {
            LabPackageConfirmOrderActivity.launchCart(this, pincode);
        } else {
            Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Finishes this screen after starting the list, so Back from the list does not return here.
     */
    private void openMultiplePackages() {
        Intent intent = new Intent(this, LabsMultiplePackagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    /**
     * Both pincode and city must be saved to skip location lookup. A saved pincode without a city
     * still goes to resolvePincode, which under the location revamp experiment validates that
     * saved pincode anyway.
     */
    private void loadSavedPincode() {
        pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
        city = SharedPrefApp.getDefaultString("pref_home_page_city", "");

        // Pincode in sharePreferences present so no need to get again
        if (!TextUtils.isEmpty(pincode) && !TextUtils.isEmpty(city)) {
            validatePincode(pincode);
        } else {
            resolvePincode();
        }
    }

    /**
     * Health packages (type 2) send nothing. Other types post a booking text into the
     * book-lab-test consultation and, for cash on delivery, also open that chat. Any exception,
     * for example from a null holder item or detail, is caught and only printed.
     */
    private void sendBookingMessage(boolean cashOnDelivery) {

        try {
            if (LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 2)
                return;

            Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();

            String message;
            if (cashOnDelivery) {
                message = "I have booked appointment for " + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle() + ". I will pay by Cash on Delivery.";
            } else {
                message = "I have booked appointment for " + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle() + ". I have already paid online.";
            }

            MessageController.getInstance().sendSimpleTextMessage(message, consultation, false, LOG_TAG);

            if (cashOnDelivery) {
                ConsultationController.getInstance().openChatForTopicFromActivity(this, consultation.getTopic());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a JSON object with text_1 and text_2 from remote config; an empty value keeps the
     * layout's current text. A missing key or invalid JSON throws JSONException, and both labels
     * fall back to string resources. For example, valid text_1 with no text_2 key sets text_1 and
     * then overwrites both labels in the catch.
     */
    private void setCallSupportText() {

        try {

            String textSettings = ApplicationValues.remoteConfig.getString("LABS_CALL_SUPPORT_BUTTON_TEXT");

            JSONObject jObject = new JSONObject(textSettings);

            if (!TextUtils.isEmpty(jObject.getString("text_1")))
                binding.textNeedHelp.setText(jObject.getString("text_1"));

            if (!TextUtils.isEmpty(jObject.getString("text_2")))
                binding.textContactUs.setText(jObject.getString("text_2"));


        } catch (JSONException e) {
            e.printStackTrace();
            Lg.d(e);
            binding.textNeedHelp.setText(getString(R.string.need_help));
            binding.textContactUs.setText(getString(R.string.labs_contact_us));
        }
    }


    /**
     * Requires packageModel and its detail to be non-null. It runs from init with the holder item,
     * or from packageListener once per fetched child. Each section is shown or hidden from the
     * detail's fields. The containers are cleared before rows are added, so repeated calls do not
     * duplicate rows.
     */
    private void bindPackageDetails() {


        // Reviews embedded in the package take priority. Only when there are none does the screen
        // fall back to the shared language-specific Firebase node.
        if (packageModel.getDetail().getPackageReviews() != null && packageModel.getDetail().getPackageReviews().size() > 0) {
            showTestimonials(packageModel.getDetail().getPackageReviews());
        } else {
            // bindPackageDetails can run more than once, so the previous listener is detached
            // first. Otherwise several listeners would stay attached and each would repopulate the
            // list.
            if (reviewsReference != null && reviewsListener != null) {
                reviewsReference.removeEventListener(reviewsListener);
            }
            reviewsReference = FireBaseHelpers.getReference(getTestimonialsPath());
            // A value listener fires on every change of the node until it is removed here or in
            // onDestroy. An empty node hides the whole testimonials block.
            reviewsListener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {

                    Toast.makeText(LabsHealthPackageDetailActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<Review> reviews = new ArrayList<>();

                    for (DataSnapshot itemSnapshot : dataSnapshot.getChildren()) {
                        reviews.add(itemSnapshot.getValue(Review.class));
                    }

                    if (reviews.size() > 0) {
                        showTestimonials(reviews);
                    } else {
                        binding.layoutTestimonials.setVisibility(View.GONE);
                    }

                }
            };
            reviewsReference.addValueEventListener(reviewsListener);

        }

        // The new description is hidden for type 2 packages and when descNew is null or empty.
        if (packageModel.getPackageType() == 2 || packageModel.getDetail().getDescNew() == null || packageModel.getDetail().getDescNew().length() < 1) {
            binding.textDescNew.setVisibility(View.GONE);
        }

        if (packageModel.getPackageType() == 2) {
            //very special case, hide few labs UI elements
            binding.layoutLabInfo.setVisibility(View.GONE);
            binding.labSteps.container.setVisibility(View.GONE);
            binding.dividerLabSteps.setVisibility(View.GONE);

        }


        TextView textView;
        textView = binding.textStrikePrice;
        // OR-ing the flag keeps the view's existing paint flags and adds strikethrough.
        if (textView != null) {

            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        textView = binding.textStrikePriceBottom;
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // When the section is enabled, free text replaces the step list if it has any characters.
        // For example, a non-empty howWillItWorkText shows textHowItWorks and hides
        // layoutHowItWorksSteps.
        if (packageModel.getDetail().isShowHowWillItWork()) {
            binding.layoutHowItWorks.setVisibility(View.VISIBLE);
            binding.dividerHowItWorks.setVisibility(View.VISIBLE);

            if (packageModel.getDetail().getHowWillItWorkText() != null && packageModel.getDetail().getHowWillItWorkText().length() > 0) {

                binding.layoutHowItWorksSteps.setVisibility(View.GONE);

                binding.textHowItWorks.setVisibility(View.VISIBLE);

            } else {
                binding.layoutHowItWorksSteps.setVisibility(View.VISIBLE);

                binding.textHowItWorks.setVisibility(View.GONE);
            }
        } else {

            binding.layoutHowItWorks.setVisibility(View.GONE);
            binding.dividerHowItWorks.setVisibility(View.GONE);
        }


        if (packageModel.getDetail().getWhatWillIget() != null && packageModel.getDetail().getWhatWillIget().size() > 0) {
            binding.layoutWhatWillIGet.setVisibility(View.VISIBLE);
            binding.dividerWhatWillIGet.setVisibility(View.VISIBLE);

            // Cleared before adding, so a rebind does not append a second copy. Only the item at
            // index 0 starts expanded.
            binding.containerWhatWillIGet.removeAllViews();

            int index = 0;
            for (CollapsibleItemModel itemModel : packageModel.getDetail().getWhatWillIget()) {
                CollapsibleListItemView collapsibleListItemView = new CollapsibleListItemView(getApplicationContext());
                collapsibleListItemView.setItemModel(itemModel);

                if (index == 0) {
                    collapsibleListItemView.expand();
                }

                binding.containerWhatWillIGet.addView(collapsibleListItemView);
                index++;
            }

        } else {
            binding.layoutWhatWillIGet.setVisibility(View.GONE);
            binding.dividerWhatWillIGet.setVisibility(View.GONE);
        }

        // Hidden when the usage count text is null or empty. Otherwise it keeps the text bound
        // through the layout's package model.
        if (packageModel.getDetail().getNoOfUsages() == null || packageModel.getDetail().getNoOfUsages().length() < 1) {
            binding.textNoOfUsages.setVisibility(View.GONE);

        }

        if (packageModel.getDetail().getHowWillItHelp() != null && packageModel.getDetail().getHowWillItHelp().size() > 0) {
            binding.layoutHowItHelps.setVisibility(View.VISIBLE);
            binding.containerHowItHelps.setVisibility(View.VISIBLE);
            binding.dividerHowItHelps.setVisibility(View.VISIBLE);

            int counterForHelp = 0;
            String leftTitle = "";
            String leftImageUrl = "";
            String rightTitle = "";
            String rightImageUrl = "";

            binding.containerHowItHelps.removeAllViews();
            // Items are laid out in pairs: the first of a pair is kept, the second builds the row
            for (HowItHelps helps : packageModel.getDetail().getHowWillItHelp()) {
                // counterForHelp is 1 for the first item of a pair and 2 for the second, then
                // resets to 0. With five items, items 1 and 2 build the first row and items 3 and
                // 4 the second; item 5 is only stored, so an odd last item produces no row.
                counterForHelp++;
                if (counterForHelp == 1) {
                    try {
                        leftTitle = "";
                        leftImageUrl = "";
                        leftTitle = helps.getHelp();
                        leftImageUrl = helps.getImgUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                        counterForHelp--;
                    }
                } else if (counterForHelp == 2) {
                    try {
                        rightTitle = helps.getHelp();
                        rightImageUrl = helps.getImgUrl();

                        LayoutItemHealthHowItHelpBinding healthItemView = DataBindingUtil.inflate(LayoutInflater.from(ApplicationValues.appContext), R.layout.layout_item_health_how_it_help, null, false);
                        // The layout's title and subtitle bindings carry the left and right help
                        // texts respectively.
                        healthItemView.setTitle(leftTitle);
                        healthItemView.setSubtitle(rightTitle);

                        if (leftImageUrl != null && leftImageUrl.length() > 0) {
                            ImageHelpers.loadImage(this, leftImageUrl, healthItemView.imageLeft);
                        }
                        if (rightImageUrl != null && rightImageUrl.length() > 0) {
                            ImageHelpers.loadImage(this, rightImageUrl, healthItemView.imageRight);
                        }

                        binding.containerHowItHelps.addView(healthItemView.getRoot());

                        counterForHelp = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        counterForHelp--;
                    }
                }
            }
        } else {
            binding.layoutHowItHelps.setVisibility(View.GONE);
            binding.containerHowItHelps.setVisibility(View.GONE);
            binding.dividerHowItHelps.setVisibility(View.GONE);
        }

        // When the list adapter left a drawable in its static field, Picasso uses it as a
        // placeholder while the banner loads. Otherwise ImageHelpers loads the banner. A null or
        // empty banner URL loads nothing in either case.
        if (LabsHealthPackagesAdapterNew.lastImageDrawable != null) {
            if (packageModel.getBannerImageUrl() != null && packageModel.getBannerImageUrl().length() > 0) {
                Picasso.get()
                        .load(packageModel.getBannerImageUrl())
                        .placeholder(LabsHealthPackagesAdapterNew.lastImageDrawable)
                        .into(binding.imageBanner);
            }
        } else {
            if (packageModel.getBannerImageUrl() != null && packageModel.getBannerImageUrl().length() > 0) {
                ImageHelpers.loadImage(getApplicationContext(), packageModel.getBannerImageUrl(), binding.imageBanner);
            }

        }


        if (packageModel.getDetail().isShowWhyShouldIdo()) {
            loadWhyShouldIdoImages();
        } else {
            // Hide views for why should i do
            binding.layoutWhyShouldIDo.setVisibility(View.GONE);
            binding.dividerWhyShouldIDo.setVisibility(View.GONE);
        }


        if (packageModel.getDetail().isShowCTA()) {

            // Same source rule as in init, applied again because bindPackageDetails can show the
            // bar after init has hidden it.
            if (!TextUtils.isEmpty(source) && (source.equalsIgnoreCase("PricingOptions") || source.equalsIgnoreCase("GoldUpsellCard"))) {
                binding.layoutBookNow.setVisibility(View.GONE);
            } else {
                binding.layoutBookNow.setVisibility(View.VISIBLE);
            }

            if (packageModel.getPackageType() == 2) {
                binding.textBookNow.setText(getString(R.string.buy_now));

            }


            // Type 1 (labs) goes to date and time selection or, under the product market
            // experiment, into the pincode flow. Type 2 (health) builds payment data and launches
            // payment. The two type checks are separate ifs, but a model has one type, so at most
            // one branch runs. Offline taps only show a red snackbar.
            binding.buttonBookNow.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (Utilities.isNetworkConnected(LabsHealthPackageDetailActivity.this)) {
                        if (packageModel.getPackageType() == 1) {
                            EventReporterUtilities.reportEvent("labs_book_now_clicked", packageModel.getLabTitle(), "", "");
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("PatientId", ApplicationValues.currentPatient.getId());
                                map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                map.put("Version", ApplicationValues.getAppVersion());
                                map.put("OS", ApplicationValues.platform);
                                map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                                map.put("packageName", packageModel.getLabTitle());
                                EventReporterUtilities.reportTrackedEvent("Lab_packages_store_button", map);
                            } catch (Exception ex) {
                                Lg.d(ex);
                            }

                            if (!GlobalExperimentController.isProductMarketExperimentEnabled()) {
                                LabPackageSelectDateTimeActivity.launch(LabsHealthPackageDetailActivity.this, false);
                            } else {

                                // With the location-based store, a saved pincode that is already
                                // serviceable opens the cart at once. Otherwise awaitingBooking is
                                // set, so a later successful validation opens the cart. Without
                                // that experiment, resolvePincode runs with awaitingBooking unset,
                                // and validatePincode then opens the cart on success through its
                                // other branch.
                                if (GoldExperimentController.isLocationBasedStoreEnabled()) {
                                    pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");

                                    if (!TextUtils.isEmpty(pincode)) {
                                        if (serviceable) {
                                            openConfirmOrder(pincode);
                                        } else {
                                            awaitingBooking = true;
                                            resolvePincode();
                                        }
                                    } else {
                                        awaitingBooking = true;
                                        resolvePincode();
                                    }

                                } else {
                                    resolvePincode();
                                }
                            }
                        }
                        if (packageModel.getPackageType() == 2) {
                            try {
                                EventReporterUtilities.reportEvent("packages_book_now_clicked", packageModel.getLabTitle(), "", "");

                                // For example, a title of Full Body gives the order id
                                // healthPackage_Full Body.
                                String orderId = "healthPackage_" + packageModel.getDetail().getTitle();

                                // The lab price fills the original, net, discounted and total
                                // amounts, with zero cashback and discount. Double.valueOf throws
                                // NumberFormatException on a non-numeric price, which the catch
                                // below prints, and then no payment screen opens.
                                PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder()
                                        .setOriginalAmount(packageModel.getLabPrice())
                                        .setAmount(Double.valueOf(packageModel.getLabPrice()))
                                        .setNetPaidAmount(packageModel.getLabPrice())
                                        .setDiscountedAmount(packageModel.getLabPrice())
                                        .setCashbackAmount("0")
                                        .setDiscountPercent("0")
                                        .setWalletAmount("")
                                        .setConsultId("0")
                                        .setContentId("0")
                                        .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                                        .setPackageId(String.valueOf(packageModel.getId()))
                                        .setPackageName(String.valueOf(packageModel.getTopic()))
                                        .setpackageDesc(String.valueOf(packageModel.getLabDesc()));
                                if (packageModel.getPackageType() == 1) {
                                    paymentDataBuilder.setPackageType("labs");
                                } else {
                                    paymentDataBuilder.setPackageType("health");
                                }
                                paymentDataBuilder.build(LOG_TAG + " 512");
                                PaymentActivityUtil.launchPayment(LabsHealthPackageDetailActivity.this, "", "Pay Now",
                                        orderId, "0", LOG_TAG, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(binding.getRoot(), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                        View view = snackbar.getView();
                        view.setBackgroundColor(getResources().getColor(R.color.error_red));
                        snackbar.show();
                    }

                }
            });
        } else {
            binding.layoutBookNow.setVisibility(View.GONE);
        }

        try {
            // Title and type are read inside a try, so a null detail only skips the open event.
            EventReporterUtilities.reportEvent(openEventName, packageModel.getDetail().getTitle(), String.valueOf(packageModel.getPackageType()), LOG_TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both call buttons log the same event and dial the number held in remote config. Without
        // CALL_PHONE, a headless permission fragment requests it with request code 1, and
        // onPermissionResult then starts the stored callIntent.
        binding.buttonCallSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PatientId", ApplicationValues.currentPatient.getId());
                    map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    map.put("Version", ApplicationValues.getAppVersion());
                    map.put("OS", ApplicationValues.platform);
                    map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    map.put("screenName", LOG_TAG);

                    EventReporterUtilities.reportTrackedEvent("Lab_onecall", map);
                } catch (Exception ex) {
                    Lg.d(ex);
                }


                // Stored in the field rather than a local so the permission callback can reuse it.
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
                if (ContextCompat.checkSelfPermission(LabsHealthPackageDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    Fragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.CALL_PHONE)
                            .setSource(LOG_TAG)
                            .setReqCode(1)
                            .build();
                    getSupportFragmentManager().beginTransaction()
                            .add(fragment, "RequestPermissionFragment")
                            .commit();

                } else {
                    startActivity(callIntent);
                }
            }
        });

        // Same behavior as the support call button, attached to the agent call button.
        binding.buttonCallAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("PatientId", ApplicationValues.currentPatient.getId());
                    map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    map.put("Version", ApplicationValues.getAppVersion());
                    map.put("OS", ApplicationValues.platform);
                    map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    map.put("screenName", LOG_TAG);

                    EventReporterUtilities.reportTrackedEvent("Lab_onecall", map);
                } catch (Exception ex) {
                    Lg.d(ex);
                }


                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
                if (ContextCompat.checkSelfPermission(LabsHealthPackageDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    Fragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.CALL_PHONE)
                            .setSource(LOG_TAG)
                            .setReqCode(1)
                            .build();
                    getSupportFragmentManager().beginTransaction()
                            .add(fragment, "RequestPermissionFragment")
                            .commit();

                } else {
                    startActivity(callIntent);
                }
            }
        });
    }

    /**
     * Replaces the container's contents on each call. The Firebase listener may call this again
     * whenever the testimonials node changes. A review without an image URL keeps the layout's
     * default avatar.
     */
    private void showTestimonials(ArrayList<Review> reviews) {
        binding.containerTestimonials.removeAllViews();
        for (Review review : reviews) {

            LayoutItemUserTestimonyBinding testimonyBinding = DataBindingUtil.inflate(LayoutInflater.from(ApplicationValues.appContext), R.layout.layout_item_user_testimony, null, false);

            testimonyBinding.setReview(review);
            if (review.getImageUrl() != null && review.getImageUrl().length() > 0) {
                ImageHelpers.loadImage(this, review.getImageUrl(), testimonyBinding.avatarImage);
            }

            binding.containerTestimonials.addView(testimonyBinding.getRoot());
        }
    }

    /**
     * A full-height sheet that cannot be cancelled by touch or back. The user must either update
     * the pincode, which opens the entry dialog, or cancel. Cancel goes through onBackPressed, so
     * it reports the back event and creates the exit lead.
     */
    private void showNonServiceableDialog() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);



        dialog.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry dialog is shown first and this sheet is dismissed afterwards.
                showPincodeDialog();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        // No dialog window is shown once the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Default setup path. It clears exitOnDialogBack and hides the new-flow layout, then either
     * queries the package by slug or binds the holder item, finishing when the holder is empty.
     * checkPincodeServiceable also calls it when the pincode is not in the service list.
     */
    private void init() {
        exitOnDialogBack = false;
        binding.layoutNewFlow.setVisibility(View.GONE);

        updateGoldBanner();

        if (!TextUtils.isEmpty(source) && (source.equalsIgnoreCase("PricingOptions") || source.equalsIgnoreCase("GoldUpsellCard"))) {
            binding.layoutBookNow.setVisibility(View.GONE);
        }

        // A non-empty slug is queried in the language node, ordered by the slug child and matched
        // exactly. Every branch shares packageListener and shows the progress dialog until it
        // answers. An unknown slug type opens the home screen and finishes.
        if (!TextUtils.isEmpty(slug)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching package");
            progressDialog.setCancelable(false);
            // The deeplink branch differs only for labs, where the remote config flag can switch
            // the query to the gold node. Any exception while building the query is logged instead
            // of thrown.
            if (!fromDeeplink) {
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                DatabaseReference databaseReference = firebaseDatabase.getReference();

                if (slugType.equalsIgnoreCase("health")) {
                    Query healthRef = databaseReference.child("health_packages")
                            .child((LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en"))
                            .orderByChild("slug").equalTo(slug);

                    healthRef.addListenerForSingleValueEvent(packageListener);
                    progressDialog.show();
                } else if (slugType.equalsIgnoreCase("labs")) {
                    String path = "preventive_lab_packages";

                    Query labsRef = databaseReference.child(path)
                            .child((LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en"))
                            .orderByChild("slug").equalTo(slug);

                    labsRef.addListenerForSingleValueEvent(packageListener);
                    progressDialog.show();
                } else {
                    Toast.makeText(this, "Package not found", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, HomeScreenNewActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                try {


                    FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                    DatabaseReference databaseReference = firebaseDatabase.getReference();

                    if (slugType.equalsIgnoreCase("health")) {
                        Query healthRef = databaseReference.child("health_packages")
                                .child((LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en"))
                                .orderByChild("slug").equalTo(slug);

                        healthRef.addListenerForSingleValueEvent(packageListener);
                        progressDialog.show();
                    } else if (slugType.equalsIgnoreCase("labs")) {
                        String path = "preventive_lab_packages/";

                        if (ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81")) {
                            path = "gold/preventive_lab_packages/";
                        }

                        Query labsRef = databaseReference.child(path)
                                .child((LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en"))
                                .orderByChild("slug").equalTo(slug);

                        labsRef.addListenerForSingleValueEvent(packageListener);
                        progressDialog.show();
                    } else {
                        Toast.makeText(this, "Package not found", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, HomeScreenNewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }
            }
        } else {



            // Without a slug the screen depends entirely on the shared holder. An empty holder
            // finishes the activity immediately.
            if (LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                packageModel = LabsHealthPackageDataHolder.getInstance().getItem();

                binding.setPackageModel(packageModel);

                bindPackageDetails();
            } else {
                finish();
            }
        }

        setCallSupportText();

        // Re-read from preferences so the screen-open event carries the current saved pincode,
        // possibly an empty string.
        pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PatientId", ApplicationValues.currentPatient.getId());
            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            map.put("Version", ApplicationValues.getAppVersion());
            map.put("OS", ApplicationValues.platform);
            map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            map.put("pincode", pincode);

            EventReporterUtilities.reportTrackedEvent("Lab_package_detail_old_screen", map);

        } catch (Exception ex) {

            Lg.d(ex);
        }
    }

    /**
     * Validates a pincode with the server and continues the booking flow. Integer.parseInt throws
     * before any request for an empty or non-numeric string, and it drops leading zeros, so 012345
     * is sent as 12345. A loading dialog stays up until a response branch hides it. Without
     * network only a snackbar appears.
     */
    private void validatePincode(final String pincode) {
        if (Utilities.isNetworkConnected(this)) {

            pincodeRequestInFlight = true;

            final CustomProgressDialog loadingDialog = new CustomProgressDialog(this);
            loadingDialog.setMessage("Loading");
            if (!isFinishing())
                loadingDialog.show();

            APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), LOG_TAG, new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {


                // A network or server error is treated like a non-serviceable pincode and shows
                // that dialog.
                @Override
                public void onError3(RetrofitException error) {

                    pincodeRequestInFlight = false;
                    loadingDialog.hide();
                    showNonServiceableDialog();
                }

                @Override
                public void onSubscribe(DisposableObserver d) {
                }

                @Override
                public void onNext(PincodeResultModel result) {

                    pincodeRequestInFlight = false;

                    // A success code of 1 saves the pincode and marks the screen serviceable. A
                    // code of 0 with the error nonServicable shows the non-serviceable dialog. Any
                    // other outcome shows a retry toast.
                    if (result != null) {
                        if (result.getSuccess() == 1) {
                            LabsHealthPackageDetailActivity.this.pincode = pincode;
                            Utilities.savePincode(pincode);

                            // Saved only as true here. A location-detected pincode writes false
                            // through startLocationHelper.
                            if (manualPincodeUpdate)
                                SharedPrefApp.saveDefaultBoolean("manual_pincode_update", Boolean.TRUE);
                            serviceable = true;

                            // With the location-based store, a pending Book Now opens the cart
                            // directly. Otherwise the service list decides between the
                            // multiple-packages screen and init.
                            if (GoldExperimentController.isLocationBasedStoreEnabled()) {
                                if (awaitingBooking) {
                                    awaitingBooking = false;
                                    loadingDialog.hide();
                                    openConfirmOrder(pincode);
                                } else {
                                    checkPincodeServiceable(loadingDialog);
                                }
                            } else {
                                loadingDialog.hide();
                                openConfirmOrder(pincode);
                            }
                        } else if (result.getSuccess() == 0) {
                            if (result.getError() != null && result.getError().equalsIgnoreCase("nonServicable")) {
                                if (loadingDialog != null && !isFinishing())
                                    loadingDialog.dismiss();

                                showNonServiceableDialog();
                            } else {
                                loadingDialog.hide();
                                Toast.makeText(LabsHealthPackageDetailActivity.this, "Could not check this pincode, please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loadingDialog.hide();
                            Toast.makeText(LabsHealthPackageDetailActivity.this, "Could not check this pincode, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onComplete() {

                    pincodeRequestInFlight = false;
                }
            });


        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.parent_layout), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            view.setBackgroundColor(getResources().getColor(R.color.error_red));
            snackbar.show();
        }
    }

    /**
     * Dismisses the given dialog, then acts only when the service list has entries. A listed
     * pincode replaces this screen with the multiple-packages list, and any other value runs init.
     * It reads the pincode field as it stands; from onCreate that field is still null, so contains
     * fails and init runs.
     */
    private void checkPincodeServiceable(CustomProgressDialog loadingDialog) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        if (servicePincodes != null && servicePincodes.size() > 0) {
            if (servicePincodes.contains(pincode)) {
                openMultiplePackages();
            } else {
                init();
            }
        }
    }

    /**
     * Expects googleApiClient to be connected; it is reached from onConnected or when
     * resolvePincode finds the client already connected. If neither location permission is held,
     * the rationale dialog is shown but execution continues. A last known location is
     * reverse-geocoded into a pincode; with none, a toast says the location was not detected.
     */
    public void fetchLocationPincode() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)) {
            // Neither location permission is granted, so show the rationale
            DialogFragment fragment = RationaleDialogFragment.newInstance(3);
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());

        }

        requestLocationUpdates();

        // getLastLocation can return null when the device has no recent fix, which is why updates
        // are requested again before checking.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            requestLocationUpdates();
        }

        if (lastLocation != null) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();

            try {
                reverseGeocodePincode(this, latitude, longitude);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(LabsHealthPackageDetailActivity.this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The location revamp experiment selects between two paths. With it, a saved pincode is
     * validated at once, and otherwise LocationHelper runs after permissions. Without it, the
     * Google API client is used, connecting first if needed so onConnected continues with
     * fetchLocationPincode. Missing permissions add a headless request fragment, whose callbacks
     * carry the flow on: granted continues the lookup, denied opens manual entry.
     */
    public void resolvePincode() {

        if (GlobalExperimentController.isLocationRevampEnabled()) {
            String savedPincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");

            if (!TextUtils.isEmpty(savedPincode)) {
                validatePincode(savedPincode);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Both permissions must already be held; if either is missing, both are
                    // requested together. Below Android M no runtime request is needed and the
                    // lookup starts directly.
                    if (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Fragment fragment = RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .setSource(LOG_TAG)
                                .build();
                        getSupportFragmentManager().beginTransaction()
                                .add(fragment, "RequestPermissionFragment")
                                .commit();
                    } else {
                        startLocationHelper();
                    }
                } else {
                    startLocationHelper();
                }
            }
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Fragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setSource(LOG_TAG)
                            .build();
                    getSupportFragmentManager().beginTransaction()
                            .add(fragment, "RequestPermissionFragment")
                            .commit();
                } else {
                    if (googleApiClient.isConnected()) {
                        fetchLocationPincode();
                    } else {
                        googleApiClient.connect();
                    }
                }
            } else {
                if (googleApiClient.isConnected()) {
                    fetchLocationPincode();
                } else {
                    googleApiClient.connect();
                }
            }
        }
    }

    /**
     * Asks the platform Geocoder for up to five addresses and validates the first one that has a
     * postal code. For example, if the first lacks one and the second has it, only the second's
     * code is used. getFromLocation blocks the calling thread, and its IOException propagates to
     * the caller.
     */
    public void reverseGeocodePincode(Context ctx, double latitude, double longitude) throws IOException {
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
        if (addresses != null && addresses.size() > 0) {
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                if (address.getPostalCode() != null) {
                    String postalCode = addresses.get(i).getPostalCode();
                    validatePincode(postalCode);
                    try {
                        Toast.makeText(this, getString(R.string.auto_pincode_captured_msg, postalCode), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Lg.d(e);
                    }
                    // Stops after the first postal code, so at most one validation request starts
                    // per call.
                    break;
                }
            }
        }
    }

    /**
     * Does nothing while a pincode dialog is already showing. Triggers such as a denied
     * permission, a failed connection or a cancelled settings prompt therefore do not stack
     * dialogs. Each call that passes the check reports the Pincode_popup event.
     */
    public void showPincodeDialog() {
        if (pincodeDialog == null || !pincodeDialog.isShowing()) {

            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("PatientId", ApplicationValues.currentPatient.getId());
                map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                map.put("Version", ApplicationValues.getAppVersion());
                map.put("OS", ApplicationValues.platform);
                map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                map.put("screenName", LOG_TAG);
                EventReporterUtilities.reportTrackedEvent("Pincode_popup", map);

            } catch (Exception ex) {
                Lg.d(ex);
            }


            pincodeDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
            pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pincodeDialog.setContentView(R.layout.dialog_enter_pincode_layout);


            // Touches outside the sheet do not close it; only the back key or the save button
            // dismiss it.
            pincodeDialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            if (pincodeDialog.getWindow() != null) {
                lp.copyFrom(pincodeDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.TOP;
                pincodeDialog.getWindow().setAttributes(lp);
                pincodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            CustomSexyEditText pincodeField = (CustomSexyEditText) pincodeDialog.findViewById(R.id.edit_pincode);
            pincodeField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Exactly six characters enable save. For example, five or seven characters
                    // disable it.
                    if (pincodeField.getText().toString().length() == 6) {
                        pincodeDialog.findViewById(R.id.save).setEnabled(true);
                    } else {
                        pincodeDialog.findViewById(R.id.save).setEnabled(false);
                    }
                }
            });
            // The flag is set before validation so that a successful check records the pincode as
            // manually entered. The dialog closes right away; the result is shown by
            // validatePincode's own dialogs.
            pincodeDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String updatePincode = pincodeField.getText().toString();

                    manualPincodeUpdate = true;
                    validatePincode(updatePincode);

                    pincodeDialog.dismiss();


                }
            });



            // Back dismisses the sheet and, when exitOnDialogBack is set, also finishes the
            // activity. Returning false leaves the key event to the dialog's normal handling.
            pincodeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (exitOnDialogBack) {
                                pincodeDialog.dismiss();
                                finish();
                            } else {
                                pincodeDialog.dismiss();
                            }

                        } catch (Exception e) {
                            Lg.d(e);
                        }
                    }
                    return false;
                }
            });


            if (!isFinishing())
                pincodeDialog.show();
        }


    }

    /**
     * The gold layout is visible only when goldPriceShown is true, and the get-gold button is
     * hidden for gold users. Called from init, packageListener and onResume; each call sets the
     * click listener again, replacing the previous one.
     */
    void updateGoldBanner() {
        if (goldPriceShown) {

            binding.layoutGoldPrice.setVisibility(View.VISIBLE);
            binding.buttonGetGold.setVisibility(!GoldUserTypeController.isGold() ? View.VISIBLE : View.GONE);

            binding.buttonGetGold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Each store page type opens its own screen. The default case opens
                        // nothing, but the tooltip click event is still reported. Any exception in
                        // the routing is silently dropped.
                        switch (StorePageLinkController.resolveStorePageType()) {
                            case MEMBERSHIP_PAGE:
                                GoldMembershipActivity.start(LabsHealthPackageDetailActivity.this, false);
                                break;
                            case GOLD_STORE:
                                GoldStoreActivity.startGoldStore(LabsHealthPackageDetailActivity.this,
                                        "quatevio-gold", "", "PackageDetail");
                                break;
                            case STORE_LISTING:
                                startActivity(StoreActivity.getStoreIntent(LabsHealthPackageDetailActivity.this, LOG_TAG, StoreActivity.Tabs.HEALTH.toString()));
                                break;
                            case GOLD_STORE_RENEW:
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold",
                                        "HomeScreenActivity",
                                        "patientId:" + ApplicationValues.currentPatient.getPatId(), LOG_TAG);
                                GoldStoreActivity.startGoldStore(LabsHealthPackageDetailActivity.this,
                                        "quatevio-gold", "renew", "bottomBar");
                                break;
                            case GOLD_ONE_MONTH_99:
                                EventReporterUtilities.reportEvent("tabOpenStore_Gold",
                                        "HomeScreenActivity",
                                        "patientId:" + ApplicationValues.currentPatient.getPatId(), LOG_TAG);
                                GoldStoreActivity.startGoldStore(LabsHealthPackageDetailActivity.this,
                                        "quatevio-gold", "new_user", "bottomBar");
                                break;
                            default:
                                break;
                        }


                        EventReporterUtilities.reportEvent("click_gold_tooltip_labs", "", "", LOG_TAG);
                    } catch (Exception e) {

                    }
                }
            });
        } else
            binding.layoutGoldPrice.setVisibility(View.GONE);
    }

    /**
     * Requests a single update (setNumUpdates(1)) that expires after 10 seconds. A settings check
     * with alwaysShow runs alongside the request. When the settings need a change, the system
     * resolution dialog starts with request code 1000, and onActivityResult handles the answer:
     * cancel opens manual entry, OK retries resolvePincode.
     */
    protected void requestLocationUpdates() {
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(updateIntervalMs)
                .setFastestInterval(fastestIntervalMs)
                .setNumUpdates(1)
                .setExpirationDuration(TimeUnit.SECONDS.toMillis(10L));

        // As in fetchLocationPincode, the rationale is only displayed; the settings check and the
        // update request still go ahead.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)) {
            DialogFragment fragment = RationaleDialogFragment.newInstance(3);
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        Status status = result.getStatus();
                        // Ask the user to turn on location settings
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                status.startResolutionForResult(LabsHealthPackageDetailActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                Lg.d(e);
                            }
                        }
                    }
                });

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    /**
     * Single-value listener shared by every slug query. The query matches one slug, but each child
     * found is bound in turn, so with several matches the last one becomes packageModel and the
     * holder item. Exceptions inside are logged, and the screen then stays as it was.
     */
    ValueEventListener packageListener = new ValueEventListener() {
        @Override
        public void onCancelled(DatabaseError databaseError) {
            try {
                progressDialog.dismiss();
                Toast.makeText(LabsHealthPackageDetailActivity.this, "Error fetching details", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LabsHealthPackageDetailActivity.this, HomeScreenNewActivity.class);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                Lg.d(e);
            }
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                progressDialog.dismiss();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot item : dataSnapshot.getChildren()) {
                        LabsPackageItem packageItem = item.getValue(LabsPackageItem.class);

                        packageItem.setTypeVal(LabsPackageItem.LabsPackageItemType.PACKAGE);
                        // packageType is read straight from the raw child and set explicitly,
                        // overriding any value that deserialization produced.
                        packageItem.setPackageType(item.child("packageType").getValue(Integer.class));

                        packageModel = packageItem;
                        LabsHealthPackageDataHolder.getInstance().setItem(packageItem);

                        try {
                            // A package flagged to show the gold price turns on the gold banner
                            // even when the launch intent did not request it.
                            if (packageModel.isShowGoldPrice()) {
                                goldPriceShown = true;
                                updateGoldBanner();
                            }
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                        binding.setPackageModel(packageModel);

                        bindPackageDetails();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(LabsHealthPackageDetailActivity.this, "Package doesn't exist", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(LabsHealthPackageDetailActivity.this, HomeScreenNewActivity.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    };

    /**
     * Codes 1000 and 1110 are treated alike: a cancel opens manual pincode entry and OK tries
     * resolving again. Any other result code, and any other request code, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 || requestCode == 1110) {
            if (resultCode == Activity.RESULT_CANCELED) {
                showPincodeDialog();
            } else if (resultCode == Activity.RESULT_OK) {
                resolvePincode();
            }
        }
    }

    /**
     * super runs first, so the activity is already finishing when the back event and the exit lead
     * are recorded. A null packageModel gives an empty package label.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            String patientId = ApplicationValues.currentPatient.getId();
            String phoneNumber = ApplicationValues.currentPatient.getPhonenumber();
            String appVersion = ApplicationValues.getAppVersion();
            String platform = ApplicationValues.platform;
            String userType = GoldUserTypeController.isGold() ? "Gold" : "Non Gold";
            LabsHealthPackageModel model = packageModel;
            EventReporterUtilities.reportBookingEvent("Lab_packages_details_back", patientId, phoneNumber, appVersion, platform, userType,
                    "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "",
                    model != null ? model.getLabTitle() : "",
                    "", "", "", "", "");
        } catch (Exception e) {
            Lg.d(e);
        }
        createExitLead("onBackPressed");
    }

    /**
     * Builds the Google API client without connecting it; resolvePincode or a permission grant
     * connects it later. It reads the launch extras and clears the LabSupportPaynow preference.
     * The old flow, or the new flow without the location-based store, goes to init. With that
     * store, a serviceable launch checks the service list and any other launch goes through the
     * saved pincode with exitOnDialogBack set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, layoutResId);

        googleApiClient = new GoogleApiClient.Builder(LabsHealthPackageDetailActivity.this)
                .addConnectionCallbacks(LabsHealthPackageDetailActivity.this)
                .addOnConnectionFailedListener((LabsHealthPackageDetailActivity.this))
                .addApi(LocationServices.API)
                .build();

        setBackClickListener();
        try {
            Bundle bunlde = getIntent().getExtras();
            if (bunlde != null) {
                if (bunlde.containsKey("extra_slug")) {
                    slug = bunlde.getString("extra_slug");
                }
                if (bunlde.containsKey("extra_slug_type")) {
                    slugType = bunlde.getString("extra_slug_type");
                }
                if (bunlde.containsKey(IntentConstants.SOURCE)) {
                    source = bunlde.getString(IntentConstants.SOURCE);
                }
                if (bunlde.containsKey("extra_gold")) {
                    goldPriceShown = bunlde.getBoolean("extra_gold");
                }
                if (bunlde.containsKey("isFromDeeplink")) {
                    fromDeeplink = bunlde.getBoolean("isFromDeeplink");
                }

                if (bunlde.containsKey("extra_show_new_flow")) {
                    showNewFlow = bunlde.getBoolean("extra_show_new_flow");
                }
                if (bunlde.containsKey("extra_is_servicable")) {
                    serviceable = bunlde.getBoolean("extra_is_servicable");
                }
            }
            SharedPrefApp.saveDefaultString("LabSupportPaynow", "");
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }

        if (showNewFlow) {

            binding.layoutNewFlow.setVisibility(View.VISIBLE);

            if (GoldExperimentController.isLocationBasedStoreEnabled()) {
                // The callback may run before or after the check below; awaitingPincodeList covers
                // the after case. A null list leaves servicePincodes unchanged.
                LabStoreRepository.getInstance().fetchPincodeList(new LabStoreRepository.PincodeListCallBack() {
                    @Override
                    public void onPincodeListFetched(List<String> pincodeList) {
                        if (pincodeList != null) {
                            servicePincodes = new ArrayList<>();
                            servicePincodes.addAll(pincodeList);
                        }
                        if (awaitingPincodeList) {
                            awaitingPincodeList = false;
                            checkPincodeServiceable(null);
                        }
                    }
                });

                if (serviceable) {
                    // If the list is still missing, the flag makes the callback repeat the check
                    // when the list arrives. The immediate call then does nothing, because
                    // checkPincodeServiceable ignores a null list.
                    awaitingPincodeList = servicePincodes == null;
                    checkPincodeServiceable(null);
                } else {
                    exitOnDialogBack = true;
                    loadSavedPincode();
                }
            } else {
                init();
            }
        } else {

            init();
        }

    }

    @Override
    protected void onPause() {
        // The item is cached here so onResume can put it back into the singleton.
        super.onPause();if (LabsHealthPackageDataHolder.getInstance() != null)
            cachedItem = LabsHealthPackageDataHolder.getInstance().getItem();
    }

    /**
     * Sticky delivery on the main thread means a payment event posted while this screen was
     * stopped is delivered at the next register in onStart. Success sends the paid-online booking
     * message; anything else shows the failure sheet. Removing the sticky event afterwards stops
     * it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        try {
            if (paymentEvent != null && paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                sendBookingMessage(false);
            } else {
                TransactionFailureBottomSheetDialog
                        .newInstance(null,
                                PaymentDataHolder.getInstance().getConsultId())
                        .show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());

            }
            App.getEventBus().removeStickyEvent(paymentEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {


        super.onResume();
        Lg.d(LOG_TAG, "onResume() called " + ApplicationValues.onboardingEnabled + " " +ApplicationValues.walletEnabled);
        // Puts this screen's package back into the shared holder before any booking action reads
        // it.
        if(cachedItem != null) {
            LabsHealthPackageDataHolder.getInstance().setItem(cachedItem);
        }
        try {
            updateGoldBanner();
        } catch (Exception e) {
        }


    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Registration here pairs with unregistration in onStop, so payment events reach this
            // screen only while it is started.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nulling the field lets the next showPincodeDialog build a new dialog after the screen
        // returns.
        try {
            if (pincodeDialog != null) {
                pincodeDialog.dismiss();
                pincodeDialog = null;
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        super.onStop();
    }

    /**
     * Removes the permission fragment, then continues the location lookup on the path matching the
     * experiment: LocationHelper, or connecting the API client so onConnected fetches the
     * location. The user location event is logged even if the continuation throws.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            if (GlobalExperimentController.isLocationRevampEnabled()) {
                startLocationHelper();
            } else {
                googleApiClient.connect();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        EventReporterUtilities.logEvent(new Event("UserLocation", UserData.getCellAndLocationInfo(this), "", LOG_TAG));
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int status, int requestCode) {
        // Request code 1 is the call permission request
        if (requestCode == 1 && status == PackageManager.PERMISSION_GRANTED) {
            // callIntent holds whichever call button was tapped last.
            startActivity(callIntent);
        }
    }

    /**
     * Any denial, whatever the request code, falls back to manual pincode entry.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int requestCode) {

        showPincodeDialog();
    }


    @Override
    public void onConnected(Bundle bundle) {
        // The client is connected now, so the location can be read and reverse-geocoded.
        fetchLocationPincode();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without Play services location, the user enters the pincode by hand.
        showPincodeDialog();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away; the next onConnected runs another location lookup.
        googleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        // Detaches the live testimonials listener, which would otherwise keep firing after the
        // screen is gone.
        if (reviewsReference != null && reviewsListener != null) {
            reviewsReference.removeEventListener(reviewsListener);
        }
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                // Location updates are removed only on a connected client, because the call needs
                // one; disconnect runs in either case.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private void setBackClickListener() {
        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a LocationHelper with callbacks. A fetched location clears the manual flag in both
     * the preference and the field, then validates a non-empty postal code; an empty one does
     * nothing further. An error shows its message and opens manual entry.
     */
    private void startLocationHelper() {
        new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onAddressFetched(Address address) {

            }

            @Override
            public void onLocationFetched(String city, String postalCode) {
                SharedPrefApp.saveDefaultBoolean("manual_pincode_update", Boolean.FALSE);
                if (!TextUtils.isEmpty(postalCode)) {
                    // Mark pincode as system detected
                    manualPincodeUpdate = false;
                    validatePincode(postalCode);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(LabsHealthPackageDetailActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                // show pincode dialog to manually enter pincode
                showPincodeDialog();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources follow the app's chosen language.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
