/*
 * Lists addresses, showing each address line and its landmark in the row's two text views. Rows
 * are inflated from the address list item layout and bound by index into addresses.
 */
package com.quatevio.patients.app.newflow.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatevio.patients.R
import com.quatevio.patients.app.room.Address

class ExpressAddressListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this stays empty, getItemCount returns 0 and no rows are created.
     */
    private var addresses: List<Address> = listOf()
    /**
     * Must be assigned before RecyclerView asks for a holder. Reading a lateinit property before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    interface OnExpressAddressClickListener {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExpressAddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_list_item_layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpressAddressViewHolder).let {
            it.addressView.text = addresses[position].addressLine
            it.addressTypeView.text = addresses[position].landmark
        }
    }


    override fun getItemCount(): Int {
        return addresses.size
    }


}
