/*
 * Looks up the address text, type text, radio image and edit layout of one address row. Only the
 * two text views are public, so binding code can set text but cannot reach the radio image or edit
 * layout.
 */
package com.quatevio.patients.app.newflow.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView

class ExpressAddressViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    val addressView: CustomSexyTextView = view.findViewById(R.id.txt_address)
    val addressTypeView: CustomSexyTextView = view.findViewById(R.id.txt_address_type)
    /**
     * Private views like this one can only be changed from inside this holder.
     */
    private val radioImage: ImageView = view.findViewById(R.id.address_radio_image)
    private val editLayout: RelativeLayout = view.findViewById(R.id.layout_edit_address)

    override fun onClick(v: View?) {

    }


}
