/*
 * Row holder whose bind does nothing, so the row shows its inflated layout unchanged for any
 * model.
 */
package com.quatevio.patients.app.payment.views

import android.view.View
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.models.PaymentDataModel

class EmptyViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {

    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {

    }

}
