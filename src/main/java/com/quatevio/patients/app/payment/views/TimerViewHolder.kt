/*
 * Shows a countdown of at most 15 minutes for the current consultation. Its start time is kept in
 * shared preferences under a key built from the consult id, so the count continues across rebinds.
 * bind cancels any earlier timer, then either records a new start time or works out the remaining
 * time from the stored one. It then runs a CountDownTimer that rewrites txtTimer every second. If
 * the time has already run out, or there is no consult id, the timer block is hidden instead; when
 * the countdown ends, the block is hidden and the listener gets a null item.
 */
package com.quatevio.patients.app.payment.views

import android.os.Build
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.app.helpers.LocaleHelper
import com.quatevio.patients.app.payment.PayDetailsFragment
import com.quatevio.patients.app.payment.adapter.OnItemClickListener
import com.quatevio.patients.app.payment.controller.PayDetailsFragRemoteConfigController
import com.quatevio.patients.app.payment.models.PaymentDataHolder
import com.quatevio.patients.app.payment.models.PaymentDataModel
import com.quatevio.patients.app.sharedPref.SharedPrefApp
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EventReporterUtilities

class TimerViewHolder(itemView: View) : PaymentBaseViewHolder<PaymentDataModel>(itemView) {
    override fun bind(model: PaymentDataModel?, clickListener: OnItemClickListener) {
        // Cancelling first stops a timer from an earlier bind from still ticking into this
        // holder's views alongside the new one.
        countDownTimer?.cancel()
        countDownTimer = null
        if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().consultId != null) {
            // Zero is the default for a missing key and marks a consultation whose countdown has
            // not started yet.
            val startTime = SharedPrefApp.getLong2(
                itemView.context,
                "timer_screen_" + PaymentDataHolder.getInstance().consultId,
                0L
            )
            var timerStarted = false
            // 15 minutes in milliseconds
            val TOTAL_SECONDS = 900000L
            var remTimerTime = TOTAL_SECONDS
            // On the first bind for this consult id, the full 900000 ms runs and a start event is
            // reported with the current time.
            if (startTime == 0L) {
                SharedPrefApp.saveLong(
                    itemView.context,
                    "timer_screen_" + PaymentDataHolder.getInstance().consultId,
                    System.currentTimeMillis()
                )
                EventReporterUtilities.reportEvent(
                    "timerStart-$eventLabel",
                    PaymentDataHolder.getInstance().consultId,
                    System.currentTimeMillis().toString() + "",
                    PayDetailsFragment::class.java.name
                )
                timerStarted = true
            } else {
                val currentTime = System.currentTimeMillis()
                // Example: a start stored 600000 ms ago leaves 300000 ms, which first shows 05:00.
                // At 900000 ms or more elapsed, timerStarted stays false and the block is hidden.
                val differenceTime = currentTime - startTime
                if (differenceTime < TOTAL_SECONDS) {
                    remTimerTime = TOTAL_SECONDS - differenceTime
                    timerStarted = true
                }
            }

            if (timerStarted) {
                countDownTimer = object : CountDownTimer(remTimerTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Example: 125400 ms left gives 125 seconds, which is 2 minutes and 5
                        // seconds, padded to 02:05.
                        var seconds = millisUntilFinished / 1000
                        val minutes = seconds / 60
                        seconds = seconds % 60
                        var minutesText = minutes.toString()
                        var finalText = seconds.toString()
                        if (minutes < 10) {
                            minutesText = "0$minutesText"
                        }
                        if (seconds < 10) {
                            finalText = "0$finalText"
                        }
                        // Only the language code "hi" passes true to both remote-config text
                        // lookups; any other code passes false.
                        val currentLangIsHindi = if (LocaleHelper.getLanguage2(
                                ApplicationValues.appContext
                            ) == "hi"
                        ) {
                            true
                        } else {
                            false
                        }
                        val finalTime = "<font color='#5225B4'>" +
                                PayDetailsFragRemoteConfigController.getTimerText(currentLangIsHindi) +
                                "</font><font color='#6239bb'> <b> $minutesText:$finalText</b> " +
                                PayDetailsFragRemoteConfigController.getTimerMinuteLabel(
                                    currentLangIsHindi
                                ) + "</font>"
                        var spanText: Spanned? = null
                        // The fromHtml overload that takes flags needs API 24 (N), so older
                        // devices use the single-argument form.
                        spanText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(finalTime, Html.FROM_HTML_MODE_COMPACT)
                        } else {
                            Html.fromHtml(finalTime)
                        }
                        itemView.findViewById<CustomSexyTextView>(R.id.txtTimer).setText(spanText)
                    }

                    override fun onFinish() {
                        itemView.findViewById<LinearLayout>(R.id.lltimer).visibility = View.GONE
                        // The null item lets the listener tell the timer's expiry apart from taps
                        // that pass an item.
                        clickListener.onItemClick(
                            this@TimerViewHolder.adapterPosition, itemView.findViewById(
                                R.id.lltimer
                            ), null
                        )
                        if (PaymentDataHolder.getInstance() != null) {
                            EventReporterUtilities.reportEvent(
                                "timerStop-" + eventLabel,
                                PaymentDataHolder.getInstance()
                                    .consultId,
                                System.currentTimeMillis().toString() + "",
                                PayDetailsFragment::class.java.name
                            )
                        }
                    }
                }.start()
            } else {
                itemView.findViewById<LinearLayout>(R.id.lltimer).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.lltimer).visibility = View.GONE
        }
    }

    /**
     * Appended after a hyphen to the start and stop event names.
     */
    private var eventLabel = ""

    /**
     * Kept per holder so that the next bind can cancel it before starting a new one.
     */
    private var countDownTimer: CountDownTimer? = null
}
