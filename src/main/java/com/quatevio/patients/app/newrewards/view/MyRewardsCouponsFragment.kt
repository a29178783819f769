/*
 * Runs the coupon list screen: it loads the patient's coupons through MyCouponsController, shows
 * them with MyCouponsListAdapter or a no-coupons text, and turns an apply tap into the matching
 * purchase or navigation. Data reaches it only through the event bus. The fragment registers in
 * onStart, asks the controller for the list, and handles MyCouponsListResponse, RefreshUIElement
 * and MyCouponsItem events in its @Subscribe methods until onStop unregisters it. Gold and silver
 * coupons first fetch package info and store the resulting item in the shared
 * LabsHealthPackageDataHolder. startPaymentGold then builds the payment data from that holder and
 * opens the payment screen.
 */
package com.quatevio.patients.app.newrewards.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.experiments.DAExperimentController
import com.quatevio.patients.app.gold.GoldCallbacks
import com.quatevio.patients.app.gold.controller.GoldDataSourceController
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.newrewards.controller.MyCouponsController
import com.quatevio.patients.app.newrewards.model.MyCouponsItem
import com.quatevio.patients.app.newrewards.model.MyCouponsListResponse
import com.quatevio.patients.app.newrewards.model.RefreshUIElement
import com.quatevio.patients.app.objects.Event
import com.quatevio.patients.app.onboradingflowchange.NewSelectSpecialityActivity
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.products.store.StoreActivity
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem
import com.quatevio.patients.app.screens.askquery.AskQuery
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.UiUtils
import com.quatevio.patients.common.constants.IntentConstants
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class MyRewardsCouponsFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null
    private var recyclerView: RecyclerView? = null
    lateinit var myCouponsController: MyCouponsController
    lateinit var recyclerViewAdapter: MyCouponsListAdapter
    private var noCouponsText : CustomSexyTextView? = null

    private val logTag = "MyRewardsCouponsFragment"
    /**
     * Both are assigned only inside the fetchPackageLabInfo callbacks of fetchGoldPrice and
     * startSilverPayment.
     */
    lateinit var goldItem: LabsPackageItem
    lateinit var silverItem: LabsPackageItem
    private var coupons: List<MyCouponsItem> = ArrayList()


    companion object {
        fun newInstance() = MyRewardsCouponsFragment()
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById<View>(R.id.coupons_list) as RecyclerView
        noCouponsText = view.findViewById(R.id.tvNoCoupons)
    }

    /**
     * Opens the consult flow with the coupon code passed along. The onboarding experiment decides
     * between the new speciality screen and AskQuery, and both get the same source tag. Nothing
     * happens when the fragment has no activity.
     */
    fun openConsultAsk(couponCode: String) {
        if (activity != null) {
            if (DAExperimentController.iBelongToNewOnBoardingFlowExperiment()){
                NewSelectSpecialityActivity.openWithCoupon(
                    activity,
                    "${logTag}_consultListAskNew",
                    true,
                    couponCode)
            }else{
                AskQuery.startAskQueryFromLink(
                    activity,
                    "${logTag}_consultListAskNew",
                    false,
                    couponCode)
            }
        }
    }

    /**
     * Starts the medicines home screen with the code in the IntentConstants.couponCode extra.
     */
    fun openMedicines(couponCode: String) {
        var intent = Intent(activity, MedicineHomeActivity::class.java);
        intent.putExtra(IntentConstants.couponCode,couponCode)
        startActivity(intent)
    }

    /**
     * Receives the MyCouponsItem posted by the adapter's apply row. It reports an analytics event
     * named AvaliableCoupons followed by the code, then branches on action. An action outside the
     * five cases does nothing here, which matches the adapter hiding the row for such actions.
     */
    @Subscribe
    fun claimNowCouponIsClicked(myCouponsItem: MyCouponsItem){
        EventReporterUtilities.postEventAsync(Event("AvaliableCoupons"+myCouponsItem.code,"MyCoupons","MyCouponsActivity", ApplicationValues.patient.id,"HomeScreenInteracted",""))
        when(myCouponsItem.action){
            "silver" ->{
                // Silver and gold both wait for an asynchronous package fetch before any payment
                // starts; see startSilverPayment and fetchGoldPrice.
                startSilverPayment(myCouponsItem)
            }
            "gold" ->{
                fetchGoldPrice(myCouponsItem)
            }
            "labs" ->{
                // Labs coupons are saved in shared preferences under spinner_labs_coupon instead
                // of being put in the intent, and then the store opens on its labs tab.
                SharedPrefApp.saveString(activity, "spinner_labs_coupon",
                    myCouponsItem.code)
                // Reads the activity once, so the null check and the intent both use the same
                // value.
                val activity: Activity? = activity
                activity?.startActivity(
                    StoreActivity.getStoreIntent(
                        activity, logTag,
                        StoreActivity.Tabs.LABS.toString()
                    )
                )
            }
            "meds" ->{
                openMedicines(myCouponsItem.code!!)
            }
            "consult" ->{
                openConsultAsk(myCouponsItem.code!!)
            }
        }
    }
    /**
     * Handles the controller's list result. A null response, or one with isInternetAvaliable
     * false, shows the no-internet toast and leaves the current list as it is. When there are
     * coupons, a new layout manager and adapter are set every time. When there are none, the
     * adapter is removed and the no-coupons text appears.
     */
    @Subscribe
    fun getAllCouponLists(response: MyCouponsListResponse?) {
        if (response != null && response.isInternetAvaliable) {
            if (response.myCoupons.size > 0) {
                val manager = LinearLayoutManager(context)
                recyclerView?.layoutManager = manager
                recyclerViewAdapter = MyCouponsListAdapter(response.myCoupons)
                recyclerView?.adapter = recyclerViewAdapter
                if (noCouponsText != null) {
                    noCouponsText?.visibility = View.GONE
                }
            } else {
                recyclerView?.adapter = null
                if (noCouponsText != null) {
                    noCouponsText?.visibility = View.VISIBLE
                }
            }
        } else {
            UiUtils.showToast(activity?.getString(R.string.nointernet_connection))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The controller is created here. onStart and refreshUI use this lateinit field, and in
        // the fragment lifecycle onCreateView always runs before onStart.
        myCouponsController = MyCouponsController()
        val view = inflater.inflate(R.layout.fragment_my_rewards_coupons, container, false)
        bindViews(view)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener

    override fun onStart() {
        // EventBus throws when a subscriber that is already registered registers again, so the
        // exception is caught and only logged.
        try {
            App.getEventBus().register(this);
        } catch (e: Exception) {
            Lg.d(e)
        }

        super.onStart()
        // The list is requested after registering, so the MyCouponsListResponse subscriber is
        // already in place when the result is posted.
        myCouponsController.getAllCouponLists(ApplicationValues.patient.patId)
    }
    override fun onStop() {
        // After this no bus events reach the fragment until the next onStart.
        App.getEventBus().unregister(this);
        super.onStop()
    }

    /**
     * Reloads the list only when isRefreshUIElement is true; a false value is ignored.
     */
    @Subscribe
    fun refreshUI(refreshUIElement: RefreshUIElement) {
        if (refreshUIElement.isRefreshUIElement) {
            myCouponsController.getAllCouponLists(
                ApplicationValues.patient.patId
            )
        }
    }
    /**
     * Builds the payment data entirely from the item already stored in
     * LabsHealthPackageDataHolder, so callers must set that item first, as both fetch callbacks
     * do. It sets package type 2 on that shared item. The original, net-paid and discounted
     * amounts use labPrice as it is, while amount converts it to a Double, so labPrice has to
     * parse as a number.
     */
    fun startPaymentGold(myCouponsItem: MyCouponsItem){
        LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(2)
        val paymentDataBuilder =
            PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(
                    LabsHealthPackageDataHolder.getInstance().getItem()
                        .getLabPrice()
                )
                .setAmount(
                    LabsHealthPackageDataHolder.getInstance().getItem()
                        .getLabPrice()
                        .toDouble()
                )
                .setNetPaidAmount(
                    LabsHealthPackageDataHolder.getInstance().getItem()
                        .getLabPrice()
                )
                .setDiscountedAmount(
                    LabsHealthPackageDataHolder.getInstance().getItem()
                        .getLabPrice()
                )
                .setCashbackAmount("0")
                .setDiscountPercent("0")
                .setWalletAmount("")
                .setConsultId("0")
                .setContentId("0")
                .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                .setPackageId(
                    LabsHealthPackageDataHolder.getInstance().getItem().getId()
                        .toString()
                )
                .setPackageName(
                    LabsHealthPackageDataHolder.getInstance().getItem()
                        .getTopic().toString()
                )
                .setpackageDesc(
                    LabsHealthPackageDataHolder.getInstance().getItem()
                        .getLabDesc().toString()
                )
                .setPackageType("health")
        // After build, the payment activity starts with the coupon code and topic; any exception
        // there is only logged.
        paymentDataBuilder.build("$logTag 512")
        try {
            PaymentActivityUtil.startPaymentActivity(
                activity,
                myCouponsItem.code,
                "Pay Now", myCouponsItem.topic,
                "0", logTag, false
            )
        } catch (e: Exception) {
            Lg.d(e)
        }

    }

    /**
     * Fetches package info asynchronously and carries on only in dataFetched. onError is empty, so
     * a failed fetch leaves the tap with no visible effect.
     */
    private fun fetchGoldPrice(myCouponsItem: MyCouponsItem) {
        GoldDataSourceController.fetchPackageLabInfo(object : GoldCallbacks.GoldInterface<Any> {
            override fun dataFetched(card: Any) {
                try {
                    // The fetched value is parsed as JSON into goldItem. On a JSONException the
                    // callback logs and returns before the holder is touched.
                    goldItem = LabsPackageItem.getToLabItem(JSONObject(card as String))
                    if (DAExperimentController.iBelongToExperiment(
                            DAExperimentController.GOLD_COUPON_AB_v2_4_06
                        )
                    ) {
                        try {
                            // Inside the GOLD_COUPON_AB_v2_4_06 experiment the price is replaced
                            // by the experiment's gold_price meta value, and a failed read is only
                            // logged. Outside the experiment the fetched price stays.
                            goldItem.labPrice = DAExperimentController
                                .getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06)
                                .getString("gold_price")
                        } catch (e: Exception) {
                            Lg.d(e)
                        }
                        // Fall back to the default gold price when none is set
                        if (TextUtils.isEmpty(goldItem.labPrice)) {
                            goldItem.labPrice = "999"
                        }
                    }
                } catch (e: JSONException) {
                    Lg.d(e)
                    return
                }
                // Reached only after a successful parse. startPaymentGold reads the item stored
                // here.
                LabsHealthPackageDataHolder.getInstance().setItem(goldItem)
                startPaymentGold(myCouponsItem)
            }

            override fun onError() {}
        }, false)
    }

    /**
     * Makes the same fetch as fetchGoldPrice but passes true as the last argument. Payment starts
     * only inside the experiment branch. Outside GOLD_COUPON_AB_v2_4_06, or when reading
     * silver_price fails, nothing follows the fetch, and there is no default price. Any other
     * exception in the callback is swallowed without logging.
     */
    fun startSilverPayment(myCouponsItem: MyCouponsItem){
        GoldDataSourceController.fetchPackageLabInfo(object : GoldCallbacks.GoldInterface<Any> {
            override fun dataFetched(card: Any) {
                try {
                    silverItem = LabsPackageItem.getToLabItem(JSONObject(card as String))
                    if (DAExperimentController.iBelongToExperiment(
                            DAExperimentController.GOLD_COUPON_AB_v2_4_06
                        )
                    ) {
                        try {
                            silverItem.labPrice = DAExperimentController
                                .getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06)
                                .getString("silver_price")
                            LabsHealthPackageDataHolder.getInstance().setItem(silverItem)
                            // The holder item's id is set to 5003 after silverItem is stored, so
                            // setPackageId in startPaymentGold sends that id instead of the
                            // fetched one.
                            LabsHealthPackageDataHolder.getInstance().getItem().setId(5003)
                            startPaymentGold(myCouponsItem)
                        } catch (e: Exception) {
                            Lg.d(e)
                        }
                    }
                } catch (e: Exception) {

                }

            }

            override fun onError() {}
        }, true)

    }
}
