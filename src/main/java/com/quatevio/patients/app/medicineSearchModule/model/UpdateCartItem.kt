/*
 * Data for changing a cart line's quantity; prePaymentCartId may be null.
 */
package com.quatevio.patients.app.medicineSearchModule.model

class UpdateCartItem(val patientId:Int,val drugCode:String,val prePaymentCartId:Int?,val quantity:Int)
