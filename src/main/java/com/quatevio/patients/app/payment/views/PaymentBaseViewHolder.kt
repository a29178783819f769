/*
 * Gives every payment-section holder one bind entry point that takes a possibly null model and the
 * shared click listener.
 */
package com.quatevio.patients.app.payment.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quatevio.patients.app.payment.adapter.OnItemClickListener

abstract class PaymentBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(model: T?, clickListener: OnItemClickListener)
}
