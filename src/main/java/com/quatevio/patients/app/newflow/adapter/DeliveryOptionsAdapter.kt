/*
 * Shows a fixed list of DeliveryOption rows, each with a name, turnaround text and price. The
 * selected row gets the filled radio icon and a purple name, and the others get the empty icon and
 * a grey name. Tapping a radio icon only reports that row's position to the listener. isSelected
 * is not changed here, so the caller must update the flags and refresh the adapter for the
 * highlight to move.
 */
package com.quatevio.patients.app.newflow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.newflow.model.DeliveryOption

class DeliveryOptionsAdapter(private val deliveryOptions: List<DeliveryOption>, private val context: Context, private var listener: OnDeleveryItemSelectListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnDeleveryItemSelectListener {
        fun onDeliveryItemSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeliveryOptionsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery_option, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DeliveryOptionsViewHolder).let {
            it.nameView.text = deliveryOptions[position].name
            it.tatView.text = deliveryOptions[position].tat
            it.priceView.text = deliveryOptions[position].price
            // Both branches set the icon and the colour because a recycled holder still shows the
            // previous row's state.
            if(deliveryOptions[position].isSelected){
                it.radioView.setImageResource(R.drawable.ic_delivery_selected)
                it.nameView.setTextColor(ContextCompat.getColor(context, R.color.video_price_card_purple))
            } else {
                it.radioView.setImageResource(R.drawable.ic_delivery_unselected)
                it.nameView.setTextColor(ContextCompat.getColor(context, R.color.grey))
            }
            // The lambda captures the position from this bind, so the listener gets the index into
            // deliveryOptions as it stood at bind time.
            it.radioView.setOnClickListener(fun(v: View){
                listener.onDeliveryItemSelected(position)
            })
        }
    }

    override fun getItemCount(): Int {
        return deliveryOptions.size
    }
}
