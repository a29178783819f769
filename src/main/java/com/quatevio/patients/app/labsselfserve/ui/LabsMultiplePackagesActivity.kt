/*
 * Shows the lab test packages on offer for the user's pincode and lets the user open one or put it
 * in a cart. The pincode is read from shared preferences, found from the device location, or typed
 * into a bottom-sheet dialog. It is then checked with a serviceability API, and only a serviceable
 * pincode leads to loading packages into MultiplePackagesViewModel, whose LiveData drive what
 * happens next. The marketplace-API experiment picks how packages are loaded, and the
 * multiple-cart experiment decides whether taps fill a local cart or go straight to order
 * confirmation. A consultation broadcast receiver, registered in onStart and removed in onStop,
 * keeps the unread-chat badge current.
 */
package com.quatevio.patients.app.labsselfserve.ui

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.controllers.ConsultationController
import com.quatevio.patients.app.experiments.DAExperimentController
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.handler.MessageHandler
import com.quatevio.patients.app.labsselfserve.db.cart.CartDatabase
import com.quatevio.patients.app.labsselfserve.db.cart.LabCartItem
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel
import com.quatevio.patients.app.labsselfserve.network.APIClient
import com.quatevio.patients.app.labsselfserve.network.RetrofitException
import com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel
import com.quatevio.patients.app.objects.Event
import com.quatevio.patients.app.products.store.StoreActivity
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabPackageConfirmOrderActivity
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.RestAPIUtilsV2
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.common.dialogbox.CustomProgressDialog
import com.quatevio.patients.common.locationUtils.LocationHelper
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment
import com.quatevio.patients.common.podcontroller.GlobalExperimentController
import com.quatevio.patients.databinding.ActivityMultiplePackagesBinding
import com.quatevio.patients.logging.UserData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements the permission, GoogleApiClient connection and fused-location callbacks itself, so
 * every location, permission and connection result arrives back in this class and feeds the
 * pincode flow.
 */
