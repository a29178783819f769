/*
 * Lets WebView JavaScript set the view model's loading flag when payment starts.
 */
package com.quatevio.patients.app.weightManagement

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

class WebAppInterface(private val context: Context,private val viewmodel: WeightManagementViewModel) {
    @JavascriptInterface
    fun startPayment() {
        // JavaScript interface calls run off the main thread, so the update is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            viewmodel.loading.value = true
        }
    }
}
