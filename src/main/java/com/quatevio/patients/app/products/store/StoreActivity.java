/*
 * Runs the lab tests or health packages store screen. It picks one of two fragments from the
 * "EXTRA_TAB" extra, shows a banner carousel when an experiment allows, and offers a call-agent
 * card and a support chat entry. A PincodeNotPresent event on the event bus starts a pincode
 * lookup: a saved preference, a location helper, or the Google location APIs plus Geocoder, with a
 * manual pincode bottom sheet as the fallback. A serviceable pincode opens the lab cart; a failed
 * check shows a non-serviceable sheet. A throttled broadcast receiver keeps the unread support
 * badge current while the activity is started.
 */
package com.quatevio.patients.app.products.store;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.app.labsselfserve.models.LabTestReminderObject;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageConfirmOrderActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.health.HealthFragmentNew;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.labs.LabsFragmentNew;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;
import com.quatevio.patients.app.products.store.labs.newLabstore.NewLabsStoreActivity;
import com.quatevio.patients.app.products.store.products.models.PincodeNotPresent;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.ReminderDialog;
import com.quatevio.patients.common.customViews.labscarousal.LabCarousalDataItem;
import com.quatevio.patients.common.customViews.labscarousal.LabsCarousalAdapter;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.logging.UserData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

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

