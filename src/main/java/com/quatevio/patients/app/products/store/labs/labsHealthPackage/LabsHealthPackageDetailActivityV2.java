/*
 * Shows the detail screen for one lab or health package and lets the user book it. The package is
 * loaded one of three ways: through the view model's marketplace calls, from a Firebase query on
 * `slug`, or straight from the shared `LabsHealthPackageDataHolder`. Booking and the marketplace
 * load both need a serviceable pincode. That pincode is read from saved preferences, detected from
 * the device location (Play services or `LocationHelper`), or typed into a dialog, and then
 * checked by `checkPincode`. After a successful check, `routeAfterPincode` or `proceedToOrder`
 * decides where to go next. State is shared through the data-holder singleton, the `SharedPrefApp`
 * keys "pref_home_page_pincode" and "ispincodeservicable", and a local cart database used only in
 * the multiple-cart-item experiment.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.Manifest;
import android.app.AlertDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase;
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem;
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
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.adapters.LabPackageIncludedTestsAdapter;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.adapters.WhyShouldIBookListAdapter;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.labtestitemcarousel.CardFragmentPagerAdapter;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.viewmodel.LabsHealthPackageDetailV2ViewModel;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.databinding.ActivityLabsHealthPackageDetailV2Binding;
import com.quatevio.patients.logging.UserData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Implements the permission-fragment callback and the Play services connection and location
 * callbacks, so every step of the location lookup returns to this activity and ends in
 * `checkPincode` or in the manual pincode dialog.
 */
