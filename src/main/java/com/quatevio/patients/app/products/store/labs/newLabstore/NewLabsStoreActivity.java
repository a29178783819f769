/*
 * Shows the lab-test store screen: a vertical list of sections whose order comes from
 * LabStoreRepository ordering data, where each placeholder row is later replaced or removed once
 * its carousel, grid or tracker data arrives. There are two ways to build it. When the marketplace
 * API experiment is on, rows are described by Datum entries from a cached or freshly loaded
 * package response; otherwise each section fetches its own content. Opening a package first needs
 * a serviceable pincode, taken from preferences, device location or a pincode sheet, and the
 * result decides between a package detail screen and a multi-package screen. The activity also
 * runs an in-app update check, help sheets with call and chat actions, unread and cart badges, and
 * a reminder dialog fed through the event bus.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.handler.MessageHandler;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.labsselfserve.models.LabTestReminderObject;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.ui.LabsMultiplePackagesActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageConfirmOrderActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivityV2;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.Datum;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders.StoreHelpViewHolder;
import com.quatevio.patients.app.products.store.labs.newLabstore.adapters.LabStoreAdapter;
import com.quatevio.patients.app.products.store.labs.newLabstore.events.OnTapLabCategoryItem;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.LabStoreCarousalData;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.LabStoreOrderingData;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.OrderDetailsResponse;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreTrackerData;
import com.quatevio.patients.app.products.store.labs.newLabstore.viewmodel.NewLabStoreViewModel;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.ReminderDialog;
import com.quatevio.patients.common.customViews.labscarousal.LabCarousalDataItem;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.ActivityLabStorePageBinding;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the permission-fragment, adapter, rationale-dialog and help-sheet callbacks, so
 * adapter rows and dialogs call back into this activity directly.
 */
