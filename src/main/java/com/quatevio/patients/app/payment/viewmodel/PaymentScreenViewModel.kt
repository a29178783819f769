/*
 * Holds the payment screen's state and starts each payment route: PayU jobs for new cards, saved
 * cards, net banking, GPay and Airtel, a UPI intent, Paytm, PhonePe after a server checksum, and
 * Amazon Pay after an encrypted request whose reply handler opens it. The launchers read orderId,
 * topic and consultId set by setPaymentDetails or resetOrderId, and take amounts and consult data
 * from the PaymentDataHolder singleton. Payment options reach the UI through paymentDataList and
 * fetchStatus, read from Firebase when the cached copy is over a day old and otherwise from a JSON
 * cache in preferences. Stored cards follow a chain: fetchPaymentRelatedDetails posts for a hash,
 * onResponse runs GetPaymentRelatedDetailsTask, and onPaymentRelatedDetailsResponse posts the
 * cards.
 */
package com.quatevio.patients.app.payment.viewmodel

import amazonpay.silentpay.AmazonPay
import amazonpay.silentpay.EncryptedRequest

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quatevio.patients.R
import com.quatevio.patients.app.helpers.FireBaseHelpers
import com.quatevio.patients.app.helpers.GsonHelper
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.jobs.CardPaymentPayUJob
import com.quatevio.patients.app.newflow.model.CartModel
import com.quatevio.patients.app.objects.Event
import com.quatevio.patients.app.objects.PayuHashObject
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.PaytmUPAHelper
import com.quatevio.patients.app.payment.amazonpay.APayCancelActivity
import com.quatevio.patients.app.payment.amazonpay.APayCompletionActivity
import com.quatevio.patients.app.payment.amazonpay.AmazonPayEncryptionTask
import com.quatevio.patients.app.payment.events.PaymentEvent
import com.quatevio.patients.app.payment.models.DiscountModel
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.payment.phonepe.PhonePeHelpers
import com.quatevio.patients.app.screens.MyPayUutils
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EmailValidator
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.PayDetails
import com.quatevio.patients.common.PaymentEvents
import com.quatevio.patients.common.PaymentUtils
import com.quatevio.patients.common.RestAPIUtilsV2
import com.quatevio.patients.common.constants.IntentConstants
import com.quatevio.patients.common.dialogbox.CustomProgressDialog
import com.quatevio.patients.common.podcontroller.GlobalExperimentController
import com.quatevio.patients.networkService.DANetworkInterface
import com.quatevio.patients.networkService.DANetworkResponse
import com.quatevio.patients.paytm.PaytmEventManager
import com.quatevio.patients.paytm.PaytmInteractor
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.MerchantWebService
import com.payu.india.Model.PaymentParams
import com.payu.india.Model.PayuConfig
import com.payu.india.Model.PayuResponse
import com.payu.india.Model.StoredCard
import com.payu.india.PostParams.MerchantWebServicePostParams
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask
import com.valdano.intent.sdk.api.PhonePe
import com.valdano.intent.sdk.api.PhonePeInitException
import com.valdano.intent.sdk.api.TransactionRequestBuilder

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap

import org.apache.http.message.BasicNameValuePair
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The two interfaces serve the stored-card chain: DANetworkInterface receives the hash reply to
 * fetchPaymentRelatedDetails, and PaymentRelatedDetailsListener receives the result of the PayU
 * task started in onResponse.
 */
