/*
 * Holds one payment option; isSelected and position are mutable, defaulting to false and 0.
 */
package com.quatevio.patients.app.payment.models

data class PaymentTypeData(val discount: String?=null,
                           var mode: String?=null,
                           var isSelected: Boolean=false,
                           var position: Int=0,
                           var extraData: String?=null)
