/*
 * Shows a bottom sheet that offers a renewal in one of two tiers, gold or silver, and passes the
 * chosen tier to the payment screen. newInstance packs the consult id, the last-paid model and the
 * topic into the fragment arguments, and onCreateView reads them back before logging the "seen"
 * event. onCreate subscribes to the activity-scoped GoldViewModel, and every fetchStatus emission
 * runs populateViews. populateViews loads package items from shared preferences, fills the texts
 * and prices from GoldDataSourceController, and wires the click handlers. isGoldSelected is the
 * state shared by the selection handlers, the CTA label and startPayment, which writes the chosen
 * item into LabsHealthPackageDataHolder.getInstance() before opening payment.
 */
package com.quatevio.patients.app.gold.view

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.gold.GoldViewModel
import com.quatevio.patients.app.gold.controller.GoldDataSourceController
import com.quatevio.patients.app.gold.model.LastPaidAmountModel
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity
import com.quatevio.patients.app.payment.PaymentActivityUtil
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.EventReporterUtilities
import com.quatevio.patients.common.Lg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.json.JSONObject

/**
 * Create it through newInstance so the arguments carry a LastPaidAmountModel, because the price
 * code dereferences lastPaidAmount with !! and throws when it is absent.
 */
class GoldBottomUpsellPopup : BottomSheetDialogFragment() {

    /**
     * Comes from the arguments. It supplies the coupon discount, the discountAmount subtracted
     * from list prices, the banner texts and the auto-apply coupon code.
     */
    private var lastPaidAmount : LastPaidAmountModel? = null
    private lateinit var viewModel : GoldViewModel
    /**
     * Payable amounts shown on screen and in the CTA label. The defaults only last until
     * populateViews replaces them with calculatePayableAmount results.
     */
    private var goldAmount : Int = 999
    private var silverAmount : Int = 899
    /**
     * Each format has a single %s that receives the tier amount, so 999 becomes "CareHub Gold @
     * ₹999 Only". populateViews replaces both formats with controller strings.
     */
    private var goldButtonFormat : String? = "CareHub Gold @ ₹%s Only"
    private var silverButtonFormat : String? = "CareHub Silver @ ₹%s Only"
    /**
     * Empty items, replaced by the ones parsed from shared preferences when stored JSON exists.
     * Their labPrice is rewritten several times before payment.
     */
    private var goldItem : LabsPackageItem = LabsPackageItem()
    private var silverItem : LabsPackageItem = LabsPackageItem()
    /**
     * Gold starts selected. This flag decides the CTA label, the item handed to payment and the
     * event label.
     */
    private var isGoldSelected : Boolean = true
    /**
     * Both stay "" when the arguments lack the consult id key, and both are sent with every
     * analytics event.
     */
    private var consultId : String? = ""
    private var topic : String? = ""

    /**
     * Marks gold as chosen by swapping the check icons and card backgrounds, then relabels the CTA
     * with goldAmount. Both colours are resolved through the gold card's context.
     */
    private fun selectGold() {
        isGoldSelected = true
        requireView().findViewById<ImageView>(R.id.ic_check_gold_expanded).setImageResource(R.drawable.ic_select_address)
        requireView().findViewById<ImageView>(R.id.ic_check_silver_expanded).setImageResource(R.drawable.ic_circle_gray)
        requireView().findViewById<LinearLayout>(R.id.gold_selected).setBackgroundColor(ContextCompat.getColor(requireView().findViewById<LinearLayout>(R.id.gold_selected).context, R.color.mc_green_fill))
        requireView().findViewById<ConstraintLayout>(R.id.silver_expanded).setBackgroundColor(ContextCompat.getColor(requireView().findViewById<LinearLayout>(R.id.gold_selected).context, R.color.white))
        requireView().findViewById<CustomSexyButton>(R.id.tvCta).text = goldButtonFormat?.let { String.format(it,goldAmount) }
    }

    /**
     * Mirror of selectGold for the silver card. It must also clear gold's highlight, or both cards
     * would look selected.
     */
    private fun selectSilver() {
        isGoldSelected = false
        requireView().findViewById<ImageView>(R.id.ic_check_gold_expanded).setImageResource(R.drawable.ic_circle_gray)
        requireView().findViewById<ImageView>(R.id.ic_check_silver_expanded).setImageResource(R.drawable.ic_select_address)
        requireView().findViewById<ConstraintLayout>(R.id.silver_expanded).setBackgroundColor(ContextCompat.getColor(requireView().findViewById<LinearLayout>(R.id.gold_selected).context, R.color.mc_green_fill))
        requireView().findViewById<LinearLayout>(R.id.gold_selected).setBackgroundColor(ContextCompat.getColor(requireView().findViewById<LinearLayout>(R.id.gold_selected).context, R.color.white))
        requireView().findViewById<CustomSexyButton>(R.id.tvCta).text = silverButtonFormat?.let { String.format(it,silverAmount) }
    }

