/*
 * Bottom sheet that asks for an email address: a valid one is written to
 * ApplicationValues.patient.email, a save_email event is reported and the sheet closes, while an
 * invalid one shows validEmailError. The back key is swallowed, and a valid Proceed is the only
 * place in this class that calls dismiss.
 */
package com.quatevio.patients.app.payment.views

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatevio.patients.R
import com.quatevio.patients.app.base.BaseRoundedBottomSheet
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView
import com.quatevio.patients.common.ApplicationValues
import com.quatevio.patients.common.EmailValidator
import com.quatevio.patients.common.EventReporterUtilities

class EnterEmailBottomSheet : BaseRoundedBottomSheet() {

    lateinit var rootView: View

    // Consumes the back key so the sheet cannot be dismissed with it
    private fun addOnBackPress() {
        // The root view must be focusable and hold focus, otherwise its key listener receives no
        // key events.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.setOnKeyListener { v, keyCode, event ->
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is lateinit, so it is inflated before setupProceedButton and addOnBackPress,
        // which both read it.
        rootView =
            inflater.inflate(R.layout.view_enter_email, container, false)
        setupProceedButton()
        addOnBackPress()
        return rootView
    }

    private fun setupProceedButton() {
        rootView.findViewById<CustomSexyButton>(R.id.emailProceed).setOnClickListener { view: View?->
            val email = rootView.findViewById<CustomSexyEditText>(R.id.txt_pay_details_email)
                .getText().toString().replace(Regex("\\s"), "")
            if (email != null && !email.equals("NA", ignoreCase = true) && !email.equals(
                    "null",
                    ignoreCase = true
                ) && EmailValidator.isValidEmail(email)
            ) {
                rootView.findViewById<CustomSexyTextView>(R.id.validEmailError).visibility =
                    View.GONE
                // The payment view model reads this field when choosing the email for PayU,
                // PhonePe and promo payments.
                ApplicationValues.patient.email = email
                EventReporterUtilities.reportEvent(
                    "save_email",
                    ApplicationValues.patient.phonenumber,
                    ApplicationValues.patient.patId,
                    "payment_screen"
                )
                dismiss()
            } else {
                rootView.findViewById<CustomSexyTextView>(R.id.validEmailError).visibility =
                    View.VISIBLE
            }
        }
    }

    companion object
}
