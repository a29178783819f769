/*
 * Turns a geocoded map location into a saved delivery address, either creating a new one or
 * editing one passed in as an argument. An activity-scoped view model supplies the current
 * geocoded address, a serviceability flag, the results of the create and edit network calls and a
 * database-save signal, and this fragment observes each of them. The continue button belongs to
 * the host activity: its first tap expands the form and its second tap submits it, building a
 * create or edit request from the form fields and the last geocoded address. A successful response
 * is parsed into a local address row and handed to the view model for the database. The
 * database-save signal sets an OK result on the activity and finishes it. Order matters:
 * onViewCreated obtains the view model and wires the observers, and onActivityCreated then fills
 * the form from the argument.
 */
package com.quatevio.patients.maps

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.maps.common.MapsApiInterface
import com.quatevio.patients.maps.common.MyRepository
import com.quatevio.patients.maps.common.Status
import com.quatevio.patients.maps.model.AddressRequest
import com.quatevio.patients.maps.model.AddressResponse
import com.quatevio.patients.maps.model.EditAddressRequest
import com.quatevio.patients.maps.viewModel.MapsModuleViewModel
import com.quatevio.patients.maps.viewModel.MapsModuleViewModelFactory
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.gson.Gson
import android.widget.TextView
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import okhttp3.ResponseBody
import org.json.JSONObject

class AddAddressFragment : Fragment() {

    // views of the layout, looked up by id
    private val edit_house_flat: CustomSexyEditText get() = requireView().findViewById(R.id.edit_house_flat)
    private val edit_city: CustomSexyEditText get() = requireView().findViewById(R.id.edit_city)
    private val edit_landmark: CustomSexyEditText get() = requireView().findViewById(R.id.edit_landmark)
    private val edit_delivery_inst: CustomSexyEditText get() = requireView().findViewById(R.id.edit_delivery_inst)
    private val txt_home: TextView get() = requireView().findViewById(R.id.txt_home)
    private val txt_office: TextView get() = requireView().findViewById(R.id.txt_office)
    private val txt_other: TextView get() = requireView().findViewById(R.id.txt_other)
    private val txt_address_title: TextView get() = requireView().findViewById(R.id.txt_address_title)
    private val txt_address_details: TextView get() = requireView().findViewById(R.id.txt_address_details)
    private val tv_serviceability: TextView get() = requireView().findViewById(R.id.tv_serviceability)
    private val tv_delivery: TextView get() = requireView().findViewById(R.id.tv_delivery)
    private val rel_edit_address: View get() = requireView().findViewById(R.id.rel_edit_address)
    private val rel_landmark: View get() = requireView().findViewById(R.id.rel_landmark)
    private val rel_city: View get() = requireView().findViewById(R.id.rel_city)
    private val rel_delivery: View get() = requireView().findViewById(R.id.rel_delivery)
    private val ll_address_bottom: View get() = requireView().findViewById(R.id.ll_address_bottom)
    /**
     * The select methods keep these three flags exclusive, and submitAddress reads them to build
     * the tag. Home starts true, so the tag is Home unless another choice is made.
     */
    private var officeSelected: Boolean = false
    private var otherSelected: Boolean = false
    /**
     * Assigned in onViewCreated only when an activity is attached. It comes from the activity's
     * store, so it is shared with the host.
     */
    lateinit var viewModel: MapsModuleViewModel
    /**
     * Latest value from the current-address observer, kept even when null; submitAddress needs its
     * postal code and coordinates.
     */
    private var geoAddress: Address? = null
    /**
     * Non-null only when an address came in through the arguments, and that switches submitAddress
     * to the edit request.
     */
    private var savedAddress: com.quatevio.patients.app.room.Address? = null
    private var homeSelected = true