    /**
     * Runs on every fetchStatus emission. LiveData delivers only once the fragment is started,
     * which happens after onCreateView, so requireView has a view here.
     */
    private fun populateViews() {
        loadPackageInfo()
        val currency = requireView().findViewById<CustomSexyTextView>(R.id.gold_title_big_tv).context.resources.getString(R.string.rupees)
        // This overwrites the discounted prices that loadPackageInfo just set. startPayment
        // recomputes them before they are charged.
        goldItem.labPrice = "999"
        silverItem.labPrice = "899"
        requireView().findViewById<CustomSexyTextView>(R.id.gold_title_big_tv).text = GoldDataSourceController.getRenewalDataString("gold_heading")
        requireView().findViewById<CustomSexyTextView>(R.id.silver_title_big_tv).text = GoldDataSourceController.getRenewalDataString("silver_heading")
        requireView().findViewById<CustomSexyTextView>(R.id.tv_title_silver_expanded).text = GoldDataSourceController.getRenewalDataString("silver_sub")
        requireView().findViewById<CustomSexyTextView>(R.id.tv_title_gold).text = GoldDataSourceController.getRenewalDataString("gold_sub")
        requireView().findViewById<CustomSexyTextView>(R.id.tv_subtitle_silver).text = GoldDataSourceController.getRenewalDataString("silver_desc")
        requireView().findViewById<CustomSexyTextView>(R.id.tv_subtitle_gold).text = GoldDataSourceController.getRenewalDataString("gold_desc")
        requireView().findViewById<TextView>(R.id.tv_banner_gold_coupon_text).text = lastPaidAmount?.subTitle
        requireView().findViewById<TextView>(R.id.tv_discount_gold).text = "-" + currency + lastPaidAmount?.couponDiscountAmount
        requireView().findViewById<CustomSexyTextView>(R.id.tv_full_family).text = GoldDataSourceController.getRenewalDataString("gold_benefits")
        val goldPrice = GoldDataSourceController.getRenewalDataString("gold_price")
        requireView().findViewById<CustomSexyTextView>(R.id.tv_original_price_gold_expanded).text = currency + goldPrice
        val silverPrice = GoldDataSourceController.getRenewalDataString("silver_price")
        requireView().findViewById<CustomSexyTextView>(R.id.tv_price_silver).text = currency + silverPrice
        // The !! makes this method throw when lastPaidAmount or its couponDiscountAmount is null.
        // The display amounts come from the view model, not from computeDiscountedPrice.
        val couponDiscount = lastPaidAmount?.couponDiscountAmount
        silverAmount = viewModel.calculatePayableAmount(silverPrice, couponDiscount!!,lastPaidAmount)
        goldAmount = viewModel.calculatePayableAmount(goldPrice, couponDiscount,lastPaidAmount)
        requireView().findViewById<CustomSexyTextView>(R.id.tv_price_silver_discounted).text = currency + silverAmount
        (requireView().findViewById<CustomSexyTextView>(R.id.tv_price_silver)).paintFlags = requireView().findViewById<CustomSexyTextView>(R.id.tv_price_silver).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        requireView().findViewById<CustomSexyTextView>(R.id.gold_final_price).text = currency + goldAmount
        // Replaces the default formats. The CTA label below and later taps on the tier cards use
        // these controller strings.
        goldButtonFormat = GoldDataSourceController.getRenewalDataString("cta_button_text_gold")
        silverButtonFormat = GoldDataSourceController.getRenewalDataString("cta_button_text_silver")
        // The last-payment discount row is filled only when a model exists; otherwise the whole
        // row is hidden.
        if(lastPaidAmount != null) {
            requireView().findViewById<TextView>(R.id.tv_banner_gold_last_payment).text = lastPaidAmount?.discountString
            requireView().findViewById<TextView>(R.id.tv_discount_gold_last_payment).text = "-" + currency + lastPaidAmount?.discountAmount
        }else {
            requireView().findViewById<ConstraintLayout>(R.id.last_payment_discount_view).visibility = View.GONE
        }
        // The CTA follows the current selection, which starts on gold because isGoldSelected defaults to true.
        requireView().findViewById<CustomSexyButton>(R.id.tvCta).text = if (isGoldSelected) goldButtonFormat?.let { String.format(it,goldAmount) } else silverButtonFormat?.let { String.format(it,silverAmount) }
        // Closing logs its event first and then dismisses the sheet.
        requireView().findViewById<ImageView>(R.id.cross_btn).setOnClickListener {
            EventReporterUtilities.reportEvent("closeGoldUpsellCardStarter", consultId, topic, "chat")
            dismiss()
        }
        // Tapping either tier card switches the selection and relabels the CTA.
        requireView().findViewById<ConstraintLayout>(R.id.silver_expanded).setOnClickListener {
            selectSilver()
        }
        requireView().findViewById<LinearLayout>(R.id.gold_selected).setOnClickListener {
            selectGold()
        }
        // The CTA pays for whichever tier isGoldSelected points to at the moment of the tap.
        requireView().findViewById<CustomSexyButton>(R.id.tvCta).setOnClickListener {
            startPayment()
        }
        // Logs an event and opens the gold store. The sheet itself stays open.
        requireView().findViewById<LinearLayout>(R.id.tv_know_more).setOnClickListener {
            EventReporterUtilities.reportEvent("knowMoreGoldUpsellCardStarter", consultId, topic, "chat")
            GoldStoreActivity.startGoldStore(activity, "quatevio-gold", "renew", "bottomBar")
        }
    }

