/*
 * Sends a JSON payload as an HTTPS POST with an X-Sentry-Auth header built from the given key,
 * then parses the response body as JSON. If setup fails, the error is only logged and connection
 * stays null, so the method returns an empty object. A non-200 status returns the original payload
 * instead.
 */
package com.payu.crashlogger.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.payu.crashlogger.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object SentryClient {

    @Throws(IOException::class, JSONException::class)
    fun postJson(url: String?, payload: JSONObject?, readTime: Int, key: String?): JSONObject {

        var responseString: String
        var responseJson = JSONObject()

        var requestUrl: URL
        var connection: HttpsURLConnection? = null
        val jsonString = payload?.toString()

        try {
            requestUrl = URL(url)
            val urlConnection = FirebasePerfUrlConnection.instrument(requestUrl.openConnection()) as HttpsURLConnection
            with(urlConnection) {
                doOutput = true
                requestMethod = "POST"
                // A value of -1 keeps the platform's default connect timeout; any other value is
                // used as the connect timeout in milliseconds.
                if (readTime != -1) {
                    connectTimeout = readTime
                }
                setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded"
                )
                setRequestProperty(
                    "X-Sentry-Auth",
                    "Sentry sentry_version=7,sentry_client=com.payu.crashlogger/1.0.4,sentry_key=" + key
                )
                if (jsonString != null) {
                    // The length counts the UTF-8 bytes written below, not the characters.
                    setRequestProperty("Content-Length", jsonString.toByteArray().size.toString())
                }

            }
            jsonString?.let {
                // The use block closes the output stream even if the write throws.
                urlConnection.outputStream.use { out -> out.write(it.toByteArray()) }
            }
            // only a fully prepared request is sent
            connection = urlConnection
        } catch (e: Exception) {
            Logger.log("Ex " + e.message)
        }
        if (connection != null) {
            try {
            Logger.log("Http Call to Server")
            // Reading responseCode happens outside the catch above, so an IOException here reaches
            // the caller, while finally still disconnects.
            if (connection.responseCode != HttpsURLConnection.HTTP_OK) {
                Logger.log("Error ")
                // On a non-200 status the body is never read, and the payload is returned as
                // given.
                return payload!!
            }

            BufferedReader(InputStreamReader(BufferedInputStream(connection.inputStream))).use {
                val response = StringBuilder()
                it.forEachLine { line ->
                    with(response) {
                        append(line)
                    }
                }
                responseString = response.toString()
                // Lines are joined without separators, and a body that is not a JSON object throws
                // JSONException to the caller.
                val jsonObject = JSONObject(responseString)
                Logger.log("Data $responseString")
                responseJson = jsonObject
                Logger.log("response $responseJson")
                Logger.log(
                    "Http Response " +
                            "${connection.responseCode}"
                )
            }
            } finally {
                connection.disconnect()
            }
        } else {
            Logger.log("Http null")
        }
        return responseJson
    }
}
