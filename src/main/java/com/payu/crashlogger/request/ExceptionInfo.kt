/*
 * Wraps a list of exception values, and toString labels it Exception.
 */
package com.payu.crashlogger.request

data class ExceptionInfo(
    val values: List<ExceptionValue>
) {
    override fun toString(): String = "Exception(values=$values)"
}
