/*
 * Fills one payment-category card: it sets the card title from the model's type, then inflates one
 * row per payment mode in the model's item list into a container. Modes whose app is missing or
 * whose config or experiment flag is off are skipped. The device and config checks feed that skip
 * filter. Each shown row gets a logo, an optional balance and discount text, a radio button that
 * mirrors isSelected, and two click handlers. Both handlers mark the entry selected and report the
 * holder's adapter position to the OnItemClickListener. Because the container is cleared first,
 * bind can be called again on a recycled holder.
 */
package com.quatevio.patients.app.payment.views

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.payment.models.PaymentTypeData
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.UiUtils
import com.quatevio.patients.common.podcontroller.GlobalExperimentController
import com.valdano.intent.sdk.api.PhonePe

class WalletViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {
    /**
     * True only for SDK levels below Q (API 29); isAmazonPayEnabled combines it with the remote
     * flag.
     */
    fun isBelowAndroid10(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }

    /**
     * Amazon Pay rows need both the remote config key set to true and a device below Android 10.
     * Any exception from the config lookup is logged and treated as disabled, so a failing lookup
     * hides the row instead of breaking bind.
     */
    fun isAmazonPayEnabled(): Boolean {
        return try {
            ApplicationValues.remoteConfig
                .getBoolean("PAYMENT_WALLET_AMAZON_PAY") &&
                    isBelowAndroid10()
        } catch (e: Exception) {
            Lg.logException(e)
            false
        }
    }

    /**
     * Checks for Google Pay by requesting its package info. NameNotFoundException means it is not
     * installed and leaves the result false. Any other exception is logged and also yields false.
     */
    fun isGpayInstalled(): Boolean {
        var isGooglePayInstalled = false
        val packageManager: PackageManager = itemView.context.packageManager
        try {
            packageManager.getPackageInfo("com.google.android.apps.nbu.paisa.user", PackageManager.GET_ACTIVITIES)
            isGooglePayInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            // Google Pay is not installed
        } catch (e :Exception) {
            Lg.logException(e)
        }
        return isGooglePayInstalled
    }

