/*
 * Lets the user pick an address by moving a map under a fixed centre marker. The MODE extra
 * chooses the behaviour: modes 1 and 2 add AddAddressFragment, and mode 2 also takes an Address
 * from the ADDRESS extra and centres the camera on it. Mode 3 adds nothing, and other values close
 * the screen. In modes 1 and 2, onMapReady hooks the camera: a move shows a "Locating..."
 * placeholder, and a pause triggers a debounced reverse geocode of the map centre whose result and
 * pincode go to MapsModuleViewModel. Fine location permission is asked through a rationale dialog,
 * and once it is granted mode 1 also follows the device location.
 */
package com.quatevio.patients.maps

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.room.Address
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.locationUtils.LocationHelper
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment
import com.quatevio.patients.maps.common.MapsApiInterface
import com.quatevio.patients.maps.common.MyRepository
import com.quatevio.patients.maps.viewModel.MapsModuleViewModel
import com.quatevio.patients.maps.viewModel.MapsModuleViewModelFactory
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.play.core.splitcompat.SplitCompat
import java.util.HashMap
import java.util.Locale

class MapsActivity : AppCompatActivity(), OnMapReadyCallback,
    RationaleDialogCallBack {
    lateinit var mapsFragment: SupportMapFragment
    lateinit var addAddressFragment: AddAddressFragment
    lateinit var mGoogleMap: GoogleMap
    lateinit var viewModel: MapsModuleViewModel
    private lateinit var locationClient: FusedLocationProviderClient
    /**
     * Set from the MODE extra. It stays 0 when the extra is missing, in which case no fragment is
     * added and onMapReady installs no camera listeners.
     */
    private var mode = 0
    private val handler = Handler()
    /**
     * The single delayed geocode task, replaced on each camera idle and removed in onDestroy.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Filled only in mode 2 on first creation and used once to place the camera.
     */
    private var selectedAddress: Address? = null
    private fun init(savedInstanceState: Bundle?) {

        val markerView: AppCompatImageView = findViewById(R.id.iv_marker)
        markerView.bringToFront()
        val retrofit = DARetrofitClient.getRetrofit()
        val mapsApiInterface: MapsApiInterface = retrofit.create(MapsApiInterface::class.java)

        val myRepository = MyRepository(mapsApiInterface)

        val mapsFactory = MapsModuleViewModelFactory(myRepository)

        viewModel = ViewModelProviders.of(this, mapsFactory)
            .get(MapsModuleViewModel::class.java)

        // The cast throws if the map container holds no SupportMapFragment.
        mapsFragment = supportFragmentManager.findFragmentById(R.id.map) as (SupportMapFragment)

        // Re-aligns a view inside the map fragment from the parent's top to its bottom, with right
        // and bottom margins of 30 and 76 pixels. If any lookup or cast fails, the exception is
        // swallowed and the layout stays as it was.
        try {
            val locationButton = (mapsFragment.view?.findViewById<View>(Integer.parseInt("1"))
                ?.parent) as View
            // change position
            val rlp: RelativeLayout.LayoutParams =
                locationButton.findViewById<View>(Integer.parseInt("2"))
                    .layoutParams as RelativeLayout.LayoutParams
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            rlp.setMargins(0, 0, 30, 76)
        } catch (ex: Exception) {
        }


        (findViewById<View>(R.id.iv_back) as AppCompatImageView).setOnClickListener { view: View? ->
            onBackClicked(
                view!!
            )
        }

        locationClient = LocationServices.getFusedLocationProviderClient(this)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the added fragment, so it is not added twice.
        if (savedInstanceState == null) {


            var extras: Bundle? = null

            if (intent != null) extras = intent.extras

            if (extras != null && extras.containsKey("MODE")) {
                mode = extras.getInt("MODE")
                when (mode) {
                    1, 2 -> {


                        if (mode == 2) {
                            if (extras.containsKey("ADDRESS")) {
                                selectedAddress = extras.getSerializable("ADDRESS") as Address
                            } else finish()
                        }

                        // In mode 1 selectedAddress is still null here, so the fragment is created
                        // without an address.
                        addAddressFragment = AddAddressFragment.newInstance(selectedAddress)

                        // commitAllowingStateLoss does not throw if the activity state has already
                        // been saved.
                        supportFragmentManager.beginTransaction().add(
                            R.id.fl_container, addAddressFragment,
                            AddAddressFragment.javaClass.simpleName
                        ).commitAllowingStateLoss()
                    }

                    3 -> {

                    }

                    else -> finish()

                }
            }
        } else {
            // After recreation the mode is re-read from the intent, but selectedAddress is not
            // restored, so mode 2 does not move the camera again.
            mode = intent?.extras?.getInt("MODE") ?: 0
        }
        // onMapReady runs later, after mode has been set by the code above.
        mapsFragment.getMapAsync(this)

    }


    /**
     * Returns true when the sub-locality or, failing that, the thoroughfare is non-empty and does
     * not contain "unnamed" in any case. For example, sub-locality "Unnamed Road" with
     * thoroughfare "Main Street" passes on the thoroughfare, while both null gives false.
     */
    private fun isNamedAddress(address: android.location.Address): Boolean {

        if (!TextUtils.isEmpty(address.subLocality) && !address.subLocality.contains(
                "unnamed", true
            )
        ) {
            return true
        }
        if (!TextUtils.isEmpty(address.thoroughfare) && !address.thoroughfare.contains(
                "unnamed", true
            )
        ) {
            return true
        }
        return false
    }

    /**
     * Runs as soon as the camera starts moving. It shows "Locating..." and sets the
     * express-eligible flag to false until a new geocode result arrives.
     */
    private fun showLocatingPlaceholder(reason: Int) {


        val placeholderAddress = android.location.Address(Locale.getDefault())
        placeholderAddress.subLocality = "Locating..."
        viewModel.getExpressEligible().value = false
        viewModel.setCurrentAddress(placeholderAddress)

    }

    /**
     * Debounces camera idles: each call cancels the pending task, so geocoding happens 1 s after
     * the last idle. For example, idles at 0 s and 0.6 s give a single geocode at 1.6 s.
     */
    private fun scheduleReverseGeocode() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = Runnable { reverseGeocode() }
        handler.postDelayed(pendingRunnable!!, 1000L)
    }

    private fun reverseGeocode() {

        // The camera target is read here on the main thread, before the worker thread starts,
        // because GoogleMap may only be used from the main thread.
        val latitude = mGoogleMap.cameraPosition.target.latitude
        val longitude = mGoogleMap.cameraPosition.target.longitude
        Thread {
            try {
                val geoCoder = Geocoder(this, Locale.getDefault())
                // Geocoder lookups block, hence the separate thread, and at most one result is
                // asked for.
                val addresses = geoCoder.getFromLocation(latitude, longitude, 1)

                // View model updates are posted back to the UI thread.
                runOnUiThread {
                    try {
                        // Empty, unnamed or pincode-less results are ignored, so the "Locating..."
                        // placeholder stays shown.
                        if (addresses.size > 0 && isNamedAddress(addresses[0])) {
                            if (addresses[0].postalCode != null) {

                                viewModel.setCurrentAddress(addresses[0])

                                viewModel.checkExpressEligibility(addresses[0].postalCode)
                            }
                        }
                    } catch (e: Exception) {
                        Lg.d(e)
                    }
                }
            } catch (e: Exception) {
                Lg.d(e)

            }
        }.start()
    }

    //For requesting dynamic permissions
    override fun onAllow() {
        // Request code 99 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            99
        )
    }

    override fun onDismiss() {
    }

    override fun onBackPressed() {

        // Both the back arrow and the system back key end with RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        super.onBackPressed()


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SplitCompat is installed before the layout is inflated so that resources from split APKs
        // are available to this activity.
        SplitCompat.installActivity(this)
        setContentView(R.layout.activity_maps)
        init(savedInstanceState)

    }

    override fun onDestroy() {
        // Cancelling the pending task keeps a geocode from running against a destroyed activity.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }


    /**
     * A null map leaves everything undone, including the analytics event.
     */
    override fun onMapReady(googleMap: GoogleMap?) {


        googleMap?.let {
            this.mGoogleMap = it

            // Other modes get no camera listeners and only report the analytics event.
            when (mode) {
                1, 2 -> {

                    findViewById<CustomSexyTextView>(R.id.txt_est_time).visibility = View.GONE

                    this.mGoogleMap.setOnCameraMoveStartedListener { reason ->

                        showLocatingPlaceholder(reason)

                    }

                    this.mGoogleMap.setOnCameraIdleListener {

                        scheduleReverseGeocode()

                    }

                    if (mode == 2) {
                        try {
                            if (selectedAddress != null) {
                                // Zoom level 17 is used here and also when a device location
                                // arrives.
                                val latlng = LatLng(selectedAddress!!.latitude, selectedAddress!!.longitude)
                                this.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17f))
                            }
                        } catch (e: Exception) {
                            Lg.d(e)
                        }


                    }

                    // Below API 23 location permission is granted at install time, so no runtime
                    // check is made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {

                            if (mode == 1)
                                startLocationUpdates()
                            this.mGoogleMap.isMyLocationEnabled = true
                        } else {
                            // Without permission, a non-cancelable rationale dialog is shown. Its
                            // onAllow asks for the permission, and onDismiss does nothing.
                            val frag: DialogFragment =
                                RationaleDialogFragment.newInstance(2)
                            frag.isCancelable = false
                            frag.show(supportFragmentManager, "RationaleDialogFragment")

                        }
                    } else {
                        if (mode == 1)
                            startLocationUpdates()
                        this.mGoogleMap.isMyLocationEnabled = true
                    }


                }

            }

            try {
                EventReporterUtilities.reportMedsEvent(
                    "ExpMapScreenLoaded",
                    getAnalyticsParams()
                )

            } catch (e: Exception) {
                Lg.d(e)
                e.printStackTrace()
            }
        }
    }

    //Callback on permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults is empty when the request was interrupted, so its size is checked before
        // indexing.
        if (requestCode == 99) {

            // As in onMapReady, only mode 1 starts location updates.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // when permission granted
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (mode == 1)
                        startLocationUpdates()
                    mGoogleMap.isMyLocationEnabled = true
                }
            }
        }
    }

    private fun startLocationUpdates() {
        // Only onAddressFetched acts. It moves the camera to the fetched position at zoom 17,
        // which in turn fires the camera listeners and so the reverse geocode.
        LocationHelper(this, object : OnLocationUpdateListener {
            override fun onLocationFetched(cityName: String, pincode: String) {

            }

            override fun onError(error: String) {

            }

            override fun onAddressFetched(address: android.location.Address) {
                try {
                    val latlng = LatLng(address.latitude, address.longitude)
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17f))
                } catch (e: Exception) {
                    Lg.d(e)
                }


            }

        })

    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    companion object {

        /**
         * Fills the map in order. If a read throws, for instance when a null value is assigned to
         * the non-null param, the keys already set are kept and the rest are missing.
         */
        fun getAnalyticsParams(): HashMap<String,Any>{
            val map = HashMap<String, Any>()

            try {
                var param: Any = ApplicationValues.patient.id
                map["PatientId"] = param
                param = ApplicationValues.patient.phonenumber
                map["Mobile"] = param
                param = ApplicationValues.getAppVersion()
                map["Version"] = param
                param = ApplicationValues.platform
                map["OS"] = param
                param = if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                map["userType"] = param
            } catch (ex: Exception) {
                Lg.d(ex)
            }

            return map
        }

    }
}
