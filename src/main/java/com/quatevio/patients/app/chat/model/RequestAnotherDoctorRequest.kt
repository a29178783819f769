/*
 * Mutable holder for patient, consultation and topic strings plus a boolean flag.
 */
package com.quatevio.patients.app.chat.model

data class RequestAnotherDoctorRequest(
    var patientId: String,
    var consultationId: String,
    var topic: String,
    var reqForAnotherDoctor: Boolean,
)
