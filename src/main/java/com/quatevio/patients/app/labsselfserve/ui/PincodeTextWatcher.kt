/*
 * Enables the pincode dialog's save button only while the watched field holds exactly six
 * characters, re-checking after every edit. The field is read through a Ref holder and the dialog
 * through the activity, so both must be set before typing starts.
 */
package com.quatevio.patients.app.labsselfserve.ui

import android.text.Editable
import android.text.TextWatcher

import com.quatevio.patients.R
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView

import kotlin.jvm.internal.Ref

class PincodeTextWatcher(
    private val editText: Ref.ObjectRef<CustomSexyEditText>,
    private val activity: LabsMultiplePackagesActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Length counts any characters, not only digits: "56001" disables save and "560011"
        // enables it.
        if (editText.element!!.text!!.toString().length == 6) {
            activity.pincodeDialog.findViewById<CustomSexyTextView>(R.id.save)!!.isEnabled = true
        } else {
            activity.pincodeDialog.findViewById<CustomSexyTextView>(R.id.save)!!.isEnabled = false
        }
    }
}
