/*
 * Groups PaymentTypeData entries under a type; both default to null.
 */
package com.quatevio.patients.app.payment.models

data class PaymentDataModel ( val type: String?=null,
                              var itemlist: ArrayList<PaymentTypeData>?=null )
