/*
 * Shows a list of coupons in a RecyclerView, one row per MyCouponsItem from the list passed to the
 * constructor. Each bind fills in the name, maximum, discount, code and formatted dates, and sizes
 * the code text by its length. It also wires two taps: tapping the code copies it to the clipboard
 * with a toast, and tapping the apply row posts the item on the app event bus, where
 * MyRewardsCouponsFragment.claimNowCouponIsClicked receives it. The apply row appears only for
 * action values that isActionVisible accepts.
 */
package com.quatevio.patients.app.newrewards.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.gold.controller.GoldUserTypeController
import com.quatevio.patients.app.jobs.App
import com.quatevio.patients.app.newrewards.model.MyCouponsItem
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.UiUtils
import com.quatevio.patients.common.Utilities

class MyCouponsListAdapter (private val myCoupons: List<MyCouponsItem>) : RecyclerView.Adapter<MyCouponsListAdapter.CustomViewHolder>() {
    inner class CustomViewHolder(v: View) :
        RecyclerView.ViewHolder(v)


    /**
     * Decides whether a coupon's action gets an apply row. The five listed values are the same
     * ones the fragment's claim handler routes, and any other string hides the row. "gold" is
     * hidden whenever isGoldUser is true, so gold users see no apply row on a gold coupon.
     */
    private fun isActionVisible(action: String): Boolean {
        return when(action) {
            "silver" -> true
            "gold" -> !isGoldUser()
            "labs" -> true
            "meds" -> true
            "consult" -> true
            else -> false
        }
    }

    /**
     * Both plain gold and basic gold count as gold for the check above.
     */
    private fun isGoldUser(): Boolean {
        return GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()
    }

    /**
     * Puts the code on the system clipboard as plain text labelled my_coupon_code and confirms
     * with a toast. It uses the application context, so it needs nothing from the row's view.
     */
    fun copyCouponCode(coupnCode: String) {
        val clipboardManager = ApplicationValues.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val couponCodeClipData = ClipData.newPlainText("my_coupon_code", coupnCode)
        clipboardManager.setPrimaryClip(couponCodeClipData)
        UiUtils.showToast("Coupon Code copied!")
    }

    override fun onBindViewHolder(
        customViewHolder: CustomViewHolder,
        position: Int
    ) {
        // Rows are bound by position straight from the constructor's list, and the adapter never
        // changes that list itself.
        val couponDetailsObj = myCoupons.get(position)

        val tvCouponName: TextView = customViewHolder.itemView.findViewById<View>(R.id.tvName) as CustomSexyTextView
        tvCouponName.setText(couponDetailsObj?.name)

        val tvDiscountMaxAmount: TextView = customViewHolder.itemView.findViewById<View>(R.id.tvmaximum) as CustomSexyTextView
        // Joins the fixed text, the rupee icon string resource and maximum. A maximum of 500 ends
        // with "500"; a null maximum prints as "null" through string concatenation.
        tvDiscountMaxAmount.setText(
            "Off Up to " + ApplicationValues.appContext.getResources().getString(R.string.icon_rupee) + couponDetailsObj?.maximum
        )

        val tvDiscountAmount: TextView = customViewHolder.itemView.findViewById<View>(R.id.tvCouponAmount) as CustomSexyTextView
        // A discount of 20 shows "20% Discount".
        tvDiscountAmount.setText(couponDetailsObj?.discount.toString() + "% Discount")

        val tvCouponCode: TextView = customViewHolder.itemView.findViewById<View>(R.id.tvCouponCode) as CustomSexyTextView
        tvCouponCode.setText(couponDetailsObj?.code)

        // Codes of up to 10 characters get 16sp text and longer ones 12sp; for example, a
        // 12-character code drops to 12sp. Both branches set the size because rows are recycled,
        // and a size left from an earlier binding would otherwise stay.
        if (couponDetailsObj?.code!!.length <= 10) {
            customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvCouponCode).setTextSize(16f)
        } else {
            customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvCouponCode).setTextSize(12f)
        }

        // The listener captures this row's item and is replaced on every bind, so a recycled row
        // copies the code it currently shows.
        customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvCouponCode).setOnClickListener(View.OnClickListener {
            copyCouponCode(couponDetailsObj?.code!!)
        })

        // The string "null" is treated like a missing date, and either one clears the field.
        if (couponDetailsObj?.createdAt != null && couponDetailsObj.createdAt != "null") {
            customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvStartTime).setText(Utilities.formatDate(couponDetailsObj.createdAt, "dd/MM/yyyy"))
        } else {
            customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvStartTime).setText("")
        }

        if (couponDetailsObj?.validTill != null && couponDetailsObj.validTill != "null") {
            customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvEndTime).setText(
                Utilities.formatDate(couponDetailsObj.validTill, "dd/MM/yyyy")
            )
        } else {
            customViewHolder.itemView.findViewById<CustomSexyTextView>(R.id.tvEndTime).setText("")
        }

        //Apply coupon button
        customViewHolder.itemView.findViewById<LinearLayout>(R.id.linApplyCouponCode).setOnClickListener(View.OnClickListener {
            // Posts the whole item, and the fragment's @Subscribe method for MyCouponsItem routes
            // it by its action.
            App.getEventBus().post(couponDetailsObj)
        })
        // Visibility is set in both branches for the same recycling reason as the text size.
        if (couponDetailsObj?.action != null && isActionVisible(couponDetailsObj.action)) {
            customViewHolder.itemView.findViewById<LinearLayout>(R.id.linApplyCouponCode).setVisibility(View.VISIBLE)
        } else {
            customViewHolder.itemView.findViewById<LinearLayout>(R.id.linApplyCouponCode).setVisibility(View.GONE)
        }
    }

    override fun getItemCount(): Int {
        if (myCoupons.size > 0) {
            return myCoupons.size
        } else {
            return 0
        }
    }

    /**
     * Inflates against the parent to get layout params but does not attach, since RecyclerView
     * adds the view itself. The application context is used instead of the parent's.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): CustomViewHolder {
        val view = LayoutInflater.from(ApplicationValues.appContext).inflate(
            R.layout.list_of_coupons_view,
            viewGroup, false
        )
        return CustomViewHolder(view)
    }
}
