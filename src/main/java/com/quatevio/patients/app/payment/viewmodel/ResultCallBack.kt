/*
 * Generic callback that reports either a failure message, which may be null, or a typed success
 * value.
 */
package com.quatevio.patients.app.payment.viewmodel

interface ResultCallBack<T> {
    fun onFailure(errorMessage: String?)
    fun onSuccess(data: T)
}
