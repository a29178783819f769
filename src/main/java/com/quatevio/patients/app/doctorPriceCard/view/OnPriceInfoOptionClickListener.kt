/*
 * Declares a one-method callback that hands an integer price group to whoever implements it.
 */
package com.quatevio.patients.app.doctorPriceCard.view

interface OnPriceInfoOptionClickListener {
    fun onPriceInfoOptionClick(priceGroup: Int)
}
