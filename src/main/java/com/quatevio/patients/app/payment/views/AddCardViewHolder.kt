/*
 * Binds the add-card row: sets the debit/credit card title and reports taps on tv_addCard to the
 * click listener.
 */
package com.quatevio.patients.app.payment.views

import android.view.View
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataModel

class AddCardViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {

    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {
        if(model != null) {

            itemView.findViewById<CustomSexyTextView>(R.id.title).setText(R.string.debit_credit_card)
            // A tap reports the row position, the tv_addCard view and null data; with a null model
            // no listener is set.
            itemView.findViewById<CustomSexyTextView>(R.id.tv_addCard).setOnClickListener { view: View?->
                clickListener.onItemClick(
                    adapterPosition, itemView.findViewById(
                        R.id.tv_addCard
                    ), null
                )
            }
        }
    }
}
