/*
 * Shows a bottom sheet that breaks the payable total into a gross amount, discount, coupon, gold
 * membership, delivery and wallet rows, and the net amount. Values come from the PaymentDataHolder
 * singleton and, when one exists, from the cart in the activity-scoped PaymentScreenViewModel. The
 * isMedTab flag passed through newInstance decides whether the total starts from originalAmount or
 * from discountedAmount plus couponAmount. onCreateView reads the flag and obtains the view model
 * before initViews runs, because bindAmounts needs both.
 */
package com.quatevio.patients.app.payment.views

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.quatevio.patients.R
import com.quatevio.patients.app.base.BaseRoundedBottomSheet
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.payment.viewmodel.PaymentScreenViewModel
import com.quatevio.patients.common.Utilities
import com.quatevio.patients.common.constants.IntentConstants

class TotalPayableAmountInfoBottomSheet : BaseRoundedBottomSheet() {

    private lateinit var itemView: View
    /**
     * Stays false when no arguments are set, so bindAmounts then takes the discounted-plus-coupon
     * branch.
     */
    private var originalAmountFlag:Boolean? =false
    private lateinit var paymentDataViewModel: PaymentScreenViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemView = inflater.inflate(R.layout.view_total_amount_payable, container, false)
        // Scoped to the hosting activity, so the sheet reads the same cart the payment screen
        // holds; activity!! throws if the fragment is not attached.
        paymentDataViewModel = ViewModelProviders.of(activity!!).get(PaymentScreenViewModel::class.java)
        if (arguments !=null){
            // getBoolean yields false when the key is absent from the bundle.
            originalAmountFlag = arguments?.getBoolean(IntentConstants.extraIsMedTab)
        }
        initViews()
        return itemView
    }

    private fun initViews() {
        bindAmounts()
        itemView.findViewById<View>(R.id.walletContainer)
        // The cross button only dismisses the sheet; nothing is written back.
        itemView.findViewById<View>(R.id.crossBtn).setOnClickListener { dismiss() }
    }

    /**
     * Later writes to totalAmount overwrite earlier ones, so when a cart exists its itemTotal
     * replaces the amount set in either branch below.
     */
    private fun bindAmounts() {
        //amount
        if (originalAmountFlag!!){
            PaymentDataHolder.getInstance()?.let {
                val originalAmount = Utilities.roundToDecimals(it.originalAmount!!.toDouble(),2)
                itemView.findViewById<TextView>(R.id.totalAmount).text = getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(originalAmount,2)
            }
        }else{
            PaymentDataHolder.getInstance()?.let {
                // The total is set only when both strings are non-empty; otherwise totalAmount
                // keeps its layout text.
                if (it.discountedAmount != null && it.discountedAmount.isNotEmpty() && it.couponAmount != null && it.couponAmount.isNotEmpty()) {
                    val discountedAmount = Utilities.roundToDecimals(it.discountedAmount.toDouble(),2)
                    val couponAmount = Utilities.roundToDecimals(it.couponAmount.toDouble(),2)
                    // For example, a discounted amount of 450.0 and a coupon of 50.0 give 500.0,
                    // shown after the rupee icon.
                    val originalAmount =discountedAmount+couponAmount
                    itemView.findViewById<TextView>(R.id.totalAmount).text = getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(originalAmount,2)
                }
            }
        }

        // The title falls back to the generic payment text when packageName is null or empty.
        if (!TextUtils.isEmpty(PaymentDataHolder.getInstance().packageName))
            itemView.findViewById<TextView>(R.id.paymentTitle).text = PaymentDataHolder.getInstance().packageName
        else
            itemView.findViewById<TextView>(R.id.paymentTitle).text = itemView.context.getString(R.string.payment_amount_text)
        //medication amounts
        val cart = paymentDataViewModel.cart
        // With a cart, each optional row is shown only for a non-zero value and hidden otherwise.
        cart?.let {
            itemView.findViewById<TextView>(R.id.totalAmount).text = getString(R.string.icon_rupee_new) + it.itemTotal
            if(it.medsDiscount != 0.0){
                itemView.findViewById<View>(R.id.discountView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.discountAmt).text = "- " + getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(it.medsDiscount, 2)
            }else{
                itemView.findViewById<View>(R.id.discountView).visibility = View.GONE
            }
            if(it.couponDiscount != 0.0){
                itemView.findViewById<View>(R.id.clCoupondiscountView).visibility = View.VISIBLE
                // Unlike the other rows, this amount goes through toString without rounding.
                itemView.findViewById<TextView>(R.id.couponDiscountAmt).text="- "+ getString(R.string.icon_rupee_new) + cart.couponDiscount.toString()
            }else{
                itemView.findViewById<View>(R.id.clCoupondiscountView).visibility = View.GONE
            }
            if(it.goldMemberDiscount != 0.0){
                itemView.findViewById<View>(R.id.goldMembershipDiscountLayout).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.goldMembershipDiscount).text="Gold Membership Discount"
                itemView.findViewById<TextView>(R.id.goldMembershipDiscountAmount).text="- "+ getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(cart.goldMemberDiscount,2)
            }else{
                itemView.findViewById<View>(R.id.goldMembershipDiscountLayout).visibility = View.GONE
            }
            if(it.deliveryCharge != 0.0){
                itemView.findViewById<View>(R.id.clDeliveryCharge).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvDeliveryAmount).text = getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(it.deliveryCharge,2)
            }else{
                itemView.findViewById<View>(R.id.clDeliveryCharge).visibility = View.GONE
            }
        }?: run {
            itemView.findViewById<TextView>(R.id.goldMembershipDiscount).visibility = View.GONE
            PaymentDataHolder.getInstance()?.let {
                // A null, empty or zero coupon hides the row; for example, "0" parses to 0.0 and
                // hides it.
                if (it.couponAmount.isNullOrEmpty() || it.couponAmount!!.toDouble() == 0.0) {
                    itemView.findViewById<View>(R.id.discountView).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.discountView).visibility = View.VISIBLE
                    val couponAmount = Utilities.roundToDecimals(it.couponAmount!!.toDouble(),2)
                    itemView.findViewById<TextView>(R.id.discountAmt).text = "- " + getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(couponAmount,2)
                }
            }
        }


        // The wallet row is always written with a leading minus sign, even when the amount is
        // zero.
        itemView.findViewById<TextView>(R.id.walletAmt).text =
            "- " + getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(PaymentDataHolder.getInstance().walletAmount.toDouble(),2)
        //final amount

        if(PaymentDataHolder.getInstance().netPaidAmount.toDouble() >= 0){
            itemView.findViewById<TextView>(R.id.netPayableAmount).text =
                getString(R.string.icon_rupee_new) + Utilities.roundToDecimals(PaymentDataHolder.getInstance().netPaidAmount.toDouble(),2)
        }
    }

    companion object {

        /**
         * The flag travels in the fragment's arguments, so it is still available when the sheet is
         * recreated.
         */
        fun newInstance(isMedTab:Boolean) = TotalPayableAmountInfoBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean(IntentConstants.extraIsMedTab,isMedTab)
            }
        }
    }

}
