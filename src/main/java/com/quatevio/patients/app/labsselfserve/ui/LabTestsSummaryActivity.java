/*
 * Shows the lab tests prescribed in a consultation, then guides the user to a pincode-based or
 * city-based booking flow. On creation the activity reads the consultation, message and patient
 * extras and requests a cart quote, which fills the title, the instructions, the test list and the
 * continue button. Continue either opens the city picker or starts a location flow. That flow gets
 * a pincode from shared preferences, from LocationHelper, from the fused location plus Geocoder,
 * or from a manual dialog. It then checks the pincode with the serviceability API and opens the
 * cart screen. The GoogleApiClient built in onCreate is connected only when the location flow
 * needs it, and its onConnected callback re-enters that flow through requestLocation.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.Manifest;
import android.app.Activity;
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.labsselfserve.adapter.TestsListAdapter;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.LabsApiClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.utils.StringManipulationUtils;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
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

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Runtime permission callbacks either continue to location lookup or fall back to the manual
 * pincode dialog. GoogleApiClient connection callbacks drive requestLocation. The LocationListener
 * callback is registered for one update, but the pincode is taken from the last known location.
 */
public class LabTestsSummaryActivity extends BaseActivity implements TestsListAdapter.OnItemClickListener , RequestPermissionFragment.PermissionCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Passed to the serviceability API and used as the source tag for the permission fragment and
     * the location event.
     */
    private static final String TAG = LabTestsSummaryActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private TextView testTitleText ;
    private TextView instructionsText ;
    private TextView testCountText;
    private TextView continueButton;
    private ProgressBar progressBar;
    /**
     * Holds the subscription from this instance's quote request.
     */
    private DisposableObserver disposableObserver;
    /**
     * Read from the intent in onCreate and sent with the quote request, every booking event and
     * the next screens.
     */
    private String consultationId;
    private TestsListAdapter adapter;
    /**
     * These three patient fields come from intent extras and are forwarded only to the cart
     * screen; all three become empty strings if reading the extras throws.
     */
    private String patientName;
    private String patientAge;
    private String patientGender;
    /**
     * May be null; when present, its server message id is sent as the prescription id in the quote
     * request.
     */
    private Message message;
    /**
     * Reused by showPincodeDialog, which builds a new sheet only when this is null or not showing;
     * onStop dismisses it and resets it to null.
     */
    private BottomSheetDialog pincodeDialog;
    /**
     * Built in onCreate but connected only from startLocationFlow or onPermissionsGranted;
     * onDestroy disconnects it only if it is connected.
     */
    private GoogleApiClient googleApiClient;
    private Location lastLocation;
    /**
     * Usage Location Request
     */
    private LocationRequest mLocationRequest;
    /**
     * With setNumUpdates(1) and a ten-second expiry, these intervals only bound how soon the
     * single update may arrive, between 2000 ms and 10000 ms.
     */
    private long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private long FASTEST_INTERVAL_IN_MILLISECONDS = 2000;


    /**
     * The null check covers calls made before onCreate has assigned the progress bar.
     */
    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Disabling click handling as well keeps the text-view button from reacting to taps when the
     * quote has no tests.
     */
    private void setContinueEnabled(boolean isEnabled) {
        continueButton.setEnabled(isEnabled);
        continueButton.setClickable(isEnabled);
    }

    /**
     * The request carries the Gold flag, the current patient id, the consultation id and the
     * prescription id. The response outcomes are: a network error shows a toast and leaves;
     * success 1 with complete data fills the screen; success 1 with null or partial data leaves
     * without a toast; any other success value shows the server's error text and leaves.
     */
    private void fetchCartQuote() {
        showProgress();
        MyCartRequestBodyModel myCartRequestModel = new MyCartRequestBodyModel();
        myCartRequestModel.setGoldCustomer(GoldUserTypeController.isGold());
        myCartRequestModel.setUser(ApplicationValues.currentPatient.getId());
        myCartRequestModel.setConsultationId(consultationId);
        // Without a message the prescription id is sent as an empty string, not null.
        myCartRequestModel.setPrescriptionId((message != null) ? message.getServerMessageId():"");

        LabsApiClient.createCart2(myCartRequestModel, new APIClient.ReactiveErrorNetWorkResponse<MyCartResponseModel>() {
            @Override
            public void onError3(RetrofitException e) {
                hideProgress();
                showErrorAndExit("Could not fetch quote. Please try later.");
            }

            @Override
            public void onNext(MyCartResponseModel myCartResponseModel) {
                hideProgress();
                // A null response only hides the progress bar, leaving an empty summary on screen.
                if(myCartResponseModel != null) {
                    if(myCartResponseModel.getSuccess()==1){
                        // A partial cart is treated like a failure: showErrorAndExit("") skips the
                        // toast because the text is empty, but it still calls onBackPressed.
                        if(myCartResponseModel.getData() != null && !myCartResponseModel.getData().isPartial())
                            showCartDetails(myCartResponseModel.getData());
                        else
                            showErrorAndExit("");
                    } else
                        showErrorAndExit(myCartResponseModel.error);
                }

            }

            @Override
            public void onSubscribe(DisposableObserver disposable) {
                // Kept so onDestroy can dispose the request if the activity closes before the
                // quote arrives.
                disposableObserver =disposable;
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

        });
    }

    /**
     * The code is parsed with Integer.parseInt before any request, so non-numeric input throws
     * NumberFormatException to the caller, and leading zeros are lost; for example, "012345" is
     * sent as 12345. Any API error, including a connectivity failure, is treated as a
     * non-serviceable pincode.
     */
    private void checkPincodeServiceable(String code) {
        showProgress();
        APIClient.checkIfPincodeServiceable2(Integer.parseInt(code), TAG, new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel> () {

            @Override
            public void onError3(RetrofitException e) {
                hideProgress();
                try {
                    // Logs the manual pincode check with the code and "No" in the positional event
                    // fields; failures in reporting are logged and do not block the dialog.
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_manual",
                            ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(),
                            ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                            "", code, "No", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "");
                } catch (Exception ex) {
                    Lg.d(ex);
                }
                // Full-height, top-aligned sheet with a transparent window background; the layout
                // changes are applied only when the dialog has a window.
                final BottomSheetDialog dialog = new BottomSheetDialog(LabTestsSummaryActivity.this, R.style.FullHeightDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
                final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                if (dialog.getWindow() != null) {
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.gravity = Gravity.TOP;
                    dialog.getWindow().setAttributes(wmlp);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens the manual entry sheet, so the user can retry another pincode
                        // without leaving the screen.
                        showPincodeDialog();
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Logs the cancellation, then leaves the summary screen through
                            // onBackPressed, which may log its own back event.
                            EventReporterUtilities.reportBookingEvent("Rx_pincode_manual_cancel",
                                    ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(),
                                    ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                                    "", "", "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "", "");
                        } catch (Exception ex) {
                            Lg.d(ex);
                        }
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
                dialog.show();

            }

            @Override
            public void onNext( PincodeResultModel results) {
                hideProgress();
                if (results != null) {
                    // Only a success value of 1 opens the cart; any other value just hides the
                    // progress bar and leaves the user on this screen with no message.
                    if (results.getSuccess() == 1)
                        openMyCart(code);
                }

            }

            // The serviceability subscription is not stored, so onDestroy does not dispose it.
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
     * The cart screen receives the tests currently selected in the adapter, or an empty list when
     * no quote has filled it, plus the consultation, message and patient extras.
     */
    private void openMyCart(String pinCode) {
        ArrayList<String> testnames = new ArrayList<>();
        if(adapter!=null) {
            testnames = adapter.getSelectedTestNames();
        }

        Intent intent = NewLabsMyCartActivity.createIntent(this, pinCode, "", true, consultationId, message, testnames, patientName, patientAge, patientGender);
        startActivity(intent);

    }



    /**
     * Joins the lines with newlines, then applies a bullet span for each instruction inside the
     * joined text. For example, ["Fast overnight", "Drink water"] becomes "Fast overnight\nDrink
     * water" with two bullet spans.
     */
    private void showInstructions(List<String> instructions) {
        String instructionsTest = TextUtils.join("\n",instructions);
        SpannableStringBuilder instructionsContent = new SpannableStringBuilder(instructionsTest);
        for(int i =0 ; i< instructions.size() ;i++)
            StringManipulationUtils.applyBulletSpan(instructionsContent,instructionsTest, instructions.get(i));
        instructionsText.setText(instructionsContent);
    }

    /**
     * The title is shown only when a relation is present, using the self wording or naming the
     * relation. The instructions block is hidden when the list is null or empty. Continue is
     * enabled only when there is at least one cart item.
     */
    private void showCartDetails(MyCartModel myCartModel) {
        if(myCartModel.getRelation()!=null) {
            testTitleText.setVisibility(View.VISIBLE);
            if(myCartModel.isForSelf())
                testTitleText.setText(getResources().getString(R.string.tests_prescribed_for_you));
            else
                testTitleText.setText(getResources().getString(R.string.tests_prescribed_for_your,  myCartModel.getRelation()));
        } else {
            testTitleText.setVisibility(View.GONE);
        }

        if(myCartModel.getInstructions() != null && myCartModel.getInstructions().size()>0) {
            findViewById(R.id.instructions_container).setVisibility(View.VISIBLE);
            showInstructions(myCartModel.getInstructions());
        } else
            findViewById(R.id.instructions_container).setVisibility(View.GONE);

        setContinueEnabled(myCartModel.getCartDetails()!=null && myCartModel.getCartDetails().size()>0);

        // The adapter is replaced only when cart details exist; otherwise the earlier adapter,
        // which is null on the first quote, is attached again.
        if(myCartModel.getCartDetails() !=null) {
            adapter = new TestsListAdapter(myCartModel.getCartDetails(), this, this);
        }

        recyclerView.setAdapter(adapter);
        // A null list counts as 0 for the plural test-count text, so "0 tests" wording is chosen
        // by the plurals resource.
        int testCount = myCartModel.getCartDetails() != null ? myCartModel.getCartDetails().size() : 0;
        testCountText.setText(getResources().getQuantityString(R.plurals.no_of_test, testCount, testCount)  );
        continueButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_lab_continue",
                            ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(),
                            ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                            "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "");
                } catch (Exception ex) {
                    Lg.d(ex);
                }
                // The pincode-flow experiment flag decides the route: the location and pincode
                // flow, or the city picker with the selected test names. Exceptions from either
                // route are logged and swallowed.
                try {
                    if (GlobalExperimentController.isPincodeFlowEnabled()) {
                        startLocationFlow();
                    } else {
                        ArrayList<String> testnames = new ArrayList<>();
                        if (adapter != null) {
                            testnames = adapter.getSelectedTestNames();
                        }
                        SelectCityActivity.launch(LabTestsSummaryActivity.this, consultationId, message, testnames);
                    }
                }catch (Exception e){
                    Lg.d(e);
                }
            }
        });


    }

    /**
     * An empty or null message skips the toast but still leaves the screen.
     */
    private void showErrorAndExit(String errorMessage) {

        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        onBackPressed();
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the context is null. The extra keys must match the ones read in onCreate,
     * and the message travels as a Serializable under "content_id".
     */
    public static void launch(@Nullable Context context, String consultationId, Message message, String patientName, String patientAge, String patientGender) {
        if (context != null) {
            Intent intent = new Intent(context, LabTestsSummaryActivity.class);
            intent.putExtra("consultation_id", consultationId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("content_id", message);
            intent.putExtra("name",patientName);
            intent.putExtra("age", patientAge);
            intent.putExtra("gender",patientGender);
            context.startActivity(intent);
        }
    }

    /**
     * Runs once the Google API client is connected. If neither location permission is granted, the
     * non-cancelable rationale dialog is shown, but the method still goes on. It starts the
     * settings check and a single update, then reads the last known location.
     */
    public void requestLocation() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            //init rationale
            DialogFragment rationaleDialogFragment = RationaleDialogFragment.newInstance(3);
            rationaleDialogFragment.setCancelable(false);
            rationaleDialogFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());
        }
        requestLocationUpdates();
        // Only the last known location is used here. A null result shows "Location not Detected"
        // and falls back to manual pincode entry.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        // The coordinates go to the Geocoder, and its first address with a postal code drives the
        // serviceability check.
        if (lastLocation != null) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();

            try {
                // A geocoder IOException or a non-numeric postal code sends the user to the manual
                // pincode dialog.
                resolvePincodeFromLocation(this, latitude, longitude);

            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
                hideProgress();
                showPincodeDialog();
            }
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show();
            showPincodeDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1000 and 1110 are handled alike. Here, 1000 is the code passed to
        // startResolutionForResult in requestLocationUpdates.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 1000:
            case 1110:
                // OK restarts the whole location flow from the beginning; cancel falls back to
                // manual entry; any other result code does nothing.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startLocationFlow();
                        break;
                    case Activity.RESULT_CANCELED:
                        showPincodeDialog();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is logged only after a quote has produced an adapter and a message is
        // present; super.onBackPressed runs in every case.
        if(adapter!=null) {
            if (message != null) {
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_lab_summary_back",
                            ApplicationValues.currentPatient.getId(), ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(),
                            ApplicationValues.platform, GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                            "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", "");
                } catch (Exception ex) {
                    Lg.d(ex);
                }
            }
        }
        super.onBackPressed();

    }

    /**
     * The order matters. The views must be bound before fetchCartQuote, which shows the progress
     * bar. The consultation id and message must be read before the quote request is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_summary);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        setUpToolBar();

        consultationId = getIntent().getStringExtra("consultation_id");
        message = (Message) getIntent().getSerializableExtra("content_id");
        try {
            patientName = getIntent().getStringExtra("name");
            patientAge = getIntent().getStringExtra("age");
            patientGender = getIntent().getStringExtra("gender");
        }catch (Exception e){
            Lg.d(e);
            patientName="";
            patientAge = "";
            patientGender="";
        }
        progressBar = findViewById(R.id.progress);
        testTitleText = findViewById(R.id.txt_test_title);
        instructionsText = findViewById(R.id.txt_instructions);
        recyclerView = findViewById(R.id.recyclerview_tests);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        testCountText = findViewById(R.id.txt_num_tests);
        continueButton = findViewById(R.id.txt_continue);

        fetchCartQuote();
    }

    /**
     * Dismissing and clearing the pincode sheet on stop means the next showPincodeDialog builds a
     * fresh sheet instead of reusing one tied to a hidden window.
     */
    @Override
    protected void onStop() {
        try {
            if (pincodeDialog != null) {
                pincodeDialog.dismiss();
                pincodeDialog = null;
            }
        }catch (Exception e){
          Lg.d(e);
        }

        super.onStop();
    }

    /**
     * Disposes the pending quote subscription. Location updates are removed and the client is
     * disconnected only while it is connected, since removeLocationUpdates needs a connected
     * client.
     */
    @Override
    protected void onDestroy() {
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        disposableObserver = null;
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Calls onBackPressed so the back event is logged, then returns the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Removes the permission fragment by its tag. With the location-helper flag on, it fetches the
     * pincode through LocationHelper; otherwise it connects the client, and onConnected then calls
     * requestLocation. The location event is sent even when the steps before it throw.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermission, int requestCode) {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(RequestPermissionFragment.class.getSimpleName());
            if (fragment != null){
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment).commit();}

            if(GlobalExperimentController.isLocationHelperEnabled()){
                fetchLocationPincode();
            }else{
                googleApiClient.connect();
            }
        } catch (Exception e){
            Lg.d(e);
        }
        EventReporterUtilities.sendEvent(new Event("UserLocation", UserData.getCellAndLocationInfo(this), "", TAG));

    }

    /**
     * With location permission denied, the user can still proceed by typing a pincode.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermission, int requestCode) {
        showPincodeDialog();
    }

    @Override
    public void onPermissionResult(ArrayList<String> deniedPermissions, int responseCode, int requestCode) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        requestLocation();
    }

    /**
     * Reconnects right away; a successful reconnect calls onConnected, which runs requestLocation
     * again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();

    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * Left empty because requestLocation reads getLastLocation instead of waiting for this
     * callback.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * With the location-helper flag on, a saved home-page pincode is checked first and skips
     * location entirely; otherwise permissions are requested, or LocationHelper runs. With the
     * flag off, permissions are requested, then requestLocation runs on a connected client, or the
     * client is connected so that onConnected runs it. Permissions are requested when either one
     * is missing, and only on API 23 and above.
     */
    public void startLocationFlow() {
        if(GlobalExperimentController.isLocationHelperEnabled()) {
            String pincode = SharedPrefApp.getDefaultString("pref_home_page_pincode", "");
            if (!TextUtils.isEmpty(pincode)) {
                checkPincodeServiceable(pincode);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {
                RequestPermissionFragment frag = RequestPermissionFragment.Builder.create()
                        .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .setSource(TAG)
                        .build();
                // The permission fragment is added without a view under its class-name tag, which
                // onPermissionsGranted uses to find and remove it.
                getSupportFragmentManager().beginTransaction().add(frag, RequestPermissionFragment.class.getSimpleName()).commit();
            } else {
                    fetchLocationPincode();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {
            RequestPermissionFragment frag = RequestPermissionFragment.Builder.create()
                    .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .setSource(TAG)
                    .build();
            getSupportFragmentManager().beginTransaction().add(frag, RequestPermissionFragment.class.getSimpleName()).commit();
        } else {
            if (googleApiClient.isConnected()) {
                requestLocation();
            } else {
                googleApiClient.connect();
            }
        }
    }

    /**
     * Asks the Geocoder for up to 5 addresses and uses only the first one that has a postal code.
     * It shows the captured-pincode toast and stops looping. If no address has a postal code,
     * nothing further happens. A NumberFormatException from checkPincodeServiceable or an
     * IOException from the Geocoder goes to the caller.
     */
    public void resolvePincodeFromLocation(Context context, double latitude, double longitude) throws IOException {

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
        if (addresses != null && addresses.size() > 0)
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                if (address.getPostalCode() != null) {
                    String postalCode = address.getPostalCode();
                    checkPincodeServiceable(postalCode);
                    try {
                        Toast.makeText(this, getString(R.string.auto_pincode_captured_msg, postalCode), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Lg.d(ex);
                    }
                    break;
                }
            }
    }

    /**
     * The guard prevents stacking a second sheet while one is showing; a dismissed sheet is
     * rebuilt from scratch.
     */
    public void showPincodeDialog() {
        if (pincodeDialog == null || !pincodeDialog.isShowing()) {
            pincodeDialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
            pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pincodeDialog.setContentView(R.layout.dialog_enter_pincode_layout);
            final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            if (pincodeDialog.getWindow() != null) {
                wmlp.copyFrom(pincodeDialog.getWindow().getAttributes());
                wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                wmlp.gravity = Gravity.TOP;
                pincodeDialog.getWindow().setAttributes(wmlp);
                pincodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            final CustomSexyEditText pincodeEditText = pincodeDialog.findViewById(R.id.edit_pincode);
            pincodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Save is enabled only at exactly 6 characters; for example, "56000" keeps it
                    // disabled and "560001" enables it.
                    if (pincodeEditText.getText().toString().length() == 6)
                        pincodeDialog.findViewById(R.id.save).setEnabled(true);
                    else
                        pincodeDialog.findViewById(R.id.save).setEnabled(false);
                }
            });
            pincodeDialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pincode is checked before the sheet closes. A non-numeric 6-character
                    // entry would throw inside this click handler from Integer.parseInt.
                    String enteredPinCode = pincodeEditText.getText().toString();
                    checkPincodeServiceable(enteredPinCode);
                    pincodeDialog.dismiss();
                }
            });
            // Skips showing when the activity is finishing, so the sheet is not attached to a
            // window that is going away.
            if (!isFinishing())
                pincodeDialog.show();
        }
    }

    /**
     * The close button routes through onBackPressed, so the back event is logged there too.
     */
    public void setUpToolBar() {
        CustomSexyTextView textview = findViewById(R.id.header_title);
        LinearLayout back = findViewById(R.id.close_btn);
        textview.setText(R.string.summary);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Asks for one balanced-accuracy update that expires after ten seconds (TimeUnit converts 10
     * to 10000 ms). It checks device location settings with the prompt always shown. If a
     * resolution is required, the system dialog is started with code 1000, and onActivityResult
     * handles the answer. Other statuses are not acted on.
     */
    protected void requestLocationUpdates() {
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                .setFastestInterval(FASTEST_INTERVAL_IN_MILLISECONDS).setNumUpdates(1).setExpirationDuration(TimeUnit.SECONDS.toMillis(10));

        // If neither permission is granted, the same rationale dialog as in requestLocation is
        // shown, but only while the activity is not finishing.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            //init rationale
            DialogFragment rationaleDialogFragment = RationaleDialogFragment.newInstance(3);
            rationaleDialogFragment.setCancelable(false);
            if (!isFinishing()) {
                rationaleDialogFragment.show(getSupportFragmentManager(), RationaleDialogFragment.class.getSimpleName());
            }
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        // in onActivityResult().
                        status.startResolutionForResult(LabTestsSummaryActivity.this, 1000);
                    } catch (IntentSender.SendIntentException e) {
                        Lg.d(e);
                    }
                }
            }
        });
        // The update is registered with this activity as listener; onDestroy removes it if the
        // client is still connected.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
    }

    /**
     * The helper's results come back through this listener. A fetched pincode is shown in a toast
     * and then checked for serviceability. An error shows its message, where a null msg prints as
     * "null" through string concatenation, and then opens manual entry. The address callback is
     * ignored.
     */
    private void fetchLocationPincode() {
        new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onAddressFetched(Address address) {

            }

            @Override
            public void onLocationFetched(String city, String pincode) {
                try {
                    Toast.makeText(LabTestsSummaryActivity.this, getString(R.string.auto_pincode_captured_msg, pincode), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Lg.d(ex);
                }
                checkPincodeServiceable(pincode);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(LabTestsSummaryActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                showPincodeDialog();
            }
        });
    }

}
