/*
 * Renders the net-banking section of a payment list. bind rebuilds one row per entry of the
 * model's itemlist inside netBankingItemContainer. Each row gets a logo and display name chosen by
 * its mode code, a divider on every row but the last, a selection radio and an optional discount
 * label. Tapping a row or its radio marks that entry selected and reports it with the holder's
 * adapter position, while the viewAllBank link reports a null item instead.
 */
package com.quatevio.patients.app.payment.views

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataModel

class NetBankingViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {
    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {
        // A null model leaves any rows from an earlier bind as they are; only the viewAllBank
        // listener below is still attached.
        model?.let { data ->
            itemView.findViewById<CustomSexyTextView>(R.id.title).setText(R.string.net_banking)
            val itemList = data.itemlist
            val inflater = LayoutInflater.from(itemView.context)

            itemList?.let {
                itemView.findViewById<LinearLayout>(R.id.netBankingItemContainer)?.let {
                    container ->
                    container.removeAllViews()

                    for ((index, item) in it.withIndex()) {
                        // Passing the container with attachToRoot false gives the row the
                        // container's layout params without adding it; addView at the end of the
                        // loop does the attaching.
                        val view = inflater.inflate(
                            R.layout.view_wallet_item,
                            itemView.findViewById(R.id.netBankingItemContainer), false
                        )
                        // Besides the logo, each handled mode writes its display string into
                        // item.extraData, so binding changes the model. A mode matching none of
                        // the three codes keeps the layout's default logo and leaves extraData as
                        // it was.
                        when (item.mode) {
                            "ICIB" -> {
                                view.findViewById<ImageView>(R.id.logo)
                                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icici))
                                item.extraData = itemView.context.getString(R.string.icici)
                            }
                            "SBIB" -> {
                                view.findViewById<ImageView>(R.id.logo)
                                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.sbi))
                                item.extraData = itemView.context.getString(R.string.sbi)
                            }
                            "HDFB" -> {
                                view.findViewById<ImageView>(R.id.logo)
                                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.hdfc_bank))
                                item.extraData = itemView.context.getString(R.string.hdfc)
                            }
                        }

                        // Only the last row loses its divider: with three items, indices 0 and 1
                        // show dash_view and index 2 hides it.
                        if (index == it.size - 1) {
                            view.findViewById<View>(R.id.dash_view).visibility = View.GONE
                        } else {
                            view.findViewById<View>(R.id.dash_view).visibility = View.VISIBLE
                        }

                        // The radio mirrors the stored flag, so an earlier selection shows again
                        // after a rebind.
                        view.findViewById<RadioButton>(R.id.checkbutton).isChecked = item.isSelected

                        // Row and radio taps run the same steps, and only this row's radio and
                        // entry are changed here.
                        view.findViewById<LinearLayout>(R.id.walletContainer)
                            .setOnClickListener {
                                view.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
                                item.isSelected = true
                                clickListener.onItemClick(
                                    this.adapterPosition, view.findViewById<RadioButton>(
                                        R.id.checkbutton
                                    ), item
                                )
                            }

                        view.findViewById<RadioButton>(R.id.checkbutton)
                            .setOnClickListener {
                                view.findViewById<RadioButton>(R.id.checkbutton).isChecked = true
                                item.isSelected = true
                                clickListener.onItemClick(
                                    this.adapterPosition, view.findViewById<RadioButton>(
                                        R.id.checkbutton
                                    ), item
                                )
                            }
                        // TextUtils.isEmpty treats both null and an empty string as no discount,
                        // which hides the label.
                        if (!TextUtils.isEmpty(item.discount)) {
                            view.findViewById<TextView>(R.id.discountTitle).visibility =
                                View.VISIBLE
                            view.findViewById<TextView>(R.id.discountTitle).text = item.discount
                        } else {
                            view.findViewById<TextView>(R.id.discountTitle).visibility =
                                View.GONE
                        }

                        container.addView(view)
                    }
                }
            }
        }

        // This listener is attached outside the model check, so it is set even when model is null.
        // The null item passed to onItemClick is what separates this tap from a bank row.
        itemView.findViewById<CustomSexyTextView>(R.id.viewAllBank).setOnClickListener {
            clickListener.onItemClick(
                this@NetBankingViewHolder.adapterPosition, itemView.findViewById(
                    R.id.viewAllBank
                ), null
            )
        }
    }
}
