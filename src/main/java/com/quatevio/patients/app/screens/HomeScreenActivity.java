/*
 * Shows the patient's home screen: a list of consultations, shortcut tiles that open topic chats,
 * a favourite-doctor card, a navigation drawer, and several one-time or promotional dialogs.
 * onCreate binds views and wires listeners in a fixed order, and setupDrawer runs last because it
 * needs the toolbar and profile view found earlier. onStart registers with the event bus and a
 * local refresh receiver, and onStop removes both. RefreshConsultsTask loads consultations from
 * the local database on a pool thread, then copies them on the main thread into the static
 * consults list that the list adapter reads. That task is started from onResume, from the refresh
 * broadcast and from the static refreshConsults entry point. Many views, the adapter and the
 * current activity sit in static fields, so static methods and other classes reach whichever
 * instance was created last.
 */
package com.quatevio.patients.app.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bolts.AppLinks;

import com.cyveria.CyveriaUI;
import com.quatevio.patients.R;
import com.quatevio.patients.app.ABTesting.ABTestHelper;
import com.quatevio.patients.app.ABTesting.ABTests.MenuReferButtonTest;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.adapter.SideBarCustomRecyclerViewAdapter;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.helpers.CyveRiaHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.ConsultationSort;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.selfhelp.SelfHelpActivity;
import com.quatevio.patients.app.simpl.SimplEvent;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DialogBox.DocsMateDialogBox;
import com.quatevio.patients.common.DialogBox.ImageUrlDialogBox;
import com.quatevio.patients.common.dialogbox.MessageDeleteDialogBox;
import com.quatevio.patients.common.DialogBox.PromoUrlDialogBox;
import com.quatevio.patients.common.dialogbox.AgeGenderDialog;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.FragmentContainerActivity;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.SessionUtils;
import com.quatevio.patients.logging.SharedPrefApp;
import com.quatevio.patients.logging.UserData;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most views are bound once in onCreate. The static fields are overwritten by each new instance,
 * so static helpers such as refreshConsults and showRedDotToolbar always act on the latest screen.
 */
public class HomeScreenActivity extends AppCompatActivity {

    /**
     * Together with emptyMessageView, this is the empty-state prompt. setupEmptyState,
     * updateEmptyState and RefreshConsultsTask.showResults toggle its visibility.
     */
    static Button startConsultButton;
    static TextView emptyMessageView;

    /**
     * Set in onCreate and used as the launching context by click handlers, the drawer and the
     * delete dialog.
     */
    public static Activity currentActivity;
    /**
     * Cleared whenever either promo dialog is cancelled in onResume.
     */
    public static Bitmap promoBitmap;

    /**
     * Static so the refresh listener can stop the spinner from a delayed Runnable.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;

    public static Toolbar toolbar;
    public static DrawerLayout drawerLayout;
    public static SideBarCustomRecyclerViewAdapter sideBarAdapter;

    Button talkSpecialistButton;
    ImageView medicinesIcon, labTestIcon, articlesIcon, selfHelpIcon, productsIcon;
    TextView medicinesLabel, labTestLabel, articlesLabel, selfHelpLabel, productsLabel;
    LinearLayout medicinesLayout, labTestLayout, articlesLayout, selfHelpLayout, productsLayout;
    ImageView unreadLabBadge, unreadMedsBadge, unreadSelfHelpBadge, unreadProductsBadge;

    /**
     * Static because RefreshConsultsTask, which is a static nested class, makes the list visible
     * after a load.
     */
    static RecyclerView consultsRecyclerView;
    /**
     * Built around the shared consults list, so filling that list and calling notifyDataSetChanged
     * is enough to redraw it.
     */
    public static ConsultListRecyclerViewAdapter consultListAdapter;
    ConsultLayoutManager layoutManager;

    public static ProgressBar progressBar;
    RecyclerView drawerRecyclerView;

    private Menu optionsMenu;

    private BroadcastReceiver refreshReceiver;
    public static String logTag = "HomeScreenActivity";

    /**
     * These hold the consultations for three fixed topics. They are looked up in onCreate and
     * looked up again in updateUnreadBadges. Tile clicks set their unread count to "0" on these
     * in-memory objects only.
     */
    Consultation labTestConsult;
    Consultation medicinesConsult;
    Consultation helpConsult;

    /**
     * The single list shared by the adapter, the delete dialog and RefreshConsultsTask. It is
     * changed in place and never replaced, so the adapter keeps seeing the same object.
     */
    public static ArrayList<Consultation> consults = new ArrayList<>();
    ActionBarDrawerToggle drawerToggle;
    View profileImageView;

    Context appContext;
    Bundle savedExtras;

    LinearLayout askQuestionLayout;

    int selectedIndex = 0;
    /**
     * Taken from the "startBlog" extra. Only the value "1", compared ignoring case, opens the blog
     * viewer in handleIntentExtras.
     */
    String startBlogValue = "0";

    private LinearLayout favDoctorLayout;
    private TextView favDoctorHeadingView;
    private ImageView favDoctorPhotoView;
    private TextView favDoctorNameView;
    private TextView favDoctorSpecializationView;
    private TextView consultNowButton;
    /**
     * These are filled by bindFavDoctorCard and read by openDocsMateChat when the card is tapped.
     */
    private static String favDoctorName;
    private static String favDoctorId;
    private static String favDoctorTopic;

    /**
     * Set by a running RefreshConsultsTask and cleared when it posts its results. While it is
     * true, refreshConsults starts no new task.
     */
    static boolean consultsLoading = false;

    MenuReferButtonTest referButtonTest;

    @Override
    protected void onStart() {
        // The loading flag is static, so it is reset on each start. Otherwise a value left by an
        // earlier instance could block every later refresh.
        super.onStart();
        Log.d(logTag, "onStart() called");
        consultsLoading = false;
        App.getEventBus().register(this);
        // The card is bound here as well as in onCreate, so it reflects the stored favourite
        // doctor on every return to the screen. Its one-time popups are guarded by preference
        // flags, so they are not shown again.
        bindFavDoctorCard();
        registerRefreshReceiver();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate() called with: " + "savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.activity_home_screen);
        referButtonTest = new MenuReferButtonTest(getApplicationContext());
        appContext = getApplicationContext();
        // Publishes this instance globally before any view work, so code started from the calls
        // below can reach it.
        ApplicationValues.homeScreenActivity=this;
        currentActivity = this;
        // Looks up the consultation for each fixed topic. A result may be null when no
        // consultation exists for that topic, and every later use checks for null.
        labTestConsult = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Book a Lab Test");
        medicinesConsult = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Buy Medicines & Health Products");
        helpConsult = ConsultationDatabaseManager.getInstance().getConsultationForTopic("QuateVio Help");