class PaymentScreenViewModel : ViewModel(), PaymentRelatedDetailsListener, DANetworkInterface {
    private val highThreshold: Double = 200.0
    private val lowThreshold: Double = 100.0
    /**
     * Last PaymentParams built by a PayU launcher (new card, saved card, net banking, GPay or
     * Airtel); each launch replaces it before queuing its CardPaymentPayUJob.
     */
    var paymentParams: PaymentParams? = null
        private set
    var discountValue = 0.0
    var cart: CartModel? = null
        private set
    /**
     * Counts startAmazonPayCharge calls since the last resetOrderId; buildParamsMap turns it into
     * the sellerOrderId suffix.
     */
    var attemptCount: Int = 0
        private set
    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse?) {
        payuResponse.toString()
        // A null response leaves storedCards and fetchStatus as they were; otherwise the value of
        // b() is posted as the stored cards and STOREDCARDFETCHED tells observers it is ready.
        if (payuResponse != null) {
            storedCards.value = payuResponse.b()
            fetchStatus.value = FetchFormDb.STOREDCARDFETCHED
        }
    }
    /* ============================================================
     * ===== State / Properties
     * ============================================================ */
    /** Screen name for analytics & logging. */
    val screenName: String = "payment_screen"
    /**
     * Within this class only FETCH_IN_PROGRESS, FETCHED, ERROR and STOREDCARDFETCHED are ever
     * posted to fetchStatus.
     */
    enum class FetchFormDb {
        FETCH, FETCH_IN_PROGRESS, FETCHED, ERROR, APPLY_COUPON_IN_PROGRESS, COUPON_APPLIED, SHOW_TRANSATIONFAILD, STOREDCARDFETCHED, INITPAYMENT
    }
    private var sellerName: String? = ""
    /**
     * Order id used by the Amazon Pay, UPI, PhonePe, GPay and Airtel launches and by
     * recordPaymentMode; setPaymentDetails or resetOrderId sets it, and launchUpiPayment strips
     * its underscores in place.
     */
    var orderId: String = ""
        private set
    var paymentData: JSONObject = JSONObject()
        private set
    var payuConfig: PayuConfig = PayuConfig()
        private set
    private var contentId: String? = ""
    var consultId: String? = ""
        private set
    private var topic: String? = ""
    /* ============================================================
     * ===== LiveData Streams
     * ============================================================ */
    val fetchStatus = MutableLiveData<FetchFormDb>()
    val paymentDataList = MutableLiveData<ArrayList<PaymentDataModel>?>()
    val storedCards = MutableLiveData<ArrayList<StoredCard>?>()
    val discountLiveData = MutableLiveData<DiscountModel>()

    /* ============================================================
     * ===== Config / Constants
     * ============================================================ */
    val enabled = true
    /**
     * Preference key for the epoch milliseconds of the last successful Firebase read;
     * loadPaymentData compares it with the clock, so a stored 0 forces a remote read.
     */
    val lastFetchTimeKey: String = "LASTTIME_PAYMENTDATA_FETCH_V1"
    /**
     * Preference key of the Gson JSON array of PaymentDataModel that loadPaymentData writes and
     * loadPaymentDataFromPrefs reads back.
     */
    val paymentDataPrefKey: String = "PAYMENT_DATA"

    companion object {
        /**
         * Runs as the Handler.Callback built by createPaymentCallback when AmazonPayEncryptionTask
         * replies. It always returns true, so the message counts as handled whether or not the
         * backend succeeded; on failure nothing is launched.
         */
        private fun handleBackendStatus(context: Context?, viewModel: PaymentScreenViewModel, msg: Message): Boolean {
            val bundle: Bundle? = msg.data
            // Amazon Pay is launched only once the backend reports success.
            if (bundle?.getBoolean("backendApiStatus", false) == true) {
                val cancelPendingIntent: Intent
                // Both intents carry the same topic, consult id and order id so either result
                // activity can tell which order it belongs to. They share request code 0 but
                // target different activity classes, so the two PendingIntents stay distinct.
                val successPendingIntent: Intent = Intent(context, APayCompletionActivity::class.java).apply {
                    putExtra(IntentConstants.topic, viewModel.topic)
                    putExtra(IntentConstants.consultationId, PaymentDataHolder.getInstance().getConsultId())
                    putExtra(IntentConstants.quatevioOrderId, viewModel.orderId)
                }
                cancelPendingIntent = Intent(context, APayCancelActivity::class.java).apply {
                    putExtra(IntentConstants.topic, viewModel.topic)
                    putExtra(IntentConstants.consultationId, PaymentDataHolder.getInstance().getConsultId())
                    putExtra(IntentConstants.quatevioOrderId, viewModel.orderId)
                }
                // FLAG_IMMUTABLE exists only from API 23, so older devices pass 0 as flags; the
                // launch call is otherwise identical.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AmazonPay.e(context,
                            viewModel.buildCustomTabsIntent(),
                            PendingIntent.getActivity(context, 0, successPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
                            PendingIntent.getActivity(context, 0, cancelPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
                            EncryptedRequest(bundle.getString("payload"),
                                    bundle.getString("key"),
                                    bundle.getString("iv"),
                                    false)
                    )
                } else {
                    AmazonPay.e(context,
                            viewModel.buildCustomTabsIntent(),
                            PendingIntent.getActivity(context, 0, successPendingIntent, 0),
                            PendingIntent.getActivity(context, 0, cancelPendingIntent, 0),
                            EncryptedRequest(bundle.getString("payload"),
                                    bundle.getString("key"),
                                    bundle.getString("iv"),
                                    false)
                    )
                }
            }
            return true
        }
    }

    /**
     * Custom tab styling shared by both launch branches of handleBackendStatus.
     */
    private fun buildCustomTabsIntent(): CustomTabsIntent {
        return CustomTabsIntent.Builder()
                .setToolbarColor(Color.parseColor("#03A62C"))
                .build()
    }

    /** Loads payment data from SharedPreferences (cached JSON) */

    private fun loadPaymentDataFromPrefs() {
        // Each array element is parsed back with Gson into a PaymentDataModel, mirroring the Gson
        // serialisation that loadPaymentData saved.
        try {
            val cachedJson = SharedPrefApp.getDefaultString(paymentDataPrefKey, "")
            val jsonArray = JSONArray(cachedJson)
            val list = ArrayList<PaymentDataModel>()
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i).toString()
                val model = Gson().fromJson(json, PaymentDataModel::class.java)
                list.add(model)
            }
            paymentDataList.value = list
            fetchStatus.value = FetchFormDb.FETCHED
        } catch (e: Exception) {
            Lg.logException(e)
            //force refresh from DB
            SharedPrefApp.saveLong(ApplicationValues.appContext, lastFetchTimeKey, 0)
            loadPaymentData()
        }
    }

    /**
     * Maps a payment-mode label to a category by case-sensitive substring checks, first match
     * wins. For example "paytm_upi" contains "paytm" and returns "Wallet" before the "upi" check
     * is reached, "HDFB" returns "NB", an unmatched label returns "CC/DC" and null returns an
     * empty string.
     */
    fun classifyPaymentMode(mode: String?): String {
        if (mode != null) {
            when {
                mode.contains("paytm") -> {
                    return "Wallet"
                }
                mode.contains("amazon") -> {
                    return "Wallet"
                }
                mode.contains("airtel") -> {
                    return "Wallet"
                }
                mode.contains("gpay") -> {
                    return "NB"
                }
                mode.contains("phonepe") -> {
                    return "Wallet"
                }
                mode.contains("upi") -> {
                    return "paytm_upi"
                }
                // This check needs the leading space; a label that starts with "CC/DC" misses it
                // and reaches the default, which also returns "CC/DC".
                mode.contains(" CC/DC") -> {
                    return "CC/DC"
                }
                mode.contains("card") -> {
                    return "CC/DC"
                }
                mode.contains("SBIB") || mode.contains("HDFB") || mode.contains("ICIB") -> {
                    return "NB"
                }
                else -> {
                    return "CC/DC"
                }
            }
        } else {
            return ""
        }
    }

    /**
     * First step of the stored-card chain: posts the command and merchantKey:patientId to the hash
     * URL with this view model as callback, so the reply arrives in onResponse. A failure to post
     * is only logged, and fetchStatus does not change.
     */
    fun fetchPaymentRelatedDetails() {
        val nvps = ArrayList<org.apache.http.NameValuePair>()
        nvps.add(BasicNameValuePair(PayuHashObject.commandKey, "payment_related_details_for_mobile_sdk"))
        nvps.add(BasicNameValuePair(PayuHashObject.var1Key, MyPayUutils.merchantKey + ":" + ApplicationValues.patient.getId()))
        try {
            val networkClient = App.getNetworkClient()
            networkClient.postWithParams(RestAPIUtilsV2.payuCommandHashUrl, nvps, this)
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
    }

    /**
     * Builds the Amazon Pay charge parameters. topic and consultId are dereferenced with !!, so
     * setPaymentDetails must not have left either null. sellerOrderId gets the attempt suffix:
     * with orderId "A1" the first charge sends "A1", the second "A1_1" and the third "A1_2".
     */
    private fun buildParamsMap(): HashMap<String, String?> {
        return object : HashMap<String, String?>() {
            init {
                put("orderTotalAmount", PaymentDataHolder.getInstance().getAmount().toString())
                put("topic", topic!!)
                put("consultationId", consultId!!)
                if (attemptCount > 0)
                    put("sellerOrderId", orderId + "_" + attemptCount)
                else
                    put("sellerOrderId", orderId)
            }
        }
    }

    /**
     * Wraps handleBackendStatus with this view model and the given context, which is later used to
     * build the completion and cancel intents and to start Amazon Pay.
     */
    private fun createPaymentCallback(context: Context?): Handler.Callback {
        return Handler.Callback { msg: Message -> handleBackendStatus(context, this, msg) }
    }

    /**
     * Reports an Amazon Pay outcome through RestAPIUtilsV2.handlePaymentResult. PayDetails fields
     * follow the code's own mapping, not their names: amount carries the consult id, currency the
     * content id, card type the original amount, email the discounted amount, payment id the
     * wallet amount, and so on, the same mapping completePromoPayment uses. meta goes into
     * customer phone, transactionId into description, and merchantKey gets the current epoch
     * milliseconds.
     */
    fun sendAmazonPayDetails(status: PayDetails.PaymentStatus, meta: String, transactionId: String) {
        if (PaymentDataHolder.getInstance() != null) {
            val payDetail1 = PayDetails()
            payDetail1.amount = PaymentDataHolder.getInstance().consultId
            // "NA" replaces a null or empty topic.
            payDetail1.orderType = if (!TextUtils.isEmpty(PaymentActivityUtil.topic)) PaymentActivityUtil.topic else "NA"
            payDetail1.productName = ApplicationValues.patient.patId
            payDetail1.currency = PaymentDataHolder.getInstance().contentId
            payDetail1.setCardType(PaymentDataHolder.getInstance().originalAmount.toString())
            payDetail1.setEmail(PaymentDataHolder.getInstance().discountedAmount)
            payDetail1.setPaymentId(PaymentDataHolder.getInstance().walletAmount)
            payDetail1.setResponseCode(PaymentDataHolder.getInstance().netPaidAmount)
            payDetail1.setTransactionId(PaymentDataHolder.getInstance().cashbackAmount)
            payDetail1.orderId = PaymentActivityUtil.couponCode
            payDetail1.bankName = PaymentDataHolder.getInstance().discountPercent
            payDetail1.setErrorMessage(PaymentDataHolder.getInstance().packageId)
            payDetail1.setStatusMessage(PaymentDataHolder.getInstance().packageType)
            payDetail1.setErrorCode(PaymentDataHolder.getInstance().packageName)
            payDetail1.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc())
            try {
                payDetail1.orderId = PaymentActivityUtil.couponCode
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            payDetail1.source = PayDetails.Source.amazonPay
            payDetail1.paymentStatus = status
            payDetail1.setCustomerPhone(meta)
            payDetail1.description = transactionId
            payDetail1.merchantKey = System.currentTimeMillis().toString() + ""
            RestAPIUtilsV2.handlePaymentResult(payDetail1)
        }
    }

    fun launchUpiPayment(context: Context) {
        if (orderId != null) {
            // The stored orderId itself loses every underscore, so later launches that read
            // orderId also see it without them: "ab_cd_1" becomes "abcd1".
            orderId = orderId.replace("_", "")
        }
        try {
            EventReporterUtilities.reportEvent("paytm_upi", "", paymentData.toString(), screenName)
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        reportPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().consultId)
        val customUrl = "upi://pay?pa=" + PaytmUPAHelper.PAYTM_UPI_ID +
                "&pn=" + PaytmUPAHelper.MERCHANT_NAME + "&tr=" + orderId + "&mc=" +
                PaytmUPAHelper.MERCHANT_CODE + "&am=" +
                PaymentDataHolder.getInstance().amount
        //start the activity with your custom populated intent
        val upiIntent = Intent()
        upiIntent.action = Intent.ACTION_VIEW
        upiIntent.data = Uri.parse(customUrl)
        if (context is Activity) {
            if (upiIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivityForResult(upiIntent, PaytmUPAHelper.upiRequestCode)
            } else {
                Toast.makeText(context, "No App installed to handle this action ", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Queues a PayU net-banking job with type 1. Unlike the GPay and Airtel launches it takes the
     * order id from PaymentActivityUtil.orderId rather than this view model's orderId, and the
     * screenName parameter hides the property in the analytics call. The five wallet-detail JSON
     * strings and customKey go into the params before they are stored in paymentParams.
     */
    fun startNetBankingPayment(context: Context?, screenName: String?, customKey: String?) {
        try {
            EventReporterUtilities.reportEvent("PayUPayment", "NB", paymentData.toString(), screenName)
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        val paymentParams = PaymentUtils.buildPaymentParams(
                PaymentDataHolder.getInstance().amount.toString(),
                PaymentActivityUtil.orderId, PaymentActivityUtil.titleText)
        paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson())
        paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson())
        paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson())
        paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson())
        paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson())
        paymentParams.n0(customKey)
        this.paymentParams = paymentParams
        PaymentActivityUtil.selectedPaymentMethod = "PAYU_NET_BANKING"
        try {
            // A context that is not an Activity, null included, fails this cast inside the try, so
            // the error is only logged and no job is queued.
            App.addJob(CardPaymentPayUJob(context as Activity, this.paymentParams, payuConfig, 1))
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
            Lg.logException(e)
        }
    }

    /**
     * Sends one event to EventReporterUtilities and, with the same four fields as bundle
     * parameters, to the Facebook AppEventsLogger under the name eventType. The Facebook call is
     * wrapped so an exception there is only logged.
     */
    fun reportPaymentEvent(eventType: String, info: String, element: String) {
        val event = Event()
        event.element = element
        event.eventType = eventType
        event.info = info
        event.screen = screenName
        EventReporterUtilities.postEventAsync(event)
        try {
            val mAppEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext)
            val parameters = Bundle()
            parameters.putString("element", element)
            parameters.putString("eventType", eventType)
            parameters.putString("info", info)
            parameters.putString("screen", screenName)
            mAppEventsLogger.logEvent(eventType, parameters)
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }
        try {
            val eventParams = HashMap<String, String>()
            eventParams["element"] = element
            eventParams["eventType"] = eventType
            eventParams["info"] = info
            eventParams["screen"] = screenName
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
    }

    /**
     * Persists the last chosen payment mode under a fixed preference key; a failure is only
     * logged.
     */
    fun savePaymentMode(paymentMode: String?) {
        try {
            SharedPrefApp.saveString(ApplicationValues.appContext, "pref_last_payment_mode", paymentMode)
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
    }

    /**
     * Records a promo-code payment as successful: it reports a PayDetails with source promoCode
     * and status success through handlePaymentResult, raises a SUCCESS PaymentEvent and finishes
     * the activity when the context is one.
     */
    fun completePromoPayment(context: Context) {
        val payDetail1 = PayDetails()
        // Wallet use needs an original amount other than "0" and a wallet amount above 0. Because
        // && short-circuits, walletAmount is parsed only when originalAmount is not "0", and it
        // must then parse as a double. Example: original "500" and wallet "50" give true; original
        // "0" gives false.
        val isWalletUsed = !PaymentDataHolder.getInstance().originalAmount.equals("0", ignoreCase = true) && java.lang.Double.valueOf(PaymentDataHolder.getInstance().walletAmount) > 0.0
        payDetail1.amount = PaymentDataHolder.getInstance().consultId
        payDetail1.orderType = PaymentActivityUtil.topic
        payDetail1.productName = ApplicationValues.patient.patId
        payDetail1.currency = PaymentDataHolder.getInstance().contentId
        // Same field mapping as sendAmazonPayDetails plus the payment type; a failure part way
        // leaves the remaining fields unset and is only logged.
        try {
            payDetail1.setPaymentType(PaymentDataHolder.getInstance().paymentType)
            payDetail1.setCardType(PaymentDataHolder.getInstance().originalAmount.toString())
            payDetail1.setEmail(PaymentDataHolder.getInstance().discountedAmount)
            payDetail1.setPaymentId(PaymentDataHolder.getInstance().walletAmount)
            payDetail1.setResponseCode(PaymentDataHolder.getInstance().netPaidAmount)
            payDetail1.setTransactionId(PaymentDataHolder.getInstance().cashbackAmount)
            payDetail1.orderId = PaymentActivityUtil.couponCode
            payDetail1.bankName = PaymentDataHolder.getInstance().discountPercent
            payDetail1.setErrorMessage(PaymentDataHolder.getInstance().packageId)
            payDetail1.setStatusMessage(PaymentDataHolder.getInstance().packageType)
            payDetail1.setErrorCode(PaymentDataHolder.getInstance().packageName)
            payDetail1.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc())
        } catch (e: Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        payDetail1.source = PayDetails.Source.promoCode
        payDetail1.paymentStatus = PayDetails.PaymentStatus.success
        // The email comes from the patient when it is non-empty, not "NA" or "null" and valid;
        // otherwise from the experiment setting when that flag is on. With neither, customer phone
        // is not set at all. startPhonePePayment and createPaymentParams apply the same rule.
        if (!TextUtils.isEmpty(ApplicationValues.patient.email) && !ApplicationValues.patient.email.equals("NA", ignoreCase = true) && !ApplicationValues.patient.email.equals("null", ignoreCase = true) && EmailValidator.isValidEmail(ApplicationValues.patient.email)) {
            payDetail1.setCustomerPhone(
                    "{phone:" + ApplicationValues.patient.phonenumber
                            + ",email:" + ApplicationValues.patient.email
                            + ",name:" + ApplicationValues.patient.name + ",couponApplied:"
                            + "}")
        } else {
            if (GlobalExperimentController.isHideNewPaymentEmailPopupEnabled()) {
                val hideNewPaymentEmail: String = GlobalExperimentController.getHideNewPaymentEmail()
                payDetail1.setCustomerPhone(
                        "{phone:" + ApplicationValues.patient.phonenumber
                                + ",email:" + hideNewPaymentEmail
                                + ",name:" + ApplicationValues.patient.name + ",couponApplied:"
                                + "}")
            }
        }
        payDetail1.merchantKey = System.currentTimeMillis().toString() + ""
        payDetail1.description = PaymentActivityUtil.orderId
        RestAPIUtilsV2.handlePaymentResult(payDetail1)
        // The event carries whether wallet money was used; the second argument is a text tag made
        // of the screen name and a number.
        PaymentEvent.raisePaymentEvent(PaymentEvent(PaymentEvent.Status.SUCCESS, isWalletUsed), "$screenName 258")
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    /**
     * Stores the order context that the launchers read. A null orderId keeps the previous one,
     * while a null sellerName, consultId, topic, contentId or cart overwrites the old value.
     */
    fun setPaymentDetails(paymentData: JSONObject, sellerName: String?, consultId: String?, topic: String?, orderId: String?, contentId: String?, cart: CartModel?) {
        this.paymentData = paymentData
        this.sellerName = sellerName
        if (orderId != null) {
            this.orderId = orderId
        }
        this.consultId = consultId
        this.topic = topic
        this.contentId = contentId
        this.cart = cart
    }

    /**
     * Queues a PayU Airtel Money job with type 3, this view model's orderId and productInfo. The
     * cast to PaymentActivityUtil for onPaymentLaunch is outside any try, so the context must be
     * that activity; only the analytics calls before it are caught.
     */
    fun startAirtelPayment(context: Context, productInfo: String?) {
        try {
            EventReporterUtilities.reportEvent("AirtelMoney", "", paymentData.toString(), screenName)
            reportPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().consultId)
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        (context as PaymentActivityUtil).onPaymentLaunch()
        val paymentParams = PaymentUtils.buildPaymentParams(
                PaymentDataHolder.getInstance().amount.toString(),
                orderId, PaymentActivityUtil.titleText)
        paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson())
        paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson())
        paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson())
        paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson())
        paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson())
        paymentParams.n0(productInfo)
        this.paymentParams = paymentParams
        PaymentActivityUtil.selectedPaymentMethod = "AIRTELMONEY"
        try {
            App.addJob(CardPaymentPayUJob(context as Activity, paymentParams, payuConfig, 3))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Lg.logException(e)
            Lg.logException(e)
        }
    }

    /**
     * Asks AmazonPayEncryptionTask to process a charge; its reply reaches handleBackendStatus
     * through the callback, which starts Amazon Pay only on backend success. buildParamsMap is
     * evaluated as an argument before attemptCount++, so the first call sends the bare orderId and
     * each later one a higher suffix.
     */
    fun startAmazonPayCharge(context: Context?) {
        if (PaymentDataHolder.getInstance() != null) {
            // The in-progress flag is cleared before the request, as startPaytmPayment also does.
            PaymentActivityUtil.isPaymentInProgress = false
            AmazonPayEncryptionTask().requestPaymentApi(createPaymentCallback(context),
                    AmazonPayEncryptionTask.Operation.PROCESS_CHARGE,
                    buildParamsMap(),
                    orderId,
                    PaymentDataHolder.getInstance().consultId)

            attemptCount++
        }
    }

    /**
     * Queues a PayU new-card job with type 0, built by createPaymentParams rather than
     * PaymentUtils.buildPaymentParams. The card fields and cvv are copied into the params,
     * cardName going to both o0 and C0, and O0 receives merchantKey:patientId, replacing the
     * "default" set by createPaymentParams. The local orderId hides the property and comes from
     * PaymentActivityUtil.
     */
    fun startCardPayment(
            context: Context?,
            cardNumber: String,
            cardName: String,
            expiryMonth: String,
            expiryYear: String,
            cvv: String
    ) {
        val amount = PaymentDataHolder.getInstance().amount.toString()
        val orderId: String = PaymentActivityUtil.orderId
        val productInfo: String = PaymentActivityUtil.titleText
        val paymentParams = this.createPaymentParams(amount, orderId, productInfo).apply {
            I0(PaymentDataHolder.getWalletDetailsUDF1AsJson())
            J0(PaymentDataHolder.getWalletDetailsUDF2AsJson())
            K0(PaymentDataHolder.getWalletDetailsUDF3AsJson())
            L0(PaymentDataHolder.getWalletDetailsUDF4AsJson())
            N0(PaymentDataHolder.getWalletDetailsUDF5AsJson())
        }
        Lg.logWarning(screenName, "paymentparams TESTING:" + paymentParams.c())
        paymentParams.p0(cardNumber)
        paymentParams.o0(cardName)
        paymentParams.C0(cardName)
        paymentParams.v0(expiryMonth)
        paymentParams.w0(expiryYear)
        paymentParams.s0(cvv)
        paymentParams.O0(MyPayUutils.merchantKey + ":" + ApplicationValues.patient.getId())
        paymentParams.F0(1)
        Lg.logWarning(screenName, "paymentparams TESTING:" + paymentParams.r())
        this.paymentParams = paymentParams
        PaymentActivityUtil.selectedPaymentMethod = "PAYU_DEBIT_CREDIT_CARD"
        // On failure the user sees the retry toast; the newCardSave and newCardUsed events below
        // are reported either way because they sit outside this try.
        try {
            App.addJob(CardPaymentPayUJob(context as Activity, this.paymentParams, payuConfig, 0))
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
            Toast.makeText(context, R.string.payment_retry, Toast.LENGTH_SHORT).show()
        }
        reportPaymentEvent("newCardSave", "saved", "PayAddCardFragment")
        val consultId: String = PaymentDataHolder.getInstance().consultId
        reportPaymentEvent("newCardUsed", consultId, "PayAddCardFragment")
    }

    /* ============================================================
     * ===== Payment Launchers / Helpers
     * ============================================================ */
    fun startGPayPayment(context: Context) {
        // GPay goes through the PayU job with type 2 and this view model's orderId; as in
        // startAirtelPayment, the PaymentActivityUtil cast below is outside any try.
        try {
            EventReporterUtilities.reportEvent("TEZ", "", paymentData.toString(), screenName)
            reportPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().consultId)
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        (context as PaymentActivityUtil).onPaymentLaunch()
        val paymentParams = PaymentUtils.buildPaymentParams(
                PaymentDataHolder.getInstance().amount.toString(),
                orderId, PaymentActivityUtil.titleText)
        paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson())
        paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson())
        paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson())
        paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson())
        paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson())
        paymentParams.D0("Pay now")
        this.paymentParams = paymentParams
        PaymentActivityUtil.selectedPaymentMethod = "GPAY"
        try {
            App.addJob(CardPaymentPayUJob(context as Activity, paymentParams, payuConfig, 2))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Lg.logException(e)
            Lg.logException(e)
        }
    }

    /**
     * Logs the raw mode beside its classifyPaymentMode category: "paytm wallet" is logged with
     * "Wallet", and null with an empty string.
     */
    fun recordPaymentMode(paymentMode: String?, initMode: String?) {
        PaymentUtils.logPaymentInitiation(orderId, paymentMode, classifyPaymentMode(paymentMode), initMode)
    }

    /**
     * Starts a Paytm wallet payment through PaytmInteractor. The cast to Activity and amount!! are
     * outside any try, so the context must be an Activity and PaymentDataHolder must hold an
     * amount. The analytics and trackPaymentAttempted calls run after startPayment returns.
     */
    fun startPaytmPayment(context: Context?, mTopic: String) {
        try {
            EventReporterUtilities.reportEvent("PayTmPayment", "", paymentData.toString(), screenName)
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        PaymentActivityUtil.isPaymentInProgress = false
        PaytmInteractor().startPayment(
                context as Activity,
                PaymentDataHolder.getInstance().amount!!,
                PaymentDataHolder.getInstance().consultId,
                mTopic,
                PaytmEventManager()
        )
        try {
            reportPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().consultId)
            PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().consultId, mTopic, PaymentDataHolder.getInstance().amount!!.toString() + "", "PAYTM_WALLET")
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Starts PhonePe in two steps: the request JSON is Base64-encoded and posted to the server for
     * a checksum, and the reply builds the PhonePe transaction intent. trackPaymentAttempted at
     * the end runs right after the post is sent, before any reply.
     */
    fun startPhonePePayment(context: Context) {
        try {
            EventReporterUtilities.reportEvent("PhonePePayment", "", paymentData.toString(), screenName)
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
            e.printStackTrace()
        }
        reportPaymentEvent("paymentAttempt", "paymentWalletnow", "consultId:" + PaymentDataHolder.getInstance().consultId)

        // The map is serialised once; the same base64Body is posted for the checksum and later
        // passed to setData.
        val data = HashMap<String, Any>()
        data["merchantId"] = PhonePeHelpers.getAppName()
        data["transactionId"] = orderId
        data["merchantOrderId"] = orderId
        // The amount is multiplied by 100 and rounded to Int: 499.5 becomes 49950.
        data["amount"] = Math.round(PaymentDataHolder.getInstance().amount!! * 100).toInt()
        data["merchantUserId"] = ApplicationValues.patient.getId()
        data["message"] = ""
        data["mobileNumber"] = ApplicationValues.patient.getPhonenumber()
        // If neither the patient email nor the experiment email applies, no email key is sent.
        if (!TextUtils.isEmpty(ApplicationValues.patient.email) && !ApplicationValues.patient.email.equals("NA", ignoreCase = true) && !ApplicationValues.patient.email.equals("null", ignoreCase = true) && EmailValidator.isValidEmail(ApplicationValues.patient.email)) {
            data["email"] = ApplicationValues.patient.email
        } else {
            if (GlobalExperimentController.isHideNewPaymentEmailPopupEnabled()) {
                val hideNewPaymentEmail: String = GlobalExperimentController.getHideNewPaymentEmail()
                data["email"] = hideNewPaymentEmail
            }
        }
        data["shortName"] = ApplicationValues.patient.name
        try {
            val request = GsonHelper.getGson().toJson(data)
            // The UTF-8 bytes are Base64-encoded with NO_WRAP, so the body holds no line breaks.
            val base64Body = Base64.encodeToString(request.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)
            val params = ArrayList<org.apache.http.NameValuePair>()
            params.add(BasicNameValuePair("base64Body", base64Body))
            params.add(BasicNameValuePair("apiEndPoint", "/v3/debit"))
            params.add(BasicNameValuePair("transactionId", orderId))
            params.add(BasicNameValuePair("transactionId", orderId))
            // For a context that is not an Activity this cast throws into the outer catch before
            // the dialog or request exist, so nothing is sent.
            val progressDialog = CustomProgressDialog(context as Activity)
            progressDialog.setMessage(context.getString(R.string.please_wait))
            progressDialog.show()
            val networkClient = App.getNetworkClient()
            networkClient.postWithParams(RestAPIUtilsV2.onBaseHost("https://www.clinic.example/paymentportal/generateChecksumPhonepe"), params, object : DANetworkInterface {
                // All three callbacks dismiss the dialog, so it never outlives the request.
                override fun onError(responseCode: Int) {
                    progressDialog.dismiss()
                }

                override fun onResult(responseCode: Int, result: Any) {
                    StringBuilder().append("onSuccess() called with: responseCode = [").append(responseCode).append("], result = [").append(result).append(']')
                    progressDialog.dismiss()
                }

                override fun onResponse(response: DANetworkResponse) {
                    progressDialog.dismiss()
                    // Only success == 1 counts as a good reply; an empty CHECKSUM or unparsable
                    // data ends with logging at most, and any other success value shows the error
                    // toast.
                    if (response.success == 1) {
                        try {
                            val jsonObject = JSONObject(response.data)
                            val checkSum = jsonObject.optString("CHECKSUM")
                            if (!TextUtils.isEmpty(checkSum)) {
                                // The builder is given the same base64Body and "/v3/debit" that
                                // were posted with the checksum request.
                                val transactionRequest = TransactionRequestBuilder()
                                        .setData(base64Body)
                                        .setChecksum(checkSum)
                                        .setUrl("/v3/debit")
                                        .build()
                                try {
                                    // The result returns to the activity's onActivityResult with
                                    // phonePeRequestCode; a PhonePeInitException is only logged,
                                    // and the user sees nothing.
                                    val intent = PhonePe.getTransactionIntent(transactionRequest)
                                    (context as Activity).startActivityForResult(intent, PhonePeHelpers.phonePeRequestCode)
                                } catch (e: PhonePeInitException) {
                                    Lg.logException(e)
                                }
                            }
                        } catch (e: Exception) {
                            Lg.logException(e)
                        }
                    } else {
                        Toast.makeText(context, R.string.error_occured_text, Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
        try {
            PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().consultId, PaymentActivityUtil.topic, PaymentDataHolder.getInstance().amount.toString() + "", "PHONEPE")
        } catch (e: java.lang.Exception) {
            Lg.logException(e)
        }
    }

    /**
     * Queues a PayU job with type 0, as for a new card, built from the stored card's fields, the
     * entered cvv and merchantKey:patientId. A null or non-Activity context fails the cast inside
     * the try and queues nothing; the savedCardUsed event is then skipped only for null.
     */
    fun startSavedCardPayment(context: Context?, storedCard: StoredCard, cvv: String) {
        val paymentParams = PaymentUtils.buildPaymentParams(PaymentDataHolder.getInstance().amount.toString(), PaymentActivityUtil.orderId, PaymentActivityUtil.titleText)
        paymentParams.I0(PaymentDataHolder.getWalletDetailsUDF1AsJson())
        paymentParams.J0(PaymentDataHolder.getWalletDetailsUDF2AsJson())
        paymentParams.K0(PaymentDataHolder.getWalletDetailsUDF3AsJson())
        paymentParams.L0(PaymentDataHolder.getWalletDetailsUDF4AsJson())
        paymentParams.N0(PaymentDataHolder.getWalletDetailsUDF5AsJson())
        paymentParams.O0(MyPayUutils.merchantKey + ":" + ApplicationValues.patient.getId())
        paymentParams.r0(storedCard.c())
        paymentParams.s0(cvv)
        paymentParams.v0(storedCard.d())
        paymentParams.w0(storedCard.e())
        paymentParams.o0(storedCard.b())
        this.paymentParams = paymentParams
        PaymentActivityUtil.selectedPaymentMethod = "PAYU_DEBIT_CREDIT_CARD"
        try {
            App.addJob(CardPaymentPayUJob(context as Activity, this.paymentParams, payuConfig, 0))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Lg.logException(e)
        }
        if (context != null) {
            try {
                val consultId: String = PaymentDataHolder.getInstance().consultId
                reportPaymentEvent("savedCardUsed", consultId, "PayOptionsFragment")
            } catch (e: java.lang.Exception) {
                Lg.logException(e)
            }
        }
    }

    /**
     * Builds PayU params from the merchant key, amount, item name, patient name and email, order
     * id and the success and fail URLs. The email follows the same rule as completePromoPayment,
     * and with neither source u0 is not called. The five empty strings and "default" are set here,
     * and startCardPayment overwrites them right after.
     */
    fun createPaymentParams(amount: String, orderId: String, itemName: String): PaymentParams {
        val paymentParams = PaymentParams()
        paymentParams.A0(MyPayUutils.merchantKey)
        paymentParams.m0(amount)
        paymentParams.D0(itemName)
        paymentParams.x0(ApplicationValues.patient.getName())
        if (!TextUtils.isEmpty(ApplicationValues.patient.email) && !ApplicationValues.patient.email.equals("NA", ignoreCase = true) && !ApplicationValues.patient.email.equals("null", ignoreCase = true) && EmailValidator.isValidEmail(ApplicationValues.patient.email)) {
            paymentParams.u0(ApplicationValues.patient.email)
        } else {
            if (GlobalExperimentController.isHideNewPaymentEmailPopupEnabled()) {
                paymentParams.u0(GlobalExperimentController.getHideNewPaymentEmail())
            }
        }
        paymentParams.H0(orderId)
        paymentParams.G0(RestAPIUtilsV2.payuSuccessUrl)
        paymentParams.y0(RestAPIUtilsV2.payuFailUrl)
        paymentParams.I0("")
        paymentParams.J0("")
        paymentParams.K0("")
        paymentParams.L0("")
        paymentParams.N0("")
        paymentParams.O0("default")
        return paymentParams
    }

    /**
     * Loads the payment options, moving fetchStatus to FETCH_IN_PROGRESS and then to FETCHED or
     * ERROR. Example: a read stored 25 hours ago gives a difference above 86400000 ms (24 hours)
     * and goes to Firebase; one from 2 hours ago reads the cache.
     */
    fun loadPaymentData() {
        fetchStatus.value = FetchFormDb.FETCH_IN_PROGRESS
        val ref = getFirebaseReference()
        val mFirebaseDatabaseReference = FireBaseHelpers.getReference(ref)
        val lastFetchTime = SharedPrefApp.getLong2(ApplicationValues.appContext, lastFetchTimeKey, 0L)
        if (System.currentTimeMillis() - lastFetchTime > 86400000L) {
            // A single-value read delivers one snapshot and does not keep listening for later
            // database changes.
            mFirebaseDatabaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dbdata: DataSnapshot) {
                    val refreshedList: ArrayList<PaymentDataModel> = ArrayList()
                    try {
                        for (snapshot in dbdata.children) {
                            val paymentModel = snapshot.getValue(PaymentDataModel::class.java)
                            // Null values are skipped. An exception aborts the whole update:
                            // nothing is cached and fetchStatus becomes ERROR.
                            if (paymentModel != null) refreshedList.add(paymentModel)
                        }
                        paymentDataList.value = refreshedList
                        //convert list to json
                        val json = Gson().toJson(refreshedList)
                        SharedPrefApp.saveDefaultString(paymentDataPrefKey, json)
                        // The timestamp is saved only after the list and JSON are stored, so an
                        // exception above keeps the old, expired time and the next call tries
                        // Firebase again.
                        SharedPrefApp.saveLong(ApplicationValues.appContext, lastFetchTimeKey, System.currentTimeMillis())
                        fetchStatus.value = FetchFormDb.FETCHED
                    } catch (e: Exception) {
                        Lg.logException(e)
                        fetchStatus.value = FetchFormDb.ERROR
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // A cancelled read leaves the cached list and the timestamp untouched.
                    fetchStatus.value = FetchFormDb.ERROR
                }
            })
        } else {
            loadPaymentDataFromPrefs()
        }
    }

    private fun getFirebaseReference(): String {
        return "payment_screen_data_new"
    }

    /* ============================================================
     * ===== PayU Stored Cards & Payment Related Details
     * ============================================================ */

    override fun onResponse(dan: DANetworkResponse?) {
        // Second step of the stored-card chain: pulls the hash out of the reply and starts
        // GetPaymentRelatedDetailsTask, whose result reaches onPaymentRelatedDetailsResponse.
        // Empty data returns at once. Data of 10 characters or fewer, data that is not JSON, or a
        // null response (its null data fails the !! and is caught) leaves the hash null, and the
        // request is still built with it; JSON without "hash" gives optString's empty default.
        var dataResult: String? = null
        try {
            dataResult = if (dan != null) dan.data else null
            if (dataResult.equals("", ignoreCase = true)) {
                return
            } else if (dataResult!!.length > 10) {
                try {
                    val dataObj = JSONObject(dataResult)
                    dataResult = dataObj.optString("hash")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Lg.logException(e)
                    dataResult = null
                }
            } else {
                dataResult = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.logException(e)
            dataResult = null
        }
        val merchantWebService = MerchantWebService()
        merchantWebService.q(MyPayUutils.merchantKey)
        merchantWebService.o("payment_related_details_for_mobile_sdk")
        merchantWebService.r(MyPayUutils.merchantKey + ":" + ApplicationValues.patient.getId())
        merchantWebService.p(dataResult)
        val postData = MerchantWebServicePostParams(merchantWebService).p()
        // The task runs only when a() of the built post data returns 0; otherwise nothing further
        // happens and fetchStatus is unchanged.
        if (postData.a() == 0) {
            val payuConfig = PayuConfig()
            payuConfig.c(postData.b())
            payuConfig.d(if ("release".equals("test", ignoreCase = true)) 2 else 0)
            val getPaymentRelatedDetailsTask = GetPaymentRelatedDetailsTask(this)
            getPaymentRelatedDetailsTask.execute(payuConfig)
        }
    }

    /**
     * Failures of the hash request are ignored, so neither storedCards nor fetchStatus changes.
     */
    override fun onError(responseCode: Int) {}

    override fun onResult(responseCode: Int, result: Any?) {}

    /**
     * Starts a fresh order: the Amazon Pay attempt counter returns to 0 so the next sellerOrderId
     * has no suffix, and a new transaction id is built from the consult id, topic and doctor id.
     * If that throws, it is built again with an empty consult id.
     */
    fun resetOrderId() {
        attemptCount = 0
        orderId = try {
            PaymentUtils.generateTransactionId(PaymentDataHolder.getInstance().consultId, PaymentActivityUtil.topic, PaymentActivityUtil.myDoctorId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            PaymentUtils.generateTransactionId("", PaymentActivityUtil.topic, PaymentActivityUtil.myDoctorId)
        }
    }

}