    /**
     * Null data returns before anything is touched, so the previous rows stay on screen. The title
     * is matched case-insensitively against three types; any other type leaves the current title
     * as it is.
     */
    override fun bind(data: PaymentDataModel?, clickListener: OnItemClickListener) {
        if (data == null) {
            return
        }
        if (data.type?.equals("wallet", true) == true){
            itemView.findViewById<CustomSexyTextView>(R.id.title).setText(R.string.wallet)
        } else if (data.type?.equals("upi", true) == true){
            itemView.findViewById<CustomSexyTextView>(R.id.title).setText(R.string.upi_payment_text)
        } else if (data.type?.equals("others", true) == true){
            itemView.findViewById<CustomSexyTextView>(R.id.title).setText(R.string.others)
        }
        val mWalletDataList: List<PaymentTypeData>? = data.itemlist
        val inflater = LayoutInflater.from(itemView.context)
        // With a null list the container is cleared and then nothing is added.
        itemView.findViewById<LinearLayout>(R.id.walletItemContainer) ?: return
        // Clearing must come before the list check, because holders are recycled; without it, rows
        // from the previously bound model would remain alongside the new ones.
        itemView.findViewById<LinearLayout>(R.id.walletItemContainer).removeAllViews()
        mWalletDataList ?: return
        // index counts positions in the full list, including entries skipped below, not positions
        // among the rows actually added.
        mWalletDataList.forEachIndexed { index, walletData ->
            // Skip payment modes that are unavailable on this device or disabled
            if ((walletData.mode!!.contains("phonepe", false) && !PhonePe.isAppInstalled())
                || (walletData.mode!!.contains("gpay", false) && !isGpayInstalled())
                || (walletData.mode!!.contains("amazon", false) && !isAmazonPayEnabled())
                || (walletData.mode!!.contains("upi", false) && !GlobalExperimentController.isOnboardingFlagEnabled())
            ) {
                // Acts as a continue, so no row is inflated for this entry. The filter uses
                // case-sensitive contains. For example, "paytm_upi" contains "upi", so it is
                // skipped when the onboarding flag is off; otherwise it falls through to the upi
                // branch, because it neither equals paytm, airtel or amazon nor contains phonepe
                // or gpay.
                return@forEachIndexed
            } else {
                // Passing the container supplies LinearLayout params for the row, while
                // attachToRoot false lets listeners and text be set before the explicit addView
                // further down.
                val convertView: View = inflater.inflate(
                    R.layout.view_wallet_item,
                    itemView.findViewById<LinearLayout>(R.id.walletItemContainer),
                    false
                )
                // The balance is hidden by default. Only the paytm, airtel and amazon branches
                // show it, together with the check icon, and only when extraData is non-empty. For
                // example, extraData "250" becomes the rupees string followed by " 250".
                convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).visibility =
                    View.GONE
                // The first three branches compare the whole mode case-insensitively; the later
                // ones use case-sensitive contains. A mode that passes the filter but matches no
                // branch keeps the layout's default logo and radio placement.
                if (walletData.mode.equals("paytm", true)) {
                    convertView.findViewById<ImageView>(R.id.logo)
                        .setImageResource(R.drawable.ic_paytm_new_pay)
                    if (!walletData.extraData.isNullOrEmpty()) {
                        convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance)
                            .text = convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).context.getString(
                            R.string.rupees
                        ) + " " + walletData.extraData
                        convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).visibility =
                            View.VISIBLE
                        convertView.findViewById<AppCompatImageView>(R.id.iv_payment_check).visibility =
                            View.VISIBLE
                    }
                } else if (walletData.mode.equals("airtel", true)) {
                    convertView.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.img_airtel_pay)
                    if (!walletData.extraData.isNullOrEmpty()) {
                        convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance)
                            .text =
                            convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).context.getString(
                                R.string.rupees
                            ) + " " + walletData.extraData
                        convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).visibility =
                            View.VISIBLE
                        convertView.findViewById<AppCompatImageView>(R.id.iv_payment_check).visibility =
                            View.VISIBLE
                    }
                    // Replaces the radio button's layout params with wrap-content params plus an
                    // 8dp top margin. The upi branch uses 12dp; other modes keep the params from
                    // the layout.
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(0, UiUtils.dpToPx(8), 0, 0)
                    convertView.findViewById<RadioButton>(R.id.checkbutton).layoutParams = layoutParams
                } else if (walletData.mode.equals("amazon", true)) {
                    convertView.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_amazonpay)
                    if (!walletData.extraData.isNullOrEmpty()) {
                        convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance)
                            .text =
                            convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).context.getString(
                                R.string.rupees
                            ) + " " + walletData.extraData
                        convertView.findViewById<CustomSexyTextView>(R.id.tv_wallet_balance).visibility =
                            View.VISIBLE
                        convertView.findViewById<AppCompatImageView>(R.id.iv_payment_check).visibility =
                            View.VISIBLE
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(0, UiUtils.dpToPx(8), 0, 0)
                    convertView.findViewById<RadioButton>(R.id.checkbutton).layoutParams = layoutParams
                } else if (walletData.mode!!.contains("phonepe", false)) {
                    convertView.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_phonepe_logo)
                } else if (walletData.mode!!.contains("gpay", false)) {
                    convertView.findViewById<ImageView>(R.id.logo)
                        .setImageResource(R.drawable.ic_google_pay_new)
                } else if (walletData.mode!!.contains("upi", false)) {
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(0, UiUtils.dpToPx(12), 0, 0)
                    convertView.findViewById<ImageView>(R.id.logo)
                        .setImageResource(R.drawable.ic_paytm_upi_new)
                    convertView.findViewById<RadioButton>(R.id.checkbutton).layoutParams = layoutParams
                } else if (walletData.mode!!.contains("simpl", false)) {
                    // Sets the lazypay logo and fills discountTitle with the discounted amount
                    // from the shared PaymentDataHolder, in dark grey.
                    convertView.findViewById<ImageView>(R.id.logo)
                        .setImageResource(R.drawable.lazypay)
                    convertView.findViewById<TextView>(R.id.discountTitle).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.tc_dark_grey)
                    )
                    convertView.findViewById<TextView>(R.id.discountTitle).text = convertView.findViewById<TextView>(R.id.discountTitle).context.getString(
                            R.string.lazy_pay_desc, PaymentDataHolder.getInstance().discountedAmount
                        )
                }
                // The checked state comes only from the model, so a rebind shows whatever
                // isSelected values the list currently holds.
                convertView.findViewById<RadioButton>(R.id.checkbutton).isChecked = walletData.isSelected
                // Compares against the last list index. If the final entries were skipped, the
                // last visible row still gets a separator here until the fix after the loop.
                if (index == (mWalletDataList.size -1)) {
                    convertView.findViewById<View>(R.id.dash_view).visibility = View.GONE
                } else {
                    convertView.findViewById<View>(R.id.dash_view).visibility = View.VISIBLE
                }

                // Tapping the whole row and tapping the radio button lead to the same selection.
                // Each lambda captures its own row and entry.
                convertView.findViewById<LinearLayout>(R.id.walletContainer).setOnClickListener { view ->
                    selectWalletItem(convertView, walletData, clickListener, this@WalletViewHolder, view)
                }
                convertView.findViewById<RadioButton>(R.id.checkbutton).setOnClickListener { view ->
                    selectWalletCheck(convertView, walletData, clickListener, this@WalletViewHolder, view)
                }
                itemView.findViewById<LinearLayout>(R.id.walletItemContainer).addView(convertView)
                // This runs after the mode branches, so it sets the final text and visibility of
                // discountTitle for every row, including the simpl row.
                if (!TextUtils.isEmpty(walletData.discount)) {
                    convertView.findViewById<TextView>(R.id.discountTitle).visibility = View.VISIBLE
                    convertView.findViewById<TextView>(R.id.discountTitle).text = walletData.discount
                } else {
                    convertView.findViewById<TextView>(R.id.discountTitle).visibility = View.GONE
                }
            }
        }
        // The last row actually shown never has a separator, even when later entries were skipped.
        val walletItemContainer = itemView.findViewById<LinearLayout>(R.id.walletItemContainer)
        // When every entry was skipped the container is empty, and getChildAt(-1) would return
        // null; the check prevents calling findViewById on it.
        if (walletItemContainer.childCount > 0) {
            walletItemContainer.getChildAt(walletItemContainer.childCount - 1)
                .findViewById<View>(R.id.dash_view).visibility = View.GONE
        }
    }

    /**
     * Checks this row's radio button and sets isSelected on the entry before notifying the
     * listener. It does not uncheck other rows itself. The position passed is the card's adapter
     * position, not the row index, so the listener tells rows apart by the radio button and entry.
     */
    private fun selectWalletItem(
        convertView: View,
        walletData: PaymentTypeData,
        clickListener: OnItemClickListener,
        holder: WalletViewHolder,
        view: View
    ) {
        convertView.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
        walletData.isSelected = true
        clickListener.onItemClick(
            holder.adapterPosition,
            convertView.findViewById<RadioButton>(R.id.checkbutton),
            walletData
        )
    }

    /**
     * Same steps as selectWalletItem, reached from the radio button's own click handler.
     */
    private fun selectWalletCheck(
        convertView: View,
        walletData: PaymentTypeData,
        clickListener: OnItemClickListener,
        holder: WalletViewHolder,
        view: View
    ) {
        convertView.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
        walletData.isSelected = true
        clickListener.onItemClick(
            holder.adapterPosition,
            convertView.findViewById<RadioButton>(R.id.checkbutton),
            walletData
        )
    }

}
