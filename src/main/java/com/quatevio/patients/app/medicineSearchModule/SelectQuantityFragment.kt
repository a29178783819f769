/*
 * Shows a bottom sheet where the patient picks a quantity for one medicine and then adds it to the
 * cart or updates it there. The item arrives as a serialized argument. onCreateView builds the
 * binding and a fragment-scoped view model, and onActivityCreated then binds the item and starts
 * observing results, so both need the view and view model to exist first. decreaseQuantity and
 * increaseQuantity step the count no lower than 1 and no higher than the item's maximum and redraw
 * the total. submitCart sends an add or update request that reuses the cart id kept in shared
 * preferences, and a successful reply updates the host activity and dismisses the sheet.
 */
package com.quatevio.patients.app.medicineSearchModule

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.medicineSearchModule.model.AddtoCartItem
import com.quatevio.patients.app.medicineSearchModule.model.ApiResponse
import com.quatevio.patients.app.medicineSearchModule.model.MedicineSearchItem
import com.quatevio.patients.app.medicineSearchModule.model.Status
import com.quatevio.patients.app.medicineSearchModule.model.UpdateCartItem
import com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.databinding.FragmentSelectQuantityBinding
import com.quatevio.patients.networkService.clients.DARetrofitClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import okhttp3.ResponseBody
import org.json.JSONObject

class SelectQuantityFragment : BottomSheetDialogFragment() {

    lateinit var medicineSearchItem: MedicineSearchItem
    lateinit var viewModel: MedicineSearchViewModel
    lateinit var mBinding: FragmentSelectQuantityBinding
    /**
     * Starts at 1 and is replaced in bindItem by the item's own quantity when that is non-zero.
     * This is the count sent in cart requests and passed to the host activity on success.
     */
    private var quantity = 1

    companion object {
        /**
         * Stores the item under the "MEDICINEITEM" key, the same key that onCreateView and
         * onActivityCreated read back.
         */
        @JvmStatic
        fun newInstance(item: MedicineSearchItem) = SelectQuantityFragment().apply {
            val args = Bundle()
            args.putSerializable("MEDICINEITEM", item)
            arguments = args
        }
    }

    /**
     * Runs after onCreateView, so the view and viewModel already exist when bindItem looks up
     * views and observeViewModel subscribes. Without a non-null item argument neither step runs,
     * and the sheet shows the layout's defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.apply {
            if (containsKey("MEDICINEITEM")
                && getSerializable("MEDICINEITEM") != null
            ) {
                medicineSearchItem = this.getSerializable("MEDICINEITEM") as MedicineSearchItem
                medicineSearchItem.let { bindItem(it); observeViewModel() }
            }
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_select_quantity, container, false)
        val apiService = DARetrofitClient.getService()
        // The provider is scoped to this fragment, so the view model and its cart results last
        // only as long as the sheet, not the host activity.
        viewModel = ViewModelProviders.of(
            this,
            MedicineSearchModuleViewModelFactory(
                MedicineSearchRepository(
                    apiService
                )
            )
        ).get(MedicineSearchViewModel::class.java)
        mBinding.setLifecycleOwner(this)
        mBinding.viewModel = viewModel
        mBinding.setFragment(this)
        // Analytics for the sheet being shown. Any failure here, including the cast throwing when
        // the item argument is missing, is only printed, and the view is still returned.
        try {
            val map = HashMap<String, Any>()
            map["PatientId"] = ApplicationValues.patient.id
            map["Mobile"] = ApplicationValues.patient.phonenumber
            map["Version"] = ApplicationValues.getAppVersion()
            map["OS"] = ApplicationValues.platform
            map["DrugCode"] =
                (arguments?.getSerializable("MEDICINEITEM") as MedicineSearchItem).drugCode
            map["userType"] =
                if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
            EventReporterUtilities.reportMedsEvent("PopUpShown", map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mBinding.root
    }

    /**
     * Views keyed by resource id. getCachedView fills it lazily and onDestroyView empties it, so a
     * recreated view never gets references from the old hierarchy.
     */
    private val viewsById = mutableMapOf<Int, View>()

