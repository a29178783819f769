/*
 * Drives the patient home screen. It builds an ordered list of home cards from remote ordering
 * data, keeps them in homeItems behind HomeScreenNewAdapter, and routes card, banner, tab and
 * drawer clicks to the matching screens while posting analytics events. HomeScreenNewViewModel is
 * asked for data, and its results come back through the show methods, which replace or append
 * slots in homeItems by item type and then notify the adapter. onCreate binds views and sets up
 * the toolbar, drawer and list in a fixed order; onStart registers the event bus and a local
 * refresh broadcast, and onStop removes both; onResume refreshes consultations, unread badges,
 * gold state, popups and message sync. Public static flags such as goldStoreRedirectPending and
 * deepLinkPending are read on resume and cleared once acted on, while experiments and remote
 * config decide which flows, headers and popups appear.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.AppLinks;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quatevio.patients.R;
import com.quatevio.patients.app.ABTesting.ABTestHelper;
import com.quatevio.patients.app.adapter.SideBarCustomModel;
import com.quatevio.patients.app.adapter.SideBarCustomRecyclerViewAdapter;
import com.quatevio.patients.app.base.IBaseView;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnNewUserDialogDismissCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.ShowSpinnerDialogCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.events.GoldPurchaseEvent;
import com.quatevio.patients.app.experiments.ConversionPodExperimentController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.Experiment;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.familyFlow.FamilyFlowContainerActivity;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.gold.store.goldmembership.GoldMembershipActivity;
import com.quatevio.patients.app.gold.store.goldmembership.view.PaymentGoldSuccessDialog;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.GoldStoreController;
import com.quatevio.patients.app.gold.store.goldpurchase.controller.StorePageLinkController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.gold.view.AddFamilyBottomSheetFragment;
import com.quatevio.patients.app.gold.view.GoldPincodeBottomSheetDialog;
import com.quatevio.patients.app.handler.MessageHandler;
import com.quatevio.patients.app.handler.RestoreAllMessagesHandler;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenElementType;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenFirebaseData;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenGoldTopCard;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenItemType;
import com.quatevio.patients.app.homescreennewmvvm.view.adapter.HomeScreenNewAdapter;
import com.quatevio.patients.app.homescreennewmvvm.view.fragment.AllConsultationsActivity;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewViewModel;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.WalletEvent;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.ui.SelectCityActivity;
import com.quatevio.patients.app.newflow.model.RatePendingOrder;
import com.quatevio.patients.app.newflow.view.MedsRatingButtonBottomsheetFragment;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.payment.dialogs.RxPaylaterPopupDialog;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabCategoryPackageMapping;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.views.LabsRatingButtonBottomsheetFragment;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.blog.BlogArticleViewer;
import com.quatevio.patients.app.screens.home.DeleteConsultationInterface;
import com.quatevio.patients.app.screens.home.GoldRefundDialog;
import com.quatevio.patients.app.screens.home.GoldRenewalDialog;
import com.quatevio.patients.app.screens.home.TooltipController;
import com.quatevio.patients.app.screens.home.dialog.DeleteConsultDialog;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.app.screens.supportHelp.HelpSupportActivity;
import com.quatevio.patients.app.selfhelp.AskQueryDialog;
import com.quatevio.patients.app.selfhelp.data.RiskTest;
import com.quatevio.patients.app.selfhelp.data.SelfHelpController;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.weightManagement.WeightManagementActivity;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.FragmentContainerActivity;
import com.quatevio.patients.common.HTTPUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.PlaystoreRatingHelper;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.WebViewForDeepLinks;
import com.quatevio.patients.common.analytics.ApxorEvents;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.GoldFairPolicyDialog;
import com.quatevio.patients.common.dialogbox.OpenSpinnerDialog;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.voip.BaseVoipActivity;
import com.quatevio.patients.websocket.Pusher.PusherWrapper;
import com.quatevio.patients.websocket.mqtt.MqttWrapper;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenNewActivity extends BaseVoipActivity implements HomeScreenNewContract.HomeScreenNewView, HomeScreenNewContract.HomeScreenItemClickListener,
        DeleteConsultationInterface, RequestPermissionFragment.PermissionCallBack, RationaleDialogCallBack, ShowSpinnerDialogCallback, OnNewUserDialogDismissCallBack {
    private static final String TAG = "HomeScreenNewActivity";
    /**
     * Static, so the referral banner is reported as viewed at most once per app process, even
     * across recreated instances of this activity. trackBannerView sets it the first time any part
     * of the banner is visible inside the scroll view.
     */
    private static boolean referralViewTracked;
    /**
     * Public static request flag read by checkGoldStoreRedirect. That method clears it on every
     * call, whether or not it redirected, so each time the flag is set the user is sent to the
     * gold store at most once.
     */
    public static boolean goldStoreRedirectPending;
    /**
     * Gates the deep-link check in onResume. CheckURLAsyncTask resets it when its request
     * completes, so a deepLink extra is checked once per time the flag is set, even though
     * onResume may run many times with the same intent.
     */
    public static boolean deepLinkPending;
    /**
     * Unread badges on the collapsing top service bar. initViews looks them up, and
     * CounterTask.onPostExecute fills, shows or hides them, so initViews has to run before any
     * counter task finishes.
     */
    CustomSexyTextView labUnreadMessageView;
    CustomSexyTextView medsUnreadMessageView;

    private SelfHelpController selfHelpController;
    private HomeScreenNewAdapter homeAdapter;
    /**
     * Created first in initScreen, because setupHomeAdapter immediately asks it for remote data
     * and for the home content, and its results come back through the show methods of this
     * activity.
     */
    private HomeScreenNewViewModel viewModel;
    @BindView(R.id.consult_list_reycler_view)
    RecyclerView rvHomeScreen;
    @BindView(R.id.mnavigationDrawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.recycler_view_drawer_items)
    RecyclerView drawerItems;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_top_service_view)
    FrameLayout llTopServiceView;
    @BindView(R.id.rel_hamburger_icon)
    RelativeLayout relHamburgerIcon;
    @BindView(R.id.progress_home_screen)
    ProgressBar progressBar;
    @BindView(R.id.tv_patient_id)
    CustomSexyTextView tv_patient_id;
    @BindView(R.id.tv_patient_name)
    CustomSexyTextView tv_patient_name;
    @BindView(R.id.tv_patient_gold)
    CustomSexyTextView tv_patient_gold;
    /**
     * Loaded only by setupWebView, which onCreate calls when the web view optimisation experiment
     * is enabled; otherwise nothing is loaded into it.
     */
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Renewal badge on the gold shortcut. updateGoldTopCard hides it for active gold users and
     * shows it for expired gold until the renewal badge has been marked as seen.
     */
    private TextView goldRenewBadge;

    /**
     * The location header views are looked up only when the home page location experiment is on,
     * so showDefaultLocation, setCityName and the city-select flows that call them need that
     * experiment to be active.
     */
    private ImageView quatevioIcon;
    private CustomSexyTextView headerLogoText;
    private CustomSexyTextView headerCityName;
    private ImageView locationIcon;
    private LinearLayout locationHeaderView;
    /**
     * trackBannerView tests this view against the scroll area on each scroll and does nothing
     * while it is null.
     */
    public View referralBannerView;

    /**
     * List of all the events that are supposed to be shown in the home screen.
     * This list is ordered and depending on the elements present in firebase the UI of
     * HomeScreen is changed.
     */
    private List<HomeScreenDataModel> homeItems = new ArrayList<>();
    /**
     * Held so the sheet's submit callback can dismiss it; the close callback sets it back to null.
     */
    private MedsRatingButtonBottomsheetFragment medsRatingFragment;
    /**
     * Id of the first pending meds order taken by showMedsRatingPopup. Both the submit and the
     * close callbacks send their rating for this id.
     */
    private long pendingOrderId;
    /**
     * Public static flag that onStart and onResume both reset to false.
     */
    public static boolean refreshOnResume = false;

    /**
     * Wall-clock time in milliseconds of the last broadcast that actually reloaded data. It starts
     * at zero, so the first broadcast passes the debounce check.
     */
    private long lastReceiverTime = 0;
    /**
     * Window in milliseconds within which a repeated refresh broadcast does not reload at once but
     * is deferred.
     */
    final long receiverDebounceMillis = 1000;
    /**
     * Passed to the adapter through setConsultationVisible. restoreAllMessages sets it true,
     * setOfflineState and onStop set it false, and onStart re-reads it from the current network
     * state.
     */
    private boolean internetAvailable = true;
    /**
     * One handler for the top service bar, bottom tabs, drawer header, help row and migration
     * banner views, which initViews and bindUserInfo attach. The case is chosen by the clicked
     * view's id; unknown ids do nothing.
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()) {
                // All three migration banner views share this action: report the click twice, then
                // open the migration link with a store-page fallback.
                case R.id.cvCardItemForcePopup:
                case R.id.btnMbMigration:
                case R.id.ivMbMigration: {
                    Analytics.logEvent("HomeScreen", "MIGRATION_BTN_CLICKED", "");
                    EventReporterUtilities.reportEvent("MIGRATION_BTN_CLICKED", "", "", TAG);
                    openMigrationLink();
                    break;
                }
                case R.id.img_profile_edit:
                    Utilities.openProfile(HomeScreenNewActivity.this);
                    mDrawerLayout.closeDrawers();
                    break;
                // This case has no break: after the drawer-specific referral event is pushed,
                // control falls through into the tab_refer case, so both views end up in
                // openReferral.
                case R.id.lin_refer_and_earn:
                    try {
                        CleverTapEvents.getInstance().pushEvent("Referral_Interacted", "HamburgerMenu");
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                case R.id.tab_refer:
                    openReferral();
                    break;
                case R.id.helpLayout:
                    Intent supportIntent = new Intent(HomeScreenNewActivity.this, HelpSupportActivity.class);
                    supportIntent.putExtra("type", "home");
                    startActivity(supportIntent);
                    trackEvent("getSupportHome", TAG, "", "");
                    Analytics.logEvent("HomeScreen", "SupportClicked", "");
                    break;
                // consultsTabSelected records which bottom tab was picked; the home and rewards
                // cases set it back to false.
                case R.id.lin_consults:
                    consultsTabSelected = true;
                    openAllConsultations();
                    trackEvent("consultsTabClicked", TAG, "", "patientId:" + ApplicationValues.patient.getPatId());
                    break;
                case R.id.lin_rewards:
                    consultsTabSelected = false;
                    // The rewards tab reuses the drawer's WALLET item handling, so it opens the
                    // same screen as the wallet entry in the drawer, and then queues its own
                    // bottom navigation report.
                    Utilities.handleDrawerItemClick(view.getContext(), HomeScreenNewActivity.this, SideBarCustomModel.DrawerItem.WALLET);
                    EventReporterUtilities.queueReport("bottomnavLinkWalletOpenEvent", "HealthAppCash", "CLICK", "BottomNavigation");
                    break;
                case R.id.lin_family_flow:
                    EventReporterUtilities.reportEvent("EntryFamilyFlow", ApplicationValues.patient.getId(), "", TAG);
                    // CLEAR_TOP means an existing family flow screen in the task is brought back,
                    // with screens above it closed, instead of a second copy being stacked.
                    Intent intent = new Intent(HomeScreenNewActivity.this, FamilyFlowContainerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                // The home tab does not open a new screen; it reruns refreshHomeData on this one,
                // refreshing popups, holders and unread counts.
                case R.id.lin_home:
                    consultsTabSelected = false;
                    refreshHomeData();
                    break;
                case R.id.lin_talk_to_doctor_top:
                    onStartConsultClicked();
                    break;
                case R.id.lin_medicine_top:
                    onMedicineClicked();
                    break;
                case R.id.lin_get_gold_top:
                    onGoldCardClicked();
                    break;
                // The top lab shortcut calls onRetryClicked because that method is the one that
                // opens the labs tab of the store and reports the lab icon event.
                case R.id.lin_lab_test_top:
                    onRetryClicked();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written by CounterTask.doInBackground on a worker thread and read back in its onPostExecute
     * on the main thread. Each holds the consultation for one fixed service topic and is
     * null-checked before use.
     */
    Consultation labConsultation;
    Consultation medsConsultation;
    Consultation helpConsultation;
    /**
     * Taken from the redirection and launch extras in handleIntentExtras; they stay false when
     * those extras are absent.
     */
    boolean isRedirection;
    boolean isLaunched;
    /**
     * Defaults to "0"; handleIntentExtras opens the blog viewer only when the startBlog extra
     * equals "1", compared ignoring case.
     */
    private String startBlogFlag = "0";

    private boolean consultsTabSelected = false;
    ActionBarDrawerToggle drawerToggle;

    TooltipController tooltipController;
    /**
     * When true, the next drawer close shows the gold upsell tooltip once and flips this back to
     * false.
     */
    boolean tooltipPending = false;
    Bundle intentExtras;
    SideBarCustomRecyclerViewAdapter sideBarAdapter;
    /**
     * Makes showFamilyDetailSheet run once per activity instance, even if both the cancel and the
     * submit callbacks of the pincode sheet fire.
     */
    boolean pincodeHandled = false;

    /**
     * Debounced local refresh broadcast: one arriving more than receiverDebounceMillis after the
     * last reload reloads consultations and restarts the unread counter. Example: last reload at
     * 10,000 ms; a broadcast at 10,600 is 600 ms later, so it is deferred; one at 11,200 is 1,200
     * ms later, so it reloads and lastReceiverTime becomes 11,200.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long now = System.currentTimeMillis();
            if (now - lastReceiverTime > receiverDebounceMillis) {
                lastReceiverTime = now;
                if (viewModel != null) viewModel.loadConsultations();
                startCounterTask();
            } else {
                // Too soon after the last reload: queue message 1 on messageHandler one debounce
                // window later instead of reloading now. onStop removes any such message still
                // pending.
                messageHandler.sendEmptyMessageDelayed(1, receiverDebounceMillis);
            }
        }
    };
    /**
     * Recreated in each onStart before refreshReceiver is registered, so the receiver's deferred
     * path has a handler to post to whenever it can be called.
     */
    private MessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_new);
        BranchIOWrapper.getInstance().reInitSession(this);
        // Must precede any use of the @BindView fields; setupToolbar right after it needs
        // mToolbar.
        ButterKnife.bind(this);
        setupToolbar();
        handleIntentExtras();
        // Runs before initScreen: when offline, setOfflineState can only clear internetAvailable
        // because homeAdapter is still null, and setupHomeAdapter later passes that flag to the
        // new adapter.
        checkInternetAndRestore();
        initScreen();
        fetchGoldUpsell();
        // Asks the server whether to show the free spinner only while no answer has been stored
        // under the spinner_new_user key.
        showSpinnerIfNewUser();
        Utilities.onHomeCreated();
        // Shows the labs rating sheet if the launching intent asked for it; onNewIntent repeats
        // this check for later intents.
        checkLabRatingIntent(this);

        // The location header views are bound and wired only inside this experiment; loadLocation
        // then shows any previously stored city.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
            quatevioIcon = findViewById(R.id.img_ic_quatevio);
            headerLogoText = findViewById(R.id.header_logo_txt);
            headerCityName = findViewById(R.id.home_page_header_city_name);
            locationIcon = findViewById(R.id.home_page_location_icon);
            locationHeaderView = findViewById(R.id.location_header_view);

            locationHeaderView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    openCitySelect();
                }
            });
            loadLocation();
        }
        // The pending meds rating request is sent only in this experiment and only when Utilities
        // reports that a meds rating is due.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_RATING_V2_4_45)
                && Utilities.isMedsRatingDue(this)) {
            fetchPendingRatings();
        }
        if (DAExperimentController.isWebViewOptimisationEnable())
            setupWebView();

        Analytics.trackScreen(TAG, "HomeScreen Opened");
        EventReporterUtilities.reportEvent("HomeScreen Opened", "", "", TAG);
    }

    /**
     * Reports the API hit, then fetches orders awaiting a meds rating on an io thread and handles
     * the result on the main thread. A successful payload is parsed as data, then message, then
     * pendingOrders and, when non-empty, converted with Gson and handed to showMedsRatingPopup.
     * Each outcome reports its own analytics event: success with the raw list, data_error for
     * empty or unparsable data, and api_error for other success values or failed calls.
     */
    private void fetchPendingRatings() {
        try {
            HashMap<String, Object> medsRating = new HashMap<>();
            medsRating.put("PatientId", ApplicationValues.patient.getId());
            medsRating.put("Mobile", ApplicationValues.patient.getPhonenumber());
            medsRating.put("Version", ApplicationValues.getAppVersion());
            medsRating.put("OS", ApplicationValues.OS);
            EventReporterUtilities.reportEventMap("Meds_pending_rating_api_hit", medsRating);
        } catch (Exception e) {
            Lg.logException(e);
        }

        try {
            RestAPIUtilsV2.fetchRatingPendingOrders(ApplicationValues.patient.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(DANetworkResponse response) {
                            // Only success == 1 counts; a null response or any other value goes to
                            // the else branch, which reports api_error.
                            if (response != null && response.success == 1) {
                                if (!TextUtils.isEmpty(response.data)) {
                                    try {
                                        JSONObject res = new JSONObject(response.data);
                                        // opt returns null for a missing message key, so the next
                                        // call throws and the catch below handles it; getJSONArray
                                        // likewise throws when pendingOrders is absent.
                                        JSONObject object = (JSONObject) res.opt("message");
                                        JSONArray pendingOrdersJSON = object.getJSONArray("pendingOrders");
                                        if (pendingOrdersJSON != null && pendingOrdersJSON.length() > 0) {
                                            RatePendingOrder[] pendingOrders = new Gson().fromJson(pendingOrdersJSON.toString(), RatePendingOrder[].class);
                                            if (pendingOrders != null && pendingOrders.length > 0) {
                                                // The array is passed whole, but showMedsRatingPopup
                                                // looks only at its first order.
                                                showMedsRatingPopup(pendingOrders);
                                            }
                                        }
                                        // The success event carries the raw JSON array even when
                                        // it is empty and no popup was shown.
                                        try {
                                            HashMap<String, Object> medsRatingList = new HashMap<>();
                                            medsRatingList.put("PatientId", ApplicationValues.patient.getId());
                                            medsRatingList.put("Mobile", ApplicationValues.patient.getPhonenumber());
                                            medsRatingList.put("Version", ApplicationValues.getAppVersion());
                                            medsRatingList.put("OS", ApplicationValues.OS);
                                            medsRatingList.put("PendingRatingList", pendingOrdersJSON);
                                            EventReporterUtilities.reportEventMap("Meds_pending_rating_api_success", medsRatingList);
                                        } catch (Exception e) {
                                            Lg.logException(e);
                                        }
                                    } catch (Exception e) {
                                        // Parse failures call this observer's own onError, which
                                        // logs and reports api_error, and then report data_error
                                        // as well, so one bad payload produces both events.
                                        onError(e);
                                        try {
                                            HashMap<String, Object> medsRatingError = new HashMap<>();
                                            medsRatingError.put("PatientId", ApplicationValues.patient.getId());
                                            medsRatingError.put("Mobile", ApplicationValues.patient.getPhonenumber());
                                            medsRatingError.put("Version", ApplicationValues.getAppVersion());
                                            medsRatingError.put("OS", ApplicationValues.OS);
                                            EventReporterUtilities.reportEventMap("Meds_pending_rating_api_data_error", medsRatingError);
                                        } catch (Exception ex) {
                                            Lg.logException(ex);
                                        }
                                    }
                                } else {
                                    // success == 1 with empty data is treated as an error the same
                                    // way: onError first, then data_error.
                                    onError(new Throwable("Response Body Null"));
                                    try {
                                        HashMap<String, Object> medsRatingError = new HashMap<>();
                                        medsRatingError.put("PatientId", ApplicationValues.patient.getId());
                                        medsRatingError.put("Mobile", ApplicationValues.patient.getPhonenumber());
                                        medsRatingError.put("Version", ApplicationValues.getAppVersion());
                                        medsRatingError.put("OS", ApplicationValues.OS);
                                        EventReporterUtilities.reportEventMap("Meds_pending_rating_api_data_error", medsRatingError);
                                    } catch (Exception e) {
                                        Lg.logException(e);
                                    }
                                }
                            } else {
                                // A failed status goes through onError with its own message and is
                                // then reported again here with the text "success != 1", so it
                                // produces two api_error events.
                                onError(new Throwable("Response Success 0"));
                                try {
                                    HashMap<String, Object> medsRatingError = new HashMap<>();
                                    medsRatingError.put("PatientId", ApplicationValues.patient.getId());
                                    medsRatingError.put("Mobile", ApplicationValues.patient.getPhonenumber());
                                    medsRatingError.put("Version", ApplicationValues.getAppVersion());
                                    medsRatingError.put("OS", ApplicationValues.OS);
                                    medsRatingError.put("ErrorMessage", "success != 1");
                                    EventReporterUtilities.reportEventMap("Meds_pending_rating_api_error", medsRatingError);
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Lg.logException(e);
                            try {
                                HashMap<String, Object> medsRatingError = new HashMap<>();
                                medsRatingError.put("PatientId", ApplicationValues.patient.getId());
                                medsRatingError.put("Mobile", ApplicationValues.patient.getPhonenumber());
                                medsRatingError.put("Version", ApplicationValues.getAppVersion());
                                medsRatingError.put("OS", ApplicationValues.OS);
                                medsRatingError.put("ErrorMessage", e.getLocalizedMessage());
                                EventReporterUtilities.reportEventMap("Meds_pending_rating_api_error", medsRatingError);
                            } catch (Exception ex) {
                                Lg.logException(ex);
                            }
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Online: restore messages from the server. Offline: mark the screen offline and show a short
     * no-connection snackbar anchored to the navigationDrawer view.
     */
    private void checkInternetAndRestore() {
        if (Utilities.isNetworkAvailable(this)) {
            restoreAllMessages();
        } else {
            setOfflineState();
            Snackbar.make(findViewById(R.id.navigationDrawer),
                    getResources().getString(R.string.nointernet_connection), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * onShowSpinnerDialogSuccess stores the server's answer under spinner_new_user whether it is
     * true or false, so after one answer this check never fetches again.
     */
    private void showSpinnerIfNewUser() {
        try {
            if (!SharedPrefApp.contains(this, "spinner_new_user")) {
                CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
                coinsRewardsDataController.fetchShowSpinnerDialog(this);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Restores all messages through the shared RestoreAllMessagesHandler; only completion and
     * failure are acted on. onFinished marks the screen online and reports the restore, onFailed
     * switches the screen to its offline state.
     */
    private void restoreAllMessages() {
        internetAvailable = true;
        RestoreAllMessagesHandler.getInstance(this).restoreAll(new RestoreAllMessagesHandler.TaskCompleteCallback() {
            @Override
            public void onProgress(int progress) {
            }


            @Override
            public void onFinished() {
                internetAvailable = true;
                Utilities.onMessagesRestored("HomeScreen");
            }


            @Override
            public void onResult(boolean isCache, int displayTag) {
            }


            @Override
            public void onFailed() {
                setOfflineState();
            }
        });
    }

    /**
     * Enabling up/home makes the toolbar show a navigation icon, which setupDrawer then replaces
     * with the hamburger drawable.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Wires the drawer header and bottom tab clicks to clickListener, then fills the drawer header
     * from ApplicationValues.patient.
     */
    private void bindUserInfo() {
        final View drawerHeaderImage = findViewById(R.id.img_profile_edit);
        drawerHeaderImage.setOnClickListener(clickListener);
        View referAndEarnItem = findViewById(R.id.lin_refer_and_earn);
        referAndEarnItem.setOnClickListener(clickListener);
        findViewById(R.id.tab_refer).setOnClickListener(clickListener);
        findViewById(R.id.lin_consults).setOnClickListener(clickListener);
        findViewById(R.id.lin_rewards).setOnClickListener(clickListener);
        findViewById(R.id.lin_home).setOnClickListener(clickListener);
        // Age is appended only when present and not the literal string "null": a patient with name
        // N and age 32 shows "N, 32", otherwise just the name.
        if (ApplicationValues.patient.getAge() != null && !ApplicationValues.patient.getAge().equalsIgnoreCase("null"))
            tv_patient_name.setText(ApplicationValues.patient.getName() + ", " + ApplicationValues.patient.getAge());
        else
            tv_patient_name.setText(ApplicationValues.patient.getName());
        tv_patient_id.setText("ID - " + ApplicationValues.patient.getId());
        // Gold and gold family users see the gold label. For others the id text gets fresh
        // wrap-content LinearLayout params, replacing the params from the layout.
        if (GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldFamilyMember()) {
            tv_patient_gold.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams patientTextParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv_patient_id.setLayoutParams(patientTextParam);
        }
    }

    /**
     * Builds the drawer: an ActionBarDrawerToggle that tracks open and close, a custom hamburger
     * icon, two click targets that open the drawer, and the drawer item list. Opening reports
     * analytics and hides tooltips; closing may show the pending gold upsell tooltip.
     */
    private void setupDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu(); // creates call to  onPrepareOptionsMenu()
                // tooltipPending is true inside this block, so the negation below sets it to false
                // and the tooltip shows on one close only.
                if (tooltipPending) {
                    if (tooltipController != null)
                        tooltipController.showGoldUpsellOnce(HomeScreenNewActivity.this);
                    tooltipPending = !tooltipPending;
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                try {
                    CleverTapEvents.getInstance().pushEvent("Referral_Viewed", "HamburgerMenu");
                } catch (Exception e) {
                    Lg.logException(e);
                }
                // Brings the item list in front of its sibling views and requests a new layout
                // each time the drawer opens.
                drawerItems.bringToFront();
                mDrawerLayout.requestLayout();
                if (tooltipController != null)
                    tooltipController.hideTooltipsDelayed();
                invalidateOptionsMenu();// creates call to  onPrepareOptionsMenu()
                trackEvent("menuopen", "Hamburger", "none", "");
                ApxorEvents.getInstance().trackEvent(new Event.Builder().setEventType("MenuSelection").build());

            }
        };
        // The toggle's own indicator is off, so the toolbar shows the drawable set below;
        // syncState applies the toggle's current state to the toolbar.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        mToolbar.setNavigationIcon(R.drawable.ic_hamburger_green_sexy);
        // The red-dot variant replaces the plain icon when the new-notification preference is
        // true; the plain icon set just above stays if reading the preference throws.
        try {
            if (SharedPrefApp.getBoolean(ApplicationValues.appContext,
                    Utilities.SP_NEW_NOTIFICATION_AVAILABLE, Boolean.FALSE))
                mToolbar.setNavigationIcon(R.drawable.ic_hamburger_green_red_dot_sexy);
            else
                mToolbar.setNavigationIcon(R.drawable.ic_hamburger_green_sexy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two entry points open the drawer: this container and the toolbar navigation icon below.
        // Both post a DrawerOpen event; only this one also posts the HambergerMenu event.
        relHamburgerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
                try {
                    RestAPIUtilsV2.postEvent(new Event("DrawerOpen", "Hamburger", "HomeScreenActivity", ApplicationValues.patient.getId()));
                    Analytics.logEvent("HomeScreen", "HamburgerClicked", "");
                    EventReporterUtilities.postEventAsync(new Event("HambergerMenu", "HomeScreen", "HomeScreenActivity", ApplicationValues.patient.getId(), "HomeScreenInteracted", ""));
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        // The toolbar icon also hides tooltips before opening, which the container click does not.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tooltipController != null)
                    tooltipController.hideTooltipsDelayed();
                mDrawerLayout.openDrawer(Gravity.LEFT);
                try {
                    RestAPIUtilsV2.postEvent(new Event("DrawerOpen", "Hamburger", "HomeScreenActivity", ApplicationValues.patient.getId()));
                    Analytics.logEvent("HomeScreen", "HamburgerClicked", "");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        Utilities.initDrawerHeader(this, this);
        // The adapter holds the list from Utilities.getDrawerItems; setWalletBalance later edits
        // the model at position 0 of this same list.
        sideBarAdapter = new SideBarCustomRecyclerViewAdapter(this, HomeScreenNewActivity.this, Utilities.getDrawerItems(this));
        drawerItems.setAdapter(sideBarAdapter);
        drawerItems.setLayoutManager(new LinearLayoutManager(this));
        // Drawer item clicks go to the shared Utilities handler, and the drawer is closed after
        // each one.
        sideBarAdapter.setListener(new SideBarCustomRecyclerViewAdapter.SideBarInterface() {
            @Override
            public void onItemClick(View v, SideBarCustomModel.DrawerItem drawerItem) {
                Utilities.handleDrawerItemClick(v.getContext(), HomeScreenNewActivity.this, drawerItem);
                mDrawerLayout.closeDrawers();
            }
        });

        // Registers the toggle so its open and close overrides above run; closeDrawers makes the
        // drawer start closed.
        mDrawerLayout.setDrawerListener(drawerToggle);
        mDrawerLayout.closeDrawers();
    }

    /**
     * Order matters here: the view model must exist before setupHomeAdapter uses it, and the
     * layout manager from setUpRecyclerView is set before the adapter is attached.
     */
    private void initScreen() {
        viewModel = ViewModelProviders.of(this).get(HomeScreenNewViewModel.class);
        // Clears the all-consultations unread flag each time the screen is built.
        SharedPrefApp.putBoolean("allConsultationUnread", Boolean.FALSE);
        selfHelpController = new SelfHelpController(HomeScreenNewActivity.this, null);
        initViews();
        setupDrawer();
        bindUserInfo();
        setUpRecyclerView();
        setupHomeAdapter();
    }

    /**
     * homeItems is shared with the adapter, so every change to it in this activity is followed by
     * a notify call. The view model is then asked to update remote data and to load the home
     * screen with the current language and the four risk test resource arrays; results come back
     * through the show methods.
     */
    private void setupHomeAdapter() {
        homeAdapter = new HomeScreenNewAdapter(homeItems, selfHelpController, this);
        rvHomeScreen.setAdapter(homeAdapter);
        viewModel.updateFirebaseData();
        String[] riskTestTitles = getResources().getStringArray(R.array.riskTestName);
        String[] riskTestDescription = getResources().getStringArray(R.array.riskTestText);
        String[] riskTextColor = getResources().getStringArray(R.array.riskTextColor);
        TypedArray riskTestImages = getResources().obtainTypedArray(R.array.riskTestImage);

        viewModel.loadHomeScreen(LocaleHelper.getLanguage(this), riskTestTitles, riskTestDescription, riskTextColor, riskTestImages);
        // Applies the connectivity flag set earlier in onCreate, for example false when
        // checkInternetAndRestore found no network.
        homeAdapter.setConsultationVisible(internetAvailable);
    }

    private void setUpRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvHomeScreen.setLayoutManager(linearLayoutManager);
        // Marks the list as having a fixed size, so adapter content changes alone do not make the
        // RecyclerView relayout itself.
        rvHomeScreen.setHasFixedSize(true);
    }

    /**
     * Maps its arguments onto an Event: eventName becomes the event type, source the screen, label
     * the element and info the info field, then posts it asynchronously.
     */
    private void trackEvent(String eventName, String source, String label, String info) {
        Event event = new Event();
        event.setElement(label);
        event.setEventType(eventName);
        event.setInfo(info);
        event.setScreen(source);
        EventReporterUtilities.postEventAsync(event);
    }

    /**
     * Each call starts a new CounterTask; the receiver, refreshHomeData and the home tab can start
     * overlapping ones, and each rewrites the same badges when it finishes.
     */
    void startCounterTask() {
        new CounterTask().execute();
    }

    private void openAllConsultations() {
        AllConsultationsActivity.start(this);
    }

    private void onLocationSkipped() {
    }

    /**
     * Null or empty input falls back to the stored WalletBalance string, default "0.0"; the value
     * is written to the drawer model at position 0 and only that row is redrawn. Example: onResume
     * passes null and a stored "120.5" is shown; a WalletEvent with balance 80.0 passes "80.0".
     */
    private void setWalletBalance(String bal) {
        if (TextUtils.isEmpty(bal))
            bal = SharedPrefApp.getString(this, "WalletBalance", "0.0");
        if (TextUtils.isEmpty(bal)) {
            return;
        }

        if (sideBarAdapter != null && sideBarAdapter.getModels() != null && sideBarAdapter.getModels().get(0) != null) {
            sideBarAdapter.getModels().get(0).setPrice(bal);
            sideBarAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Opens the migration link through ACTION_VIEW; when no app can handle it, a second
     * ACTION_VIEW opens the store listing instead.
     */
    private void openMigrationLink() {
        try {
            Intent migrationAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://link.app.example/zsnN21MDOvb"));
            startActivity(migrationAppIntent);
        } catch (ActivityNotFoundException anfe) {
            Intent migrationAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.healthapp"));
            startActivity(migrationAppIntent);
        }
    }

    /**
     * The OPD screen is looked up by class name at runtime. NEW_TASK with CLEAR_TASK makes it the
     * root of a fresh task, replacing this screen. If the class cannot be found, the exception is
     * only printed and nothing opens.
     */
    private void openOpdMain() {
        try {
            Class opdMainActivity = Class.forName("com.quatevio.patients.opd.activities.OPDMainActivity");
            Intent i = new Intent(this, opdMainActivity);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries out a self test action and reports it with an action label. Codes: 1 opens
     * AskQueryDialog for the latest test (label CONSULT), 2 opens the chat of the latest test if
     * there is one (RESUME), 3 shares a fixed string (SEND). Any other code, or null, opens
     * nothing but still reports CONSULT.
     */
    private void handleSelfTestAction(String selfTestTopic, Object eventAction) {
        String actionString = "CONSULT";
        // equals compares boxed values, so the action must arrive as an Integer; a Long or String
        // with the value 1 matches none of the branches.
        if (eventAction != null && eventAction.equals(1)) {
            new AskQueryDialog(this, selfTestTopic, selfHelpController.getLatestTest(selfTestTopic)).show();
        } else if (eventAction != null && eventAction.equals(2)) {
            Consultation c = selfHelpController.getLatestTest(selfTestTopic);
            if (c != null) {
                try {
                    openConsultChat(c);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
            actionString = "RESUME";
        } else if (eventAction != null && eventAction.equals(3)) {
            String shareString = getString(R.string.self_test_share_string);
            Utilities.shareContent(this, shareString, TAG, TAG, "[link]");
            actionString = "SEND";
        }
        selfHelpController.reportEvent("testClicked", TAG, "patientId:" + ApplicationValues.patient.getPatId() + ",test:" + selfTestTopic + ",action:" + actionString, TAG);
    }

    /**
     * Reports the click for A/B analysis, then picks the referral screen by experiment: inside the
     * coins-rewards experiment, the newer rewards screen for the refer-to-friends growth
     * experiment and the older one otherwise; outside it, NewReferralActivity. All three start
     * with source shareTopHome.
     */
    private void openReferral() {
        Event event = new Event("ReferralButtonClicked", TAG, "shareTop", "Share app at bottom clicked");
        Analytics.logEvent(TAG, "ReferralButtonClicked", "");
        ABTestHelper.reportCandidateType(event);
        try {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                    CoinsAndRewardsActivityNew.launch(this, "shareTopHome");
                } else {
                    CoinsAndRewardsActivity.start(this, "shareTopHome");
                }
            } else {
                NewReferralActivity.start(this, "shareTopHome");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    @Override
    public void onRiskTestAction(RiskTest riskTestDataHolder, Object eventAction) {
        String eventName = "";
        switch (riskTestDataHolder.getId()) {
            case "Cardiac Risk Self Test":
                if (eventAction != null && eventAction.equals(2)) {
                    eventName = "CardiacResumeClicked";
                } else if (eventAction != null && eventAction.equals(1)) {
                    eventName = "CardiacConsultClicked";
                } else if (eventAction != null && eventAction.equals(3)) {
                    eventName = "CardiacShareClicked";
                }
                break;
            case "Diabetes Self Test":
                if (eventAction != null && eventAction.equals(2)) {
                    eventName = "DiabetesResumeClicked";
                } else if (eventAction != null && eventAction.equals(1)) {
                    eventName = "DiabetesConsultClicked";
                } else if (eventAction != null && eventAction.equals(3)) {
                    eventName = "DiabetesShareClicked";
                }
                break;
            case "Depression Self Test":
                if (eventAction != null && eventAction.equals(2)) {
                    eventName = "DepressionResumeClicked";
                } else if (eventAction != null && eventAction.equals(1)) {
                    eventName = "DepressionConsultClicked";
                } else if (eventAction != null && eventAction.equals(3)) {
                    eventName = "DepressionShareClicked";
                }
                break;
            case "Thyroid Self Test":
                if (eventAction != null && eventAction.equals(2)) {
                    eventName = "ThyroidResumeClicked";
                } else if (eventAction != null && eventAction.equals(1)) {
                    eventName = "ThyroidConsultClicked";
                } else if (eventAction != null && eventAction.equals(3)) {
                    eventName = "ThyroidShareClicked";
                }
                break;
            default:
                break;
        }
        Analytics.logEvent(TAG, eventName, "");
        Event event = new Event(eventName, TAG, "", "");
        RestAPIUtilsV2.postEvent(event);
        handleSelfTestAction(riskTestDataHolder.getId(), eventAction);
    }

    @Override
    public void onLabBannerClicked(HomeScreenImageBanner tertiaryBanner) {
        if (!TextUtils.isEmpty(tertiaryBanner.getDeeplinkUrl())) {
            ParseDeepLinkActivity.openDeepLink(HomeScreenNewActivity.this, (Uri.parse(tertiaryBanner.getDeeplinkUrl())));
        } else {
            onRetryClicked();
        }
        trackEvent("clickBannerOne", TAG, "labTestPackageBanner", "patientId:" + ApplicationValues.patient.getPatId() + ", URL:" + tertiaryBanner.getImageUrl());
        try {
            HashMap<String, Object> labInfyBanner = new HashMap<>();
            labInfyBanner.put("PatientId", ApplicationValues.patient.getId());
            labInfyBanner.put("Mobile", ApplicationValues.patient.getPhonenumber());
            labInfyBanner.put("Version", ApplicationValues.getAppVersion());
            labInfyBanner.put("OS", ApplicationValues.OS);
            labInfyBanner.put("userType", GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold");
            labInfyBanner.put("screenName", TAG);
            EventReporterUtilities.logEvent("Lab_infy_banner", labInfyBanner);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onGoldBannerClicked(HomeScreenImageBanner gold_banner) {
        if (!TextUtils.isEmpty(gold_banner.getDeeplinkUrl())) {
            ParseDeepLinkActivity.openDeepLink(HomeScreenNewActivity.this, (Uri.parse(gold_banner.getDeeplinkUrl())));
        } else {
            EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), TAG);
            GoldStoreActivity.startGoldStore(HomeScreenNewActivity.this, "quatevio-gold", "", "bottomBar");
        }
        if (gold_banner.isFreeTrialGold()) {
            try {
                EventReporterUtilities.postEventAsync(new Event("Gold_N-Day_trial_Card_Clicked_on_Homepage", TAG, "goldBannerFreeTrial", "patientId:" + ApplicationValues.patient.getPatId() + ", URL:" + gold_banner.getImageUrl()));
            } catch (Exception e) {
                Lg.logException(e);
            }
        } else {
            try {
                EventReporterUtilities.postEventAsync(new Event("clickBannerOne", TAG, "goldBanner", "patientId:" + ApplicationValues.patient.getPatId() + ", URL:" + gold_banner.getImageUrl()));
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    @Override
    public void onReferralBannerClicked(HomeScreenImageBanner referral_banner) {
        if (!TextUtils.isEmpty(referral_banner.getDeeplinkUrl())) {
            ParseDeepLinkActivity.openDeepLink(HomeScreenNewActivity.this, (Uri.parse(referral_banner.getDeeplinkUrl())));
        } else {
            openReferral();
        }
        try {
            CleverTapEvents.getInstance().pushEvent("Referral_Interacted", "HomeScreenBanner");
        } catch (Exception e) {
            Lg.logException(e);
        }
        trackEvent("clickBannerOne", TAG, "referralBanner", "patientId:" + ApplicationValues.patient.getPatId() + ", URL:" + referral_banner.getImageUrl());
    }

    @Override
    public void onRiskTestOpened(RiskTest riskTestDataHolder) {
        String eventName;
        switch (riskTestDataHolder.getId()) {
            case "Cardiac Risk Self Test":
                eventName = "CardiacStartClicked";
                break;
            case "Diabetes Self Test":
                eventName = "DiabetesStartClicked";
                break;
            case "Overall Health Check":
                eventName = "HealthCheckStartClicked";
                break;
            case "Depression Self Test":
                eventName = "DepressionStartClicked";
                break;
            case "Thyroid Self Test":
                eventName = "ThyroidStartClicked";
                break;
            default:
                eventName = "";
                break;
        }
        Analytics.logEvent(TAG, eventName, "");
        Event event = new Event(eventName, TAG, "", "");
        RestAPIUtilsV2.postEvent(event);

        selfHelpController.startTest(riskTestDataHolder.getId());
    }

    @Override
    public void onRiskTestClicked(RiskTest riskTestDataHolder) {
        String eventName;

        switch (riskTestDataHolder.getId()) {
            case "Cardiac Risk Self Test":
                eventName = "CardiacRetestClicked";
                break;
            case "Diabetes Self Test":
                eventName = "DiabetesRetestClicked";
                break;
            case "Depression Self Test":
                eventName = "DepressionRetestClicked";
                break;
            case "Thyroid Self Test":
                eventName = "ThyroidRetestClicked";
                break;
            default:
                eventName = "";
                break;
        }
        Analytics.logEvent(TAG, eventName, "");
        Event event = new Event(eventName, TAG, "", "");
        RestAPIUtilsV2.postEvent(event);

        selfHelpController.startTest(riskTestDataHolder.getId());
    }

    @Override
    public void onStartConsultClicked() {
        Experiment experiment = GrowthPodExperimentController.getBaseLevelExperiment("GOLD_FAIR_POLICY");
        if (experiment != null && experiment.isRunning() && !GoldPreferences.isFairPolicyShown()) {
            showGoldFairPolicy();
            return;
        }
        EventReporterUtilities.reportEvent("homeAskQuery", "", "", TAG);
        ApxorEvents.getInstance().trackEvent(new Event.Builder()
                .setEventType("TalkToDoctor").addParameter("language", LocaleHelper.getLanguage(this))
                .build());
        BranchIOWrapper.getInstance().logTalkToDoctor(TAG);
        HashMap<String, String> userParamsMap = new HashMap<>();
        userParamsMap.put("screen", TAG);
        userParamsMap.put("source", "consultlist_asknew");
        if (DAExperimentController.iBelongToCSATOnBoardingFlowExperiment() || ConversionPodExperimentController.iBelongToAutoTopicClassifierExperiment()) {
            try {
                // The onboarding query screen is loaded by class name. On any failure the error is
                // reported and the plain AskQuery screen opens instead, so the user still reaches
                // a query screen.
                Class obfAskQueryActivity = Class.forName("com.quatevio.patients.app.onboardingflow.OBFAskQueryActivity");
                Intent intent = new Intent(this, obfAskQueryActivity);
                intent.putExtra("isFromHome", true);
                startActivity(intent);
                EventReporterUtilities.reportEvent("onboardingInstallSuccess", ApplicationValues.patient.getId(), "", TAG);
            } catch (Exception e) {
                Lg.logException(e);
                EventReporterUtilities.reportEvent("onboardingInstallFailure", ApplicationValues.patient.getId(), "", TAG);
                AskQuery.start(this, TAG + "_consultListAskNew", false);
            }

        } else {
            // Without the CSAT or topic-classifier experiments: the new onboarding flow goes to
            // speciality selection, everyone else to AskQuery.
            if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment())
                NewSelectSpecialityActivity.open(this, TAG + "_consultListAskNew", true);
            else
                AskQuery.start(this, TAG + "_consultListAskNew", false);
        }
    }

    /**
     * The banner address comes from the growth experiment controller; cancelling the dialog calls
     * a listener that does nothing.
     */
    private void showGoldFairPolicy() {
        String bannerUrl = GrowthPodExperimentController.getGoldFairPolicyUrl();
        Dialog dialog = new GoldFairPolicyDialog(this, bannerUrl);
        dialog.setOnCancelListener(HomeScreenNewActivity::onGoldFairDialogCancel);
        dialog.show();
    }

    private static void onGoldFairDialogCancel(DialogInterface dialogInterface) {
        //nop goldfairPolicyDialog onCancelListener
    }

    @Override
    public void onPackagesViewAllClicked() {
        FragmentContainerActivity.startFragmentContainer(this, "BlogFragment");
        trackEvent("viewAllBlogArticles", TAG, "", "patientId:" + ApplicationValues.patient.getPatId());
    }

    @Override
    public void onLinkClicked(String blogUrl, String blogTitle) {
        BlogArticleViewer.start(this, blogUrl, false, blogTitle);
        trackEvent("blogArticleClicked", TAG, "", blogTitle);
    }

    @Override
    public void onBlogClicked(Blog b) {
        if (b != null) {
            trackEvent("BlogShareClick", TAG, "whatsapp", b.getTitle());
            if (!b.getUserShared().equalsIgnoreCase("1")) {
                RestAPIUtilsV2.submitWithSecondaryFlag(ApplicationValues.patient.getPatId(), b.getId());
                b.setUserShared("1");
            }
            try {
                String msg = "";
                if (TextUtils.isEmpty(b.getWpurl()))
                    msg = b.getDescription() + "\nhttp://blog.example/blog.html?id=" + b.getId() + "&user=" + ApplicationValues.patient.getId() + "\n\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation.\nDownload HealthApp https://short.example/app";
                else
                    msg = b.getWpurl() + "?blogId=" + b.getId() + "&user=" + ApplicationValues.patient.getId() + "&source=whatsapp";

                // Tries a fixed messaging app package first; when it cannot resolve, the package
                // is cleared so any app accepting text/plain can take it, and when none can,
                // nothing happens.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, msg);
                try {
                    if (whatsappIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(whatsappIntent);
                    } else {
                        whatsappIntent.setPackage(null);
                        if (whatsappIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(whatsappIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.error_share_failed), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onMedicineClicked() {
        Intent medicineIntent = new Intent(this, MedicineHomeActivity.class);
        medicineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(medicineIntent);
        trackEvent("tabOpenMeds", TAG, "patientId:" + ApplicationValues.patient.getPatId(), "");
        Analytics.logEvent("HomeScreen", "MedsIconClicked", "");
        try {
            HashMap<String, Object> medsIcon = new HashMap<>();
            medsIcon.put("PatientId", ApplicationValues.patient.getId());
            medsIcon.put("Mobile", ApplicationValues.patient.getPhonenumber());
            medsIcon.put("Version", ApplicationValues.getAppVersion());
            medsIcon.put("OS", ApplicationValues.OS);
            medsIcon.put("userType", GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold");
            EventReporterUtilities.reportEventMap("Meds_Icon", medsIcon);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onGoldCardClicked() {
        try {
            GoldPreferences.setStoreOpened(true);
            trackEvent("tabOpenStore", TAG, "patientId:" + ApplicationValues.patient.getPatId(), "");
            Analytics.logEvent("HomeScreen", "StoreIconClicked", "");
            switch (StorePageLinkController.resolveStorePageType()) {
                case MEMBERSHIP_PAGE:
                    trackEvent("tabOpenStore_AlreadyGold", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), TAG);
                    GoldMembershipActivity.start(this, false);
                    break;
                case GOLD_STORE:
                    trackEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), TAG);
                    GoldStoreActivity.startGoldStore(this, "quatevio-gold", "", "bottomBar");
                    break;
                case GOLD_STORE_RENEW:
                    EventReporterUtilities.reportEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), TAG);
                    GoldStoreActivity.startGoldStore(this, "quatevio-gold", "renew", "bottomBar");
                    EventReporterUtilities.reportEvent("deepLinkGoldStoreRenew", "", "", TAG);
                    break;
                case STORE_LISTING:
                    Intent intent = StoreActivity.getStoreIntent(this, "navTab", StoreActivity.Tabs.HEALTH.toString());
                    startActivity(intent);
                    break;
                case GOLD_ONE_MONTH_99:
                    trackEvent("tabOpenStore_Gold", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), TAG);
                    GoldStoreActivity.startGoldStore(this, "quatevio-gold", "new_user", "bottomBar");
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    @Override
    public void onRetryClicked() {
        Intent intent = StoreActivity.getStoreIntent(this, "navTab", StoreActivity.Tabs.LABS.toString());
        startActivity(intent);

        try {
            EventReporterUtilities.reportBookingEventWithPosition("Lab_icon", ApplicationValues.patient.getId(), ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.OS, GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold",
                    "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "");
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onConsultationClicked(Consultation c) {
        if (DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(c.getTopic()) || DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(c.getTopic()) ||
                DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(c.getTopic())) {
            viewModel.requestDoctorAssignment(c);
        } else {
            openConsultChatOrPriceCard(c);
        }

    }

    @Override
    public void showDoctorAssigned(boolean isAssigned, Consultation c) {
        if (isAssigned) {
            try {
                Class priceCardActivity = Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity");
                Intent i = new Intent(HomeScreenNewActivity.this, priceCardActivity);
                i.putExtra("topic", c.getTopic());
                i.putExtra("age", c.getAge());
                i.putExtra("sex", c.getGender());
                i.putExtra("localConsultationId", "" + c.getLocalConsultationId());
                i.putExtra("consultationId", c.getConsultationId());
                i.putExtra("speciality_name", c.getTopic());
                i.putExtra("showLoading", false);
                startActivity(i);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            openConsultChatOrPriceCard(c);
        }
    }

    /**
     * Opens the chat with the topic under both topic and selfCareTopic and the local id as a
     * string; used here to resume the chat of a self test.
     */
    private void openConsultChat(Consultation c) {
        Intent intent = new Intent(this, ChatScreen.class);
        intent.putExtra("topic", c.getTopic());
        intent.putExtra("selfCareTopic", c.getTopic());
        intent.putExtra("age", c.getAge());
        intent.putExtra("sex", c.getGender());
        intent.putExtra("localConsultationId", String.valueOf(c.getLocalConsultationId()));
        startActivity(intent);
    }

    /**
     * ChatScreen is the default target; the combined doctor price card experiment for the topic
     * swaps in DoctorPriceCardActivity with the same extras. Failures are logged and nothing
     * opens.
     */
    private void openConsultChatOrPriceCard(Consultation c) {
        try {
            Intent i = new Intent(this, ChatScreen.class);
            if (DAExperimentController.iBelongToCombineDocPriceCardExperiment(c.getTopic())) {
                i = new Intent(this, DoctorPriceCardActivity.class);
            }
            i.putExtra("topic", c.getTopic());
            i.putExtra("age", c.getAge());
            i.putExtra("sex", c.getGender());
            i.putExtra("localConsultationId", "" + c.getLocalConsultationId());
            i.putExtra("consultationId", c.getConsultationId());
            i.putExtra("speciality_name", c.getTopic());
            startActivity(i);
            EventReporterUtilities.reportEvent("openChat", c.getConsultationId(), "", TAG);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Looks up the stored consultation for the topic and hands it to ConsultationController with a
     * chat intent; the two variants differ only in EXTRA_DIRECT_CHAT, false here and true below.
     */
    public static void openChatForTopic(Activity context, String topic) {
        Intent intent = new Intent(context, ChatScreen.class);
        intent.putExtra(IntentConstants.EXTRA_DIRECT_CHAT, false);
        ConsultationController.startChatActivity(context, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), topic, intent);
    }

    public static void openChatForTopicWithFlag(Activity context, String topic) {
        Intent intent = new Intent(context, ChatScreen.class);
        intent.putExtra(IntentConstants.EXTRA_DIRECT_CHAT, true);
        ConsultationController.startChatActivity(context, ConsultationDatabaseManager.getInstance().getConsultationForTopic(topic), topic, intent);
    }

    @Override
    public void onSeeAllClicked() {
        openAllConsultations();
        trackEvent("viewAllConsultations", TAG, "", "patientId:" + ApplicationValues.patient.getPatId());
    }

    /** The consultations card's "all consultations" button. */
    @Override
    public void onFamilyConsultClicked() {
        onSeeAllClicked();
    }

    @Override
    public void onBlogsViewAllClicked() {
        Analytics.logEvent("HomeScreenActivity", "LifestyleClicked", "");
        RestAPIUtilsV2.postEvent(new Event("HomeScreenActivity", TAG, "LifestyleClicked", ""));
        if (LocaleHelper.isDefaultLanguage(this)) {
            WebViewActivity.openWebView(this, "https://forms.example/to/VD4u4Q",
                    getString(R.string.hair_skin_treatment));
        } else {
            WebViewActivity.openWebView(this, "https://forms.example/to/W0V3Ij",
                    getString(R.string.hair_skin_treatment));
        }
    }

    @Override
    public void onHelpClicked() {
        Analytics.logEvent("HomeScreenActivity", "DietChartClicked", "");
        RestAPIUtilsV2.postEvent(new Event("HomeScreen", TAG, "DietChartClicked", ""));
        if (ApplicationValues.remoteConfig.getBoolean("WEIGHT_MANAGEMENT_FLOW")) {
            try {
                HashMap<String, Object> wmHomeClick = new HashMap<>();
                wmHomeClick.put("PatientId", ApplicationValues.patient.getId());
                wmHomeClick.put("Mobile", ApplicationValues.patient.getPhonenumber());
                wmHomeClick.put("Version", ApplicationValues.getAppVersion());
                wmHomeClick.put("OS", ApplicationValues.OS);
                wmHomeClick.put("userType", GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold");
                wmHomeClick.put("screenName", TAG);
                EventReporterUtilities.logEvent("Wm_home_click", wmHomeClick);
            } catch (Exception e) {
                Lg.logException(e);
            }
            startActivity(new Intent(this, WeightManagementActivity.class));
        } else {
            WebViewActivity.openWebView(this, "https://forms.example/to/yX1A7m",
                    getString(R.string.weight_management));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshOnResume = false;
        // Re-read on every start because onStop clears it.
        internetAvailable = Utilities.isNetworkAvailable(this);
        messageHandler = new MessageHandler();
        Utilities.registerLocalReceiver(refreshReceiver, new IntentFilter(Utilities.ACTION_REFRESH_HOME));
        try {
            App.getEventBus().register(this);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume = false;
        // Null makes setWalletBalance fall back to the stored balance.
        setWalletBalance(null);
        if (viewModel != null) viewModel.loadConsultations();
        Utilities.onHomeResumed();
        // When fresh gold subscription details arrive, the service row and gold shortcut may be
        // redrawn; errors are ignored.
        GoldStoreController.fetchSubscriptionDetails(new PaymentGoldUpsellController.FetchCallback() {
            @Override
            public void onPackageInfoFetched() {
                refreshServiceItem();
            }

            @Override
            public void onError() {
                //NOP
            }
        });
        // refreshHomeData ends by starting a CounterTask, so unread badges are recounted on every
        // resume.
        refreshHomeData();
        refreshSelfTestsView();
        syncMessagesInBackground(getApplicationContext());
        // In the labs payment experiment the lab and payment holders are reset on every resume.
        // Outside it they are reset only when no lab booking is in progress; otherwise the patient
        // details screen reopens to continue that booking.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            PaymentDataHolder.resetPaymentDataHolder(TAG);
            LabsHealthPackageDataHolder.reset();
            LabsHealthPackageDataHolder.getInstance();
        } else {
            if (!Utilities.isLabBookingInProgress(HomeScreenNewActivity.this)) {
                PaymentDataHolder.resetPaymentDataHolder(TAG);
                LabsHealthPackageDataHolder.reset();
                LabsHealthPackageDataHolder.getInstance();
            } else {
                AddPatientDetailsActivity.launchWithType(HomeScreenNewActivity.this, LabsDataHolder.ModifyType.ADD, 0);
            }
        }

        // Gold pincode and paylater popups are checked on every resume, each with its own
        // conditions.
        showHomeDialogs();
        SharedPrefApp.putString("LabSupportPaynow", "");
        RestAPIUtilsV2.syncFromSource(HomeScreenNewActivity.this, TAG);
        // Realtime connections are restarted on each resume.
        PusherWrapper.reconnect();
        MqttWrapper.connect("HomeScreenOnResume");
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // Deep-link URIs on the intent are reported on every resume as well as at
                    // creation.
                    EventReporterUtilities.reportEvent("deepLinkEvent", data.toString(), "onResume", TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A non-empty deepLink extra is verified only while deepLinkPending is true.
        String mDeepLink = getIntent().getStringExtra("deepLink");
        if (mDeepLink != null && !mDeepLink.equalsIgnoreCase("")) {
            if (deepLinkPending)
                checkDeepLinkUrl(mDeepLink);
        }

        refreshHomeViewModel();
        // Compares current permissions with the stored states and sends a log when any differs.
        checkPermissionChanges();
        SharedPrefApp.commitBoolean("WmPay", Boolean.FALSE);
    }

    /**
     * Asks the view model to update the gold top card for the current gold state.
     */
    public void refreshHomeViewModel() {
        viewModel.updateGoldTopCard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        checkLabRatingIntent(HomeScreenNewActivity.this);
    }

    private void checkDeepLinkUrl(String link) {
        new CheckURLAsyncTask(link).execute();
    }

    /**
     * Wraps the permission data for the VoIP permissions endpoint with the patient id and empty
     * doctor, consultation and topic fields. With org.json, putting a null flowDetails removes
     * that key, so the payload from sendPermissionStatus has no flowDetails. A failure while
     * building is logged and the partial object is still posted.
     */
    public void sendPermissionLog(JSONObject permissionsData, JSONObject flowDetails) {
        JSONObject postJsonData = new JSONObject();
        try {
            postJsonData.put("permissionsData", permissionsData);
            postJsonData.put("flowDetails", flowDetails);
            postJsonData.put("patientId", ApplicationValues.patient.getPatId());
            postJsonData.put("doctorId", "");
            postJsonData.put("consultationId", "");
            postJsonData.put("topic", "");
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        RestAPIUtilsV2.postVoipPermissions(postJsonData);
    }

    /**
     * Reads the lab, meds and help consultations off the main thread, then on the main thread sets
     * the three unread badges and the patient's unread counts, and passes the lab and meds counts
     * to the home adapter.
     */
    public class CounterTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            labConsultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Book a Lab Test");
            medsConsultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Buy Medicines & Health Products");
            helpConsultation = ConsultationDatabaseManager.getInstance().getConsultationForTopic("QuateVio Help");
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            String medsUnreadCount = "0";
            if (medsConsultation != null && !medsConsultation.getUnreadMessage().equalsIgnoreCase("0")) {
                medsUnreadMessageView.setVisibility(View.VISIBLE);
                medsUnreadMessageView.setText(medsConsultation.getUnreadMessage());
                ApplicationValues.patient.getConsultationInfo().setMedsUnreadCount(Integer.parseInt(medsConsultation.getUnreadMessage()));
                medsUnreadCount = medsConsultation.getUnreadMessage();
            } else {
                ApplicationValues.patient.getConsultationInfo().setMedsUnreadCount(0);
                medsUnreadMessageView.setVisibility(View.GONE);
            }
            String labUnreadCount = "0";
            if (labConsultation != null && !labConsultation.getUnreadMessage().equalsIgnoreCase("0")) {
                labUnreadMessageView.setVisibility(View.VISIBLE);
                labUnreadMessageView.setText(labConsultation.getUnreadMessage());
                ApplicationValues.patient.getConsultationInfo().setLabUnreadCount(Integer.parseInt(labConsultation.getUnreadMessage()));
                labUnreadCount = labConsultation.getUnreadMessage();
            } else {
                ApplicationValues.patient.getConsultationInfo().setLabUnreadCount(0);
                labUnreadMessageView.setVisibility(View.GONE);
            }
            if (helpConsultation != null && !helpConsultation.getUnreadMessage().equalsIgnoreCase("0")) {
                findViewById(R.id.txt_support_unread).setVisibility(View.VISIBLE);
                ((AppCompatTextView) findViewById(R.id.txt_support_unread)).setText(helpConsultation.getUnreadMessage());
                ApplicationValues.patient.getConsultationInfo().setUnreadCount(Integer.parseInt(helpConsultation.getUnreadMessage()));
            } else {
                ApplicationValues.patient.getConsultationInfo().setUnreadCount(0);
                findViewById(R.id.txt_support_unread).setVisibility(View.GONE);
            }

            updateUnreadCounts(labUnreadCount, medsUnreadCount);
        }
    }

    /**
     * Pushes the lab and meds counts into the adapter and redraws the service row found by type,
     * then updates the gold shortcut.
     */
    private void updateUnreadCounts(String labCount, String medCount) {
        if (homeAdapter != null) {
            homeAdapter.setServiceParams(labCount, medCount);
            int itemPosition = findItemIndex(HomeScreenItemType.QUATEVIO_SERVICE);
            if (homeAdapter.getItemCount() > itemPosition)
                homeAdapter.notifyItemChanged(itemPosition);
        }
        updateGoldTopCard();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            return;
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected Class getViewModelClass() {
        return HomeScreenNewViewModel.class;
    }

    @Override
    protected IBaseView getBaseView() {
        return this;
    }

    @Override
    protected void onLayoutReady() {

    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void showConsultations(ArrayList<Consultation> consultationList) {
        homeAdapter.setConsultationVisible(internetAvailable);
        updateHomeItem(HomeScreenItemType.CONSULTATIONS, consultationList);
    }

    @Override
    public void showLabPackages(ArrayList<LabsPackageItem> labsPackageItems) {
        updateHomeItem(HomeScreenItemType.LAB_TESTS, labsPackageItems);
    }

    @Override
    public void showRiskTests(ArrayList<RiskTest> riskTests) {
        updateHomeItem(HomeScreenItemType.SELF_TESTS, riskTests);
    }

    @Override
    public void showFirebaseData(HomeScreenFirebaseData homeScreenFirebaseData) {
        List<String> ordering = new ArrayList<>();

        // A null object or null ordering leaves the ordering empty, so nothing is added.
        if (homeScreenFirebaseData != null && homeScreenFirebaseData.getOrdering() != null)
            ordering.addAll(homeScreenFirebaseData.getOrdering());

        for (String item : ordering) {
            if (item != null && HomeScreenElementType.get(item) != null)
                switch (HomeScreenElementType.get(item)) {
                    case GOLD_TOP_CARD:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.GOLD_TOP_CARD, viewModel.getGoldTopCard()));
                        break;
                    case QUATEVIO_SERVICE:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.QUATEVIO_SERVICE, "QUATEVIO_SERVICE"));
                        break;
                    case BANNER_CROUSALS:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.BANNER_CROUSALS, "BANNER_CROUSALS"));
                        break;
                    case GOLD_BANNER:
                        if (homeScreenFirebaseData != null)
                            homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.GOLD_BANNER, homeScreenFirebaseData.getGoldBanner()));
                        break;
                    case LAB_TESTS:
                        // In the marketplace flow the lab card is not added now: its would-be
                        // position is remembered and loadLabTests inserts it there once data
                        // arrives, shifting any later cards down by one. Example: with two slots
                        // already added, index 2 is reserved.
                        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                            int index = homeItems.size();
                            loadLabTests(index);
                        } else {
                            homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.LAB_TESTS, new ArrayList<>()));
                        }
                        break;
                    case LAB_BANNER:
                        if (homeScreenFirebaseData != null)
                            homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.LAB_BANNER, homeScreenFirebaseData.getLabBanner()));
                        break;
                    case CHART_SESSION:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.CHART_SESSION, "CHART_SESSION"));
                        break;
                    case SELF_TESTS:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.SELF_TESTS, new ArrayList<>()));
                        break;
                    case MED_BANNER:
                        if (homeScreenFirebaseData != null)
                            homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.MED_BANNER, homeScreenFirebaseData.getMedBanner()));
                        break;
                    case REFERRAL_BANNER:
                        if (homeScreenFirebaseData != null)
                            homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.REFERRAL_BANNER, homeScreenFirebaseData.getReferralBanner()));
                        break;
                    case BLOGS:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.BLOGS, new ArrayList<>()));
                        break;
                    case QUATEVIO_CERTIFICATE:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.QUATEVIO_CERTIFICATE, "QUATEVIO_CERTIFICATE"));
                        break;
                    case FAMILY_CONSULT:
                        homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.FAMILY_CONSULT, viewModel.getFamilyStartConsults()));
                        break;
                    case OPD_BANNER:
                        if (homeScreenFirebaseData != null)
                            homeItems.add(new HomeScreenDataModel<>(HomeScreenItemType.OPD_BANNER, homeScreenFirebaseData.getOpdBanner()));
                        break;
                    default:
                        break;
                }
        }

        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBlogs(ArrayList<Blog> blogDataHolders) {
        updateHomeItem(HomeScreenItemType.BLOGS, blogDataHolders);
    }


    @SuppressWarnings("unchecked")
    private synchronized void updateHomeItem(int type, ArrayList<?> data) {
        int position = findItemIndex(type);
        if (position > -1) {
            homeItems.set(position, null);
            homeItems.set(position, new HomeScreenDataModel(type, data));
            homeAdapter.notifyItemChanged(position);
        } else {
            homeItems.add(new HomeScreenDataModel(type, data));
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search returning the first position whose slot has the given type, or -1 when none
     * does.
     */
    public int findItemIndex(int type) {
        int position = -1;
        for (int i = 0; i < homeItems.size(); i++) {
            if (homeItems.get(i).getType() == type) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void deleteConsultation(int position) {
        if (position != -1) {
            int consultPosition = findItemIndex(HomeScreenItemType.CONSULTATIONS);
            HomeScreenDataModel consultModel = homeItems.get(consultPosition);
            if (((List) consultModel.getModel()).size() > 0) {
                ((List) consultModel.getModel()).remove(position);
            }
            homeItems.set(findItemIndex(HomeScreenItemType.CONSULTATIONS), new HomeScreenDataModel<>(HomeScreenItemType.CONSULTATIONS, (List) consultModel.getModel()));
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        if (tooltipController != null)
            tooltipController.hideTooltipsDelayed();
        super.onPause();
    }

    @Override
    protected void onStop() {
        try {
            App.getEventBus().unregister(this);
            Utilities.unregisterLocalReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        if (messageHandler != null)
            messageHandler.removeMessages(1);
        internetAvailable = false;
        super.onStop();
    }

    /**
     * Runs syncMessages on the network executor with the given context.
     */
    void syncMessagesInBackground(Context context) {
        try {
            AppExecutors.getInstance().networkIO().execute(() -> syncMessages(context));
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

    }

    /**
     * Two independent checks. If the last stored message is less than a day old (86,400,000 ms)
     * and the last sync was over an hour ago, a sync from source runs; lastSyncTime defaults to
     * now, so with no stored time the hour never passes. Then, if any text, prescription, file or
     * image message is unsynced or any valid or service sync event is queued, and the network is
     * up, MessageSyncService starts.
     */
    private static void syncMessages(Context context) {
        MessageDatabaseManager messageDatabaseManager = MessageDatabaseManager.getInstance();
        SyncEventDatabaseManager.init(context);
        SyncEventDatabaseManager syncEventDatabaseManager = SyncEventDatabaseManager.getInstance();
        if (MessageDatabaseManager.getInstance().getLastMessageTime() + 86400000 > System.currentTimeMillis()) {
            // Example: a last sync stored 90 minutes ago gives last + 3,600,000 < now, so the sync
            // runs; one stored 30 minutes ago does not.
            if (SharedPrefApp.getLong(ApplicationValues.appContext,
                    "lastSyncTime", System.currentTimeMillis()) + 60 * 60 * 1000 < System.currentTimeMillis()) {
                RestAPIUtilsV2.syncFromSource(context, "FragmentMainOnSyncUnsynced");
            }
        }

        if ((messageDatabaseManager.isUnsyncedMessagesThere(Message.Type.TEXT) || messageDatabaseManager.isUnsyncedMessagesThere(Message.Type.PRESCRIPTION)
                || messageDatabaseManager.isUnsyncedMessagesThere(Message.Type.FILE) || messageDatabaseManager.isUnsyncedMessagesThere(Message.Type.IMAGE)
                || syncEventDatabaseManager.getAllValidEvents().size() > 0 || syncEventDatabaseManager.getAllServiceEvents().size() > 0)) {

            //To check connection
            if (Utilities.isNetworkAvailable(context)) {
                MessageSyncService.start(context);
            }
        }

    }

    /**
     * Clears internetAvailable and, once the adapter and a consultations slot exist, hides
     * consultations and redraws that row; before that, only the flag is set.
     */
    private void setOfflineState() {
        internetAvailable = false;
        if (homeAdapter != null) {
            int consultPosition = findItemIndex(HomeScreenItemType.CONSULTATIONS);
            if (consultPosition > -1) {
                homeAdapter.setConsultationVisible(internetAvailable);
                homeAdapter.notifyItemChanged(consultPosition);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void goldPurchased(GoldPurchaseEvent goldEvent) {
        if (goldEvent != null) {
            refreshBannerCarousel();
            refreshGoldBanner();
            refreshOpdBanner();
            App.getEventBus().removeStickyEvent(goldEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWalletBalance(WalletEvent walletEvent) {
        if (walletEvent != null && sideBarAdapter != null)
            setWalletBalance(String.valueOf(walletEvent.getBalance()));
    }

    /**
     * Looks up the top service bar, family, help and migration views and sends their clicks to
     * clickListener. The migration banner is shown with a remote GIF only inside the migration
     * experiment, with a placeholder and full disk caching. It then wires the scroll listener and
     * sets the gold shortcut state.
     */
    private void initViews() {
        final LinearLayout llTalkDoctor = findViewById(R.id.lin_talk_to_doctor_top);
        final LinearLayout llMedicine = findViewById(R.id.lin_medicine_top);
        final LinearLayout llGetGold = findViewById(R.id.lin_get_gold_top);
        final LinearLayout linLabs = findViewById(R.id.lin_lab_test_top);
        final LinearLayout llFamilyFlow = findViewById(R.id.lin_family_flow);
        final RelativeLayout llHelpLayout = findViewById(R.id.helpLayout);
        final NestedScrollView nestedScrollView = findViewById(R.id.nest_scrool_view);
        RelativeLayout rlMbMigration = findViewById(R.id.rlMbMigration);
        AppCompatImageView ivMbMigration = findViewById(R.id.ivMbMigration);
        CustomSexyButton btnMbMigration = findViewById(R.id.btnMbMigration);
        // Brought in front of its siblings before its visibility is decided.
        rlMbMigration.bringToFront();
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.QUATEVIO_MIGRATION_BANNER)) {
            rlMbMigration.setVisibility(View.VISIBLE);
            // The experiment's meta value is used as the GIF address.
            String imageUrl = DAExperimentController.getMeta(DAExperimentController.QUATEVIO_MIGRATION_BANNER);
            Glide.with(this)
                    .asGif()
                    .load(Uri.parse(imageUrl))
                    .apply(RequestOptions.placeholderOf(R.drawable.da_migration_gif).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                    .dontAnimate()
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(ivMbMigration);
        } else {
            rlMbMigration.setVisibility(View.GONE);
        }
        medsUnreadMessageView = findViewById(R.id.tv_meds_top_un_read_message);
        labUnreadMessageView = findViewById(R.id.tv_lab_top_un_read_message);
        goldRenewBadge = findViewById(R.id.tv_renew_gold_badge);
        llFamilyFlow.setOnClickListener(clickListener);
        llTalkDoctor.setOnClickListener(clickListener);
        llMedicine.setOnClickListener(clickListener);
        linLabs.setOnClickListener(clickListener);
        llHelpLayout.setOnClickListener(clickListener);
        llGetGold.setOnClickListener(clickListener);
        ivMbMigration.setOnClickListener(clickListener);
        btnMbMigration.setOnClickListener(clickListener);
        rlMbMigration.setOnClickListener(clickListener);


        nestedScrollView.setSmoothScrollingEnabled(true);
        Rect rect = new Rect();
        nestedScrollView.getHitRect(rect);
        setupScrollListener(nestedScrollView);
        updateGoldTopCard();
    }

    /**
     * Shows the top service bar once the page has scrolled far enough and hides it above that
     * point, and checks the referral banner on each scroll. Up to API 22 a view tree listener with
     * a 220 px threshold is used; later versions use the view scroll listener with a 320 px
     * threshold and also switch the status bar colour.
     */
    private void setupScrollListener(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (nestedScrollView.getScrollY() >= 220) {
                        if (llTopServiceView.getVisibility() == View.GONE) {
                            expand(llTopServiceView);
                        }
                    } else {
                        llTopServiceView.setVisibility(View.GONE);
                    }
                    trackBannerView(nestedScrollView);
                }
            });
        } else {
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: scrolling to 400 expands a hidden bar and sets the green status bar
                    // colour; scrolling back to 100 hides it and sets white. An already visible
                    // bar is not expanded again.
                    if (scrollY > 320) {
                        if (llTopServiceView.getVisibility() == View.GONE) {
                            expand(llTopServiceView);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(ContextCompat.getColor(HomeScreenNewActivity.this, R.color.pc_mg_green_start));
                            }
                        }
                    } else {
                        llTopServiceView.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().setStatusBarColor(ContextCompat.getColor(HomeScreenNewActivity.this, R.color.white));
                        }
                    }
                    trackBannerView(nestedScrollView);
                }
            });
        }
    }

    /**
     * Animates a view open from height 1 to its measured height. It measures at the parent's exact
     * width with unbounded height, shows the view at 1 px so the animation starts from almost
     * nothing, then grows the height on each frame.
     */
    private void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets WRAP_CONTENT instead of the measured pixels, so the bar can
                // resize with later content changes.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Example for the duration set just above: a 300 px bar on a density 2.0 screen animates
        // for 150 ms.
        v.startAnimation(a);
    }

    /**
     * Pushes a Referral_Viewed event the first time any part of the referral banner is visible
     * within the scroll view; the static flag stops repeats for the rest of the process.
     */
    private void trackBannerView(NestedScrollView nestedScrollView) {
        if (referralBannerView != null && nestedScrollView != null) {
            Rect scrollBounds = new Rect();
            nestedScrollView.getHitRect(scrollBounds);
            if (referralBannerView.getLocalVisibleRect(scrollBounds) && !referralViewTracked) {
                referralViewTracked = true;
                try {
                    CleverTapEvents.getInstance().pushEvent("Referral_Viewed", "HomeScreenBanner");
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        }


    }

    /**
     * Preloads the web page for this patient in the web view with JavaScript, DOM storage and
     * default caching. Contents debugging is enabled on every build type except release, and any
     * exception during setup is only logged.
     */
    private void setupWebView() {
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            WebChromeClient webChromeClient = new WebChromeClient();
            webView.setWebChromeClient(webChromeClient);
            WebView.setWebContentsDebuggingEnabled(!Utilities.BUILD_TYPE.equals("release"));
            String url = "http://wm-frontend.example/#/?" + "patientId=" + ApplicationValues.patient.getPatId();
            webView.loadUrl(url);

        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sets the gold shortcut's label, tag and badge. Active gold or family users get the your-gold
     * label, no unlimited tag and no renewal badge, plus a gold banner redraw. Expired gold then
     * gets the renew label and the renewal badge until it is seen; this block runs second, so it
     * wins if both apply.
     */
    private void updateGoldTopCard() {
        if (GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldFamilyMember()) {
            findViewById(R.id.iv_unlimited_tag_top).setVisibility(View.INVISIBLE);
            ((CustomSexyTextView) findViewById(R.id.tv_get_gold_top)).setText(getResources().getString(R.string.your_gold));
            tv_patient_gold.setVisibility(View.VISIBLE);
            goldRenewBadge.setVisibility(View.GONE);
            refreshGoldBanner();
        }
        if (GoldUserTypeController.isGoldExpired()) {
            if (!GoldPreferences.isRenewalBadgeSeen()) {
                goldRenewBadge.setVisibility(View.VISIBLE);
            } else {
                goldRenewBadge.setVisibility(View.GONE);
            }
            findViewById(R.id.iv_unlimited_tag_top).setVisibility(View.INVISIBLE);
            ((CustomSexyTextView) findViewById(R.id.tv_get_gold_top)).setText(getResources().getString(R.string.renew_gold));
        }
    }

    @Override
    public void onMedBannerClicked(HomeScreenImageBanner medBanner) {
        if (!TextUtils.isEmpty(medBanner.getDeeplinkUrl())) {
            ParseDeepLinkActivity.openDeepLink(HomeScreenNewActivity.this, (Uri.parse(medBanner.getDeeplinkUrl())));
        } else {
            onMedicineClicked();
        }
        trackEvent("clickBannerOne", TAG, "medicineBanner", "patientId:" + ApplicationValues.patient.getPatId() + ", URL:" + medBanner.getImageUrl());
    }

    @Override
    public void onOpdBannerClicked(HomeScreenImageBanner video_banner) {
        if (!TextUtils.isEmpty(video_banner.getDeeplinkUrl())) {
            ParseDeepLinkActivity.openDeepLink(HomeScreenNewActivity.this, (Uri.parse(video_banner.getDeeplinkUrl())));
            EventReporterUtilities.queueReport("DAVideoBannerClicked", "Video Banner on HomeScreen clicked", ApplicationValues.patient.getId(), TAG);
        } else {
            EventReporterUtilities.reportEventWithValue("clickOPDBanner", "", "", TAG, "");
            openOpdMain();
        }
    }

    @Override
    public void showGoldTopCard(HomeScreenGoldTopCard homeScreenGoldTopCard) {
        try {
            int goldTopCardPosition = findItemIndex(HomeScreenItemType.GOLD_TOP_CARD);
            if (homeAdapter != null && goldTopCardPosition != -1 && homeAdapter.getItemCount() > goldTopCardPosition) {
                homeItems.set(goldTopCardPosition, new HomeScreenDataModel<>(HomeScreenItemType.GOLD_TOP_CARD, homeScreenGoldTopCard));
                homeAdapter.notifyItemChanged(goldTopCardPosition);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onConsultationItemClicked(Consultation c, int position) {
        try {
            if (!isFinishing()) {
                DeleteConsultDialog deleteConsultDialog = new DeleteConsultDialog();
                deleteConsultDialog.init(this, c, position);
                deleteConsultDialog.show(getSupportFragmentManager(), "TAG_CONSULT_DELETE_POPUP");
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Posts a meds rating for an order only when the network is up; offline calls are dropped.
     * othersText is sent only when non-empty and tags only when present, as a Gson JSON array.
     * Example: tags late and packaging with rating 4.0 send rating "4.0" and tags
     * ["late","packaging"].
     */
    private void submitMedsRating(ArrayList<String> tags, float rating, String comments, long orderId) {
        if (Utilities.isNetworkAvailable(this)) {
            try {
                List<NameValuePair> reqData = RestAPIUtilsV2.buildCommonParams();
                reqData.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
                reqData.add(new BasicNameValuePair("rating", String.valueOf(rating)));
                if (!TextUtils.isEmpty(comments)) {
                    reqData.add(new BasicNameValuePair("othersText", comments));
                }
                reqData.add(new BasicNameValuePair("patientId", ApplicationValues.patient.getId()));
                if (tags != null && tags.size() > 0) {
                    reqData.add(new BasicNameValuePair("tags", new Gson().toJson(tags)));
                }
                App.getNetworkClient().postSingle(RestAPIUtilsV2.medsAutomationRatingUrl, reqData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<DANetworkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(DANetworkResponse response) {
                                try {
                                    if (response != null) {
                                        // errorCode 201 is the accepted outcome here: it reports
                                        // the submission and stores the current time as the last
                                        // meds rating time; other codes are ignored.
                                        if (response.errorCode == 201) {
                                            trackEvent("Meds_Rating_submit_Homepage", "HomeScreenActivity", "patientId:" + ApplicationValues.patient.getPatId(), TAG);
                                            Analytics.logEvent("HomeScreen", "Meds_Rating_submit_Homepage", "");
                                            Utilities.setLastMedsRatingTime(HomeScreenNewActivity.this, System.currentTimeMillis());
                                        }
                                    }
                                } catch (Exception e) {
                                    Lg.logException(e);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Lg.logException(e);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    /**
     * Uses only the first pending order, and only when its id is positive and its type is MEDS,
     * ignoring case; fetchPendingRatings calls it only with a non-empty array. The sheet gets the
     * order's creation text with its callbacks, and any outcome is sent back for the same order
     * id.
     */
    private void showMedsRatingPopup(RatePendingOrder[] pendingOrders) {
        if (pendingOrders[0].getId() > 0 && pendingOrders[0].getType().equalsIgnoreCase("MEDS")) {
            pendingOrderId = pendingOrders[0].getId();
            String createdAt = pendingOrders[0].getCreatedAt();
            medsRatingFragment = new MedsRatingButtonBottomsheetFragment();
            medsRatingFragment.setTitleAndCallback(createdAt, new MedsRatingButtonBottomsheetFragment.Callback() {
                @Override
                public void onSubmit(ArrayList<String> tags, float rating, String text) {
                    //handle submit (tags, rating, text)
                    try {
                        HashMap<String, Object> medsRatingSubmit = new HashMap<>();
                        medsRatingSubmit.put("PatientId", ApplicationValues.patient.getId());
                        medsRatingSubmit.put("Mobile", ApplicationValues.patient.getPhonenumber());
                        medsRatingSubmit.put("Version", ApplicationValues.getAppVersion());
                        medsRatingSubmit.put("OS", ApplicationValues.OS);
                        medsRatingSubmit.put("Rating", String.valueOf(rating));
                        EventReporterUtilities.reportEventMap("Meds_rating_popup_submit", medsRatingSubmit);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    // Submit dismisses the sheet, posts the rating and, for ratings above 4 when
                    // the global flag allows, hands over to the store rating helper. Example: 5.0
                    // qualifies, 4.0 does not.
                    medsRatingFragment.dismiss();
                    submitMedsRating(tags, rating, text, pendingOrderId);
                    if (rating > 4 && GlobalExperimentController.isPlayStoreRatingPopupEnabled()) {
                        PlaystoreRatingHelper helper = new PlaystoreRatingHelper();
                        helper.maybeShowRatingDialog(HomeScreenNewActivity.this);
                    }
                }

                @Override
                public void onClose() {
                    //handle close
                    try {
                        HashMap<String, Object> medsRatingCancel = new HashMap<>();
                        medsRatingCancel.put("PatientId", ApplicationValues.patient.getId());
                        medsRatingCancel.put("Mobile", ApplicationValues.patient.getPhonenumber());
                        medsRatingCancel.put("Version", ApplicationValues.getAppVersion());
                        medsRatingCancel.put("OS", ApplicationValues.OS);
                        EventReporterUtilities.reportEventMap("Meds_rating_popup_cancel_click", medsRatingCancel);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                    // Closing also posts a rating, with no tags, rating -1.0 and empty text, so a
                    // request for the order is sent either way.
                    medsRatingFragment = null;
                    submitMedsRating(null, -1.0F, "", pendingOrderId);
                }
            });
            // The sheet is shown only while the activity is not finishing; the show event is
            // reported first.
            if (!isFinishing()) {
                try {
                    HashMap<String, Object> medsRatingShow = new HashMap<>();
                    medsRatingShow.put("PatientId", ApplicationValues.patient.getId());
                    medsRatingShow.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    medsRatingShow.put("Version", ApplicationValues.getAppVersion());
                    medsRatingShow.put("OS", ApplicationValues.OS);
                    EventReporterUtilities.reportEventMap("Meds_rating_popup_show", medsRatingShow);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                medsRatingFragment.show(getSupportFragmentManager(), "TAG_MEDS_RATING_POPUP");
            }
        }
    }

    /**
     * Redraws the service row and gold shortcut only for expired gold whose renewal badge has
     * already been seen, so updateGoldTopCard hides that badge after fresh subscription details
     * arrive.
     */
    private void refreshServiceItem() {
        //Check for already seen
        if (GoldPreferences.isRenewalBadgeSeen() && GoldUserTypeController.isGoldExpired()) {
            int itemPosition = findItemIndex(HomeScreenItemType.QUATEVIO_SERVICE);
            if (homeAdapter != null && homeAdapter.getItemCount() > itemPosition) {
                homeAdapter.notifyItemChanged(itemPosition);
                updateGoldTopCard();
            }
        }

    }

    /**
     * For gold users, redraws the gold banner slot found by type.
     */
    public void refreshGoldBanner() {
        try {
            if (GoldUserTypeController.isGoldUser()) {
                int goldBannerPosition = findItemIndex(HomeScreenItemType.GOLD_BANNER);
                if (homeAdapter != null)
                    homeAdapter.notifyItemChanged(goldBannerPosition);
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * Redraws the banner carousel slot whatever the user type.
     */
    public void refreshBannerCarousel() {
        try {
            int bannerCarousal = findItemIndex(HomeScreenItemType.BANNER_CROUSALS);
            if (homeAdapter != null)
                homeAdapter.notifyItemChanged(bannerCarousal);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Redraws the self tests slot, found by type.
     */
    public void refreshSelfTestsView() {
        int selfTestPosition = findItemIndex(HomeScreenItemType.SELF_TESTS);
        if (homeAdapter != null)
            homeAdapter.notifyItemChanged(selfTestPosition);
    }

    /**
     * For gold users, redraws the OPD banner slot found by type.
     */
    private void refreshOpdBanner() {
        try {
            if (GoldUserTypeController.isGoldUser()) {
                int opdBannerPosition = findItemIndex(HomeScreenItemType.OPD_BANNER);
                if (homeAdapter != null)
                    homeAdapter.notifyItemChanged(opdBannerPosition);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Resets the store-opened flag, then fetches subscription details. When the stored package
     * says to display renewal and the renewal pack experiment runs, the popup counter goes up by
     * one and, if GoldPreferences then allows a popup, the service row is redrawn and the renewal
     * dialog shows with the end date.
     */
    private void fetchGoldUpsell() {
        GoldPreferences.setStoreOpened(false);
        GoldStoreController.fetchSubscriptionDetails(new PaymentGoldUpsellController.FetchCallback() {
            @Override
            public void onPackageInfoFetched() {
                GoldPackageInfo packageInfo = GoldPreferences.getGoldPackageInfo();
                if (packageInfo != null && packageInfo.isDisplayRenewal()) {
                    if (GoldExperimentController.isRenewalGoldPackRunning()) {
                        // The counter is incremented before shouldShowRenewalPopup is asked, so
                        // the check sees this visit counted. Example: a count of 2 becomes 3
                        // before the check.
                        GoldPreferences.setRenewalPopupCount(GoldPreferences.getRenewalPopupCount() + 1);
                        if (GoldPreferences.shouldShowRenewalPopup()) {
                            int itemPosition = findItemIndex(HomeScreenItemType.QUATEVIO_SERVICE);
                            if (homeAdapter != null && homeAdapter.getItemCount() > itemPosition) {
                                homeAdapter.notifyItemChanged(itemPosition);
                                showGoldRenewDialog(packageInfo.getEndsAt());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                Lg.logException(new Exception("Error fetching gold package Data"));
            }
        });
    }

    /**
     * The tag lookup stops a second renewal dialog from being added over one already present; it
     * is not shown while finishing.
     */
    private void showGoldRenewDialog(String expDate) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment dialog = fm.findFragmentByTag("RenewGoldFDialogTag");
            if (dialog == null) {
                FragmentTransaction ft = fm.beginTransaction();
                DialogFragment renewGoldFDialog = GoldRenewalDialog.newInstance(this, expDate);
                if (!isFinishing()) {
                    renewGoldFDialog.show(ft, "RenewGoldFDialogTag");
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onDismiss() {
        showDefaultLocation();
        openCitySelect();
    }

    /**
     * Shows the location header in its empty state: logo hidden, select-city prompt in grey and a
     * grey pin.
     */
    private void showDefaultLocation() {
        quatevioIcon.setVisibility(View.GONE);
        headerLogoText.setVisibility(View.GONE);
        locationHeaderView.setVisibility(View.VISIBLE);
        headerCityName.setText(getString(R.string.select_city));
        headerCityName.setTextColor(ContextCompat.getColor(this, R.color.v2_black_50));
        locationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_grey_location_pin));
    }

    @Override
    public void onAllow() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1001);
    }

    /**
     * Fetches the device location through LocationHelper. A zipcode result clears the manual
     * pincode flag and, if non-empty, is shown as the city; errors show a toast and the default
     * header; a full address is posted to the server.
     */
    private void requestLocation() {
        new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onLocationFetched(String zipcode, String areaName) {
                SharedPrefApp.putBoolean("manual_pincode_update", Boolean.FALSE);
                if (!TextUtils.isEmpty(zipcode)) {
                    setCityName(zipcode);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(HomeScreenNewActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                showDefaultLocation();
            }

            @Override
            public void onAddressFetched(Address address) {
                RestAPIUtilsV2.postPincodeLocation(address, TAG);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted!.
                    requestLocation();
                } else {
                    // permission denied, show error.
                    showDefaultLocation();
                    openCitySelect();
                }
            }
        }
    }

    /**
     * Opens city selection with the skip option on; the result returns in onActivityResult under
     * request code 1000.
     */
    private void openCitySelect() {
        boolean isShowSkip = true;
        Intent intent = new Intent(this, SelectCityActivity.class);
        intent.putExtra("from_home_page", isShowSkip);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {

                String cityPincode = data.getStringExtra("extra_city_name");

                if (!TextUtils.isEmpty(cityPincode)) {
                    setCityName(cityPincode);
                    Utilities.onCitySelected();
                }
            }
        }
        if (requestCode == 1110) {
            if (resultCode == RESULT_CANCELED) {
                showDefaultLocation();
            }
        }
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> mRequestedPermissions, int requestCode) {

    }

    @Override
    public void onPermissionsDenied(ArrayList<String> mRequestedPermissions, int requestCode) {
        try {
            Fragment prev = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (prev != null) {
                getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> mRequestedPermissions, int requestCode, int resultCode) {

    }

    /**
     * Reports the free spin screen action and shows the spinner dialog with this activity passed
     * to it.
     */
    private void showSpinnerDialog() {
        try {
            CleverTapEvents.getInstance().logScreenAction("HomeScreen", "FreeSpin", "", new HashMap<>());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            OpenSpinnerDialog spinnerDialog = OpenSpinnerDialog.newInstance(this);
            spinnerDialog.show(fragmentTransaction, OpenSpinnerDialog.class.getSimpleName());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onShowSpinnerDialogSuccess(boolean value) {
        try {
            if (value)
                showSpinnerDialog();
            SharedPrefApp.putBoolean("spinner_new_user", value);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onNewUserDialogDismiss() {
        try {
            Utilities.showNewUserSpinner(this, true);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Reads the refund popup remote config as JSON and returns the boolean stored under the
     * current gold user's id; a parse error, a missing key or a missing user all give false.
     */
    boolean isPaytmPopupEligible() {
        try {
            JSONObject finalPaytmEligibilityObject = new JSONObject(ApplicationValues.remoteConfig.getString("PAYTM_REFUND_GOLD_POPUP"));
            String quatevioId = GoldUserTypeController.getCurrentUser().getId();
            return finalPaytmEligibilityObject.getBoolean(quatevioId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Throttles the refund popup: it returns early while less than the configured duration has
     * passed since the popup was last shown. Example: duration 86,400,000 and last shown three
     * hours ago gives 10,800,000 < 86,400,000, so nothing happens. Otherwise only eligible
     * non-gold users load gold benefits, in Hindi when the app language is hi, and the popup shows
     * once they load.
     */
    public void showPaytmRefundIfEligible() {
        try {
            long currentTime = System.currentTimeMillis();
            long mLastVisitTime = SharedPrefApp.getLong(ApplicationValues.appContext, "PAYTM_POPUP_LAST_SHOWN", 0);
            long diffTime = (currentTime - mLastVisitTime);
            if (diffTime < getRefundPopupDuration())
                return;
            if (isPaytmPopupEligible() && !GoldUserTypeController.isGoldUser()) {
                GoldStoreController.loadBenefits(new GoldStoreController.BenefitsFetchCallback() {
                    @Override
                    public void onBenefitsFetched(BenefitsModel benefitsModel) {
                        showPaytmRefundPopup();
                    }

                    @Override
                    public void onError() {

                    }
                }, LocaleHelper.getLanguage(ApplicationValues.appContext).equalsIgnoreCase("hi"));
            }
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * Shows the cancelable refund dialog when Utilities allows it and records the time, which
     * starts the next throttle window.
     */
    private void showPaytmRefundPopup() {
        try {
            if (Utilities.canShowRefundDialog()) {
                new GoldRefundDialog(HomeScreenNewActivity.this).withCancelable(true).show();
                SharedPrefApp.putLong(ApplicationValues.appContext, "PAYTM_POPUP_LAST_SHOWN", System.currentTimeMillis());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Reads duration from the same remote config JSON; any failure is logged and returns 0, which
     * does not block the popup.
     */
    private Long getRefundPopupDuration() {
        try {
            JSONObject json = new JSONObject(ApplicationValues.remoteConfig.getString("PAYTM_REFUND_GOLD_POPUP"));
            return json.getLong("duration");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return 0L;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent event) {
        try {
            if (isFinishing())//return if activity is finishing
                return;
            if (event == null || !event.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                PaymentUtils.showPaymentFailureSheet(this, PaymentDataHolder.getInstance().getConsultId()).show();
            } else {
                if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().getPackageId() != null && (PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5002") || PaymentDataHolder.getInstance().getPackageId().toLowerCase().contains("5006"))) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Dialog successDialog = new PaymentGoldSuccessDialog(HomeScreenNewActivity.this,
                                    new PaymentGoldSuccessDialog.OnInteractionListener() {
                                        @Override
                                        public void onPaymentAcknowledged(boolean flag) {

                                        }
                                    }, true);
                            successDialog.setCancelable(false);
                            if (HomeScreenNewActivity.this != null && !HomeScreenNewActivity.this.isFinishing())
                                successDialog.show();
                        }
                    }, 1200);
                }
            }
            App.getEventBus().removeStickyEvent(event);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
            App.getEventBus().removeStickyEvent(event);
        }
    }

    /**
     * Shows the labs rating sheet when the current intent carries extra_topic_lab_rating equal to
     * "Lab Rating", ignoring case, and the given activity is not finishing.
     */
    public void checkLabRatingIntent(Activity context) {
        try {
            String extra_topic_lab_rating = getIntent().getStringExtra("extra_topic_lab_rating");
            if (extra_topic_lab_rating != null) {
                if (extra_topic_lab_rating.equalsIgnoreCase("Lab Rating")) {
                    if (!context.isFinishing()) {
                        showLabsRatingPopup();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Submit dismisses the sheet and posts the tags, rating and text as lab feedback; no other
     * callback is set here.
     */
    private void showLabsRatingPopup() {
        LabsRatingButtonBottomsheetFragment labsRating = new LabsRatingButtonBottomsheetFragment();
        labsRating.setCallback(new LabsRatingButtonBottomsheetFragment.Callback() {

            @Override
            public void onSubmit(ArrayList<String> selectedTags, float rating, String ratingText) {
                //handle submit (tags, rating, text)
                labsRating.dismiss();
                RestAPIUtilsV2.postLabFeedback(selectedTags, rating, ratingText);
            }
        });
        labsRating.show(getSupportFragmentManager(), "TAG_LABS_RATING_POPUP");

    }

    /**
     * Compares the current grant state of microphone, storage and camera with the states stored in
     * preferences, each defaulting to false. Any mismatch sends all three current states. Example:
     * microphone stored false but now granted differs, so a log is sent even if storage and camera
     * are unchanged.
     */
    private void checkPermissionChanges() {
        int recordAudioPermissionValue = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int storagePermissionValue = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermissionValue = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean isRecordAudioPermissionGranted = recordAudioPermissionValue == PackageManager.PERMISSION_GRANTED;
        boolean isStoragePermissionGranted = storagePermissionValue == PackageManager.PERMISSION_GRANTED;
        boolean isCameraPermissionGranted = cameraPermissionValue == PackageManager.PERMISSION_GRANTED;
        boolean isMicroPhonePermissionPreviouslyGranted = SharedPrefApp.getBoolean(this, "PREF_MICROPHONE_PERMISSION_STATE", Boolean.FALSE);
        boolean isStoragePermissionPreviouslyGranted = SharedPrefApp.getBoolean(this, "PREF_STORAGE_PERMISSION_STATE", Boolean.FALSE);
        boolean isCameraPermissionPreviouslyGranted = SharedPrefApp.getBoolean(this, "PREF_CAMERA_PERMISSION_STATE", Boolean.FALSE);
        if (isMicroPhonePermissionPreviouslyGranted != isRecordAudioPermissionGranted ||
                isStoragePermissionPreviouslyGranted != isStoragePermissionGranted ||
                isCameraPermissionPreviouslyGranted != isCameraPermissionGranted) {
            sendPermissionStatus(recordAudioPermissionValue, storagePermissionValue, cameraPermissionValue);
        }
    }

    /**
     * Builds one JSON entry per permission plus a GMT timestamp; each entry reads Granted or
     * Denied, since checkSelfPermission returns one of those two results.
     */
    private void sendPermissionStatus(int recordAudioPermission, int storagePermission, int cameraPermission) {
        try {
            JSONObject permissionData = new JSONObject();
            permissionData.put("timestamp", sendTime());

            if (recordAudioPermission == PackageManager.PERMISSION_GRANTED) {
                permissionData.put("permission1", "android.permission.RECORD_AUDIO - Granted");
            }
            if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                permissionData.put("permission2", "android.permission.WRITE_EXTERNAL_STORAGE - Granted");
            }
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                permissionData.put("cameraPermission", "android.permission.CAMERA - Granted");
            }
            if (recordAudioPermission == PackageManager.PERMISSION_DENIED) {
                permissionData.put("permission1", "android.permission.RECORD_AUDIO - Denied");
            }
            if (storagePermission == PackageManager.PERMISSION_DENIED) {
                permissionData.put("permission2", "android.permission.WRITE_EXTERNAL_STORAGE - Denied");
            }
            if (cameraPermission == PackageManager.PERMISSION_DENIED) {
                permissionData.put("cameraPermission", "android.permission.CAMERA - Denied");
            }
            sendPermissionLog(permissionData, null);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Formats the current time in GMT with English month names, pattern MMM dd,yyyy HH:mm:
     * three-letter month, two-digit day, comma, year, space and 24-hour time.
     */
    public String sendTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timeStamp = sdf.format(new Date(currentTime));
        return timeStamp;
    }

    /**
     * Fetches the deep link URL in the background with HTTPUtilities.httpGet. On completion it
     * clears deepLinkPending whatever the result, and opens the link in WebViewForDeepLinks only
     * when the result has more than one element and its first element equals "200".
     */
    private class CheckURLAsyncTask extends AsyncTask<Void, Void, ArrayList<String>> {
        public String url;

        public CheckURLAsyncTask(String url) {
            this.url = url;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            return HTTPUtilities.httpGet(TAG, url);
        }

        @Override
        protected void onPostExecute(ArrayList<String> missedMessages) {
            super.onPostExecute(missedMessages);
            deepLinkPending = false;
            if (missedMessages != null && missedMessages.size() > 1) {
                if (missedMessages.get(0).equalsIgnoreCase("200")) {
                    WebViewForDeepLinks.open(HomeScreenNewActivity.this, url);
                }

            }
        }
    }

    /**
     * Shared by onResume and the home tab: fetches and shows the upsell tooltip, checks the refund
     * popup and the gold store redirect, resets the payment and lab holders, then recounts unread
     * messages.
     */
    private void refreshHomeData() {
        if (tooltipController != null)
            tooltipController.fetchThenShowUpsell(this);
        //Check pending paytm refunds
        showPaytmRefundIfEligible();
        checkGoldStoreRedirect();

        PaymentDataHolder.resetPaymentDataHolder(TAG);
        LabsHealthPackageDataHolder.reset();
        LabsHealthPackageDataHolder.getInstance();
        startCounterTask();
    }

    /**
     * The redirect happens only when the static request flag is set and the experiment allows
     * redirecting non-paying users; it records the redirect in preferences and reports it before
     * opening the store.
     */
    private void checkGoldStoreRedirect() {
        //Check pending redirects to store page for experiment
        if (goldStoreRedirectPending && GoldExperimentController.shouldRedirectNonPaidUserToGoldStore()) {
            SharedPrefApp.putBoolean(this, "non_paid_user_redirected", Boolean.TRUE);
            EventReporterUtilities.reportEvent("gold_store_redirected", "non_paying_user", ApplicationValues.patient.getPatId(), "GoldStoreActivity");
            GoldStoreActivity.startGoldStoreWithRedirect(this, "quatevio-gold", "", true, "nonpayinguser");
        }
        goldStoreRedirectPending = false;
    }

    /**
     * The pincode sheet is tried only for gold or gold family users in the home dialogs
     * experiment; the paylater popup is offered with the stored message id unless the activity is
     * finishing.
     */
    private void showHomeDialogs() {
        if ((GoldUserTypeController.isGoldUser() || GoldUserTypeController.isGoldFamilyMember())
                && DAExperimentController.iBelongToExperiment(DAExperimentController.SHOW_DIALOGS_HOME_PAGE)
                && !isFinishing()) {
            showGoldPincodeSheet();
        }
        try {
            if (isFinishing())
                return;
            RxPaylaterPopupDialog.showIfEligible(this, SharedPrefApp.getString("rx_paylater_popup_message_id", null));
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * After a one second delay, shows the gold pincode sheet when no pincode is marked stored and
     * more than seven days (604,800,000 ms) have passed since the stored time, which defaults to
     * 0. Cancelling or submitting then leads on to the family detail sheet.
     */
    private void showGoldPincodeSheet() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    long mLastStoredTime = SharedPrefApp.getLong(ApplicationValues.appContext,
                            "gold_pincode_stored_lasttime", 0);
                    // The seven-day product fits in an int. Example: a time stored eight days ago
                    // qualifies; one stored yesterday does not.
                    if (((Utilities.getCurrentTimeMillis() - mLastStoredTime) > (1000 * 60 * 60 * 24 * 7)) && !SharedPrefApp.getBoolean("gold_pincode_stored", Boolean.FALSE)) {
                        GoldPincodeBottomSheetDialog pincodeBottomSheetDialog = GoldPincodeBottomSheetDialog.newInstance();
                        pincodeBottomSheetDialog.setDismissListener(new GoldPincodeBottomSheetDialog.PincodeDismissed() {
                            @Override
                            public void onPincodeCancelled() {
                                if (!pincodeHandled) {
                                    showFamilyDetailSheet();
                                    pincodeHandled = true;
                                }

                            }

                            @Override
                            public void onPincodeSubmitted() {
                                if (!pincodeHandled) {
                                    showFamilyDetailSheet();
                                    pincodeHandled = true;
                                }
                            }
                        });
                        if (!isFinishing()) {
                            try {
                                pincodeBottomSheetDialog.show(getSupportFragmentManager(), GoldPincodeBottomSheetDialog.class.getSimpleName());
                                EventReporterUtilities.reportEvent("gold_pincode_dialog_open", "", "", "HomeScreenActicity");
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }
            }
        }, 1000);
    }

    /**
     * Shows the add-family sheet unless family details are already marked present or the activity
     * is finishing.
     */
    private void showFamilyDetailSheet() {
        try {
            if (!SharedPrefApp.getBoolean("IsFamilyDetail", Boolean.FALSE)) {
                if (!isFinishing()) {
                    AddFamilyBottomSheetFragment bottomSheetFragment = AddFamilyBottomSheetFragment.newInstance();
                    bottomSheetFragment.show(getSupportFragmentManager(), AddFamilyBottomSheetFragment.class.getSimpleName());
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onLabPackageClicked(LabsPackageItem labsPackageItems) {
        LabsHealthPackageDataHolder.getInstance().setItem(labsPackageItems);
        LabsHealthPackageDetailActivity.launchGoldOnly(this, labsPackageItems.isShowGoldPrice());
        trackEvent("labTestClicked", TAG, "", "patientId:" + ApplicationValues.patient.getPatId());
        try {
            EventReporterUtilities.reportBookingEventWithPosition("Lab_infy_package_click", ApplicationValues.patient.getId(), ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.OS, GoldUserTypeController.isGoldUser() ? "Gold" : "Non Gold",
                    "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "");
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Starts the lab category fetch and observes its result once: a true result builds the package
     * list and inserts the lab card at the reserved index. Whether true or false, the observer
     * removes itself, so later emissions insert nothing.
     */
    private void loadLabTests(int index) {
        viewModel.fetchLabCategories();
        viewModel.resultLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ArrayList<LabsPackageItem> packageItems = new ArrayList<>();
                    addLabPackageItems(packageItems);
                    homeItems.add(index, new HomeScreenDataModel<>(HomeScreenItemType.LAB_TESTS, packageItems));
                    homeAdapter.notifyDataSetChanged();
                }
                viewModel.resultLiveData.removeObserver(this);
            }
        });
    }

    /**
     * Shows the stored home page city in the header when one is saved; an empty value leaves the
     * header as laid out.
     */
    private void loadLocation() {
        if (TextUtils.isEmpty(SharedPrefApp.getString("pref_home_page_city", null))) {
            onLocationSkipped();
        } else {
            String locationCitySelected = SharedPrefApp.getString("pref_home_page_city", null);
            if (!TextUtils.isEmpty(locationCitySelected)) {
                setCityName(locationCitySelected);
            }
            if (!SharedPrefApp.getBoolean("pref_location_updated", Boolean.FALSE)) {
                onLocationSkipped();
            }
        }
    }

    /**
     * Stores the value as the selected city and switches the header from the logo to the city text
     * in black with the active pin. The value may be a city name or a zipcode, depending on the
     * caller.
     */
    private void setCityName(String cityPincode) {
        Utilities.setSelectedCity(cityPincode);
        quatevioIcon.setVisibility(View.GONE);
        headerLogoText.setVisibility(View.GONE);
        locationHeaderView.setVisibility(View.VISIBLE);
        headerCityName.setText(cityPincode);
        headerCityName.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
        locationIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_map_pin_on_home_page));
    }

    /**
     * Picks up to four packages from the first category's mappings, one per slot: above 40 or
     * below 40, male or female. Matching ignores case and the first fit wins. A package for both
     * genders fills both slots of its bracket at once, as a male and a female copy, but only while
     * both are empty. Example: below 40/both, below 40/male, above 40/female yields three items:
     * two copies of the first, none for the second, and the third.
     */
    private void addLabPackageItems(ArrayList<LabsPackageItem> labsPackageItemArrayList) {
        if (viewModel.labPackageDetail.getData() != null && viewModel.labPackageDetail.getData().size() > 0) {
            int aboveMale = 0;
            int aboveFemale = 0;
            int belowMale = 0;
            int belowFemale = 0;
            for (LabCategoryPackageMapping pm : viewModel.labPackageDetail.getData().get(0).getLabCategoryPackageMappings()) {
                if (pm.getLabPackage().getAgeBracket().toLowerCase().equals("above 40") &&
                        pm.getLabPackage().getGender().toLowerCase().equals("both") && aboveMale == 0 && aboveFemale == 0) {
                    LabsPackageItem malePackage = new LabsPackageItem();
                    malePackage.setLabTitle(pm.getLabPackage().getPackageTitle());
                    malePackage.setGender("Male");
                    malePackage.setGridtitle(pm.getLabPackage().getAgeBracket());
                    malePackage.setThumbImageUrl(pm.getLabPackage().getThumbImageUrl());
                    malePackage.setCategoryId(String.valueOf(viewModel.labPackageDetail.getData().get(0).getCategoryId()));
                    malePackage.setId(pm.getLabPackage().getPackageId());
                    if (pm.getLabPackage().getPackageDomain() != null) {
                        malePackage.setPackageDomain(pm.getLabPackage().getPackageDomain());
                    }
                    labsPackageItemArrayList.add(malePackage);

                    LabsPackageItem femalePackage = new LabsPackageItem();
                    femalePackage.setLabTitle(pm.getLabPackage().getPackageTitle());
                    femalePackage.setGender("Female");
                    femalePackage.setGridtitle(pm.getLabPackage().getAgeBracket());
                    femalePackage.setThumbImageUrl(pm.getLabPackage().getThumbImageUrl());
                    femalePackage.setCategoryId(String.valueOf(viewModel.labPackageDetail.getData().get(0).getCategoryId()));
                    femalePackage.setId(pm.getLabPackage().getPackageId());
                    if (pm.getLabPackage().getPackageDomain() != null) {
                        femalePackage.setPackageDomain(pm.getLabPackage().getPackageDomain());
                    }
                    labsPackageItemArrayList.add(femalePackage);
                    aboveMale = 1;
                    aboveFemale = 1;
                }

                if (pm.getLabPackage().getAgeBracket().toLowerCase().equals("below 40") &&
                        pm.getLabPackage().getGender().toLowerCase().equals("both") && belowFemale == 0 && belowMale == 0) {
                    LabsPackageItem malePackage = new LabsPackageItem();
                    malePackage.setLabTitle(pm.getLabPackage().getPackageTitle());
                    malePackage.setGender("Male");
                    malePackage.setGridtitle(pm.getLabPackage().getAgeBracket());
                    malePackage.setThumbImageUrl(pm.getLabPackage().getThumbImageUrl());
                    malePackage.setCategoryId(String.valueOf(viewModel.labPackageDetail.getData().get(0).getCategoryId()));
                    malePackage.setId(pm.getLabPackage().getPackageId());
                    if (pm.getLabPackage().getPackageDomain() != null) {
                        malePackage.setPackageDomain(pm.getLabPackage().getPackageDomain());
                    }
                    labsPackageItemArrayList.add(malePackage);

                    LabsPackageItem femalePackage = new LabsPackageItem();
                    femalePackage.setLabTitle(pm.getLabPackage().getPackageTitle());
                    femalePackage.setGender("Female");
                    femalePackage.setGridtitle(pm.getLabPackage().getAgeBracket());
                    femalePackage.setThumbImageUrl(pm.getLabPackage().getThumbImageUrl());
                    femalePackage.setCategoryId(String.valueOf(viewModel.labPackageDetail.getData().get(0).getCategoryId()));
                    femalePackage.setId(pm.getLabPackage().getPackageId());
                    if (pm.getLabPackage().getPackageDomain() != null) {
                        femalePackage.setPackageDomain(pm.getLabPackage().getPackageDomain());
                    }
                    labsPackageItemArrayList.add(femalePackage);
                    belowMale = 1;
                    belowFemale = 1;
                }

                if (pm.getLabPackage().getAgeBracket().toLowerCase().equals("above 40") &&
                        pm.getLabPackage().getGender().toLowerCase().equals("male") && aboveMale == 0) {
                    addLabPackageItem(pm, labsPackageItemArrayList, 1);
                    aboveMale = 1;
                }

                if (pm.getLabPackage().getAgeBracket().toLowerCase().equals("above 40") &&
                        pm.getLabPackage().getGender().toLowerCase().equals("female") && aboveFemale == 0) {
                    addLabPackageItem(pm, labsPackageItemArrayList, 2);
                    aboveFemale = 1;
                }

                if (pm.getLabPackage().getAgeBracket().toLowerCase().equals("below 40") &&
                        pm.getLabPackage().getGender().toLowerCase().equals("male") && belowMale == 0) {
                    addLabPackageItem(pm, labsPackageItemArrayList, 1);
                    belowMale = 1;
                }

                if (pm.getLabPackage().getAgeBracket().toLowerCase().equals("below 40") &&
                        pm.getLabPackage().getGender().toLowerCase().equals("female") && belowFemale == 0) {
                    addLabPackageItem(pm, labsPackageItemArrayList, 2);
                    belowFemale = 1;
                }
            }
        }
    }

    /**
     * Copies one mapping's package into a list item that keeps the package's own gender, with the
     * first category's id.
     */
    private void addLabPackageItem(LabCategoryPackageMapping pm, ArrayList<LabsPackageItem> packageItemArrayList, int gender) {
        LabsPackageItem labsPackageItem = new LabsPackageItem();
        labsPackageItem.setLabTitle(pm.getLabPackage().getPackageTitle());
        labsPackageItem.setGender(pm.getLabPackage().getGender());
        labsPackageItem.setGridtitle(pm.getLabPackage().getAgeBracket());
        if (gender == 1) {
            labsPackageItem.setThumbImageUrl(pm.getLabPackage().getThumbImageUrl());
        } else {
            labsPackageItem.setThumbImageUrl(pm.getLabPackage().getThumbImageUrl());
        }
        labsPackageItem.setCategoryId(String.valueOf(viewModel.labPackageDetail.getData().get(0).getCategoryId()));
        labsPackageItem.setId(pm.getLabPackage().getPackageId());
        if (pm.getLabPackage().getPackageDomain() != null) {
            labsPackageItem.setPackageDomain(pm.getLabPackage().getPackageDomain());
        }
        packageItemArrayList.add(labsPackageItem);
    }

    /**
     * Reads launch extras. Any of the five listed keys that are present are copied into a
     * BlogArticleViewer intent, reported as a deepLinkAppOpenEvent and removed from the activity's
     * intent; the viewer opens only when startBlog is "1". Example: startBlog "1" and
     * blog_article_id "42" open the viewer with both and report both. The deep link data URI and
     * the redirection and launch flags are read afterwards.
     */
    private void handleIntentExtras() {
        try {
            intentExtras = getIntent().getExtras();
            if (intentExtras != null && intentExtras.containsKey("startBlog")) {
                startBlogFlag = intentExtras.getString("startBlog");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        if (intentExtras != null) {
            String key[] = {"startBlog", "fromgcm", "blog_local_id", "blog_article_id", "messageId"};
            Bundle mBundle = intentExtras;
            HashMap activityLaunchData = new HashMap();
            Intent i = new Intent(this, BlogArticleViewer.class);
            for (int index = 0; index < key.length; index++) {
                if (mBundle.containsKey(key[index])) {
                    i.putExtra(key[index], mBundle.getString(key[index]));
                    activityLaunchData.put(key[index], mBundle.getString(key[index]));
                    // Removing the key from the activity intent keeps later reads of getIntent
                    // from seeing it again.
                    getIntent().removeExtra(key[index]);
                }
            }
            if (startBlogFlag.equalsIgnoreCase("1")) {
                startActivity(i);
            }
            if (activityLaunchData.size() > 0)
                trackEvent("deepLinkAppOpenEvent", activityLaunchData.toString(), "GCM", TAG);
        }

        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    EventReporterUtilities.reportEvent("deepLinkEvent", data.toString(), "onCreate", TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The extras are read again after the removals above, so only the redirection and
            // launch values matter here.
            intentExtras = getIntent().getExtras();
            if (intentExtras != null && intentExtras.containsKey("redirection")) {
                isRedirection = intentExtras.getBoolean("redirection");
            }
            if (intentExtras != null && intentExtras.containsKey("launch")) {
                isLaunched = intentExtras.getBoolean("launch");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Release builds only. Three independent steps, each with its own try so one failure does not
     * stop the rest: fetch deferred app link data from the Facebook SDK and open it in
     * ParseDeepLinkActivity, forward an inbound app link target from the given activity's intent
     * the same way, and activate app event logging.
     */
    public static void handleDeepLinks(Context context, Activity activity) {
        if (Utilities.BUILD_TYPE.equals("release")) {
            try {
                AppLinkData.fetchDeferredAppLinkData(ApplicationValues.appContext, new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        Intent mIntent = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
                        if (appLinkData != null) {
                            // Only a non-null app link is reported and opened; NEW_TASK is needed
                            // because the application context, not an activity, starts the screen.
                            mIntent.setData(appLinkData.getTargetUri());
                            Event event = new Event();

                            //Sets below parameters for track event
                            event.setElement("");
                            event.setEventType("facebookDeepLink");
                            event.setInfo("deepLink:" + appLinkData);
                            event.setScreen(TAG);
                            EventReporterUtilities.postEventAsync(event);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ApplicationValues.appContext.startActivity(mIntent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }

            try {
                Uri targetUrl =
                        AppLinks.getTargetUrlFromInboundIntent(context, activity.getIntent());
                if (targetUrl != null) {
                    Intent mIntent = new Intent(ApplicationValues.appContext, ParseDeepLinkActivity.class);
                    mIntent.setData(targetUrl);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationValues.appContext.startActivity(mIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }

            try {
                AppEventsLogger.activateApp(activity.getApplication());
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }
}