        // Must run before setupActionBar, which installs the toolbar this call finds. It also
        // binds the empty-state views through setupEmptyState.
        findToolbarViews();
        setupActionBar();
        initRealtimeServices();
        bindTabViews();
        handleIntentExtras();
        initAppLinks(getApplicationContext(), this);
        // Creates consultListAdapter. Until this has run, refreshConsults does nothing, because it
        // checks that the adapter is non-null.
        setupConsultsList();
        setupSwipeRefresh();
        bindFavDoctorCard();

        // If ApplicationValues.patient is null, getId throws. The exception is only logged, and
        // onCreate carries on.
        try {
            RestAPIUtils.sendEvent(new Event("ScreenOpen", logTag, "onCreate", ApplicationValues.patient.getId()));
        } catch (Exception e) {
            Lg.logException(e);
        }

        if (CyveRiaHelper.getAvCode().equals("")) {
            CyveRiaHelper.openWordOfMouthCampaign(this);
        }
        MainActivity.setCurrentActivity(HomeScreenActivity.this);
        RestAPIUtils.fetchDialogPromoIfDue();
        // Called last because it uses profileImageView and toolbar, both set by findToolbarViews,
        // and currentActivity, set above.
        setupDrawer();
    }

    @Override
    public void onResume() {
        Log.d(logTag, "onResume() called");
        super.onResume();
        try {
            Bundle extras = getIntent().getExtras();
            // The customer-care dialog appears only when the launch intent carries "fromDialog".
            // It also needs the "CustomerCareDialog" flag to be unset, or
            // Utilities.shouldShowDialogAgain to return true.
            if (extras != null && extras.containsKey("fromDialog") && (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "CustomerCareDialog", false) || Utilities.shouldShowDialogAgain())) {
                String msg = extras.getString("fromDialog");
                String dialogContent = "";
                // Two known values pick the dialog text. Any other value still shows the dialog,
                // with empty content.
                if (msg.equalsIgnoreCase("DifferentDoctorDialog")) {
                    dialogContent = "Our Customer Support team will contact you within 10 minutes and will help you find a different doctor.";
                } else if (msg.equalsIgnoreCase("PaymentIssueDialog")) {
                    dialogContent = "Our Customer Support team will contact you within 10 minutes and will help you in making payment.";
                }
                CustomerCareContactDialog ccd = new CustomerCareContactDialog(this, dialogContent);
                ccd.setCancelable(true);
                ccd.show();
                // Recording the flag means the dialog is skipped on later resumes, unless
                // shouldShowDialogAgain allows it.
                SharedPrefApp.putBoolean(ApplicationValues.appContext, "CustomerCareDialog", true);
                extras.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.trackScreen("HomeSceen", "");
        updateEmptyState();
        // Starts a background reload, unless one is already running. updateEmptyState above works
        // from the list as it stands before this reload finishes.
        refreshConsults();
        updateUnreadBadges();
        SessionUtils.INSTANCE.verifySession(null, "HomeScreenActivity");
        // The message fetch is posted 1000 ms after the session check above, so it runs after the
        // rest of onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RestAPIUtils.syncFromSource(ApplicationValues.appContext, "HomeScreenActivity");
            }
        }, 1000);

        // The promo dialog appears on every resume while "promoDialogUrl" holds anything other
        // than "NA". Cancelling it writes "NA" back, so it stops appearing after the first cancel.
        try {
            if (!SharedPrefApp.getString2(ApplicationValues.appContext, "promoDialogUrl", "NA").equalsIgnoreCase("NA")) {
                final ImageUrlDialogBox idb = new ImageUrlDialogBox(HomeScreenActivity.this, SharedPrefApp.getString2(ApplicationValues.appContext, "promoDialogUrl", "NA"));
                idb.setCancelable(true);
                idb.setCanceledOnTouchOutside(true);
                idb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d(logTag, "I am called");
                        promoBitmap = null;
                        EventReporterUtilities.reportEvent("promoDialogUrl", "promo", SharedPrefApp.getString2(appContext, "promoDialogUrl", "NA"), "HomeScreenActivity");
                        SharedPrefApp.putString(appContext, "promoDialogUrl", "NA");
                    }
                });
                idb.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The daily promo is keyed by its URL. The flag "dialogShown_" plus the URL is set on
            // cancel, so each distinct URL is shown until it is cancelled once. A new URL starts
            // fresh.
            final String dailyPromoDialogURL = SharedPrefApp.getString2(ApplicationValues.appContext, "dailyPromoDialogUrlTag", "NA");
            if (!dailyPromoDialogURL.equalsIgnoreCase("NA") && !SharedPrefApp.getBoolean2(ApplicationValues.appContext, "dialogShown_" + dailyPromoDialogURL, false)) {
                final PromoUrlDialogBox pdb = PromoUrlDialogBox.getInstance(HomeScreenActivity.this, dailyPromoDialogURL);

                pdb.setCancelable(true);
                pdb.setCanceledOnTouchOutside(true);
                pdb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d(logTag, "I am called");
                        promoBitmap = null;
                        EventReporterUtilities.reportEvent("dailyPromoDialogUrl", "promo", dailyPromoDialogURL, "HomeScreenActivity");
                        SharedPrefApp.putString(appContext, "dailyPromoDialogUrlTag", "NA");
                        SharedPrefApp.putBoolean(ApplicationValues.appContext, "dialogShown_" + dailyPromoDialogURL, true);
                    }
                });
                // The isShowing check keeps an instance that is already on screen from being shown
                // a second time.
                if (!pdb.isShowing())
                    pdb.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app-events logger is only activated in release builds. onDestroy applies the same
        // check before deactivating it.
        if (Utilities.buildType.equals("release")) {
            try {
                AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PusherWrapper.reconnect();
        // Reports the launch URI, if any, tagged "onResume". handleIntentExtras reports the same
        // URI tagged "onCreate", so a deep-link launch produces both events.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    EventReporterUtilities.reportEvent("deepLinkEvent", data.toString(), "onResume", logTag);
                    Log.d(logTag, "Data test received -->" + data.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "Data test fail -->" + e.getMessage());
        }

        // Decides whether to sync from the server and whether to start the upload service. See
        // syncPendingMessages.
        syncPendingMessages(getApplicationContext());
        RestAPIUtils.refreshWalletBalance(false, 4);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu fragmentMainMenu) {
        // The menu is inflated into the toolbar's own menu, not into the Menu passed in.
        // optionsMenu then refers to the toolbar's menu.
        toolbar.inflateMenu(R.menu.fragment_menu);
        optionsMenu = toolbar.getMenu();
        // The share icon comes from the A/B test assigned in onCreate, so the icon differs by test
        // group.
        optionsMenu.findItem(R.id.shareTop).setIcon(ABTestHelper.getMenuIcon(referButtonTest));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home/up item opens the drawer instead of navigating up.
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.talkToADoctor:
                reportEvent("ButtonClick",
                        "HomeScreenActivity",
                        "talkToADoctor",
                        "Talk to a doctor clicked");
                Analytics.trackEvent("HomeScreen", "SmallPlusClicked", "");
                startAskQuery();
                break;
            case R.id.shareTop:
                Event e = new Event("ButtonClick",
                        "HomeScreenActivity",
                        "shareTop",
                        "Share app on top clicked");
                Analytics.trackEvent("HomeScreen", "ReferralButtonClicked", "");
                // Reports which test candidate the user saw at the moment they clicked share. The
                // click itself is not sent through reportEvent.
                ABTestHelper.reportCandidateType(e);
                try {
                    NewReferralActivity.start(HomeScreenActivity.currentActivity, "shareTop");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause() called");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(logTag, "onStop() called");
        // Each cleanup step has its own try block, so a failure in one step does not skip the
        // others. This matters most for the unregister calls, which undo what onStart registered.
        try {
            CyveriaUI.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utilities.unregisterLocalReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Delivered on the main thread by the event bus. It only logs the three statuses, and any
     * other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimplEvent(SimplEvent event) {
        switch (event.status) {
            case ALLOWED:
                Log.v(logTag, "simpl allowed");
                break;
            case NO_ALLOWED:
                Log.v(logTag, "simpl NOT allowed");
                break;
            case FAILED:
                Log.v(logTag, "simpl failed");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Utilities.buildType.equals("release")) {
            try {
                AppEventsLogger.deactivateApp(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when no drawer is open does it finish the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    /**
     * Re-finds the card views on each call, then decides whether to show the card. A stored
     * favourite-doctor id of "0", which is the default, means there is no favourite and the card
     * is hidden.
     */
    private void bindFavDoctorCard() {
        favDoctorLayout = (LinearLayout) findViewById(R.id.my_fd_layout);
        favDoctorHeadingView = (TextView) findViewById(R.id.my_fd_heading);
        favDoctorHeadingView.setTypeface(ApplicationValues.headingTypeface);
        favDoctorPhotoView = (ImageView) findViewById(R.id.my_fd_photo);
        favDoctorNameView = (TextView) findViewById(R.id.my_fd_name);
        favDoctorNameView.setTypeface(ApplicationValues.headingTypeface);
        favDoctorSpecializationView = (TextView) findViewById(R.id.my_fd_specialization);
        favDoctorSpecializationView.setTypeface(ApplicationValues.subheadingTypeface);
        consultNowButton = (TextView) findViewById(R.id.my_fd_consult_now);
        consultNowButton.setTypeface(ApplicationValues.headingTypeface);

        favDoctorId = SharedPrefApp.getString2(ApplicationValues.appContext, "favDoctor", "0");
        if (!favDoctorId.equalsIgnoreCase("0")) {
            // The found doctor is stored in ApplicationValues.doctor, so other screens see the
            // same doctor after this runs.
            ApplicationValues.doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(favDoctorId);
            // A missing doctor record, name or topic hides the card. A missing speciality is
            // checked just below.
            if (ApplicationValues.doctor == null || ApplicationValues.doctor.getName() == null || ApplicationValues.doctor.getDocsMateTopic() == null) {
                favDoctorLayout.setVisibility(View.GONE);
            } else {
                try {
                    favDoctorName = ApplicationValues.doctor.getName();
                    String favDoctorSpecialization = ApplicationValues.doctor.getSpeciality();
                    String favDoctorImage = ApplicationValues.doctor.getImageLocation();
                    favDoctorTopic = ApplicationValues.doctor.getDocsMateTopic();
                    if (favDoctorName == null || favDoctorSpecialization == null) {
                        favDoctorLayout.setVisibility(View.GONE);
                    } else {
                        // This popup is shown once per install. The flag is written straight after
                        // show, so it is not shown again even if the user leaves without
                        // answering.
                        if (!SharedPrefApp.getBoolean2(HomeScreenActivity.this, "DocsMatePopupViewedV1", false)) {
                            final DocsMateDialogBox docsMateDB = new DocsMateDialogBox(HomeScreenActivity.this, favDoctorName, ApplicationValues.doctor.getSex());
                            docsMateDB.setCancelable(false);
                            docsMateDB.show();
                            SharedPrefApp.putBoolean(currentActivity, "DocsMatePopupViewedV1", true);
                        }

                        favDoctorNameView.setText(favDoctorName);
                        favDoctorSpecializationView.setText(favDoctorSpecialization);
                        // A photo is loaded only for a non-empty URL. The placeholder shows while
                        // it loads, and the circle transform crops it round with a white colour
                        // argument.
                        if (favDoctorImage != null && favDoctorImage.length() > 0) {
                            Picasso.get().load(favDoctorImage)
                                    .placeholder(R.mipmap.doctor_dummy)
                                    .transform(new Utilities.CircleTransform(getResources().getColor(R.color.white))).into(favDoctorPhotoView);
                        }
                        favDoctorLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDocsMateChat();
                            }
                        });

                        consultNowButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDocsMateChat();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            favDoctorLayout.setVisibility(View.GONE);
        }
        // The lab-report prompt appears only when the first flag is set and the second is not, and
        // only once, guarded by its own viewed flag.
        if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "IsThyrocareV1", false) && !SharedPrefApp.getBoolean2(ApplicationValues.appContext, "IsDocsMateV1", false)) {
            if (!SharedPrefApp.getBoolean2(HomeScreenActivity.this, "ThyrocarePopupViewedV1", false)) {
                AgeGenderDialog tdb  = new AgeGenderDialog(HomeScreenActivity.this, new AgeGenderDialog.IAgeGender() {

                    @Override
                    public void onAgeGenderChosen(boolean status, String thyrocareAge, String thyrocareGender) {
                        if (status) {
                            ApplicationValues.currentMessage = new Message();
                            ApplicationValues.currentMessage.setContent("Lab Report Analysis");
                            ApplicationValues.currentMessage.setDomain("Patient");
                            ApplicationValues.currentMessage.setType(Message.Type.TEXT);
                            ApplicationValues.currentMessage.setValid("false");
                            ApplicationValues.currentMessage.setForwhom("me");
                            ApplicationValues.currentMessage.setPatientId(ApplicationValues.patient.getId());
                            ApplicationValues.currentMessage.setTopic("Lab Report Analysis");
                            ApplicationValues.currentMessage.setAge(thyrocareAge);
                            ApplicationValues.currentMessage.setGender(thyrocareGender);
                            ApplicationValues.currentMessage.setNewQuestion("1");
                            Consultation consultation = new Consultation();
                            consultation.setTopic("Lab Report Analysis");
                            consultation.setForwhom("me");
                            // The consultation is saved first so the database assigns its local
                            // id. It is then read back by that id, and the message is attached to
                            // the id taken from the stored copy.
                            ConsultationDatabaseManager.getInstance().addConsultation(consultation);
                            consultation.setCreatedAt(Utilities.getCurrentTime());
                            consultation.setLastResponseTime(Utilities.getCurrentTime());
                            Consultation retreivedConsult = ConsultationDatabaseManager.getInstance()
                                    .getConsultationFromLocalConsultationId(consultation.getLocalConsultationId().toString());
                            String localConsultID = retreivedConsult.getLocalConsultationId().toString();
                            ApplicationValues.currentMessage.setStatus(Message.Status.NOT_SENT);
                            ApplicationValues.currentMessage.setLocalConsultationId(localConsultID);
                            ApplicationValues.currentMessage.setImei(UserData.getImei(HomeScreenActivity.this.getApplication()));
                            ApplicationValues.currentMessage.setTopicbyuser("Lab Report Analysis");
                            ApplicationValues.currentMessage.setMemberId("1");
                            ApplicationValues.currentMessage.setRelation("self");
                            ApplicationValues.currentMessage.setUser(ApplicationValues.patient.getId());
                            ApplicationValues.currentMessage.setContentCreationTime(Utilities.getCurrentTime());
                            ApplicationValues.currentMessage.setContentLocalTime("" + System.currentTimeMillis());
                            ApplicationValues.currentMessage.setEmail(ApplicationValues.patient.getEmail());
                            ApplicationValues.currentMessage.setPhonenumber(ApplicationValues.patient.getPhonenumber());
                            ApplicationValues.currentMessage.setName(ApplicationValues.patient.getName());

                            // addMessage returns the stored message. It replaces currentMessage so
                            // that later code sees the saved message with its id.
                            Message msg = MessageDatabaseManager.getInstance().addMessage("HomeScreenActivity 284", ApplicationValues.currentMessage);
                            ApplicationValues.currentMessage = msg;
                            retreivedConsult.setLastMessageTime(msg.getContentCreationTime());
                            retreivedConsult.setLastMessageId(msg.getId());
                            // Saves the consultation again with the time and id of the message, so
                            // the list can sort it and show a preview.
                            ConsultationDatabaseManager.getInstance().addConsultation(retreivedConsult);
                            SharedPrefApp.putBoolean(ApplicationValues.appContext, "LabReportAnalysisDone", true);
                            Log.d(logTag, "Message is getting posted: " + ApplicationValues.currentMessage.toString());
                            RestAPIUtils.startMessageSyncService(appContext);
                            // NEW_TASK is needed because the chat is started from the application
                            // context, not from an activity.
                            Intent msgSendScreen = new Intent(ApplicationValues.appContext, ChatScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Log.d("MainActivity", "Starting Chatscreen activity");
                            msgSendScreen.putExtra("topic", "Lab Report Analysis");
                            msgSendScreen.putExtra("age", thyrocareAge);
                            msgSendScreen.putExtra("sex", thyrocareGender);
                            msgSendScreen.putExtra("localConsultationId", localConsultID);
                            ApplicationValues.appContext.startActivity(msgSendScreen);
                        } else {
                            Toast confirmation = Toast.makeText(ApplicationValues.appContext, "You can any time click on \"Talk to a specialist\" and create consultation for lab report analysis", Toast.LENGTH_LONG);
                            confirmation.setGravity(Gravity.CENTER, 0, 0);
                            confirmation.show();
                        }
                    }
                });
                tdb.setCancelable(false);
                tdb.show();
                SharedPrefApp.putBoolean(currentActivity, "ThyrocarePopupViewedV1", true);
            }
        }
    }

    /**
     * Opens a question flow aimed at the favourite doctor's name and topic, then finishes this
     * screen, so it is closed when the user comes back.
     */
    final void openDocsMateChat() {
        reportEvent("DocsMateClick", "HomeScreenActivity",
                "DocsMateCard", favDoctorId + " " + ApplicationValues.patient.getId());
        AskQuery.launchForFamily(HomeScreenActivity.this, true, favDoctorName, favDoctorTopic);
        finish();
    }

    /**
     * This and openChatForTopicExisting differ only in the extraIsMedTab value, true here and
     * false there. Both pass the topic's consultation, which may be null, on to
     * ConsultationController.
     */
    public static void openChatForTopic(Context caller, String topic) {
        Intent intent = new Intent(caller, ChatScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentConstants.extraIsMedTab, true);
        ConsultationController.startChatActivity(caller, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), topic, intent);
    }

    public static void openChatForTopicExisting(Context caller, String topic) {
        Intent intent = new Intent(caller, ChatScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IntentConstants.extraIsMedTab, false);
        ConsultationController.startChatActivity(caller, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), topic, intent);
    }

    /**
     * Argument order differs from the field names: type becomes the event type, screen the event
     * class, category the category, and label the event name.
     */
    final void reportEvent(String type, String screen, String category, String label) {
        Event e = new Event();
        e.setCategory(category);
        e.setEventType(type);
        e.setEventName(label);
        e.setEventClass(screen);
        EventReporterUtilities.sendEvent(e);
    }

    /**
     * A pull starts a server sync and forces the spinner off after 5000 ms, whether or not the
     * sync has finished.
     */
    private void setupSwipeRefresh() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_consults);
        swipeRefreshLayout.setColorSchemeResources(R.color.v2_quatevio_green);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 5000);
                Log.e(logTag, "Inside swiperefresh");
                RestAPIUtils.syncFromSource(appContext, "FragmentMainOnSwipeRefresh");
                // The progress bar is shown and then hidden at once if no sync is flagged as
                // running. It stays visible only while ApplicationValues.syncInProgress is true,
                // until the refresh receiver hides it.
                progressBar.setVisibility(View.VISIBLE);
                if (!ApplicationValues.syncInProgress) {
                    progressBar.setVisibility(View.GONE);
                    Log.e(logTag, "Inside makeit gone");

                }

            }

        });
    }

    public void startAskQuery() {
        AskQuery.launchForTopic(HomeScreenActivity.this, "startAskquery", false);
        Log.d("MainActivity", "Starting Chatscreen activity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WalletEvent event) {
        // Only GOT_WALLET_BALANCE is handled. The side-bar items are rebuilt so that entries
        // depending on the balance are refreshed.
        switch (event.getEvent()) {
            case GOT_WALLET_BALANCE:
                sideBarAdapter.setModels(Utilities.getSideBarItems());
                if (sideBarAdapter != null && sideBarAdapter.getItemCount() > 0) {
                    sideBarAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        boolean result;
        switch (key) {
            // Back is tracked, handled through onBackPressed and consumed by returning true.
            case KeyEvent.KEYCODE_BACK:
                Analytics.trackEvent("HomeScreen", "HardwareBackClicked", "");
                onBackPressed();
                result = true;
                break;
            // The home key is tracked, then falls through to default, so the superclass still
            // handles it.
            case KeyEvent.KEYCODE_HOME:
                Analytics.trackEvent("HomeScreen", "HardwareHomeClicked", "");
            default:
                result = super.onKeyDown(key, event);
        }
        return result;
    }

    /**
     * Binds the tiles and badges and sets one click handler per tile. Most handlers open a chat or
     * screen for a fixed topic and report the click.
     */
    private void bindTabViews() {

        medicinesIcon = (ImageView) findViewById(R.id.button_homescreentabmedicinesicon);
        labTestIcon = (ImageView) findViewById(R.id.button_homescreenlabtesticon);
        articlesIcon = (ImageView) findViewById(R.id.button_homescreentabarticlesicon);
        selfHelpIcon = (ImageView) findViewById(R.id.button_homescreentabselfHelpicon);
        productsIcon = (ImageView) findViewById(R.id.button_homescreentabproductsicon);
        medicinesLabel = (TextView) findViewById(R.id.text_homescreentabmedicinesicon);
        articlesLabel = (TextView) findViewById(R.id.text_homescreentabarticlesicon);
        labTestLabel = (TextView) findViewById(R.id.text_homescreenlabtesticon);
        selfHelpLabel = (TextView) findViewById(R.id.text_homescreentabselfHelpicon);
        productsLabel = (TextView) findViewById(R.id.text_homescreentabproductsicon);
        medicinesLayout = (LinearLayout) findViewById(R.id.layout_homescreentabmedicinesicon);
        labTestLayout = (LinearLayout) findViewById(R.id.layout_homescreenlabtesticon);
        articlesLayout = (LinearLayout) findViewById(R.id.layout_homescreentabarticlesicon);
        selfHelpLayout = (LinearLayout) findViewById(R.id.layout_homescreentabselfHelpicon);
        productsLayout = (LinearLayout) findViewById(R.id.layout_homescreentabproductsicon);
        unreadLabBadge = (ImageView) findViewById(R.id.unreadLab);
        unreadMedsBadge = (ImageView) findViewById(R.id.unreadMeds);
        unreadSelfHelpBadge = (ImageView) findViewById(R.id.unreadselfHelp);
        unreadProductsBadge = (ImageView) findViewById(R.id.unreadproducts);

        talkSpecialistButton = (Button) findViewById(R.id.talk_specialist);
        talkSpecialistButton.setTypeface(ApplicationValues.headingTypeface);
        talkSpecialistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("ButtonClick",
                        "HomeScreenActivity",
                        "talkSpecialist",
                        "Talk to a specialist clicked");
                Analytics.trackEvent("HomeScreen", "TalkToDocClicked", "");
                AskQuery.launchForTopic(appContext, "consultlist_asknew", false);
            }
        });

        findViewById(R.id.helpChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help, medicines and lab tiles open the existing chat for their topic, then
                // set the cached consultation's unread count to "0". This is done only on the
                // in-memory object. The badge itself is recomputed from the database in
                // updateUnreadBadges.
                HomeScreenActivity.openChatForTopicExisting(appContext, "QuateVio Help");
                if (helpConsult != null) {
                    helpConsult.setUnreadMessage("0");
                }
                reportEvent("getSupportHome", HomeScreenActivity.logTag, "", "");
                Analytics.trackEvent("HomeScreen", "SupportClicked", "");
            }
        });

        medicinesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenActivity.openChatForTopicExisting(appContext, "Buy Medicines & Health Products");
                if (medicinesConsult != null) {
                    medicinesConsult.setUnreadMessage("0");
                }
                reportEvent("tabOpenMeds", "HomeScreenActivity",
                        "patientId:" + ApplicationValues.patient.getPatId(), logTag);
                Analytics.trackEvent("HomeScreen", "MedsIconClicked", "");
            }
        });


        labTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenActivity.openChatForTopicExisting(appContext, "Book a Lab Test");
                if (labTestConsult != null) {
                    labTestConsult.setUnreadMessage("0");
                }
                reportEvent("tabOpenLabs", "HomeScreenActivity",
                        "patientId:" + ApplicationValues.patient.getPatId(), logTag);
                Analytics.trackEvent("HomeScreen", "LabsIconClicked", "");
            }
        });


        articlesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reportEvent("blogsClicked", "HomeScreenActivity",
                        "patientId:" + ApplicationValues.patient.getPatId(), logTag);
                // Articles open inside the shared fragment container, using the "BlogFragment"
                // tag.
                FragmentContainerActivity.startFragmentContainer(HomeScreenActivity.currentActivity, "BlogFragment");
            }
        });

        selfHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("HomeScreen", "HamburgerClicked", "");

                reportEvent("selfHelpClicked", "SelfCareIconClicked",
                        "patientId:" + ApplicationValues.patient.getPatId(), logTag);
                if (ApplicationValues.patient != null) {
                    Intent i = new Intent(HomeScreenActivity
                            .this, SelfHelpActivity.class);
                    HomeScreenActivity.currentActivity.startActivity(i);
                } else {
                    Toast.makeText(HomeScreenActivity.this.getApplicationContext(), "Patient not found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        productsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The store is opened with "navTab" as its source and a null third argument.
                HomeScreenActivity.currentActivity.startActivity(StoreActivity.getStoreIntent(HomeScreenActivity.currentActivity, "navTab", null));
                reportEvent("tabOpenStore", "HomeScreenActivity",
                        "patientId:" + ApplicationValues.patient.getPatId(), logTag);
                Analytics.trackEvent("HomeScreen", "StoreIconClicked", "");
            }
        });
    }

    /**
     * Handles extras left by a notification or a blog link. The recognised keys are copied into a
     * blog-viewer intent and into an event map.
     */
    private void handleIntentExtras() {
        try {
            // The current intent's extras and its "startBlog" value are kept in fields before the
            // extras are handled.
            savedExtras = getIntent().getExtras();
            if (savedExtras != null) {
                if (savedExtras.containsKey("startBlog")) {
                    startBlogValue = savedExtras.getString("startBlog");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedExtras != null) {
            String[] handledNotificationTypes = new String[]{"startBlog", "fromgcm", "blog_local_id", "blog_article_id", "messageId"};
            Intent blogIntent = new Intent(HomeScreenActivity
                    .this, BlogArticleViewer.class);
            Map<String, String> gcmEventMap = new HashMap<String, String>();
            for (String notificationType : handledNotificationTypes) {
                if (savedExtras.containsKey(notificationType)) {
                    Log.d(logTag, "gcm frag main read this -->" + savedExtras.getString(notificationType));
                    blogIntent.putExtra(notificationType, savedExtras.getString(notificationType));
                    gcmEventMap.put(notificationType, savedExtras.getString(notificationType));
                    // Each handled key is removed from the activity's intent, so a later getIntent
                    // no longer finds it.
                    getIntent().removeExtra(notificationType);
                }
            }

            // The blog viewer opens only when startBlog is "1". The other keys still travel with
            // it, so the viewer receives the article ids.
            if (startBlogValue.equalsIgnoreCase("1")) {
                startActivity(blogIntent);
            }

            if (gcmEventMap != null && gcmEventMap.size() > 0) {
                // One event lists every recognised key and value in the map's toString form. It is
                // sent only when at least one key was present.
                reportEvent("deepLinkAppOpenEvent", gcmEventMap.toString(), "GCM", logTag);
            }
        }
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    EventReporterUtilities.reportEvent("deepLinkEvent", data.toString(), "onCreate", logTag);
                    Log.d(logTag, "Data test received -->" + data.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "Data test fail -->" + e.getMessage());
        }

    }

    /**
     * Runs only in release builds. A deferred app link and an inbound app link are each forwarded
     * to ParseDeepLinkActivity with NEW_TASK, because the application context starts them.
     */
    public static void initAppLinks(Context context, Activity activity) {
        if (Utilities.buildType.equals("release")) {
            try {
                AppLinkData.fetchDeferredAppLinkData(ApplicationValues.appContext, new AppLinkData.CompletionHandler() {

                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        Intent myIntent = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
                        if (appLinkData != null) {
                            myIntent.setData(appLinkData.getTargetUri());
                            Event e = new Event();
                            e.setCategory("");
                            e.setEventType("facebookDeepLink");
                            e.setEventName("deepLink:" + appLinkData);
                            e.setEventClass(HomeScreenActivity.logTag);
                            EventReporterUtilities.sendEvent(e);
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ApplicationValues.appContext.startActivity(myIntent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reads the app-link target from the activity's current intent. Nothing is started
                // when there is none.
                Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(context, activity.getIntent());
                if (targetUrl != null) {
                    Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
                    ApplicationValues.appContext.startActivity(new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class)
                            .setData(targetUrl).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AppEventsLogger.activateApp(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter wraps the shared static consults list. Later refreshes only change that list's
     * contents and notify the adapter.
     */
    private void setupConsultsList() {
        consultsRecyclerView = (RecyclerView) findViewById(R.id.consults_recyclerview);
        consultsRecyclerView.setHasFixedSize(true);
        layoutManager = new ConsultLayoutManager(HomeScreenActivity
                .this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        consultsRecyclerView.setLayoutManager(layoutManager);
        consultListAdapter = new ConsultListRecyclerViewAdapter(consults, appContext);
        consultsRecyclerView.setAdapter(consultListAdapter);
        consultListAdapter.setOnItemLongClickListener(new ConsultListRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The position is checked against the current list size, so a long-press on a row
                // that a refresh has just removed is ignored.
                if (position > -1 && position < consults.size()) {
                    // The dialog receives the list, the adapter and the view, so it can remove the
                    // item and update the list itself.
                    MessageDeleteDialogBox messageDeleteDialogBox = new MessageDeleteDialogBox(currentActivity, true, consults, position, consultListAdapter, consultsRecyclerView);
                    messageDeleteDialogBox.show();
                }
            }
        });
    }

    private void setupActionBar() {
        // Needs toolbar to have been found already by findToolbarViews.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * onResume makes the same two calls again, so on first launch each runs twice.
     */
    private void initRealtimeServices() {
        PusherWrapper.reconnect();
        SessionUtils.INSTANCE.verifySession(null, "HomeScreenActivity");
    }

    private void findToolbarViews() {
        toolbar = (Toolbar) findViewById(R.id.consultlist_toolbar);
        profileImageView = findViewById(R.id.profileimageinsidebar1);
        setupEmptyState();
    }

    /**
     * Wires the profile image, the drawer toggle, the hamburger icon and the side-bar list. The
     * toggle's own indicator is turned off, so the icon and the click handling are set by hand
     * below.
     */
    private void setupDrawer() {

        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.openProfile(HomeScreenActivity.currentActivity);
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.navigationDrawer);
        drawerRecyclerView = (RecyclerView) findViewById(R.id.drawerList);

        drawerToggle = new ActionBarDrawerToggle(
                HomeScreenActivity
                        .this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {

            // Both drawer callbacks call invalidateOptionsMenu to rebuild the options menu, then
            // report the open or close.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Log.d("Drawer", drawerView.toString());
                HomeScreenActivity.this.invalidateOptionsMenu();
                reportEvent("menuclose", "Hamburger", "none", "");
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                HomeScreenActivity.this.invalidateOptionsMenu();
                reportEvent("menuopen", "Hamburger", "none", "");
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        // The plain icon is set first. It remains if reading the red-dot flag throws, and
        // otherwise it is replaced according to the flag.
        toolbar.setNavigationIcon(R.drawable.hamburger);
        try {
            if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, Utilities.RED_DOT_PREF_KEY, false)) {
                toolbar.setNavigationIcon(R.drawable.hamburger_red_dot);
            } else {
                toolbar.setNavigationIcon(R.drawable.hamburger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
                try {
                    RestAPIUtils.sendEvent(new Event("DrawerOpen", "Hamburger", "HomeScreenActivity", ApplicationValues.patient.getId()));
                    Analytics.trackEvent("HomeScreen", "HamburgerClicked", "");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        Utilities.setupSideBar(appContext, HomeScreenActivity.currentActivity);
        // Side-bar items come from Utilities. onEvent rebuilds them when the wallet balance
        // arrives.
        sideBarAdapter = new SideBarCustomRecyclerViewAdapter(HomeScreenActivity.currentActivity, appContext, Utilities.getSideBarItems());
        drawerRecyclerView.setAdapter(sideBarAdapter);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        sideBarAdapter.setListener(new SideBarCustomRecyclerViewAdapter.SideBarInterface() {
            @Override
            public void onItemClick(View view, SideBarCustomModel.DrawerItem item) {
                // Item handling is left to Utilities, and the drawer is closed after any item
                // click.
                Utilities.handleDrawerItemClick(appContext, HomeScreenActivity.currentActivity, item);
                drawerLayout.closeDrawers();
            }
        });
        // Registering the toggle as listener is what makes the open and close callbacks above
        // fire.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Finds the empty-state views, wires them, and decides once what to show. updateEmptyState
     * repeats the visibility decision on each resume.
     */
    private void setupEmptyState() {
        emptyMessageView = (TextView) findViewById(R.id.tv_msg_PList_empty);
        startConsultButton = (Button) findViewById(R.id.startConsultations);
        emptyMessageView.setTypeface(ApplicationValues.bodyTypeface);
        askQuestionLayout = (LinearLayout) findViewById(R.id.consultlist_asknew);

        askQuestionLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new query is launched on the first touch (ACTION_DOWN), not on release.
                // Returning true consumes every touch, so no click listener on this view would
                // fire.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AskQuery.launchForTopic(appContext, "consultlist_asknew", false);
                        break;
                }
                return true;
            }
        });
        startConsultButton.setGravity(Gravity.CENTER);
        startConsultButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The button is dimmed to half alpha while pressed and restored on release.
                // Returning false lets the click listener below still receive the tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startConsultButton.setAlpha(1f);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startConsultButton.setAlpha(0.5f);
                }
                return false;
            }
        });
        startConsultButton.setTypeface(ApplicationValues.subheadingTypeface);
        startConsultButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AskQuery.launchForTopic(appContext, "startConsultation", false);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_topic_list_screen);
        consultsRecyclerView = (RecyclerView) findViewById(R.id.consults_recyclerview);
        emptyMessageView.setVisibility(View.GONE);
        startConsultButton.setVisibility(View.GONE);
        Log.d(logTag, "consults size:" + consults.size());
        Log.d(logTag, "Any past qns:" + SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false));
        // Both branches currently set the same text. The stored "QuestionAsked" flag only chooses
        // between them.
        if (consults.size() == 0) {
            if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false)) {
                emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");
                emptyMessageView.setTypeface(ApplicationValues.bodyTypeface);
                emptyMessageView.setVisibility(View.VISIBLE);
                startConsultButton.setVisibility(View.VISIBLE);
            } else {
                emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");
                emptyMessageView.setTypeface(ApplicationValues.bodyTypeface);
                emptyMessageView.setVisibility(View.VISIBLE);
                startConsultButton.setVisibility(View.VISIBLE);
            }
        } else {
            emptyMessageView.setVisibility(View.GONE);
            startConsultButton.setVisibility(View.GONE);
        }
        // While a consultation sync is pending and the list size differs from the database count,
        // the list, the prompt and the button are all hidden. For example, 0 shown against 3
        // stored with a sync pending hides everything, so the empty prompt does not flash before
        // the load.
        if (consults.size() != ConsultationDatabaseManager.getInstance().getConsultationListSize() && ApplicationValues.consultSyncPending) {
            consultsRecyclerView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
            startConsultButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and registers a new receiver in refreshReceiver. onStart calls it once per start, and
     * onStop unregisters it. Each REFRESH_UI_ACTION broadcast reloads consults and
     * badges, and hides the progress bar once no message sync is running.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(HomeScreenActivity.logTag, "Fragment main ui refresh called");
                refreshConsults();
                if (!ApplicationValues.syncInProgress) {
                    progressBar.setVisibility(View.GONE);
                }
                updateUnreadBadges();
            }
        };

        IntentFilter refreshFilter = new IntentFilter(Utilities.REFRESH_UI_ACTION);
        // Registered through Utilities as a local receiver. Only broadcasts with REFRESH_UI_ACTION
        // reach it.
        Utilities.registerLocalReceiver(refreshReceiver, refreshFilter);
    }

    /**
     * Static, so other classes can ask for a reload. It does nothing before setupConsultsList has
     * created the adapter, or while a task is loading.
     */
    public static void refreshConsults() {
        if (!consultsLoading && consultListAdapter != null) {
            Log.d(logTag, "consultsScreenRefresh() called");
            // Uses the thread-pool executor so the load is not queued behind other AsyncTasks on
            // the default serial executor.
            new RefreshConsultsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Shows the prompt and button when the list is empty, and the list when it is not. The
     * pending-sync rule below can then hide all three, as in setupEmptyState.
     */
    private void updateEmptyState() {
        if (consults.size() == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
            startConsultButton.setVisibility(View.VISIBLE);
            consultsRecyclerView.setVisibility(View.GONE);
            if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false)) {
                emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");
            } else {
                emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");
            }
        } else {
            emptyMessageView.setVisibility(View.GONE);
            startConsultButton.setVisibility(View.GONE);
            consultsRecyclerView.setVisibility(View.VISIBLE);
        }
        if (consults.size() != ConsultationDatabaseManager.getInstance().getConsultationListSize() && ApplicationValues.consultSyncPending) {
            consultsRecyclerView.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
            startConsultButton.setVisibility(View.GONE);
        }
    }

    void updateUnreadBadges() {
        // The three topic consultations are looked up fresh, so the badges reflect the stored
        // unread counts, not the in-memory zeroing done by tile clicks.
        labTestConsult = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Book a Lab Test");
        medicinesConsult = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Buy Medicines & Health Products");
        helpConsult = ConsultationDatabaseManager.getInstance().getConsultationForTopic("QuateVio Help");

        if (unreadMedsBadge != null) {
            // An unread count other than "0" shows the badge. A missing consultation hides it.
            if (medicinesConsult != null && !medicinesConsult.getUnreadMessage().equalsIgnoreCase("0")) {
                unreadMedsBadge.setVisibility(View.VISIBLE);
            } else {
                unreadMedsBadge.setVisibility(View.GONE);
            }
        }
        if (unreadLabBadge != null) {
            if (labTestConsult != null && !labTestConsult.getUnreadMessage().equalsIgnoreCase("0")) {
                unreadLabBadge.setVisibility(View.VISIBLE);
            } else {
                unreadLabBadge.setVisibility(View.GONE);
            }
        }
        // The help chat shows its unread count as text inside unreadBox, not just a dot.
        if (helpConsult != null && !helpConsult.getUnreadMessage().equalsIgnoreCase("0")) {
            findViewById(R.id.unreadBox).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.unreadMessagesCount)).setText(helpConsult.getUnreadMessage());
        } else {
            findViewById(R.id.unreadBox).setVisibility(View.GONE);
        }
        // The self-help badge is always shown and the products badge always hidden, whatever the
        // data.
        unreadSelfHelpBadge.setVisibility(View.VISIBLE);
        unreadProductsBadge.setVisibility(View.GONE);
    }

    void syncPendingMessages(Context context) {
        try {
            Intent intent = new Intent(context, MessageSyncService.class);
            // Both database managers are initialised with the context before getInstance is
            // called.
            MessageDatabaseManager.init(context);
            MessageDatabaseManager mdm = MessageDatabaseManager.getInstance();
            SyncEventDatabaseManager.init(context);
            SyncEventDatabaseManager sdm = SyncEventDatabaseManager.getInstance();
            Log.d(logTag, " Check --> " + MessageDatabaseManager.getInstance().getLastMessageTime() + " " + System.currentTimeMillis());
            // A server sync is started only when the last message is newer than 24 hours
            // (1000*60*60*24 = 86,400,000 ms, which still fits in an int) and the last sync is
            // older than one hour (3,600,000 ms). If "lastSyncTime" is missing, its default is the
            // current time, so the one-hour test fails.
            if (MessageDatabaseManager.getInstance().getLastMessageTime() + 1000 * 60 * 60 * 24 > System.currentTimeMillis() && SharedPrefApp.getLong2(ApplicationValues.appContext, "lastSyncTime", System.currentTimeMillis()) + 1000 * 60 * 60 < System.currentTimeMillis()) {
                RestAPIUtils.syncFromSource(context, "FragmentMainOnSyncUnsynced");
            }
            // The upload service starts only when the network is available and there is something
            // to send: an unsynced text, prescription, file or image message, or at least one
            // valid sync event.
            if ((mdm.isUnsyncedMessagesThere(Message.Type.TEXT)
                    || mdm.isUnsyncedMessagesThere(Message.Type.PRESCRIPTION)
                    || mdm.isUnsyncedMessagesThere(Message.Type.FILE)
                    || mdm.isUnsyncedMessagesThere(Message.Type.IMAGE)
                    || sdm.getAllValidEvents().size() > 0) && Utilities.isNetworkAvailable(context)) {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so other classes can flag the drawer icon. The null check covers calls made before
     * any instance has set the toolbar.
     */
    public static void showRedDotToolbar() {
        try {
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.hamburger_red_dot);
            }
        } catch (Exception e) {
            Lg.logError(logTag, "Error in fragment main redDotToolbar");
        }
    }

    /**
     * Swallows exceptions thrown while laying out children and logs them, so a layout failure
     * leaves the list as it was instead of crashing.
     */
    private class ConsultLayoutManager extends LinearLayoutManager {
        public ConsultLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                Lg.logError(logTag, "RecyclerView Error");
            }
        }
    }

    /**
     * Static, so it holds no reference to an activity. It reaches views only through the static
     * fields.
     */
    static class RefreshConsultsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each task fills its own list, so the shared list is never changed off the main thread.
         */
        private final ArrayList<Consultation> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            return loadConsults(params);
        }

        @Override
        protected void onPostExecute(Void voids) {
            // Runs on the main thread once loading is done, and passes the (always null) result on
            // to showResults.
            showResults(voids);
        }

        /**
         * Runs on the background thread. It fills a list owned by this task; showResults copies it
         * into the static list on the main thread. The flag is set here, not before the task is queued.
         */
        protected Void loadConsults(Void... params) {
            consultsLoading = true;
            loaded.addAll(ConsultationDatabaseManager.getInstance().getAllConsultations_v2());
            try {
                // A sort failure is only logged. The unsorted list is still shown.
                Collections.sort(loaded, new ConsultationSort());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Replaces the shared list's contents in place, so the adapter holding that list sees the
         * new data. It only hides the empty state when results exist. An empty result leaves the
         * visibility as it was.
         */
        protected void showResults(Void voids) {
            consults.clear();
            consults.addAll(loaded);
            consultListAdapter.notifyDataSetChanged();
            if (consults.size() > 0) {
                emptyMessageView.setVisibility(View.GONE);
                startConsultButton.setVisibility(View.GONE);
                consultsRecyclerView.setVisibility(View.VISIBLE);
            }
            // Cleared only after the list has been updated, so refreshConsults cannot start a new
            // task while this one's results are still being applied.
            consultsLoading = false;
            super.onPostExecute(voids);
        }
    }
}