public class NewLabsStoreActivity extends AppCompatActivity implements RequestPermissionFragment.PermissionCallBack,
        LabStoreAdapter.LabStoreInterface, RationaleDialogCallBack, StoreHelpViewHolder.LabStoreHelpBottomSheetListener {
    public static final String TAG = "NewLabsStoreActivity";
    /**
     * Created in setupRecyclerView; every later insert, change or removal in items is reported to
     * it with the same index.
     */
    LabStoreAdapter storeAdapter;
    /**
     * Rows of the list in display order. Entries start as LabStoreOrderingData placeholders and
     * are swapped in place for loaded section objects, so async callbacks find their row with
     * indexOf on the original placeholder instead of trusting an index captured earlier.
     */
    List<Object> items = new ArrayList<>();

    /**
     * Rebuilt by buildStoreItems and handed to the adapter only in the marketplace flow;
     * loadTracker inserts into it at the same index as items so the two lists stay aligned.
     */
    List<Datum> datumList;

    Consultation consultation;
    /**
     * Time of the last badge refresh triggered by a broadcast; with refreshDelay below it
     * throttles the receiver built in registerConsultationReceiver.
     */
    private long lastConsultationRefresh = 0L;

    final long refreshDelay = 1000L;
    /**
     * Shared by the pincode check, loadLabStoreData and the two view-model observers.
     * checkPincodeServiceability replaces it with a new instance, while loadLabStoreData reuses
     * whatever instance exists.
     */
    CustomProgressDialog progressDialog;

    private MessageHandler handler;
    /**
     * Zero-based index of the TRACKER entry in the ordering list, set by populateStoreList; the
     * tracker row is inserted there only after order data arrives.
     */
    private int trackerPosition = 0;

    /**
     * Package from the latest openPackage call, handed to LabsHealthPackageDataHolder once the
     * pincode is accepted.
     */
    private LabsPackageItem selectedPackage;
    /**
     * Holds the pending ACTION_CALL so the permission callbacks can start it after CALL_PHONE is
     * granted.
     */
    private Intent callIntent;

    /**
     * True from openPackage until proceedAfterPincode; together with userRequestedPincode it
     * decides whether an accepted pincode continues into a package screen or only updates the
     * header.
     */
    private Boolean awaitingPackageSelection = false;
    /**
     * Set when the header location selector starts the flow; a serviceable answer then stops at
     * updating the header, and the flag is cleared afterwards.
     */
    private Boolean userRequestedPincode = false;
    /**
     * Whether the pincode being checked was typed by the user; saved as manual_pincode_update so
     * setupViews ignores the saved city on the next launch.
     */
    private Boolean manualPincodeEntry = false;
    /**
     * Becomes true once a tracker row is inserted; openHelpSheet shows its existing-booking
     * options only then.
     */
    public boolean hasTrackerItem = false;
    /**
     * Read from experiments in onCreate. helpEnabled keeps HELP sections and the how-it-works row,
     * and bottomHelpEnabled lets the first back press open the help sheet instead of leaving.
     */
    private boolean helpEnabled = false;
    private boolean bottomHelpEnabled = false;

    /**
     * Filled by fetchSupportNumbers; each keeps its initial value until that read reaches it.
     */
    private String newUserChatMessage = "";
    private String existingUserChatMessage = "";
    private String callNumber = "";
    private String existingUserCallNumber = "";
    /**
     * Either Hindi or English, set in populateStoreList before loadGridItem reads it.
     */
    String locale;
    private BroadcastReceiver consultationRefreshReceiver;
    AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    ActivityLabStorePageBinding binding;


    /*Pincode details*/
    private String pincode;
    private String city;
    /**
     * Filled asynchronously by setupViews. It stays null until the list arrives, or when the
     * pincode experiment is off, and proceedAfterPincode then treats every pincode as outside it.
     */
    private List<String> servicePincodes;
    /**
     * Each sheet field is non-null only while that sheet exists, which keeps at most one of each
     * on screen.
     */
    private BottomSheetDialog pincodeDialog;
    private BottomSheetDialog nonServiceableDialog;
    /**
     * Set by every onBackPressed. If the help sheet then closes without a call or chat choice
     * clearing it, the sheet's dismiss listener repeats the back press.
     */
    private boolean backPressPending = false;
    /**
     * Written by getMinAppVersion from remote config; it selects IMMEDIATE or FLEXIBLE updates and
     * decides whether a cancelled or failed update closes the screen.
     */
    private boolean forceUpdate = false;
    /**
     * TRACKER entry taken out of the ordering list and kept aside, because its row is added only
     * when the patient has orders.
     */
    private LabStoreOrderingData trackerData;

    private NewLabStoreViewModel viewModel;
    CartDatabase cartDatabase;

    /**
     * Set by buildStoreItems when a carousel section exists and the user is in a carousel banner
     * experiment; buildStoreItems never sets it back to false.
     */
    boolean hasCarousel = false;

    /**
     * Order matters here. getMinAppVersion must run before checkInAppUpdate because it sets
     * forceUpdate. setupClickListeners starts loading the list through initData before setupViews
     * restores the saved pincode and city.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_lab_store_page);


        // The view model must exist before the list loads, since loadStoreContent and the
        // observers below use it.
        setupViewModel();


        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
        helpEnabled = GlobalExperimentController.isLabStoreHelpBannerEnabled();
        bottomHelpEnabled = GlobalExperimentController.isLabStoreHelpFromBackButtonEnabled();


        // Empty when the remote switch is off or its JSON cannot be read.
        String minVersionAPK = getMinAppVersion();
        boolean isLower = Utilities.isVersionLower(minVersionAPK);

        // && is evaluated left to right, so shouldShowUpdatePopup, which writes its timestamp, is
        // consulted only when the installed version is below the minimum. Because the SDK test
        // comes last, the timestamp is written even on devices below Lollipop.
        if (isLower && shouldShowUpdatePopup() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkInAppUpdate(forceUpdate);
        }


        setupClickListeners();
        setupViews();


        // Resets the stored lab payment flag each time the screen is created.
        SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
        loadSupportButtonText();
        fetchSupportNumbers();

        // showLocationPopup saves this flag itself, so the popup appears once across launches.
        if (!SharedPrefApp.getDefaultBoolean("shownConfirmLocationPopup", false)) {
            showLocationPopup();
        }


        // Routes the view model's answer after loadLabStoreData. A single vendor opens the V2
        // detail screen, otherwise the multi-package screen opens, and a false fetchFailed value
        // shows the not-serviceable snackbar.
        viewModel.singleVendorAvailable.observe(this, serviceableObserver);
        viewModel.fetchFailed.observe(this, notServiceableObserver);

        // Retry runs the whole build again through initData once the device is online.
        binding.noInternetLayout.retryButton.setOnClickListener(v -> initData());


        // The cart click handler below reads cartDatabase, which is created only here; outside the
        // experiment the button is hidden instead.
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            cartDatabase = CartDatabase.getInstance(ApplicationValues.appContext);
        } else {
            binding.cartButton.setVisibility(View.GONE);
        }

        binding.cartButton.setOnClickListener(v -> {
            // Opens the cart with the current pincode only when at least one cart row exists;
            // otherwise a toast is shown.
            if (cartDatabase.cartDao().getAll().size() > 0) {
                LabPackageConfirmOrderActivity.launchCart(NewLabsStoreActivity.this, pincode);
            } else {
                Toast.makeText(NewLabsStoreActivity.this, "There are no items in cart", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This is called once per grid or list section. The result arrives later through the callback,
     * which looks up the section's current position in items.
     */
    private synchronized void loadGridItem(LabStoreOrderingData item, int position) {
        String storeKey = item.getKey();
        String dbUrl = item.getDbUrl();
        String possibleLocal = "hi";
        String possibleEn = "en";
        String localeSuffix = "";
        // The locale picks the language sub-path under the section key: key/hi/ for Hindi and
        // key/en/ for anything else, so a key k becomes k/en/ in English.
        switch (this.locale) {
            case "Hindi":
                localeSuffix = storeKey + "/" + possibleLocal + "/";
                break;
            default:
                localeSuffix = storeKey + "/" + possibleEn + "/";
        }


        // The fetch goes to the section's own database URL. The callback may run after other rows
        // were inserted or removed, which is why it looks the row up again.
        LabStoreRepository.getInstance().fetchStoreGrid(dbUrl, localeSuffix, new LabStoreRepository.StoreGridCallBack() {
            @Override
            public void onStoreGridDataFetched(StoreGridPackageData pckage) {
                int current = items.indexOf(item);
                if (pckage != null) {
                    // The loaded package takes over the placeholder's URL, key and type so the
                    // adapter can still tell which section it renders.
                    pckage.setDbUrl(item.getDbUrl());
                    pckage.setKey(item.getKey());
                    pckage.setType(item.getType());
                    // The grid result replaces the placeholder at its current position. It is
                    // dropped if the placeholder is no longer in the list.
                    if (current >= 0) {
                        items.set(current, pckage);
                        storeAdapter.notifyItemChanged(current);
                        binding.storeRecyclerView.smoothScrollToPosition(0);
                    }
                } else if (current >= 0) {
                    // A null result removes the placeholder row instead of leaving an empty
                    // section.
                    removeItem(current);
                }
            }

            @Override
            public void onStoreGridFetchFailed() {
                int current = items.indexOf(item);
                if (current >= 0) {
                    removeItem(current);
                }
            }
        });
    }


    /**
     * Starts one asynchronous load per placeholder in the legacy flow. HELP and HOW_IT_WORKS rows
     * have no remote data and keep their placeholder. Each row has its own try, so an exception in
     * one section is logged and the rest still load.
     */
    private void loadAllSections() {
        for (int i = 0; i < items.size(); i++) {
            try {
                if (items.get(i) instanceof LabStoreOrderingData) {
                    switch (((LabStoreOrderingData) items.get(i)).getType()) {
                        case CAROUSAL:
                            loadCarousel(((LabStoreOrderingData) items.get(i)), i);
                            break;
                        case HELP:
                            break;
                        case HOW_IT_WORKS:
                            break;
                        case STORE_GRID:
                        case STORE_LIST1:
                        case STORE_LIST2:
                        case STORE_LIST3:
                            loadGridItem(((LabStoreOrderingData) items.get(i)), i);
                            break;
                        case TRACKER:
                            loadTracker(((LabStoreOrderingData) items.get(i)), i);
                            break;
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }


    /**
     * Shows the list, hides the loading view and creates the adapter over items. Only the
     * marketplace flow passes datumList, so there buildStoreItems must run first, which createView
     * ensures.
     */
    private void setupRecyclerView() {
        binding.storeRecyclerView.setHasFixedSize(true);
        binding.storeRecyclerView.setItemViewCacheSize(8);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.storeRecyclerView.setLayoutManager(linearLayoutManager);
        binding.storeRecyclerView.setVisibility(View.VISIBLE);
        binding.storeRecyclerView.smoothScrollToPosition(0);
        binding.loadingView.setVisibility(View.GONE);
        binding.storeRecyclerView.setNestedScrollingEnabled(false);


        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            storeAdapter = new LabStoreAdapter(NewLabsStoreActivity.this, items, this, NewLabsStoreActivity.this, datumList);
        } else {
            storeAdapter = new LabStoreAdapter(NewLabsStoreActivity.this, items, this, NewLabsStoreActivity.this);
        }

        // RecyclerView rejects a change to stable ids once the adapter has observers, so this has
        // to come before setAdapter.
        storeAdapter.setHasStableIds(true);
        binding.storeRecyclerView.setAdapter(storeAdapter);
        storeAdapter.notifyDataSetChanged();
    }


    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(NewLabStoreViewModel.class);
    }

    /**
     * Marketplace step after a pincode is accepted. It shows the shared progress dialog if it is
     * not already up and asks the view model for packages at this pincode. The answer arrives
     * through serviceableObserver or notServiceableObserver, which close the dialog.
     */
    private void loadLabStoreData() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(NewLabsStoreActivity.this, false);
        }
        progressDialog.setMessage("Loading");

        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        viewModel.loadPackagesForPincode(pincode);

    }


    /**
     * Removes a row and tells the adapter; the adapter can also call this through
     * LabStoreInterface. An index at or past the end is ignored, and a negative one throws inside
     * the try and is only logged.
     */
    @Override
    public void removeItem(int position) {
        try {
            if (position < items.size()) {
                items.remove(position);
                storeAdapter.notifyItemRemoved(position);

            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    /**
     * Asks the server whether the pincode is served. Success 1 saves the pincode, refreshes the
     * header and, when a package tap is waiting and the header did not start the request,
     * continues to the package screen; otherwise only the dialog closes. Success 0 with error
     * nonServicable opens the not-serviceable sheet. Offline, only a snackbar appears.
     */
    private void checkPincodeServiceability(String pincode) {

        if (Utilities.isNetworkConnected(this)) {
            // Stored before the request so the header and later steps already see it; the
            // not-serviceable path clears it again.
            this.pincode = pincode;
            progressDialog = new CustomProgressDialog(NewLabsStoreActivity.this, false);
            progressDialog.setMessage("Loading");
            if (!isFinishing()) {
                progressDialog.show();
            }
            // Integer.parseInt needs a numeric pincode; any other text throws
            // NumberFormatException before the request is sent.
            APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), TAG, new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {
                @Override
                public void onSubscribe(DisposableObserver disposable) {

                }

                @Override
                public void onNext(PincodeResultModel pincodeResultModel) {

                    if (pincodeResultModel != null) {
                        if (pincodeResultModel.getSuccess() == 1) {
                            NewLabsStoreActivity.this.pincode = pincode;
                            Utilities.savePincode(pincode);
                            SharedPrefApp.saveDefaultBoolean("ispincodeservicable", true);
                            // Saved so that on the next launch setupViews drops the saved city for
                            // a typed pincode.
                            if(manualPincodeEntry){
                                SharedPrefApp.saveDefaultBoolean("manual_pincode_update", true);
                            } else {
                                SharedPrefApp.saveDefaultBoolean("manual_pincode_update", false);
                            }

                            updateLocationText();
                            // Example: after a package tap, awaitingPackageSelection is true and
                            // userRequestedPincode false, so the flow continues. After the header
                            // selector, userRequestedPincode is true and only the dialog closes.
                            if (awaitingPackageSelection && !userRequestedPincode) {

                                if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                                    loadLabStoreData();
                                } else {
                                    proceedAfterPincode(progressDialog);
                                }
                            } else {
                                progressDialog.dismiss();


                            }
                            // Cleared on every serviceable answer so a later package tap is not
                            // handled as a header request.
                            userRequestedPincode = false;
                        } else if (pincodeResultModel.getSuccess() == 0) {
                            if (pincodeResultModel.getError() != null && pincodeResultModel.getError().equalsIgnoreCase("nonServicable")) {

                                dismissProgress(progressDialog);
                                showNonServiceableSheet(pincode);
                            }
                        }
                    }

                }

                // A network or server error is handled the same way as a non-serviceable pincode.
                @Override
                public void onError3(RetrofitException e) {


                    progressDialog.dismiss();
                    showNonServiceableSheet(pincode);
                }

                @Override
                public void onComplete() {
                    if (progressDialog != null) {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }


                }
            });
        } else {
            // Offline, nothing is saved and the pending flags stay as they were.
            Snackbar snackbar = Snackbar.make(binding.rootLayout, "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.error_red));
            snackbar.show();
        }
    }

    /**
     * Legacy flow after a serviceable pincode. It clears awaitingPackageSelection and picks the
     * screen. Example: with servicePincodes [110001], pincode 110001 opens the multi-package
     * screen and 560001 opens the single package detail. An empty list, or one that has not loaded
     * yet, always opens the detail.
     */
    private void proceedAfterPincode(CustomProgressDialog progressDialog) {
        if (progressDialog != null)
            progressDialog.dismiss();
        awaitingPackageSelection = false;
        if (servicePincodes != null && servicePincodes.size() > 0) {
            if (servicePincodes.contains(pincode)) {
                openLabsMultiplePackages();
            } else {
                openPackageDetail();
            }
        } else {
            openPackageDetail();
        }
    }

    private void dismissProgress(CustomProgressDialog progressDialog) {
        if (progressDialog != null) {
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Reloads only the CAROUSAL placeholders; the marketplace flow uses it after the view is
     * built, when hasCarousel is set.
     */
    private void refreshCarousels() {
        for (int i = 0; i < items.size(); i++) {
            try {
                if (items.get(i) instanceof LabStoreOrderingData) {
                    switch (((LabStoreOrderingData) items.get(i)).getType()) {
                        case CAROUSAL:
                            loadCarousel(((LabStoreOrderingData) items.get(i)), i);
                            break;
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }


    /**
     * Always marks the pincode unserviceable. If no sheet exists yet, it clears pincode and city
     * so the header asks for a location, then shows a full-height sheet whose update button opens
     * the pincode dialog. A second call while a sheet exists only rewrites the preference.
     */
    private void showNonServiceableSheet(String pincode) {

        SharedPrefApp.saveDefaultBoolean("ispincodeservicable", false);
        if (nonServiceableDialog == null) {
            this.pincode = "";
            this.city = "";
            updateLocationText();


            nonServiceableDialog = new BottomSheetDialog(NewLabsStoreActivity.this, R.style.FullHeightDialog);
            nonServiceableDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            nonServiceableDialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);

            // The window is stretched to full width and height, anchored at the top and given a
            // transparent background, so only the layout's own content shows.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            if (nonServiceableDialog.getWindow() != null) {
                layoutParams.copyFrom(nonServiceableDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP;
                nonServiceableDialog.getWindow().setAttributes(layoutParams);
                nonServiceableDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Clearing the field on dismiss lets the next failure build a fresh sheet.
            nonServiceableDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    nonServiceableDialog = null;
                }
            });

            nonServiceableDialog.findViewById(R.id.update_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPincodeDialog();
                    nonServiceableDialog.dismiss();
                    nonServiceableDialog = null;

                }
            });


            nonServiceableDialog.findViewById(R.id.cancel_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nonServiceableDialog.dismiss();
                    nonServiceableDialog = null;

                }
            });


            if (!isFinishing()) {
                nonServiceableDialog.show();
            }

        }


    }


    /**
     * Opens the manual pincode sheet unless one is already showing, and reports a Pincode_popup
     * event first. Saving clears the saved city, since a typed pincode carries no city, and runs
     * the serviceability check as a manual entry.
     */
    public void showPincodeDialog() {
        if (pincodeDialog == null || !pincodeDialog.isShowing()) {

            try {
                final HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                eventProperties.put("PatientId", ApplicationValues.patient.getId());
                eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
                eventProperties.put("Version", ApplicationValues.getAppVersion());
                eventProperties.put("OS", ApplicationValues.platform);
                eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                eventProperties.put("screenName", TAG);


                EventReporterUtilities.reportTrackedEvent("Pincode_popup", eventProperties);
            } catch (Exception e) {
                Lg.logException(e);
            }

            pincodeDialog = new BottomSheetDialog(NewLabsStoreActivity.this, R.style.FullHeightDialog);
            pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pincodeDialog.setContentView(R.layout.dialog_enter_pincode_layout);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            if (pincodeDialog.getWindow() != null) {
                layoutParams.copyFrom(pincodeDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.TOP;
                pincodeDialog.getWindow().setAttributes(layoutParams);
                pincodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }


            final CustomSexyEditText pincodeEdit = pincodeDialog.findViewById(R.id.edit_pincode);
            pincodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Save is enabled only at exactly six characters. For example, 41100 keeps it
                    // disabled and 411001 enables it.
                    if (pincodeEdit.getText().toString().length() == 6) {
                        pincodeDialog.findViewById(R.id.save).setEnabled(true);
                    } else {
                        pincodeDialog.findViewById(R.id.save).setEnabled(false);
                    }
                }
            });

            pincodeDialog.findViewById(R.id.save).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pincode = pincodeEdit.getText().toString();
                    Utilities.saveHomeCity("");
                    city = "";
                    manualPincodeEntry = true;
                    checkPincodeServiceability(pincode);
                    pincodeDialog.dismiss();

                }
            });

            if (!isFinishing()) {
                pincodeDialog.show();
            }
        }


    }


    /**
     * buildStoreItems runs first so datumList exists before the adapter is created with it.
     */
    private void createView(List<LabStoreOrderingData> orderingData, List<Datum> data) {

        buildStoreItems(orderingData, data);
        setupRecyclerView();
    }


    /**
     * Marketplace build. A package response cached as JSON under LABS_CATEGORY_LIST is used at
     * once and then refreshed through viewModel.loadPackages. When nothing can be parsed, the
     * screen waits for packageLoaded: true builds the list, false closes the screen with an error
     * toast. The tracker and carousels load only after createView, because they need the adapter
     * and datumList.
     */
    private void loadStoreContent(List<LabStoreOrderingData> orderingData) {
        if (Utilities.isNetworkConnected(this)) {
            binding.storeRecyclerView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.noInternetLayout.container.setVisibility(View.GONE);
            String rawJson = SharedPrefApp.getDefaultString("LABS_CATEGORY_LIST", "");
            Gson gson = new Gson();
            LabPackageDetailResponse labPackageDetailResponse = gson.fromJson(rawJson, LabPackageDetailResponse.class);
            if (labPackageDetailResponse == null) {


                viewModel.loadPackages();

                // LiveData delivers its latest value to a newly attached observer, so a result set
                // before this line is still seen.
                viewModel.packageLoaded.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean) {
                            createView(orderingData, viewModel.labPackageDetail.getData());
                            if (trackerData != null && trackerPosition != -1) {
                                loadTracker(trackerData, trackerPosition);
                            } if(hasCarousel){
                                refreshCarousels();
                            }
                        } else {
                            UiUtils.showToast(getString(R.string.labs_error_msg));
                            finish();
                        }
                    }
                });
            } else {
                createView(orderingData, labPackageDetailResponse.getData());

                if (trackerData != null && trackerPosition != -1) {
                    loadTracker(trackerData, trackerPosition);
                } if(hasCarousel){
                    refreshCarousels();
                }

                viewModel.loadPackages();

            }

        } else {
            binding.storeRecyclerView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.noInternetLayout.container.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds datumList, the marketplace row descriptors, in this order: a carousel row when
     * hasCarousel is set, then every API section whose lower-cased design type is in
     * LabStoreAdapter.DESIGN_TYPES and that has a mapping list, then a help row, and last a
     * how-it-works row. HELP entries reach here only when helpEnabled, because populateStoreList
     * drops them otherwise.
     */
    private void buildStoreItems(List<LabStoreOrderingData> orderingDataList, List<Datum> data) {
        datumList = new ArrayList<>();
        boolean hasTracker = false, hasHelp = false, hasHowItWorks = false;
        if (orderingDataList != null && orderingDataList.size() > 0) {
            for (LabStoreOrderingData orderingData : orderingDataList) {
                // This depends only on fields, so it is true whenever a tracker was found and the
                // ordering list is non-empty.
                if (trackerData != null && trackerPosition != -1) {
                    hasTracker = true;
                }

                if (orderingData.getType() == LabStoreOrderingData.Type.CAROUSAL) {
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_STORE_CAROUSAL_BANNER1)
                            || DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_STORE_CAROUSAL_BANNER2)
                            || DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_STORE_CAROUSAL_BANNER3)
                    ) {
                        hasCarousel = true;
                    }

                }
                if (orderingData.getType() == LabStoreOrderingData.Type.HELP) {
                    hasHelp = true;
                }
                if (orderingData.getType() == LabStoreOrderingData.Type.HOW_IT_WORKS) {
                    if (helpEnabled) {
                        hasHowItWorks = true;
                    }
                }

            }
        }
        if (hasCarousel) {
            Datum carousal = new Datum();
            carousal.setDesignType("carousal");
            datumList.add(carousal);
        }
        if (hasTracker) {
            Datum tracker = new Datum();
            tracker.setDesignType("tracker");
        }
        if (data != null && data.size() > 0) {

            List<String> definedDesignType = Arrays.asList(LabStoreAdapter.DESIGN_TYPES);
            for (Datum apiData : data) {
                if (definedDesignType.contains(apiData.getDesignType().toLowerCase()) && hasLabCategoryMapping(apiData)) {
                    datumList.add(apiData);
                }

            }
        }
        if (hasHelp) {
            Datum help = new Datum();
            help.setDesignType("help");
            // Help goes right after the first grid row. With rows [carousal, X, grid, Y], index
            // counts 1, 2, 3, stops at grid and inserts at 3, just after it. With no grid it goes
            // to the middle at size/2, so 5 rows put it at 2. With 0 or 1 rows size/2 is 0 and it
            // is appended. Any exception also appends.
            int index = 0;
            boolean hasGrid = false;
            for (Datum datum : datumList) {
                index++;
                if (datum.getDesignType().toLowerCase().equals("grid")) {
                    hasGrid = true;
                    break;
                }
            }
            try {
                if (index != 0 && hasGrid) {
                    datumList.add(index, help);
                }
                if (!hasGrid) {
                    if ((datumList.size() / 2) > 0) {
                        datumList.add((datumList.size() / 2), help);
                    } else {
                        datumList.add(help);
                    }

                }
            } catch (Exception e) {
                datumList.add(help);
            }

        }

        // Added last so it is always the bottom row.
        if (hasHowItWorks) {
            Datum howItWorks = new Datum();
            howItWorks.setDesignType("howitworks");
            datumList.add(howItWorks);
        }

    }

    /**
     * Returns false when the mapping list cannot be read, for instance when it is null and size()
     * throws. An empty list still counts as present.
     */
    private boolean hasLabCategoryMapping(Datum apiData) {
        try {
            int size = apiData.getLabCategoryPackageMappings().size();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Entry point for building the list, used at creation and by the retry button; offline it only
     * shows the no-internet layout.
     */
    private void initData() {
        if (Utilities.isNetworkConnected(this)) {
            binding.storeRecyclerView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.noInternetLayout.container.setVisibility(View.GONE);
            populateStoreList();
        } else {
            binding.storeRecyclerView.setVisibility(View.GONE);
            binding.loadingView.setVisibility(View.GONE);
            binding.noInternetLayout.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Header text is city and pincode as Pune - 411001, the pincode alone when there is no city,
     * and the select-location prompt when there is no pincode. The hint line changes only in that
     * last case.
     */
    private void updateLocationText() {
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(pincode)) {
            String headingText = city + " - " + pincode;
            binding.locationText.setText(headingText);
        } else if (!TextUtils.isEmpty(pincode)) {
            binding.locationText.setText(pincode);
        } else {
            binding.locationText.setText(getString(R.string.select_location));
            binding.locationHintText.setText(getString(R.string.please_select_location));
        }

    }


    /**
     * Reads the APP_UPDATE_CHECK remote-config JSON and, as a side effect, sets forceUpdate from
     * isForceUpdate. The minimum version is returned only when isEnabled is true and minVersion is
     * non-empty. A failure before isForceUpdate is read leaves forceUpdate unchanged and returns
     * an empty string.
     */
    private String getMinAppVersion() {
        String apkVersion = "";
        try {
            JSONObject forceUpdateObject = new JSONObject(ApplicationValues.remoteConfig.getString("APP_UPDATE_CHECK"));
            boolean isEnabled = forceUpdateObject.getBoolean("isEnabled");
            forceUpdate = forceUpdateObject.getBoolean("isForceUpdate");
            if (isEnabled && !TextUtils.isEmpty(forceUpdateObject.getString("minVersion")))
                apkVersion = forceUpdateObject.getString("minVersion");
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        return apkVersion;
    }

    /**
     * Reacts only to false by closing the progress dialog and showing a snackbar; true is ignored.
     */
    private Observer<Boolean> notServiceableObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (!aBoolean) {


                if (progressDialog != null)
                    progressDialog.dismiss();
                Snackbar.make(binding.rootLayout, "Sorry, This package is not serviceable for this area.", Snackbar.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Closes the progress dialog for either value. True opens the V2 detail screen, marked as
     * coming from this page, and false opens the multi-package screen.
     */
    private Observer<Boolean> serviceableObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (progressDialog != null)
                progressDialog.dismiss();

            if(aBoolean){
                Intent intent = new Intent(NewLabsStoreActivity.this, LabsHealthPackageDetailActivityV2.class);
                intent.putExtra("isComingFromLabStorePage",true);
                startActivity(intent);
            }else{
                Intent intent = new Intent(NewLabsStoreActivity.this, LabsMultiplePackagesActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * The flag is saved before the popup appears, so it shows once. It hides after 3000 ms or on
     * tap, and hideLocationPopup only acts on a visible popup, so the timer firing after a tap
     * does nothing.
     */
    private void showLocationPopup() {
        SharedPrefApp.saveDefaultBoolean("shownConfirmLocationPopup", true);
        binding.locationPopup.setVisibility(View.VISIBLE);
        binding.locationPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationPopup();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLocationPopup();
            }
        }, 3000);
    }

    /**
     * Starts the Play Core update check. The install listener finishes a downloaded flexible
     * update. A successful check passes to startUpdateFlow, and a failed one falls back to
     * Utilities.openPlayStoreForUpdate. onDestroy unregisters the listener.
     */
    private void checkInAppUpdate(boolean forceUpdate) {
        appUpdateManager = AppUpdateManagerFactory.create(ApplicationValues.appContext);
        installStateUpdatedListener = this::onInstallStateChanged;
        appUpdateManager.registerListener(installStateUpdatedListener);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> startUpdateFlow(forceUpdate, appUpdateInfo));
        appUpdateInfoTask.addOnFailureListener(e -> onUpdateCheckFailed(e));

    }

    /**
     * Acts only when an update is available. Request code 201 is the one onActivityResult reads;
     * if starting the flow throws, the same store fallback is used.
     */
    private void startUpdateFlow(boolean forceUpdate, AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, forceUpdate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE, this, 201);
            } catch (Exception e) {
                Utilities.openPlayStoreForUpdate(this);
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    private void onUpdateCheckFailed(Exception e) {
        Utilities.openPlayStoreForUpdate(this);
        Lg.logException(e);
    }

    /**
     * Fires during a flexible update; completeUpdate installs the downloaded package.
     */
    private void onInstallStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate();
        }
    }

    private void showDownloadingUpdate() {
        Snackbar.make(binding.rootLayout, "Downloading update..", Snackbar.LENGTH_INDEFINITE).show();
    }

    /**
     * Limits the update prompt to once a day using a timestamp in preferences. The first call
     * stores the current time and returns true. Later calls return true, and store a new time,
     * only when at least one whole day has passed. A parse error is logged and returns false.
     */
    private boolean shouldShowUpdatePopup() {
        try {
            DateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
            Date currentDate = Calendar.getInstance().getTime();

            if (TextUtils.isEmpty(SharedPrefApp.getDefaultString("labInAppUpdatePopupTimeStamp", ""))) {
                SharedPrefApp.saveDefaultString("labInAppUpdatePopupTimeStamp", dateFormat.format(currentDate));
                return true;
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                Date savedDate = null;
                savedDate = sdf.parse(SharedPrefApp.getDefaultString("labInAppUpdatePopupTimeStamp", ""));
                long mills = currentDate.getTime() - savedDate.getTime();
                // Divides by 86,400,000 ms, so the value counts whole days. For example, 30 hours
                // elapsed is 108,000,000 ms and gives 1, while 23 hours gives 0 and the popup stays
                // hidden.
                int days = (int) (mills / (1000 * 60 * 60 * 24));

                if (days >= 1) {
                    SharedPrefApp.saveDefaultString("labInAppUpdatePopupTimeStamp", dateFormat.format(currentDate));
                    return true;
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Besides wiring the two call buttons, this starts the list load through initData. Both
     * buttons report Lab_onecall and dial the agent number from remote config. When CALL_PHONE is
     * missing they add a RequestPermissionFragment with request code 101, and onPermissionResult
     * then places the stored call.
     */
    private void setupClickListeners() {
        binding.storeRecyclerView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);

        initData();


        binding.callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    final HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                    eventProperties.put("PatientId", ApplicationValues.patient.getId());
                    eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    eventProperties.put("Version", ApplicationValues.getAppVersion());
                    eventProperties.put("OS", ApplicationValues.platform);
                    eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    eventProperties.put("screenName", TAG);

                    EventReporterUtilities.reportTrackedEvent("Lab_onecall", eventProperties);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                // The intent is kept in the field so the permission callback can start it after
                // the grant.
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));

                if (ContextCompat.checkSelfPermission(NewLabsStoreActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.CALL_PHONE).setSource(TAG).setReqCode(101).build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                } else {
                    startActivity(callIntent);
                }
            }
        });

        binding.callBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    final HashMap<String, Object> eventProperties = new HashMap<String, Object>();
                    eventProperties.put("PatientId", ApplicationValues.patient.getId());
                    eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
                    eventProperties.put("Version", ApplicationValues.getAppVersion());
                    eventProperties.put("OS", ApplicationValues.platform);
                    eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                    eventProperties.put("screenName", TAG);

                    EventReporterUtilities.reportTrackedEvent("Lab_onecall", eventProperties);
                } catch (Exception e) {
                    Lg.logException(e);
                }
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER)));

                if (ContextCompat.checkSelfPermission(NewLabsStoreActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create().addPermission(Manifest.permission.CALL_PHONE).setSource(TAG).setReqCode(101).build();
                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();
                } else {
                    startActivity(callIntent);
                }
            }
        });
    }

    /**
     * Throttles badge refreshes from consultation-list broadcasts. With the last refresh at 10,000
     * ms, a broadcast at 10,500 ms is within 1000 ms, so it posts message 1 to handler with a 1000
     * ms delay. One at 11,200 ms refreshes at once and becomes the new last time. It is registered
     * in onStart and unregistered in onStop.
     */
    private void registerConsultationReceiver() {
        consultationRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long now = System.currentTimeMillis();
                if ((now - lastConsultationRefresh) > refreshDelay) {
                    lastConsultationRefresh = now;
                    updateConsultationBadge();
                } else {
                    handler.sendEmptyMessageDelayed(1, refreshDelay);
                }
            }
        };

        Utilities.registerReceiverSafely(consultationRefreshReceiver, new IntentFilter(Utilities.consultationListRefreshAction));
    }

    /**
     * Wires the header. With the pincode config experiment on, it shows the location selector,
     * starts loading the serviceable pincode list used by proceedAfterPincode and restores the
     * saved pincode. The saved city is dropped when the last pincode was typed by hand.
     */
    private void setupViews() {
        binding.locationPopupOverlay.setOnClickListener(this::onLocationPopupClicked);

        binding.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.titleText.setText(getString(R.string.lab_tests));

        binding.chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLocationPopup();
                supportChat();
            }
        });

        if (GoldExperimentController.isPincodeConfigEnabled()) {
            binding.locationSelector.setVisibility(View.VISIBLE);
            LabStoreRepository.getInstance().fetchPincodeList(new LabStoreRepository.PincodeListCallBack() {
                @Override
                public void onPincodeListFetched(List<String> pincodeList) {
                    // A null list leaves servicePincodes as it was.
                    if (pincodeList != null) {
                        servicePincodes = new ArrayList<>();
                        servicePincodes.addAll(pincodeList);
                    }
                }
            });
            pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
            if(SharedPrefApp.getDefaultBoolean("manual_pincode_update", false)){
                city = "";
            }else {
                city = SharedPrefApp.getDefaultString("pref_home_page_city", "");
            }

            updateLocationText();

            binding.locationSelector.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLocationPopup();

                    if (Utilities.isNetworkConnected(NewLabsStoreActivity.this)) {
                        // Marks the request as coming from the header, so an accepted pincode only
                        // updates the header.
                        userRequestedPincode = true;
                        requestLocationOrPincode();
                    } else {
                        Toast.makeText(NewLabsStoreActivity.this, getString(R.string.no_internet_connection_found), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            binding.locationSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the lab-test consultation chat and reports Lab_home_support. A missing consultation
     * throws inside the outer try and is only printed.
     */
    private void supportChat() {
        try {
            Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();
            ConsultationController.getInstance().openChatForTopicFromActivity(NewLabsStoreActivity.this, consultation.getTopic());
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_home_support", ApplicationValues.patient.getId(),
                        ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                        GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The talk-button lead is filed even if opening the chat failed.
        RestAPIUtilsV2.createPackageLead("", -1, "talkButton", TAG);
    }

    private void hideLocationPopup() {
        if (binding.locationPopup.getVisibility() == View.VISIBLE) {
            binding.locationPopup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no pincode and no city it tries device location. On Android M and later, if either
     * location permission is missing, it first shows the rationale dialog, whose onAllow and
     * onDismiss continue the flow. When a pincode or city already exists, the pincode dialog opens
     * so the user can change it.
     */
    private void requestLocationOrPincode() {
        try {
            if (TextUtils.isEmpty(this.pincode) && TextUtils.isEmpty(this.city)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogFragment rationaleDialogFragment = RationaleDialogFragment.newInstance(2);
                        rationaleDialogFragment.setCancelable(false);
                        rationaleDialogFragment.show(getSupportFragmentManager(), "RationaleDialogFragment");
                    } else {
                        requestLocation();
                    }
                } else {
                    requestLocation();
                }
            } else {
                showPincodeDialog();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Acts only when both city and pincode are found. It stores them, marks the pincode as not
     * manual and checks serviceability again if a package is waiting or the user asked. Errors
     * appear as a toast.
     */
    private void requestLocation() {
        LocationHelper locationHelper = new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onAddressFetched(Address address) {

            }

            @Override
            public void onLocationFetched(String city, String pincode) {
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(pincode)) {
                    NewLabsStoreActivity.this.pincode = pincode;
                    NewLabsStoreActivity.this.city = city;
                    updateLocationText();
                    SharedPrefApp.saveDefaultBoolean("manual_pincode_update", false);
                    if (awaitingPackageSelection || userRequestedPincode) {
                        manualPincodeEntry = false;
                        checkPincodeServiceability(pincode);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(NewLabsStoreActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The back key is routed to onBackPressed and consumed by returning true; other keys are
     * passed on after any logging.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Analytics.logScreenEvent("Labs", "HardwareHomeClicked", "");
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Analytics.logScreenEvent("Labs", "HardwareBackClicked", "");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the unread count of the lab-test consultation and copies it into the patient's
     * consultation info. A missing consultation or a count of 0 hides the badge and stores 0. The
     * count must be numeric for Integer.parseInt.
     */
    private void updateConsultationBadge() {
        consultation = ConsultationController.getInstance().getBookLabTestConsultation();
        if (consultation != null && !(consultation.getUnreadMessage().equalsIgnoreCase("0"))) {
            binding.unreadCountText.setVisibility(View.VISIBLE);
            binding.unreadCountText.setText(consultation.getUnreadMessage());
            ApplicationValues.patient.getConsultationInfo().setUnreadCount(Integer.parseInt(consultation.getUnreadMessage()));
        } else {
            binding.unreadCountText.setVisibility(View.INVISIBLE);
            ApplicationValues.patient.getConsultationInfo().setUnreadCount(0);
        }
    }

    /**
     * Shows the number of cart rows; onResume calls it, so returning from the cart refreshes it.
     */
    private void updateCartBadge() {
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            if (cartDatabase != null) {
                binding.cartCountText.setText(String.valueOf(cartDatabase.cartDao().getAll().size()));
            }
        }
    }

    /**
     * Reads both labels from LABS_CALL_SUPPORT_BUTTON_TEXT. A missing key throws JSONException,
     * and both labels then fall back to string resources, so JSON with only text_1 ends with the
     * default text on both.
     */
    private void loadSupportButtonText() {
        try {
            String buttonDetailsJson = ApplicationValues.remoteConfig.getString("LABS_CALL_SUPPORT_BUTTON_TEXT");
            JSONObject buttonDetails = new JSONObject(buttonDetailsJson);
            if (!TextUtils.isEmpty(buttonDetails.getString("text_1"))) {
                binding.needHelpText.setText(buttonDetails.getString("text_1"));
            }
            if (!TextUtils.isEmpty(buttonDetails.getString("text_2"))) {
                binding.contactUsText.setText(buttonDetails.getString("text_2"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.logException(ex);
            binding.needHelpText.setText(getString(R.string.need_help));
            binding.contactUsText.setText(getString(R.string.labs_contact_us));
        }
    }

    /**
     * Takes the section order from the repository. It moves the TRACKER entry into trackerData,
     * drops HELP entries when helpEnabled is false and copies the rest into items. The marketplace
     * flow builds through loadStoreContent; the legacy flow creates the adapter, loads every
     * section and then the tracker. A null or empty order list leaves the loading view showing.
     */
    private void populateStoreList() {

        // Hindi when the app language code is hi, otherwise English; loadGridItem branches on this
        // value.
        this.locale = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "Hindi" : "English";
        List<LabStoreOrderingData> orderingDataList = LabStoreRepository.getInstance().getOrderingData();
        int index = 0;
        if (orderingDataList != null && orderingDataList.size() > 0) {

            Iterator<LabStoreOrderingData> iterator = orderingDataList.iterator();
            while (iterator.hasNext()) {
                LabStoreOrderingData data = iterator.next();

                index = index + 1;

                if (data.getType() == LabStoreOrderingData.Type.TRACKER) {
                    trackerData = data;
                    // index is incremented first, so it is at least 1 here and trackerPosition is
                    // the zero-based position in the original list, with removed entries counted
                    // too. Example: [CAROUSAL, TRACKER, STORE_GRID] gives 1, and the tracker row
                    // later goes between the two remaining rows. With several TRACKER entries, the
                    // last one wins.
                    trackerPosition = (index != 0) ? index - 1 : -1;
                    iterator.remove();
                }


                if (data.getType() == LabStoreOrderingData.Type.HELP) {
                    if (!helpEnabled) {
                        iterator.remove();
                    }
                }

            }

            // The placeholders enter items here, and later loads replace them in place.
            items.addAll(orderingDataList);

            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                loadStoreContent(orderingDataList);


            } else {
                setupRecyclerView();
                loadAllSections();

                if (trackerData != null && trackerPosition != -1) {
                    loadTracker(trackerData, trackerPosition);
                }
            }

        }


    }


    /**
     * Fetches the patient's orders. When the call succeeds with at least one order, it inserts a
     * StoreTrackerData row at position, but only if items already has more than position rows:
     * with 3 rows position 1 inserts, with 1 row it does not. The marketplace flow also inserts a
     * tracker Datum at the same index. Exceptions in the handler are logged.
     */
    private void loadTracker(LabStoreOrderingData item, int position) {


        DARetrofitClient.getService().fetchOrderDetails(RestAPIUtilsV2.orderListUrl, ApplicationValues.patient.getId()).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(Call<OrderDetailsResponse> call, Response<OrderDetailsResponse> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            // This local shadows the trackerData field.
                            StoreTrackerData trackerData = new StoreTrackerData();
                            trackerData.setType(item.getType());
                            trackerData.setDbUrl(item.getDbUrl());
                            trackerData.setDataObjectList(response.body().getData());
                            if (response.body().getData().size() > 0) {
                                if (items.size() > position) {
                                    hasTrackerItem = true;
                                    if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                                        Datum trackerDatum = new Datum();
                                        trackerDatum.setDesignType("tracker");
                                        datumList.add(position, trackerDatum);
                                        items.add(position, trackerData);

                                    } else {
                                        items.add(position, trackerData);
                                    }

                                    storeAdapter.notifyItemInserted(position);
                                }
                            }

                        }
                    }


                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResponse> call, Throwable t) {
                Lg.logException(t);
            }
        });




    }


    /**
     * Fetches banners for the section key through the repository; the callback finds the row again
     * because positions may have moved since the call.
     */
    private void loadCarousel(LabStoreOrderingData orderingData, int position) {
        LabStoreRepository.getInstance().fetchCarousalDataForKey(orderingData.getKey(), new StoreActivity.StoreCarousalDataCallback() {
            @Override
            public void onBannersLoaded(List<LabCarousalDataItem> carousels) {
                if (carousels != null) {
                    try {
                        LabStoreCarousalData carousalData = new LabStoreCarousalData();
                        carousalData.setDatalist(carousels);
                        carousalData.setType(orderingData.getType());
                        carousalData.setDbUrl(orderingData.getDbUrl());
                        // The banner data replaces the ordering placeholder at its current
                        // position. A null list leaves the placeholder as it was, and a failure
                        // removes the row.
                        int current = items.indexOf(orderingData);
                        if (current >= 0) {
                            items.set(current, carousalData);
                            storeAdapter.notifyItemChanged(current);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            }

            @Override
            public void onBannersFailed() {
                int current = items.indexOf(orderingData);
                if (current >= 0) {
                    removeItem(current);
                }
            }
        });

    }

    /**
     * Shows the help sheet and records shownLabHelpBanner, so onBackPressed will not open it
     * again. The existing-booking part stays hidden unless a tracker row was inserted. If the
     * sheet closes while backPressPending is still set, meaning no call or chat choice cleared it,
     * the back press is repeated and now leaves the screen.
     */
    @Override
    public void openHelpSheet() {

        SharedPrefApp.saveDefaultBoolean("shownLabHelpBanner", true);
        BottomSheetDialog sheetDialog = new BottomSheetDialog(NewLabsStoreActivity.this, R.style.FullHeightDialog);
        sheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheetDialog.setContentView(R.layout.layout_store_help_bottom_sheet);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        if (sheetDialog.getWindow() != null) {
            layoutParams.copyFrom(sheetDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP;
            sheetDialog.getWindow().setAttributes(layoutParams);
            sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View divider = sheetDialog.findViewById(R.id.divider);
        LinearLayout existingUserLayout = sheetDialog.findViewById(R.id.LL_existinguser);

        RelativeLayout chatLayout = sheetDialog.findViewById(R.id.rl_chat);
        RelativeLayout chatLayoutEU = sheetDialog.findViewById(R.id.rl_chat_existing_booking);
        RelativeLayout callUsLayout = sheetDialog.findViewById(R.id.rl_call_us);
        RelativeLayout callUsLayoutEU = sheetDialog.findViewById(R.id.rl_call_us_existing_booking);

        if (!hasTrackerItem) {
            divider.setVisibility(View.GONE);
            existingUserLayout.setVisibility(View.GONE);
        }

        callUsLayout.setOnClickListener(v -> callInboundFromSheet(sheetDialog, v));

        callUsLayoutEU.setOnClickListener(v -> callCustomerSupportFromSheet(sheetDialog, v));

        chatLayout.setOnClickListener(v -> chatInboundFromSheet(sheetDialog, v));

        chatLayoutEU.setOnClickListener(v -> chatCustomerSupportFromSheet(sheetDialog, v));


        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (backPressPending) {
                    backPressPending = false;
                    onBackPressed();
                }
            }
        });


        if (!isFinishing()) {

            try {
                final HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("PatientId", ApplicationValues.patient.getId());
                eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
                eventProperties.put("Version", ApplicationValues.getAppVersion());
                eventProperties.put("OS", ApplicationValues.platform);
                eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                eventProperties.put("screenName", TAG);

                EventReporterUtilities.reportTrackedEvent("botton_card_popup", eventProperties);
            } catch (Exception e) {
                Lg.logException(e);
            }

            sheetDialog.show();
        }
    }

    /**
     * Each sheet action runs its call or chat first, which clears backPressPending, then dismisses
     * the sheet, so the dismiss listener does not repeat the back press.
     */
    private void chatInboundFromSheet(BottomSheetDialog sheetDialog, View v) {
        chatInbound();

        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }

    private void chatCustomerSupportFromSheet(BottomSheetDialog sheetDialog, View v) {
        chatCustomerSupport();
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
    }

    private void callInboundFromSheet(BottomSheetDialog dialog, View v) {
        callInboundNumber();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void callCustomerSupportFromSheet(BottomSheetDialog dialog, View v) {
        callCustomerSupportNumber();
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Handles a package tap by recording the package and marking a selection as waiting. In the
     * marketplace flow, a pincode already known to be serviceable goes straight to
     * loadLabStoreData, any other known pincode is checked again, and with no pincode the location
     * or pincode prompt starts. The legacy flow always checks a known pincode again.
     */
    @Override
    public void openPackage(LabsPackageItem packageItem, int position) {
        if (Utilities.isNetworkConnected(this)) {
            selectedPackage = packageItem;
            awaitingPackageSelection = true;
            userRequestedPincode = false;


            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                if (!TextUtils.isEmpty(pincode) && SharedPrefApp.getDefaultBoolean("ispincodeservicable", false)) {
                    loadLabStoreData();

                } else if (!TextUtils.isEmpty(pincode)) {
                    checkPincodeServiceability(pincode);
                } else {
                    requestLocationOrPincode();
                }

            } else {
                if (!TextUtils.isEmpty(pincode)) {
                    checkPincodeServiceability(pincode);
                } else {
                    requestLocationOrPincode();
                }
            }

        } else {
            Toast.makeText(NewLabsStoreActivity.this, getString(R.string.no_internet_connection_found), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Hands the package to LabsHealthPackageDataHolder before launching the detail screen and sets
     * the store's current tab to labs. With no selected package, only an error toast appears.
     */
    private void openPackageDetail() {
        if (selectedPackage != null) {
            LabsHealthPackageDataHolder.getInstance().setItem(selectedPackage);
            LabsHealthPackageDetailActivity.launchWithFlags(NewLabsStoreActivity.this, selectedPackage.isShowGoldPrice(), true, false);
            StoreActivity.currentTab = StoreActivity.Tabs.LABS;
        } else {
            Toast.makeText(NewLabsStoreActivity.this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares the selected package through the data holder and opens the multi-package list.
     */
    private void openLabsMultiplePackages() {


        LabsHealthPackageDataHolder.getInstance().setItem(selectedPackage);

        startActivity(new Intent(NewLabsStoreActivity.this, LabsMultiplePackagesActivity.class));


    }

    /**
     * Dials the new-user number from fetchSupportNumbers and reports lab_store_inbound_call.
     * Clearing backPressPending stops the help sheet's dismiss listener from leaving the screen.
     */
    public void callInboundNumber() {
        if (backPressPending) {
            backPressPending = false;
        }
        callNumber(callNumber);
        try {
            final HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PatientId", ApplicationValues.patient.getId());
            eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
            eventProperties.put("Version", ApplicationValues.getAppVersion());
            eventProperties.put("OS", ApplicationValues.platform);
            eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            eventProperties.put("screenName", TAG);

            EventReporterUtilities.reportTrackedEvent("lab_store_inbound_call", eventProperties);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Same as callInboundNumber but with the existing-booking number and the
     * lab_store_customer_support event.
     */
    public void callCustomerSupportNumber() {
        if (backPressPending) {
            backPressPending = false;
        }
        callNumber(existingUserCallNumber);
        try {
            final HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PatientId", ApplicationValues.patient.getId());
            eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
            eventProperties.put("Version", ApplicationValues.getAppVersion());
            eventProperties.put("OS", ApplicationValues.platform);
            eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            eventProperties.put("screenName", TAG);

            EventReporterUtilities.reportTrackedEvent("lab_store_customer_support", eventProperties);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Opens the lab store chat with the new-user message prefilled, then reports Lab_home_support
     * and lab_store_inbound_chat. The second event is sent even when opening the chat failed.
     */
    public void chatInbound() {
        if (backPressPending) {
            backPressPending = false;
        }

        try {
            Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();
            ConsultationController.getInstance().openLabStoreChat(NewLabsStoreActivity.this, consultation.getTopic(), newUserChatMessage);
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_home_support", ApplicationValues.patient.getId(),
                        ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                        GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PatientId", ApplicationValues.patient.getId());
            eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
            eventProperties.put("Version", ApplicationValues.getAppVersion());
            eventProperties.put("OS", ApplicationValues.platform);
            eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            eventProperties.put("screenName", TAG);

            EventReporterUtilities.reportTrackedEvent("lab_store_inbound_chat", eventProperties);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Existing-booking variant of chatInbound, with its own prefilled message and event name.
     */
    public void chatCustomerSupport() {
        if (backPressPending) {
            backPressPending = false;
        }
        try {
            Consultation consultation = ConsultationController.getInstance().getBookLabTestConsultation();
            ConsultationController.getInstance().openLabStoreChat(NewLabsStoreActivity.this, consultation.getTopic(), existingUserChatMessage);
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_home_support", ApplicationValues.patient.getId(),
                        ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                        GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("PatientId", ApplicationValues.patient.getId());
            eventProperties.put("Mobile", ApplicationValues.patient.getPhonenumber());
            eventProperties.put("Version", ApplicationValues.getAppVersion());
            eventProperties.put("OS", ApplicationValues.platform);
            eventProperties.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            eventProperties.put("screenName", TAG);

            EventReporterUtilities.reportTrackedEvent("lab_store_customer_support_chat", eventProperties);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Reads the help node once. The four values are assigned in order, and a missing child makes
     * getValue() null and throws, so values assigned before it are kept and the later ones keep
     * their previous values. The chat messages come from the child named after the app language.
     * Cancellation is ignored.
     */
    public void fetchSupportNumbers() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseRef = database.getReference("lab_store_general").child("help");
        databaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    callNumber = snapshot.child("callno").getValue().toString();
                    existingUserCallNumber = snapshot.child("callnoExistingUser").getValue().toString();
                    newUserChatMessage = snapshot.child(LocaleHelper.getLanguage2(ApplicationValues.appContext)).child("chatMessage").getValue().toString();
                    existingUserChatMessage = snapshot.child(LocaleHelper.getLanguage2(ApplicationValues.appContext)).child("chatMessageExistingUser").getValue().toString();
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Places the call if CALL_PHONE is granted. Otherwise it asks with request code 1002, and
     * onRequestPermissionsResult starts the stored intent on grant.
     */
    private void callNumber(String number) {
        callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1002);
        } else {
            startActivity(callIntent);
        }
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> arrayList, int reqCode) {

    }

    /**
     * Removes the permission fragment added by the call buttons so it does not linger after a
     * denial.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> arrayList, int reqCode) {
        try {
            Fragment requestPermissionFragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (requestPermissionFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(requestPermissionFragment).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Request 1110 cancelled falls back to the pincode dialog. Request 201 is the update flow: OK
     * shows a downloading snackbar, and a cancel or failure closes the screen only for a forced
     * update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1110 && resultCode == RESULT_CANCELED) {
            showPincodeDialog();
        }

        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                showDownloadingUpdate();
            } else if (resultCode == RESULT_CANCELED) {
                if (forceUpdate) {
                    finish();
                }
            } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                if (forceUpdate) {
                    finish();
                }
            }
        }
    }

    /**
     * When the help sheet has never been shown and bottomHelpEnabled is on, back opens the sheet
     * instead of leaving. Otherwise it reports Lab_home_back and leaves: to the home screen when
     * launched with isComingFromHome, else through the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        backPressPending = true;
        if (!SharedPrefApp.getDefaultBoolean("shownLabHelpBanner", false) && bottomHelpEnabled) {
            openHelpSheet();
        } else {
            try {
                EventReporterUtilities.reportBookingEventWithPosition("Lab_home_back", ApplicationValues.patient.getId(),
                        ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                        GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

            } catch (Exception e) {
                Lg.logException(e);
            }

            if (getIntent() != null) {
                if (getIntent().getBooleanExtra("isComingFromHome", false)) {
                    finish();
                    Utilities.openHomeScreen(this);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Resets the payment holder and refreshes both badges each time the screen returns to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PaymentDataHolder.resetPaymentDataHolder(TAG);
        updateConsultationBadge();
        updateCartBadge();
    }

    /**
     * Registers the consultation receiver and the event bus, which onStop undoes; the handler
     * created here receives the receiver's delayed refresh message.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerConsultationReceiver();
        handler = new MessageHandler();
        App.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        try {
            Utilities.unregisterReceiverSafely(consultationRefreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }

        super.onStop();
        App.getEventBus().unregister(this);
    }

    /**
     * A category tap runs the same pincode-gated flow as a package tap, with no package and
     * position 0, after marking the selection as not part of a grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnTapLabCategoryItem event) {
        LabsHealthPackageDataHolder.getInstance().setPartOfGrid(false);
        openPackage(null, 0);
    }

    /**
     * Sticky, so a reminder posted before registration in onStart is still delivered. It is
     * removed after showing so it appears once, and onPause dismisses the dialog.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReminderEvent(LabTestReminderObject event) {
        if (event != null) {
            ReminderDialog reminderDialog = ReminderDialog.getInstance();
            reminderDialog.showReminder(this, event);
            App.getEventBus().removeStickyEvent(event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReminderDialog reminderDialog = ReminderDialog.getInstance();
        reminderDialog.dismissDialog();
    }

    /**
     * Unregisters the install listener added in checkInAppUpdate, which exists only when the
     * update check ran.
     */
    @Override
    protected void onDestroy() {
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        super.onDestroy();
    }

    /**
     * Code 1001 is the location request from onAllow: a grant fetches the location, a denial falls
     * back to the pincode dialog. Code 1002 comes from callNumber and places the stored call when
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    showPincodeDialog();
                }
                break;
            }
            case 1002: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
                break;
            }
        }
    }

    /**
     * Result from RequestPermissionFragment for the call buttons; request 101 with result code 0
     * starts the stored call intent.
     */
    @Override
    public void onPermissionResult(ArrayList<String> arrayList, int resultCode, int reqCode) {
        if (reqCode == 101 && resultCode == 0) {
            startActivity(callIntent);
        }

    }

    /**
     * Rationale accepted, so fine location is requested under code 1001.
     */
    @Override
    public void onAllow() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
    }

    /**
     * Rationale closed without allowing, so the user types a pincode instead.
     */
    @Override
    public void onDismiss() {
        showPincodeDialog();
    }

    private void onLocationPopupClicked(View view) {
        hideLocationPopup();
    }

    /**
     * Wraps the base context with the saved app language so this screen's resources resolve in it;
     * populateStoreList reads the same setting for the section locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage2(ApplicationValues.appContext)));
    }
}
