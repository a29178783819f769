/*
 * Lets the user choose a city for lab tests by tapping a popular city in a three-column grid,
 * tapping the full list, searching from the toolbar title, or detecting their location. Cities
 * come from the local store when it has any; otherwise they are fetched from the server, cached,
 * and rendered by getPopularCities. In home-page mode the chosen city is returned to the caller
 * and the screen finishes; otherwise the choice leads to a pincode dialog, a serviceability check
 * in verifyPincode and the cart screen. The location path runs from checkLocationPermission
 * through a Play services connection, onConnected, requestLastLocation and a background geocoder
 * lookup, then on to resolveCityFromLocation's work on the main thread. selectedCity and
 * pincodeRequested carry the choice and the pending request across these asynchronous steps.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.labsselfserve.LabsEvents;
import com.quatevio.patients.app.labsselfserve.adapter.CityListAdapter;
import com.quatevio.patients.app.labsselfserve.db.city.City;
import com.quatevio.patients.app.labsselfserve.db.city.CityDatabaseManager;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.app.labsselfserve.models.CitiesModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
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

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for city-list taps, permission-fragment and rationale-dialog answers,
 * Play services connection events and fused location updates, so the matching callbacks below are
 * entered from outside this class.
 */
public class SelectCityActivity extends AppCompatActivity implements CityListAdapter.OnItemClickListener, RequestPermissionFragment.PermissionCallBack, RationaleDialogCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Key under which the chosen city name goes back to the caller whenever the screen runs in
     * home-page mode and finishes with RESULT_OK.
     */
    private static final String EXTRA_CITY_NAME = "extra_city_name";

    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1000;
    /**
     * Static, so it is shared by every instance of this activity; it holds the disposable of the
     * city fetch started in loadCities so onDestroy can dispose it and clear the reference.
     */
    private static DisposableObserver cityRequestObserver;

    private String consultationId;
    private Message message;
    private ArrayList<String> testNames;
    private TableLayout popularCitiesTable;
    private RecyclerView cityRecyclerView;
    private CustomSexyTextView selectedCityView;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private CityListAdapter cityAdapter;
    private RelativeLayout pickLocationLayout;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Interval values fed into the location request built in startLocationUpdates; that request
     * also asks for a single update and expires after ten seconds.
     */
    private long locationIntervalMs = 10000; //10 seconds
    private long fastestIntervalMs = 2000; //2 seconds
    private Location lastLocation;
    /**
     * Set in onCreate from the from_home_page extra. When true, a picked city is returned to the
     * caller and the activity finishes; when false, picking a city leads to the pincode dialog and
     * the cart, and analytics events are reported.
     */
    private boolean fromHomePage;

    /**
     * Popular cities followed by the rest, appended in getPopularCities and handed to the search
     * screen when the toolbar title is tapped.
     */
    private ArrayList<String> allCityNames = new ArrayList<>();
    /**
     * Last city chosen by a grid tap, a list tap or the geocoder's locality; verifyPincode passes
     * it to the cart intent.
     */
    private String selectedCity = "";
    /**
     * Local city store; loadCities reads active cities from it and cacheCities writes server
     * results into it.
     */
    CityDatabaseManager cityDatabaseManager = CityDatabaseManager.getInstance();

    /**
     * This flag is set when the user asks for a pincode serviceability check. An unserviceable
     * result only opens the cart once per request.
     *
     */
    private boolean pincodeRequested = false;

    /**
     * Reports a select_city event tagged with the consultation id, the message's server id (empty
     * when message is null) and the given text. Any exception from the reporting call is logged
     * and swallowed, so a failed report does not interrupt city selection.
     */
    private void logSelectCityEvent(String text) {
        try {
            String CONS_ID = consultationId;
            String CONTENT_ID = message != null ? message.getServerMessageId() : "";
            String EVENTS = "select_city";
            LabsEvents.reportClassEventWithExtra(EVENTS, CONS_ID, CONTENT_ID, text, SelectCityActivity.class);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Builds the popular-city grid into popularCitiesTable, then fills allCityNames and installs
     * the adapter for the full list. Each row holds three equal-weight cells; cells past the end
     * of the list are made invisible but still take their space, so the last row stays aligned
     * with the others.
     */
    private void getPopularCities(CitiesModel cities) {
        ArrayList<String> citiesList = new ArrayList<>();
        citiesList.addAll(cities.getPopularCities());
        // With fewer than three cities one row is enough. Example: seven cities give 7 / 3 = 2
        // rows plus one for the remainder, so three rows and nine cells, the last two blank.
        int rows = 1;

        if (citiesList.size() >= 3) {
            // three cities per row, one more row for the remainder
            rows = citiesList.size() / 3;
            rows = rows + (citiesList.size() % 3 != 0 ? 1 : 0);
        }
        // counter walks the city list across all rows and advances once per cell, whether or not
        // that cell got a city.
        int counter = 0;

        int paddingDp = 14;
        for (int i = 0; i < rows; i++) {
            TableRow row = new TableRow(this);
            TableRow.LayoutParams psrams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);

            row.setLayoutParams(psrams);
            row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
            row.setDividerDrawable(getResources().getDrawable(R.drawable.divider));
            TableRow.LayoutParams itemParams = null;
            for (int j = 0; j < 3; j++) {
                final CustomSexyTextView textView = new CustomSexyTextView(this);
                itemParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(itemParams);
                int padding = UtilsMethodsClass.dpToPx(this, paddingDp);
                textView.setPadding(padding, padding, padding, padding);
                textView.setGravity(Gravity.CENTER);
                // Only cells that hold a city get a tag; the click handler below returns early on
                // an untagged cell, so blank cells do nothing when tapped.
                if (counter < citiesList.size() && citiesList.get(counter) != null) {
                    textView.setText(citiesList.get(counter));
                    textView.setTag(citiesList.get(counter));
                    textView.setBackgroundResource(R.drawable.bg_grey_border_rectangle_shape_sexy);
                    textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.tc_black));
                    FontUtils.setTextViewTypeface(this,0,textView);
                } else {
                    textView.setText(" ");
                    textView.setVisibility(View.INVISIBLE);
                }

                // Selection is single: the previously highlighted cell is reset to the grey style
                // before this one is highlighted, and selectedCityView remembers the new cell for
                // the next tap.
                textView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if (view.getTag() == null) {
                            return;
                        }
                        if (selectedCityView != null) {
                            selectedCityView.setBackgroundResource(R.drawable.bg_grey_border_rectangle_shape_sexy);
                            selectedCityView.setTextColor(ContextCompat.getColor(selectedCityView.getContext(), R.color.tc_black));
                        }
                        selectedCityView = textView;
                        textView.setBackgroundResource(R.drawable.bg_dark_purple_rounded_with_out_border);
                        textView.setTextColor(ContextCompat.getColor(selectedCityView.getContext(), R.color.primary));
                        selectedCity = view.getTag().toString();

                        // Outside home-page mode the tap is logged and the pincode dialog opens;
                        // in home-page mode a non-empty name is returned to the caller at once.
                        if (!fromHomePage) {
                            logSelectCityEvent(selectedCity);
                            showPincodeDialog(selectedCity);
                        } else {
                            if (!TextUtils.isEmpty(selectedCity)) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra(EXTRA_CITY_NAME, selectedCity);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    }
                });
                row.addView(textView);

                counter++;

            }
            // Each row is added to the table as soon as its three cells are filled; the table is
            // not cleared here, so rows are appended below any already present.
            popularCitiesTable.addView(row, new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        }
        // The grid above is laid out before sortCities runs, so it keeps the order the popular
        // cities arrived in; allCityNames and the adapter see the lists after sorting.
        cities.sortCities();
        if (cities.getPopularCities() != null) {
            allCityNames.addAll(cities.getPopularCities());
        }
        if (cities.getCities() != null) {
            allCityNames.addAll(cities.getCities());
        }
        // The adapter receives only the non-popular cities and reports taps back through
        // onCityClick.
        cityAdapter = new CityListAdapter(cities.getCities(), this, this);
        cityRecyclerView.setAdapter(cityAdapter);
    }

    /**
     * Shows a full-height bottom sheet, pinned to the top with a transparent background, that
     * collects a pincode for the current city choice.
     */
    private void showPincodeDialog(String city) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_pincode_layout);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            // The current attributes are copied first so that only width, height and gravity
            // change.
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final CustomSexyEditText pincodeEdit = dialog.findViewById(R.id.edit_pincode);
        final CustomSexyTextView errorText = dialog.findViewById(R.id.text_dialog_error);
        pincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Save stays enabled only while the field holds exactly six characters, for
                // example 123456; five or seven characters disable it. Its state before the first
                // edit comes from the layout.
                if (pincodeEdit.getText().toString().length() == 6) {
                    dialog.findViewById(R.id.save).setEnabled(true);
                } else {
                    dialog.findViewById(R.id.save).setEnabled(false);
                }
            }


        });

        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pincodeRequested is raised before the check so that a serviceable response in
                // verifyPincode opens the cart. In home-page mode the flag is set but no check or
                // event follows; the dialog just closes.
                final String pincode = pincodeEdit.getText().toString();
                pincodeRequested = true;
                if (!fromHomePage) {
                    verifyPincode(pincode);
                    String CONS_ID = consultationId;
                    String CONTENT_ID = message != null ? message.getServerMessageId() : "";
                    String EVENTS = "save_pincode";
                    LabsEvents.reportClassEventWithExtra(EVENTS, CONS_ID, CONTENT_ID, pincode, SelectCityActivity.class);
                }

                dialog.dismiss();
            }
        });
        dialog.show();

        // The popup-shown event is reported after show(), and only outside home-page mode.
        if (!fromHomePage) {
            //Report "pincode popup shown" event
            String EVENTS = "see_pincode_popup";
            LabsEvents.reportClassEvent(EVENTS, consultationId, message != null ? message.getServerMessageId() : "", getClass());
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts this screen in pincode mode: the three extras written here are the ones onCreate
     * reads when from_home_page is absent. A null context starts nothing.
     */
    public static void launch(Context context, String consultationId, Message message, ArrayList<String> testNames) {
        if (context != null) {
            Intent intent = new Intent(context, SelectCityActivity.class);
            intent.putExtra("consultation_id", consultationId);
            intent.putExtra("content_id", message);
            intent.putExtra("test_names", testNames);
            context.startActivity(intent);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the pincode is served and opens the cart with the answer as its
     * serviceable flag. The six-character text is converted with Integer.parseInt before the call.
     * The progress bar is hidden by onNext, onError3 and onComplete alike, so any ending of the
     * request clears it.
     */
    private void verifyPincode(final String pincode) {
        showProgress();
        APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), "SelectCityActivity", new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {

            @Override
            public void onNext(PincodeResultModel pincodeResult) {

                hideProgress();
                if (pincodeResult != null) {

                    // A success value of 1 (serviceable) opens the cart only while pincodeRequested
                    // is set, then clears the flag, so it fires once per request. Any other value opens the
                    // cart on every response, whatever the flag. A null result or an onError
                    // leaves the flag set.
                    if (pincodeResult.getSuccess() == 1) {
                        if (pincodeRequested) {
                            startActivity(MyCartActivity.createIntent(SelectCityActivity.this, pincode, selectedCity, Boolean.TRUE, consultationId, message, testNames));
                            pincodeRequested = false;
                        }
                    } else {
                        startActivity(MyCartActivity.createIntent(SelectCityActivity.this, pincode, selectedCity, Boolean.FALSE, consultationId, message, testNames));
                    }
                }
            }

            @Override
            public void onError3(RetrofitException error) {
                hideProgress();
            }

            @Override
            public void onSubscribe(DisposableObserver disposable) {

            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Fills the city views, preferring the local store: if it has any active cities they are split
     * by their popular flag into a CitiesModel and rendered with no network call. Only when the
     * store returns nothing, or there is no manager, are cities fetched from the server, cached
     * and then rendered.
     */
    private void loadCities() {

        showProgress();
        ArrayList<City> cityArray;
        if (cityDatabaseManager != null) {
            cityArray = cityDatabaseManager.getActiveCities();
        } else {
            cityArray = new ArrayList<>();
        }


        // A null or empty list from the store falls through to the network fetch below.
        if (cityArray != null && cityArray.size() > 0) {
            List<String> citiesList = new ArrayList<>();
            List<String> popularCitiesList = new ArrayList<>();
            CitiesModel citiesModel = new CitiesModel();
            for (int i = 0; i < cityArray.size(); i++) {
                if (cityArray.get(i).getPopular()) {
                    popularCitiesList.add(cityArray.get(i).getCityName());
                } else {
                    citiesList.add(cityArray.get(i).getCityName());
                }
            }
            citiesModel.setPopularCities(popularCitiesList);
            citiesModel.setCities(citiesList);

            // The progress bar is hidden here because this path returns early and does not reach
            // the network callbacks that would otherwise hide it.
            hideProgress();
            getPopularCities(citiesModel);
            return;
        }
        // On success the response is cached before rendering, so later launches take the local
        // path above; on error only a toast is shown and the city views stay empty.
        APIClient.fetchAllCities2(new APIClient.ReactiveErrorNetWorkResponse<CitiesModel>() {
            @Override
            public void onError3(RetrofitException error) {
                hideProgress();
                Toast.makeText(SelectCityActivity.this, getString(R.string.error_please_check_internet), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CitiesModel response) {
                hideProgress();
                if (response != null) {
                    cacheCities(response);
                    getPopularCities(response);
                }
            }

            @Override
            public void onSubscribe(DisposableObserver disposable) {
                cityRequestObserver = disposable;
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });


    }

    /**
     * Reads the last known location of the
     * user from google play services
     * and resolves it to a pincode
     */
    private void requestLastLocation() {
        // If neither fine nor coarse location is granted the rationale dialog is shown, but the
        // method does not return, so the location calls below still run.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DialogFragment dialogFragment = RationaleDialogFragment.newInstance(3);
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());
        }
        // Location updates are requested before the last known location is read; if
        // getLastLocation still returns null, startLocationUpdates runs a second time and the user
        // is told no location was found.
        startLocationUpdates();
        lastLocation = LocationServices.FusedLocationApi
                .getLastLocation(googleApiClient);

        if (lastLocation == null) {
            startLocationUpdates();
        }

        if (lastLocation != null) {


            // Latitude and longitude are copied into finals so the background thread reads fixed
            // values rather than the lastLocation field, which a later call replaces.
            final double latitude = lastLocation.getLatitude();
            final double longitude = lastLocation.getLongitude();
            // The geocoder blocks while it looks the place up, so the lookup runs off the main
            // thread; what it finds is acted on back on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The returned pincode is not used here; resolveCityFromLocation acts on
                        // what it finds by posting its own work to the main thread.
                        resolveCityFromLocation(SelectCityActivity.this, latitude, longitude);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The IOException arrives on the background thread, so the internet-error
                        // toast is posted to the main thread to be shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SelectCityActivity.this, getString(R.string.error_please_check_internet), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();

        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the location permissions required for
     * finding the city for labs using the location
     * of the user; prompts for them if they are
     * not granted,
     * else
     * connects to the Google Play Services
     */
    private void checkLocationPermission() {
        // On Android 6.0 and later, missing either location permission shows this screen's own
        // rationale dialog first; below that level, or with both granted, it goes straight to Play
        // services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (!(Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
                || !(Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)))) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_rationale_dialog_location);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button deny = (CustomSexyButton) dialog.findViewById(R.id.button_deny);
            Button allow = (CustomSexyButton) dialog.findViewById(R.id.button_allow);
            // Deny only dismisses the dialog; unlike onDismiss it reports no deny_location event.
            deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });
            // Allow adds a RequestPermissionFragment with no container that asks for both
            // permissions; its answer comes back through the PermissionCallBack methods below.
            allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder
                            .create()
                            .addPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                            .addPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setSource("SelectCityActivity")
                            .build();
                    getSupportFragmentManager().beginTransaction()
                            .add(requestPermissionFragment, "RequestPermissionFragment")
                            .commit();
                    if (!fromHomePage) {
                        String CONS_ID = consultationId;
                        String CONTENT_ID = message != null ? message.getServerMessageId() : "";
                        String EVENTS = "allow_location";
                        LabsEvents.reportClassEvent(EVENTS, CONS_ID, CONTENT_ID, SelectCityActivity.class);
                    }
                }
            });
            dialog.show();
        } else {
            // With permissions in place, a connected client reads the location at once; otherwise
            // connect() leads to onConnected, which does the same.
            if (googleApiClient.isConnected()) {
                requestLastLocation();
            } else {
                googleApiClient.connect();
            }
        }
    }

    /**
     * Cache the cities using the given citiesModel
     *
     * @param citiesModel A citiesModel having popular cities and all other cities
     */
    private void cacheCities(CitiesModel citiesModel) {
        // Popular cities go in first, flagged true, then the rest flagged false; a null list adds
        // nothing.
        List<City> cityList = new ArrayList<>();
        if (citiesModel.getPopularCities() != null) {
            for (int i = 0; i < citiesModel.getPopularCities().size(); i++) {
                cityList.add(new City(citiesModel.getPopularCities().get(i), true, "0"));
            }
        }
        if (citiesModel.getCities() != null) {
            for (int i = 0; i < citiesModel.getCities().size(); i++) {
                cityList.add(new City(citiesModel.getCities().get(i), false, "0"));
            }
        }
        // Each city is saved one at a time; when there is no database manager the loop saves
        // nothing.
        for (City city : cityList) {
            if (cityDatabaseManager != null) {
                cityDatabaseManager.saveCity(city);
            }
        }
    }

    /**
     * Setup the toolbar with the layout which needs to be loaded
     *
     * @param back                    visibility of the back button
     * @param title                   page title
     * @param toolbarLayoutResourceId Resource id of the toolbar layout
     */
    public void setupToolbar(final int back, final String title, int toolbarLayoutResourceId) {
        /**
         * Setting the custom toolbar
         */
        toolbar = findViewById(R.id.white_toolbar);
        ((FrameLayout) toolbar.findViewById(R.id.toolbar_white_container)).removeAllViews();
        // Emptying the container and then inflating the given layout means a repeat call replaces
        // the toolbar content rather than stacking it; the back button and title are looked up
        // inside that new layout.
        toolbar.findViewById(R.id.toolbar_white_container).invalidate();
        toolbar.setVisibility(View.VISIBLE);
        ((FrameLayout) toolbar.findViewById(R.id.toolbar_white_container)).addView(LayoutInflater.from(this).inflate(toolbarLayoutResourceId, null));
        // The back button is optional in the inflated layout, so its visibility and click are set
        // only when it exists.
        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setVisibility(back);
        }
        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    onBackPressed();
                }
            });
        }
        ((CustomSexyTextView) toolbar.findViewById(R.id.title)).setText(title);
        // Tapping the title opens the search screen with request code 101, passing allCityNames as
        // it stands at tap time; the pick comes back through onActivityResult.
        toolbar.findViewById(R.id.title).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivityForResult(SearchCityActivity.createIntent(SelectCityActivity.this, allCityNames), 101);
            }
        });
        // The built-in title and home display are turned off so only the custom views inflated
        // above show in the action bar.
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setTitle(null);
    }

    /**
     * This method is used to start the location updates
     * from google play services and set the permission around
     * the location services request
     */
    @SuppressWarnings("ResourceType")
    protected void startLocationUpdates() {
        // The request asks for one update at balanced power accuracy and expires after ten
        // seconds, so it does not keep the fused provider running.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(locationIntervalMs)
                .setFastestInterval(fastestIntervalMs)
                .setNumUpdates(1)
                .setExpirationDuration(TimeUnit.SECONDS.toMillis(10));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DialogFragment dialogFragment = RationaleDialogFragment.newInstance(3);
            dialogFragment.setCancelable(false);
            dialogFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());
        }
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        // The settings check answers asynchronously. Only RESOLUTION_REQUIRED is handled, by
        // opening the system dialog whose answer returns to onActivityResult under
        // REQUEST_CHECK_SETTINGS; other status codes are left alone.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();
                final LocationSettingsStates state = locationSettingsResult.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                        try {
                            status.startResolutionForResult(SelectCityActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    }
                }
            }
        });
        // Updates are requested right away, without waiting for the settings check;
        // onLocationChanged ignores what arrives, so this screen reads location only through
        // getLastLocation.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * RationaleDialogCallBack answer to allow: starts the same permission request as the Allow
     * button in checkLocationPermission and reports allow_location outside home-page mode.
     */
    @Override
    public void onAllow() {
        RequestPermissionFragment requestPermissionFragment = RequestPermissionFragment.Builder
                .create()
                .addPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .addPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .setSource("SelectCityActivity")
                .build();
        getSupportFragmentManager().beginTransaction()
                .add(requestPermissionFragment, "RequestPermissionFragment")
                .commit();
        if (!fromHomePage) {
            //Report allow location event
            String EVENTS = "allow_location";
            LabsEvents.reportClassEvent(EVENTS, consultationId, message != null ? message.getServerMessageId() : "", SelectCityActivity.class);
        }
    }

    /**
     * RationaleDialogCallBack answer on dismissal; it only reports deny_location outside home-page
     * mode and requests nothing.
     */
    @Override
    public void onDismiss() {
        if (!fromHomePage) {
            //Report deny location event
            String EVENTS = "deny_location";
            LabsEvents.reportClassEvent(EVENTS, consultationId, message != null ? message.getServerMessageId() : "", SelectCityActivity.class);
        }
    }

    /**
     * Finds the permission fragment by its simple class name, which matches the tag it was added
     * under, removes it and then connects Play services, after which onConnected reads the
     * location. If the fragment is not found, nothing connects. Exceptions are logged, not thrown.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RequestPermissionFragment.class.getSimpleName());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
                googleApiClient.connect();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Only removes the permission fragment; the location flow stops here with no message to the
     * user.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RequestPermissionFragment.class.getSimpleName());
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> deniedPermissions, int resultCode, int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A city picked in the search screen arrives as the CityChosen extra. Outside
            // home-page mode it opens the pincode dialog; in home-page mode a non-empty name is
            // returned to the caller, and an empty one leaves the screen open.
            case 101: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (!fromHomePage) {
                            showPincodeDialog(data.getStringExtra("CityChosen"));
                        } else {
                            if (!TextUtils.isEmpty(data.getStringExtra("CityChosen"))) {
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra(EXTRA_CITY_NAME, data.getStringExtra("CityChosen"));
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    }
                }
            }
            break;

            // Reached when the settings dialog opened in startLocationUpdates closes.
            case REQUEST_CHECK_SETTINGS: {
                if (resultCode == RESULT_OK) {
                    // user enabled location in the settings dialog
                    data.getStringExtra("result");
                }
            }
            break;
        }
    }

    /**
     * Reports go_back outside home-page mode before the default back handling closes the screen;
     * the toolbar back button also routes here.
     */
    @Override
    public void onBackPressed() {
        if (!fromHomePage) {
            //report "go back event"
            String EVENTS = "go_back";
            LabsEvents.reportClassEvent(EVENTS, consultationId, message != null ? message.getServerMessageId() : "", getClass());
        }
        super.onBackPressed();
    }

    /**
     * The Play services client is built here but not connected; connection starts only once the
     * user taps the pick-location row and the permissions are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        setupToolbar(View.VISIBLE, getResources().getString(R.string.search_city_title), R.layout.toolbar_select_city_layout);
        // In home-page mode the consultation extras are not read, so consultationId, message and
        // testNames stay null; each analytics call in this class sits behind the same mode check.
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("from_home_page", false)) {
                fromHomePage = true;
            } else {
                consultationId = getIntent().getStringExtra("consultation_id");
                message = (Message) getIntent().getSerializableExtra("content_id");
                testNames = getIntent().getStringArrayListExtra("test_names");
            }
        }

        pickLocationLayout = (RelativeLayout) findViewById(R.id.ll_pick_location);
        pickLocationLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping pick-location clears the stored ispincodeservicable flag and raises
                // pincodeRequested, so a serviceable result for the location-derived pincode opens
                // the cart.
                SharedPrefApp.saveDefaultBoolean("ispincodeservicable", false);
                pincodeRequested = true;
                checkLocationPermission();
            }
        });
        popularCitiesTable = (TableLayout) findViewById(R.id.table_popular_cities);
        cityRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_cities);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectCityActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        cityRecyclerView.setHasFixedSize(false);
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        cityRecyclerView.addItemDecoration(new DividerItemDecoration(cityRecyclerView.getContext(),
                DividerItemDecoration.VERTICAL));

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        /**
         * Load all cities from the server if is not available in db
         */
        loadCities();
    }

    /**
     * Reached after connect() from checkLocationPermission, onPermissionsGranted or
     * onConnectionSuspended; it goes straight on to reading the location.
     */
    @Override
    public void onConnected(Bundle bundle) {
        requestLastLocation();
    }

    /**
     * A suspended connection is reconnected, which leads back to onConnected and another location
     * read.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Cancels a pending city fetch and clears the static reference so a later instance does not
     * see it. Location updates are removed and the client disconnected only while it is still
     * connected, since resolveCityFromLocation may already have disconnected it.
     */
    @Override
    protected void onDestroy() {
        if (cityRequestObserver != null) {
            if (!cityRequestObserver.isDisposed()) {
                cityRequestObserver.dispose();
            }
            cityRequestObserver = null;
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Taps in the full city list follow the same split as the grid, but no select_city event is
     * logged here.
     */
    @Override
    public void onCityClick(String cityName) {
        selectedCity = cityName;
        if (!fromHomePage) {
            showPincodeDialog(cityName);
        } else {
            if (!TextUtils.isEmpty(selectedCity)) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(EXTRA_CITY_NAME, selectedCity);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    /**
     * Turns coordinates into a postal code and locality with the platform Geocoder and acts on the
     * first address that has a postal code; it returns that code, or null when none has one.
     * requestLastLocation calls it from a background thread.
     */
    public String resolveCityFromLocation(Context context, double latitude, double longitude) throws IOException {
        Geocoder geocoder;
        String pincode = null;
        List<Address> addresses = new ArrayList<>();
        geocoder = new Geocoder(context, Locale.getDefault());
        // getFromLocation blocks the calling thread, so callers run this off the main thread; it
        // returns at most five candidates. Only the first one with a postal code is used.
        addresses = geocoder.getFromLocation(latitude, longitude, 5);
        // A null or empty result, or addresses that all lack a postal code, post nothing to the
        // main thread and return null.
        if (addresses != null && addresses.size() > 0) {
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                if (address.getPostalCode() != null) {
                    pincode = address.getPostalCode();
                    final String foundPincode = pincode;
                    // The lookup runs off the main thread; what it found is acted on on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // selectedCity becomes the address's locality, replacing any city
                            // tapped earlier; the client is disconnected because no further
                            // locations are needed.
                            selectedCity = address.getLocality();
                            if (googleApiClient != null) {
                                googleApiClient.disconnect();
                            }
                            // Outside home-page mode the pincode goes through verifyPincode with
                            // the locality as the cart's city. In home-page mode the pincode is
                            // saved and the locality returned to the caller, but only when the
                            // locality is non-empty; the address is reported in either mode.
                            if (!fromHomePage) {
                                verifyPincode(foundPincode);
                            } else {
                                if (!TextUtils.isEmpty(selectedCity)) {
                                    /* save pincode and used at various places*/
                                    if (!TextUtils.isEmpty(foundPincode)) {
                                        Utilities.savePincode(foundPincode);
                                    }
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra(EXTRA_CITY_NAME, selectedCity);
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }
                            }
                            // report the resolved address
                            RestAPIUtilsV2.postPincodeLocation(address, "SelectCityActivity");
                        }
                    });
                    return pincode;
                }
            }
        }
        return pincode;
    }
}