class LabsMultiplePackagesActivity : AppCompatActivity(), RequestPermissionFragment.PermissionCallBack,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Assigned first thing in onCreate, before any other method touches the views.
     */
    private lateinit var binding: ActivityMultiplePackagesBinding
    /**
     * Created in initViewModel; onResume and the package observers assume it exists, so
     * initViewModel must run inside onCreate.
     */
    private lateinit var viewmodel: MultiplePackagesViewModel
    /**
     * Created at the end of onCreate, after initViewModel. The receiver reaches it through a safe
     * call, so a throttled broadcast arriving while it is null sends no delayed message.
     */
    var messageHandler: MessageHandler? = null
    /**
     * A new receiver object is built on every onStart and unregistered in onStop, so each
     * start/stop pair owns exactly one registration.
     */
    private lateinit var consultationRefreshReceiver: BroadcastReceiver
    /**
     * Epoch millis of the last badge refresh done by the receiver. The initial 0 means the first
     * broadcast always refreshes at once.
     */
    private var lastRefreshTime: Long = 0
    /**
     * Rebuilt on every openPincodePopUp call; the isInitialized check there guards the first call,
     * when no dialog exists yet.
     */
    lateinit var pincodeDialog: BottomSheetDialog
    /**
     * True from the moment a serviceability request is sent until its error, next or complete
     * callback runs.
     */
    var pincodeLoading = false
    /**
     * Set true when the user saves a typed pincode and false when a pincode comes from
     * LocationHelper. On a serviceable result a true value is stored in the
     * "manual_pincode_update" preference.
     */
    var manualPincodeUpdate = false
    /**
     * Set true only when a serviceability check returns success 1.
     */
    var pincodeServiceable = false
    /**
     * When true, pressing back on the pincode dialog also finishes this screen instead of only
     * closing the dialog.
     */
    private var finishOnDismiss = false
    /**
     * Guard for observePackageSelection. The marketplace flow calls it on every successful
     * packagesLoaded emission, and without this flag each call would add another observer and one
     * tap would be handled several times.
     */
    private var packageSelectionObserved = false
    /**
     * Built in onCreate but connected only on demand. A successful connection lands in
     * onConnected, which starts detectCurrentLocation.
     */
    private lateinit var mGoogleApiClient: GoogleApiClient
    private var lastLocation: Location? = null
    /**
     * Rebuilt on each requestLocationUpdates call.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Non-null only when the user is in the multiple-cart experiment (see onCreate). Every cart
     * read and write either checks it or is reachable only from views that are hidden when it is
     * null.
     */
    private var cartDatabase: CartDatabase? = null
    /**
     * Location update interval in milliseconds (10 s); the fastest interval below allows updates
     * every 2 s.
     */
    private val locationInterval = 10000L
    private val fastestLocationInterval = 2000L
    /**
     * Header label built in setupClickListeners, for example "Springfield - 100001" when both city
     * and pincode are stored, or just "100001". initViewModel copies it into viewmodel.labName.
     */
    private var displayLocation = ""
    /**
     * Grid title of the package group taken from LabsHealthPackageDataHolder; used in the screen
     * title and in analytics events.
     */
    private var gridTitle = ""
    /**
     * Filled only in the non-marketplace flow, where it is passed to fetchPackagesByGridAndGender
     * together with gridTitle.
     */
    private var gender = ""
    /**
     * The pincode currently in use. It is re-read from preferences during setup, replaced after a
     * serviceable check, stamped on cart items and sent with the confirm-order launch.
     */
    var pincode = ""
    /**
     * Throttle window in milliseconds for badge refreshes triggered by the consultation broadcast.
     */
    val refreshDelay = 1000L

    companion object

    /**
     * Chooses between the two loading flows. It must run after setupClickListeners has set
     * displayLocation, and after mGoogleApiClient is built, because the location branch may use
     * the client at once.
     */
    private fun initViewModel() {
        viewmodel = ViewModelProviders.of(this).get(
            MultiplePackagesViewModel::class.java
        )
        // With the marketplace API, packages depend on a serviceable pincode, so loading is
        // deferred until one is known. The old flow loads straight from the grid data already in
        // the holder.
        val isMarketplaceApi = isMarketplaceApiEnabled()
        if (isMarketplaceApi) {
            // Marketplace API flow
            binding.viewModel = viewmodel

            // displayLocation was computed by setupClickListeners, which onCreate calls just
            // before this method.
            viewmodel.labName = displayLocation

            // Re-read from preferences because a serviceable check in another screen may have
            // changed it.
            pincode = SharedPrefApp.getSharedPrefString(
                "pref_home_page_pincode", ""
            )
            // Three cases. A stored pincode already marked serviceable loads at once. A stored
            // pincode without that mark, for example one cleared by showNonServiceableDialog, is
            // checked again. No pincode at all starts the permission and location flow, which ends
            // in a serviceability check or in the manual pincode dialog.
            if (!TextUtils.isEmpty(pincode) && SharedPrefApp.getSharedPrefBoolean(
                    "ispincodeservicable", false
                )
            ) {
                loadLabPackages()
            } else if (!TextUtils.isEmpty(pincode)) {
                // We have a pincode but no serviceability check yet
                fetchPincodeServiceability(pincode)
            } else {
                // No pincode yet: trigger the location/permission flow
                checkLocationPermissionAndFetch()
            }

            // Observe package load completion from ViewModel
            viewmodel.packagesLoaded.observe(this) { loaded: Boolean? ->
                hideProgress()
                // Every emission first hides the progress header. True means packages arrived;
                // false shows an error toast and closes the screen.
                if (loaded!!) {
                    // The title can only be built from the holder's grid item. Without a holder
                    // the screen closes, though finish() only schedules that, so
                    // observePackageSelection below still runs.
                    if (LabsHealthPackageDataHolder.getInstance() != null) {
                        binding.viewModel = viewmodel // Update binding with loaded items
                        if (LabsHealthPackageDataHolder.getInstance()
                                .item != null
                        ) {
                            // Grid packages get "<showing> <gridtitle> <years>"; other packages
                            // get "<showing> <gridtitle>" without the years suffix.
                            gridTitle = LabsHealthPackageDataHolder.getInstance().item.gridtitle
                            if (LabsHealthPackageDataHolder.getInstance().isPartOfGrid) {
                                viewmodel.packageTitle = (
                                    getString(R.string.showing) + " " +
                                            LabsHealthPackageDataHolder.getInstance()
                                                .item.gridtitle + " " + getString(R.string.years)
                                )
                            } else {
                                viewmodel.packageTitle = (
                                    (getString(R.string.showing) + " "
                                            + LabsHealthPackageDataHolder.getInstance()
                                        .item.gridtitle)
                                )
                            }
                        }
                    } else {
                        finish()
                    }
                    // Safe to reach on every successful emission because observePackageSelection
                    // registers its observer only once.
                    observePackageSelection()
                } else {
                    Toast.makeText(
                        getApplicationContext(),
                        "Error Occured",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }

            // Observe vendor info readiness
            viewmodel.vendorReady.observe(
                this
            ) { vendorInfoLoaded: Boolean? ->
                finish()
                // Any vendorReady emission, true or false, replaces this screen with the package
                // detail screen. finish() only marks the activity, so the launch still runs.
                LabsHealthPackageDetailActivity.launch(
                    this@LabsMultiplePackagesActivity
                )
            }
        } else {
            // Old flow
            viewmodel.labName = displayLocation

            // Load grid data
            if (LabsHealthPackageDataHolder.getInstance() != null) {
                // The old flow reads grid title and gender synchronously from the holder before
                // fetching. If the holder has no item, both stay empty and the fetch below runs
                // with empty strings.
                if (LabsHealthPackageDataHolder.getInstance()
                        .item != null
                ) {
                    gridTitle = LabsHealthPackageDataHolder.getInstance().item.gridtitle
                    gender = LabsHealthPackageDataHolder.getInstance().item.gender
                    // Unlike the marketplace flow, the old flow always appends the years suffix.
                    viewmodel.packageTitle = (
                        getString(R.string.showing) + " " +
                                LabsHealthPackageDataHolder.getInstance()
                            .item.gridtitle + " " + getString(R.string.years)
                    )
                }
            } else {
                finish()
            }
            viewmodel.fetchPackagesByGridAndGender(gridTitle, gender)
            // Bound after the fetch has started, so the layout observes the same view model the
            // fetch fills.
            binding.viewModel = viewmodel
            observePackageSelection()
        }
    }

    /**
     * Registers a receiver for CONSULT_LIST_REFRESH_ACTION broadcasts that refreshes the
     * unread-chat badge at most once per refreshDelay window.
     */
    private fun registerConnectivityReceiver() {
        consultationRefreshReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val now = System.currentTimeMillis()
                // Throttle example: a refresh at t=5000 ms sets lastRefreshTime=5000. A broadcast
                // at t=5600 gives 600, which is not above 1000, so message 1 is posted to
                // messageHandler with a 1000 ms delay. A broadcast at t=6200 gives 1200 and
                // refreshes directly.
                if (now - lastRefreshTime > refreshDelay) {
                    lastRefreshTime = now
                    updateConsultationBadge()
                } else {
                    messageHandler?.sendEmptyMessageDelayed(
                        1,
                        refreshDelay
                    )
                }
            }
        }
        // Paired with unregisterReceiverSafely in onStop.
        Utilities.registerReceiverSafely(
            consultationRefreshReceiver, IntentFilter(
                Utilities.CONSULT_LIST_REFRESH_ACTION
            )
        )
    }

    /**
     * Besides wiring clicks, this computes displayLocation and the current pincode from
     * preferences and draws the initial badge. It therefore has to run before initViewModel.
     */
    private fun setupClickListeners() {
        // packagesLayout acts as the back control, and rootLayout opens the lab-booking support
        // chat.
        binding.packagesLayout.setOnClickListener { onBackPressed() }
        binding.actionText.text = getString(R.string.lab_tests)
        binding.rootLayout.setOnClickListener { startSupportChat() }

        // Checkout bar. onCreate hides contentLayout when the user is outside the cart experiment,
        // which keeps startCheckout from running without a cart database.
        binding.contentLayout.setOnClickListener { startCheckout() }
        binding.priceLayout.visibility = View.VISIBLE
        var city = ""
        pincode = SharedPrefApp.getSharedPrefString("pref_home_page_pincode", "")
        // A manually entered pincode suppresses the saved city, so the label shows only the
        // pincode and never pairs it with a city captured from location.
        val isManualUpdate = SharedPrefApp.getSharedPrefBoolean(
            "manual_pincode_update", false
        )
        if (!isManualUpdate) {
            city = SharedPrefApp.getSharedPrefString("pref_home_page_city", "")
        }

        // Examples: city "Springfield" with pincode "100001" gives "Springfield - 100001"; a
        // pincode alone gives "100001"; no pincode gives the select_location string.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(pincode)) {
            displayLocation = "$city - $pincode"
        } else if (!TextUtils.isEmpty(pincode)) {
            displayLocation = pincode
        } else {
            displayLocation = getString(R.string.select_location)
        }

        updateConsultationBadge()
    }

    /**
     * Only the first cart row is compared. Every insert below goes through this check or through
     * the clear-then-insert dialog, so all rows share one pincode. An empty cart counts as
     * matching.
     */
    private fun isCartPincodeMatching(): Boolean {
        // Requires cartDatabase; the only caller reaches this after checking it for null.
        val cartItems = cartDatabase!!.cartDao().all
        if (!cartItems.isEmpty()) {
            if (cartItems[0].pincode == pincode) {
                return true
            } else {
                return false
            }
        } else {
            return true
        }
    }

    /**
     * Opens the chat for the lab-booking consultation topic. If the consultation or its topic
     * lookup throws, the outer catch swallows it and nothing opens. The inner catch keeps a failed
     * analytics report from counting as a failed chat open.
     */
    private fun startSupportChat() {
        try {
            val consultation = ConsultationController.getInstance().bookLabTestConsultation
            ConsultationController.getInstance().openChatForTopicFromActivity(
                this, consultation.topic
            )
            try {
                // reportBookingEvent takes positional arguments: event name, patient id, phone,
                // app version, platform and gold status, with every remaining slot blank for this
                // event.
                EventReporterUtilities.reportBookingEvent(
                    "Lab_home_support",
                    ApplicationValues.patient.id,
                    ApplicationValues.patient.phonenumber,
                    ApplicationValues.getAppVersion(),
                    ApplicationValues.platform,
                    if (GoldUserTypeController.isGold()) "Gold" else "Non Gold",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            } catch (e: Exception) {
                Lg.d(e)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after both try blocks, so a support lead is recorded even when the chat could not
        // be opened.
        RestAPIUtilsV2.createPackageLead2(
            "",
            -1,
            "talkButton",
            "LabsMultiplePackagesActivity"
        )
    }

    /**
     * Shared exit to order confirmation, used for buy-now outside the cart experiment, for a
     * package already in the cart, and for checkout. The pincode argument travels to launchCart.
     */
    private fun proceedToConfirmOrder(pincode: String) {
        LabsHealthPackageDataHolder.getInstance().address =
            "12 Sample Road, Sampletown 100001"
        // Gated on connectivity. Offline, the user stays on this screen and sees a long toast.
        if (Utilities.isNetworkConnected(this)) {
            LabPackageConfirmOrderActivity.launchCart(this, pincode)
        } else {
            Toast.makeText(
                this,
                getString(R.string.check_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Manual fallback for every failed location path: permission denied, Play Services connection
     * failure, location settings cancelled, LocationHelper error, and "update" on the
     * non-serviceable dialog.
     */
    fun openPincodePopUp() {
        // These paths can fire close together, so an already visible dialog is kept instead of
        // stacking a second one.
        if (::pincodeDialog.isInitialized && pincodeDialog.isShowing) {
            return
        }
        // Analytics sits in its own try so a reporting failure cannot stop the dialog from
        // opening.
        try {
            val map: HashMap<String, Any?> = HashMap<String, Any?>()
            map.put(
                "PatientId",
                ApplicationValues.patient.id
            )
            map.put(
                "Mobile",
                ApplicationValues.patient.phonenumber
            )
            map.put(
                "Version",
                ApplicationValues.getAppVersion()
            )
            map.put(
                "OS",
                ApplicationValues.platform
            )
            map.put("userType", if (GoldUserTypeController.isGold()) "Gold" else "Non Gold")
            map.put("screenName", "LabsMultiplePackagesActivity")
            EventReporterUtilities.reportTrackedEvent("Pincode_popup", map)
        } catch (ex: Exception) {
            Lg.d(ex)
        }
        // A new dialog each time; the old instance is replaced in the field.
        pincodeDialog = BottomSheetDialog(this, R.style.FullHeightDialog)
        pincodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        pincodeDialog.setContentView(R.layout.dialog_enter_pincode_layout)
        // Outside taps don't close it; only save or the back key do.
        pincodeDialog.setCanceledOnTouchOutside(false)
        // Copies the current window attributes and stretches the sheet to full width and height,
        // anchored at the top with a transparent background.
        val params = WindowManager.LayoutParams()
        if (pincodeDialog.window != null) {
            params.copyFrom(pincodeDialog.window!!.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.TOP
            pincodeDialog.window!!.attributes = params
            pincodeDialog.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        }
        val EditTextPIN =
            pincodeDialog.findViewById<CustomSexyEditText>(R.id.edit_pincode)
        EditTextPIN!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        val savePinCode = pincodeDialog.findViewById<CustomSexyTextView>(R.id.save)
        savePinCode!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val pinCodeValue =
                    EditTextPIN.text!!.toString()
                // The pincode must parse as an Int. "100001" passes; an empty field or "10a01"
                // gives null and only shows a toast, keeping the dialog open.
                if (pinCodeValue.toIntOrNull() == null) {
                    Toast.makeText(
                        this@LabsMultiplePackagesActivity,
                        "Please enter a valid pincode",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Set before the request so that a serviceable result also stores the manual flag
                // in preferences.
                manualPincodeUpdate = true
                fetchPincodeServiceability(pinCodeValue)
                // Closed right away. The progress dialog, then either package loading or the
                // non-serviceable dialog, shows the outcome.
                pincodeDialog.dismiss()
            }
        })
        // Returns false, so the dialog's default key handling still runs after this dismissal.
        pincodeDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if (finishOnDismiss) {
                            pincodeDialog.dismiss()
                            finish()
                        } else {
                            pincodeDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        Lg.d(e)
                    }
                }
                return false
            }
        })
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing) {
            pincodeDialog.show()
        }
    }

    /**
     * Builds a one-shot balanced-power request (setNumUpdates(1)) that expires after 10 seconds.
     * It then asks Play Services whether device settings allow it, and registers for the single
     * update.
     */
    protected fun requestLocationUpdates() {
        locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setInterval(locationInterval)
            .setFastestInterval(fastestLocationInterval).setNumUpdates(1)
            .setExpirationDuration(
                TimeUnit.SECONDS
                    .toMillis(10)
            )
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Shown when neither fine nor coarse location is granted.
            val rationaleDialogFragment = RationaleDialogFragment.newInstance(3)
            rationaleDialogFragment.isCancelable = false
            rationaleDialogFragment.show(
                getSupportFragmentManager(),
                RationaleDialogFragment::class.java.simpleName
            )
        }
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)

        // setAlwaysShow asks Play Services to show the enable-location dialog whenever settings
        // fall short.
        builder.setAlwaysShow(true)
        val pendingResult =
            LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                builder.build()
            )

        pendingResult.setResultCallback(object :
            ResultCallback<LocationSettingsResult> {
            override fun onResult(locationSettingsResult: LocationSettingsResult) {
                val status = locationSettingsResult.getStatus()
                val locationSettingsStates =
                    locationSettingsResult.getLocationSettingsStates()
                // Only RESOLUTION_REQUIRED is acted on. The system dialog starts with request code
                // 1000, and its answer comes back through onActivityResult. Any other status code
                // is ignored here.
                when (status.getStatusCode()) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            status.startResolutionForResult(
                                this@LabsMultiplePackagesActivity,
                                1000
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            Lg.d(e)
                        }
                }
            }
        })
        // The single update is delivered to this activity's onLocationChanged, because the
        // activity passes itself as the listener.
        LocationServices.FusedLocationApi.requestLocationUpdates(
            mGoogleApiClient,
            locationRequest,
            this
        )
    }

    /**
     * Switches from the loading header to the footer.
     */
    fun hideProgress() {
        binding.footerLayout.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.GONE
    }

    /**
     * Request code 1000 comes from the settings resolution in requestLocationUpdates. OK restarts
     * the whole permission and location check, cancel falls back to manual entry, and other result
     * codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 || requestCode == 1110) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    checkLocationPermissionAndFetch()
                }
                Activity.RESULT_CANCELED -> {
                    openPincodePopUp()
                }
            }
        }
    }

    override fun onPermissionResult(
        permission: ArrayList<String?>?,
        resultCode: Int,
        requestCode: Int
    ) {
    }

    /**
     * Reconnects immediately; a later successful connection again triggers onConnected and
     * location detection.
     */
    override fun onConnectionSuspended(i: Int) {
        mGoogleApiClient.connect()
    }

    /**
     * Order matters here. The binding must exist before any view access, and the GoogleApiClient
     * must be built before initViewModel, which may start the location flow. setupClickListeners
     * must precede initViewModel because it sets displayLocation and pincode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_multiple_packages)

        mGoogleApiClient =
            GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API)
                .build()

        setupClickListeners()
        initViewModel()
        messageHandler = MessageHandler()

        try {
            val map = HashMap<String, Any?>()
            map["PatientId"] = ApplicationValues.patient.id
            map["Mobile"] = ApplicationValues.patient.phonenumber
            map["Version"] = ApplicationValues.getAppVersion()
            map["OS"] = ApplicationValues.platform
            map["userType"] = if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
            // pincode here is the value read in setupClickListeners and initViewModel, not the
            // result of the asynchronous serviceability check.
            map["pincode"] = pincode
            EventReporterUtilities.reportTrackedEvent(
                "Lab_package_detail_new_screen",
                map
            )
        } catch (ex: Exception) {
            Lg.d(ex)
        }

        // Only cart-experiment users get a cart database. Everyone else loses the checkout bar,
        // which keeps startCheckout unreachable while cartDatabase is null.
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            cartDatabase = CartDatabase.getInstance(ApplicationValues.appContext)
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Redraws rows and the cart count on return, so cart changes made on other screens show up
     * here.
     */
    override fun onResume() {
        super.onResume()
        if (viewmodel.adapter != null) {
            viewmodel.adapter!!.notifyDataSetChanged()
        }
        updateCartCount()
    }

    override fun onStart() {
        super.onStart()
        registerConnectivityReceiver()
    }

    /**
     * Unregisters before super.onStop, matching the registration done in onStart.
     */
    override fun onStop() {
        try {
            Utilities.unregisterReceiverSafely(
                consultationRefreshReceiver
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.d(e)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Guarded by isInitialized so a destroy before onCreate finished building the client
        // doesn't throw.
        if (::mGoogleApiClient.isInitialized) {
            mGoogleApiClient.disconnect()
        }
        super.onDestroy()
    }

    /**
     * The fragment tag matches the one used when checkLocationPermissionAndFetch added the
     * headless permission fragment, so it is removed once the grant arrives.
     */
    override fun onPermissionsGranted(permissions: ArrayList<String?>?, requestCode: Int) {
        // Remove the permission fragment after successful grant
        try {
            val fragment =
                getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment")
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(
                    fragment
                ).commit()
            }

            // The revamp path resolves the pincode through LocationHelper. The old path connects
            // the Play Services client, and onConnected then calls detectCurrentLocation.
            if (GlobalExperimentController.isLocationRevampEnabled()) {
                fetchLocationPincode()
            } else {
                // Connect to Google Play Services
                mGoogleApiClient.connect()
            }
        } catch (e: Exception) {
            Lg.d(e)
        }
        // Queued outside the try, so the location event is recorded even when the fragment removal
        // or the fetch throws.
        EventReporterUtilities.queueEvent(
            Event(
                "UserLocation",
                UserData.getCellAndLocationInfo(this),
                "",
                "LabsMultiplePackagesActivity"
            )
        )
    }

    /**
     * Reached from onConnected, or directly when the client is already connected. It starts an
     * update request, then tries the last known fix, and only a non-null fix continues to
     * geocoding.
     */
    fun detectCurrentLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val rationaleDialogFragment = RationaleDialogFragment.newInstance(3)
            rationaleDialogFragment.isCancelable = false
            rationaleDialogFragment.show(
                getSupportFragmentManager(),
                RationaleDialogFragment::class.java.simpleName
            )
        }
        requestLocationUpdates()
        lastLocation =
            LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)

        if (lastLocation == null) {
            requestLocationUpdates()
        }

        // The geocoder resolves the coordinates to a postal code and then runs a serviceability
        // check. An IOException from the geocoder is printed, and the screen stays as it was.
        if (lastLocation != null) {
            val latitude = lastLocation!!.latitude
            val longitude = lastLocation!!.longitude
            try {
                resolveLocationToPincode(this, latitude, longitude)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Location not Detected", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Entry point of the location flow. Its outcomes arrive later through onPermissionsGranted or
     * onPermissionsDenied, onConnected or onConnectionFailed, or LocationHelper callbacks.
     */
    fun checkLocationPermissionAndFetch() {
        // If revamp is enabled, we use strictly revamped permission logic (no Google Play location)
        if (GlobalExperimentController.isLocationRevampEnabled()) {
            // Try to use stored pincode first
            val storedPincode =
                SharedPrefApp.getSharedPrefString("pref_home_page_pincode", "")
            // In the revamp path a stored pincode skips permissions and location entirely and goes
            // straight to the serviceability check.
            if (!TextUtils.isEmpty(storedPincode)) {
                fetchPincodeServiceability(storedPincode)
            } else {
                // Only ask for permission if no pincode is stored
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check specifically for all needed permissions
                    val hasCoarse =
                        Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    val hasFine = Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

                    if (!hasCoarse || !hasFine) {
                        // Both permissions are requested together, even if one is already held,
                        // because the check above wants both.
                        val fragment =
                            RequestPermissionFragment.Builder.create()
                                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .setSource("LabsMultiplePackagesActivity")
                                .build()
                        // The tag "RequestPermissionFragment" is what onPermissionsGranted later
                        // looks up to remove this fragment.
                        getSupportFragmentManager().beginTransaction().add(
                            fragment,
                            "RequestPermissionFragment"
                        ).commit()
                    } else {
                        // Permission already granted, fetch location
                        fetchLocationPincode()
                    }
                } else {
                    // Below API 23, location permissions are granted at install time, so there is
                    // nothing to ask for.
                    fetchLocationPincode()
                }
            }
        } else {
            // Old behavior using Google Play Services Location API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val hasCoarse = Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                val hasFine = Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)

                if (!hasCoarse || !hasFine) {
                    val fragment =
                        RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            .setSource("LabsMultiplePackagesActivity")
                            .build()
                    getSupportFragmentManager().beginTransaction().add(
                        fragment,
                        "RequestPermissionFragment"
                    ).commit()
                } else {
                    // When not yet connected, connect() defers detection to onConnected.
                    if (mGoogleApiClient.isConnected) {
                        detectCurrentLocation()
                    } else {
                        mGoogleApiClient.connect()
                    }
                }
            } else {
                if (mGoogleApiClient.isConnected) {
                    detectCurrentLocation()
                } else {
                    mGoogleApiClient.connect()
                }
            }
        }
    }

    private fun isMarketplaceApiEnabled(): Boolean {
        return DAExperimentController.isLabsMarketplacAPIFlowEnabled()
    }

    /**
     * Without location permission, the user has to type the pincode.
     */
    override fun onPermissionsDenied(permissions: ArrayList<String?>?, requestCode: Int) {
        openPincodePopUp()
    }

    /**
     * Handles taps on package rows. The view model's bookNow flag tells a buy-now tap apart from a
     * tap that opens the detail screen.
     */
    private fun observePackageSelection() {
        // Set before observing, so re-entry through repeated packagesLoaded emissions returns at
        // once.
        if (packageSelectionObserved) return
        packageSelectionObserved = true
        viewmodel.clickedPosition.observe(
            this
        ) { pos: Int? ->
            if (DAExperimentController.isLabsMarketplacAPIFlowEnabled() && !Utilities.isNetworkConnected(
                    this
                )
            ) {
                // The marketplace flow needs the network for both branches, so an offline tap only
                // shows a toast.
                Toast.makeText(
                    this,
                    this.getString(R.string.check_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                try {
                    // pos indexes viewmodel.items. A null or out-of-range position throws, and
                    // the outer catch only logs it.
                    val item = viewmodel.items[pos!!]
                    // Published to the shared holder, which the confirm-order and detail screens
                    // read after launch.
                    LabsHealthPackageDataHolder.getInstance().item = item
                    // bookNow splits the tap into buy-now, which goes to the cart or to order
                    // confirmation, and opening the detail screen.
                    if (viewmodel.bookNow) {
                        // Analytics failures are logged and never block the purchase path.
                        try {
                            val map = HashMap<String, Any?>()
                            map["PatientId"] = ApplicationValues.patient.id
                            map["Mobile"] =
                                ApplicationValues.patient.phonenumber
                            map["Version"] = ApplicationValues.getAppVersion()
                            map["OS"] = ApplicationValues.platform
                            map["userType"] =
                                if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                            map["SelectedPackage"] =
                                LabsHealthPackageDataHolder.getInstance().item.labTitle
                            map["pincode"] = pincode
                            map["title"] = gridTitle
                            map["vendor"] =
                                LabsHealthPackageDataHolder.getInstance().item.vendor
                            EventReporterUtilities.reportTrackedEvent(
                                "Lab_new_screen_package_detail_buy_now",
                                map
                            )
                        } catch (ex: Exception) {
                            Lg.d(ex)
                        }

                        // Handle buy now
                        if (viewmodel.clickedPosition.value != null && DAExperimentController.isLabsMarketplacAPIFlowEnabled()
                        ) {
                            // Writes normalized values onto the holder's item, which was just set
                            // to the picked package. The title is trimmed of leading and trailing
                            // characters up to space, the prices become strings, booking count
                            // becomes noOfUsages, packageType is set to 1 and desc is emptied.
                            LabsHealthPackageDataHolder.getInstance()
                                .item.labTitle =
                                viewmodel.items[viewmodel.clickedPosition.value!!].labTitle.trim { it <= ' ' }
                            LabsHealthPackageDataHolder.getInstance()
                                .item.labPrice =
                                viewmodel.items[viewmodel.clickedPosition.value!!].labPrice.toString()
                            LabsHealthPackageDataHolder.getInstance()
                                .item.labOriginalPrice =
                                viewmodel.items[viewmodel.clickedPosition.value!!].labOriginalPrice
                            LabsHealthPackageDataHolder.getInstance()
                                .item.goldPrice =
                                viewmodel.items[viewmodel.clickedPosition.value!!].goldPrice.toString()
                            LabsHealthPackageDataHolder.getInstance()
                                .item.detail.noOfUsages =
                                viewmodel.items[viewmodel.clickedPosition.value!!].nosBooking.toString()
                            LabsHealthPackageDataHolder.getInstance()
                                .item.packageType = 1

                            LabsHealthPackageDataHolder.getInstance()
                                .item.id =
                                viewmodel.items[viewmodel.clickedPosition.value!!].detail.id
                            LabsHealthPackageDataHolder.getInstance()
                                .item.detail.id =
                                viewmodel.items[viewmodel.clickedPosition.value!!].detail.id
                            LabsHealthPackageDataHolder.getInstance()
                                .item.topic =
                                viewmodel.items[viewmodel.clickedPosition.value!!].labTitle
                            LabsHealthPackageDataHolder.getInstance()
                                .item.detail.title =
                                viewmodel.items[viewmodel.clickedPosition.value!!].detail.title
                            LabsHealthPackageDataHolder.getInstance()
                                .item.detail.desc = ""
                            // Vendor and package identifiers move onto the holder itself, where
                            // the next screens look for them.
                            LabsHealthPackageDataHolder.getInstance().docsPackageId =
                                item.docsPackageId
                            LabsHealthPackageDataHolder.getInstance().vendorName =
                                viewmodel.items[viewmodel.clickedPosition.value!!].vendor
                            LabsHealthPackageDataHolder.getInstance().vendorId =
                                viewmodel.items[viewmodel.clickedPosition.value!!].vendorId
                            // Only a non-null domain overwrites the holder's packageDomain, so an
                            // earlier value survives for items that have none.
                            if (item.packageDomain != null) {
                                LabsHealthPackageDataHolder.getInstance().packageDomain =
                                    item.packageDomain
                            }
                            // In its own try, so a failure reading the b2b or vendor price leaves
                            // the fields already copied in place.
                            try {
                                LabsHealthPackageDataHolder.getInstance().b2bprice =
                                    viewmodel.items[viewmodel.clickedPosition.value!!].b2bprice
                                LabsHealthPackageDataHolder.getInstance().vendorprice =
                                    viewmodel.items[viewmodel.clickedPosition.value!!].vendorprice
                            } catch (_: Exception) {
                            }
                        }
                        // Built on every buy-now tap. It is only inserted when the multiple-cart
                        // experiment is on and the package is not already in the cart.
                        val cartItem: LabCartItem = LabCartItem()
                        if (viewmodel.clickedPosition.value != null) {
                            cartItem.setDocsPackageId(
                                viewmodel.items[viewmodel.clickedPosition.value!!].detail.id
                            )
                            cartItem.setVendorId(Integer.parseInt(item.docsPackageId))
                            cartItem.setPackageType(
                                Integer.parseInt(
                                    viewmodel.items[viewmodel.clickedPosition.value!!].vendorId
                                )
                            )
                            // Each add puts in one unit; a repeat tap on the same package and
                            // vendor goes to confirmation instead of raising the count.
                            cartItem.setCount(1)
                            cartItem.setIncludedTest(1)
                            cartItem.setItemId(viewmodel.items[viewmodel.clickedPosition.value!!].nosBooking)
                            cartItem.setLabTitle(
                                viewmodel.items[viewmodel.clickedPosition.value!!].labTitle.trim { it <= ' ' })
                            cartItem.setTitle(viewmodel.items[viewmodel.clickedPosition.value!!].detail.title)
                            cartItem.setGoldPrice(viewmodel.items[viewmodel.clickedPosition.value!!].goldPrice.toString())
                            cartItem.setDesc("")
                            cartItem.setOriginalPrice(
                                viewmodel.items[viewmodel.clickedPosition.value!!].labOriginalPrice
                            )
                            cartItem.setLabPrice(
                                viewmodel.items[viewmodel.clickedPosition.value!!].labPrice.toString()
                            )
                            // The stamped pincode is what isCartPincodeMatching compares against
                            // for the next addition.
                            cartItem.setPincode(pincode)
                            cartItem.setVendorName(
                                viewmodel.items[viewmodel.clickedPosition.value!!].vendor
                            )
                        }
                        // Price copies are kept apart, so a failure here still leaves an item that
                        // can be inserted.
                        try {
                            cartItem.setB2bPrice(
                                viewmodel.items[viewmodel.clickedPosition.value!!].b2bprice
                            )
                            cartItem.setVendorPrice(
                                viewmodel.items[viewmodel.clickedPosition.value!!].vendorprice
                            )
                        } catch (_: Exception) {
                        }
                        // Outside the cart experiment, buy-now skips the cart and opens order
                        // confirmation straight away.
                        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
                            if (cartDatabase != null && viewmodel.clickedPosition.value != null) {
                                // A row with the same package id and vendor id means the package
                                // is already in the cart, so the tap goes to confirmation instead
                                // of adding a duplicate. vendorId must parse as an Int; a parse
                                // failure reaches the outer catch and is only logged.
                                if (cartDatabase!!.cartDao()
                                        .countByPackageAndVendor(
                                            viewmodel.items[viewmodel.clickedPosition.value!!].detail.id,
                                            Integer.parseInt(
                                                viewmodel.items[viewmodel.clickedPosition.value!!].vendorId
                                            )
                                        ) > 0
                                ) {
                                    proceedToConfirmOrder(pincode)
                                } else {
                                    // Same pincode, or an empty cart: insert, refresh the count
                                    // and redraw only the tapped row.
                                    if (isCartPincodeMatching()) {
                                        cartDatabase!!.cartDao().insert(cartItem)
                                        updateCartCount()
                                        viewmodel.adapter!!.notifyItemChanged(
                                            viewmodel.clickedPosition.value!!
                                        )
                                    } else {
                                        // The cart holds packages for another pincode, for example
                                        // rows stamped 100001 while the current pincode is 200002.
                                        // OK clears every row before inserting, which keeps the
                                        // one-pincode rule, and redraws the whole list because
                                        // several rows may change. Cancel leaves the cart
                                        // untouched.
                                        AlertDialog.Builder(this, R.style.AlertDialog)
                                            .setTitle("QuateVio")
                                            .setMessage("There are packages for other pincode in your cart. Do you want to clear them before adding this package?")
                                            .setPositiveButton(
                                                "OK"
                                            ) { dialog: DialogInterface, which: Int ->
                                                // Delete all items from cart
                                                cartDatabase!!.cartDao()
                                                    .deleteAll()

                                                // Insert the new cart item
                                                cartDatabase!!.cartDao().insert(cartItem)

                                                // Refresh the package list
                                                viewmodel.adapter!!.notifyDataSetChanged()

                                                updateCartCount()
                                                // Dismiss the dialog
                                                dialog.dismiss()
                                            }
                                            .setNegativeButton(
                                                "Cancel"
                                            ) { dialog: DialogInterface, id: Int -> // User cancelled the dialog
                                                dialog.dismiss()
                                            }
                                            .show()
                                    }
                                }
                            }
                        } else {
                            // Without the cart experiment, buy-now goes straight to confirmation
                            // with the current pincode.
                            proceedToConfirmOrder(pincode)
                        }
                    } else {
                        // Detail-view tap: the event name differs from the buy-now event, but the
                        // payload fields are the same.
                        try {
                            val map = HashMap<String, Any?>()
                            map["PatientId"] = ApplicationValues.patient.id
                            map["Mobile"] =
                                ApplicationValues.patient.phonenumber
                            map["Version"] = ApplicationValues.getAppVersion()
                            map["OS"] = ApplicationValues.platform
                            map["userType"] =
                                if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                            map["SelectedPackage"] =
                                LabsHealthPackageDataHolder.getInstance().item.labTitle
                            map["pincode"] = pincode
                            map["title"] = gridTitle
                            map["vendor"] =
                                LabsHealthPackageDataHolder.getInstance().item.vendor
                            EventReporterUtilities.reportTrackedEvent(
                                "Lab_new_screen_package_detail",
                                map
                            )
                        } catch (ex: Exception) {
                            Lg.d(ex)
                        }

                        // The marketplace detail screen finds the package through the holder's
                        // packageId, the string form of detail.id.
                        if (DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
                            LabsHealthPackageDataHolder.getInstance().packageId =
                                (item.detail.id).toString()
                            if (item.packageDomain != null) {
                                LabsHealthPackageDataHolder.getInstance().packageDomain =
                                    item.packageDomain
                            }
                        }
                        // Opens the detail screen for the tapped package's vendor, and sets the
                        // static StoreActivity.currentTab so the store shows the labs tab later.
                        if (viewmodel.clickedPosition.value != null) {
                            LabsHealthPackageDetailActivity.launchWithVendor(
                                this, item.isShowGoldPrice, true, false,
                                viewmodel.items[viewmodel.clickedPosition.value!!].vendorId
                            )
                            StoreActivity.currentTab = StoreActivity.Tabs.LABS
                        }
                    }
                } catch (ex: Exception) {
                    Lg.d(ex)
                }
            }
        }
    }

    /**
     * The end of the old location path: the connection was requested because a location was
     * needed.
     */
    override fun onConnected(bundle: Bundle?) {
        detectCurrentLocation()
    }

    override fun onLocationChanged(location: Location) {
    }

    /**
     * The cart size is written into titleText; outside the experiment, or without a database, the
     * text is left as it was.
     */
    private fun updateCartCount() {
        if (DAExperimentController.iBelongToLabsMultipleCartItemExperiment()) {
            if (cartDatabase != null) {
                binding.titleText.setText(cartDatabase!!.cartDao().all.size.toString())
            }
        }
    }

    /**
     * unreadMessage is a string count. Any value other than "0" is shown and copied into the
     * patient's consultation info as an Int. "0" or a missing consultation hides the badge with
     * INVISIBLE, which keeps its space in the layout, and resets the stored count to 0.
     */
    private fun updateConsultationBadge() {
        val consultation = ConsultationController.getInstance().bookLabTestConsultation
        if (consultation != null && !consultation.unreadMessage.equals(
                "0",
                ignoreCase = true
            )
        ) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = consultation.unreadMessage
            ApplicationValues.patient.consultationInfo.setUnreadCount(
                consultation.unreadMessage.toInt()
            )
        } else {
            binding.subtitleText.visibility = View.INVISIBLE
            ApplicationValues.patient.consultationInfo.setUnreadCount(0)
        }
    }

    /**
     * Without Play Services location, the user has to enter the pincode by hand.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        openPincodePopUp()
    }

    /**
     * Central pincode check used by every path. Success with code 1 stores the pincode and
     * serviceable flag and loads packages. A network error shows the non-serviceable dialog. Any
     * other response only closes the progress dialog and leaves the screen as it is.
     */
    private fun fetchPincodeServiceability(pincode: String) {
        if (Utilities.isNetworkConnected(this)) {
            pincodeLoading = true
            val pendingDialog = CustomProgressDialog(this)
            pendingDialog.setMessage("Loading")
            if (!isFinishing) {
                pendingDialog.show()
            }
            // The pincode is sent as an Int. A non-numeric value throws NumberFormatException
            // here, before the request is made.
            APIClient.checkIfPincodeServiceable2(
                pincode.toInt(), "LabsMultiplePackagesActivity",
                object :
                    APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel?> {
                    override fun onError3(error: RetrofitException) {
                        // Clears the view model's loading flag as well, since no package load will
                        // follow.
                        viewmodel.loading.set(false)
                        pincodeLoading = false
                        pendingDialog.hide()
                        showNonServiceableDialog()
                    }

                    override fun onNext(pincodeResultModel: PincodeResultModel?) {
                        pendingDialog.hide()
                        pincodeLoading = false
                        if (pincodeResultModel != null && pincodeResultModel.getSuccess() == 1) {
                            SharedPrefApp.saveDefaultBoolean(
                                "ispincodeservicable", true
                            )
                            // Qualified with this@ because the parameter shadows the field; this
                            // is where the field takes a newly verified pincode.
                            this@LabsMultiplePackagesActivity.pincode = pincode
                            Utilities.savePincode(pincode)
                            // Only a true value is stored here. fetchLocationPincode stores false
                            // itself when a pincode comes from location.
                            if (manualPincodeUpdate) {
                                SharedPrefApp.saveDefaultBoolean(
                                    "manual_pincode_update",
                                    true
                                )
                            }
                            pincodeServiceable = true
                            // Loading runs only after the pincode is confirmed serviceable. The
                            // packagesLoaded observer in initViewModel picks up the result.
                            loadLabPackages()
                        }
                    }

                    override fun onSubscribe(disposableObserver: DisposableObserver<*>) {
                    }

                    override fun onComplete() {
                        pincodeLoading = false
                    }
                })
        } else {
            // Offline, no request is sent and the flags stay unchanged; the snackbar is anchored
            // to the parent_layout view.
            val snackbar = Snackbar.make(
                findViewById<View>(R.id.parent_layout),
                "Internet connectivity seems poor, please check",
                Snackbar.LENGTH_LONG
            )
            val sbView: View = snackbar.view
            sbView.setBackgroundColor(getResources().getColor(R.color.error_red))
            snackbar.show()
        }
    }

    /**
     * Sets the view model's pincode first, so either source loads for the same pincode.
     */
    private fun loadLabPackages() {
        viewmodel.pincode = pincode
        // A package response handed over from the lab store screen is reused instead of being
        // fetched again.
        if (LabsHealthPackageDataHolder.getInstance() != null
            && LabsHealthPackageDataHolder.getInstance().getLabPackageDetailResponseFromLabStoreActivity() != null
        ) {
            viewmodel.onMultiplePackageListFetched(
                LabsHealthPackageDataHolder.getInstance().labPackageDetailResponseFromLabStoreActivity
            )
        } else {
            viewmodel.fetchPackageDetails()
        }
    }

    /**
     * Asks the platform Geocoder for up to 5 addresses at the fix. Only the first one carrying a
     * postal code is used, so at most one serviceability request is sent.
     */
    @Throws(IOException::class)
    fun resolveLocationToPincode(context: Context, latitude: Double, longitude: Double) {
        val geocoder = Geocoder(context, Locale.getDefault())
        val addresses: MutableList<Address>? = geocoder.getFromLocation(latitude, longitude, 5)
        if (addresses != null && addresses.size > 0) {
            for (index in addresses.indices) {
                val addr: Address = addresses[index]!!
                if (addr.getPostalCode() != null) {
                    val pincode = addr.getPostalCode()
                    fetchPincodeServiceability(pincode)
                    // The toast has its own try, so a formatting failure cannot undo the
                    // serviceability request already sent.
                    try {
                        val message =
                            getString(R.string.auto_pincode_captured_msg, pincode)
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    } catch (ex: Exception) {
                        Lg.d(ex)
                    }
                    break
                }
            }
        }
    }

    /**
     * Only reachable through contentLayout, which onCreate hides whenever cartDatabase is left
     * null. An empty cart gets a toast instead of a confirm-order launch.
     */
    fun startCheckout() {
        val cartDao = cartDatabase!!.cartDao()
        val all = cartDao.all
        val cartItemCount = all.size
        if (cartItemCount > 0) {
            proceedToConfirmOrder(pincode)
        } else {
            Toast.makeText(this, "There are no items in your cart.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Revamp location path. A found pincode resets the manual flag both in preferences and in the
     * field, then goes to the serviceability check. An empty pincode is ignored without feedback.
     * An error shows its message and opens manual entry.
     */
    private fun fetchLocationPincode() {
        LocationHelper(
            this,
            object : OnLocationUpdateListener {
                override fun onLocationFetched(cityName: String, pincode: String) {
                    // Reset manual update flag as this is auto-captured location
                    SharedPrefApp.saveDefaultBoolean(
                        "manual_pincode_update",
                        false
                    )

                    if (!TextUtils.isEmpty(pincode)) {
                        manualPincodeUpdate = false
                        fetchPincodeServiceability(pincode)
                    }
                }

                override fun onError(errorMsg: String) {
                    Toast.makeText(getApplicationContext(), "" + errorMsg, Toast.LENGTH_SHORT)
                        .show()
                    openPincodePopUp()
                }

                override fun onAddressFetched(address: Address) {
                }
            })
    }

    /**
     * Clears the stored serviceable flag, so the next visit rechecks the saved pincode instead of
     * loading packages. The dialog can only be closed by its two buttons.
     */
    private fun showNonServiceableDialog() {
        SharedPrefApp.saveDefaultBoolean("ispincodeservicable", false)

        val dialog: BottomSheetDialog = BottomSheetDialog(this, R.style.FullHeightDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout)
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        if (dialog.window != null) {
            params.copyFrom(dialog.window!!.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.TOP
            dialog.window!!.attributes = params
            dialog.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // "Update" opens the manual pincode dialog first and then closes this one.
        val tapToUpdatePin: View = dialog.findViewById<View>(R.id.update_button)!!
        tapToUpdatePin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openPincodePopUp()
                dialog.dismiss()
            }
        })

        // Cancel closes the dialog and then runs the normal back handling, leaving this screen
        // without packages.
        val cancel: View = dialog.findViewById<View>(R.id.cancel_button)!!
        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                onBackPressed()
            }
        })

        if (!isFinishing()) {
            dialog.show()
        }
    }
}
