/*
 * Shows the payment options for the current order in a RecyclerView, lets the user pick one, and
 * passes the chosen mode to the matching flow in PaymentScreenViewModel. The flow runs in this
 * order: onCreate reads the arguments and decides whether a timer row is shown. onCreateView then
 * starts the view model loads, and its fetchStatus values rebuild rows, apply a coupon, attach
 * stored cards or show the failure sheet. Pay Now records the chosen mode after a one-second
 * delay. A sticky PaymentInitEvent then runs initiatePayment. Outcomes come back through
 * onActivityResult request codes or event-bus subscribers, which either finish the activity or
 * show the failure sheet. paymentList is shared in place with the adapter, and paytmPosition and
 * amazonPosition index into it.
 */
package com.quatevio.patients.app.payment.fragments

import amazonpay.silentpay.APayCallback
import amazonpay.silentpay.APayError
import amazonpay.silentpay.AmazonPay
import amazonpay.silentpay.GetBalanceRequest
import amazonpay.silentpay.GetBalanceResponse
import amazonpay.silentpay.ProcessChargeResponse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.events.PaymentInitEvent
import com.quatevio.patients.app.experiments.DAGoldExperimentController
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity
import com.quatevio.patients.app.helpers.RetryWithDelay
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.jobs.events.CardPaymentPayUEvent
import com.quatevio.patients.app.newflow.model.CartModel
import com.quatevio.patients.app.payment.AllBanksListActivity
import com.quatevio.patients.app.payment.PayUHelpers
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.PaytmUPAHelper
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.adapter.PaymentRecyclerAdapter
import com.quatevio.patients.app.payment.amazonpay.AmazonPayPaymentStatusEvent
import com.quatevio.patients.app.payment.amazonpay.ResponseProcessor
import com.quatevio.patients.app.payment.controller.PayDetailsFragRemoteConfigController
import com.quatevio.patients.app.payment.events.PaymentEvent
import com.quatevio.patients.app.payment.events.PaytmEvents
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.payment.models.PaymentTypeData
import com.quatevio.patients.app.payment.phonepe.PhonePeHelpers
import com.quatevio.patients.app.payment.viewmodel.PaymentScreenViewModel
import com.quatevio.patients.app.payment.viewmodel.PaymentScreenViewModel.FetchFormDb
import com.quatevio.patients.app.payment.views.EnterEmailBottomSheet
import com.quatevio.patients.app.payment.views.PaymentInitBottomSheetDialog
import com.quatevio.patients.app.payment.views.TotalPayableAmountInfoBottomSheet
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.Crypto
import com.quatevio.patients.common.EmailValidator
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.PayDetails
import com.quatevio.patients.common.PaymentEvents
import com.quatevio.patients.common.RestAPIUtilsV2
import com.quatevio.patients.common.SingleClickListener
import com.quatevio.patients.common.UiUtils
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.common.constants.IntentConstants
import com.quatevio.patients.common.dialogbox.CustomProgressDialog
import com.quatevio.patients.common.podcontroller.GlobalExperimentController
import com.quatevio.patients.networkService.DANetworkResponse
import com.quatevio.patients.paytm.PaytmController
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceRequest
import com.quatevio.patients.paytm.objects.wallet.CheckBalanceResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.payu.india.Model.PaymentParams
import com.payu.india.Model.PayuConfig
import com.payu.india.Model.PostData
import com.payu.india.Model.StoredCard
import com.payu.india.PostParams.PaymentPostParams
import com.payu.payuui.Activity.PaymentsActivity

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Adapter rows call back into onItemClick through OnItemClickListener. The hosting context must
 * implement OnFragmentInteractionListener, because onAttach casts to it.
 */
class PaymentOptionsFragment : Fragment(), OnItemClickListener {

    /**
     * Index in paymentList of the "wallet" row that holds the "amazon" item. It is set in
     * loadPaymentModes, moves up by one when the timer row is added at index 0, and back down when
     * that row is removed.
     */
    private var amazonPosition = 0
    /**
     * Obtained from the activity's ViewModelProviders scope in onCreate, so any fragment of the
     * same activity gets the same instance and its LiveData.
     */
    private lateinit var paymentDataViewModel: PaymentScreenViewModel
    private lateinit var rootView: View
    private lateinit var recyclerViewAdapter: PaymentRecyclerAdapter
    /**
     * Set in three places: in loadPaymentModes from the last saved mode, in selectPaymentType when
     * the clicked item is selected, and read by Pay Now and initiatePayment. Deselecting an item
     * does not clear it.
     */
    private var selectedPaymentType: PaymentTypeData? = null
    private var listener: OnFragmentInteractionListener? = null
    private var cartModel: CartModel? = null
    private lateinit var promoProgressDialog: CustomProgressDialog
    /**
     * Separate from Fragment.getContext(). It is assigned in onAttach, and the class uses both
     * this field and getContext() in different branches.
     */
    private var context: Context? = null
    /**
     * amazonReady turns true once a balance request returns, whether it succeeded or failed.
     * amazonAuthorized records whether the last Amazon result allowed charging. startAmazonPayFlow
     * picks its branch from the pair.
     */
    private var amazonAuthorized = false
    private var amazonReady = false
    private var paymentInitDialog: PaymentInitBottomSheetDialog? = null
    private var paytmPosition = 0

    /**
     * Created once per fragment instance, and runs the blocking balance request in
     * checkPaytmBalance away from the main thread. A Thread can be started only once, so a second
     * start from onResume throws IllegalThreadStateException, which that method's catch logs.
     */
    private val balanceThread = Thread {
        checkPaytmBalance(this)
    }

    /**
     * These fields default to "" but are overwritten in onCreate by Bundle.getString, which
     * returns null for absent keys, so they are nullable.
     */
    private var couponCode: String? = ""
    private var orderId: String? = ""
    private var doctorId: String? = ""
    private var consultId: String? = ""
    private var payTopic: String? = ""
    private var titleText: String? = ""
    private val logTag: String = "PaymentOptionsFragment"
    private val payuConfig: PayuConfig = PayuConfig()
    /**
     * Filled in onCreate with the screen's identifiers. Its string form is sent as the payload of
     * most analytics events here.
     */
    private val analyticsJson = JSONObject()
    /**
     * The three flags come from boolean arguments in onCreate. showTimer is narrowed further by
     * the timer experiment checks and set to false when the user removes the timer row.
     */
    private var showTimer: Boolean? = false
    private var quateVioCashEnabled: Boolean? = false
    private var showPayableInfo: Boolean? = false
    /**
     * Replaced in populateStoredCards. initiatePayment looks up a stored card by the item's
     * position field, which is the index into this list.
     */
    private var storedCards: ArrayList<StoredCard> = ArrayList()
    /**
     * Decrypted in onResume and read from balanceThread in checkPaytmBalance.
     */
    private var paytmAccessToken: String? = ""
    /**
     * Request code shared by launchAmazonPay and the Amazon branch of onActivityResult.
     */
    private val amazonRequestCode = 102
    private val amazonMerchantId = "YOUR_AMAZON_PAY_MERCHANT_ID";
    /**
     * paymentList is the same instance handed to PaymentRecyclerAdapter in onCreate, so it is only
     * mutated in place, never reassigned. paymentListCopy is a snapshot taken by applyCoupon and
     * updated by populateStoredCards, and updateAmountDisplay restores the rows from it.
     */
    private var paymentList: ArrayList<PaymentDataModel> = ArrayList()
    private var paymentListCopy: ArrayList<PaymentDataModel> = ArrayList()

