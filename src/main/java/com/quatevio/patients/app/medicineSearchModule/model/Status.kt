/*
 * The three states an ApiResponse can report: loading, success or error.
 */
package com.quatevio.patients.app.medicineSearchModule.model

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