    /**
     * Helper to remove holder views.
     */
    private fun clearViews() {
        viewsById.clear()
    }

    /**
     * Helper Lookup for a view ID. Cache the result or return a cached result.
     */
    private fun getCachedView(id: Int): View? {
        // The non-local return leaves the lambda before getOrPut stores anything, so a missing
        // view or id yields null and is looked up again next time instead of being cached.
        return viewsById.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }


    /**
     * Total shown on screen: quantity times the exact decimal price, for example 3 × 12.1 shows
     * "36.3".
     */
    private fun formatTotal(): String {
        // stripTrailingZeros can yield exponent form, for example 4 × 25 gives 1E+2, which
        // toPlainString prints back as "100".
        return java.math.BigDecimal(medicineSearchItem.actualPrice).multiply(java.math.BigDecimal(quantity))
            .stripTrailingZeros().toPlainString()
    }

    /**
     * The floor is 1. The total is quantity times price: for example, 3 × 45
     * shows "₹135".
     */
    fun decreaseQuantity() {
        // Example: at 2 the count drops to 1 and both labels redraw; at 1 the count stays and only
        // recentItemsVisible is cleared.
        if (quantity > 1) {
            quantity--
            (getCachedView(R.id.tv_units) as CustomSexyTextView).text = quantity.toString()
            (getCachedView(R.id.tv_total_amount) as CustomSexyTextView).text =
                "\u20B9" + formatTotal()
        } else {
            viewModel.recentItemsVisible.set(false)
        }
        // Runs after either branch, so any decrease while below the maximum sets listVisible
        // again, the flag increaseQuantity clears at the ceiling.
        if (quantity < medicineSearchItem.maxQuantity.toInt()) {
            viewModel.listVisible.set(true)
        }
    }


    fun increaseQuantity() {
        // Example with maxQuantity 3: from 2 the count becomes 3 and the labels redraw. A further
        // call takes the else branch and clears listVisible without changing the count.
        if (quantity < medicineSearchItem.maxQuantity.toInt()) {
            quantity++
            (getCachedView(R.id.tv_units) as CustomSexyTextView).text = quantity.toString()
            (getCachedView(R.id.tv_total_amount) as CustomSexyTextView).text =
                "\u20B9" + formatTotal()
        } else {
            viewModel.listVisible.set(false)
        }
        // Sets recentItemsVisible after any increase attempt while the count is positive, the
        // counterpart of decreaseQuantity clearing it at the floor.
        if (quantity > 0) {
            viewModel.recentItemsVisible.set(true)
        }
    }

    fun observeViewModel() {
        // The observers are tied to this fragment's lifecycle, so results that arrive after it is
        // destroyed never reach the handlers below.
        viewModel.getAddToCartResultData().observe(this, Observer { response ->
            handleAddToCartResponse(response)
        })
        viewModel.getupdateCartResultData().observe(this, Observer { response ->
            handleUpdateCartResponse(response)
        })
    }

