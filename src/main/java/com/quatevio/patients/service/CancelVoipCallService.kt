/*
 * Runs on the IntentService worker thread and turns a cancel-call intent into a JSON payload for
 * RestAPIUtilsV2.cancelVoipCall. Intents with any other action are ignored.
 */
package com.quatevio.patients.service

import android.app.IntentService
import android.content.Intent
import com.quatevio.patients.common.Lg
import com.quatevio.patients.common.RestAPIUtilsV2
import org.json.JSONObject

class CancelVoipCallService : IntentService(NAME) {

    override fun onHandleIntent(intent: Intent?) {
        if (intent?.action == ACTION_CANCEL_CALL) {
            sendCancellation(intent)
        }
    }

    private fun sendCancellation(intent: Intent?) {
        val payloadJson = JSONObject()
        if (intent != null) {
            val data = intent.getBundleExtra("data")
            try {
                payloadJson.put("type", "callCancelledByPatient")
                // org.json drops a key whose value is null, so any entry missing from the bundle
                // is simply absent from the payload.
                payloadJson.put("patientId", data?.get("patientId"))
                payloadJson.put("doctorId", data?.get("doctorId"))
                payloadJson.put("doctorName", data?.get("doctorName"))
                payloadJson.put("consultationId", data?.get("consultationId"))
                payloadJson.put("sessionid", data?.get("sessionId"))
            } catch (e: Exception) {
                Lg.d(e)
            }
        }
        // This call still runs after a failed put, so the payload may hold only the fields added
        // before the error.
        RestAPIUtilsV2.cancelVoipCall(payloadJson)
    }

    companion object {
        const val ACTION_CANCEL_CALL = "cancelCallNotification"
        const val NAME = "CancelVoipCallService"
    }
}