    /**
     * Fills goldItem and silverItem from JSON stored in shared preferences. An empty stored string
     * skips parsing and keeps the default item, while malformed JSON makes the JSONObject
     * constructor throw.
     */
    private fun loadPackageInfo() {
        val goldLabString = SharedPrefApp.getDefaultString("goldPackageLabInfo", "")
        val silverLabString = SharedPrefApp.getDefaultString("silverPackageLabInfo", "")
        if(!TextUtils.isEmpty(goldLabString)) {
            val packagesStringObj = JSONObject(goldLabString)
            goldItem = LabsPackageItem.getToLabItem(packagesStringObj)
        }
        if(!TextUtils.isEmpty(silverLabString)) {
            val packagesStringObj = JSONObject(silverLabString)
            silverItem = LabsPackageItem.getToLabItem(packagesStringObj)
        }

        // Each item's labPrice becomes the list price minus the last discount. For example, "1499"
        // with a discountAmount of 500 gives "999".
        val goldPrice = GoldDataSourceController.getRenewalDataString("gold_price")
        val silverPrice = GoldDataSourceController.getRenewalDataString("silver_price")
        val goldPriceAfterReduction = computeDiscountedPrice(goldPrice)
        val silverPriceAfterReduction = computeDiscountedPrice(silverPrice)
        goldItem.labPrice = goldPriceAfterReduction
        silverItem.labPrice = silverPriceAfterReduction
    }

    /**
     * All three fields are read only when the consult id key is present, so a bundle without it
     * leaves lastPaidAmount null.
     */
    fun readArguments(){
        val args = arguments
        if (args != null) {
            if (args.containsKey(consultIdKey)) {
                consultId = args.getString(consultIdKey)
                lastPaidAmount = args.getParcelable(dataModelKey)
                topic = args.getString(topicKey)
            }
        }
    }

