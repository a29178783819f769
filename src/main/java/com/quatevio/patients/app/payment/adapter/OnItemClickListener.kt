/*
 * Reports a click on a payment row with its position, view and data.
 */
package com.quatevio.patients.app.payment.adapter

import android.view.View
import com.quatevio.patients.app.payment.models.PaymentTypeData

interface OnItemClickListener {
    fun onItemClick(position : Int , view : View , data : PaymentTypeData?)
}