public class StoreActivity extends BaseActivity implements RequestPermissionFragment.PermissionCallBack , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Static, so it is shared by every instance and keeps its value after this activity closes;
     * onCreate overwrites it only when the launching intent carries "EXTRA_TAB".
     */
    public static Tabs currentTab = Tabs.LABS;
    private ProgressBar progressBar;

    private RelativeLayout helpContainer;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Created in onStart; the broadcast receiver uses it to schedule a deferred refresh when
     * broadcasts arrive too close together.
     */
    private MessageHandler messageHandler;
    /**
     * Time in milliseconds of the last badge refresh done by the receiver; starting at 0 means the
     * first broadcast always refreshes immediately.
     */
    private long lastReceiveTime = 0;
    final long delayMillis = 1000;

    private CustomSexyTextView titleText;
    private CustomSexyTextView unreadText;

    /**
     * Built on each call-card or call-button tap and kept so onPermissionResult can place the same
     * call once CALL_PHONE is granted under request code 101.
     */
    Intent callIntent;
    private ImageButton customerCareButton;
    /**
     * Written here and by CardAnimationListener, which reloads it and starts it on callCard after
     * each cycle.
     */
    Animation cardAnimation;
    CardView callCard;
    private RelativeLayout fabLayout;
    /**
     * Holds the raw "EXTRA_TAB" string; "LABS" and "HEALTH" select the fragment, title, analytics
     * name and support chat. It is assigned only when the extra is present.
     */
    private String tabName;
    Consultation consultation;

    private ViewPager bannerPager;
    private LinearLayout backButtonLayout;
    /**
     * Reused while showing so taps cannot stack duplicates; onStop dismisses it and sets it to
     * null so the next call builds a fresh sheet.
     */
    private BottomSheetDialog pincodeDialog;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private Location lastLocation;
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1000;
    private long UPDATE_INTERVAL = 10000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */
    public final int requestCode = 1;
    /**
     * Both start empty and are only copied into the "Pincode_popup" analytics events.
     */
    public String sourceName = "";
    public String referrer = "";
    private  ProgressBar carouselProgress;
    private  LabsCarousalAdapter bannerAdapter;
    private  LinearLayout indicatorLayout;
    private  LinearLayout bannerLayout;
    private LinearLayout pagerLayout;
    /**
     * Number of indicator dots updateBannerIndicators draws; set from the loaded banner list.
     */
    private int bannerCount = 0;
    /**
     * Counts extra location-update attempts in resolveLocationPincode, which stops retrying once
     * it reaches 3.
     */
    int locationRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
        progressBar = findViewById(R.id.progress);
        customerCareButton = findViewById(R.id.fab_customer_care);
        fabLayout = findViewById(R.id.relative_layout_fab);
        callCard = findViewById(R.id.card_call_customer);
        // Reports the tap first; an analytics failure is caught, so the call still proceeds.
        // Without CALL_PHONE, a headless permission fragment is added with request code 101, and
        // onPermissionResult later starts callIntent.
        callCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("PatientId", ApplicationValues.currentPatient.getId());
                    payload.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    payload.put("Version", ApplicationValues.getAppVersion());
                    payload.put("OS", ApplicationValues.platform);
                    payload.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    payload.put("screenName", StoreActivity.class.getSimpleName());
                    EventReporterUtilities.reportTrackedEvent("Lab_onecall", payload);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                callIntent = new Intent(Intent.ACTION_CALL);
                // The dialled number comes from remote config, so it can change without an app
                // update.
                callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
                if (ContextCompat.checkSelfPermission(StoreActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Fragment fragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.CALL_PHONE).setSource("StoreActivity").setReqCode(101).build();
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                } else {
                    startActivity(callIntent);
                }
            }
        });
        // Same flow as the call card, but here the intent and permission steps sit inside the try,
        // so an exception while building the payload skips the call entirely.
        customerCareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    HashMap<String, Object> payload = new HashMap<>();
                    payload.put("PatientId", ApplicationValues.currentPatient.getId());
                    payload.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    payload.put("Version", ApplicationValues.getAppVersion());
                    payload.put("OS", ApplicationValues.platform);
                    payload.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    payload.put("screenName", StoreActivity.class.getSimpleName());
                    EventReporterUtilities.reportTrackedEvent("Lab_onecall", payload);
                    callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));
                    if (ContextCompat.checkSelfPermission(StoreActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Fragment fragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.CALL_PHONE).setSource("StoreActivity").setReqCode(101).build();
                        getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    } else {
                        startActivity(callIntent);
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });
        // Registration lets onReminderEvent and openPincode receive bus events, including a sticky
        // reminder posted before this screen opened.
        App.getEventBus().register(this);
        // Built but not connected here; connect() is called later from the pincode flow, and
        // onConnected then resolves the location.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        updateUnreadCount();

        Bundle bundle = getIntent().getExtras();
        // Tabs.valueOf needs the extra to match a Tabs constant name exactly, for example "LABS";
        // tabName keeps the same string for the switches below.
        if (bundle != null && bundle.containsKey("EXTRA_TAB")) {
            currentTab = Tabs.valueOf(bundle.getString("EXTRA_TAB", Tabs.HEALTH.toString()));
            tabName = bundle.getString("EXTRA_TAB", Tabs.HEALTH.toString());
        }
        // initViews switches on tabName, so it must run after the extras are read.
        initViews();
        initBanners();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only "LABS" and "HEALTH" attach a fragment; any other tab name, such as "PRODUCTS",
        // leaves the container empty.
        switch (tabName) {
            case "LABS" :
                transaction.replace(R.id.fl_container, new LabsFragmentNew());
                transaction.commit();
                break;
            case "HEALTH" :
                transaction.replace(R.id.fl_container, new HealthFragmentNew());
                transaction.commit();
                break;
        }


        loadSupportTexts();
        EventReporterUtilities.reportEvent("storeScreenShown", "", "", "StoreActivity");

        //Reset the temporary lab payment status
        SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
    }

    /**
     * Maps "HEALTH" to "HealthPackages"; every other tab name, including "LABS", reports as
     * "Labs".
     */
    private String getAnalyticsScreenName() {
        switch (tabName) {
            case "HEALTH" :
                return "HealthPackages";
            default:
                return "Labs";
        }
    }

    /**
     * Callers get an intent without knowing which store screen the experiment flag selects; both
     * branches carry the same CLEAR_TOP flag and the "EXTRA_SOURCE" and "EXTRA_TAB" extras.
     */
    public static Intent getStoreIntent(Activity activity, String action, String tab) {
        Intent intent;
        if(GlobalExperimentController.isNewLabStorePageEnabled()){
            intent = new Intent(activity, NewLabsStoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_SOURCE", action);
            intent.putExtra("EXTRA_TAB", tab);
        }else {
            intent = new Intent(activity, StoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_SOURCE", action);
            intent.putExtra("EXTRA_TAB", tab);
        }
        return intent;
    }

    /**
     * Hardware back is logged, handled through onBackPressed, and consumed by returning true. Home
     * is only logged and then passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Analytics.logScreenEvent(getAnalyticsScreenName(), "HardwareBackClicked", "");
                onBackPressed();
                return true;
            case KeyEvent.KEYCODE_HOME:
                Analytics.logScreenEvent(getAnalyticsScreenName(), "HardwareHomeClicked", "");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Reporting is wrapped so a missing patient or a reporting error cannot block back
        // navigation; the long run of empty strings fills that reporter's positional parameters.
        try {
            EventReporterUtilities.reportBookingEventWithPosition("Lab_home_back", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "");
        } catch (Exception e) {
            Lg.logException(e);
        }
        super.onBackPressed();
    }

    /**
     * Paired with onStop: the receiver is registered each time the screen starts and unregistered
     * when it stops, so badge updates arrive only while visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerUpdateReceiver();
        messageHandler = new MessageHandler();
    }

    @Override
    protected void onStop() {
        // The pincode sheet is dismissed here because it holds the activity window and must not
        // outlive the stopped screen.
        try {
            Utilities.unregisterReceiverSafely(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (pincodeDialog != null) {
                pincodeDialog.dismiss();
                pincodeDialog = null;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        super.onStop();
    }

    /**
     * Removes the headless permission fragment by its tag, then resumes location lookup. With the
     * revamp flag it uses LocationHelper; otherwise connecting apiClient leads to onConnected and
     * resolveLocationPincode.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, int reqCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            if (GlobalExperimentController.isLocationRevampEnabled()) {
                requestCurrentLocation();
            } else {
                if (apiClient != null) {
                    apiClient.connect();
                }
            }

        } catch (Exception e) {
            Lg.logException(e);
        }
        // Queued after the try, so the location event is recorded even if the steps above failed.
        EventReporterUtilities.queueEvent(new Event("UserLocation", UserData.getCellAndLocationInfo(this), "", "StoreActivity" ));
    }

    /**
     * When location permission is refused, the user is sent straight to manual pincode entry.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> permissions, int reqCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            showEnterPincodeDialog();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReminderDialog.getInstance().dismissDialog();
    }

    /**
     * Sticky delivery on the main thread lets a reminder posted earlier still show; removing it
     * afterwards stops it reappearing on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReminderEvent(LabTestReminderObject labTestReminderObject) {
        if (labTestReminderObject != null) {
            ReminderDialog.getInstance().showReminder(this, labTestReminderObject);
            App.getEventBus().removeStickyEvent(labTestReminderObject);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The call-agent layout is only made visible here when the remote flag is true; this
            // method never hides it.
            if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_CALL_AGENT_BUTTON)) {
                fabLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        PaymentDataHolder.resetPaymentDataHolder(StoreActivity.class.getSimpleName());
    }

    @Override
    public void onPermissionResult(final ArrayList<String> permissions, final int result, int reqCode) {
        // Only a granted CALL_PHONE request with code 101 places the call, reusing the intent
        // built at tap time.
        if (reqCode == 101 && result == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

    /**
     * Runs only when the carousel experiment is on; otherwise the banner views keep their layout
     * state. On load the spinner gives way to the pager; on failure the whole banner section is
     * hidden.
     */
    private void initBanners() {
        bannerLayout = findViewById(R.id.llBanners);
        if(GlobalExperimentController.isLabStoreCarouselEnabled()) {
            bannerLayout.setVisibility(View.VISIBLE);
            pagerLayout = findViewById(R.id.llPager);
            indicatorLayout = findViewById(R.id.llIndicatorview);
            carouselProgress = findViewById(R.id.carousal_progress);
            bannerPager = findViewById(R.id.vpBanners);

            LabStoreRepository.getInstance().fetchCarousalData(new StoreCarousalDataCallback() {
                @Override
                public void onBannersLoaded(List<LabCarousalDataItem> banners) {
                    carouselProgress.setVisibility(View.GONE);
                    pagerLayout.setVisibility(View.VISIBLE);
                    showBanners(banners);
                }

                @Override
                public void onBannersFailed() {
                    carouselProgress.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * An empty list hides the banner section. With padding 20 and clipToPadding false,
     * neighbouring pages peek in at the edges. The first dot is marked selected before the adapter
     * is set, and each page change redraws the dots.
     */
    private void showBanners(List<LabCarousalDataItem> bannerData) {
        if (bannerData.size() > 0) {
            bannerPager.removeAllViews();
            bannerCount = bannerData.size();
            updateBannerIndicators(0);
            bannerAdapter = new LabsCarousalAdapter(this, bannerData);
            bannerPager.setClipToPadding(false);
            bannerPager.setPageMargin(20);
            bannerPager.setPadding(20, 20, 20, 20);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageSelected(int position) {
                    updateBannerIndicators(position);
                }

                public void onPageScrollStateChanged(int position) {
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every dot on each call rather than toggling one. For example, with bannerCount 3
     * and position 1, it draws unselected, selected, unselected, each 8dp square with 5px margins.
     */
    private void updateBannerIndicators(int position) {
        indicatorLayout.removeAllViews();
        int size = (int) UiUtils.dpToPx(this, 8);
        for (int i = 0; i < bannerCount; i++) {
            TextView indicatorText = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(5, 5, 5, 5);
            indicatorText.setLayoutParams(params);
            if (position == i) {
                indicatorText.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_carousal_indiactor_selected));
            } else {
                indicatorText.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_carousal_indiactor_not_selected));
            }
            indicatorLayout.addView(indicatorText);
        }
    }

    /**
     * Lets LabStoreRepository report the carousel outcome back to initBanners; exactly one of
     * these two is expected per fetch.
     */
    public interface StoreCarousalDataCallback {
        void onBannersLoaded(final List<LabCarousalDataItem> model);
        void onBannersFailed();
    }

    private void initViews() {
        backButtonLayout = findViewById(R.id.layout_back);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText = findViewById(R.id.txt_title);

        // Only the two known tab names set a title; other values keep the layout's default text.
        switch (tabName) {
            case "LABS" :
                titleText.setText(getString(R.string.lab_tests));
                break;
            case "HEALTH" :
                titleText.setText(R.string.health_packages);
                break;
        }
        helpContainer = findViewById(R.id.helpLayout);
        helpContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tab name other than "HEALTH" opens the lab support chat.
                if (tabName.equals("HEALTH")) {
                    startHealthSupportChat();
                } else {
                    startLabSupportChat();
                }
            }
        });
    }

    /**
     * Reads a JSON object from remote config with keys "text_1" and "text_2". A non-empty value
     * replaces its label. If parsing fails or a key is missing, both labels reset to the built-in
     * strings. For example, JSON with only "text_1" sets that label, then the missing "text_2"
     * throws and the catch overwrites both with defaults.
     */
    private void loadSupportTexts() {
        TextView tvNeedHelp = findViewById(R.id.tv_need_help);
        TextView tvContactUs = findViewById(R.id.tv_contact_us);

        try {
            JSONObject labsSupportTextJson = new JSONObject(ApplicationValues.remoteConfig.getString("LABS_CALL_SUPPORT_BUTTON_TEXT"));
            if (!TextUtils.isEmpty(labsSupportTextJson.getString("text_1"))) {
                tvNeedHelp.setText(labsSupportTextJson.getString("text_1"));
            }
            if (!TextUtils.isEmpty(labsSupportTextJson.getString("text_2"))) {
                tvContactUs.setText(labsSupportTextJson.getString("text_2"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Lg.logException(e);
            tvNeedHelp.setText(getString(R.string.need_help));
            tvContactUs.setText(getString(R.string.labs_contact_us));
        }
    }

    /**
     * Opens the help consultation chat. The package lead is created outside the try, so it is sent
     * even if opening the chat fails.
     */
    private void startHealthSupportChat() {
        try {
            Consultation helpConsultation = ConsultationController.getInstance().getHelpConsultation();
            ConsultationController.getInstance().openChatForTopicFromActivity(StoreActivity.this, helpConsultation.getTopic());
            EventReporterUtilities.reportEvent("event_store_health_support_clicked", "", "", "StoreActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAPIUtilsV2.createPackageLead2("", -1, "talkButton", "StoreActivity");
    }

    /**
     * Opens the chat for the lab booking consultation; the inner try keeps an analytics failure
     * from reaching the outer handler. As with the health chat, the lead is sent regardless.
     */
    private void startLabSupportChat() {
        try {
            Consultation bookLabTestConsultation = ConsultationController.getInstance().getBookLabTestConsultation();
            ConsultationController.getInstance().openChatForTopicFromActivity(StoreActivity.this, bookLabTestConsultation.getTopic());
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_home_support", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(),
                        ApplicationValues.getAppVersion(), ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold",
                        "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "");

            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAPIUtilsV2.createPackageLead2("", -1, "talkButton", "StoreActivity");
    }

    /**
     * The unread count arrives as a string. "0" hides the badge; INVISIBLE keeps its space so the
     * layout does not shift. Any other value, such as "3", is shown and parsed into the patient's
     * consultation info, so it must be numeric.
     */
    private void updateUnreadCount() {
        unreadText = findViewById(R.id.tv_lab_test_support_unread);
        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
        if ((consultation != null)
                && !consultation.getUnreadMessage().equalsIgnoreCase("0")) {
            unreadText.setVisibility(View.VISIBLE);
            unreadText.setText(consultation.getUnreadMessage());
            ApplicationValues.currentPatient.getConsultationInfo().setUnreadCount(Integer.parseInt(consultation.getUnreadMessage()));
        } else {
            unreadText.setVisibility(View.INVISIBLE);
            ApplicationValues.currentPatient.getConsultationInfo().setUnreadCount(0);
        }
    }

    /**
     * Bus entry point for the whole pincode flow; it runs on the posting thread because no thread
     * mode is given.
     */
    @Subscribe
    public void openPincode(PincodeNotPresent pincodeNotPresent) {
        checkLocationAndPincode();
    }

    /**
     * Refreshes the badge at most once per delayMillis. For example, a broadcast at t=0 refreshes;
     * one at t=400 instead queues message 1 for t=1400. That message re-broadcasts the refresh
     * action, and since 1400 minus 0 exceeds 1000, this receiver then refreshes.
     */
    private void registerUpdateReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refresh at most once per delayMillis; otherwise defer via the handler
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastReceiveTime) > delayMillis) {
                    lastReceiveTime = currentTime;
                    updateUnreadCount();
                } else {
                    messageHandler.sendEmptyMessageDelayed(1, delayMillis);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Utilities.consultationListRefreshAction);
        Utilities.registerReceiverSafely(broadcastReceiver, filter);
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new sheet only when none is showing, so repeated calls from different failure paths
     * do not stack sheets. The window is stretched to full size, pinned to the top and given a
     * transparent background so the layout's own shape shows.
     */
    public void showEnterPincodeDialog() {
        if (pincodeDialog == null || !pincodeDialog.isShowing()) {
            pincodeDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
            pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pincodeDialog.setContentView(R.layout.dialog_enter_pincode_layout);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (pincodeDialog.getWindow() != null) {
                layoutParams.copyFrom(pincodeDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP;
                pincodeDialog.getWindow().setAttributes(layoutParams);
                pincodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color
                        .TRANSPARENT));
            }
            final CustomSexyEditText pincodeField = pincodeDialog.findViewById(R.id.edit_pincode);
            pincodeField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Save is enabled only at exactly six characters. For example, "56003" keeps
                    // it disabled, while "560034" enables it.
                    if (pincodeField.getText().toString().length() == 6) {
                        pincodeDialog.findViewById(R.id.save).setEnabled(true);
                    } else {
                        pincodeDialog.findViewById(R.id.save).setEnabled(false);
                    }
                }
            });
            pincodeDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked as a user entry so the serviceability result is reported as a
                    // "Pincode_popup" event; the sheet closes before the network reply arrives.
                    final String pincode = pincodeField.getText().toString();
                    checkPincodeServiceability(pincode, true);
                    pincodeDialog.dismiss();
                }
            });
            pincodeDialog.show();
        }
    }

    /**
     * Without a connection, only a snackbar is shown and no request is made. Otherwise the pincode
     * is sent as an int, so it must parse as a number. A reply with success 1 moves on to the
     * cart; any other reply only hides the progress bar. An error shows the non-serviceable sheet.
     */
    private void checkPincodeServiceability(final String pincode, final boolean fromUserEntry) {
        if (Utilities.isNetworkConnected(this)) {
            showProgress();
            APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), StoreActivity.class.getSimpleName(), new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {
                @Override
                public void onSubscribe(DisposableObserver disposableObserver) {

                }

                @Override
                public void onNext(PincodeResultModel pincodeResult) {
                    hideProgress();
                    if (null != pincodeResult) {
                        if (pincodeResult.getSuccess() == 1) {
                            proceedWithPincode(pincode, fromUserEntry);
                        }
                    }
                }

                @Override
                public void onError3(RetrofitException e) {
                    try {
                        // Only pincodes the user typed are reported; automatically detected ones
                        // fail silently apart from the sheet.
                        if (fromUserEntry) {
                            EventReporterUtilities.reportBookingEventWithPosition("Pincode_popup", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", pincode, "false",
                                    "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", sourceName, "", "", "", "", "", referrer);
                        }
                    } catch (Exception ex) {
                        Lg.logException(ex);
                    }
                    hideProgress();
                    final BottomSheetDialog dialog = new BottomSheetDialog(StoreActivity.this, R.style.FullHeightDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    if (dialog.getWindow() != null) {
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.gravity = Gravity.TOP;
                        dialog.getWindow().setAttributes(layoutParams);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color
                                .TRANSPARENT));
                    }
                    // Update reopens manual entry and Cancel just closes the sheet, leaving the
                    // user on the store screen.
                    dialog.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEnterPincodeDialog();
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            });
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.parent_layout), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.error_red));
            snackbar.show();
        }
    }

    /**
     * Reports the successful user entry with "true", mirroring the "false" event in the error
     * path, then opens the cart for that pincode.
     */
    private void proceedWithPincode(String pincode, boolean fromUserEntry) {
        if(fromUserEntry) {
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Pincode_popup", ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                        GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", pincode, "true",
                        "", "", "", "", "", "", "", "", "", "",
                        "", "", "", sourceName, "", "", "", "", "", referrer);
            } catch (Exception e) {
                Lg.logException(e);
            }
        }

        LabPackageConfirmOrderActivity.launchCart(this,pincode);
    }

    /**
     * Message 1 is the deferred refresh from the receiver; re-broadcasting sends it back through
     * the receiver's time check instead of updating the badge directly.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Utilities.broadcastConsultationListRefresh("From Message Queue");
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Used on the legacy path once apiClient is connected. Without either location permission it
     * shows a rationale dialog but still goes on. A missing last location requests updates and
     * shows a toast. While locationRetryCount is below 3, it requests updates again, so at most
     * three retries are made across calls.
     */
    public void resolveLocationPincode() {
        if (ContextCompat.checkSelfPermission(StoreActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(StoreActivity.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            DialogFragment dialogFragment = RationaleDialogFragment.newInstance(3);
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());
        }
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (null == lastLocation) {

            startLocationUpdates();
        }
        if (null != lastLocation) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();
            try {
                // Geocoder errors are caught here, so a failed lookup leaves the user with no
                // pincode and no further prompt from this method.
                fetchPincodeFromLocation(this, latitude, longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
            if(locationRetryCount < 3){
                locationRetryCount++;
                startLocationUpdates();
            }
        }
    }

    /**
     * The revamp path first tries the pincode saved in preferences. If none is saved, it checks
     * location permissions and then uses LocationHelper. The legacy path checks the same
     * permissions, then resolves directly if apiClient is connected, or connects and lets
     * onConnected continue. Below Android M, permissions are granted at install, so no request
     * fragment is added.
     */
    public void checkLocationAndPincode(){
        String defaultPincode;
        if (GlobalExperimentController.isLocationRevampEnabled()) {
            defaultPincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
            if (!TextUtils.isEmpty(defaultPincode)) {
                checkPincodeServiceability(defaultPincode, false);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Utilities.hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        !Utilities.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setSource(StoreActivity.class.getSimpleName()).build();
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                } else {
                    requestCurrentLocation();
                }
            } else {
                requestCurrentLocation();
            }
        }else{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Utilities.hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        !Utilities.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setSource(StoreActivity.class.getSimpleName()).build();
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                }else {
                    if (apiClient.isConnected()) {
                        resolveLocationPincode();
                    } else {
                        apiClient.connect();
                    }
                }
            } else {
                if (apiClient.isConnected()) {
                    resolveLocationPincode();
                } else {
                    apiClient.connect();
                }

            }
        }
    }

    /**
     * Both outcomes hide the progress bar. An error falls back to manual entry; a fetched pincode
     * is checked as an automatic entry, so failures are not reported as user input.
     * onAddressFetched is left empty because only the pincode is used.
     */
    private void requestCurrentLocation() {
        showProgress();
        new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onError(String errorMessage) {
                Toast.makeText(StoreActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                hideProgress();
                showEnterPincodeDialog();
            }

            @Override
            public void onLocationFetched(String city, String pinCode) {
                hideProgress();
                try {
                    Toast.makeText(StoreActivity.this, getString(R.string.auto_pincode_captured_msg, pinCode), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Lg.logException(e);
                }
                checkPincodeServiceability(pinCode, false);
            }

            @Override
            public void onAddressFetched(Address address) {
            }
        });
    }

    protected void startLocationUpdates() {

        // Asks for a single balanced-power fix that expires after 10 seconds, so updates stop on
        // their own even if never removed.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL).
                        setNumUpdates(1).
                        setExpirationDuration(TimeUnit.SECONDS.toMillis(10));
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow asks the settings check to offer the enable-location dialog even if the
        // user dismissed it before.
        builder.setAlwaysShow(true);


        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED is acted on; the system dialog's answer returns through
                // onActivityResult with REQUEST_CHECK_SETTINGS. Other statuses are ignored here.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                        status.startResolutionForResult(StoreActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        Lg.logException(e);
                    }
                }
            }
        });


        try {
            // Updates are requested only if at least one of fine or coarse location is granted;
            // with neither, the method returns after the settings check alone.
            if (ContextCompat.checkSelfPermission(StoreActivity.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(StoreActivity.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    apiClient, locationRequest, this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Asks the Geocoder for up to 5 addresses and uses the first with a postal code, then returns.
     * A null or empty result hides the progress bar. A non-empty list with no postal code does
     * nothing, and an IOException from the lookup goes to the caller.
     */
    public void fetchPincodeFromLocation(final Context context, final double latitude, final double longitude) throws IOException {
        String pinCode;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        addresses = geocoder.getFromLocation(latitude, longitude, 5);
        if (addresses != null && addresses.size() > 0) {
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                if (address.getPostalCode() != null) {
                    pinCode = address.getPostalCode();
                    checkPincodeServiceability(pinCode, false);
                    try {
                        Toast.makeText(StoreActivity.this, getString(R.string.auto_pincode_captured_msg, pinCode), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Lg.logException(e);
                    }

                    return;
                }
            }


        } else {
            hideProgress();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        resolveLocationPincode();
    }

    /**
     * Reconnects straight away, so onConnected runs resolveLocationPincode again once the
     * connection returns.
     */
    @Override
    public void onConnectionSuspended(int i) {
        apiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().

        if (requestCode == REQUEST_CHECK_SETTINGS || requestCode == 1110) {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    showEnterPincodeDialog();
                    break;
                case Activity.RESULT_OK:
                    checkLocationAndPincode();
                    break;
            }
        }
    }

    /**
     * A failed Play services connection leaves no location route, so manual pincode entry is
     * offered.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        showEnterPincodeDialog();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    protected void onDestroy() {
        // Updates can only be removed on a connected client; disconnecting afterwards releases the
        // client in both cases.
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.disconnect();
        }
        super.onDestroy();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources and strings on this screen resolve through the
        // context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    /**
     * Constant names must match the "EXTRA_TAB" strings exactly; PRODUCTS has no case in this
     * activity's switches.
     */
    public enum Tabs {
        HEALTH, LABS, PRODUCTS
    }
}
