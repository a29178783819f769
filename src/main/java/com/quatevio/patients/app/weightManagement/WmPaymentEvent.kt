/*
 * Carries the outcome of a payment, success or error, as an event.
 */
package com.quatevio.patients.app.weightManagement

class WmPaymentEvent(val status: Status) {

    enum class Status {
        SUCCESS,
        ERROR
    }

}