    fun submitCart() {
        // isAdded is the medicine item's flag for being already in the cart, not the Fragment
        // property. It chooses between an add request and a quantity update.
        if (!medicineSearchItem.isAdded) {
            try {
                val map = HashMap<String, Any>()
                map["PatientId"] = ApplicationValues.patient.id
                map["Mobile"] = ApplicationValues.patient.phonenumber
                map["Version"] = ApplicationValues.getAppVersion()
                map["OS"] = ApplicationValues.platform
                map["DrugCode"] = medicineSearchItem.drugCode
                map["userType"] =
                    if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                EventReporterUtilities.reportMedsEvent("PopUpAddToCart", map)
            } catch (e: Exception) {
                // A failed analytics call does not stop the cart request. Only if printing the
                // stack trace itself throws is the error logged and the method returns without
                // sending anything.
                try {
                    e.printStackTrace()
                } catch (e: Exception) {
                    Lg.logException(e)
                    return
                }
            }
            try {
                var cartId: Int? = null
                // An empty stored cart id means there is no cart yet, so prePaymentCartId stays
                // null. The id that handleAddToCartResponse saves after a first add is reused by
                // later requests. A non-numeric value makes toInt throw, and the catch below logs
                // it so no request is sent.
                if (!TextUtils.isEmpty(
                        SharedPrefApp.getSharedPrefString(
                            "meds_cart_id",
                            ""
                        )
                    )
                ) {
                    cartId = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
                        .toInt()
                }
                // The price here is a Float and is not truncated, for example 2 × 12.5 = 25.0. The
                // on-screen total is the exact decimal product (formatTotal).
                val item =
                    AddtoCartItem(
                        name = ApplicationValues.patient.name,
                        age = ApplicationValues.patient.age,
                        gender = ApplicationValues.patient.gender,
                        medicineName = medicineSearchItem.name,
                        drugCode = medicineSearchItem.drugCode,
                        quantity = quantity,
                        amount = quantity * (medicineSearchItem.actualPrice.toFloat()),
                        drugType = medicineSearchItem.type,
                        prePaymentCartId = cartId,
                        patientId = ApplicationValues.patient.id.toInt(),
                        maxQuantity = medicineSearchItem.maxQuantity.toInt(),
                        schedule = medicineSearchItem.schedule
                    )
                // The result comes back through getAddToCartResultData and is handled by
                // handleAddToCartResponse.
                viewModel.addToCart(item)
            } catch (e: Exception) {
                Lg.logException(e)
            }
        } else {
            try {
                val map = HashMap<String, Any>()
                map["PatientId"] = ApplicationValues.patient.id
                map["Mobile"] = ApplicationValues.patient.phonenumber
                map["Version"] = ApplicationValues.getAppVersion()
                map["OS"] = ApplicationValues.platform
                map["DrugCode"] = medicineSearchItem.drugCode
                map["userType"] =
                    if (GoldUserTypeController.isGold()) "Gold" else "Non Gold"
                EventReporterUtilities.reportMedsEvent("PopUpUpdateCart", map)
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e: Exception) {
                    Lg.logException(e)
                    return
                }
            }
            // Uses the same cart id lookup as the add branch. The update sends only the patient,
            // drug code, new quantity and cart id, with no amount.
            var cartId: Int? = null
            try {
                if (!TextUtils.isEmpty(
                        SharedPrefApp.getSharedPrefString(
                            "meds_cart_id",
                            ""
                        )
                    )
                ) {
                    cartId = SharedPrefApp.getSharedPrefString("meds_cart_id", "")
                        .toInt()
                }
                val item = UpdateCartItem(
                    patientId = ApplicationValues.patient.id.toInt(),
                    drugCode = medicineSearchItem.drugCode,
                    quantity = quantity,
                    prePaymentCartId = cartId
                )


                // The reply reaches handleUpdateCartResponse through the observer registered in
                // observeViewModel.
                viewModel.updateCartItem(item)
            } catch (e: Exception) {
                Lg.logException(e)
            }
        }
    }

    private fun bindItem(item: MedicineSearchItem) {
        // Zero means the item carries no chosen quantity, so the default of 1 stays; otherwise the
        // stored count is shown and used for the total.
        if (item.quantity != 0) {
            quantity = item.quantity
        }
        (getCachedView(R.id.tv_units) as CustomSexyTextView).text = quantity.toString()
        (getCachedView(R.id.tv_name) as CustomSexyTextView).text = item.name
        (getCachedView(R.id.tv_company) as CustomSexyTextView).text = item.brand
        (getCachedView(R.id.tv_quantity) as CustomSexyTextView).text = item.descriptionString
        (getCachedView(R.id.tv_total_amount) as CustomSexyTextView).text =
            "\u20B9" + formatTotal()
        (getCachedView(R.id.tv_price) as CustomSexyTextView).text = "\u20B9" + item.actualPrice
        (getCachedView(R.id.tv_name) as CustomSexyTextView).text = item.name
        // The comparison ignores case, so "true" or "True" also shows the prescription icon; any
        // other value hides it.
        if (item.rxRequired.equals("TRUE", true)) {
            (getCachedView(R.id.iv_rx_required) as AppCompatImageView).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.iv_rx_required) as AppCompatImageView).visibility = View.GONE
        }
        // Skipped when the fragment has no context, which leaves the title, button text and
        // colours as the layout defines them. Both branches enable the button and the quantity
        // controls.
        context?.let { ctx ->
            if (item.isAdded) {
                (getCachedView(R.id.tv_title) as CustomSexyTextView).text =
                    getString(R.string.item_already_in_cart)
                (getCachedView(R.id.tv_title) as CustomSexyTextView).setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.mc_purple
                    )
                )
                (getCachedView(R.id.btn_continue) as CustomSexyButton).text =
                    getString(R.string.update_cart)
                (getCachedView(R.id.btn_continue) as CustomSexyButton).isEnabled = true
                (getCachedView(R.id.iv_decrease) as AppCompatImageView).isEnabled = true
                (getCachedView(R.id.iv_increase) as AppCompatImageView).isEnabled = true
            } else {
                (getCachedView(R.id.tv_title) as CustomSexyTextView).text =
                    getString(R.string.select_quantity)
                (getCachedView(R.id.btn_continue) as CustomSexyButton).text =
                    getString(R.string.add_to_cart_med)
                (getCachedView(R.id.btn_continue) as CustomSexyButton).isEnabled = true
                (getCachedView(R.id.tv_title) as CustomSexyTextView).setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        R.color.greyish_black_text
                    )
                )
                (getCachedView(R.id.iv_decrease) as AppCompatImageView).isEnabled = true
                (getCachedView(R.id.iv_increase) as AppCompatImageView).isEnabled = true
            }
        }
    }

    fun close() {
        dismiss()
    }

    /**
     * Only SUCCESS is acted on; any other status or a null response is ignored and the sheet stays
     * open. The body is read once as text, and its "message" field is itself a JSON string that is
     * parsed again. Both prePaymentCartId and medicinesCount must be present before anything is
     * stored.
     */
    private fun handleAddToCartResponse(response: ApiResponse<*>?) {
        when (response?.status) {
            Status.SUCCESS -> {
                try {
                    if (response?.body != null) {
                        val jsonObj = JSONObject((response.body as ResponseBody).string())
                        val json = JSONObject(jsonObj.getString("message"))
                        if (json.has("prePaymentCartId") && json.has("medicinesCount")) {
                            activity?.let {
                                // Saving the cart id, count and status lets later submitCart calls
                                // target this cart. The host must be MedicineSearchActivity, or
                                // the cast throws and the catch only logs it.
                                SharedPrefApp.saveDefaultString(
                                    "meds_cart_id",
                                    json.getInt("prePaymentCartId").toString()
                                )
                                SharedPrefApp.saveInt(
                                    it, "meds_cart_count",
                                    json.getInt("medicinesCount")
                                )
                                SharedPrefApp.saveBoolean(
                                    it,
                                    "meds_cart_status",
                                    true
                                )
                                (it as MedicineSearchActivity).updateCartIcon()
                                (it as MedicineSearchActivity).updateAddedItem(quantity)
                                // The activity is held in it, so the message can still be shown
                                // through it after the sheet is dismissed.
                                close()
                                (it as MedicineSearchActivity).showCartMessage(getString(R.string.item_added_to_cart))
                            }
                        }
                    }
                } catch (e: Exception) {
                    Lg.logException(e)
                }
            }
            else -> {
            }
        }
    }


    /**
     * Unlike the add handler, a non-null body is enough here. It is not parsed, and the stored
     * cart id and count are left unchanged.
     */
    private fun handleUpdateCartResponse(response: ApiResponse<*>?) {
        when (response?.status) {
            Status.SUCCESS -> {
                try {
                    if (response?.body != null) {
                        activity?.let {
                            (it as MedicineSearchActivity).updateAddedItem(quantity)
                            close()
                            (it as MedicineSearchActivity).showCartMessage(getString(R.string.item_updated_in_cart))
                        }
                    }
                } catch (e: Exception) {
                    Lg.logException(e)
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views along with the old view hierarchy so that getCachedView looks
        // them up afresh in a new one.
        clearViews()
    }
}
