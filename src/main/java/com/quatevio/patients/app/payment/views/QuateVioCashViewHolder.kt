/*
 * Binds the wallet-cash row: shows the patient's wallet balance or an empty-wallet text, mirrors
 * the first itemlist entry's isSelected flag in the tick icon and appliedText, and toggles that
 * flag on tap before reporting it to the click listener. A selection is shown only while the
 * wallet is above 0.
 */
package com.quatevio.patients.app.payment.views

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.common.ApplicationValues

class QuateVioCashViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {
    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {
        // The balance text and the selection check both compare the wallet as a double with 0, so
        // a zero or negative wallet shows emptywallet.
        if (ApplicationValues.patient.wallet.toDouble() > 0) {
            itemView.findViewById<CustomSexyTextView>(R.id.walletBalance).setText(
                String.format(
                    (itemView.getContext().getString(R.string.availableBalance)),
                    ApplicationValues.patient.wallet
                )
            )
        } else {
            itemView.findViewById<CustomSexyTextView>(R.id.walletBalance)
                .setText(itemView.getContext().getString(R.string.emptywallet))
        }

        if (model?.itemlist != null) {
            val quateVioCashList = model.itemlist
            if (quateVioCashList!!.size > 0) {
                model.itemlist?.let { cashList ->
                    if (cashList[0].isSelected) {
                        if (ApplicationValues.patient.wallet.toDouble() > 0) {
                            itemView.findViewById<ImageView>(R.id.applyQuateVioCash)
                                .setImageResource(R.drawable.ic_selected_dark_green)
                            itemView.findViewById<CustomSexyTextView>(R.id.appliedText).visibility =
                                View.VISIBLE
                        } else {
                            // The flag is cleared in the model itself when the wallet is not
                            // positive, so what the listener later receives matches the unticked
                            // icon.
                            cashList[0].isSelected = false
                            itemView.findViewById<ImageView>(R.id.applyQuateVioCash)
                                .setImageResource(R.drawable.ic_circle_darkgrey)
                            itemView.findViewById<CustomSexyTextView>(R.id.appliedText).visibility =
                                View.INVISIBLE
                        }
                    } else {
                        cashList[0].isSelected = false
                        itemView.findViewById<ImageView>(R.id.applyQuateVioCash)
                            .setImageResource(R.drawable.ic_circle_darkgrey)
                        itemView.findViewById<CustomSexyTextView>(R.id.appliedText).visibility =
                            View.INVISIBLE
                    }
                    // The flag is flipped before onItemClick, so the listener receives the item
                    // already in its new state; the icon changes only when bind runs again, and
                    // the listener is set only when itemlist has an entry.
                    itemView.findViewById<LinearLayout>(R.id.applyQuateVioCashParent)
                        .setOnClickListener { v: View? ->
                            cashList[0].isSelected = !cashList[0].isSelected
                            clickListener.onItemClick(
                                adapterPosition,
                                itemView.findViewById(R.id.applyQuateVioCashParent),
                                cashList[0]
                            )
                        }
                }
            }
        }
    }
}
