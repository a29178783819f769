/*
 * Holds the four child views of one delivery option row. They are found once when the row is
 * inflated, so each bind can set them without searching the view tree again.
 */
package com.quatevio.patients.app.newflow.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView

class DeliveryOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView = view.findViewById<CustomSexyTextView>(R.id.tv_name)
    val tatView = view.findViewById<CustomSexyTextView>(R.id.tv_tat)
    val priceView = view.findViewById<CustomSexyTextView>(R.id.tv_price)
    /**
     * This icon is the only view in the row that the adapter gives a click listener.
     */
    val radioView = view.findViewById<AppCompatImageView>(R.id.iv_radio)
}