public class LabsHealthPackageDetailActivityV2 extends BaseActivity
        implements RequestPermissionFragment.PermissionCallBack, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {
    private static final String TAG = LabsHealthPackageDetailActivityV2.class.getSimpleName();

    ActivityLabsHealthPackageDetailV2Binding binding;
    LabsHealthPackageDetailV2ViewModel viewModel;
    LabsHealthPackageModel packageModel;
    String source;
    private boolean isGold;
    private boolean isFromDeeplink;
    private boolean showNewFlow;
    private boolean isServiceable;
    /**
     * Built in `onCreate`; calling `connect()` on it leads to `onConnected`, which runs
     * `fetchLocation`.
     */
    private GoogleApiClient apiClient;
    private Location lastLocation;
    private LocationRequest locationRequest;
    /**
     * Both intervals are in milliseconds and only feed the `LocationRequest` built in
     * `requestLocationUpdates`.
     */
    private long updateInterval = 10000; /* 10 secs */
    private long fastestInterval = 2000; /* 2 sec */
    /**
     * Holds the current pincode: loaded from preferences, or set to a code only after the server
     * reports it serviceable; it is copied into cart items, the view model and the cart launch.
     */
    private String pincode;
    private String city;
    /**
     * Kept as a field so `showPincodeDialog` can refuse to stack a second dialog and `onStop` can
     * dismiss it.
     */
    private BottomSheetDialog pincodeDialog;
    /**
     * Started only from `onPermissionResult` for request code 101.
     */
    Intent pendingIntent;
    ProgressDialog progressDialog;

    LabsPackageItem cachedItem = null;
    /**
     * Filled by an asynchronous callback started in `onCreate`, so it may still be null when
     * `routeAfterPincode` first runs; null and empty lists take the same branch there.
     */
    private List<String> servicablePincodes;
    /**
     * A non-empty slug makes `fetchPackage` query Firebase for the package; an empty slug means
     * the package already sits in the data holder.
     */
    String slug = "";
    /**
     * Chooses the Firebase node: "health" or "labs"; any other value ends the screen with "Package
     * not found".
     */
    String slugType = "health";
    String vendorId = "";
    private CartDatabase cartDatabase;
    /**
     * True when this package and vendor are already in the cart; the book button then reads "go to
     * cart" and `proceedToOrder` opens the cart instead of adding again.
     */
    private boolean inCart = false;
    /**
     * While the included-tests carousel is shown, back presses close it instead of leaving the
     * screen.
     */
    private boolean isCarouselOpen = false;
    /**
     * Set when Book is tapped without a known serviceable pincode; a later successful
     * `checkPincode` clears it and goes straight to `proceedToOrder` instead of rerouting.
     */
    private boolean pendingPincodeUpdate = false;
    private boolean isPincodeLoading = false;
    /**
     * True only when the code came from the pincode dialog; a successful check then saves
     * "manual_pincode_update" as true.
     */
    private boolean isManualPincode = false;
    /**
     * When true, pressing back in the pincode dialog also finishes the activity, because no
     * package can be shown without a pincode.
     */
    private boolean finishOnDismiss = false;

    /**
     * Builds a cart row from the package and vendor data in the shared holder, inserts it, then
     * refreshes the badge and button; `cartDatabase` must already exist, which only happens inside
     * the multiple-cart-item experiment.
     */
    private void addPackageToCart() {
        LabCartItem labCartItem = new LabCartItem();
        labCartItem.setDocsPackageId(LabsHealthPackageDataHolder.getInstance().getItem().getId());
        labCartItem.setVendorId(Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getDocsPackageId()));
        labCartItem.setPackageType(Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getVendorId()));
        labCartItem.setCount(1);
        labCartItem.setIncludedTest(1);
        // Keeps only the digits of the usage text, e.g. "Includes 60 tests" becomes "60" and then
        // 60; text with no digits leaves an empty string, and `parseInt` then throws
        // `NumberFormatException`.
        labCartItem.setItemId(Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getNoOfUsages().replaceAll("[^0-9]", "")));
        labCartItem.setLabTitle(LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle());
        labCartItem.setDesc(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getDesc());
        labCartItem.setTitle(LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle());
        labCartItem.setOriginalPrice(LabsHealthPackageDataHolder.getInstance().getItem().getLabOriginalPrice());
        labCartItem.setLabPrice(LabsHealthPackageDataHolder.getInstance().getItem().getLabPrice());
        labCartItem.setGoldPrice(LabsHealthPackageDataHolder.getInstance().getItem().getGoldPrice());
        labCartItem.setPincode(pincode);
        labCartItem.setVendorName(LabsHealthPackageDataHolder.getInstance().getVendorName());
        // B2B and vendor prices are optional; if either getter throws, the item is stored without
        // them.
        try {
            labCartItem.setB2bPrice(LabsHealthPackageDataHolder.getInstance().getB2bprice());
            labCartItem.setVendorPrice(LabsHealthPackageDataHolder.getInstance().getVendorprice());
        } catch (Exception ignored) {
        }
        // The insert runs first so `updateCartCount` counts the new row.
        cartDatabase.cartDao().insert(labCartItem);
        updateCartCount();
        inCart = true;
        binding.btnBookNow.setText(R.string.go_to_cart);
    }

    /**
     * Adds directly when the cart is empty or already holds items for the current pincode;
     * otherwise asks whether to empty the cart, so the cart never mixes pincodes.
     */
    private void confirmClearCart() {
        if (isCartPincodeSame()) {
            addPackageToCart();
        } else {
            new AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle("CareBox")
                    .setMessage("There are packages for other pincode in your cart. Do you want to clear them before adding this package?")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cart is cleared before adding, which keeps `isCartPincodeSame`
                            // valid, since it only inspects the first row.
                            cartDatabase.cartDao().deleteAll();
                            addPackageToCart();
                            updateCartCount();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    /**
     * Marketplace entry used when arriving from the home lab grid: asks the view model whether
     * this package is offered at `pincode`, then either shows the detail or redirects to the
     * multi-package list.
     */
    private void observeViewModel() {
        viewModel.packageEligible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The load observer is attached before the cached response is pushed in on the
                    // next statement, so the resulting `packageLoaded` value reaches it.
                    viewModel.packageLoaded.observe(LabsHealthPackageDetailActivityV2.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            binding.blurLayout.setVisibility(GONE);
                            if (aBoolean) {
                                packageModel = LabsHealthPackageDataHolder.getInstance().getItem();
                                populateViews();
                            } else {
                                Toast.makeText(LabsHealthPackageDetailActivityV2.this, "Error Occured", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
                    // Reuses the detail response the lab store screen left in the holder instead
                    // of making a new network request.
                    viewModel.onPackageDetailFetched(LabsHealthPackageDataHolder.getInstance().getLabPackageDetailResponseFromLabStoreActivity());
                } else {
                    // Not eligible here: opens the multi-package list with `CLEAR_TOP` and closes
                    // this screen.
                    Intent intent = new Intent(LabsHealthPackageDetailActivityV2.this, LabsMultiplePackagesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // A false error state means the package is not offered for this area; the screen shows a
        // toast and finishes.
        viewModel.errorState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(LabsHealthPackageDetailActivityV2.this, "Sorry, This package is not serviceable for this area.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        // Starts the request whose results drive both observers registered above.
        viewModel.fetchPackageList(pincode);
    }

    /**
     * Asks the server whether `code` is serviceable, with a loading dialog shown meanwhile. On
     * success it stores the pincode and continues either to ordering or to `routeAfterPincode`; on
     * failure it shows the non-serviceable sheet. Offline, only a red snackbar appears and nothing
     * else changes.
     */
    private void checkPincode(String code) {
        if (Utilities.isNetworkConnected(this)) {
            isPincodeLoading = true;
            CustomProgressDialog loadingDialog = new CustomProgressDialog(this);
            loadingDialog.setMessage("Loading");
            if (!isFinishing()) loadingDialog.show();


            // `code` must be numeric, because `Integer.parseInt` throws on anything else,
            // including an empty string.
            APIClient.checkIfPincodeServiceable2(Integer.parseInt(code), TAG,
                    new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {
                        @Override
                        public void onError3(RetrofitException networkError) {
                            // Network errors are handled exactly like a non-serviceable answer.
                            isPincodeLoading = false;
                            loadingDialog.hide();
                            showNonServiceableDialog();
                        }

                        @Override
                        public void onNext(PincodeResultModel pincodeResultModel) {
                            isPincodeLoading = false;
                            if (pincodeResultModel != null) {
                                // Only a success value of 1 counts as serviceable; any other
                                // value, or a null body, opens the non-serviceable sheet.
                                if (pincodeResultModel.getSuccess() == 1) {
                                    pincode = code;
                                    // Persisting the code and the flag lets a later `fetchPackage`
                                    // skip this check and load directly.
                                    Utilities.savePincode(code);
                                    SharedPrefApp.saveDefaultBoolean("ispincodeservicable", true);
                                    if (isManualPincode) {
                                        SharedPrefApp.saveDefaultBoolean("manual_pincode_update", true);
                                    }
                                    isServiceable = true;
                                    // With the location-based store on, a check that began from
                                    // the Book button goes straight to ordering; any other check
                                    // routes to package loading.
                                    if (GoldExperimentController.isLocationBasedStoreEnabled()) {
                                        if (pendingPincodeUpdate) {
                                            pendingPincodeUpdate = false;
                                            loadingDialog.hide();
                                            proceedToOrder(code);
                                        } else {
                                            routeAfterPincode(loadingDialog);
                                        }
                                    } else {
                                        // Without the location-based store, every successful check
                                        // leads straight to ordering.
                                        loadingDialog.hide();
                                        proceedToOrder(code);
                                    }
                                } else {
                                    dismissProgress(loadingDialog);
                                    showNonServiceableDialog();
                                }
                            } else {
                                dismissProgress(loadingDialog);
                                showNonServiceableDialog();
                            }
                        }

                        @Override
                        public void onSubscribe(DisposableObserver disposableObserver) {

                        }

                        @Override
                        public void onComplete() {
                            // Completion clears the flag too, covering streams that end without
                            // `onNext`.
                            isPincodeLoading = false;
                        }
                    });

        } else {
            // Offline case: no request is made and `pincode` keeps its old value.
            Snackbar snackbarNoInternet = Snackbar.make(findViewById(R.id.parent_layout),
                    "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
            View viewNoInternet = snackbarNoInternet.getView();
            viewNoInternet.setBackgroundColor(getResources().getColor(R.color.error_red));
            snackbarNoInternet.show();
        }

    }

    /**
     * Chooses the next screen after a serviceable pincode. Arriving from the home lab grid with
     * the marketplace flow on always loads through `observeViewModel`. Otherwise a pincode in the
     * fetched serviceable list opens the multi-package list, and any other pincode loads this
     * package via `fetchPackage`. The dialog may be null when called from `onCreate`.
     */
    private void routeAfterPincode(CustomProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (servicablePincodes != null && servicablePincodes.size() > 0) {
            if (servicablePincodes.contains(pincode)) {
                if (DAExperimentController.isLabsMarketplacAPIFlowEnabled() && LabsHealthPackageDataHolder.getInstance().isComingFromHomeLabGrid()) {
                    // The home-grid flag is cleared before loading so a later routing pass does
                    // not repeat the marketplace redirect.
                    LabsHealthPackageDataHolder.getInstance().setComingFromHomeLabGrid(false);
                    observeViewModel();
                } else {
                    // For example, if the list holds "560001" and the pincode is "560001", the
                    // user is sent to the multi-package list and this screen finishes.
                    openMultiplePackages();
                }
            } else {
                if (DAExperimentController.isLabsMarketplacAPIFlowEnabled() && LabsHealthPackageDataHolder.getInstance().isComingFromHomeLabGrid()) {
                    LabsHealthPackageDataHolder.getInstance().setComingFromHomeLabGrid(false);
                    observeViewModel();
                } else {
                    fetchPackage();
                }

            }
        } else {
            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled() && LabsHealthPackageDataHolder.getInstance().isComingFromHomeLabGrid()) {
                LabsHealthPackageDataHolder.getInstance().setComingFromHomeLabGrid(false);
                observeViewModel();
            } else {
                fetchPackage();
            }
        }
    }

    /**
     * Skips dismissal while finishing, since the window may already be gone.
     */
    private void dismissProgress(CustomProgressDialog dialog) {
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Loads package detail through the view model, reusing the lab store's cached response when
     * the intent says it came from there. When loading is done it fills the views and, in the cart
     * experiment, sets the book button from the cart contents. Without network it finishes
     * immediately.
     */
    private void loadPackageDetails() {
        try {
            // The "vendorid" extra may be absent, which leaves `vendorId` null for
            // `fetchPackageDetail`.
            vendorId = getIntent().getStringExtra("vendorid");
        } catch (Exception ignored) {
        }
        if (Utilities.isNetworkConnected(this)) {
            // The view model needs the pincode before either load path runs.
            viewModel.pincode = pincode;

            // The cached response is used only when both the holder has one and the intent carries
            // "isComingFromLabStorePage" true.
            if (LabsHealthPackageDataHolder.getInstance().getLabPackageDetailResponseFromLabStoreActivity() != null && getIntent().getBooleanExtra("isComingFromLabStorePage", false)) {

                viewModel.onPackageDetailFetched(LabsHealthPackageDataHolder.getInstance().getLabPackageDetailResponseFromLabStoreActivity());
            } else {
                viewModel.fetchPackageDetail(vendorId, slug);
            }

            // LiveData hands its current value to a newly active observer, so this still fires if
            // the cached path above already set `packageLoaded`.
            viewModel.packageLoaded.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    binding.blurLayout.setVisibility(GONE);
                    if (aBoolean) {
                        packageModel = LabsHealthPackageDataHolder.getInstance().getItem();
                        populateViews();
                    } else {
                        Toast.makeText(LabsHealthPackageDetailActivityV2.this, "Error Occured", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    // Here the package and vendor ids are known, so the cart lookup can run.
                    if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                        // Marks that the cart state was checked once, which lets `onResume`
                        // refresh the button on later returns.
                        vendorCartChecked = true;
                        if (cartDatabase.cartDao().countByPackageAndVendor(LabsHealthPackageDataHolder.getInstance().getItem().getId(),
                                Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getVendorId())) > 0) {
                            inCart = true;
                            binding.btnBookNow.setText(R.string.go_to_cart);
                        } else {
                            binding.btnBookNow.setText(R.string.add_to_cart);
                        }
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Main loader. With the marketplace flow on, it needs a saved, serviceable pincode before
     * calling `loadPackageDetails`; otherwise it starts a pincode check or a location lookup. With
     * it off, a slug triggers a one-shot Firebase query handled by `packageListener`, and no slug
     * means the holder's item is shown as is. The analytics event at the end runs only on the
     * non-marketplace path, because the marketplace branch returns early.
     */
    private void fetchPackage() {
        binding.blurLayout.setVisibility(GONE);
        // Pricing options and gold upsell sources open this screen only to show information, so
        // the booking bar is hidden.
        if (!TextUtils.isEmpty(source) && (source.equalsIgnoreCase("PricingOptions") || source.equalsIgnoreCase("GoldUpsellCard"))) {
            binding.rlBookTest.setVisibility(View.GONE);
        }
        if (isMarketplaceEnabled()) {
            if (Utilities.isNetworkConnected(this)) {
                binding.blurLayout.setVisibility(VISIBLE);
                pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
                city = SharedPrefApp.getDefaultString("pref_home_page_city", "");
                // Both a saved pincode and the saved "ispincodeservicable" flag are required; a
                // saved pincode alone is checked again with the server.
                if (!TextUtils.isEmpty(pincode) && SharedPrefApp.getDefaultBoolean("ispincodeservicable", false)) {
                    loadPackageDetails();
                } else {
                    // From here on, leaving the pincode dialog without a code closes the screen.
                    finishOnDismiss = true;
                    if (!TextUtils.isEmpty(pincode) && !TextUtils.isEmpty(city)) {
                        checkPincode(pincode);
                    } else {
                        startLocationLookup();
                    }
                }
                return;
            } else {
                Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(slug)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Fetching package");
            progressDialog.setCancelable(false);
            // Both branches query by slug under a language child, "hi" when the app language is
            // Hindi and "en" otherwise; only the deep-link "labs" branch picks its base path from
            // remote config.
            if (!isFromDeeplink) {
                DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
                if (slugType.equalsIgnoreCase("health")) {
                    firebaseDatabase
                            .child("health_packages")
                            .child(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en")
                            .orderByChild("slug").equalTo(slug)
                            .addListenerForSingleValueEvent(packageListener);
                    progressDialog.show();
                } else if (slugType.equalsIgnoreCase("labs")) {
                    firebaseDatabase
                            .child("preventive_lab_packages")
                            .child(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en")
                            .orderByChild("slug").equalTo(slug)
                            .addListenerForSingleValueEvent(packageListener);
                    progressDialog.show();
                } else {
                    Toast.makeText(this, "Package not found", Toast.LENGTH_SHORT).show();
                    Utilities.handleActivityExit(this);
                    finish();
                }
            } else {
                try {
                    DatabaseReference firebaseDatabase = FirebaseDatabase.getInstance().getReference();
                    if (slugType.equalsIgnoreCase("health")) {
                        firebaseDatabase
                                .child("health_packages")
                                .child(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en")
                                .orderByChild("slug").equalTo(slug)
                                .addListenerForSingleValueEvent(packageListener);
                        progressDialog.show();
                    } else if (slugType.equalsIgnoreCase("labs")) {
                        // The remote-config flag switches deep-link lab packages to the "gold/"
                        // subtree.
                        String baseRef = ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81")
                                ? "gold/preventive_lab_packages/"
                                : "preventive_lab_packages/";
                        firebaseDatabase
                                .child(baseRef)
                                .child(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en")
                                .orderByChild("slug").equalTo(slug)
                                .addListenerForSingleValueEvent(packageListener);
                        progressDialog.show();
                    } else {
                        Toast.makeText(this, "Package not found", Toast.LENGTH_SHORT).show();
                        Utilities.handleActivityExit(this);
                        finish();
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }

            }

        } else {
            // No slug: the caller must already have placed the item in the holder, or the screen
            // closes.
            if (LabsHealthPackageDataHolder.getInstance().getItem() != null) {
                packageModel = LabsHealthPackageDataHolder.getInstance().getItem();
                populateViews();
            } else {
                finish();
            }
        }
        // Any failure here, such as a null current patient, is logged and does not affect the
        // screen.
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("PatientId", ApplicationValues.currentPatient.getId());
            hashMap.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            hashMap.put("Version", ApplicationValues.getAppVersion());
            hashMap.put("OS", ApplicationValues.platform);
            hashMap.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            hashMap.put("pincode", pincode);
            EventReporterUtilities.reportTrackedEvent("Lab_package_detail_old_screen", hashMap);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Returns true for an empty cart or when the first row's pincode equals `pincode`; checking
     * only the first row relies on `confirmClearCart` never letting pincodes mix.
     */
    private boolean isCartPincodeSame() {
        List<LabCartItem> labCartItemList = cartDatabase.cartDao().getAll();
        if (labCartItemList.size() > 0) {
            if (labCartItemList.get(0).getPincode().equals(pincode)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * In the cart experiment, opens the cart when this package is already in it, or otherwise adds
     * it without leaving the screen. Outside the experiment, stores an address string in the
     * holder and opens the order screen for `code`. Any progress dialog from the Book tap is
     * dismissed on the cart path.
     */
    private void proceedToOrder(String code) {
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            if (inCart) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                if (Utilities.isNetworkConnected(LabsHealthPackageDetailActivityV2.this)) {
                    LabPackageConfirmOrderActivity.launchCart(this, code);
                } else {
                    Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
                }
            } else {
                // Adding does not open the cart; the button changes to "go to cart", so a second
                // tap opens it.
                confirmClearCart();
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
            }
        } else {
            LabsHealthPackageDataHolder.getInstance().setAddress("12 Sample Road, Example Layout, Sampletown 000000");
            if (Utilities.isNetworkConnected(LabsHealthPackageDetailActivityV2.this)) {
                LabPackageConfirmOrderActivity.launchCart(this, code);
            } else {
                Toast.makeText(this, getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * `CLEAR_TOP` reuses an existing multi-package screen in the back stack instead of stacking a
     * new one.
     */
    private void openMultiplePackages() {
        Intent intent = new Intent(this, LabsMultiplePackagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Rechecks a saved pincode only when a city is saved as well; otherwise falls back to location
     * lookup.
     */
    private void loadSavedPincode() {
        pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
        city = SharedPrefApp.getDefaultString("pref_home_page_city", "");
        if (!TextUtils.isEmpty(pincode) && !TextUtils.isEmpty(city)) {
            checkPincode(pincode);
        } else {
            startLocationLookup();
        }
    }

    /**
     * Posts a booking confirmation into the lab-test consultation chat. It is skipped for package
     * type 2, and only the cash-on-delivery case opens the chat; any failure, such as a missing
     * consultation, is swallowed.
     */
    private void sendBookingMessage(boolean isCod) {
        try {
            if (LabsHealthPackageDataHolder.getInstance().getItem().getPackageType() == 2) return;
            Consultation consultation = ConsultationController.getInstance()
                    .getBookLabTestConsultation();

            String message = isCod ? "I have booked appointment for " + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle()
                    + ". I will pay by Cash on Delivery." : "I have booked appointment for " + LabsHealthPackageDataHolder.getInstance().getItem().getDetail().getTitle() + ". I have already paid online.";
            MessageController.getInstance().sendSimpleTextMessage(message, consultation, false, TAG);
            if (isCod) {
                ConsultationController.getInstance().openChatForTopicFromActivity(this, consultation.getTopic());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the booking bar when the package detail allows a CTA. Type 1 (lab) packages go through
     * pincode and ordering or the date-time picker. Type 2 packages start a payment directly. Taps
     * while offline only show a snackbar.
     */
    private void setupBookNowButton() {
        if (packageModel.getDetail().isShowCTA()) {
            if (!TextUtils.isEmpty(source) && (source.equalsIgnoreCase("PricingOptions") || source.equalsIgnoreCase("GoldUpsellCard"))) {
                binding.rlBookTest.setVisibility(View.GONE);
            } else {
                binding.rlBookTest.setVisibility(VISIBLE);
            }

            // `SingleClickListener` is used so rapid repeat taps do not start two bookings.
            binding.rlBookTest.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!Utilities.isNetworkConnected(LabsHealthPackageDetailActivityV2.this)) {
                        Snackbar snackbarNoInternet = Snackbar.make(binding.getRoot(),
                                "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                        View viewNoInternet = snackbarNoInternet.getView();
                        viewNoInternet.setBackgroundColor(getResources().getColor(R.color.error_red));
                        snackbarNoInternet.show();
                        return;
                    }
                    // In the cart experiment a progress dialog covers the pincode and cart work;
                    // it is closed by `proceedToOrder` or on the next `onResume`.
                    if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                        if (!isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            } else {
                                progressDialog = new ProgressDialog(LabsHealthPackageDetailActivityV2.this);
                                progressDialog.show();
                            }
                        }
                    }
                    // Hides the carousel so the back stack behaves normally after booking.
                    binding.rlLabsIncludedCarousel.setVisibility(GONE);
                    if (packageModel.getPackageType() == 1) {
                        EventReporterUtilities.reportEvent("labs_book_now_clicked", packageModel.getLabTitle(), "", "");
                        try {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("PatientId", ApplicationValues.currentPatient.getId());
                            hashMap.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                            hashMap.put("Version", ApplicationValues.getAppVersion());
                            hashMap.put("OS", ApplicationValues.platform);
                            hashMap.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                            hashMap.put("packageName", packageModel.getLabTitle());
                            EventReporterUtilities.reportTrackedEvent("Lab_packages_store_button", hashMap);
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                        if (GlobalExperimentController.isProductMarketExperimentEnabled()) {

                            // Books immediately only when a saved pincode exists and is already
                            // known to be serviceable; otherwise it marks the booking as pending
                            // and looks up a pincode first.
                            if (GoldExperimentController.isLocationBasedStoreEnabled()) {
                                pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
                                if (!TextUtils.isEmpty(pincode)) {
                                    if (isServiceable) {
                                        proceedToOrder(pincode);
                                    } else {
                                        pendingPincodeUpdate = true;
                                        startLocationLookup();
                                    }
                                } else {
                                    pendingPincodeUpdate = true;
                                    startLocationLookup();
                                }
                            } else {
                                // Here `checkPincode` takes its non-location-store branch, so a
                                // serviceable result goes straight to `proceedToOrder`.
                                startLocationLookup();
                            }
                        } else {
                            // Without the product-market experiment, booking starts with the date
                            // and time picker.
                            LabPackageSelectDateTimeActivity.launch(LabsHealthPackageDetailActivityV2.this,
                                    false);
                        }
                    }
                    // Health packages skip pincode checks and pay the list price at once; the
                    // payment outcome comes back as a sticky `PaymentEvent` in `onPaymentEvents`.
                    if (packageModel.getPackageType() == 2) {
                        try {
                            EventReporterUtilities.reportEvent("packages_book_now_clicked", packageModel.getLabTitle(), "", "");
                            String description = "healthPackage_" + packageModel.getDetail().getTitle();
                            // Every amount field is the lab price; `Double.valueOf` throws on
                            // non-numeric text, and the catch below then abandons the payment
                            // silently.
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
                            // The builder must be built before `startPayment`, since the payment
                            // screen reads the built data.
                            paymentDataBuilder.build(TAG + " 512");
                            PaymentActivityUtil.startPayment(LabsHealthPackageDetailActivityV2.this, "", "Pay Now", description, "0", TAG, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            });
        } else {
            binding.rlBookTest.setVisibility(GONE);
        }
    }

    /**
     * Shows exactly three steps; with fewer than three the section keeps its layout visibility,
     * and steps beyond the third are ignored.
     */
    private void setupHowItWorks() {
        if (packageModel.getDetail().isShowHowWillItWork()) {
            try {
                if (packageModel.getHowDoesItWork() != null && packageModel.getHowDoesItWork().size() >= 3) {
                    binding.tvTitleHowDoesItWork.setVisibility(VISIBLE);
                    binding.howDoesItWork.llHowItWorks.setVisibility(VISIBLE);
                    binding.howDoesItWork.tvStep1Title.setText(packageModel.getHowDoesItWork().get(0).getTitle());
                    binding.howDoesItWork.tvStep2Title.setText(packageModel.getHowDoesItWork().get(1).getTitle());
                    binding.howDoesItWork.tvStep3Title.setText(packageModel.getHowDoesItWork().get(2).getTitle());

                    binding.howDoesItWork.tvStep1Desc.setText(packageModel.getHowDoesItWork().get(0).getDesc());
                    binding.howDoesItWork.tvStep2Desc.setText(packageModel.getHowDoesItWork().get(1).getDesc());
                    binding.howDoesItWork.tvStep3Desc.setText(packageModel.getHowDoesItWork().get(2).getDesc());

                    Glide.with(this)
                            .load(packageModel.getHowDoesItWork().get(0).getIcon())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.howDoesItWork.ivStep1);

                    Glide.with(this)
                            .load(packageModel.getHowDoesItWork().get(1).getIcon())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.howDoesItWork.ivStep2);

                    Glide.with(this)
                            .load(packageModel.getHowDoesItWork().get(2).getIcon())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.howDoesItWork.ivStep3);
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    /**
     * Icon URLs come from a JSON remote-config value; a missing key throws, and icons after the
     * failing key stay unloaded.
     */
    private void loadIcons() {
        try {
            JSONObject jsonObject = new JSONObject(ApplicationValues.remoteConfig.getString("LABS_PACKAGE_DETAIL_V2_ICONS"));
            Glide.with(this).load(jsonObject.getString("labs_icon_lab_test")).into(binding.ivLabTest);
            Glide.with(this).load(jsonObject.getString("labs_icon_lab_prep")).into(binding.ivPrep);
            Glide.with(this).load(jsonObject.getString("labs_certified_icon1")).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivCertified1);
            Glide.with(this).load(jsonObject.getString("labs_certified_icon2")).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivCertified2);
            Glide.with(this).load(jsonObject.getString("labs_certified_icon3")).transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivCertified3);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Shows a compact title only when the app bar is fully collapsed; the collapsing toolbar title
     * is always a single space, so the large title never appears.
     */
    private void setupAppBar() {
        binding.collapsingToolbar.setTitle(" ");
        binding.collapsingToolbar.setCollapsedTitleTypeface(FontUtils.getTypeface(FontUtils.FONT_STYLE_ONE, this));
        binding.tvTitle2.setText(packageModel.getLabTitle());
        binding.tvTitle2.setVisibility(GONE);
        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //Initialize the size of the scroll
                if (scrollRange == -1) {
                    // The range is read on the first callback, once layout has measured the app
                    // bar.
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                //Check if the view is collapsed
                if (scrollRange + verticalOffset == 0) {
                    // For example, with a range of 300, an offset of -300 sums to 0, which means
                    // fully collapsed.
                    binding.tvTitle2.setVisibility(VISIBLE);
                    binding.collapsingToolbar.setTitle(" ");
                    isShow = true;
                } else if (isShow) {
                    binding.collapsingToolbar.setTitle(" ");
                    binding.tvTitle2.setVisibility(GONE);
                    isShow = false;
                }
            }
        });
    }

    /**
     * Fills the whole screen from `packageModel`, which must be set beforehand; the section setups
     * all read its detail, so they run only after it is assigned.
     */
    private void populateViews() {
        setupAppBar();
        // Strike-through marks the original price against the lab price shown beside it.
        binding.originalPrice.setPaintFlags(binding.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (TextUtils.isEmpty(packageModel.getPackageTag())) {
            binding.tvPremium.setVisibility(GONE);
        } else {
            binding.tvPremium.setText(packageModel.getPackageTag());
        }

        binding.tvFooterTitle.setText(packageModel.getLabTitle());
        binding.tvFooterText.setText(packageModel.getLabPrice());
        binding.originalPrice.setText(packageModel.getLabOriginalPrice());
        // Shows only the digits of the usage text, e.g. "60 tests" displays "60".
        binding.labTestCounts.setText(packageModel.getDetail().getNoOfUsages().replaceAll("[^0-9]", ""));
        if (TextUtils.isEmpty(packageModel.getPreparationRequired())) {
            binding.dividerPreparation.setVisibility(GONE);
            binding.rlPreparation.setVisibility(GONE);
        } else {
            binding.tvPreparation.setText(packageModel.getPreparationRequired());
        }
        Glide.with(this).load(packageModel.getPackageBannerUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.backdrop);
        binding.setPackageModel(packageModel);

        setupIncludedTests();
        setupTestsCarousel();
        setupWhyBook();
        setupHowItWorks();
        loadIcons();
        setupBookNowButton();
    }

    /**
     * Full-screen sheet shown when a pincode is not serviceable. It clears the saved serviceable
     * flag so the next `fetchPackage` checks again. Only its two buttons can close it.
     */
    private void showNonServiceableDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
        SharedPrefApp.saveDefaultBoolean("ispincodeservicable", false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            //This makes the dialog take up the full width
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
                // "Update" replaces this sheet with the manual pincode dialog.
                showPincodeDialog();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "Cancel" leaves the screen through the normal back handling.
                onBackPressed();
            }
        });
        if (!isFinishing()) dialog.show();
    }

    /**
     * Runs only in the cart experiment and once `cartDatabase` exists; the badge shows the row
     * count, not the sum of item counts.
     */
    private void updateCartCount() {
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment() && cartDatabase != null) {
            binding.cartItemsCount.setText(String.valueOf(cartDatabase.cartDao().getAll().size()));
        }
    }

    /**
     * One-shot result of the slug query. Each matching child becomes the current package and is
     * rendered, so with several matches the last one stays on screen. Cancellation or an empty
     * result closes the screen with a toast.
     */
    ValueEventListener packageListener = new ValueEventListener() {
        @Override
        public void onCancelled(DatabaseError error) {
            try {
                progressDialog.dismiss();
                Toast.makeText(LabsHealthPackageDetailActivityV2.this, "Error fetching details", Toast.LENGTH_SHORT).show();
                Utilities.handleActivityExit(LabsHealthPackageDetailActivityV2.this);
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
                    // Each child is also stored in the holder so later steps (cart, payment,
                    // `onResume`) see the same item.
                    for (DataSnapshot packageSnapshot : dataSnapshot.getChildren()) {
                        LabsPackageItem item = packageSnapshot.getValue(LabsPackageItem.class);
                        item.setTypeVal(LabsPackageItem.LabsPackageItemType.PACKAGE);
                        // A child without "packageType" gives null, and unboxing it throws; the
                        // outer catch then logs it and nothing is rendered.
                        int packageType = packageSnapshot.child("packageType").getValue(Integer.class);
                        item.setPackageType(packageType);
                        packageModel = item;
                        LabsHealthPackageDataHolder.getInstance().setItem(item);

                        try {
                            // A package flagged to show the gold price switches this screen into
                            // gold mode.
                            if (packageModel.isShowGoldPrice()) {
                                isGold = true;
                            }
                        } catch (Exception e) {
                            Lg.d(e);
                        }
                        populateViews();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(LabsHealthPackageDetailActivityV2.this, "Package doesn't exist", Toast.LENGTH_SHORT).show();
                    Utilities.handleActivityExit(LabsHealthPackageDetailActivityV2.this);

                    finish();
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    };


    /**
     * Request code passed to `startResolutionForResult` for the location settings prompt; its
     * result comes back in `onActivityResult`.
     */
    private static final int REQUEST_LOCATION = 1000;

    /**
     * Fetch the current location.
     */
    @SuppressWarnings("all")
    public void fetchLocation() {
        //ask Permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The rationale dialog is shown but the method goes on anyway, so the location calls
            // below run even without permission.
            DialogFragment newFragment = RationaleDialogFragment.newInstance(3);
            newFragment.setCancelable(false);
            newFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class
                    .getSimpleName());
        }
        // Asks for one fresh fix and runs the location-settings check, which may prompt the user
        // to turn on location.
        requestLocationUpdates();
        // The last known location can be null, for example right after location services are
        // switched on.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

        if (lastLocation == null) requestLocationUpdates();

        if (lastLocation != null) {
            double lat = lastLocation.getLatitude();
            double lng = lastLocation.getLongitude();

            try {
                // Geocoder I/O failures are only logged; the user is then left without a pincode.
                geocodePincode(this, lat, lng);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts finding a pincode. With the location revamp on, a saved pincode is rechecked
     * directly; otherwise `LocationHelper` is used once both location permissions are held. With
     * the revamp off, the Play services client is used. Missing permissions on Android 6+ go
     * through `RequestPermissionFragment`, whose result arrives in `onPermissionsGranted` or
     * `onPermissionsDenied`.
     */
    public void startLocationLookup() {
        if (GlobalExperimentController.isLocationRevampEnabled()) {
            String savedPincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
            if (!TextUtils.isEmpty(savedPincode)) {
                checkPincode(savedPincode);
            } else {
                // Both fine and coarse permission must be granted; missing either one triggers the
                // request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {

                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setSource(TAG)
                            .build();

                    getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();

                } else {
                    detectLocationPincode();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {

                RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .setSource(TAG)
                        .build();

                getSupportFragmentManager().beginTransaction().add(requestPermissionFragment, "RequestPermissionFragment").commit();

            } else {
                // If not connected yet, `onConnected` runs `fetchLocation` once connected.
                if (apiClient.isConnected()) {
                    fetchLocation();
                } else {
                    apiClient.connect();
                }
            }
        }
    }

    /**
     * Get the address pincode for the given latitude and longitude.
     *
     * @param latitude  The latitude.
     * @param longitude The longitude.
     */
    public void geocodePincode(Context context, double latitude, double longitude) throws IOException {
        // Reverse-geocodes up to five addresses and checks the postal code of the first one that
        // has one; if none has a postal code, nothing happens.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
        if (addresses == null || addresses.size() <= 0) {
            return;

        } else {
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);

                // This local variable shadows the field; the field changes only if `checkPincode`
                // succeeds.
                String pincode = "";

                if (address.getPostalCode() != null) {
                    pincode = address.getPostalCode();

                    // The check runs asynchronously, so the "pincode captured" toast appears
                    // before its outcome.
                    checkPincode(pincode);
                    try {
                        Toast.makeText(LabsHealthPackageDetailActivityV2.this, getString(R.string.auto_pincode_captured_msg, pincode), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                    return;

                } else {
                    continue;
                }
            }

        }
    }

    /*
     * Create a BottomSheetDialog which will ask user to enter the pincode
     */

    public void showPincodeDialog() {
        // A dialog already showing is reused, so repeated failures do not stack sheets.
        if (pincodeDialog != null && pincodeDialog.isShowing()) {
            return;
        }
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("PatientId", ApplicationValues.currentPatient.getId());
            hashMap.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            hashMap.put("Version", ApplicationValues.getAppVersion());
            hashMap.put("OS", ApplicationValues.platform);
            hashMap.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            hashMap.put("screenName", TAG);
            EventReporterUtilities.reportTrackedEvent("Pincode_popup", hashMap);

        } catch (Exception e) {
            Lg.d(e);
        }

        pincodeDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pincodeDialog.setContentView(R.layout.dialog_enter_pincode_layout);
        // Back presses are handled by the key listener below, and outside touches are ignored.
        pincodeDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (pincodeDialog.getWindow() != null) {
            lp.copyFrom(pincodeDialog.getWindow().getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.TOP;
            pincodeDialog.getWindow().setAttributes(lp);
            pincodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        CustomSexyEditText editPincode = pincodeDialog.findViewById(R.id.edit_pincode);
        editPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save is enabled only at exactly six characters, e.g. "56001" keeps it disabled
                // and "560001" enables it.
                if (editPincode.getText().toString().length() == 6) {
                    pincodeDialog.findViewById(R.id.save).setEnabled(true);
                } else {
                    pincodeDialog.findViewById(R.id.save).setEnabled(false);
                }
            }
        });

        pincodeDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editPincode.getText().toString();
                // Marks the check as manual so a successful result records
                // "manual_pincode_update".
                isManualPincode = true;
                checkPincode(code);
                // The dialog closes at once; the check's result appears as its own loading dialog
                // or sheet.
                pincodeDialog.dismiss();

            }
        });
        pincodeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        // When no pincode was ever available, backing out of this dialog also
                        // leaves the screen.
                        if (finishOnDismiss) {
                            pincodeDialog.dismiss();
                            finish();
                        } else {
                            pincodeDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Lg.d(e);
                    }
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }
        });
        if (!isFinishing()) pincodeDialog.show();
    }

    /**
     * The pager shows the same included-test list as the grid; the grid opens it at a position
     * through `carouselPosition`.
     */
    public void setupTestsCarousel() {

        CardFragmentPagerAdapter adapter = new CardFragmentPagerAdapter(
                getSupportFragmentManager(), 0.0f, viewModel, packageModel.getDetail().getWhatWillIget());
        binding.labsCarousel.setAdapter(adapter);
        // Keeps three pages on each side alive so swiping does not recreate card fragments.
        binding.labsCarousel.setOffscreenPageLimit(3);
        // When a fetch starts from inside the carousel, the carousel closes and back handling
        // returns to normal.
        viewModel.fetchStarted.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                isCarouselOpen = false;
                binding.rlLabsIncludedCarousel.setVisibility(GONE);
            }
        });
    }

    /**
     * Shows the included tests in a three-column grid; tapping one posts a position to the view
     * model, which opens the carousel at that card.
     */
    public void setupIncludedTests() {
        LabPackageIncludedTestsAdapter adapter = new LabPackageIncludedTestsAdapter(packageModel.getDetail().getWhatWillIget(), viewModel);
        binding.rvTests.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvTests.setAdapter(adapter);
        // The static flag is reset so each screen starts with the collapsed test list, whatever an
        // earlier screen left.
        LabPackageIncludedTestsAdapter.showAllTests = false;

        viewModel.carouselPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {
                isCarouselOpen = true;
                binding.rlLabsIncludedCarousel.setVisibility(VISIBLE);
                // `false` jumps straight to the card without a scroll animation.
                binding.labsCarousel.setCurrentItem(pos, false);
            }
        });
    }

    /**
     * Shows the reasons list only when the detail allows it and at least one non-empty string
     * remains; a null list throws inside the try and leaves the section hidden.
     */
    public void setupWhyBook() {
        if (packageModel.getDetail().isShowWhyShouldIdo()) {
            ArrayList<String> list = new ArrayList<>();
            try {
                for (String s : packageModel.getWhyShouldIBook()) {
                    if (!TextUtils.isEmpty(s)) {
                        list.add(s);
                    }
                }
                if (list.size() != 0) {
                    binding.tvTitleWhyShouldYouBook.setVisibility(VISIBLE);
                    binding.rvWhyShouldYouBook.setVisibility(VISIBLE);
                    binding.cardWhyShouldYouBook.setVisibility(VISIBLE);
                    WhyShouldIBookListAdapter adapter = new WhyShouldIBookListAdapter(list);
                    binding.rvWhyShouldYouBook.setLayoutManager(new LinearLayoutManager(this));
                    binding.rvWhyShouldYouBook.setAdapter(adapter);
                }
            } catch (Exception e) {
                Lg.d(e);
            }

        }
    }

    /**
     * Requests location updates at the rate given by {@code updateInterval} in
     * milliseconds.
     */
    @SuppressWarnings("all")
    protected void requestLocationUpdates() {
        // Create the location request to start receiving updates
        locationRequest = LocationRequest.create();
        // Builds a single-update, high-accuracy request that expires after ten seconds, checks the
        // device location settings against it, and subscribes this activity for the update.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(fastestInterval);
        // One update and a ten-second expiry keep the request from running on after a fix or when
        // no fix comes.
        locationRequest.setNumUpdates(1);
        locationRequest.setExpirationDuration(TimeUnit.SECONDS.toMillis(10));

        // As in `fetchLocation`, the rationale dialog does not stop the calls that follow.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //ask Permission
            DialogFragment newFragment = RationaleDialogFragment.newInstance(3);
            newFragment.setCancelable(false);
            newFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class
                    .getSimpleName());
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // `setAlwaysShow(true)` makes the settings prompt appear without a "never" option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    LabsHealthPackageDetailActivityV2.this,
                                    REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                            Lg.d(e);
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });

        // Registers this activity as the listener for the single update.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                apiClient, locationRequest, this);

    }

    /**
     * Handles the location-settings prompt: declining falls back to manual pincode entry, and
     * accepting restarts the lookup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOCATION:
            // Both request codes get the same handling.
            case 1110:

                switch (resultCode) {
                    case RESULT_CANCELED: {
                        showPincodeDialog();
                        break;
                    }
                    case RESULT_OK: {
                        startLocationLookup();
                    }
                    break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the carousel first; only when it is closed does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (isCarouselOpen) {
            binding.rlLabsIncludedCarousel.setVisibility(GONE);
            isCarouselOpen = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects after a suspension; `onConnected` then runs `fetchLocation` again.
        if (apiClient != null)
            apiClient.connect();
    }

    /**
     * Reads the intent extras, wires the toolbar and cart buttons, creates the view model, then
     * starts loading. In the new flow with the location-based store, it fetches the
     * serviceable-pincode list and routes now if already known serviceable, or checks a saved
     * pincode first. Every other case uses `fetchPackage`. The cart database is opened last, only
     * inside the cart experiment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_labs_health_package_detail_v2);
        // The client is built but not connected here; connection happens only when a location
        // lookup needs it.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        try {
            Bundle bundle = getIntent().getExtras();
            // Extras are optional; anything absent keeps the field default, e.g. `slugType` stays
            // "health".
            if (bundle != null && bundle.containsKey("extra_slug")) {
                slug = bundle.getString("extra_slug");
            }

            if (bundle != null && bundle.containsKey("extra_slug_type")) {
                slugType = bundle.getString("extra_slug_type");
            }

            if (bundle != null && bundle.containsKey(IntentConstants.EXTRA_SOURCE)) {
                source = bundle.getString(IntentConstants.EXTRA_SOURCE);
            }

            if (bundle != null && bundle.containsKey("extra_gold")) {
                isGold = bundle.getBoolean("extra_gold");
            }

            if (bundle != null && bundle.containsKey("isFromDeeplink")) {
                isFromDeeplink = bundle.getBoolean("isFromDeeplink");
            }

            if (bundle != null && bundle.containsKey("extra_show_new_flow")) {
                showNewFlow = bundle.getBoolean("extra_show_new_flow");
            }

            if (bundle != null && bundle.containsKey("extra_is_servicable")) {
                isServiceable = bundle.getBoolean("extra_is_servicable");
            }

            // Resets the "LabSupportPaynow" preference each time the screen opens.
            SharedPrefApp.saveDefaultString("LabSupportPaynow", "");
        } catch (Exception ex) {
            ex.printStackTrace();
            Lg.d(ex);
        }

        binding.ivToolbarBack.setOnClickListener(v -> onBackPressed());

        binding.rlCartContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart gives a toast instead of opening the order screen.
                if (cartDatabase.cartDao().getAll().size() > 0) {
                    LabPackageConfirmOrderActivity.launchCart(LabsHealthPackageDetailActivityV2.this, pincode);
                } else {
                    Toast.makeText(LabsHealthPackageDetailActivityV2.this, "There are no items in cart", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The view model must exist before any load path below, since each one reads or observes
        // it.
        initViewModel();
        if (showNewFlow) {
            binding.blurLayout.setVisibility(VISIBLE);
            if (GoldExperimentController.isLocationBasedStoreEnabled()) {
                // The list arrives asynchronously; `routeAfterPincode` uses whatever has arrived
                // by then.
                LabStoreRepository.getInstance().fetchPincodeList(new LabStoreRepository.PincodeListCallBack() {
                    @Override
                    public void onPincodeListFetched(List<String> pincodes) {
                        if (pincodes != null) {
                            servicablePincodes = new ArrayList<>();
                            servicablePincodes.addAll(pincodes);
                        }
                    }
                });

                if (isServiceable) {
                    routeAfterPincode(null);
                } else {
                    finishOnDismiss = true;
                    // No pincode known yet, so leaving the pincode dialog should close the screen.
                    loadSavedPincode();
                }
            } else {
                fetchPackage();
            }
        } else {
            fetchPackage();
        }

        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            cartDatabase = CartDatabase.getInstance(this);
            updateCartCount();
        } else {
            binding.rlCartContainer.setVisibility(GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the holder's item in the activity when it pauses.
        if (LabsHealthPackageDataHolder.getInstance() != null)
            cachedItem = LabsHealthPackageDataHolder.getInstance().getItem();
    }

    /**
     * Sticky delivery means a payment result posted while this screen was stopped still arrives
     * after `onStart` registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent paymentEvent) {
        try {
            // A success posts the "paid online" booking message; any other status, or a null
            // event, shows the failure sheet for the stored consult id.
            if (paymentEvent != null && paymentEvent.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                sendBookingMessage(false);
            } else {
                TransactionFailureBottomSheetDialog.newInstance(null,
                        PaymentDataHolder.getInstance()
                                .getConsultId())
                        .show(getSupportFragmentManager(),
                                TransactionFailureBottomSheetDialog.class
                                        .getSimpleName());
            }
            // The sticky event is removed so it is not delivered again on the next registration.
            App.getEventBus().removeStickyEvent(paymentEvent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays false until the first cart lookup after a package load; `onResume` refreshes the book
     * button only after that.
     */
    boolean vendorCartChecked = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a progress dialog left open by the Book tap.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }

        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            updateCartCount();
            // If another screen put a different package into the holder (no slug and an id unlike
            // `viewModel.packageId`), the view model reloads from the cached detail response.
            if (TextUtils.isEmpty(slug) && viewModel != null
                    && LabsHealthPackageDataHolder.getInstance().getItem().getId() != viewModel.packageId
                    && LabsHealthPackageDataHolder.getInstance().getLabPackageDetailResponseFromLabStoreActivity() != null) {
                viewModel.populateHealthPackage(LabsHealthPackageDataHolder.getInstance().getLabPackageDetailResponseFromLabStoreActivity(), true);
            }
            // Recomputes whether the package is in the cart, since the cart may have changed on
            // another screen.
            if (vendorCartChecked) {
                if (cartDatabase.cartDao().countByPackageAndVendor(LabsHealthPackageDataHolder.getInstance().getItem().getId(),
                        Integer.parseInt(LabsHealthPackageDataHolder.getInstance().getVendorId())) > 0) {
                    inCart = true;
                    binding.btnBookNow.setText(R.string.go_to_cart);
                } else {
                    inCart = false;
                    binding.btnBookNow.setText(R.string.add_to_cart);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registered from start to stop so payment events reach this screen only while it is
            // visible.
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
        try {
            // The dialog is dropped on stop, so a later `showPincodeDialog` builds a fresh one.
            if (pincodeDialog != null) {
                pincodeDialog.dismiss();
                pincodeDialog = null;
            }

        } catch (Exception e) {
            Lg.d(e);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The client is disconnected only if it connected during a lookup.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without Play services location, the user must type the pincode.
        showPincodeDialog();

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Connection is the trigger for reading the location.
        fetchLocation();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissionsGranted, int requestCode) {
        try {

            //Remove the RequestPermissionFragment
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            // The headless permission fragment is removed once it has reported back.
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            // Continues the lookup on the same path `startLocationLookup` chose for the revamp
            // setting.
            if (GlobalExperimentController.isLocationRevampEnabled()) {
                detectLocationPincode();
            } else {
                apiClient.connect();
            }

        } catch (Exception e) {
            Lg.d(e);
        }
        // Queued after the try, so the location event is recorded even if the lookup step fails.
        EventReporterUtilities.queueEvent(new Event("UserLocation", UserData.getCellAndLocationInfo(this),
                "", LabsHealthPackageDetailActivityV2.class.getSimpleName()));
    }

    @Override
    public void onPermissionResult(ArrayList<String> permissions, int result, int reqCode) {
        // Starts `pendingIntent` only for request code 101, when it is set and the result is 0.
        if (reqCode == 101) {
            if (pendingIntent != null && result == 0) {
                startActivity(pendingIntent);
            }
        }
    }

    private void initViewModel() {
        // Scoped to this activity, so it survives configuration changes with the screen.
        viewModel = ViewModelProviders.of(this).get(LabsHealthPackageDetailV2ViewModel.class);
    }

    /**
     * The marketplace flow follows the shared experiment flag.
     */
    private boolean isMarketplaceEnabled() {
        return DAExperimentController.isLabsMarketplacAPIFlowEnabled();
    }

    /**
     * Revamped lookup: `LocationHelper` supplies a pincode, which is checked as an automatic (not
     * manual) code; errors show a toast and fall back to manual entry.
     */
    private void detectLocationPincode() {
        new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onAddressFetched(Address address) {

            }

            @Override
            public void onLocationFetched(String locality, String pincode) {
                // Records that the pincode came from location, whatever the check later reports.
                SharedPrefApp.saveDefaultBoolean("manual_pincode_update", false);
                // An empty pincode from location is ignored, which leaves the screen waiting
                // without a prompt.
                if (!TextUtils.isEmpty(pincode)) {
                    isManualPincode = false;
                    checkPincode(pincode);
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(LabsHealthPackageDetailActivityV2.this, "" + error, Toast.LENGTH_SHORT).show();
                showPincodeDialog();
            }
        });
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> permissionsDenied, int requestCode) {
        // Without location permission, manual entry is the only way to get a pincode.
        showPincodeDialog();
    }
}
