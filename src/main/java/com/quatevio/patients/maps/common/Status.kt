/*
 * Lists the three states an ApiResponse can carry: loading, success and error.
 */
package com.quatevio.patients.maps.common

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
