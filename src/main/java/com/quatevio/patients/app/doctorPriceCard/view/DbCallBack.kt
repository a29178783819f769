/*
 * Callback pair that reports only whether an operation succeeded or failed, with no data passed.
 */
package com.quatevio.patients.app.doctorPriceCard.view

interface DbCallBack{
    fun onSuccess()
    fun onFailure()
}