    /**
     * Copies the selected tier into the shared package holder, stamps its tier-specific fields,
     * builds the payment data and opens payment. It dismisses afterwards whether or not payment
     * could start.
     */
    fun startPayment(){
        // The holder's item is assigned before the null check so the check sees the current
        // selection.
        LabsHealthPackageDataHolder.getInstance().item = if(isGoldSelected) goldItem else silverItem
        if (LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().item != null) {

            // Passed to startPaymentActivity as the topic of the payment screen.
            var packageTopic = "healthPackage_" + (if(isGoldSelected) "CareHub Gold" else "CareHub Basic Gold")
            val autoApplyCoupon = lastPaidAmount?.autoApplyCouponCode
            val packageType = if(TextUtils.isEmpty("") || "".equals("null", ignoreCase = true)) "health" else ""
            // The discounted prices are recomputed because populateViews left labPrice at fixed
            // strings. A non-numeric list price makes toInt throw here.
            val goldPriceBeforeReduction = GoldDataSourceController.getRenewalDataString("gold_price")
            val silverPriceBeforeReduction = GoldDataSourceController.getRenewalDataString("silver_price")
            val goldPriceAfterReduction = computeDiscountedPrice(goldPriceBeforeReduction)
            val silverPriceAfterReduction = computeDiscountedPrice(silverPriceBeforeReduction)
            goldItem.labPrice = goldPriceAfterReduction
            silverItem.labPrice = silverPriceAfterReduction
            // Package type, id, topic, description and price are set per tier on the holder's
            // item, which is the item the payment builder reads below.
            LabsHealthPackageDataHolder.getInstance().item.setPackageType(2)
            if(isGoldSelected) {
                LabsHealthPackageDataHolder.getInstance().item.setId(5006)
                LabsHealthPackageDataHolder.getInstance().item.setTopic("healthPackage_CareHub Gold")
                LabsHealthPackageDataHolder.getInstance().item.setLabDesc("")
                LabsHealthPackageDataHolder.getInstance().item.setLabPrice(goldPriceAfterReduction)
            }else {
                LabsHealthPackageDataHolder.getInstance().item.setId(5002)
                LabsHealthPackageDataHolder.getInstance().item.setTopic("healthPackage_CareHub Basic Gold")
                LabsHealthPackageDataHolder.getInstance().item.setLabDesc("")
                LabsHealthPackageDataHolder.getInstance().item.setLabPrice(silverPriceAfterReduction)
            }

            // This event carries a choice label in place of the consult topic.
            if (isGoldSelected) {
                EventReporterUtilities.reportEvent("payGoldUpsellCardStarter", consultId, "choose gold", "chat")
            } else {
                EventReporterUtilities.reportEvent("payGoldUpsellCardStarter", consultId, "choose silver", "chat")
            }

            PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(LabsHealthPackageDataHolder.getInstance().item.labPrice)
                .setAmount(LabsHealthPackageDataHolder.getInstance().item.labPrice.toDouble())
                .setNetPaidAmount(LabsHealthPackageDataHolder.getInstance().item.labPrice)
                .setDiscountedAmount(LabsHealthPackageDataHolder.getInstance().item.labPrice)
                .setCashbackAmount("0")
                .setDiscountPercent("0")
                .setWalletAmount("")
                .setConsultId("" + "0")
                .setContentId("" + "0")
                .setPaymentType(PaymentDataHolder.PaymentType.PACKAGE)
                .setPackageId("" + LabsHealthPackageDataHolder.getInstance().item.id.toString())
                .setPackageName("" + LabsHealthPackageDataHolder.getInstance().item.topic.toString())
                .setpackageDesc("" + LabsHealthPackageDataHolder.getInstance().item.labDesc.toString())
                .setPackageType(packageType)
                .build(" 512")

            // Payment only opens when the context is an Activity. Any exception is logged and
            // swallowed, and dismiss still runs.
            try {
                if (context is Activity) {
                    PaymentActivityUtil.startPaymentActivity(
                        activity, autoApplyCoupon, "Pay Now", packageTopic, "0", "GOLD", false
                    )

                }
            } catch (ex: Exception) {
                Lg.d(ex)
            }
            dismiss()
        }
    }

    /**
     * Sets up the view-model subscription before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the host activity, and activity!! throws when the fragment
        // is not attached.
        viewModel = ViewModelProviders.of(activity!!).get(GoldViewModel::class.java)
        // The fetch is started before observing. Either way, the current LiveData value reaches
        // populateViews once the fragment starts.
        viewModel.fetchPackageLabInfo()
        observeViewModel()
        // The dialog style has to be set here, because a DialogFragment applies setStyle only when
        // it later creates its dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached because the bottom sheet dialog attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.activity_gold_bottom_popup, container, false)
        // Arguments are read first so the "seen" event carries the consult id and topic.
        readArguments()
        EventReporterUtilities.reportEvent("seeGoldUpsellCardStarter", consultId, topic, "chat")
        return view
    }

    /**
     * Uses the fragment as lifecycle owner. Each emission re-runs populateViews, which resets the
     * texts and replaces the click listeners.
     */
    private fun observeViewModel() {
        viewModel.fetchStatus.observe(this) {
            populateViews()
        }
    }

    /**
     * Throws when lastPaidAmount or its discountAmount is null, or when the price string is not an
     * integer.
     */
    private fun computeDiscountedPrice(s : String) : String{
        return (s.toInt() - lastPaidAmount?.discountAmount!!).toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and readArguments. Both sides must use the same key
         * for each value.
         */
        private var consultIdKey = "cId"
        private var dataModelKey = "dataModel"
        private var topicKey = "topic"

        /**
         * Requires a non-null model, which satisfies the price code's !! dereferences once
         * readArguments finds the consult id key.
         */
        fun newInstance(consultId : String, lastpaidDataModel : LastPaidAmountModel, mTopic : String): GoldBottomUpsellPopup {
            val popup = GoldBottomUpsellPopup()
            val args = Bundle()
            args.putString(consultIdKey, consultId)
            args.putParcelable(dataModelKey, lastpaidDataModel)
            args.putString(topicKey, mTopic)
            popup.arguments = args
            return popup
        }
    }
}
