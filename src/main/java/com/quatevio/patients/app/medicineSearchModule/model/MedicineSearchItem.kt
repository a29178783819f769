/*
 * One medicine search result; price, discount and maxQuantity are held as strings, while isAdded
 * and quantity are mutable cart state that defaults to false and 1.
 */
package com.quatevio.patients.app.medicineSearchModule.model

import java.io.Serializable

data class MedicineSearchItem(
        val drugCode:String,
val name:String,
val brand:String,
val actualPrice:String,
val discountPercentage:String,
val size:String,
    val type:String,
    val availability:String,
    val maxQuantity:String,
    val schedule:String,
        val rxRequired:String,
        val descriptionString:String,
    var isAdded:Boolean = false,
    var quantity:Int = 1
):Serializable