    companion object {
        @JvmStatic
        fun newInstance(savedAddress: com.quatevio.patients.app.room.Address?): AddAddressFragment {
            val fragment = AddAddressFragment()
            val args = Bundle().apply {
                this.putSerializable("ADDRESS", savedAddress)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun setUpListeners(savedInstanceState: Bundle?) {
        // Every observer below uses the fragment itself as lifecycle owner, so callbacks stop when
        // the fragment is destroyed.
        viewModel?.getCurrentAddress()?.observe(this) {
            if (it != null) {
                // The title prefers subLocality, then thoroughfare, skipping empty values and
                // those starting with "unnamed" in any case. If neither qualifies the title keeps
                // its old text. Example: subLocality "Unnamed Road", thoroughfare "MG Road" gives
                // the title "MG Road".
                if (!TextUtils.isEmpty(it.subLocality) && !it.subLocality.startsWith("unnamed", true)) {
                    txt_address_title.text = it.subLocality
                }
                else if (!TextUtils.isEmpty(it.thoroughfare) && !it.thoroughfare.startsWith("unnamed", true)) {
                    txt_address_title.text = it.thoroughfare
                }
                // Details are built only when subLocality is non-empty and not "Locating...".
                // Otherwise the text is cleared to "". Qualifying parts are appended in fixed
                // order, each with a trailing space. Example: empty thoroughfare, subLocality
                // "Indiranagar", locality "Bengaluru", postal code "560038" give "Indiranagar
                // Bengaluru 560038 ".
                var addressDetails: String = ""
                if (!TextUtils.isEmpty(it.subLocality) && it.subLocality != "Locating...") {
                    if (!TextUtils.isEmpty(it.thoroughfare) && !it.thoroughfare.startsWith("unnamed", true)) {
                        addressDetails += "${it.thoroughfare} "
                    }
                    if (!TextUtils.isEmpty(it.subLocality) && !it.subLocality.startsWith("unnamed", true)) {
                        addressDetails += "${it.subLocality} "
                    }
                    if (!TextUtils.isEmpty(it.locality) && !it.locality.startsWith("unnamed", true)) {
                        addressDetails += "${it.locality} "
                    }
                    if (!TextUtils.isEmpty(it.adminArea) && !it.adminArea.startsWith("unnamed", true)) {
                        addressDetails += "${it.adminArea} "
                    }
                    if (!TextUtils.isEmpty(it.postalCode) && !it.postalCode.startsWith("unnamed", true)) {
                        addressDetails += "${it.postalCode} "
                    }
                    if (!TextUtils.isEmpty(it.countryName) && !it.countryName.startsWith("unnamed", true)) {
                        addressDetails += "${it.countryName} "
                    }
                }
                txt_address_details.text = addressDetails
            }
            // Stored even when null, so a later submit shows the invalid-location toast instead of
            // sending a request.
            geoAddress = it
        }

        viewModel.getEditResult().observe(this) { response ->
            when(response?.status) {
                Status.SUCCESS -> {
                    try {
                        // The progress overlay lives in the activity, so it is found through
                        // activity and hidden before parsing; a parse failure still leaves it
                        // hidden.
                        activity?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
                        if (response?.body != null) {
                            // The body is read as text and is expected to be JSON whose "message"
                            // field holds the address object that Gson maps to AddressResponse.
                            val responseString = (response.body as ResponseBody).string()
                            val responseJson = JSONObject(responseString)
                            val msgObj = responseJson["message"]
                            val addressResponse: AddressResponse = Gson().fromJson(msgObj.toString(), AddressResponse::class.java)
                            // A missing state becomes "". The two coordinates are passed in
                            // reverse array order, index 1 before index 0. A missing field or a
                            // short coordinate array throws into the catch below, and then nothing
                            // is written.
                            val responseAddress = com.quatevio.patients.app.room.Address(addressResponse.id.toLong(), addressResponse.pincode, addressResponse.addressLine, addressResponse.city, addressResponse.state ?: "", addressResponse.landmark, addressResponse.tag, addressResponse.location.coordinates[1], addressResponse.location.coordinates[0])
                            viewModel.updateAddressInDb(responseAddress)
                        }
                    } catch (exp: Exception) {
                        Lg.d(exp)
                    }
                }
                Status.LOADING -> {
                    activity?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    activity?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
                }
                else -> {}
            }
        }

        // Any emission finishes the activity with RESULT_OK. The "addressId" extra is added only
        // in edit mode, so a newly created address returns no id here.
        viewModel.getDbSaveState().observe(this) {
            val resultIntent = Intent()
            if (null != savedAddress && null != savedAddress?.id) {
                resultIntent.putExtra("addressId", savedAddress!!.id!!.toLong())
            }
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }

        // Collapse the form and switch the button depending on whether the location is serviceable
        viewModel.getExpressEligible().observe(this) {
            // Context is checked because the fragment can be detached when the value arrives. Both
            // branches hide the form rows. The button label set here is also the state that the
            // click handler at the bottom reads.
            if (context != null) {
                // Only an explicit true counts as serviceable. Null or false disables the continue
                // button, so the form cannot be opened or submitted.
                if (it != null && it == true) {
                    tv_serviceability.setTextColor(ContextCompat.getColor(context!!, R.color.express_serviceable))
                    tv_serviceability.text = resources.getString(R.string.express_serviceable)
                    rel_edit_address.visibility = View.GONE
                    rel_landmark.visibility = View.GONE
                    rel_city.visibility = View.GONE
                    rel_delivery.visibility = View.GONE
                    tv_delivery.visibility = View.GONE
                    ll_address_bottom.visibility = View.GONE
                    activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.isEnabled = true
                    activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.text = getString(R.string.next_btn_text)
                } else {
                    tv_serviceability.setTextColor(ContextCompat.getColor(context!!, R.color.express_non_serviceable))
                    tv_serviceability.text = resources.getString(R.string.express_non_serviceable)
                    rel_edit_address.visibility = View.GONE
                    rel_landmark.visibility = View.GONE
                    rel_city.visibility = View.GONE
                    rel_delivery.visibility = View.GONE
                    tv_delivery.visibility = View.GONE
                    ll_address_bottom.visibility = View.GONE
                    activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.isEnabled = false
                    activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.text = getString(R.string.continue_btn_text)
                }
            }
        }

        // Same flow as the edit result, except that the parsed address is passed to
        // saveAddressInDb and an analytics event is reported.
        viewModel.getSaveResult().observe(this) { response ->
            when (response?.status) {
                Status.SUCCESS -> {
                    try {
                        activity?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
                        if (response?.body != null) {
                            val responseString = (response.body as ResponseBody).string()
                            val responseJson = JSONObject(responseString)
                            val msgObj = responseJson["message"]
                            val addressResponse: AddressResponse = Gson().fromJson(msgObj.toString(), AddressResponse::class.java)
                            val responseAddress = com.quatevio.patients.app.room.Address(addressResponse.id.toLong(), addressResponse.pincode, addressResponse.addressLine, addressResponse.city, addressResponse.state ?: "", addressResponse.landmark, addressResponse.tag, addressResponse.location.coordinates[1], addressResponse.location.coordinates[0])
                            viewModel.saveAddressInDb(responseAddress)
                            // This inner try keeps a failure while building or reporting the event
                            // from reaching the outer catch once the database save has been
                            // requested.
                            try {
                                val map = MapsActivity.getAnalyticsParams()
                                map.put("addressId", responseAddress.id)
                                EventReporterUtilities.reportEventParams("ExpAddressSaved", map)
                            } catch (exp: Exception) {
                                Lg.d(exp)
                            }
                        }
                    } catch (exp: Exception) {
                        Lg.d(exp)
                    }
                }
                Status.LOADING -> {
                    activity?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    activity?.findViewById<FrameLayout>(R.id.fl_progress)?.visibility = View.GONE
                }
                else -> {}
            }
        }

        // The button label doubles as a two-step state. While it reads the next text, a tap
        // reveals the form and relabels the button. Once it reads the continue text, a tap
        // submits.
        activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.setOnClickListener {
            if (activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.text == getString(R.string.next_btn_text)) {
                tv_serviceability.visibility = View.VISIBLE
                txt_address_title.visibility = View.VISIBLE
                rel_edit_address.visibility = View.VISIBLE
                rel_landmark.visibility = View.VISIBLE
                rel_city.visibility = View.VISIBLE
                rel_delivery.visibility = View.VISIBLE
                tv_delivery.visibility = View.VISIBLE
                ll_address_bottom.visibility = View.VISIBLE
                activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.isEnabled = true
                activity?.findViewById<CustomSexyButton>(R.id.btn_continue)?.text = getString(R.string.continue_btn_text)
            } else {
                submitAddress()
            }
        }
        txt_home.setOnClickListener { selectHome() }
        txt_office.setOnClickListener { selectOffice() }
        txt_other.setOnClickListener { selectOther() }
    }

    private fun validateInputs(): Boolean {
        // Old errors are cleared first so that a tooltip from an earlier attempt does not remain
        // after the field is filled.
        edit_house_flat.error = null
        edit_city.error = null

        // Fields are trimmed, so whitespace-only input such as "  " counts as empty. Checking
        // stops at the first empty field, house/flat before city, and focuses it. Landmark and
        // delivery instructions are optional.
        if (TextUtils.isEmpty(edit_house_flat.text?.toString()?.trim())) {
            edit_house_flat.setError(getString(com.quatevio.patients.R.string.this_field_is_required),
                edit_house_flat, ViewTooltip.Position.BOTTOM)
            edit_house_flat.requestFocus()
            return false
        }

        if (TextUtils.isEmpty(edit_city.text?.toString()?.trim())) {
            edit_city.setError(getString(com.quatevio.patients.R.string.this_field_is_required),
                edit_city, ViewTooltip.Position.BOTTOM)
            edit_city.requestFocus()
            return false
        }

        return true
    }

    /**
     * The tag is matched case-insensitively. Anything other than home or office, an empty tag
     * included, selects Other.
     */
    private fun populateFields(it: com.quatevio.patients.app.room.Address) {
        edit_house_flat.setText(it.addressLine)
        edit_landmark.setText(it.landmark)
        edit_city.setText(it.city)
        if (it.tag.equals("home", true)) {
            selectHome()
        } else if (it.tag.equals("office", true)) {
            selectOffice()
        } else {
            selectOther()
        }
    }

    /**
     * Returns early when already selected, and does nothing at all, flags included, without a
     * context. Otherwise it sets the flags exclusively and styles the chosen label blue and purple
     * and the others gray; selectOffice and selectOther follow the same pattern.
     */
    fun selectHome() {
        if (context != null) {
            if (homeSelected) {
                return
            }
            homeSelected = true
            officeSelected = false
            otherSelected = false
            txt_home.background = ContextCompat.getDrawable(context!!, R.drawable.btn_blue_rounded)
            txt_office.background = ContextCompat.getDrawable(context!!, R.drawable.bg_graysmall_rounded)
            txt_other.background = ContextCompat.getDrawable(context!!, R.drawable.bg_graysmall_rounded)

            txt_home.setTextColor(ContextCompat.getColor(context!!, R.color.mc_purple_light_selecter_maps))
            txt_office.setTextColor(ContextCompat.getColor(context!!, R.color.tc_gray_small_maps))
            txt_other.setTextColor(ContextCompat.getColor(context!!, R.color.tc_gray_small_maps))
        }
    }

    fun selectOffice() {
        if (context != null) {
            if (officeSelected) {
                return
            }
            homeSelected = false
            officeSelected = true
            otherSelected = false
            txt_home.background = ContextCompat.getDrawable(context!!, R.drawable.bg_graysmall_rounded)
            txt_office.background = ContextCompat.getDrawable(context!!, R.drawable.btn_blue_rounded)
            txt_other.background = ContextCompat.getDrawable(context!!, R.drawable.bg_graysmall_rounded)

            txt_office.setTextColor(ContextCompat.getColor(context!!, R.color.mc_purple_light_selecter_maps))
            txt_home.setTextColor(ContextCompat.getColor(context!!, R.color.tc_gray_small_maps))
            txt_other.setTextColor(ContextCompat.getColor(context!!, R.color.tc_gray_small_maps))
        }
    }

    fun selectOther() {
        if (context != null) {
            if (otherSelected) {
                return
            }
            homeSelected = false
            officeSelected = false
            otherSelected = true
            txt_home.background = ContextCompat.getDrawable(context!!, R.drawable.bg_graysmall_rounded)
            txt_office.background = ContextCompat.getDrawable(context!!, R.drawable.bg_graysmall_rounded)
            txt_other.background = ContextCompat.getDrawable(context!!, R.drawable.btn_blue_rounded)

            txt_other.setTextColor(ContextCompat.getColor(context!!, R.color.mc_purple_light_selecter_maps))
            txt_home.setTextColor(ContextCompat.getColor(context!!, R.color.tc_gray_small_maps))
            txt_office.setTextColor(ContextCompat.getColor(context!!, R.color.tc_gray_small_maps))
        }
    }

    fun submitAddress() {
        try {
            if (validateInputs()) {
                // Android's Address exposes latitude and longitude as primitives, so those two
                // checks only confirm that geoAddress is non-null; the postal code is what can
                // really be missing.
                if (null != geoAddress?.postalCode && null != geoAddress?.latitude && null != geoAddress?.longitude) {
                    var request: Any? = null
                    if (null != savedAddress) {
                        // Defer to edit API
                        val addressId = savedAddress!!.id
                        val userId = ApplicationValues.patient.id
                        // toInt throws NumberFormatException for a non-numeric postal code such as
                        // "SW1A 1AA". The outer catch takes it, so no request is sent and no toast
                        // appears.
                        val pincode = geoAddress?.postalCode?.let { it.toInt() }
                        val line1 = edit_house_flat.text.toString().trim()
                        // The second address line is always sent empty; landmark travels as its
                        // own field.
                        val line2 = ""
                        val city = edit_city.text.toString().trim()
                        val landmark = edit_landmark.text.toString().trim()
                        // Because the flags are exclusive, at most one of them is true; with none
                        // set the tag falls back to Other.
                        val tag = if (homeSelected) "Home" else if (officeSelected) "Office" else "Other"
                        val deliveryInst = edit_delivery_inst.text.toString().trim()
                        val latitude = geoAddress!!.latitude
                        val longitude = geoAddress!!.longitude
                        request = EditAddressRequest(addressId, userId, pincode, line1, city, line2, landmark, tag, deliveryInst, latitude, longitude)
                        viewModel.editAddress(request)
                    } else {
                        // Same fields as the edit branch, but without the address id, and sent
                        // through saveAddress.
                        val userId = ApplicationValues.patient.id
                        val pincode = geoAddress?.postalCode?.let { it.toInt() }
                        val line1 = edit_house_flat.text.toString().trim()
                        val line2 = ""
                        val city = edit_city.text.toString().trim()
                        val landmark = edit_landmark.text.toString().trim()
                        val tag = if (homeSelected) "Home" else if (officeSelected) "Office" else "Other"
                        val deliveryInst = edit_delivery_inst.text.toString().trim()
                        val latitude = geoAddress!!.latitude
                        val longitude = geoAddress!!.longitude
                        request = AddressRequest(userId, pincode, line1, city, line2, landmark, tag, deliveryInst, latitude, longitude)
                        viewModel.saveAddress(request)
                    }
                } else {
                    // The toast appears only when validation passed but the geocoded location
                    // lacks a postal code; it is skipped when the fragment is detached.
                    activity?.let {
                        Toast.makeText(it, getString(R.string.invalid_location), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (exp: Exception) {
            Lg.d(exp)
        }
    }

    /**
     * Runs after onViewCreated, so the views and observers already exist when populateFields
     * touches them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        if (null != args && args.containsKey("ADDRESS")) {
            // Only a non-null address switches the fragment to edit mode and fills the form.
            val savedAddress: com.quatevio.patients.app.room.Address? = args.getSerializable("ADDRESS") as com.quatevio.patients.app.room.Address?
            if (null != savedAddress) {
                this.savedAddress = savedAddress
                populateFields(savedAddress)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new repository and factory are built on every view creation. ViewModelProviders reuses
        // an existing view model in the activity's store and uses the factory only when none
        // exists yet.
        val myRepository = MyRepository(DARetrofitClient.getRetrofit().create(MapsApiInterface::class.java))
        val factory = MapsModuleViewModelFactory(myRepository)
        activity?.let {
            viewModel = ViewModelProviders.of(it, factory).get(MapsModuleViewModel::class.java)
        }
        // Must follow the assignment above, because the observers read viewModel.
        setUpListeners(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_address, container, false)
    }
}