    /**
     * Shows the net paid amount through Utilities.roundToDecimals with 2 places, then decides
     * which rows the list shows. Any exception is logged and swallowed, including an uninitialized
     * rootView.
     */
    private fun updateAmountDisplay() {
        try {
            if (PaymentDataHolder.getInstance() != null) {
                rootView.findViewById<CustomSexyTextView>(R.id.tv_amount).text =
                    Utilities.roundToDecimals(
                        PaymentDataHolder.getInstance().netPaidAmount.toDouble(), 2
                    ).toString()
            }

            // A payable amount of exactly 0.0 takes this branch: the button gets the pay_now text
            // and the rows are replaced by the empty paymentData list, so no payment options
            // remain visible.
            if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().amount == 0.0
            ) {
                rootView.findViewById<CustomSexyButton>(R.id.payNow).setText(R.string.pay_now)
                val paymentData: ArrayList<PaymentDataModel> = ArrayList();
                // The rows are cleared only when a snapshot exists. With an empty paymentListCopy
                // the current rows stay as they are.
                if (paymentListCopy.size > 0) {
                    paymentList.clear();
                    paymentList.addAll(paymentData);
                }
            } else {
                // A non-zero amount restores every row from the snapshot, which brings back rows
                // emptied by an earlier zero amount.
                paymentList.clear();
                paymentList.addAll(paymentListCopy);
            }
            // A full refresh is used, because the number of rows may have changed.
            recyclerViewAdapter.notifyDataSetChanged();
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Runs when fetchStatus reports COUPON_APPLIED. It reads discountLiveData and builds a
     * two-item list for the coupon row: first a status item, then an item carrying couponValue.
     */
    private fun applyCoupon() {
        val discountModel =
            paymentDataViewModel.discountLiveData.value
        if (discountModel != null) {
            val list: ArrayList<PaymentTypeData> =
                ArrayList()
            val data: PaymentTypeData
            // success == 1 gives a "success" status item and an analytics event. Any other value
            // gives an "error" item carrying the server's error text.
            if (discountModel?.success == 1) {
                data = PaymentTypeData(
                    "success",
                    "",
                    false,
                    0, ""
                )
                EventReporterUtilities.reportEvent(
                    "apply_coupon_successfully",
                    payTopic,
                    couponCode,
                    "payment_screen"
                )
            } else {
                data = PaymentTypeData(
                    "error",
                    discountModel?.error,
                    false,
                    0, ""
                )
            }
            list.add(data)
            list.add(
                PaymentTypeData(
                    discountModel?.couponValue,
                    "",
                    false,
                    0, ""
                )
            )
            // The coupon row is index 1 when the timer row occupies index 0, otherwise index 0.
            // For example, with showTimer true and rows [timer, coupon, wallet], the list goes to
            // index 1. The list is passed as the change payload so the adapter can rebind
            // partially.
            if (paymentList.size > 0) {
                if (showTimer == true && paymentList.size > 1) {
                    paymentList[1].itemlist = list
                    recyclerViewAdapter.notifyItemChanged(
                        1,
                        paymentList[1].itemlist
                    )
                } else {
                    paymentList[0].itemlist = list
                    recyclerViewAdapter.notifyItemChanged(
                        0,
                        paymentList[0].itemlist
                    )
                }
            }


        }
        // A snapshot is taken only when there are more than three rows. With three or fewer rows
        // the previous snapshot stays, and updateAmountDisplay restores from that.
        if (paymentList.size > 3) {
            paymentListCopy.clear();
            paymentListCopy.addAll(paymentList)

        }
        // Runs after the snapshot so that a zero amount hides rows and a non-zero amount restores
        // them from the updated copy. hideProgress then closes the promo dialog.
        updateAmountDisplay()
        hideProgress()

    }

    /**
     * Runs on STOREDCARDFETCHED. It turns each stored card into a PaymentTypeData whose position
     * is the card's index. It then places those items into the "debitCreditCards" row and hands
     * the same lists to the adapter.
     */
    private fun populateStoredCards() {

        if (recyclerViewAdapter != null && paymentDataViewModel.storedCards.value != null) {
            // Unchecked cast. A LiveData value that is not a java.util.ArrayList throws
            // ClassCastException here, and nothing here catches it.
            storedCards =
                paymentDataViewModel.storedCards.value as java.util.ArrayList<StoredCard>
            var adapter: java.util.ArrayList<PaymentTypeData> =
                java.util.ArrayList<PaymentTypeData>()
            if (storedCards != null) {
                // For each card, the index i goes into the item's position argument.
                // initiatePayment later relies on this to find the card by position.
                for (i in 0 until storedCards.size) {

                    adapter.add(
                        PaymentTypeData(
                            "",
                            storedCards.get(i).f(),
                            false,
                            i, ""
                        )
                    )
                }
                // Only the first row whose type equals "debitCreditCards" (ignoring case) gets the
                // card items, because the loop breaks after it.
                for (i in 0 until paymentListCopy.size) {
                    if (paymentListCopy.get(i).type != null && (paymentListCopy.get(i)
                            .type
                            .equals("debitCreditCards", ignoreCase = true))
                    ) {

                        var paymentDataModel = paymentListCopy.get(i)
                        paymentDataModel.itemlist = adapter
                        // The model is replaced at the same index in both lists. This requires
                        // paymentList to hold that row at the same index as paymentListCopy, and
                        // it is skipped entirely while paymentList is empty.
                        paymentListCopy.removeAt(i)
                        paymentListCopy.add(i, paymentDataModel)
                        if (paymentList.size > 0) {
                            paymentList.removeAt(i)
                            paymentList.add(i, paymentDataModel)
                        }
                        break
                    }
                }
                // The adapter also receives the raw StoredCard list along with the row items.
                getRecyclerViewAdapter().updateSavedCards(storedCards, adapter)
            }
        }
    }

    /**
     * Called right after applyCoupon on COUPON_APPLIED, so the cash row stays in step with the
     * view model after the coupon row is rebound.
     */
    private fun refreshQuateVioCashSelection() {
        if (paymentList.size > 0) {
            // The docsappcash row is expected at index 2 when the timer is shown, else at index 1.
            // Its single item's selected state mirrors paymentDataViewModel.enabled, and that
            // boolean is passed as the change payload.
            if (paymentList.size > 2 && showTimer == true && paymentList.get(2).type
                    !!.contains("docsappcash")
            ) {
                // The flag is written only when the row has at least one item. The notify call
                // still runs otherwise, with a null payload.
                if (paymentList.get(2).itemlist != null && paymentList.get(2)
                        .itemlist!!.size > 0
                ) {
                    paymentList.get(2).itemlist?.get(0)?.isSelected = paymentDataViewModel.enabled
                }
                recyclerViewAdapter.notifyItemChanged(
                    2,
                    paymentList.get(2).itemlist?.get(0)?.isSelected
                )
                // Returning here keeps index 1 from being checked once the timer layout has
                // matched.
                return
            }
            // Every row reached here must have a non-null type, since the !! operator throws
            // otherwise.
            if (paymentList.size > 1 && paymentList.get(1).type!!.contains("docsappcash")) {
                if (paymentList.get(1).itemlist != null && paymentList.get(1)
                        .itemlist!!.size > 0
                ) {
                    paymentList.get(1).itemlist?.get(0)?.isSelected = paymentDataViewModel.enabled
                }
                recyclerViewAdapter.notifyItemChanged(
                    1,
                    paymentList.get(1).itemlist?.get(0)?.isSelected
                )
            }
        }
    }

    /**
     * Shows the email bottom sheet one message-loop turn later, through a Handler bound to the
     * calling thread's looper. Callers are on the main thread, for example onCreateView before the
     * view is returned.
     */
    private fun scheduleEmailSheet() {
        val handler = Handler();
        handler.post {
            try {

                val fm: FragmentManager? = activity?.supportFragmentManager
                // The "email" tag keeps repeated calls from stacking a second sheet while one is
                // still attached.
                if (fm?.findFragmentByTag("email") == null) {
                    val enterEmailBottomSheet = EnterEmailBottomSheet()
                    if (fm != null) {
                        enterEmailBottomSheet.show(
                            fm,
                            "email"
                        )
                        // Running the pending transaction creates the dialog immediately, so
                        // setting isCancelable to false applies to the live dialog and the sheet
                        // cannot be dismissed.
                        fm.executePendingTransactions()
                        enterEmailBottomSheet.isCancelable = false
                    }
                }
            } catch (e: Exception) {
                Lg.logException(e)
            }
        }
    }


    /**
     * Adding a card is left to the host: it only asks the listener to dismiss the payment screen
     * and logs the tap.
     */
    private fun addNewCard() {
        if (listener != null) {
            listener!!.onPaymentScreenDismiss()
        }
        EventReporterUtilities.reportEvent(
            "add_new_card",
            payTopic,
            couponCode,
            "payment_screen"
        )
    }

    /**
     * Starts both view-model loads, then routes each fetchStatus value to its handler. The
     * observer is bound to the fragment's own lifecycle. Values not listed are ignored.
     */
    private fun observeViewModel() {


        paymentDataViewModel.loadPaymentData()
        paymentDataViewModel.fetchPaymentRelatedDetails()

        paymentDataViewModel.fetchStatus.observe(this, { db: FetchFormDb? ->
            when (db) {
                FetchFormDb.FETCHED -> loadPaymentModes()
                FetchFormDb.COUPON_APPLIED -> {
                    applyCoupon()
                    refreshQuateVioCashSelection()
                }

                FetchFormDb.STOREDCARDFETCHED -> {
                    populateStoredCards()
                }

                FetchFormDb.SHOW_TRANSATIONFAILD -> {
                    showTransactionFailure()
                }
                else -> {}
            }
        })
    }

    /**
     * The "payment" tag stops a second total-payable sheet from opening while one is attached.
     * showPayableInfo must be non-null here, which onCreate guarantees when arguments exist.
     */
    private fun showTotalPayableInfo() {
        try {
            val fm: FragmentManager? = this.activity?.supportFragmentManager
            if (fm?.findFragmentByTag("payment") == null) {
                val ft: FragmentTransaction? = fm?.beginTransaction()
                if (ft != null) {
                    TotalPayableAmountInfoBottomSheet.newInstance(
                        showPayableInfo!!
                    ).show(
                        ft,
                        "payment"
                    )
                }
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Chooses among three Amazon paths. If no balance response has arrived yet, this call only
     * fetches the balance and starts no charge. If authorized, the view model charges. Otherwise a
     * custom-tab login is launched, and its result returns under amazonRequestCode. The click is
     * logged in all three cases.
     */
    private fun startAmazonPayFlow() {
        if (!amazonReady) {
            fetchAmazonBalance()
        } else if (amazonAuthorized) {
            paymentDataViewModel.startAmazonPayCharge(context)
        } else {
            val customTabsIntent: CustomTabsIntent = buildCustomTabsIntent()
            launchAmazonPay(customTabsIntent)
        }
        try {
            var extraParams: HashMap<String, String?> =
                HashMap<String, String?>()
            extraParams.put("orderId", orderId)
            EventReporterUtilities.reportEventWithMap(
                "amazonPayClicked-afterPaymentInitiationSuccess",
                ApplicationValues.currentPatient.patId,
                consultId,
                extraParams,
                "PaymentModesFragment"
            )
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Makes the clicked item the only selected one outside "docsappcash" rows, so the cash toggle
     * keeps its own state. Items whose mode equals the clicked mode are left untouched.
     */
    private fun selectPaymentType(l: PaymentTypeData?) {
        for (i in paymentList.indices) {
            if (paymentList.get(i).type!!.contains("docsappcash").not()
            ) {

                if (paymentList.get(i).itemlist != null) {
                    for (j in paymentList.get(i).itemlist!!
                        .indices) {
                        if (paymentList.get(i).itemlist!!
                                .get(j).mode != l?.mode
                        ) {
                            paymentList.get(i).itemlist!!
                                .get(j).isSelected = false
                        }
                    }
                }
            }
        }
        // The refresh is posted to the RecyclerView so it runs after the current click and bind
        // pass rather than inside it.
        rootView.findViewById<RecyclerView>(R.id.pay_recycler)
            .post { recyclerViewAdapter.notifyDataSetChanged() }
        // selectedPaymentType changes only when the clicked item is now selected. A deselect keeps
        // the previous choice.
        if (l != null && l.isSelected) {
            selectedPaymentType = l
        }
    }

    /**
     * Confirms a returned PhonePe transaction with the server instead of trusting the activity
     * result. It shows a blocking progress dialog while the request runs. The server's "message"
     * field is matched ignoring case: "success" finishes the activity, while "error", "cancelled"
     * and "declined" go through handlePhonePeResult. Any other message only dismisses the dialog.
     */
    private fun checkPhonePeStatus(type: String, data: Bundle?) {
        try {
            val progressDialog = CustomProgressDialog(getContext() as Activity)
            val compositeDisposable = CompositeDisposable()
            progressDialog.setCancelable(false)
            progressDialog.setMessage("Checking Payment Status...")
            // The request runs on the io scheduler and delivers on the main thread.
            // RetryWithDelay(3, 2) resubscribes after errors before onError is reached.
            RestAPIUtilsV2.getTransactionStatus(type, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWithDelay(3, 2))
                .subscribe(object : SingleObserver<DANetworkResponse> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                        progressDialog.show()
                    }

                    override fun onSuccess(daNetworkResponse: DANetworkResponse) {

                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        // Both success != 1 and empty data go through onError, so they are
                        // reported as payment failures.
                        if (daNetworkResponse.success == 1) {
                            if (!TextUtils.isEmpty(daNetworkResponse.data)) {
                                try {
                                    val jsonResponse = JSONObject(daNetworkResponse.data)
                                    if (jsonResponse.optString("message")
                                            .equals("success", true)
                                    ) {
                                        PaymentEvent.raisePaymentEvent(
                                            PaymentEvent(
                                                PaymentEvent.Status.SUCCESS,
                                                false
                                            ), logTag
                                        )
                                        PhonePeHelpers.notifyPaymentSuccess(
                                            data,
                                            orderId
                                        )
                                        activity?.finish()
                                    } else if (jsonResponse.optString("message")
                                            .equals("error", true)
                                    ) {
                                        handlePhonePeResult(
                                            "PhonePeError",
                                            data
                                        )
                                    } else if (jsonResponse.optString("message")
                                            .equals("cancelled", true)
                                    ) {
                                        handlePhonePeResult(
                                            "PhonePeCancelled",
                                            data
                                        )
                                    } else if (jsonResponse.optString("message")
                                            .equals("declined", true)
                                    ) {
                                        handlePhonePeResult(
                                            "PhonePeDeclined",
                                            data
                                        )
                                    }
                                } catch (e: Exception) {
                                    // A JSON parse error inside onSuccess calls this observer's
                                    // own onError directly. The failure is therefore reported like
                                    // a network error and is logged again.
                                    onError(e)
                                    Lg.logException(e)
                                }
                            } else {
                                onError(Throwable("Response Body Null"))
                            }
                        } else {
                            onError(Throwable("Response Success 0"))
                        }
                    }

                    // The terminal failure path. It dismisses the dialog, raises an ERROR
                    // PaymentEvent and tells PhonePeHelpers that the order failed.
                    override fun onError(e: Throwable) {
                        Lg.logException(e)
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        PaymentEvent.raisePaymentEvent(
                            PaymentEvent(
                                PaymentEvent.Status.ERROR,
                                false
                            ), logTag
                        )
                        PhonePeHelpers.notifyPaymentFailure(
                            data,
                            orderId
                        )
                    }

                })
        } catch (e: Exception) {
            Lg.logException(e)
            PaymentEvent.raisePaymentEvent(
                PaymentEvent(
                    PaymentEvent.Status.ERROR,
                    false
                ), logTag
            )
            PhonePeHelpers.notifyPaymentFailure(
                data,
                orderId
            )
        }
    }

    /**
     * Asks the Amazon Pay SDK for the wallet balance. Called from onStart and from
     * startAmazonPayFlow. Either callback marks the SDK as ready, and only onSuccess marks it
     * authorized and pushes the balance into the list.
     */
    private fun fetchAmazonBalance() {
        try {
            val balanceRequest = GetBalanceRequest(
                amazonMerchantId,
                false
            )
            AmazonPay.c(context, balanceRequest,
                object : APayCallback {
                    override fun onSuccess(bundle: Bundle) {
                        val balanceResponse: GetBalanceResponse? =
                            GetBalanceResponse.a(bundle)
                        // The flags are set before the null check, so an unparsable bundle still
                        // counts as ready and authorized.
                        amazonReady = true
                        amazonAuthorized = true
                        if (balanceResponse != null) {
                            updateAmazonBalance(balanceResponse.balance)
                        }
                    }

                    // An error leaves the flow ready but unauthorized, so the next
                    // startAmazonPayFlow goes to the custom-tab login.
                    override fun onError(aPayError: APayError) {
                        amazonReady = true
                        amazonAuthorized = false
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }
    }

    /**
     * Builds the custom tab used for Amazon login, with the mc_green toolbar color. The !! throws
     * when the fragment has no context.
     */
    private fun buildCustomTabsIntent(): CustomTabsIntent {
        val customTabsIntentBuilder = CustomTabsIntent.Builder()
        return customTabsIntentBuilder.setToolbarColor(
            context?.resources?.getColor(
                R.color.mc_green
            )!!
        ).build()
    }


    /**
     * Rebuilds paymentList from paymentDataList on FETCHED. It preselects the last used mode,
     * records where the Paytm and Amazon items sit, gives "docsappcash" rows one fixed item, and
     * then adds the optional timer row at the top and a "certificate" row at the end.
     */
    private fun loadPaymentModes() {
        if (paymentDataViewModel.paymentDataList.value != null) {
            paymentList.clear()
            // When nothing is saved, "paytm" is used as the last mode.
            val lastPaymentMode = SharedPrefApp.getSharedPrefString(
                "pref_last_payment_mode",
                "paytm"
            )
            // The view model's own model objects are added and mutated here, so selection changes
            // are also visible through paymentDataList.
            val paymentData = paymentDataViewModel.paymentDataList.value as ArrayList<PaymentDataModel>?
            if (paymentData != null && paymentData.isNotEmpty()) {
                paymentData.forEachIndexed { i, paymentDataModel ->
                    paymentDataModel.itemlist?.let { itemList ->
                        itemList.forEach { paymentTypeData ->
                            if (paymentTypeData.mode != null && paymentTypeData.mode.equals(
                                    lastPaymentMode
                                )
                            ) {
                                paymentTypeData.isSelected = true
                                selectedPaymentType = paymentTypeData
                            } else {
                                paymentTypeData.isSelected = false
                            }
                            // Only rows of type "wallet" set the positions. For example, with rows
                            // [coupon, wallet, cards], a "paytm" item in the wallet row sets
                            // paytmPosition to 1.
                            if (paymentDataModel.type != null && paymentDataModel.type.equals(
                                    "wallet",
                                    true
                                )
                            ) {
                                if (paymentTypeData.mode.equals("paytm", true)) {

                                    paytmPosition = i
                                }
                                if (paymentTypeData.mode.equals("amazon", true)) {

                                    amazonPosition = i
                                }
                            }
                        }
                    }

                    // The type must equal "docsappcash" exactly here. The row's server items are
                    // replaced by one item built in place.
                    if (paymentDataModel.type != null && paymentDataModel.type.equals("docsappcash")) {
                        val docsAppsCashList = ArrayList<PaymentTypeData>()
                        docsAppsCashList.add(PaymentTypeData(null, null, true, 2, null))
                        paymentData[i].itemlist = docsAppsCashList
                    }
                }
                paymentList.addAll(paymentData)
            }

            // Inserting at index 0 shifts every row down by one, so both wallet positions are
            // increased to match. In the earlier example paytmPosition becomes 2 in [timer,
            // coupon, wallet, cards, certificate].
            if (showTimer == true) {
                paytmPosition++
                amazonPosition++
                paymentList.add(0, PaymentDataModel("timer", null))
            }

            // The "certificate" row is always last, added after any timer row.
            paymentList.add(PaymentDataModel("certificate", null))

            recyclerViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Wires the list, the Pay Now button, the total-amount links and the initial amount text, then
     * logs the patient details of the attempt. It needs recyclerViewAdapter from onCreate, so it
     * throws if onCreate had no arguments.
     */
    private fun setupViews(view: View) {
        payuConfig.d(if ("release".equals("test", true)) 2 else 0)
        val layoutManager = LinearLayoutManager(getContext())
        val rvList = view.findViewById<RecyclerView>(R.id.pay_recycler)
        rvList.layoutManager = layoutManager
        rvList.adapter = recyclerViewAdapter
        recyclerViewAdapter.setItemClickListener(this)
        // Pay Now does not start a payment directly. It records the chosen mode with the view
        // model, and the sticky PaymentInitEvent that follows runs initiatePayment.
        view.findViewById<CustomSexyButton>(R.id.payNow)
            .setOnClickListener(object : SingleClickListener() {
                override fun onSingleClick(v: View) {
                    if (GlobalExperimentController.isPaymentFlagEnabled()) {
                        EventReporterUtilities.reportEvent(
                            "PaymentApiLoadingShown", "", "",
                            logTag
                        )
                        showPaymentInitDialog("loading")
                    }
                    // The mode is recorded 1000 ms after the tap, while the optional "loading"
                    // sheet is already showing.
                    val handler = Handler()
                    handler.postDelayed({
                        // When the selected item's extraData equals "card" (ignoring case), that
                        // value is recorded in place of the mode. With no selected item or a null
                        // mode, nothing is recorded.
                        if (selectedPaymentType?.mode != null && !TextUtils.isEmpty(
                                selectedPaymentType?.extraData
                            ) && selectedPaymentType?.extraData.equals("card", true)
                        ) {
                            // The second argument is "meds" when showPayableInfo is set and ""
                            // otherwise. The same rule applies in the mode branch below.
                            if (showPayableInfo!!) {
                                paymentDataViewModel.recordPaymentMode(
                                    selectedPaymentType?.extraData, "meds"
                                )
                            } else {
                                paymentDataViewModel.recordPaymentMode(
                                    selectedPaymentType?.extraData,
                                    ""
                                )
                            }
                        } else if (selectedPaymentType?.mode != null) {
                            if (showPayableInfo!!) {
                                paymentDataViewModel.recordPaymentMode(
                                    selectedPaymentType?.mode, "meds"
                                )
                            } else {
                                paymentDataViewModel.recordPaymentMode(selectedPaymentType?.mode, "")
                            }
                        }
                    }, 1000)
                }
            })
        // Shows the starting amount the same way as updateAmountDisplay, but without its null
        // check or exception handling.
        val amount = view.findViewById<CustomSexyTextView>(R.id.tv_amount)
        amount.text = Utilities.roundToDecimals(
            PaymentDataHolder.getInstance().netPaidAmount.toDouble(), 2
        ).toString()
        // Both the total row and the info link open the same total-payable sheet.
        view.findViewById<LinearLayout>(R.id.total).setOnClickListener { view ->
            showTotalPayableInfo()
        }
        view.findViewById<CustomSexyTextView>(R.id.getPaymentInfo)
            .setOnClickListener { view -> showTotalPayableInfo() }
        // Creates a placeholder instance with an empty tag. showPaymentInitDialog replaces it with
        // a tagged one.
        paymentInitDialog = PaymentInitBottomSheetDialog.newInstance("")
        try {
            // payTopic becomes "Gold Store" when the payment was started from GoldStoreActivity,
            // matched by its simple class name ignoring case.
            if (PaymentActivityUtil.source
                    .equals(GoldStoreActivity::class.java.simpleName, true)
            ) {
                payTopic = "Gold Store"
            }
        } catch (e: Exception) {
            // The early return runs only if logging the first exception itself throws. It skips
            // the attempt log below.
            try {
                Lg.logException(e)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Lg.logException(ex)
                return
            }
        }

        try {
            // While the email popup experiment is on, the email reported comes from the experiment
            // controller instead of the patient record.
            if (GlobalExperimentController.isHideNewPaymentEmailPopupEnabled()) {
                var email: String =
                    GlobalExperimentController.getHideNewPaymentEmail()
                PaymentActivityUtil.logPaymentAttempt(
                    "paymentAttempt", "patientDetails",
                    "consultId:" + PaymentDataHolder.getInstance()
                        .consultId + ",phoneNumber:" + ApplicationValues.currentPatient.phonenumber + ", name:" + ApplicationValues.currentPatient.name + ", email:" + email,
                    payTopic
                )
            } else {
                PaymentActivityUtil.logPaymentAttempt(
                    "paymentAttempt", "patientDetails",
                    "consultId:" + PaymentDataHolder.getInstance()
                        .consultId + ",phoneNumber:" + ApplicationValues.currentPatient.phonenumber + ", name:" + ApplicationValues.currentPatient.name + ", email:" + ApplicationValues.currentPatient.email,
                    payTopic
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }
    }

    /**
     * Shared by the PhonePe cancel, error and declined paths. It logs the event, shows the failure
     * sheet, and reports the order as cancelled only for "PhonePeCancelled", otherwise as failed.
     */
    private fun handlePhonePeResult(event: String, data: Bundle?) {
        try {
            EventReporterUtilities.reportEvent(event, "", analyticsJson.toString(), logTag)
        } catch (e: Exception) {
            Lg.logException(e)
        }
        showTransactionFailure()
        if (event == "PhonePeCancelled") {
            PhonePeHelpers.notifyPaymentCancelled(data, orderId)
        } else {
            PhonePeHelpers.notifyPaymentFailure(data, orderId)
        }
    }

    /**
     * Runs after a successful PaymentInitEvent. The checks run in order: the email gate first,
     * then zero-amount promo completion, then dispatch on the selected mode. Order matters in the
     * mode chain because each test is tried only when the earlier ones failed.
     */
    private fun initiatePayment() {
        // Unless the experiment hides the popup, a missing, "NA", "null" or invalid email opens
        // the email sheet and stops the payment.
        if (!GlobalExperimentController.isHideNewPaymentEmailPopupEnabled() &&
            (ApplicationValues.currentPatient.email == null || ApplicationValues.currentPatient.email.equals("NA", true) || ApplicationValues.currentPatient.email.equals("null", true) || !EmailValidator.isValid(ApplicationValues.currentPatient.email))) {
            scheduleEmailSheet()
            return
        }
        // An amount of exactly 0.0 completes the order through the promo path without any gateway.
        if (PaymentDataHolder.getInstance().getAmount() == 0.0 && context != null) {
            paymentDataViewModel.completePromoPayment(context!!)
            return
        }
        // Dispatch happens only for an item that is still selected and has a mode.
        val paymentType = selectedPaymentType
        if (paymentType != null && paymentType.isSelected && paymentType.mode != null) {
            if (paymentType.mode.equals("paytm", ignoreCase = true)) {
                paymentDataViewModel.startPaytmPayment(context, PaymentActivityUtil.topic)
            } else if (paymentType.mode.equals("amazon", ignoreCase = true)) {
                startAmazonPayFlow()
            } else if (paymentType.mode.equals("airtel", ignoreCase = true) && getContext() != null) {
                context?.let {
                    paymentDataViewModel.startAirtelPayment(it, "AMON")
                }
            } else if (paymentType.mode.equals("phonepe", ignoreCase = true)) {
                if (context != null && activity != null && !activity!!.isFinishing) {
                    paymentDataViewModel.startPhonePePayment(
                        context!!
                    )
                }
            } else if (paymentType.mode.equals("gpay", ignoreCase = true) && getContext() != null) {
                context?.let {
                    paymentDataViewModel.startGPayPayment(it)
                }
            } else if ("upi".equals(paymentType.mode, ignoreCase = true)) {
                context?.let {
                    paymentDataViewModel.launchUpiPayment(
                        it
                    )
                }
            } else if (paymentType.mode?.contains("SBIB") == true || paymentType.mode?.contains(
                    "HDFB"
                ) == true || paymentType.mode?.contains("ICIB") == true
            ) {
                paymentDataViewModel.startNetBankingPayment(
                    context, paymentType.extraData,
                    paymentType.mode
                )
            } else if (paymentType.mode.equals(
                    storedCards.getOrNull(paymentType.position)?.f(),
                    true
                )
            ) {
                // Stored-card items reach this branch when their mode matches, ignoring case, the
                // value the StoredCard at the item's position yields. getOrNull returns null for
                // an out-of-range position, so such items match nothing. Here extraData holds the
                // entered CVV, and an empty one only shows a toast.
                if (TextUtils.isEmpty(paymentType.extraData)) {
                    Toast.makeText(context, "enter valid cvv ", Toast.LENGTH_LONG).show()
                } else {
                    // The context is cast to PaymentActivityUtil to show its loader, so this path
                    // requires that host type.
                    context?.let { ctx ->
                        (ctx as PaymentActivityUtil).showPaymentLoader()
                        // The card is taken from the view model's list at the same position that
                        // populateStoredCards stored from that list.
                        if (paymentDataViewModel.storedCards.value != null) {
                            val cards =
                                paymentDataViewModel.storedCards.value as java.util.ArrayList<StoredCard>?
                            val storedCard: StoredCard? =
                                if (cards != null) cards.get(paymentType.position) else null
                            if (storedCard != null && paymentType.extraData != null) {
                                paymentDataViewModel.startSavedCardPayment(
                                    ctx,
                                    storedCard,
                                    paymentType.extraData!!
                                )
                            }
                        }
                    }
                }
            }
            // The "pay_now" event and savePaymentMode run for every selected mode, including when
            // the CVV toast stopped the payment. The saved mode is what loadPaymentModes
            // preselects on the next visit.
            EventReporterUtilities.reportEvent(
                "pay_now",
                ApplicationValues.currentPatient.phonenumber,
                analyticsJson.toString(),
                "payment_screen"
            )
            paymentDataViewModel.savePaymentMode(paymentType.mode)
        }
    }

    /**
     * Shows the failure bottom sheet with the view model's payment data and the consult id, logs
     * it under both screen names, then calls resetOrderId on the view model. Nothing happens while
     * the fragment is detached.
     */
    fun showTransactionFailure() {
        if (activity != null) {
            val dialog =
                TransactionFailureBottomSheetDialog.newInstance(
                    paymentDataViewModel.paymentData.toString(),
                    consultId
                )
            // Without a FragmentManager the sheet is skipped, but the events and the order-id
            // reset still run.
            val fm = activity?.supportFragmentManager
            fm?.let {
                dialog.show(
                    fm,
                    TransactionFailureBottomSheetDialog::class.java.simpleName
                )
            }
            try {
                EventReporterUtilities.reportEvent(
                    "paymentFailedDialogShown",
                    ApplicationValues.currentPatient.getPhonenumber(),
                    analyticsJson.toString(),
                    "PaymentScreen"
                )
                EventReporterUtilities.reportEvent(
                    "paymentFailedDialogShown",
                    ApplicationValues.currentPatient.getPhonenumber(),
                    analyticsJson.toString(),
                    "payment_screen"
                )
            } catch (e: Exception) {
                Lg.logException(e)
            }
            paymentDataViewModel.resetOrderId()
        }
    }

    /**
     * Shows the payment-init sheet with the given tag: "loading" from Pay Now, "failed" from a
     * failed init event. It returns early while the current sheet is added, so this method never
     * shows a second sheet over an attached one.
     */
    fun showPaymentInitDialog(tag: String) {
        if ((activity == null || paymentInitDialog != null) && paymentInitDialog!!.isAdded) {
            return
        }
        paymentInitDialog = PaymentInitBottomSheetDialog.newInstance(tag)
        val fm = activity?.supportFragmentManager
        if (fm != null) {
            if (paymentInitDialog != null) {
                paymentInitDialog!!.show(
                    fm,
                    PaymentInitBottomSheetDialog::class.java.simpleName
                )
            }
        }
        // Both events are logged for every tag, including "loading".
        try {
            EventReporterUtilities.reportEvent(
                "paymentinitFailedDialogShown",
                ApplicationValues.currentPatient.getPhonenumber(),
                analyticsJson.toString(),
                "PaymentScreen"
            )
            EventReporterUtilities.reportEvent(
                "paymentinitFailedDialogShown",
                ApplicationValues.currentPatient.getPhonenumber(),
                analyticsJson.toString(),
                "payment_screen"
            )
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Shows the promo progress dialog only while the fragment is added. Failures are logged,
     * including a promoProgressDialog that onCreate never set.
     */
    fun showProgress() {
        try {
            if (isAdded && getPromoProgressDialog() != null) {
                getPromoProgressDialog().show()
            }
        } catch (e: Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Dispatches clicks from adapter rows by the clicked view's id. Ids not listed are ignored.
     */
    override fun onItemClick(position: Int, viewId: View, data: PaymentTypeData?) {
        when (viewId.getId()) {
            R.id.go_to_wallet -> rootView.findViewById<RecyclerView>(R.id.pay_recycler)
                .scrollToPosition(0)
            R.id.rb_payment_method -> selectPaymentType(data)
            R.id.btn_remove_coupon -> {
                // The coupon row index follows the same rule as applyCoupon: 1 when the timer row
                // is at 0, else 0. Its items are removed only when present.
                if (paymentList.size > 0 && paymentList.get(if (showTimer == true && paymentList.size > 1) 1 else 0)
                        .itemlist != null
                ) {
                    if (showTimer == true && paymentList.size > 1) {
                        paymentList.get(1).itemlist = null
                    } else {
                        paymentList.get(0).itemlist = null
                    }
                    paymentDataViewModel.discountLiveData.value = null
                    paymentDataViewModel.discountValue = 0.0
                    recyclerViewAdapter.notifyDataSetChanged()
                }
                // The shared coupon code is cleared on every remove click, even when the row had
                // no items.
                PaymentActivityUtil.couponCode = ""
            }
            // The bank picker returns under allBanksRequestCode, and onActivityResult starts net
            // banking with the chosen bank.
            R.id.viewAllBank -> {
                val allBanksListActivityIntent = Intent(
                    activity,
                    AllBanksListActivity::class.java
                )
                startActivityForResult(
                    allBanksListActivityIntent,
                    PaymentActivityUtil.allBanksRequestCode
                )
                EventReporterUtilities.reportEvent(
                    "all_banks",
                    consultId,
                    couponCode,
                    "payment_screen"
                )
            }
            R.id.tv_addCard -> addNewCard()
            R.id.cl_loading -> showProgress()
            // Removing the timer row shifts every row up by one, so the wallet positions go down
            // and showTimer turns false. The coupon row is then found at index 0.
            R.id.iv_remove_timer -> if (showTimer == true && paymentList.size > 0 && paymentList.get(0)
                    .type!!.contains("timer")
            ) {
                paymentList.removeAt(0)
                recyclerViewAdapter.notifyItemRemoved(0)
                paytmPosition--
                amazonPosition--
                showTimer = false
            }
        }
    }

    /**
     * Uses hide() rather than dismiss(), so the same dialog object can be shown again by
     * showProgress.
     */
    fun hideProgress() {
        if (getPromoProgressDialog() != null && getPromoProgressDialog().isShowing) {
            getPromoProgressDialog().hide()
        }
    }

    /**
     * Handles results by request code: bank picker, PhonePe, the PayU screen started with 100, the
     * generic payment request, Paytm UPI and Amazon Pay. Each either finishes the activity on
     * success or shows the failure sheet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == PaymentActivityUtil.allBanksRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                EventReporterUtilities.reportEvent(
                    "PayUCancelled",
                    "",
                    analyticsJson.toString(),
                    logTag
                )
                // A cancelled bank pick with no intent shows nothing and reports no failure.
                if (intent != null) {
                    PayUHelpers.handleTransactionFailure(intent.extras)
                    showTransactionFailure()
                }
            } else if (resultCode == Activity.RESULT_OK && intent != null) {
                // The selected bank's name and code are passed in the same argument order that
                // initiatePayment uses for its extraData and mode.
                val BANK_NAME: String? = intent.getStringExtra("BANK_NAME")
                val BANK_CODE: String? = intent.getStringExtra("BANK_CODE")
                showProgress()
                paymentDataViewModel.startNetBankingPayment(
                    getContext(), BANK_NAME,
                    BANK_CODE
                )
            }
        } else if (requestCode == PhonePeHelpers.phonePeRequestCode) {
            // Any result other than RESULT_CANCELED, including RESULT_OK, is confirmed through
            // checkPhonePeStatus.
            var data: Bundle? = null
            if (intent != null) {
                data = intent.extras
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                handlePhonePeResult("PhonePeCancelled", data)
            } else {
                checkPhonePeStatus("phonePe", data)
            }
        } else if (requestCode == 100) {
            // Request code 100 is the one onCardPaymentPayuEvents uses to start PaymentsActivity.
            if (resultCode == Activity.RESULT_CANCELED) {
                EventReporterUtilities.reportEvent(
                    "PayUCancelled",
                    "",
                    analyticsJson.toString(),
                    logTag
                )
                if (intent != null) {
                    PayUHelpers.handleTransactionFailure(intent.extras)
                } else {
                    PayUHelpers.handleTransactionFailure(null)
                }
                showTransactionFailure()
            } else if (resultCode == Activity.RESULT_OK && intent != null) {
                // Success is handled only for RESULT_OK with a non-null intent. Other result codes
                // fall through without any handling.
                var data = intent.extras
                PaymentEvent.raisePaymentEvent(
                    PaymentEvent(
                        PaymentEvent.Status.SUCCESS,
                        false
                    ), logTag + "2057"
                )
                PayUHelpers.handleTransactionSuccess(data)
                activity?.finish()
            }
        } else if (requestCode == PaymentActivityUtil.paymentRequestCode) {
            // For the generic payment request, anything but RESULT_OK shows the failure sheet.
            if (resultCode == Activity.RESULT_OK) {
                activity?.finish()
            } else {
                showTransactionFailure()
            }
        } else if (requestCode == PaytmUPAHelper.upiRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                EventReporterUtilities.reportEvent(
                    "Paytm",
                    "",
                    analyticsJson.toString(),
                    logTag
                )
                // The raw "response" extra is copied into the bundle under "paytm_upi" before
                // PaytmUPAHelper reports the failure.
                if (intent != null) {
                    val response: String? =
                        intent.getStringExtra("response")
                    val bundle = intent.extras!!
                    bundle.putString("paytm_upi", response)
                    PaytmUPAHelper.transactionFailure(bundle)
                } else {
                    PaytmUPAHelper.transactionFailure(null)
                }
                showTransactionFailure()
            } else if (resultCode == Activity.RESULT_OK && intent != null) {

                var data = intent.extras
                val response: String? = intent.getStringExtra("response")
                // Even with RESULT_OK, PaytmUPAHelper.isPaymentSuccess decides the outcome from
                // the "response" extra. A negative answer is handled like a cancellation.
                if ((PaytmUPAHelper.isPaymentSuccess(response))) {

                    data!!.putString("paytm_upi", response)
                    PaymentEvent.raisePaymentEvent(
                        PaymentEvent(
                            PaymentEvent.Status.SUCCESS,
                            false
                        ), logTag + "2057"
                    )
                    PaytmUPAHelper.transactionSuccess(data)
                    activity?.finish()
                } else {
                    EventReporterUtilities.reportEvent(
                        "PayUCancelled",
                        "",
                        analyticsJson.toString(),
                        logTag
                    )
                    if (data != null) {
                        data.putString("paytm_upi", response)
                        PaytmUPAHelper.transactionFailure(data)
                    } else {
                        PaytmUPAHelper.transactionFailure(null)
                    }
                    showTransactionFailure()
                }
            }
        } else if (requestCode == amazonRequestCode) {
            // ResponseProcessor turns the Amazon result intent into a key. An empty key only shows
            // the generic error message.
            var resultKey: String? = ResponseProcessor.getResponseType(intent, logTag)
            if (!TextUtils.isEmpty(resultKey)) {
                // Keys other than the three listed are ignored.
                when (resultKey) {
                    "APAY_AUTH_RESULT" -> {
                        run {
                            amazonAuthorized = true
                            paymentDataViewModel.startAmazonPayCharge(context)
                        }
                    }

                    "APAY_PROCESS_CHARGE" -> {
                        // A COMPLETED status marks the wallet authorized and asks the view model
                        // to charge. Any other status reports the order as failed to the view
                        // model and shows the failure sheet, with a message for statuses other
                        // than CANCELLED.
                        if (intent != null) {
                            try {
                                var processChargeResponse: ProcessChargeResponse? = ProcessChargeResponse.e(intent)
                                if (processChargeResponse != null && processChargeResponse.f() == ProcessChargeResponse.Status.COMPLETED) {
                                    amazonAuthorized = true
                                    paymentDataViewModel.startAmazonPayCharge(context)
                                } else if (processChargeResponse != null && processChargeResponse.f() == ProcessChargeResponse.Status.CANCELLED) {
                                    amazonAuthorized = false
                                    paymentDataViewModel.sendAmazonPayDetails(
                                        PayDetails.PaymentStatus.fail,
                                        "", orderId!!
                                    )
                                    showTransactionFailure()
                                } else {
                                    amazonAuthorized = false
                                    paymentDataViewModel.sendAmazonPayDetails(
                                        PayDetails.PaymentStatus.fail,
                                        "", orderId!!
                                    )
                                    UiUtils.showMessage(getString(R.string.oops_something_went_wrong))
                                    showTransactionFailure()
                                }
                            } catch (e: Exception) {
                                amazonAuthorized = false
                                Lg.logException(e)
                            }
                        }
                    }

                    "APAY_ERROR" -> {
                        // An SDK error clears authorization, so the next Amazon attempt goes
                        // through the custom-tab login again.
                        amazonAuthorized = false
                        UiUtils.showMessage(getString(R.string.oops_something_went_wrong))
                        paymentDataViewModel.sendAmazonPayDetails(
                            PayDetails.PaymentStatus.fail,
                            "", orderId!!
                        )
                        showTransactionFailure()
                    }
                }
            } else {
                UiUtils.showMessage(getString(R.string.oops_something_went_wrong))
            }
        }
    }

    /**
     * The event is sticky, so a result posted while this subscriber was unregistered is delivered
     * when onStart registers it. Removing it after handling stops it from firing again on the next
     * start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAmazonPayWalletEvents(event: AmazonPayPaymentStatusEvent) {
        if (event.getStatus() == AmazonPayPaymentStatusEvent.Status.SUCCESS) {
            activity?.finish()
        } else {
            showTransactionFailure()
        }
        App.getEventBus().removeStickyEvent(event)
    }

    /**
     * Keeps the context in the local field. The cast throws ClassCastException when the host does
     * not implement OnFragmentInteractionListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        listener = context as OnFragmentInteractionListener
    }

    /**
     * Handles card and net-banking preparation results from the event bus. On success it builds
     * PayU post data for the event code and opens PaymentsActivity. The attempt is logged either
     * way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardPaymentPayuEvents(event: CardPaymentPayUEvent) {
        if (event.isSuccess()) {
            if (context is PaymentActivityUtil) {
                (context as PaymentActivityUtil).hidePaymentLoader()
            }
            try {
                var postData: PostData? = null
                // Code 0 uses the event's own PaymentParams with "CC". Codes 1, 2 and 3 use the
                // view model's paymentParams with "NB", "TEZ" and "CASH". Any other code leaves
                // postData null, and no screen is opened.
                if (event.getCode() == 0 && event.getPaymentParams() != null) {
                    var paymentParams: PaymentParams? = event.getPaymentParams()
                    postData = PaymentPostParams(paymentParams, "CC").r() as PostData?
                } else if (event.getCode() == 1) {
                    var netBankingParams: PaymentParams? =
                        paymentDataViewModel.paymentParams
                    postData = PaymentPostParams(netBankingParams, "NB").r() as PostData?
                } else if (event.getCode() == 2) {
                    var torParams: PaymentParams? =
                        paymentDataViewModel.paymentParams
                    postData = PaymentPostParams(torParams, "TEZ").r() as PostData?
                } else if (event.getCode() == 3) {
                    var cashParams: PaymentParams? =
                        paymentDataViewModel.paymentParams
                    postData = PaymentPostParams(cashParams, "CASH").r() as PostData?
                }

                // In the 0 branch the post data's b() value goes into payuConfig, and
                // PaymentsActivity starts under request code 100 only while the fragment is added.
                // In the 5008 branch the user sees the invalid-card toast.
                if (postData != null && postData.a() == 0) {
                    payuConfig.c(postData.b())
                    var intent = Intent(context as Activity, PaymentsActivity::class.java)
                    intent.putExtra("payuConfig", payuConfig)
                    if (isAdded) startActivityForResult(intent, 100)
                } else if (postData != null && postData.a() == 5008) {
                    Toast.makeText(
                        context,
                        " Card details entered are invalid. Please enter valid details. ",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                Lg.logException(exception)
            }
        }
        // Code 0 is logged as a card attempt. Every other code, including failures and codes 2 and
        // 3, is logged as net banking.
        if (event.getCode() == 0) {
            paymentDataViewModel.reportPaymentEvent(
                "paymentAttempt",
                "paymentCardnow",
                "consultId:" + PaymentDataHolder.getInstance().consultId
            )
            try {
                PaymentEvents.trackPaymentAttempted(
                    PaymentDataHolder.getInstance().consultId,
                    payTopic,
                    "" + PaymentDataHolder.getInstance().amount.toDouble(),
                    "PAYU_DEBIT_CREDIT_CARD"
                )
            } catch (e: Exception) {
                Lg.logException(e)
            }
        } else {
            paymentDataViewModel.reportPaymentEvent(
                "paymentAttempt",
                "paymentNBnow",
                "consultId:" + PaymentDataHolder.getInstance().consultId
            )
            try {
                PaymentEvents.trackPaymentAttempted(
                    PaymentDataHolder.getInstance().consultId,
                    payTopic,
                    "" + PaymentDataHolder.getInstance().amount.toDouble(),
                    "PAYU_NET_BANKING"
                )
            } catch (e: Exception) {
                Lg.logException(e)
            }
        }
    }

    /**
     * Sets up everything that onCreateView and setupViews rely on: the fields from the arguments,
     * the analytics payload, the timer decision, the progress dialog and the adapter. All of this
     * runs only when arguments exist. newInstance always sets them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if onCreate runs without a host activity. The view model lives as long
        // as the activity.
        paymentDataViewModel = ViewModelProviders.of(activity!!)
            .get(PaymentScreenViewModel::class.java)
        if (arguments != null) {
            val arg = arguments
            titleText = arg!!.getString("titleText")
            consultId = arg.getString("consultId")
            payTopic = arg.getString("pay_topic")
            orderId = arg.getString("orderId")
            doctorId = arg.getString("doctor_id")
            couponCode = arg.getString("coupon")
            // getBoolean returns false for a missing key, so these flags are never null after this
            // point.
            showTimer = arg.getBoolean("showTimer")
            quateVioCashEnabled = arg.getBoolean(IntentConstants.extraIsLabs)
            showPayableInfo = arg.getBoolean(IntentConstants.extraIsMedTab)
            cartModel = arg.getParcelable("extra_cart_data")
            try {
                analyticsJson.put("titleText", titleText)
                analyticsJson.put("consultId", consultId)
                analyticsJson.put("pay_topic", payTopic)
                analyticsJson.put("orderId", orderId)
                analyticsJson.put("doctorId", doctorId)
                analyticsJson.put("patientId", ApplicationValues.currentPatient.patId)
                analyticsJson.put("promocode", couponCode)
                EventReporterUtilities.reportEvent(
                    "visit_payment_screen",
                    ApplicationValues.currentPatient.phonenumber,
                    analyticsJson.toString(),
                    "payment_screen"
                )
            } catch (e: JSONException) {
                Lg.logException(e)
                e.printStackTrace()
            }
            // The timer row needs membership in the "PAYMENT_SCREEN_TIMER" experiment and passes
            // further time and consult checks. Any exception while deciding turns it off.
            try {
                if (PaymentDataHolder.getInstance() != null && DAGoldExperimentController.iBelongToExperiment(
                        "PAYMENT_SCREEN_TIMER"
                    )
                ) {
                    // The first visit to the screen is stored per consult id under "timer_screen_"
                    // plus that id. 0L means no visit has been stored yet.
                    var createTime: Long = SharedPrefApp.getLong2(
                        getContext(),
                        "timer_screen_" + PaymentDataHolder.getInstance().consultId, 0L
                    )
                    // The timer stays eligible for 15 * 60 * 1000 = 900000 ms after the first
                    // visit. For example, returning 840000 ms later keeps it, and 960000 ms later
                    // drops it.
                    var timerFlag = false
                    if (createTime == 0L) {
                        SharedPrefApp.saveLong(
                            getContext(),
                            "timer_screen_" + PaymentDataHolder.getInstance().consultId,
                            System.currentTimeMillis()
                        )
                        timerFlag = true
                    } else if (System.currentTimeMillis() - createTime < 15 * 60 * 1000) {
                        timerFlag = true
                    }
                    // The final flag also needs the showTimer argument, the remote-config timer
                    // switch, and a consult id that is not null, "0", "" or "null" (ignoring
                    // case).
                    showTimer =
                        (showTimer == true) && timerFlag && PayDetailsFragRemoteConfigController.isTimerExperimentEnabled() && PaymentDataHolder.getInstance().consultId != null && PaymentDataHolder.getInstance().consultId != "0" && PaymentDataHolder.getInstance().consultId != "" && !PaymentDataHolder.getInstance().consultId.equals(
                            "null",
                            true
                        )
                } else {
                    showTimer = false
                }
            } catch (e: Exception) {
                showTimer = false
                Lg.logException(e)
            }
            // The dialog shown by showProgress is created once here with the continue_to_payment
            // message.
            promoProgressDialog = CustomProgressDialog(activity)
            getPromoProgressDialog().setMessage(getString(R.string.continue_to_payment))
            paymentDataViewModel.setPaymentDetails(
                analyticsJson,
                titleText,
                consultId,
                payTopic,
                orderId,
                doctorId,
                cartModel
            )
            // The adapter holds paymentList itself, so every in-place change to that list followed
            // by a notify call is what the user sees.
            recyclerViewAdapter = PaymentRecyclerAdapter(paymentList)
        }
    }

    /**
     * Observes the view model before building the views. Under the email rules it then either logs
     * that a valid email is on file or may open the email sheet.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_payment_options, container, false)
        observeViewModel()
        // The email check is skipped entirely while the popup-hiding experiment is on.
        if (!GlobalExperimentController.isHideNewPaymentEmailPopupEnabled()) {
            if (ApplicationValues.currentPatient.email != null && !ApplicationValues.currentPatient.email.equals("NA", true) && !ApplicationValues.currentPatient.email.equals(
                    "null",
                    true
                ) && EmailValidator.isValid(ApplicationValues.currentPatient.email)
            ) {
                EventReporterUtilities.reportEvent(
                    "save_email",
                    ApplicationValues.currentPatient.phonenumber,
                    ApplicationValues.currentPatient.patId,
                    "payment_screen"
                )
            } else {
                // With an unusable email, the sheet opens here only under the LAZY_LOADING_FLOW
                // remote flag. initiatePayment still blocks payment until an email is given.
                if (ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")) {
                    scheduleEmailSheet()
                }
            }
        }
        // setupViews reads rootView through its argument, so rootView must be assigned first.
        setupViews(rootView)
        return rootView
    }


    /**
     * Handles the result of the payment-init request that Pay Now set off. Success closes the
     * loading sheet and runs initiatePayment. Failure closes it and, under the payment flag, shows
     * the "failed" sheet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPaymentInitEvent(paymentInitEvents: PaymentInitEvent) {
        if (paymentInitEvents.getStatus() == PaymentInitEvent.Status.SUCCESS) {
            if (paymentInitDialog != null && paymentInitDialog!!.isAdded) {
                paymentInitDialog?.dismiss()
                EventReporterUtilities.reportEvent("PaymentApiSuccess", "", "", logTag)
            }
            initiatePayment()
        } else {
            // Setting the reference to null lets showPaymentInitDialog create a new sheet for the
            // failure.
            if (activity != null && paymentInitDialog != null && paymentInitDialog!!.isAdded) {
                paymentInitDialog?.dismiss()
                paymentInitDialog = null
            }
            if (GlobalExperimentController.isPaymentFlagEnabled()) {
                EventReporterUtilities.reportEvent("PaymentApiFailure", "", "", logTag)
                showPaymentInitDialog("failed")
            }
        }
        // The sticky event is removed so that a later onStart registration does not start a
        // payment again.
        App.getEventBus().removeStickyEvent(paymentInitEvents)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onPaytmEvents(paytmEvents: PaytmEvents) {
        // Only PAYMENT_STATUS events are acted on, but every Paytm event is removed from the
        // sticky store.
        if (paytmEvents.getEventType() == PaytmEvents.PaytmEventsType.PAYMENT_STATUS) {
            if (paytmEvents.isSuccess()) {
                activity?.finish();
            } else {
                showTransactionFailure();
            }
        }
        App.getEventBus().removeStickyEvent(paytmEvents);
    }

    /**
     * On each resume it refreshes the wallet balance and, when a stored Paytm token has not
     * expired, starts the background Paytm balance check.
     */
    override fun onResume() {
        super.onResume();
        try {
            RestAPIUtilsV2.refreshWalletBalance(true, 5)
        } catch (e: java.lang.Exception) {
            Lg.logException(e);
        }
        try {
            // Missing preferences or a missing "expires" key give 0L, which is never later than
            // the current time, so no check runs.
            var mSharedPrefs: SharedPreferences? =
                activity?.getSharedPreferences("PAYTM_PREFS", Context.MODE_PRIVATE);
            if ((mSharedPrefs?.getLong("expires", 0L) ?: 0L) > System.currentTimeMillis()) {
                paytmAccessToken =
                    Crypto().decrypt(mSharedPrefs?.getString("access_token", ""));
                PaytmController.ssoToken = paytmAccessToken;
                // The token is decrypted and handed to PaytmController before the thread starts,
                // because checkPaytmBalance reads it from the fragment.
                balanceThread.start()
            }
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Registering here delivers any pending sticky events from this class's subscribers. The
     * Amazon balance is then fetched again on every start.
     */
    override fun onStart() {
        super.onStart()
        try {
            App.getEventBus().register(this)
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        fetchAmazonBalance()
    }

    /**
     * After unregistering, only sticky events survive until the next onStart. Non-sticky
     * CardPaymentPayUEvent posts are missed while stopped.
     */
    override fun onStop() {
        super.onStop()
        try {
            App.getEventBus().unregister(this)
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
    }

    /**
     * Starts the intent that AmazonPay.b builds from the custom tab, for a result under
     * amazonRequestCode.
     */
    private fun launchAmazonPay(intent: CustomTabsIntent) {
        startActivityForResult(
            AmazonPay.b(context, intent),
            amazonRequestCode
        )
    }

    /**
     * These setters replace internal state from outside. Replacing the adapter does not attach it
     * to the RecyclerView, since setupViews sets rvList.adapter only once.
     */
    fun setAmazonAuthorized(amazonAuthorized: Boolean) {
        this.amazonAuthorized = amazonAuthorized
    }

    fun setPromoProgressDialog(promoProgressDialog: CustomProgressDialog) {
        this.promoProgressDialog = promoProgressDialog
    }

    fun setRecyclerViewAdapter(recyclerViewAdapter: PaymentRecyclerAdapter) {
        this.recyclerViewAdapter = recyclerViewAdapter
    }

    fun setRootView(rootView: View) {
        this.rootView = rootView
    }

    /**
     * Returns the lateinit field, which throws UninitializedPropertyAccessException if onCreate
     * had no arguments.
     */
    fun getPromoProgressDialog(): CustomProgressDialog {
        return promoProgressDialog
    }

    fun getRecyclerViewAdapter(): PaymentRecyclerAdapter {
        return recyclerViewAdapter
    }

    fun getSelectedPaymentType(): PaymentTypeData? {
        return selectedPaymentType
    }

    fun getLogTag(): String {
        return logTag
    }

    fun getRootView(): View {
        return rootView
    }

    /**
     * Writes the given balance text into every "amazon" item of the row at amazonPosition, then
     * rebinds that row with the items as payload. It runs on the UI thread through the activity
     * and does nothing while detached.
     */
    fun updateAmazonBalance(
        extraData: String
    ) {
        activity?.runOnUiThread {
            try {
                if (paymentList.size > 0) {
                    // The size check only covers an empty list. An out-of-range amazonPosition
                    // throws inside the try and is logged.
                    paymentList.get(amazonPosition).itemlist?.let { itemsList ->
                        for (itemTypeData in itemsList) {
                            if (itemTypeData.mode.equals("amazon", true)) {
                                itemTypeData.extraData = extraData
                            }
                        }
                        recyclerViewAdapter.notifyItemChanged(amazonPosition, itemsList)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Lg.logException(e)
            }
        }
    }

    /**
     * Called from balanceThread after checkPaytmBalance stores the balance, so the list change is
     * moved to the UI thread. It copies PaytmController.netAmount into every "paytm" item of the
     * row at paytmPosition.
     */
    fun refreshPaytmBalance() {
        activity?.runOnUiThread {
            try {
                if (paymentList.size > 0) {
                    val paytmPaymentItems =
                        paymentList[paytmPosition].itemlist
                    if (paytmPaymentItems != null) {
                        for (itemTypeData in paytmPaymentItems) {
                            if (itemTypeData.mode.equals("paytm", true)) {
                                itemTypeData.extraData = PaytmController.netAmount.toString()
                            }
                        }
                        recyclerViewAdapter.notifyItemChanged(paytmPosition, paytmPaymentItems)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Lg.logException(e)
            }
        }
    }

    fun setAmazonReady(amazonReady: Boolean) {
        this.amazonReady = amazonReady
    }

    /**
     * The host implements this. addNewCard calls onPaymentScreenDismiss.
     */
    interface OnFragmentInteractionListener {
        fun onPaymentScreenDismiss()
    }

    companion object {
        /**
         * Runs on balanceThread and blocks that thread on the network call. It sends the token as
         * a form field holding the JSON request and stores the parsed wallet balance in
         * PaytmController before refreshing the Paytm row. All failures, including network errors,
         * are logged without changing the list.
         */
        private fun checkPaytmBalance(fragment: PaymentOptionsFragment) {
            val checkBalanceRequest = CheckBalanceRequest()
            checkBalanceRequest.setMid("YOUR_PAYTM_MERCHANT_ID")
            checkBalanceRequest.setToken(fragment.paytmAccessToken)
            val okHttpClient = OkHttpClient()
            val mediaType = ("application/x-www-form-urlencoded").toMediaTypeOrNull()
            // The JSON request travels as a form body whose only field is "JsonData".
            val body: RequestBody =
                RequestBody.create(mediaType, "JsonData=" + checkBalanceRequest.toJson().toString())
            val request: Request = Request.Builder()
                .url("https://secure.paytm.in//oltp/HANDLER_INTERNAL/checkBalance")
                .post(body)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .build()
            try {
                // The synchronous call goes through FirebasePerfOkHttpClient.execute so that
                // Firebase Performance monitoring sees it.
                val response: Response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
                val gson = Gson()
                // Gson returns null for a null body string, so the block below is then skipped and
                // nothing is stored.
                val checkBalanceResponse = gson.fromJson(
                    response.body?.string(),
                    CheckBalanceResponse::class.java
                )
                checkBalanceResponse?.let {
                    PaytmController.netAmount = checkBalanceResponse.walletBalance
                    fragment.refreshPaytmBalance()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Lg.logException(e)
            }
        }

        /**
         * Packs the arguments under the keys onCreate reads. Those keys must stay in step:
         * payTopic goes under "pay_topic", doctorId under "doctor_id" and couponCode under
         * "coupon".
         */
        fun newInstance(
            orderId: String?,
            titleText: String?,
            consultId: String?,
            payTopic: String?,
            doctorId: String?,
            couponCode: String?,
            showTimer: Boolean,
            isLabs: Boolean,
            cartModel: CartModel?,
            isMedTab: Boolean,
        ): PaymentOptionsFragment {
            val fragment: PaymentOptionsFragment =
                PaymentOptionsFragment()
            // Always setting arguments is what lets onCreate build the adapter and the progress
            // dialog.
            val args = Bundle()
            args.putString("coupon", couponCode)
            args.putString("orderId", orderId)
            args.putString("titleText", titleText)
            args.putString("consultId", consultId)
            args.putString("pay_topic", payTopic)
            args.putString("doctor_id", doctorId)
            args.putBoolean("showTimer", showTimer)
            args.putBoolean(IntentConstants.extraIsLabs, isLabs)
            args.putBoolean(IntentConstants.extraIsMedTab, isMedTab)
            args.putParcelable("extra_cart_data", cartModel)
            fragment.arguments = args
            return fragment
        }
    }
}
